/*
 * Hands out pooled connections by opening a connection with the given credentials, or the data
 * source's stored ones, and wrapping it in a PooledConnection.
 */
package peldatec.gridscale.sql;

import java.sql.SQLException;

public class ConnectionPoolDataSource extends DataSource implements javax.sql.ConnectionPoolDataSource
{
    public javax.sql.PooledConnection getPooledConnection() throws SQLException
    {
	return getPooledConnection(userName, password);
    }

    public javax.sql.PooledConnection getPooledConnection(String user, String password) throws SQLException
    {
	Connection connection = getConnection(user, password, 2);
	return new PooledConnection(connection);
    }
}
