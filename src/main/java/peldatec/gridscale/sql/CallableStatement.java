/*
 * Gives a prepared statement the java.sql.CallableStatement type; the constructor passes every
 * argument straight to PreparedStatement.
 */
package peldatec.gridscale.sql;

import java.sql.SQLException;

public class CallableStatement extends PreparedStatement
    implements java.sql.CallableStatement
{
    protected CallableStatement(DriverPersona dp, Connection c, String p,
				int resultSetType,
				int resultSetConcurrency, int holdability)
	throws SQLException
    {
	super(dp, c, p, resultSetType, resultSetConcurrency, holdability);
    }
}
