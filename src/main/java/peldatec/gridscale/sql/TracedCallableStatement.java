/*
 * Exposes a traced prepared statement through the JDBC CallableStatement interface; its
 * constructor passes the persona, connection, SQL, the three result-set settings and the tracer
 * unchanged to TracedPreparedStatement.
 */
package peldatec.gridscale.sql;

import java.sql.SQLException;

import peldatec.gridscale.drcp.DRCPTrace;

public class TracedCallableStatement extends TracedPreparedStatement
		implements java.sql.CallableStatement {

	protected TracedCallableStatement(DriverPersona target,
			peldatec.gridscale.sql.Connection conn, String sql,
			int resultSetType, int resultSetConcurrency,
			int resultSetHoldability, DRCPTrace tracer) throws SQLException {
		super(target, conn, sql, resultSetType, resultSetConcurrency,
				resultSetHoldability, tracer);
	}

}
