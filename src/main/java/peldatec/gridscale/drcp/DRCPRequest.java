/*
 * Builds outgoing protocol messages in a growable byte buffer and decodes the server's reply from
 * a second buffer, both over one shared session. Callers open a message with initRequest, append
 * big-endian primitives and length-prefixed, 0xff-terminated UTF-8 strings with the write
 * overloads, close it with finishRequest, then call sendRequestReadResponse. That call hands the
 * buffer to the session, resets it, and gathers reply packets until one arrives without the
 * extended-mode bit. The read methods then walk one cursor through the reply and throw an overrun
 * error with state HY500 whenever a value would run past the received length. readDiagnostics
 * turns leading warning and error records into SQLWarning values or a chained exception.
 */
package peldatec.gridscale.drcp;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.sql.SQLWarning;
import java.util.Vector;

public class DRCPRequest implements DRCPConstants {
    /**
     * Session that sends and receives the packets; its monitor is held around each send and each
     * received packet so that traffic on it does not interleave.
     */
    protected DRCPSession session;

    /**
     * True between initRequest and finishRequest; sendRequest refuses to send while it is set, and
     * the non-forced initRequest refuses to open a second message while it is set.
     */
    protected boolean requestOpen;

    /**
     * Outgoing bytes; ensure grows this array and nothing shrinks it, so capacity gained by a
     * large request is kept for later ones.
     */
    protected byte[] requestBuffer;

    /**
     * Number of bytes written so far, which is also the next write position; it is reset to zero
     * after each send.
     */
    protected int requestLength;

    /**
     * Offset where the current message begins; initRequest with a message id sets it to the
     * existing length, so several messages can sit back to back in one buffer.
     */
    protected int requestStartOffset;

    /**
     * Reply bytes gathered by readResponse; null until the first reply, then reused whenever it is
     * large enough.
     */
    protected byte[] responseBuffer;

    protected int responseLength;

    /**
     * Read cursor into responseBuffer; every read advances it, and endOfResponse compares it with
     * responseLength.
     */
    protected int responseStartOffset;

    public DRCPRequest ( DRCPSession session ) {
	this.session = session;
	this.requestOpen = false;
	this.requestBuffer = new byte [ 256 ];
	this.requestLength = 0;
    }

    /**
     * Also true before any reply has been read, because both counters start at zero.
     */
    public boolean endOfResponse () {
      if ( responseStartOffset < responseLength )
        return false;
      else 
        return true;
    }

    /**
     * Makes room for more bytes past requestLength by doubling the array or jumping straight to
     * the required size, whichever is larger. With 256 bytes, 200 used and 100 more needed, the
     * required 300 is below 512, so the array becomes 512; needing 1000 more gives 1200 instead.
     */
    private void ensure ( int more ) {
	int requiredBufferSize = requestLength + more;
	if ( requestBuffer.length < requiredBufferSize ) {
	    /* Expand packet buffer */
	    int newBufferSize = requestBuffer.length * 2;
	    if ( newBufferSize < requiredBufferSize ) {
		newBufferSize = requiredBufferSize;
	    }
	    byte [] tempBuffer = new byte [ newBufferSize ];
	    // Only the used prefix is copied; bytes beyond requestLength carry no data.
	    System.arraycopy ( requestBuffer, 0, tempBuffer, 0, requestLength );
	    requestBuffer = tempBuffer;
	}
    }
    
    /**
     * Starts a message with no id byte and discards anything pending. Room is reserved before the
     * length is cleared, so at least capacity bytes are free afterwards.
     */
    public void initRequest ( int capacity ) {
	ensure ( capacity );
	requestOpen = true;
	requestStartOffset = 0;
	requestLength = 0;
    }
    
    /**
     * Writes the low eight bits of messageId as the first byte. With force, pending bytes and the
     * open state are dropped. Without force, the new message is appended after bytes already
     * built, but only when no other message is still open.
     */
    public void initRequest ( int messageId, int capacity, boolean force ) {
	ensure ( capacity );
	if ( force ) {
	    requestOpen = false;
	    requestLength = 0;
	}
	else if ( requestOpen ) {
	    DRCPException.throwInternalError ( "protocol.initError" );
	}
	requestOpen = true;
	requestStartOffset = requestLength;
	/* write the message type as part of build request */
	requestBuffer [ requestLength ] = ( byte ) messageId;
	++requestLength;
    }

    /**
     * Must be called once per message before sendRequest; a second call without reopening raises
     * an internal error.
     */
    public void finishRequest () {
	if ( ! requestOpen ) {
	    DRCPException.throwInternalError ( "protocol.finishError" );
	}
	requestOpen = false;
    }

    /**
     * Any nonzero byte reads as true.
     */
    public boolean readBoolean () throws DRCPException {
	if ( responseStartOffset >= responseLength ) {
	    DRCPException.throwException ( "protocol.overrun", "HY500" );
	}
	byte b = responseBuffer [ responseStartOffset ++ ];
	return ( b != 0 );
    }

    /**
     * Returns the next byte without moving the cursor, so readDiagnostics can inspect a record
     * marker before deciding whether to consume it.
     */
    public byte peekByte () throws DRCPException {
	if ( responseStartOffset >= responseLength ) {
	    DRCPException.throwException ( "protocol.overrun", "HY500" );
	}
	return responseBuffer [ responseStartOffset ];
    }

    public byte readByte () throws DRCPException {
	if ( responseStartOffset >= responseLength ) {
	    DRCPException.throwException ( "protocol.overrun", "HY500" );
	}
	return responseBuffer [ responseStartOffset ++ ];
    }

    public void readByteArray ( byte [] array ) throws DRCPException {
	if ( ( responseStartOffset + array.length ) > responseLength ) {
	    DRCPException.throwException ( "protocol.overrun", "HY500" );
	}
	System.arraycopy ( responseBuffer, responseStartOffset, array, 0, array.length );
	responseStartOffset += array.length;
    }
  
    public void readByteArray (byte[] buff, int offset, int count)
	throws DRCPException {
	if ( ( responseStartOffset + count ) > responseLength ) {
	    DRCPException.throwException ( "protocol.overrun", "HY500" );
	}
	System.arraycopy ( responseBuffer, responseStartOffset, buff, offset, count );
	responseStartOffset += count;
    }

    /**
     * Two bytes, high byte first; the check fails when fewer than two bytes remain, because offset
     * + 1 must still fall inside the reply.
     */
    public short readShort () throws DRCPException {
	if ( ( responseStartOffset + 1 ) >= responseLength ) {
	    DRCPException.throwException ( "protocol.overrun", "HY500" );
	}
	short s;

	s = ( short ) ( ( ( responseBuffer [ responseStartOffset ] & 0xff ) << 8 ) |
			( responseBuffer [ responseStartOffset + 1 ] & 0xff ) );
	responseStartOffset += 2;
	return s;
    }

    public char readChar () throws DRCPException {
	if ( ( responseStartOffset + 1 ) >= responseLength ) {
	    DRCPException.throwException ( "protocol.overrun", "HY500" );
	}
	char c;
	c = ( char ) ( ( ( responseBuffer [ responseStartOffset ] & 0xff ) << 8 ) |
		       ( responseBuffer [ responseStartOffset + 1 ] & 0xff ) );
	responseStartOffset += 2;
	return c;
    }

    /**
     * Big-endian like the other multi-byte reads: the bytes 00 00 01 02 give 258.
     */
    public int readInt () throws DRCPException {
	if ( ( responseStartOffset + 3 ) >= responseLength ) {
	    DRCPException.throwException ( "protocol.overrun", "HY500" );
	}
	int i;

	i = ( ( ( responseBuffer [ responseStartOffset ] & 0xff ) << 24 ) |
	      ( ( responseBuffer [ responseStartOffset + 1 ] & 0xff ) << 16 ) |
	      ( ( responseBuffer [ responseStartOffset + 2 ] & 0xff ) << 8 ) |
	      ( responseBuffer [ responseStartOffset + 3 ] & 0xff ) );
	responseStartOffset += 4;
	return i;
    }

    public float readFloat () throws DRCPException {
	return Float.intBitsToFloat ( readInt () );
    }

    public long readLong () throws DRCPException {
	if ( ( responseStartOffset + 7 ) >= responseLength ) {
	    DRCPException.throwException ( "protocol.overrun", "HY500" );
	}
	long l;

	l = ( ( ( long ) ( responseBuffer [ responseStartOffset ] & 0xff ) << 56 ) |
	      ( ( long ) ( responseBuffer [ responseStartOffset + 1 ] & 0xff ) << 48 ) |
	      ( ( long ) ( responseBuffer [ responseStartOffset + 2 ] & 0xff ) << 40 ) |
	      ( ( long ) ( responseBuffer [ responseStartOffset + 3 ] & 0xff ) << 32 ) |
	      ( ( long ) ( responseBuffer [ responseStartOffset + 4 ] & 0xff ) << 24 ) |
	      ( ( long ) ( responseBuffer [ responseStartOffset + 5 ] & 0xff ) << 16 ) |
	      ( ( long ) ( responseBuffer [ responseStartOffset + 6 ] & 0xff ) << 8 ) |
	      ( ( long ) ( responseBuffer [ responseStartOffset + 7 ] & 0xff ) ) );
	responseStartOffset += 8;
	return l;
    }

    public double readDouble () throws DRCPException {
	return Double.longBitsToDouble ( readLong () );
    }

    public String readString () throws DRCPException {
	// The length counts characters, not bytes. Each character needs at least one byte, plus the
	// trailing terminator, so with 10 bytes left after the length the largest accepted count is 9;
	// a negative count is rejected before any array is allocated.
	int len = readInt ();
	/* Every character takes at least one byte, followed by the terminator */
	if ( len < 0 || len > ( responseLength - responseStartOffset - 1 ) ) {
	    DRCPException.throwException ( "protocol.overrun", "HY500" );
	}
	char [] data = new char [ len ];
	readUTF8CharData ( data );
	return new String ( data );
    }

    /**
     * Points the response cursor at a caller-supplied array and decodes one string from its start,
     * discarding the current reply position; a later readResponse may reuse that array as its
     * buffer if it is large enough.
     */
    String readString ( byte [] buffer, int length ) throws DRCPException {
	responseBuffer = buffer;
	responseLength = length;
	responseStartOffset = 0;
	return readString ();
    }

    /**
     * Decodes exactly data.length characters of one- to three-byte UTF-8, then requires a 0xff
     * byte. A lead byte with the top bit clear is a single byte. With bit 0x20 clear it starts two
     * bytes, so C3 A9 gives (3 << 6) | 0x29 = 0xE9. Otherwise it starts three bytes. Every
     * continuation byte must have the form 10xxxxxx, or an encoding error is thrown.
     */
    public void readUTF8CharData ( char [] data ) throws DRCPException {
	int i = 0;
	for ( int len = data.length; len > 0; len -- ) {
	    if ( responseStartOffset >= responseLength ) {
		DRCPException.throwException ( "protocol.overrun", "HY500" );
	    }
	    byte b = responseBuffer [ responseStartOffset ++ ];
	    if ( ( b & 0x80 ) == 0 ) {
		data [ i ] = ( char ) b;
	    } else if ( ( b & 0x20 ) == 0 ) {
		/* Two byte encoding */
		data [ i ] = ( char ) ( ( b & 0x1f ) << 6 );
		if ( responseStartOffset >= responseLength ) {
		    DRCPException.throwException ( "protocol.overrun", "HY500" );
		}
		b = responseBuffer [ responseStartOffset ++ ];
		if ( ( b & 0xc0 ) != 0x80 ) {
		    DRCPException.throwException ( "protocol.utf8encoding", "HY500" );
		}
		data [ i ] |= ( char ) ( b & 0x3f );
	    } else {
		/* Three byte encoding */
		data [ i ] = ( char ) ( ( b & 0x0f ) << 12 );
		if ( responseStartOffset >= responseLength ) {
		    DRCPException.throwException ( "protocol.overrun", "HY500" );
		}
		b = responseBuffer [ responseStartOffset ++ ];
		if ( ( b & 0xc0 ) != 0x80 ) {
		    DRCPException.throwException ( "protocol.utf8encoding", "HY500" );
		}
		data [ i ] |= ( char ) ( ( b & 0x3f ) << 6 );
		if ( responseStartOffset >= responseLength ) {
		    DRCPException.throwException ( "protocol.overrun", "HY500" );
		}
		b = responseBuffer [ responseStartOffset ++ ];
		if ( ( b & 0xc0 ) != 0x80 ) {
		    DRCPException.throwException ( "protocol.utf8encoding", "HY500" );
		}
		data [ i ] |= ( char ) ( b & 0x3f );
	    }
	    i++;
	}
	/* Look for -1 terminator */
	if ( responseStartOffset >= responseLength ) {
	    DRCPException.throwException ( "protocol.overrun", "HY500" );
	}
	byte b = responseBuffer [ responseStartOffset ++ ];
	if ( b != ( byte ) 0xff ) {
	    DRCPException.throwException ( "protocol.utf8terminator", "HY500" );
	}
    }

    /**
     * Consumes consecutive diagnostic records, each made of a marker byte, an SQL state string, a
     * code, a message string and two ignored ints. Warnings are collected in order, and errors are
     * linked into a chain through setNextException. Reading stops at the first byte that is not a
     * diagnostic marker, which is left unread, or at the end of the reply. If any error was seen,
     * the first one is thrown and the warnings are dropped; otherwise the warnings come back as an
     * array that may be empty.
     */
    public SQLWarning [] readDiagnostics () throws DRCPException {
	Vector warnings = new Vector ();
	DRCPException root = null;
	DRCPException current = root;
	while ( ! endOfResponse () ) {
	    byte marker = peekByte ();
	    if ( marker == ( byte ) DRCP_RESPONSE_DIAG_ERROR || marker == ( byte ) DRCP_RESPONSE_DIAG_WARNING ) {
		/* Fetch single piece of diagnostics */
		marker = readByte ();
		String sqlState = readString ();
		int code = readInt ();
		String message = readString ();
		/* Ignore the original size of the message */
		readInt ();
		readInt ();
		if ( marker == ( byte ) DRCP_RESPONSE_DIAG_WARNING ) {
		    warnings.addElement ( new SQLWarning ( message, sqlState, code ) );
		} else { 
		    // Errors always carry a negative code: a server code of 0 or 17 becomes -99999, while
		    // -5 is kept.
		    if ( code >= 0 ) {
			code = -99999;
		    }
		    DRCPException exc = new DRCPException ( message, sqlState, code );
		    if ( root == null ) {
			root = exc;
			current = exc;
		    } else {
			current.setNextException ( exc );
			current = exc;
		    }
		}
	    } else {
		/* Whatever the next message is, it is not part of diagnostics */
		/* Construct and return the warnings list */
		if ( root != null ) {
		    throw root;
		}
		SQLWarning [] w = new SQLWarning [ warnings.size () ];
		for ( int i = 0; i < warnings.size (); i ++ ) {
		    w [i] = ( SQLWarning ) warnings.elementAt ( i );
		}
		return w;
	    }
	}
	/* If we get here, it means that we reached the end of response
	   stream. */
	if ( root != null ) {
	    throw root;
	}
	SQLWarning [] w = new SQLWarning [ warnings.size () ];
	for ( int i = 0; i < warnings.size (); i ++ ) {
	    w [i] = ( SQLWarning ) warnings.elementAt ( i );
	}
	return w;
    }

    /**
     * Treats everything from the cursor to the end of the reply as raw XML bytes, requiring the
     * reply's very last byte to be 0xff and leaving that byte out. The stream reads responseBuffer
     * directly and the cursor moves to the end, so the stream must be consumed before the next
     * readResponse overwrites the buffer. With 20 bytes received and the cursor at 5, the stream
     * covers offset 5 and length 14.
     */
    public ByteArrayInputStream readXMLByteData () throws DRCPException {
	/* Get start of data string. */
	/* Skip over all data until terminator is seen. */
	
	if ( responseBuffer [ responseLength - 1] != ( byte ) 0xff ) {
	    DRCPException.throwException ( "protocol.utf8terminator", "HY500" );
	}
	int length = responseLength - responseStartOffset - 1;
	int offset = responseStartOffset;
	responseStartOffset += ( responseLength - responseStartOffset );
	return new ByteArrayInputStream (responseBuffer, offset, length);
    }

    /**
     * Resets the cursor and length, then appends packets from the session until one arrives
     * without the extended-mode bit, growing responseBuffer to exactly the combined size when
     * needed. The session lock is taken for each packet; sendRequestReadResponse holds it for the
     * whole exchange.
     */
    protected void readResponse() throws DRCPException {
	boolean moreDataAvailable = true;
	responseStartOffset = 0;
	responseLength = 0;
	while ( moreDataAvailable ) {
	    synchronized ( session ) {
		session.readServerResponse();
		int availablePacketLength = session.responsePacketLength;
		if ( responseBuffer == null) {
		    responseBuffer = new byte [ responseLength + availablePacketLength ];
		} else if ( responseBuffer.length < ( responseLength + availablePacketLength ) ) {
		    byte [] tempBuffer = new byte [ responseLength + availablePacketLength ];
		    System.arraycopy ( responseBuffer, 0, tempBuffer, 0, responseLength );
		    responseBuffer = tempBuffer;
		}
		// responsePacket and responsePacketLength are session fields set by readServerResponse, so
		// they are copied while the lock is still held, before another reader can replace them.
		System.arraycopy ( session.responsePacket, 0, responseBuffer, responseLength, availablePacketLength );
		responseLength += availablePacketLength;
		/* Mode bit 2 signals that more packets follow */
		moreDataAvailable = ( session.responsePacketMode & DRCP_MODE_MASK_EXTENDED ) != 0;
	    }
	}
    }
   
    /**
     * Requires a finished, non-empty message. The message id comes from the session counter, which
     * counts up from 1 and wraps back to 1 near Integer.MAX_VALUE. Availability is checked under
     * the same lock as the write, and the buffer is cleared afterwards for the next request.
     */
    protected void sendRequest ( boolean lastPacket ) throws DRCPException {
	if ( requestOpen ) {
	    DRCPException.throwInternalError ( "protocol.sendError" );
        }
	if ( requestLength == 0 ) {
	    DRCPException.throwInternalError ( "protocol.emptyRequest" );
        }
	int messageId;
	messageId = session.getNextMessageId ();
	synchronized ( session ) {
	    session.checkAvailability ();
	    session.writeServerRequest ( messageId, requestBuffer, requestLength, lastPacket );
	}
	requestOpen = false;
	requestLength = 0;
    }
    
    /**
     * Holding the session lock across the send and all reply packets keeps another request from
     * interleaving its exchange on the same session.
     */
    public void sendRequestReadResponse ( boolean lastPacket ) throws DRCPException {
	synchronized ( session ) {
	    sendRequest ( lastPacket );
	    readResponse ();
        }
    }

    public void write ( boolean b ) {
	ensure ( 1 );
	requestBuffer [ requestLength ++ ] = b ? ( byte ) 1 : ( byte ) 0;
    }
  
    public void write ( byte b ) {
	ensure ( 1 );
	requestBuffer [ requestLength ++ ] = b;
    }
  
    public void write ( byte [] array ) {
	ensure ( array.length );
	System.arraycopy ( array, 0, requestBuffer, requestLength, array.length );
	requestLength += array.length;
    }

    public void write ( byte [] array, int off, int count ) {
	ensure ( count );
	System.arraycopy ( array, off, requestBuffer, requestLength, count );
	requestLength += count;
    }

    /**
     * Copies raw bytes straight into the buffer with a single read call; if that call returns
     * fewer than length bytes, a short-stream error is thrown and requestLength does not advance.
     */
    public void write ( InputStream stream, int length ) throws DRCPException {
	ensure ( length );
	try {
	    if ( stream.read ( requestBuffer, requestLength, length ) != length ) {
		DRCPException.throwException ( "encoding.shortStream", "HY500" );
	    }
	} catch ( IOException exc ) {
	    DRCPException.throwException ( "encoding.streamError", "HY500" );
	}
	requestLength += length;
    }

    /**
     * Big-endian, high byte first, matching readShort.
     */
    public void write ( short s ) {
	ensure ( 2 );
	requestBuffer [ requestLength ++ ] = ( byte ) ( ( ( s >> 8 ) & 0xff ) );
	requestBuffer [ requestLength ++ ] = ( byte ) ( ( s & 0xff ) );
    }
  
    public void write ( char c ) {
	ensure ( 2 );
	requestBuffer [ requestLength ++ ] = ( byte ) ( ( ( c >> 8 ) & 0xff ) );
	requestBuffer [ requestLength ++ ] = ( byte ) ( ( c & 0xff ) );
    }
  
    public void write ( int i ) {
	ensure ( 4 );
	requestBuffer [ requestLength ++ ] = ( byte ) ( ( ( i >> 24 ) & 0xff ) );
	requestBuffer [ requestLength ++ ] = ( byte ) ( ( ( i >> 16 ) & 0xff ) );
	requestBuffer [ requestLength ++ ] = ( byte ) ( ( ( i >> 8 ) & 0xff ) );
	requestBuffer [ requestLength ++ ] = ( byte ) ( ( i & 0xff ) );
    }

    public void write ( float f ) {
	write ( Float.floatToIntBits ( f ) );
    }

    public void write ( long l ) {
	ensure ( 8 );
	requestBuffer [ requestLength ++ ] = ( byte ) ( ( ( l >> 56 ) & 0xff ) );
	requestBuffer [ requestLength ++ ] = ( byte ) ( ( ( l >> 48 ) & 0xff ) );
	requestBuffer [ requestLength ++ ] = ( byte ) ( ( ( l >> 40 ) & 0xff ) );
	requestBuffer [ requestLength ++ ] = ( byte ) ( ( ( l >> 32 ) & 0xff ) );
	requestBuffer [ requestLength ++ ] = ( byte ) ( ( ( l >> 24 ) & 0xff ) );
	requestBuffer [ requestLength ++ ] = ( byte ) ( ( ( l >> 16 ) & 0xff ) );
	requestBuffer [ requestLength ++ ] = ( byte ) ( ( ( l >> 8 ) & 0xff ) );
	requestBuffer [ requestLength ++ ] = ( byte ) ( ( l & 0xff ) );
    }

    public void write ( double d ) {
	write ( Double.doubleToLongBits ( d ) );
    }

    /**
     * A string goes out as a four-byte character count, its UTF-8 data and a 0xff terminator, the
     * format that readString expects.
     */
    public void write ( String str ) {
	int len = str.length();
	char [] chars = str.toCharArray();
	write ( chars, len );
    }

    public void write ( char [] chars, int size ) {
	write ( size );
	writeUTF8 ( chars, size );
    } 

    /**
     * Sizes the encoding in a first pass and reserves it once, then encodes in a second pass. For
     * "héllo" the first pass gives 5 + 1 + 2 + 1 + 1 + 1 = 11. Characters above 0x7ff take three
     * bytes, and each half of a surrogate pair is encoded on its own.
     */
    public void writeUTF8 ( char [] chars, int size ) {
	int payloadSize = 5;		/* Length and terminator */
	for ( int i = 0; i < size; i ++ ) {
	    char c = chars [ i ];
	    if ( c <= 0x7f ) {
		payloadSize += 1;
	    } else if ( c <= 0x7ff ) {
		payloadSize += 2;
	    } else {
		payloadSize += 3;
	    }
	}           
	ensure ( payloadSize );
	for ( int i = 0; i < size; i ++ ) {
	    char c = chars [ i ];
	    if ( c <= 0x007f ) {
		requestBuffer [ requestLength ++ ] = ( byte ) ( c & 0xff );
	    } else if ( c <= 0x07ff ) {
		requestBuffer [ requestLength ++ ] = ( byte ) ( 0xc0 | ( ( c >> 6 ) & 0x1f ) );
		requestBuffer [ requestLength ++ ] = ( byte ) ( 0x80 | ( c & 0x3f ) );
	    } else {
		requestBuffer [ requestLength ++ ] = ( byte ) ( 0xe0 | ( ( c >> 12 ) & 0x0f ) );
		requestBuffer [ requestLength ++ ] = ( byte ) ( 0x80 | ( ( c >> 6 ) & 0x3f ) );
		requestBuffer [ requestLength ++ ] = ( byte ) ( 0x80 | ( c & 0x3f ) );	
            }	 
        }
	requestBuffer [ requestLength ++ ] = ( byte ) 0xff;
    }
 
    /**
     * Uses the same wire format as write(String), but reads length characters from the reader one
     * at a time. It reserves four bytes per character because the final size is not known until
     * each character is seen. If the reader ends early, a short-stream error is thrown after the
     * count and partial data are already in the buffer.
     */
    public void write ( Reader source, int length ) throws DRCPException {
	ensure ( length + 5 );
	write ( length );
	try {
	    while ( length > 0 ) {
		ensure ( 4 );
		int c = source.read ();
		if ( c < 0 ) {
		    DRCPException.throwException ( "encoding.shortStream", "HY500" );
		}
		length --;
		if ( c <= 0x007f ) {
		    requestBuffer [ requestLength ++ ] = ( byte ) ( c & 0xff );
		} else if ( c <= 0x07ff ) {
		    requestBuffer [ requestLength ++ ] = ( byte ) ( 0xc0 |
								    ( ( c >> 6 ) & 0x1f ) );
		    requestBuffer [ requestLength ++ ] = ( byte ) ( 0x80 | ( c & 0x3f ) );
		} else {
		    requestBuffer [ requestLength ++ ] = ( byte ) ( 0xe0 |
								    ( ( c >> 12 ) & 0x0f ) );
		    requestBuffer [ requestLength ++ ] = ( byte ) ( 0x80 |
								    ( ( c >> 6 ) & 0x3f ) );
		    requestBuffer [ requestLength ++ ] = ( byte ) ( 0x80 | ( c & 0x3f ) );
		}
	    }
	    requestBuffer [ requestLength ++ ] = ( byte ) 0xff;
	} catch ( IOException exc ) {
	    DRCPException.throwException ( "encoding.streamError", "HY500" );
	}
    }

    /**
     * Writes a count, then one byte per input byte with only the low seven bits kept, then a 0xff
     * terminator; an input byte 0xE9 is sent as 0x69. The up-front reservation of length + 5
     * covers the whole message, so no per-byte check is needed.
     */
    public void writeASCII ( InputStream source, int length )
	throws DRCPException {
	ensure ( length + 5 );
	write ( length );
	try {
	    while ( length > 0 ) {
		int c = source.read ();
		if ( c < 0 ) {
		    DRCPException.throwException ( "encoding.shortStream", "HY500" );
		}
		length --;
		requestBuffer [ requestLength ++ ] = ( byte ) ( c & 0x7f );
	    }
	    requestBuffer [ requestLength ++ ] = ( byte ) 0xff;
	} catch ( IOException exc ) {
	    DRCPException.throwException ( "encoding.streamError", "HY500" );
	}
    }
}
