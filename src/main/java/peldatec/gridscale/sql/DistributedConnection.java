/*
 * Builds a PoolableConnection from a persona and a socket; close only defers to the parent.
 */
package peldatec.gridscale.sql;

import java.sql.SQLException;

import peldatec.gridscale.drcp.DRCPSocket;

public class DistributedConnection extends PoolableConnection
{
    public DistributedConnection(DriverPersona persona, DRCPSocket socket) throws SQLException
    {
        super(persona, socket);
    }

    public void close() throws SQLException
    {
        super.close();
    }
}
