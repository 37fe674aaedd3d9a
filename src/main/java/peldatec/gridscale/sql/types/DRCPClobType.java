/*
 * Holds CLOB values as the driver's own Clob built from a char array and moves them through
 * DRCPRequest. readData reads an int character count followed by UTF-8 character data. writeData
 * accepts either the driver's Clob or any other java.sql.Clob. The getters read values back only
 * through the java.sql.Clob interface, so they also work on Clob implementations supplied by
 * callers.
 */
package peldatec.gridscale.sql.types;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Reader;
import java.sql.SQLException;
import java.sql.Types;

import peldatec.gridscale.drcp.DRCPRequest;
import peldatec.gridscale.sql.Clob;
import peldatec.gridscale.sql.DRCPType;
import peldatec.gridscale.sql.SQLErrors;
import peldatec.gridscale.sql.Warnable;

/**
 * SQL Type implementation for the CLOB type. Values are represented by instances
 * of <code>peldatec.gridscale.sql.Clob</code>.
 * 
 */
public class DRCPClobType extends DRCPType {
    
    /** Returns the string java.sql.Clob */
    public String getClassName() {
        return "java.sql.Clob";
    }
    
    public int getDRCPType() {
        return DRCP_SQL_TYPE_CLOB;
    }

    public int getSQLType() {
        return Types.CLOB;
    }
    
    /** Returns the string CLOB */
    public String getTypeName() {
        return "CLOB";
    }
    
    /** 
     * Reads a value from the specified request and returns it as as a <code>peldatec.gridscale.sql.Clob</code>.
     */
    public Object readData(DRCPRequest req) throws SQLException {     
        int length = req.readInt();
        // A negative count is rejected before anything is allocated; a count of 0 yields an empty
        // Clob.
        if (length < 0) {
            throw new SQLException("Invalid CLOB length: " + length);
        }
        // The count is used as a number of chars, not bytes: it sizes the array that
        // readUTF8CharData fills.
        char[] cvals = new char[length];
        req.readUTF8CharData(cvals);
        return new Clob(cvals);
    } 
    
    /** Writes out a value to the specified request. The data parameter should be a <code>java.sql.Clob</code>. */
    public void writeData(DRCPRequest req, Object data, int index, int length) throws SQLException {     
        // The driver's own Clob is written straight from its raw char contents, with no String
        // copy in between.
        if (data instanceof Clob) {
            Clob str = (Clob) data;
            int len = (int) str.length();
            req.write(str.getRawContents(), len);
        } else if (data instanceof java.sql.Clob) {
            java.sql.Clob xstr = (java.sql.Clob) data;
            int len = (int) xstr.length();
            
            // Other Clob implementations are copied out as one String; JDBC Clob positions start
            // at 1, and a length of 0 writes an empty string without calling getSubString.
            if (len <= 0) {
                req.write("");
            } else {
                String s  = xstr.getSubString(1, len);
                if (s == null) s = "";
                req.write(s);
            }
        }
    }
    
    public InputStream getAsciiStream(Warnable warner, 
    		Object contents) throws SQLException {  
        return ((java.sql.Clob) contents).getAsciiStream();
    }      

    public InputStream getBinaryStream(Warnable warner, Object contents) throws SQLException {
        switch (persona.getDriverType()) {  
        // For this driver type the whole text is encoded with the platform default charset; other
        // driver types use the inherited behaviour.
        case JDBC_DRIVER_DB2_TYPE2:
            String cstr = getString(warner, contents);
            return new java.io.ByteArrayInputStream(cstr.getBytes());
        default:
            return super.getBinaryStream(warner, contents);
        }
    }

    public Reader getCharacterStream(Warnable warner, Object contents) throws SQLException {
        return ((java.sql.Clob) contents).getCharacterStream();
    }      
    
    public String getString(Warnable warner, Object contents) throws SQLException {
        java.sql.Clob xstr = (java.sql.Clob) contents;
        int len = (int) xstr.length();
        // Positions start at 1, so (1, len) covers the whole value.
        return xstr.getSubString(1, len);
    }

    public Object convertObject(Warnable warner, Object x) throws SQLException {
        // Any java.sql.Clob passes through unchanged; a String is copied into a new Clob of its
        // chars; any other type is reported with SQLState HY010.
        if (x instanceof java.sql.Clob) {
            return x;
        } else if (x instanceof String) {
            char[] chars = ((String) x).toCharArray();
            return new Clob(chars);
        } else {
            SQLErrors.throwSQLException("statement.unconvObjectType", x.getClass() + " -> Clob",
            	"HY010");
            return null;
        }
    }
}
