package peldatec.gridscale.sql;

import java.sql.SQLException;

import peldatec.gridscale.drcp.DRCPSocket;
import peldatec.gridscale.drcp.DRCPTrace;

/**
 * Logical connection handed out by a pooled connection. Closing it notifies the pool and does not
 * close the socket here. Tracing uses bit 0x10.
 */
public class TracedPoolableConnection extends TracedConnection
{
  /**
   * The pooled connection this logical connection belongs to
   */
  protected PooledConnection logicalConnection = null;

  /**
   * Constructor.
   */
  public TracedPoolableConnection(DriverPersona drvPersona,
                                  DRCPSocket socket,
                                  DRCPTrace connTrace)
    throws SQLException 
  {
    super(drvPersona, socket, connTrace);
  }

  /**
   * Closes this logical connection by notifying the pooled connection
   * it belongs to.
   *
   * @exception SQLException SQL error processing this request.
   */
  public void close()
    throws SQLException
  {
    try {
      // Output trace information
      if((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION)
         != 0)
        trace.traceEntry(this, "close", null);
      // Only the owning pooled connection is notified. The close of the underlying connection from
      // the superclass is never called.
      handleLogicalClose();
    }
    catch (SQLException sqle) {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION)
          != 0)
        trace.traceException("close() failed", sqle);
      throw sqle;
    }
    catch (Throwable t) {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION)
          != 0)
        trace.traceException("close() failed", t);
      // Non-SQL throwables are wrapped so close only ever throws SQLException.
      throw SQLErrors.buildSQLException(t);
    }
    finally {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION)
          != 0)
        trace.traceExit(this);
    }
  }

  /**
   * Notify the logical connection that a close call was made
   */
  protected void handleLogicalClose()
    throws SQLException
  {
    // A connection never attached to a pool ignores close here.
    if (logicalConnection != null)
      logicalConnection.sendCloseNotification();
  }
  
  /**
   * Report an error on this connection to the pooled connection
   * 
   * @param excp - SQLException
   */
  public void closeOnException(SQLException excp)
    throws SQLException
  {
    // With no owning pooled connection the error is silently dropped and nothing is closed.
    if (logicalConnection != null) {
      logicalConnection.sendErrorNotification(excp);
    }
  }

  /**
   * Set the pooled connection associated with this logical connection
   * 
   * @param pooledConn - Pooled connection
   */
  void setLogicalConnection(PooledConnection pooledConn)
  {
    // Package-private so only classes in this package can attach or detach the owner; passing null
    // detaches it.
    logicalConnection = pooledConn;
  }
}
