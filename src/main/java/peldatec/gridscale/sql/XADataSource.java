/*
 * Hands out connections only as XAConnection wrappers. Both getXAConnection forms open a
 * Connection through the inherited three-argument getConnection and wrap it. The plain and pooled
 * getters, with or without credentials, refuse with an SQLException of state HY010.
 */
package peldatec.gridscale.sql;

import java.sql.SQLException;

/**
 * An XADataSource.
 */
public class XADataSource extends ConnectionPoolDataSource
    implements javax.sql.XADataSource
{
    // ================================================================
    // Interface javax.sql.XADataSource
    // ================================================================

    public javax.sql.XAConnection getXAConnection()
        throws SQLException 
    {
        // Uses the inherited userName and password fields, so these must be set before this form
        // is called.
        return getXAConnection(this.userName, this.password);
    }
    
    public javax.sql.XAConnection getXAConnection(String user, String password)
        throws SQLException 
    {
        // This call passes the extra int argument 3, unlike the two-argument getConnection
        // overridden below.
        Connection c = getConnection(user, password, 3);
        return new XAConnection(c);
    }
    
    // ================================================================
    // Face value support for javax.sql.DataSource (with Gridscale twist).
    // ================================================================
    public java.sql.Connection getConnection() 
        throws SQLException {
        SQLErrors.throwSQLException("xa.illegalConnection", "HY010");
        // Reached only if throwSQLException returns; the compiler needs a return here.
        return null; // never happens.
    }
    
    public java.sql.Connection getConnection(String user, String password)
        throws SQLException {
        // The credentials are ignored, so this form fails just like the no-argument one.
        return getConnection();
    }
    
    // ================================================================
    // Face value support for javax.sql.ConnectionPoolDataSource (with
    // Gridscale twist).
    // ================================================================
    public javax.sql.PooledConnection getPooledConnection() throws SQLException {
        SQLErrors.throwSQLException("xa.illegalConnection", "HY010");
        return null; // never happens.
    }
    
    public javax.sql.PooledConnection getPooledConnection(String user, 
                                                        String password)
        throws SQLException {
        // The credentials are ignored here too, so this fails like the no-argument getter.
        return getPooledConnection();
    }
}
