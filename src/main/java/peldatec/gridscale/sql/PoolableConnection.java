/*
 * Connection over a physical socket whose close and error handling are passed on as notifications
 * to an attached pooled connection instead of being handled here; until setLogicalConnection
 * attaches one, close and closeOnException do nothing.
 */
package peldatec.gridscale.sql;

import java.sql.SQLException;

import peldatec.gridscale.drcp.DRCPSocket;

public class PoolableConnection extends Connection{
	
	/****************************** Attributs ********************************/ 
	
	
	protected PooledConnection logicalConnection = null;
	

	/****************************** Constructeurs ********************************/
	    
    
    /** Constructeur
     * @param persona        Persona (environnement)                      
     * @param socket         Connexion physique           
     */
    public PoolableConnection(DriverPersona persona,DRCPSocket socket) throws SQLException
    {
    	super(persona,socket);       
    }
    
   
    /**
     * Method that close the instance.
     * @exception SQLException
     */
    @Override
    public void close() throws SQLException
    {
    	// With no attached pooled connection, close has no effect at all.
    	if (logicalConnection != null){
            logicalConnection.sendCloseNotification();
    	}
    }
    
    /**
     * Passes the caller's exception on to the pooled connection.
     */
    public void closeOnException(SQLException e) throws SQLException
    {
    	if (logicalConnection != null){
            logicalConnection.sendErrorNotification(e);
    	}
    }
    
    /**
     * Must run before close or closeOnException for their notifications to be sent.
     */
    void setLogicalConnection(PooledConnection logicalConnection) {
    	this.logicalConnection = logicalConnection;
    }
      
    
}
