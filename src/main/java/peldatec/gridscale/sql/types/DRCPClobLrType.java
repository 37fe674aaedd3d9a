package peldatec.gridscale.sql.types;

import java.sql.SQLException;

import peldatec.gridscale.drcp.DRCPRequest;

/**
 * This is essentially the same as ClobType but the data isn't actually read
 * when the resultset data is read.
 * 
 */
public class DRCPClobLrType extends DRCPClobType {
    
    /**
     * Always returns null: the CLOB content is not read together with the result set row.
     */
    public Object readData(DRCPRequest req) throws SQLException {     
        return null;
    } 
}
