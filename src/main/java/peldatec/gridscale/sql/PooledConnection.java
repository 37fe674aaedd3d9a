package peldatec.gridscale.sql;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Vector;

import javax.sql.ConnectionEvent;
import javax.sql.ConnectionEventListener;
import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;

import peldatec.gridscale.drcp.DRCPConstants;
import peldatec.gridscale.drcp.DRCPException;
import peldatec.gridscale.drcp.DRCPRequest;
import peldatec.gridscale.drcp.DRCPTrace;

/**
 * JDBC 2.0 pooled connection and XA resource implementation.
 * <p>This class implements the JDBC 2.0 optional package 
 * connection management interface for pooled
 * connection objects.  
 * This allows an application server to manage underlying
 * pooled connections.
 * <p>An application need not call this API directly.
 *
 */
public class PooledConnection 
		implements DRCPConstants, 
				javax.sql.PooledConnection,
	    	XAResource {

	/**
	 * List of registered connection listeners
	 */
	private Vector	listeners;
	
	/**
	 * The real physical connection to the database
	 */
	protected Connection	physicalConnection;
	
	/** 
	 * Trace facility
	 */
	protected DRCPTrace				trace;
	
	/*
	 * Transaction Interface states
	 */
	public static final int 	IDLE 			= 0;
	public static final int 	STARTED		= 1;
	public static final int 	ENDED			= 2;
	public static final int 	PREPARED	= 3;
	/**
	 * Transaction timeout
	 */
	private int				txnTimeout = 0;
	/**
	 * Current state of transaction interface
	 */
	private int				currentState = PooledConnection.IDLE;
	/**
	 * Current global transaction id
	 */
	private Xid				currentXid = null;
	
    /**
     * Constructor for a pooled connection.  Creates a pooled
     * connection with an existing physical connection.
     * @param inConn an existing physical connection
     */
    public PooledConnection( Connection inConn ) {
		this.physicalConnection = inConn;

        // Link the physical connection back to this wrapper so it can reach it, for example to
        // send events.
        if( inConn instanceof PoolableConnection )
            ((PoolableConnection) inConn).setLogicalConnection(this);
        else if( inConn instanceof TracedPoolableConnection )
            ((TracedPoolableConnection) inConn).setLogicalConnection(this);
		
		// Tracing is used only when the physical connection is traced; trace stays null otherwise
		// and every trace call checks for null.
		if( inConn instanceof TracedConnection )
			this.trace = ((TracedConnection) inConn).trace;
		else 
			this.trace = null;
			
		this.listeners				= new Vector();
	    this.txnTimeout   		= 0;
		this.currentState 		= PooledConnection.IDLE;
		this.currentXid   		= null;
	}

	/**
	 * Check the availability of the underlying physical connection.
	 * @throws peldatec.gridscale.drcp.DRCPException thrown if connection
	 * is not available
	 */
	public void checkAvailability( ) throws DRCPException {
		// A null physical connection means close() has run.
		if( physicalConnection == null )
			throw new DRCPException(
				SQLErrors.getMessage("connection.closed"),
				"S1000",
				-99999
			);
				
		physicalConnection.checkAvailability();
	}		

    /**
     * Register a ConnectionEventListener
     * @param la listener
     */
    public void addConnectionEventListener( ConnectionEventListener la ) {
		// The listener list is locked so additions never overlap with event delivery.
		synchronized(this.listeners) {
	    this.listeners.add(la);
		}
    }
    
    /**
     * Deregister a ConnectionEventListener
     * @param la listener
     */
    public void removeConnectionEventListener( ConnectionEventListener la ) {
		synchronized(this.listeners) {
	    this.listeners.remove(la);
		}
    }

	/**
	 * Get connection object to be used by application.
	 * Returns the underlying physical connection handle.
	 */
	public java.sql.Connection getConnection() {
		// The physical connection is returned directly, not a wrapper, and is null after close().
		return this.physicalConnection;
	}
	
    /**
     * Closes the actual physical connection and marks this
     * PooledConnection object as closed.
     * @throws SQLException
     */
    synchronized public void close() throws java.sql.SQLException {
		// Closing twice is harmless: the second call finds the connection already cleared.
		if( this.physicalConnection == null )
			return;  // Already closed.
	
		// Close the underlying connection
		this.physicalConnection.doClose();
		
		// Mark it closed.
		this.physicalConnection = null;
    }
    
    /**
	 * Send connection close event notification
	 */
    public void sendCloseNotification() {
		
		// Generate event
		ConnectionEvent	event = new ConnectionEvent(this, null);
		
		// Send notification
		synchronized(this.listeners) {
			// Listeners are called with the list lock held, so a listener that adds or removes
			// listeners from another thread blocks until delivery ends.
			java.util.Enumeration q = this.listeners.elements();
			while( q.hasMoreElements() )
				((ConnectionEventListener) q.nextElement()).connectionClosed(event);
		}
    }
    
	/** Send connection error notification
	 * @param ex SQL exception causing error
	 */
    public void sendErrorNotification(java.sql.SQLException ex) {
		
		// Generate event
		ConnectionEvent	event = new ConnectionEvent(this, ex);
		
		// Send notification
		synchronized(this.listeners) {
			java.util.Enumeration q = this.listeners.elements();
			while( q.hasMoreElements() )
				((ConnectionEventListener) q.nextElement()).connectionErrorOccurred(event);
		}
    }

	/**
	 * Check Availability of Xa resources.
	 * @throws javax.transaction.xa.XAException if the XA resource is not available
	 */
	public void checkXAvailability() throws XAException {
		try {
			this.checkAvailability();
		} catch( java.sql.SQLException dex) {
			// Availability failures are reported to the transaction manager as XAER_RMFAIL.
			throwXAException(XAException.XAER_RMFAIL, null, dex);
		}
	}
	
	/** 
	 * Get the XA Resource to be used by the transaction manager.
	 * @throws java.sql.SQLException if the XA resource is not available
	 * @return javax.transaction.xa.XAResource to be used in the transaction.
	 */
   	public XAResource getXAResource() throws java.sql.SQLException {
		checkAvailability();
		return this;
	}
	/********************************************
		XAResource Methods
	 ********************************************/

	/**
	 * Throw an XAException using the given errorCode and
	 * message.  This method uses SQLErrors messages.
	 * @param errorCode the error code for the exception
	 * @param msgCode error key for looking up message in driver error messages
	 * @throws javax.transaction.xa.XAException constructed from the error key.
	 */
	protected void throwXAException( 
			int errorCode, String msgCode 
			) throws XAException {
				
		throwXAException( errorCode, msgCode, null );
	}

	/**
	 * Throw an XAException using the given errorCode and
	 * message or the specified throwable if the msgCode is null.
	 * This method uses SQLErrors messages.
	 * @param errorCode the error code for the exception
	 * @param msgCode error key for looking up message in driver error messages
	 * @param cause source exception to chain, if any
	 * @throws javax.transaction.xa.XAException constructed from the error key.
	 */
	protected void throwXAException( 
			int errorCode, String msgCode, Throwable cause
			) throws XAException {
				
		XAException		xa = null;
		
		// Check for message code
		if( msgCode == null && cause == null )
			msgCode = "xa.unknownError";
		
		// Generate appropriate exception
		if( msgCode != null )
			xa = new XAException(SQLErrors.getMessage(msgCode));
		else if( cause != null )
			xa = new XAException(cause.getMessage());

		// Set error code
		xa.errorCode = errorCode;

		// Set cause
		if( cause != null )
			xa.initCause(cause);
			
		// Always throws; callers rely on this and do not continue after calling it.
		throw xa;
	}

	/**
	 * Check to see if the XAResource manager is the same
	 * @param xares the XAResource to check
	 * @return boolean set to <code>true</code> if the resources
	 * are managed by the same resource manager
	 * @throws javax.transaction.xa.XAException if problem occurs
	 * when attempting to determine if the resource managers are
	 * the same
	 */
	public boolean isSameRM( XAResource xares ) throws XAException {

		// Check availability
		checkXAvailability();
		
		// Compare to self
		return (xares == (XAResource) this);
	}

	/**
	 * Set the transaction timeout for this XA resource.
 	 * @param timeout the transaction timeout to set
	 * @return always <code>true</code>
	 */
	public boolean setTransactionTimeout( int timeout ) {
		// The timeout is only stored and returned; nothing here sends it to the server.
		this.txnTimeout = timeout;
		return true;
	}

	/**
	 * Return the transaction timeout for this XAResource.
	 * @return the transaction timeout in seconds
	 */
	public int getTransactionTimeout(  ) {
		return this.txnTimeout;
	}
	
	private void writeTxid( 
		DRCPRequest	request, javax.transaction.xa.Xid xid
	) throws java.sql.SQLException {
		// Get byte arrays from xid
		int			formatId						= xid.getFormatId();
		byte[] 	globalTransactionId = xid.getGlobalTransactionId();
		byte[]	branchQualifier 		= xid.getBranchQualifier();
		
		// Write the xid parts
		request.write(formatId);
		// The lengths are cast to a byte, so each array must stay within what one byte carries; a
		// length of 200 is sent as the byte -56.
		request.write((byte) globalTransactionId.length);
		request.write((byte) branchQualifier.length);
		// The array bytes follow both lengths, so the receiver needs the two lengths before it can
		// split the ids apart.
		request.write(globalTransactionId);
		request.write(branchQualifier);
	}
	
	/**
	 * Translates the server's numeric XA code into XAException constants. Both RBTRANSIENT and
	 * RBEND map to XA_RBTRANSIENT.
	 */
	private int txlateXAReturnCode( int rc ) {
		switch(rc) {
			case DRCP_XA_RC_RDONLY: return XAException.XA_RDONLY;
			case DRCP_XA_RC_RETRY: return XAException.XA_RETRY;
			case DRCP_XA_RC_HEURMIX: return XAException.XA_HEURMIX;
			case DRCP_XA_RC_HEURRB: return XAException.XA_HEURRB;
			case DRCP_XA_RC_HEURCOM: return XAException.XA_HEURCOM;
			case DRCP_XA_RC_HEURHAZ: return XAException.XA_HEURHAZ;
			case DRCP_XA_RC_NOMIGRATE: return XAException.XA_NOMIGRATE;
			case DRCP_XA_RC_ERR_ASYNC: return XAException.XAER_ASYNC;
			case DRCP_XA_RC_ERR_RMERR: return XAException.XAER_RMERR;
			case DRCP_XA_RC_ERR_NOTA: return XAException.XAER_NOTA;
			case DRCP_XA_RC_ERR_INVAL: return XAException.XAER_INVAL;
			case DRCP_XA_RC_ERR_PROTO: return XAException.XAER_PROTO;
			case DRCP_XA_RC_ERR_RMFAIL: return XAException.XAER_RMFAIL;
			case DRCP_XA_RC_ERR_DUPID: return XAException.XAER_DUPID;
			case DRCP_XA_RC_ERR_OUTSIDE: return XAException.XAER_OUTSIDE;
			case DRCP_XA_RC_RBROLLBACK: return XAException.XA_RBROLLBACK;
			case DRCP_XA_RC_RBCOMMFAIL: return XAException.XA_RBCOMMFAIL;
			case DRCP_XA_RC_RBDEADLOCK: return XAException.XA_RBDEADLOCK;
			case DRCP_XA_RC_RBINTEGRITY: return XAException.XA_RBINTEGRITY;
			case DRCP_XA_RC_RBOTHER: return XAException.XA_RBOTHER;
			case DRCP_XA_RC_RBPROTO: return XAException.XA_RBPROTO;
			case DRCP_XA_RC_RBTIMEOUT: return XAException.XA_RBTIMEOUT;
			case DRCP_XA_RC_RBTRANSIENT: return XAException.XA_RBTRANSIENT;
			case DRCP_XA_RC_RBEND: return XAException.XA_RBTRANSIENT;
			default: return XAException.XAER_INVAL;
		}
	}
	
	/**
 	 * Process a diagnostic message on the response
	 * for an XA call.
	 * @param request handle for the request
 	 * @throws java.sql.SQLException if the response carries an SQL error
 	 * @throws javax.transaction.xa.XAException if the response carries an XA error
	 */
	private void processXADiagnostics( DRCPRequest request ) 
			throws java.sql.SQLException,
			javax.transaction.xa.XAException {
		
		/*
		 * Check for outstanding bytes that have not been processed yet.
		 */
		if( request.endOfResponse() == false ) {
			/*
			 * Peek at the next byte
			 */
			byte status = request.peekByte();
			
			// The status byte is only peeked, and consumed only for an SQL error or an XA error;
			// any other byte is left for the caller to read.
			switch( status ) {
				case (byte) DRCP_RESPONSE_DIAG_ERROR:
					status = request.readByte();
					
					/*
					 * Get SQL parameters
					 */
					String  sqlState = request.readString();
					int			code 		= request.readInt(); // SQL Error Code
					String	message = request.readString();   // Message text
					int			cursor  = request.readInt();      // Cursor ID
					int			offset	= request.readInt();      // Offset to error pos

					/*
					 * Throw the exception
					 */
					if( code >= 0 )
						code = -99999;
					throw new java.sql.SQLException(message, sqlState, code);
				
				case (byte) DRCP_RESPONSE_DIAG_XA:
					status = request.readByte();
		
					/*
					 * Get the error number and message
					 */
					int					errno = txlateXAReturnCode(request.readInt());
					XAException xaex 	= new XAException(request.readString());

					/*
					 * Throw the exception
					 */
					xaex.errorCode = errno;
					throw xaex;
			}
		}
	}
	
	/**
	 * Start work on an Xid Branch
	 * @param xid Transaction to start
	 * @param flags transaction starting flags
	 * @throws javax.transaction.xa.XAException if unable to start
	 * work on this transaction
	 */
	public void start( javax.transaction.xa.Xid xid, int flags) 
				throws XAException {

		try {
			// Bit 0x10 of the trace level turns on XA tracing; entry, failure and exit are logged
			// only when it is set.
			if( this.trace != null && 
					(this.trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0 )
				this.trace.traceEntry(this, "start",
					this.trace.objToString(xid) + ", 0x" + Integer.toHexString(flags)
				);
			
			xaRMStart(xid, flags);
		} 
			
		/*
		 * Warning: if an XAException is thrown, we *do not* disconnect the 
		 * connection.
		 */
		catch( XAException xaex ) {
			// The connection stays open on an XA failure; the exception is traced and rethrown
			// unchanged.
			if( this.trace != null && 
					(this.trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0 )
				this.trace.traceException("start() failed", xaex);
				
			throw xaex;
		}
		finally {
			if( this.trace != null && 
					(this.trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0 )
				this.trace.traceExit(this);
		}
	}

	/**
	 * XA resource manager start work on transaction Xid
	 * @param xid Global Transaction ID
	 * @param flags Start transaction flags
	 * @throws javax.transaction.xa.XAException if unable
	 * to start work on the transaction.
	 */
	protected void xaRMStart( javax.transaction.xa.Xid xid, int flags )
			throws XAException {
		
		// Check availability
		checkXAvailability();
		
		// Check parms
		if( xid == null )
			throwXAException(XAException.XAER_NOTA, "xa.invalidXid");
		// Only these three flags are encoded in the switch below; rejecting the rest here means
		// the switch never writes nothing.
		if( flags != TMNOFLAGS && 
				flags != TMRESUME &&
				flags != TMJOIN )
			throwXAException(XAException.XAER_INVAL, "xa.invalidStartFlags");
		// Starting twice without an end in between is a protocol error.
		if( this.currentState == STARTED )
			throwXAException(XAException.XAER_PROTO, "xa.alreadyStarted");
		
		/*
		 * Handle concurrent XA branches (JOIN, RESUME)
		 */
		if( this.currentXid != null ) {
			if( currentXid.equals(xid) == false )
				throwXAException(XAException.XAER_PROTO, "xa.noConcurrentSupport");
		} else {
			if( flags != TMNOFLAGS )
				throwXAException(XAException.XAER_NOTA, "xa.noCrossingSupport");
		}

		/*
		 * Get the physical connection lock
		 */
		DRCPRequest request = this.physicalConnection.request;
		// Every XA call locks the shared request object, so the write, send and read of one
		// exchange cannot interleave with other traffic on the same physical connection.
		synchronized( request ) {
		
			try {
				/*
				 * Request data
				 */
				request.initRequest(DRCP_REQUEST_XA_START, 256, true);
			
				/*
				 * flags1 
				 */
				request.write((long) 0);

				/*
				 * Ignore flags2 for now
				 */
				request.write((int) 0);
				request.write((int) 0);
	
				/*
				 * flags
				 */
				switch( flags ) {

					case XAResource.TMNOFLAGS: 
						request.write((byte) DRCP_XA_TM_NOFLAGS);
						break;

					case XAResource.TMRESUME:	
						request.write((byte) DRCP_XA_TM_RESUME);
						break;

					case XAResource.TMJOIN:		
						request.write((byte) DRCP_XA_TM_JOIN);
						break;
				}	

				/*
				 * Now write the Xid
				 */
				writeTxid(request, xid);

				/*
				 * Send the request and get result
				 */
				request.finishRequest();
				request.sendRequestReadResponse(false);
			
				/* 
				 * Read reply and possible asynchronous diagnostics
				 */
				int rc = request.readByte();
				// Diagnostics are checked before rc, so a server-side SQL or XA error is thrown
				// with its own details rather than the generic RMFAIL.
				processXADiagnostics(request);

				/*
				 * Check return code from operation.  If non-zero, then
				 * throw XA exception to override.
				 */
				if( rc != 0 )
					throwXAException(XAException.XAER_RMFAIL, "xa.startError");

			} catch( java.sql.SQLException sqlex ) {
				// SQL failures during the exchange, including diagnostics, surface to the
				// transaction manager as XAER_RMFAIL with the SQL exception as cause.
				throwXAException(XAException.XAER_RMFAIL, null, sqlex);
			}
		}
		
		/*
		 * Change state appropriately
		 */
		if( currentXid == null ) {
			// A copy of the caller's xid is kept, so later equals checks compare against this
			// connection's own value.
			currentXid = new Xid(xid);
			physicalConnection.globalTransactionsInProgress++;
		}

		currentState = STARTED;
	}

	/**
	 * Terminate work on an Xid Branch
	 * @param xid Transaction to end
	 * @param flags transaction ending flags
	 * @throws javax.transaction.xa.XAException if unable to end
	 * work on this transaction
	 */
	public void end( javax.transaction.xa.Xid xid, int flags )
				throws XAException {
		try {
			if( this.trace != null && 
					(this.trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0 )
				this.trace.traceEntry(this, "end",
					trace.objToString(xid) + ", 0x" + Integer.toHexString(flags)
				);
			xaRMEnd(xid, flags);
		}
		
		/*
		 * Warning: if an XAException is thrown, we *do not* disconnect the 
		 * connection.
		 */
		catch( XAException xaex ) {
			if( this.trace != null && 
					(this.trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0 )
				this.trace.traceException("end() failed", xaex);
				
			throw xaex;
		}
		finally {
			if( this.trace != null && 
					(this.trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0 )
				this.trace.traceExit(this);
		}
	}

	/**
	 * XA resource manager end work on transaction Xid
	 * @param xid Global Transaction ID
	 * @param flags End transaction flags
	 * @throws javax.transaction.xa.XAException if unable
	 * to end work on the transaction.
	 */
	protected void xaRMEnd( 
		javax.transaction.xa.Xid xid, int flags
	) throws XAException {
		
		// Check availability
		checkXAvailability();
		
		// Check parms
		if( xid == null )
			throwXAException(XAException.XAER_NOTA, "xa.invalidXid");
		// These three flags are exactly the cases the switch below encodes.
		if( flags != TMSUCCESS && 
				flags != TMFAIL &&
				flags != TMSUSPEND )
			throwXAException(XAException.XAER_INVAL, "xa.invalidEndFlags");
		if( this.currentXid == null )
			throwXAException(XAException.XAER_NOTA, "xa.noXidInProgress");
		// End requires a preceding start; ENDED or PREPARED states are refused.
		if( this.currentState != STARTED )
			throwXAException(XAException.XAER_PROTO, "xa.missingStart");
		if( this.currentXid.equals(xid) == false )
			throwXAException(XAException.XAER_NOTA, "xa.startEndMismatch");

		/*
		 * Get the physical connection lock
		 */
		DRCPRequest request = this.physicalConnection.request;
		synchronized( request ) {
		
			try {
				/*
				 * Request data
				 */
				request.initRequest(DRCP_REQUEST_XA_END, 256, true);
			
				/*
				 * flags
				 */
				switch( flags ) {

					case XAResource.TMSUCCESS: 
						request.write((byte) DRCP_XA_TM_SUCCESS);
						break;

					case XAResource.TMFAIL: 
						request.write((byte) DRCP_XA_TM_FAIL);
						break;
	
					case XAResource.TMSUSPEND:
						request.write((byte) DRCP_XA_TM_SUSPEND);
						break;
				}	

				/*
				 * Now write the Xid
				 */
				writeTxid(request, xid);

				/*
				 * Send the request and get result
				 */
				request.finishRequest();
				request.sendRequestReadResponse(false);
			
				/* 
				 * Read reply and possible asynchronous diagnostics
				 */
				int rc = request.readByte();
				processXADiagnostics(request);

				/*
				 * Check return code from operation.  If non-zero, then
				 * throw XA exception to override.
				 */
				if( rc != 0 )
					throwXAException(XAException.XAER_RMFAIL, "xa.endError");

			} catch( java.sql.SQLException sqlex ) {
				throwXAException(XAException.XAER_RMFAIL, null, sqlex);
			}
		}
	
		/*
		 * Change state appropriately
		 */
		currentState = ENDED;
	}
	
	/**
	 * Prepare an XA Branch for Commit.
	 * @param xid Transaction for which to prepare.
	 * @returns int set to <code>XAResource.XA_* codes</code>
	 * @throws javax.transaction.xa.XAException if unable to prepare the
	 * transaction for commit
	 */
	public int prepare( javax.transaction.xa.Xid xid )
			throws XAException {

		try {
			if( this.trace != null && 
					(this.trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0 )
				this.trace.traceEntry(this, "prepare", this.trace.objToString(xid));

			return xaRMPrepare(xid);
		} catch( XAException xaex ) {
			if( this.trace != null && 
					(this.trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0 )
				this.trace.traceException("prepare() failed", xaex);

			throw xaex;
		}
		finally {
			if( this.trace != null && 
					(this.trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0 )
				this.trace.traceExit(this);
		}
	}

	/**
	 * XA resource manager prepare for commit.
	 * @param xid Global Transaction ID
	 * @return int XA status code
	 * @throws javax.transaction.xa.XAException if unable
	 * to prepare the transaction.
	 */
	protected int xaRMPrepare( javax.transaction.xa.Xid xid ) 
			throws XAException {
		
		// Check availability
		checkXAvailability();
		
		// Check parms
		boolean onePhase = false;
		if( xid == null )
			throwXAException(XAException.XAER_NOTA, "xa.invalidXid");
		if( this.currentXid == null )
			throwXAException(XAException.XAER_NOTA, "xa.noXidToPrepare");
		if( this.currentXid.equals(xid) == false )
			throwXAException(XAException.XAER_NOTA, "xa.prepareMismatch");
		// Prepare is allowed only after end, so a still-started branch cannot be prepared.
		if( this.currentState != ENDED )
			throwXAException(XAException.XAER_PROTO, "xa.notEnded");

		/*
		 * Get the physical connection lock
		 */
		DRCPRequest request = this.physicalConnection.request;
		synchronized( request ) {
		
			try {
				/*
				 * Request data
				 */
				request.initRequest(DRCP_REQUEST_XA_PREPARE, 256, true);
			
				/*
				 * flags
				 */
				request.write(onePhase);

				/*
				 * Now write the Xid
				 */
				writeTxid(request, xid);

				/*
				 * Send the request and get result
				 */
				request.finishRequest();
				request.sendRequestReadResponse(false);
			
				/* 
				 * Read reply and possible asynchronous diagnostics
				 */
				int rc = request.readByte();
				processXADiagnostics(request);

				/*
				 * Check return code from operation.  If non-zero, then
				 * throw XA exception to override.
				 */
				if( rc != 0 )
					throwXAException(XAException.XAER_RMFAIL, "xa.prepareError");
				
				/*
				 * Read the XA return code.  Diagnostics already checked
				 */
				rc = request.readByte();
				// After the return byte and any diagnostics, prepare expects the read-only marker;
				// anything else is reported as XAER_RMFAIL.
				if( rc != (byte) DRCP_RESPONSE_XA_TXN_READONLY )
					throwXAException(XAException.XAER_RMFAIL, "xa.prepareError");
				
				/*
				 * Get the readonly indicator status
				 */
				onePhase = request.readBoolean();

			} catch( java.sql.SQLException sqlex ) {
				throwXAException(XAException.XAER_RMFAIL, null, sqlex);
			}
	
			/*
			 * Change state and return appropriately.
			 */
			if( onePhase ) {
				// Decrement the in-progress counter only when this resource still owns the xid, so
				// a repeated or foreign call cannot push it below the number actually started.
				if( currentXid != null && currentXid.equals(xid) ) {
					currentXid = null;
					currentState = IDLE;
					physicalConnection.globalTransactionsInProgress--;
				}
					
				return XA_RDONLY;
			}
			currentState = PREPARED;
			return XA_OK;
		}
	}
	
	/**
	 * Commit the requested transaction.
	 * @param xid Transaction ID for which to commit
	 * @param onePhase Use one phase commit?
	 */
	public void commit( javax.transaction.xa.Xid xid, boolean onePhase )
			throws XAException {
		try {
			if( this.trace != null && 
					(this.trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0 )
				this.trace.traceEntry(this, "commit",
					trace.objToString(xid) + ", " + onePhase
				);
			xaRMCommit(xid, onePhase);
		}
		
		/*
		 * Warning: if an XAException is thrown, we *do not* disconnect the 
		 * connection.
		 */
		catch( XAException xaex ) {
			if( this.trace != null && 
					(this.trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0 )
				this.trace.traceException("commit() failed", xaex);
				
			throw xaex;
		}
		finally {
			if( this.trace != null && 
					(this.trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0 )
				this.trace.traceExit(this);
		}
	}

	/**
	 * Perform commit for XA resource.
	 * @param xid Global Transaction ID
	 * @param onePhase set to TRUE for one phase commit
	 */
	public void xaRMCommit( javax.transaction.xa.Xid xid, boolean onePhase )  
			throws XAException {
		
		// Check availability
		checkXAvailability();
		
		// Check parms
		if( xid == null )
			throwXAException(XAException.XAER_NOTA, "xa.invalidXid");

		/*
		 * Get the physical connection lock
		 */
		DRCPRequest request = this.physicalConnection.request;
		synchronized( request ) {
		
			try {
				/*
				 * Request data
				 */
				request.initRequest(DRCP_REQUEST_XA_COMMIT, 256, true);
			
				/*
				 * flags1 
				 */
				request.write(onePhase);

				/*
				 * Ignore flags2 for now
				 */
				request.write((int) 0);
	
				/*
				 * Now write the Xid
				 */
				writeTxid(request, xid);

				/*
				 * Send the request and get result
				 */
				request.finishRequest();
				request.sendRequestReadResponse(false);
			
				/* 
				 * Read reply and possible asynchronous diagnostics
				 */
				int rc = request.readByte();
				processXADiagnostics(request);

				/*
				 * Check return code from operation.  If non-zero, then
				 * throw XA exception to override.
				 */
				if( rc != 0 )
					throwXAException(XAException.XAER_RMFAIL, "xa.commitError");

			} catch( java.sql.SQLException sqlex ) {
				throwXAException(XAException.XAER_RMFAIL, null, sqlex);
			}
		}
	
		// Commit may be called for an xid this resource does not hold (for example one found by
		// recover); in that case local state and the counter stay as they are.
		if( currentXid != null && currentXid.equals(xid) ) {
			currentXid = null;
			currentState = IDLE;
			physicalConnection.globalTransactionsInProgress--;
		}
	}

	/**
	 * Rollback the XA resource associated with the given xid.
	 * @param xid Global Transaction id to rollback
	 */
	public void rollback( javax.transaction.xa.Xid xid )  
			throws XAException {
				
		try {
			if( this.trace != null && 
					(this.trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0 )
				this.trace.traceEntry(this, "rollback", this.trace.objToString(xid));

			xaRMRollback(xid);
		} catch( XAException xaex ) {
			if( this.trace != null && 
					(this.trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0 )
				this.trace.traceException("rollback() failed", xaex);

			throw xaex;
		}
		finally {
			if( this.trace != null && 
					(this.trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0 )
				this.trace.traceExit(this);
		}
	}
	
	/**
	 * Perform rollback for XA resource.
	 * @param xid Global Transaction ID
	 */
	public void xaRMRollback( javax.transaction.xa.Xid xid )
			throws XAException{
		
		// Check availability
		checkXAvailability();
		
		// Check parms
		if( xid == null )
			throwXAException(XAException.XAER_NOTA, "xa.invalidXid");

		/*
		 * Get the physical connection lock
		 */
		DRCPRequest request = this.physicalConnection.request;
		synchronized( request ) {
		
			try {
				/*
				 * Request data
				 */
				request.initRequest(DRCP_REQUEST_XA_ROLLBACK, 256, true);
			
				/*
				 * flags1 
				 */
				request.write((int) 0);

				/*
				 * Now write the Xid
				 */
				writeTxid(request, xid);

				/*
				 * Send the request and get result
				 */
				request.finishRequest();
				request.sendRequestReadResponse(false);
			
				/* 
				 * Read reply and possible asynchronous diagnostics
				 */
				int rc = request.readByte();
				processXADiagnostics(request);

				/*
				 * Check return code from operation.  If non-zero, then
				 * throw XA exception to override.
				 */
				if( rc != 0 )
					throwXAException(XAException.XAER_RMFAIL, "xa.rollbackError");

			} catch( java.sql.SQLException sqlex ) {
				throwXAException(XAException.XAER_RMFAIL, null, sqlex);
			}
		}
	
		/*
		 * Change state appropriately
		 */
		if( currentXid != null && currentXid.equals(xid) ) {
			currentXid = null;
			currentState = IDLE;
			physicalConnection.globalTransactionsInProgress--;
		}
	}

	/**
	 * Perform recovery and return the Xid's that may need recovery.  Flags
	 * determine the type of recovery operation to perform.
	 * @param flags The recovery operation to perform.
	 */
	public javax.transaction.xa.Xid[] recover( int flags ) 
			throws XAException {

		try {
			if( this.trace != null && 
					(this.trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0 )
				this.trace.traceEntry(this, "recover", Integer.toHexString(flags));

			return xaRMRecover(flags);
		} catch( XAException xaex ) {
			if( this.trace != null && 
					(this.trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0 )
				this.trace.traceException("recover() failed", xaex);

			throw xaex;
		}
		finally {
			if( this.trace != null && 
					(this.trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0 )
				this.trace.traceExit(this);
		}
	}
	
	/**
	 * Perform XA recovery for requested XA Resource
	 * @param flags Recovery flags
	 * @return Xid[] array of Xid's that may need to be recovered.
	 */
	protected javax.transaction.xa.Xid[] xaRMRecover( int flags ) 
			throws XAException {

		// Check availability
		checkXAvailability();
		
		// Check parms
		if( 	flags != TMNOFLAGS && 
					flags != TMSTARTRSCAN &&
					flags != TMENDRSCAN &&
					flags != (TMSTARTRSCAN | TMENDRSCAN) )
			throwXAException(XAException.XAER_INVAL, "xa.invalidRecoverFlags");
			
		/*
		 * Get the physical connection lock
		 */
		DRCPRequest request = this.physicalConnection.request;
		synchronized( request ) {
		
			try {
				/*
				 * Request data
				 */
				request.initRequest(DRCP_REQUEST_XA_RECOVER, 16, true);

				/*
				 * flags
				 */
				switch(flags) {
					case TMSTARTRSCAN:
						flags = 8;
						break;
					case TMENDRSCAN: 
						flags = 16;
						break;
					// Starting and ending a scan together sends both bits, 8 and 16, as 24.
					case (TMSTARTRSCAN | TMENDRSCAN):
						flags = 24;
						break;
					// TMNOFLAGS continues an existing scan and is sent as 0.
					default:
						flags = (int) 0;
				}
			
				request.write((byte) flags);

				/*
				 * Ignore other flags for now
				 */
				request.write((int) -1);

				/*
				 * Send the request and get result
				 */
				request.finishRequest();
				request.sendRequestReadResponse(false);
			
				/* 
				 * Read reply and possible asynchronous diagnostics
				 */
				int rc = request.readByte();
				processXADiagnostics(request);

				/*
				 * Check return code from operation.  If non-zero, then
				 * throw XA exception to override.
				 */
				if( rc != 0 )
					throwXAException(XAException.XAER_RMFAIL, "xa.recoverError");

				/*
				 * Process the returned xid's
				 */
				ArrayList validlist = new ArrayList();
				while( request.endOfResponse() == false ) {
					rc = request.readByte();
					// Each recovered entry must begin with the in-doubt marker byte; any other byte
					// aborts the whole scan with XAER_RMFAIL, so entries read before it are not
					// returned.
					if( rc != (byte) DRCP_RESPONSE_XA_INDOUBT_TXN) {
						throwXAException(XAException.XAER_RMFAIL, "xa.recoverError");
					} else {
						// We do nothing with this stuff at this point, but we do
						// need to read it.
						int    flags1 	= request.readInt();
						String methType = request.readString();
						String tblISO   = request.readString();
						long 	 formatID	= request.readLong();
						int    one			= request.readByte();
			
						// Get format id and xid length
						int 	formatId = request.readInt(); 		// Xid format identifier
						// Both lengths are read as single bytes, matching writeTxid, which sends
						// each array length cast to a byte.
						int 	gtrid_len= request.readByte();		// Global txid length
						int 	bqual_len= request.readByte();		// Branch qualifier length

						// Get the facts themselves
						byte[] 	gtrid = new byte[gtrid_len]; // Global transction identifier
						byte[]	bqual = new byte[bqual_len]; // Branch qualifier
						request.readByteArray(gtrid);
						request.readByteArray(bqual);
						
						// Add to list
						validlist.add(new Xid(formatId, bqual, gtrid));
					}
				}
				
				// Build an array of xids
				Xid[] cleanlist =	new Xid[validlist.size()];
				for( int i = 0; i < validlist.size(); i++ )
					cleanlist[i] = (Xid) validlist.get(i);
					
				// Return it
				return (javax.transaction.xa.Xid[]) cleanlist;
				
			} catch( java.sql.SQLException sqlex ) {
				throwXAException(XAException.XAER_RMFAIL, null, sqlex);
			}
		}

		// Not reached
		return new Xid[0];
	}
	
	/**
	 * Forget about the requested transaction.
	 * @param xid the transaction id to forget
	 */
	public void forget( javax.transaction.xa.Xid xid ) 
			throws XAException {

		try {
			if( this.trace != null && 
					(this.trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0 )
				this.trace.traceEntry(this, "forget", this.trace.objToString(xid));

			xaRMForget(xid);
		} catch( XAException xaex ) {
			if( this.trace != null && 
					(this.trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0 )
				this.trace.traceException("forget() failed", xaex);

			throw xaex;
		}
		finally {
			if( this.trace != null && 
					(this.trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0 )
				this.trace.traceExit(this);
		}
	}
	
	/**
	 * Forget about the requested transaction.
	 * @param xid the transaction id to forget about
	 */
	public void xaRMForget( javax.transaction.xa.Xid xid )
			throws XAException {
		
		// Check availability
		checkXAvailability();
		
		// Check parms
		if( xid == null )
			throwXAException(XAException.XAER_NOTA, "xa.invalidXid");

		/*
		 * Get the physical connection lock
		 */
		DRCPRequest request = this.physicalConnection.request;
		synchronized( request ) {
		
			try {
				/*
				 * Request data
				 */
				request.initRequest(DRCP_REQUEST_XA_FORGET, 256, true);
			
				/*
				 * Now write the Xid
				 */
				writeTxid(request, xid);

				/*
				 * Send the request and get result
				 */
				request.finishRequest();
				request.sendRequestReadResponse(false);
			
				/* 
				 * Read reply and possible asynchronous diagnostics
				 */
				int rc = request.readByte();
				processXADiagnostics(request);

				/*
				 * Check return code from operation.  If non-zero, then
				 * throw XA exception to override.
				 */
				if( rc != 0 )
					throwXAException(XAException.XAER_RMFAIL, "xa.forgetError");

			} catch( java.sql.SQLException sqlex ) {
				throwXAException(XAException.XAER_RMFAIL, null, sqlex);
			}
		}
	}

  /* JDBC 4.x statement events: this driver raises none, so listeners are not kept. */

  public void addStatementEventListener(javax.sql.StatementEventListener listener) {
  }

  public void removeStatementEventListener(javax.sql.StatementEventListener listener) {
  }
}
