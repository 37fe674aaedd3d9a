package peldatec.gridscale.sql.types;

import java.sql.Types;

/**
 * SQL Type implementation for the DATETIME type. 
 * Values are represented by instances of <code>java.sql.Timestamp</code>.
 * 
 */
public class DRCPDateTimeType extends DRCPTimeStampType {
    
    public int getDRCPType() {
        // DATETIME reuses the timestamp handling and is reported to JDBC as TIMESTAMP.
        return DRCP_SQL_TYPE_DATETIME;
    }

    public int getSQLType() {
        return Types.TIMESTAMP;
    }
    
    /** Returns the string "DATETIME" */
    public String getTypeName() {
        return "DATETIME";
    }
}
