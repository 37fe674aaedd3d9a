/*
 * Traced packet socket. connect and close log entry and exit around the superclass, while packet
 * writing and reading are done here in full. Outgoing data is cut into chunks of at most
 * MAX_PACKET_LENGTH, and each chunk goes out as a 9-byte header plus a body, encrypted and padded
 * when the connection's encryption type calls for it. readPacket decodes the same header, grows
 * the session's buffer, decrypts, and stores the length, mode and message id on the session. Write
 * failures, and a read from the reserved session id 65535, close the socket and record the error
 * in lastProtocolException before throwing.
 */
package peldatec.gridscale.drcp;

import java.io.IOException;

/**
 * Adds tracing to the packet socket. The socket bit of the trace level controls every trace call
 * in this class.
 */
public class DRCPTracedSocket extends DRCPSocket
{
    DRCPTrace trace;

    public DRCPTracedSocket(DRCPTrace ts) throws DRCPException
    {
	this.trace = ts;
    }

    public void connect(String host, int port, int timeout, boolean reconnect,
			int encOptions) throws DRCPException
    {
	try
	{
	    if ((trace.getTraceLevel() & DRCPTrace.TRACE_SOCKET) != 0)
		trace.traceEntry(this, "connect", "\"" + host + "\", " + port
				 + ", " + timeout + ", " + reconnect + ", "
				 + encOptions);

	    super.connect(host, port, timeout, reconnect, encOptions);
	}
	catch(DRCPException e)
	{
	    // Logs and rethrows the same exception, so callers see the original failure; the finally
	    // block still writes the exit line.
	    if ((trace.getTraceLevel() & DRCPTrace.TRACE_SOCKET) != 0)
		trace.traceException("Socket connection failed", e);
	    throw e;
	}
	finally
	{
	    if ((trace.getTraceLevel() & DRCPTrace.TRACE_SOCKET) != 0)
		trace.traceExit(this);
	}
    }

    protected void writeServerPacket(int sessId, int messageId, byte[] data,
				     int length, boolean wantEnc)
	throws DRCPException
    {
	boolean doEnc = false;

	byte[] localHeader = new byte[9];

	int offset = 0;
	int thisLength;
	int thisByteLength;

	byte mode;

	try
	{
	    if ((trace.getTraceLevel() & DRCPTrace.TRACE_SOCKET) != 0)
		trace.traceEntry(this, "writeServerPacket", sessId + ", "
				 + data + ", " + length + ", " + wantEnc);

	    // Every packet is encrypted under ENCRYPT_ALL; under ENCRYPT_AUTH, only when the caller
	    // passes wantEnc.
	    if (encryptionType == DRCP_CONNOPT_ENCRYPT_ALL)
		doEnc = true;
	    else if (encryptionType == DRCP_CONNOPT_ENCRYPT_AUTH && wantEnc)
		doEnc = true;

	    while (offset < length)
	    {
		mode = 0;
		thisLength = length - offset;
		// A payload for session 0 must fit in one packet, and a longer one is refused before
		// anything is written. For other sessions the extended bit marks every chunk but the last:
		// 2*MAX_PACKET_LENGTH + 5 bytes go out as two extended packets and a final 5-byte one.
		if (thisLength > MAX_PACKET_LENGTH)
		{
		    if (sessId == 0)
			DRCPException.throwException("protocol.longsessionzero",
						     "HY500");
		    mode |= DRCP_MODE_MASK_EXTENDED;
		    thisLength = MAX_PACKET_LENGTH;
		}

		// The padded length is a multiple of 16 and at least 20 bytes above the payload: 10 gives
		// 32, and 13 gives 48.
		if (doEnc)
		{
		    // encrypted payload is padded up to the cipher block size
		    thisByteLength = (thisLength + 35) & 0x1fff0;
		    mode |= DRCP_MODE_MASK_ENCRYPTED;
		}
		else
		{
		    thisByteLength = thisLength;
		}

		// The header holds the payload length in 2 big-endian bytes, the session id in 2, the mode
		// byte, then the message id in 4 with its top bit cleared. The length field carries the
		// unpadded length; the reader works out the padding again from the mode bit.
		localHeader[0] =
		    (byte)(thisLength >> 8 & 0xff);
		localHeader[1] = (byte)(thisLength & 0xff);
		localHeader[2] = (byte)(sessId >> 8 & 0xff);
		localHeader[3] = (byte)(sessId & 0xff);
		localHeader[4] = mode;
		localHeader[5] = (byte)(messageId >> 24 & 0x7f);
		localHeader[6] = (byte)(messageId >> 16 & 0xff);
		localHeader[7] = (byte)(messageId >> 8 & 0xff);
		localHeader[8] = (byte)(messageId & 0xff);

		// The header and body are written under the socket's lock, so chunks from concurrent
		// writers cannot interleave on the stream.
		synchronized (this)
		{
		    try
		    {
			outStream.write(localHeader, 0, 9);
			if (doEnc)
			{
			    // The encoding buffer doubles, or jumps to the needed size plus 10, but never
			    // grows past 65571; it is kept for later packets.
			    if (thisByteLength > encodingBuffer.length)
			    {
				int newSize = encodingBuffer.length * 2;
				if (newSize < thisByteLength)
				    newSize = thisByteLength + 10;
				if (newSize > 65571)
				    newSize = 65571;
				encodingBuffer = new byte[newSize];
			    }

			    System.arraycopy(data, offset, encodingBuffer, 0,
					     thisLength);
			    encoder.encryptPacket(encodingBuffer, thisLength,
						  thisByteLength);

			    outStream.write(encodingBuffer, 0, thisByteLength);
			}
			else
			{
			    outStream.write(data, offset, thisByteLength);
			}
		    }
		    catch(IOException e)
		    {
			// The socket is closed and the error is kept in lastProtocolException with SQLSTATE
			// 08006 before it is thrown.
			close();
			lastProtocolException = new DRCPException(DRCPException
								  .getMessage("socket.ioError")
								  + e, "08006");
			throw lastProtocolException;
		    }
		}

		if ((trace.getTraceLevel() & DRCPTrace.TRACE_SOCKET) != 0)
		    trace.traceMessage("Outbound raw packet [Mode " + mode
				       + ", Length " + thisLength
				       + ", Byte Length " + thisByteLength
				       + "]");

		offset += thisLength;
	    }
	}
	finally
	{
	    if ((trace.getTraceLevel() & DRCPTrace.TRACE_SOCKET) != 0)
		trace.traceExit(this);
	}
    }

    protected int readPacket(DRCPSession sess) throws DRCPException
    {
	// Starts at 0 so the exit trace has a value when the header read fails.
	int sessId = 0;
	try
	{
	    if ((trace.getTraceLevel() & DRCPTrace.TRACE_SOCKET) != 0)
		trace.traceEntry(this, "readPacket", String.valueOf(sess));

	    // The header follows the layout written by writeServerPacket, but here all 32 bits of the
	    // message id are taken.
	    this.read(inboundPacketHeader, 9);

	    int respLength =
		((inboundPacketHeader[0] & 0xff) << 8
		 | (inboundPacketHeader[1] & 0xff));
	    sessId =
		((inboundPacketHeader[2] & 0xff) << 8
		 | (inboundPacketHeader[3] & 0xff));
	    boolean isPadded = (inboundPacketHeader[4] & DRCP_MODE_MASK_ENCRYPTED) != 0;
	    int messageId =
		((inboundPacketHeader[5] & 0xff) << 24
		 | (inboundPacketHeader[6] & 0xff) << 16
		 | (inboundPacketHeader[7] & 0xff) << 8
		 | (inboundPacketHeader[8] & 0xff));

	    if (respLength == 0)
		protocolError("Empty packet encountered");

	    int byteLength;
	    if (isPadded)
		byteLength = (respLength + 35) & 0x1fff0;
	    else
		byteLength = respLength;

	    if ((trace.getTraceLevel() & DRCPTrace.TRACE_SOCKET) != 0)
		trace.traceMessage("Inbound raw packet [Mode "
				   + inboundPacketHeader[4]
				   + ", Length " + respLength
				   + ", Byte Length " + byteLength + "]");

	    // The session's buffer only grows, by doubling or to byteLength + 1 when doubling is not
	    // enough: 40 bytes with 100 needed becomes 101.
	    if (sess.responsePacket.length < byteLength)
	    {
		int newLength = sess.responsePacket.length * 2;
		if (newLength < byteLength)
		    newLength = byteLength + 1;

		sess.responsePacket = new byte[newLength];
	    }

	    this.read(sess.responsePacket, byteLength);

	    if (isPadded)
	    {
		encoder.decryptPacket(sess.responsePacket, respLength,
				      byteLength);
	    }

	    // Session id 65535 carries an error text in place of data. If the text cannot be parsed, a
	    // generic message is used; either way the socket is closed and the read fails.
	    if (sessId == 65535)
	    {
		String info;
		try
		{
		    info = new DRCPRequest(null).readString(sess.responsePacket,
						  respLength);
		}
		catch(Throwable e)
		{
		    info = DRCPException.getMessage("protocol.unknownError");
		}

		close();

		lastProtocolException = new DRCPException(info, "08006");
		throw lastProtocolException;
	    }

	    // Only a normal packet updates the session's length, mode and message id; the body is
	    // already in responsePacket.
	    sess.responsePacketLength = respLength;
	    sess.responsePacketMode = inboundPacketHeader[4];
	    sess.responseMessageId = messageId;

	    if ((trace.getTraceLevel() & DRCPTrace.TRACE_SOCKET) != 0)
		trace.traceMessage("Inbound packet [Session " + sessId
				   + ", Length " + respLength + "]");
	}
	finally
	{
	    if ((trace.getTraceLevel() & DRCPTrace.TRACE_SOCKET) != 0)
		trace.traceExit(this, sessId);
	}

	return sessId;
    }

    public void close()
    {
	try
	{
	    if ((trace.getTraceLevel() & DRCPTrace.TRACE_SOCKET) != 0)
		trace.traceEntry(this, "close", null);

	    super.close();
	}
	finally
	{
	    if ((trace.getTraceLevel() & DRCPTrace.TRACE_SOCKET) != 0)
		trace.traceExit(this);
	}
    }
}
