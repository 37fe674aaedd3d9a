/*
 * Gives a pooled distributed connection a traced close(): it delegates to handleLogicalClose from
 * the poolable base and, when the tracer's level has the TRACE_CONNECTION bit set, records entry,
 * any failure and exit around that call. A SQLException is rethrown as is, and any other throwable
 * is converted through SQLErrors.buildSQLException, so callers only ever see SQLException.
 */
package peldatec.gridscale.sql;

import java.sql.SQLException;

import peldatec.gridscale.drcp.DRCPSocket;
import peldatec.gridscale.drcp.DRCPTrace;

public class TracedDistributedConnection extends TracedPoolableConnection {

	public TracedDistributedConnection(DriverPersona persona, DRCPSocket sock,
			DRCPTrace tracer) throws SQLException {
		super(persona, sock, tracer);
	}

	public void close() throws SQLException {

		try {
			// The level is a bit mask, so this is nonzero only when the TRACE_CONNECTION bit is
			// among the set bits, whatever other trace bits are also on.
			if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0) {
				this.trace.traceEntry(this, "close", null);
			}

			super.handleLogicalClose();
		} catch (SQLException ex) {
			if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0) {
				this.trace.traceException("close() failed", ex);
			}
			throw ex;
		} catch (Throwable t) {
			if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0) {
				this.trace.traceException("close() failed", t);
			}
			throw SQLErrors.buildSQLException(t);
		} finally {
			if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0) {
				this.trace.traceExit(this);
			}
		}
	}

}
