package peldatec.gridscale.drcp;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.SecureRandom;

/**
 * Socket session for the DRCP client connectivity.
 */

public class DRCPSocket extends DRCPSession
{
    private Socket connectionSocket;
    protected InputStream  inStream;
    protected OutputStream outStream;
    /**
     * Set only after the handshake in connect() succeeds and cleared by close().
     */
    protected boolean      isValid = false;
    protected byte		   serverProtocolRevision;
    
    protected DRCPEncoder  encoder;
    
    protected int		   encryptionType;
    
    /**
     * Holds the last socket or server failure; read, writeServerPacket and readPacket set it just
     * before they throw.
     */
    protected DRCPException lastProtocolException;
    protected byte[]       inboundPacketHeader;
    /**
     * Scratch area for encrypting outbound chunks so the caller's buffer is left unchanged; it
     * grows under the lock in writeServerPacket.
     */
    protected byte[]       encodingBuffer;
        
    /**
     * Instantiates a DRCP client socket.  The socket is not in a connected
     * state so the connect() method must be called before the object becomes
     * usable.
     */
    public DRCPSocket() throws DRCPException
    {
        super(null, 0);
    }
        
    /**
     * Connects the socket to the target drcp server.
     * 
     * @param host              target hostname
     * @param port              target port
     * @param timeout           communication timeout in seconds
     * @throws DRCPException
     *                          invalid hostname, socket error or protocol error
     */
    public void connect(String host, int port, int timeout, boolean keepAlive, int encryptionLevel) throws DRCPException
    {
        // A negative timeout becomes 0, which means no connect timeout and no read timeout.
        if (timeout < 0) { timeout = 0; }
        
        /*
         * try to create a socket and resolve the target hostname
         */
        try {
            try {
				connectionSocket = new Socket();
				// The timeout argument is in seconds; the socket API takes milliseconds.
				connectionSocket.connect(new InetSocketAddress(host, port),timeout*1000);
            } catch (NoSuchMethodError e) {
                // Used when the timed connect is not available; this connects with no connect
                // timeout.
                connectionSocket = new Socket(host, port);
            }
            
            // Nagle's algorithm is disabled so small request packets go out without delay.
            connectionSocket.setTcpNoDelay(true);
            // SO_KEEPALIVE is always enabled here; the keepAlive argument only goes into the hello
            // packet.
            connectionSocket.setKeepAlive(true);
            // With a zero timeout no read timeout is set, so reads can block indefinitely.
            if(timeout > 0) {
                connectionSocket.setSoTimeout(timeout*1000);
            }
            inStream = connectionSocket.getInputStream();
            outStream = connectionSocket.getOutputStream();
        } catch (UnknownHostException e) {
            throw new DRCPException(DRCPException.getMessage("socket.unknownHost") + host, "08006");
        } catch (IOException e) {
            throw new DRCPException("[" + host + ":" + port + "] " + DRCPException.getMessage("socket.socketError") + e, "08006");
        }
        
        /*
         * initial protocol stuff
         */
        serverProtocolRevision = 0;
        // Protocol state is reset on every connect before the handshake; encryptionType 0 keeps
        // all handshake packets in clear.
        inboundPacketHeader = new byte[9];
        lastProtocolException = null;
        encryptionType = 0;
        encoder = new DRCPEncoder();
        encodingBuffer = new byte[512];
        
        // Any handshake failure throws, so isValid stays false.
        performHandshake(keepAlive, encryptionLevel);
        isValid = true;
    }
    
    /**
     * Performs an SSL-like handshake with the DRCP server to validate the protocol.
     * <p> 
     * 
     * @throws DRCPException
     *                              unable to negotiate encryption key or protocol 
     *                              error
     */
    private void performHandshake(boolean keepAlive, int encryptionLevel) throws DRCPException
    {
        byte[] clientRandom = null;             // client random number
        byte[] serverRandom = null;             // server random number
        byte[] preMasterSecret = null;          // pre master secret for session
        int keyStreamLen = 0;                   // session key length sent by the server
                        
        // 48 bytes, filled with random data only when encryption is negotiated.
        preMasterSecret = new byte[48];
        byte[] packetBuffer = new byte[1024];
        
        /*
         * send hello packet
         */
        packetBuffer[0] = (byte) DRCP_CLIENT_HELLO;
        // Client hello layout: byte 0 type, bytes 1-5 signature, byte 6 keep-alive flag, byte 7
        // requested encryption level, bytes 8-39 client random.
        packetBuffer[1] = (byte) 0x63;  // lowercase c
        packetBuffer[2] = (byte) 0x6c;  // lowercase l
        packetBuffer[3] = (byte) 0x6e;  // lowercase n
        packetBuffer[4] = (byte) 0x74;  // lowercase t
        packetBuffer[5] = (byte) 0x50;  // uppercase P
        
        /*
         * Indicate whether this connection is to be kept alive or not
         */
        if (keepAlive) {
        	packetBuffer[6] = (byte) 1;
        }
        else {
        	packetBuffer[6] = (byte) 4;	
        }
        // Only the low 8 bits of the level are sent.
        packetBuffer[7] = (byte) encryptionLevel;
        
        clientRandom = new byte[32];
        SecureRandom rng = new SecureRandom();
        rng.nextBytes(clientRandom);
        long time = (System.currentTimeMillis() / 1000L);
        // The first four random bytes are replaced by the current Unix time in seconds,
        // big-endian; the other 28 stay random.
        clientRandom[0] = (byte) ((time >> 24) & 0xFF);
        clientRandom[1] = (byte) ((time >> 16) & 0xFF);
        clientRandom[2] = (byte) ((time >> 8) & 0xFF);
        clientRandom[3] = (byte) (time & 0xFF);
        
        System.arraycopy(clientRandom, 0, packetBuffer, 8, 32);
        
        // 40 bytes = 8 header bytes + 32 random bytes, sent on session 0.
        writeServerPacket(0, 0, packetBuffer, 40, false);
        
        /*
         * wait for hello response
         */
        waitForServerResponse(this);
        
        // protocolError always throws, so each failed check ends the handshake here.
        if (responsePacket[0] != (byte) DRCP_SERVER_HELLO) {
            protocolError("Missing hello to start connection");
        }
        // The server hello has the same fixed size as the client hello: exactly 40 bytes.
        if (responsePacketLength != 40) {
            protocolError("Truncated/extraneous bytes in server hello");
        }
        if ((responsePacket[1] != (byte) 0x73) ||  // lowercase s
                (responsePacket[2] != (byte) 0x72) ||  // lowercase r
                (responsePacket[3] != (byte) 0x76) ||  // lowercase v
                (responsePacket[4] != (byte) 0x72)) {  // lowercase r 
            protocolError("Invalid server hello signature");    
        }
        // Byte 5 holds the major version in its high nibble and the server revision in its low
        // nibble, e.g. 0x23 is version 2, revision 3.
        if (((responsePacket[5] >> 4) & 0x0F) != PROTOCOL_CURRENT_VERSION) {
            protocolError("Protocol version mismatch, server version " + 
                    ((responsePacket[5] >> 4) & 0x0F) + ", client version " + PROTOCOL_CURRENT_VERSION);
        }
        this.serverProtocolRevision = (byte) (responsePacket[5] & 0x0F);
        // The server's choice decides; any value above ENCRYPT_ALL is treated as ENCRYPT_ALL.
        int encMethod = responsePacket[7] & DRCP_CONNOPT_ENCRYPT_MASK;
        if (encMethod > DRCP_CONNOPT_ENCRYPT_ALL) { encMethod = DRCP_CONNOPT_ENCRYPT_ALL; }
        
        serverRandom = new byte[32];
        System.arraycopy(responsePacket, 8, serverRandom, 0, 32);
        
        /* 
         * read the next handshake block
         */
        waitForServerResponse(this);
        
        // The certificate block is skipped without being read.
        if (responsePacket[0] == (byte) DRCP_SERVER_CERTIFICATE) {
            /* 
             * ignore certificate block
             */
            waitForServerResponse(this);
        }
        
        /*
         * server key block:
         *
         * byte[1]                  = key length in 64 byte units
         * byte[2-3]                = modulus length
         * followed by the modulus, a 2 byte exponent length and the exponent
         */
        if (responsePacket[0] == (byte) DRCP_SERVER_KEY_EXCHANGE) {  
            // Six bytes cover the type, the key length unit and both length fields, even with an
            // empty modulus.
            if (responsePacketLength < 6) {
                protocolError("Truncated server key block");
            }
            // Key stream length in 64-byte units, e.g. 2 gives 128 bytes.
            keyStreamLen = responsePacket[1] * 64; 
            
            int pk_mlen = ((responsePacket[2] & 0x00FF) << 8) | (responsePacket[3]  & 0x00FF); // unsigned
            // Ensures the two exponent length bytes after the modulus lie within the packet.
            if (6 + pk_mlen > responsePacketLength) {
                protocolError("Truncated server key block");
            }
            byte[] pk_mod = new byte[pk_mlen];
            System.arraycopy(responsePacket, 4, pk_mod, 0, pk_mlen);
            
            int pk_elen = ((responsePacket[4 + pk_mlen] & 0x00FF) << 8) | (responsePacket[5 + pk_mlen] & 0x00FF); // unsigned
            // Example: a 128-byte modulus with a 3-byte exponent needs at least 6 + 128 + 3 = 137
            // bytes.
            if (6 + pk_mlen + pk_elen > responsePacketLength) {
                protocolError("Truncated server key block");
            }
            byte[] pk_exp = new byte[pk_elen];
            System.arraycopy(responsePacket, 6 + pk_mlen, pk_exp, 0, pk_elen);
            encoder.initPublicKey(pk_exp, pk_mod);
            
            /*
             * wait for the next packet
             */
            waitForServerResponse(this);
        }
        
        // The key block is optional; whatever arrives now must be the one-byte hello-complete.
        if (responsePacket[0] != (byte) DRCP_SERVER_HELLO_COMPLETE) {
            protocolError("Hello handshake is incomplete/invalid");
        }
        if (responsePacketLength != 1) {
            protocolError("Truncated/extraneous bytes in server hello comp");
        }
        
        /*
         * next packet, send the encrypted pre-master secret
         * when encryption was negotiated
         */
        if (encMethod != 0) {
            rng.nextBytes(preMasterSecret);
            
            packetBuffer[0] = (byte) DRCP_CLIENT_KEY_EXCHANGE;
            // Encrypted with the public key taken from the server key block.
            byte[] encryptedSecret = encoder.pkEncrypt(preMasterSecret);
            /*
             * strip leading zero bytes
             */
            
            int k = 0;
            while ((encryptedSecret[k] == 0) && (k < encryptedSecret.length)) {
                k++;
            }
            System.arraycopy(encryptedSecret, k, packetBuffer, 1, encryptedSecret.length-k);
            
            writeServerPacket(0, 0, packetBuffer, 1 + (encryptedSecret.length-k), 
                    false);
        }
        
        /*
         * the last packet, client finished
         */
        packetBuffer[0] = (byte) DRCP_CLIENT_HELLO_COMPLETE;
        // The client hello-complete is sent whether or not encryption was negotiated.
        writeServerPacket(0, 0, packetBuffer, 1, false);
        
        if (encMethod != 0) {
        	// Keys depend on the pre-master secret and both randoms, so this runs only after both
        	// hellos are exchanged.
        	encoder.initEncoder(preMasterSecret, keyStreamLen,
                    clientRandom, serverRandom);
        }
        
        // Set last, so every handshake packet above went out in clear and only packets written
        // after this line use the negotiated encryption.
        encryptionType = encMethod;
    }
    
    /**
     * Checks the validity of the connection.  The connection becomes valid
     * once connected and loses its validity when closed.
     * 
     * @return              true if valid, false if not.
     */
    public boolean isValid()
    {
        return isValid;
    }
            
    /**
     * Writes an outbound packet to the DRCP server.  Data longer than
     * 65535 bytes is split into continuation packets.
     *
     * @param sessionID         16-bit session identifier for the 
     *                          conversation (0 for connection)
     * @param corrID            message correlator
     * @param buffer            buffer containing the outbound data
     * @param length            length of the buffer data
     * @param encryptPacket     true if the packet should really be
     *                          encrypted when encryption is indicated.
     * @throws DRCPException
     *                          invalid session, closed session or 
     *                          unable to send the packet
     */
    protected void writeServerPacket(int sessionID, int corrID,
            byte[] buffer, int length, boolean encryptPacket) 
        throws DRCPException
    {
        int offset = 0;
        byte[] header = new byte[9];
        boolean encrypt = false;
        
        // ENCRYPT_ALL encrypts every packet, ENCRYPT_AUTH only those the caller flags; any other
        // type sends in clear.
        if (encryptionType == DRCP_CONNOPT_ENCRYPT_ALL) {
            encrypt = true;
        } else if ((encryptionType == DRCP_CONNOPT_ENCRYPT_AUTH) && (encryptPacket)) {
            encrypt = true;
        }
        // A zero length sends nothing at all.
        while (offset < length) {
            int packetLen = length - offset;
            int mode = 0;
            
            /*
             * just deal with a single packet at a time
             */
            if (packetLen > MAX_PACKET_LENGTH) {
                // Session 0 cannot span packets, so oversized connection data fails before any
                // byte is written.
                if (sessionID == 0) {
                    DRCPException.throwException("protocol.longsessionzero", 
                            "HY500");
                }
                // Every chunk except the last carries the continuation flag: a full
                // MAX_PACKET_LENGTH chunk is flagged, the remainder is not.
                mode |= DRCP_MODE_MASK_EXTENDED;  // continuation flag
                packetLen = MAX_PACKET_LENGTH;
            }
            
            int encDataLen = packetLen;
            if (encrypt) {
                // Reserves at least 20 bytes beyond the data and rounds up to a multiple of 16,
                // e.g. 10 gives 32, 100 gives 128, 65535 gives 65568.
                encDataLen = (packetLen + 35) & 0x0001FFF0;
                mode |= DRCP_MODE_MASK_ENCRYPTED;
            }
            
            // The header carries the unpadded length in two bytes, so MAX_PACKET_LENGTH must fit
            // in 16 bits; the reader recomputes the padded length with the same formula.
            header[0] = (byte) ((packetLen >> 8) & 0xFF);
            header[1] = (byte) (packetLen & 0xFF);
            header[2] = (byte) ((sessionID >> 8) & 0xFF);
            header[3] = (byte) (sessionID & 0xFF);
            header[4] = (byte) mode;
            // The top bit of the correlator is always sent as 0.
            header[5] = (byte) ((corrID >> 24) & 0x7F);
            header[6] = (byte) ((corrID >> 16) & 0xFF);
            header[7] = (byte) ((corrID >> 8) & 0xFF);
            header[8] = (byte) (corrID & 0xFF);
            
            // Header and body of one chunk are written under one lock so they stay adjacent on the
            // stream; the shared encodingBuffer is also guarded here.
            synchronized(this) {
                try {
                    outStream.write(header, 0, 9);
                    if (encrypt) {
                        if (encDataLen > encodingBuffer.length) {
                            // reallocate encoding buffer
                            int newSize = encodingBuffer.length * 2;
                            if (newSize < encDataLen) { 
                                newSize = encDataLen + 10; 
                            }
                            // 65571 lies above 65568, the padded size of a 65535-byte chunk.
                            if (newSize > 65571) { 
                                newSize = 65571; 
                            }
                            encodingBuffer = new byte[newSize];
                        }
                        System.arraycopy(buffer, offset, 
                                encodingBuffer, 0, packetLen);
                        encoder.encryptPacket(encodingBuffer, packetLen, encDataLen);
                        outStream.write(encodingBuffer, 0, encDataLen);
                    } else {
                        // Unencrypted, encDataLen equals packetLen.
                        outStream.write(buffer, offset, encDataLen);
                    }
                } catch (IOException e) {
                    // Any write failure closes the connection before the exception is thrown.
                    close();
                    lastProtocolException = new DRCPException(DRCPException.getMessage(
                            "socket.ioError") + e, "08006");
                    throw lastProtocolException;
                }
                offset += packetLen;
            }
        }
    }
    
    /**
     * Reads from the socket and loads a buffer with data up to the
     * requested length.  Throws an Exception if an error occurs
     * during transfer of data or the data could not be read
     * completely.
     *
     * @param buff          destination buffer, must be at least len long
     * @param len           number of bytes to read into the buffer
     * @throws DRCPException
     *                              error reading from the socket
     */
    protected void read(byte[] buff, int len) throws DRCPException
    {
        int n, total = 0;
        
        try {
            // InputStream.read may return fewer bytes than asked, so reading repeats until len
            // bytes arrive.
            while (total < len) {
                n = inStream.read(buff, total, len - total);
                // End of stream before len bytes means the server closed the connection.
                if (n < 0) {
                    close();
                    lastProtocolException = new DRCPException(DRCPException.getMessage(
                            "socket.serverClose"), "08006");
                    throw lastProtocolException;
                }
                total += n;
            }
        } catch (SocketTimeoutException e) {
            // A read timeout also closes the connection.
            close();
            lastProtocolException = new DRCPException(DRCPException.getMessage(
                    "socket.timeout"), "08006");
            throw lastProtocolException;
        } catch (IOException e) {
            close();
            lastProtocolException = new DRCPException(DRCPException.getMessage(
                    "socket.ioError") + e, "08006");
            throw lastProtocolException;
        }
    }
    
    /** 
     * Reads a packet from the inbound stream.  A packet is defined as a network 
     * packet preceded with a 9 byte header containing the length, the session
     * identifier, flags and correlator id.
     * 
     * @return	the session identifier that the packet was destined for
     * @throws	DRCPException
     */
    protected int readPacket(DRCPSession currentSession) throws DRCPException
    {
        // Header layout: bytes 0-1 length, 2-3 session id, 4 mode flags, 5-8 correlator, all
        // big-endian.
        read(inboundPacketHeader, 9);
        int packetLength = ((inboundPacketHeader[0] & 0x00FF) << 8) |  
                            (inboundPacketHeader[1] & 0x00FF);
        int remoteSessionID = ((inboundPacketHeader[2] & 0x00FF) << 8) | 
                               (inboundPacketHeader[3] & 0x00FF);
        
        // Only the encrypted flag is used here; the whole mode byte is stored for the caller.
        boolean isPadded = ((inboundPacketHeader[4] & DRCP_MODE_MASK_ENCRYPTED) != 0);
        int correlatorId = ((inboundPacketHeader[5] & 0x00FF) << 24) | 
                            ((inboundPacketHeader[6] & 0x00FF) << 16) | 
                            ((inboundPacketHeader[7] & 0x00FF) << 8) | 
                            (inboundPacketHeader[8] & 0x00FF);
        
        if (packetLength == 0) {
            protocolError("Empty packet encountered");
        }
        
        int packetLength2 = packetLength;
        if (isPadded) {
            // Same padding formula as writeServerPacket: 100 data bytes arrive as 128 bytes.
            packetLength2 = (packetLength + 35) & 0x0001FFF0;
        }
        // Grows to double size, or to the padded length + 1 if that is larger; old contents are
        // not kept.
        if (currentSession.responsePacket.length < packetLength2) {
            int newSize = currentSession.responsePacket.length * 2;
            if (newSize < packetLength2) { 
                newSize = packetLength2 + 1;
            }
            currentSession.responsePacket = new byte[newSize];
        }
        read(currentSession.responsePacket, packetLength2);
        if (isPadded) {
            encoder.decryptPacket(currentSession.responsePacket, packetLength, packetLength2);
        }
        
        // Session 0xFFFF carries a server error message; the connection is closed and the message
        // thrown, or a generic one if it cannot be decoded.
        if (remoteSessionID == 0xFFFF) {
            String str;
            try {
                DRCPRequest rdr = new DRCPRequest(null);
                str = rdr.readString(currentSession.responsePacket, packetLength);
            } catch (Throwable e) {
                str = DRCPException.getMessage("protocol.unknownError");
            }
            close();
            lastProtocolException = new DRCPException(str, "08006");
            throw lastProtocolException;
        }
        
        /*
         * put the packet body into the buffer to read
         */
        currentSession.responsePacketLength = packetLength;
        currentSession.responsePacketMode = inboundPacketHeader[4];
        currentSession.responseMessageId = correlatorId;
        
        return remoteSessionID;
    }
    
    /**
     * Reads the next packet for the given session and checks that it
     * belongs to that session.
     *
     * @throws DRCPException
     *                          socket read error in response data
     */
     void waitForServerResponse(DRCPSession currentSession) throws DRCPException
     {                
        int n = readPacket(currentSession);
        // A packet for any other session is a protocol error; it is not queued.
        if (n != currentSession.sessionId) {
            protocolError("Session identifier mismatch [expected " + 
            currentSession.sessionId + ", got " + n + "]");
        }
        // On session 0 with a pending local session id, the reply must be a session-open whose
        // bytes 2-5 repeat that id, big-endian.
        if ((n == 0) && (currentSession.localSessionId != 0)) {
            // must be a connection/mapping reply, read the local session identifier
            if (currentSession.responsePacket[1] != (byte) DRCP_RESPONSE_SESSION_OPEN) {
                protocolError("Invalid connection response");
            }
            int local = 
                ((currentSession.responsePacket[2] & 0x00FF) << 24) | 
                ((currentSession.responsePacket[3] & 0x00FF) << 16) |    // hi
                ((currentSession.responsePacket[4] & 0x00FF) << 8) | 
                (currentSession.responsePacket[5] & 0x00FF);           // lo
            if (local != currentSession.localSessionId) {
                protocolError("Local session identifier mismatch");
            }
        }
     }
    
    /** 
     * Helper method that sends the error message to the server,
     * closes the socket communication to the server and throws.
     */
    public void protocolError(String err) throws DRCPException
    {
        // length prefix, UTF-8 encoded message and terminator
        byte[] errorPacket = new byte[err.length() * 3 + 4];

        int errorLength = 0;
        // The prefix counts UTF-16 chars, not encoded bytes: a lone "é" gives 00 00 00 01 C3 A9
        // FF.
        errorPacket[errorLength++] = (byte) ((err.length() >> 24) & 0xFF);
        errorPacket[errorLength++] = (byte) ((err.length() >> 16) & 0xFF);
        errorPacket[errorLength++] = (byte) ((err.length() >> 8) & 0xFF);
        errorPacket[errorLength++] = (byte) (err.length() & 0xFF);
        for (int i = 0;i < err.length();i++) {
            char c = err.charAt(i);
            // Each char is encoded on its own, so a surrogate pair becomes two 3-byte sequences.
            if (c <= 0x007F) {
                errorPacket[errorLength++] = (byte) (c & 0xFF);
            } else if (c <= 0x07FF) {
                errorPacket[errorLength++] = (byte) (0xC0 | ((c >> 6) & 0x1F));
                errorPacket[errorLength++] = (byte) (0x80 | (c & 0x3F));
            } else {
                errorPacket[errorLength++] = (byte) (0xE0 | ((c >> 12) & 0x0F));
                errorPacket[errorLength++] = (byte) (0x80 | ((c >> 6) & 0x3F));
                errorPacket[errorLength++] = (byte) (0x80 | (c & 0x3F));
            }
        }
        errorPacket[errorLength++] = (byte) -1;
        
        try {
            // Sent on the error session 0xFFFF; a send failure is ignored so the original error is
            // still thrown.
            writeServerPacket(0xFFFF, 0, errorPacket, errorLength, false);
        } catch (DRCPException e) {   
        }
        
        // Always closes and throws, so callers never continue past a protocol error.
        close(); 
        throw new DRCPException(DRCPException.getMessage("protocol.failure") + 
                err + ")", "08006");
    }
    
    /**
     * Closes the communication socket with the server.
     */
    public void close()
    {
        // Can run more than once; later calls find connectionSocket null, and errors from closing
        // are ignored.
        inStream = null;
        outStream = null;
        isValid  = false;
        try {
            if (connectionSocket != null) {
                connectionSocket.close();
            }
        } catch (Throwable t) {   
        }
        connectionSocket = null;
    }
}
