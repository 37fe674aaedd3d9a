package peldatec.gridscale.sql.types;

import java.sql.Types;

/**
 * SQL Type implementation for the DBCLOB type. 
 * See <code>DRCPClobType</code> for more information.
 * 
 */
public class DRCPDBClobType extends DRCPClobType {
    
    public int getDRCPType() {
        return DRCP_SQL_TYPE_DBCLOB;
    }

    public int getSQLType() {
        // Reported to JDBC as a plain CLOB; only the DRCP code and type name differ from the
        // parent.
        return Types.CLOB;
    }
    
    /** Returns the string "DBCLOB" */
    public String getTypeName() {
        return "DBCLOB";
    }
}
