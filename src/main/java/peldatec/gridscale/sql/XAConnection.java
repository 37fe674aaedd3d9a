/*
 * Wraps a Connection as a javax.sql.XAConnection, with all behaviour coming from PooledConnection.
 */
package peldatec.gridscale.sql;

/**
 * An XAConnection via Gridscale.
 */
public class XAConnection extends PooledConnection
    implements javax.sql.XAConnection
{
    public XAConnection(Connection c) {
        super(c);
    }
}
