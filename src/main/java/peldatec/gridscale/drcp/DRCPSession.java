package peldatec.gridscale.drcp;

/**
 * Per-session state shared with DRCPRequest. The fields for the last response packet are filled
 * when the parent socket delivers a packet, and read under the session lock.
 */
public abstract class DRCPSession implements DRCPConstants {

    /**
     * Socket this session belongs to, or null before one is assigned.
     */
    protected DRCPSocket parentSocket;

    /**
     * Local session id
     */
    protected int localSessionId;

    /**
     * Session Id for this session
     */
    protected int sessionId;
    /**
     * Current message Id for this session
     */
    protected int currentMessageId;
    /* Response packet information for the last packet read for this session */
    protected int responsePacketLength;
    protected int responseMessageId;
    protected byte responsePacketMode;
    protected byte[] responsePacket;
    /**
     * Creates a session that has no parent socket.
     */
    protected DRCPSession(){
	this.parentSocket = null;
        // A session with no parent socket gets this fixed id.
        this.sessionId = SCHEDULER_MANAGER_SESSION_ID;
	this.responsePacketLength = -1;
	this.responsePacket = new byte [ 256 ];
	this.currentMessageId = 0;
    }
    /**
     * Creates a session that belongs to the given socket.
     * @param parentSocket - parent socket that this session belongs to
     * @param sessionId session id
     */

    protected DRCPSession( DRCPSocket parentSocket, int sessionId){
      // Without a socket, only id 0 is accepted through this constructor.
      if (( parentSocket == null) && (sessionId != 0)) {
            DRCPException.throwInternalError("protocol.invalidsession");
      }
      this.parentSocket = parentSocket;
      this.sessionId = sessionId;
      this.responsePacketLength = -1;
      this.responsePacket = new byte [ 256 ];
      this.currentMessageId = 0;
    }

    /**
     * Called under the session lock before each write. Subclasses may throw here to refuse
     * sending.
     */
    protected void checkAvailability () throws DRCPException {
        /* The default session is always available */
    }

    /**
     * Compute the next message handle that will be written into a packet
     * header
     * @return current message Id 
     */
    public synchronized int getNextMessageId() {
	// Wraps before overflow, so ids run from 1 to Integer.MAX_VALUE - 1 and 0 is never returned.
	if ( currentMessageId >= ( Integer.MAX_VALUE - 1 ) ) {
	    currentMessageId = 0;
	} 
	return ++ currentMessageId;
    }
    public void writeServerRequest ( int messageId, byte [] buffer , int size, boolean lastFragment )
	throws DRCPException {
	// Fails if the session has no parent socket.
	parentSocket.writeServerPacket(sessionId, messageId, buffer, size, lastFragment);
    }
 

    /**
     * Waits for the parent socket to deliver the next response packet
     * for this session.
     */
    public void readServerResponse() throws DRCPException {
    parentSocket.waitForServerResponse(this);
}

}
