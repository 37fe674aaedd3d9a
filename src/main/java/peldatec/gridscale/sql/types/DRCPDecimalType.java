/*
 * Maps DECIMAL values, held as BigDecimal, between DRCPRequest text and the JDBC getters. Incoming
 * strings go through normalizeBigDecimalString, which rewrites comma-decimal notation before
 * parsing, and outgoing values are sent as toString text. The byte, short, int and long getters
 * range-check against static BigDecimal bounds, report out-of-range values as precision loss with
 * SQLState 22003, and add a warning through the Warnable when a fraction is dropped. Double and
 * float are only range-checked. convertObject turns strings, booleans and boxed numbers into
 * BigDecimal for writing.
 */
package peldatec.gridscale.sql.types;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Types;
import java.text.NumberFormat;

import peldatec.gridscale.drcp.DRCPRequest;
import peldatec.gridscale.sql.DRCPType;
import peldatec.gridscale.sql.SQLErrors;
import peldatec.gridscale.sql.Warnable;

/**
 * SQL Type implementation for the DECIMAL type. Values are represented by
 * instances of <code>java.math.BigDecimal</code>.
 * 
 */
public class DRCPDecimalType extends DRCPType {
    
    public static String normalizeBigDecimalString(String s) {
    	/*
    	 * A string containing ',' uses it as the decimal separator and '.'
    	 * as the thousands separator. Remove the thousands separators and
    	 * turn the decimal separator into '.'.
    	 */
    	int commaIndex = s.indexOf(',');
    	// Text without a comma is returned unchanged, so '1.234' keeps its dot as a decimal point;
    	// with a comma, '1.234,56' becomes '1234,56' and then '1234.56'.
    	if (commaIndex < 0) return s;

    	int thousandsIndex = s.indexOf('.');
    	// Each pass removes the first remaining '.' until none are left.
    	while (thousandsIndex >= 0) {
    		s = s.substring(0, thousandsIndex) + s.substring(thousandsIndex + 1);
    		thousandsIndex = s.indexOf('.');
    	}
    	
    	return s.replace(',', '.');
    }
    
    /** Returns the string java.math.BigDecimal */
    public String getClassName() {
        return "java.math.BigDecimal";
    }

    public int getDRCPType() {
        return DRCP_SQL_TYPE_DECIMAL;
    }
    
    public int getSQLType() {
        return Types.DECIMAL;
    }

    /** Returns the string DECIMAL */
    public String getTypeName() {
        return "DECIMAL";
    }
    
    /** Reads a value from the specified request. */
    public Object readData(DRCPRequest req) throws SQLException {
        // Every incoming value is normalized first, so text in either notation parses; malformed
        // text makes the BigDecimal constructor throw NumberFormatException.
        return new BigDecimal(normalizeBigDecimalString(req.readString()));
    } 
    
    /** Writes a value to the specified request. */
    public void writeData(DRCPRequest req, Object data, int index, int length) throws SQLException {
        // For a BigDecimal this is its toString form, which can use exponent notation such as
        // '1E+3'.
        req.write(data.toString());
    }
    
    private void generateTruncateWarning(Warnable warner, 
    		BigDecimal id) {
    	// compareTo ignores scale, so 12.00 equals 12 and adds no warning, while 12.5 differs from
    	// 12 and adds one.
    	if (id.compareTo(new BigDecimal(id.toBigInteger())) != 0) {
    		warner.addWarning(new SQLWarning(persona.getString("resultset.decimalTruncated")));
    	}
    }
    
    public BigDecimal getBigDecimal(Warnable warner, Object contents, int scale) throws SQLException {
        BigDecimal bd = (BigDecimal) contents;

        // A negative scale returns the value as held; a scale of 0 or more is applied through the
        // persona.
        if (scale >= 0) {
            bd = persona.setDecimalScale(bd, scale);
        }
        
        return bd;
    }
    
    /**
     * Because compareTo ignores scale, 0.00 also counts as zero and gives false; any other value,
     * even 0.001, gives true.
     */
    static BigDecimal zero = new BigDecimal(0.0);
    public boolean getBoolean(Warnable warner, Object contents) throws SQLException {
        BigDecimal bd = (BigDecimal) contents;
        return bd.compareTo(zero) != 0;
    }
    
    static BigDecimal minbyte = new BigDecimal(Byte.MIN_VALUE);
    static BigDecimal maxbyte = new BigDecimal(Byte.MAX_VALUE);
    public byte getByte(Warnable warner, Object contents) throws SQLException {
        BigDecimal bd = (BigDecimal) contents;
   
        // The bounds are checked before byteValue, which would wrap silently: 130 exceeds 127 and
        // is reported, while 12.7 passes, warns about truncation and returns 12.
        if (bd.compareTo(maxbyte) > 0 || bd.compareTo(minbyte) < 0) {
            SQLErrors.throwSQLException("resultset.precisionLoss", bd.toString() + " -> byte", "22003");
        }
        
        generateTruncateWarning(warner, bd);
        return bd.byteValue();
    }    
     
    /**
     * -Double.MAX_VALUE is the most negative finite double, so values past either bound are
     * reported instead of becoming infinity; rounding inside the range adds no warning.
     */
    static BigDecimal mindbl = new BigDecimal(-Double.MAX_VALUE);
    static BigDecimal maxdbl = new BigDecimal(Double.MAX_VALUE);   
    public double getDouble(Warnable warner, Object contents) throws SQLException {
        BigDecimal bd = (BigDecimal) contents;  
        
        if (bd.compareTo(maxdbl) > 0 || bd.compareTo(mindbl) < 0) {
            SQLErrors.throwSQLException("resultset.precisionLoss", bd.toString() + " -> double", "22003");
        }
        
        return bd.doubleValue();
    }
    
    /**
     * Same bound check against the finite float range; precision lost by rounding to float is not
     * warned about.
     */
    static BigDecimal minflt = new BigDecimal(-Float.MAX_VALUE);
    static BigDecimal maxflt = new BigDecimal(Float.MAX_VALUE);
    public float getFloat(Warnable warner, Object contents) throws SQLException {
        BigDecimal bd = (BigDecimal) contents;    
        
        if (bd.compareTo(maxflt) > 0 || bd.compareTo(minflt) < 0) {
            SQLErrors.throwSQLException("resultset.precisionLoss", bd.toString() + " -> float", "22003");
        }
        
        return bd.floatValue();
    }
    
    static BigDecimal minint = new BigDecimal(Integer.MIN_VALUE);
    static BigDecimal maxint = new BigDecimal(Integer.MAX_VALUE);
    public int getInt(Warnable warner, Object contents) throws SQLException {
        BigDecimal bd = (BigDecimal) contents;  
        
        // 2147483648 exceeds the int bound and is reported; -7.9 passes, warns, and returns -7
        // because intValue drops the fraction toward zero.
        if (bd.compareTo(maxint) > 0 || bd.compareTo(minint) < 0) {
            SQLErrors.throwSQLException("resultset.precisionLoss", bd.toString() + " -> int", "22003");
        }   
        generateTruncateWarning(warner, bd);
        return bd.intValue();
    }
   
    static BigDecimal minlong = new BigDecimal(Long.MIN_VALUE);
    static BigDecimal maxlong = new BigDecimal(Long.MAX_VALUE);
    public long getLong(Warnable warner, Object contents) throws SQLException{
        BigDecimal bd = (BigDecimal) contents;
                
        // Values such as 2 to the power 63 exceed the long bound and are reported; in-range
        // fractions warn and are truncated toward zero.
        if (bd.compareTo(maxlong) > 0 || bd.compareTo(minlong) < 0) {
            SQLErrors.throwSQLException("resultset.precisionLoss", bd.toString() + " -> long", "22003");
        }
        
        generateTruncateWarning(warner, bd);
        return bd.longValue();
    }
    
    static BigDecimal minshort = new BigDecimal(Short.MIN_VALUE);
    static BigDecimal maxshort = new BigDecimal(Short.MAX_VALUE);
    public short getShort(Warnable warner, Object contents) throws SQLException {
        BigDecimal bd = (BigDecimal) contents;
        
        // Bounds are -32768 to 32767; 40000 is reported, while 5.5 warns and returns 5.
        if (bd.compareTo(maxshort) > 0 || bd.compareTo(minshort) < 0) {
            SQLErrors.throwSQLException("resultset.precisionLoss", bd.toString() + " -> short", "22003");
        }
        
        generateTruncateWarning(warner, bd);
        return bd.shortValue();
    }
    
    public String getString(Warnable warner, Object contents) throws SQLException {
        return contents.toString();
    }
    
    public Object convertObject(Warnable warner, Object x) throws SQLException {
        if (x instanceof String) {
            String s = (String) x;
            try {
                // Standard BigDecimal syntax is tried first. Only for this driver type does text
                // such as '1,5' fall back to default-locale NumberFormat parsing, which under a
                // comma-decimal locale gives 1.5. The fallback result goes through double, so the
                // BigDecimal carries that double's exact binary value.
                return new BigDecimal(s.trim());
            } catch (Exception e) {
            	
            	/* Fall back to locale-aware number parsing. */
            	if (persona.getDriverType() == JDBC_DRIVER_DB2_TYPE2) {
            		try {
                		NumberFormat nf = NumberFormat.getInstance();
                		Number n = nf.parse(s);
                		return new BigDecimal(n.doubleValue());
            		} catch (Exception e2) {
            			SQLErrors.throwSQLException("resultset.notConvertable", "'" + s + "' -> bigdecimal, " + e2, null);
            		}
            	} else {
            		SQLErrors.throwSQLException("resultset.notConvertable", "'" + s + "' -> bigdecimal, " + e, null);
            	}
            }
        } else if (x instanceof java.math.BigDecimal) {
            return x;
        } else if (x instanceof Boolean) {
            Boolean val = (Boolean) x;
            // true maps to 1 and false to 0.
            return BigDecimal.valueOf(val.booleanValue() ? 1 : 0);
        } else if (x instanceof Byte) {
            Byte v = (Byte)x;
            return BigDecimal.valueOf(v.byteValue());
        } else if (x instanceof Short) {
            Short v = (Short)x;
            return BigDecimal.valueOf(v.shortValue());
        } else if (x instanceof Integer) {
            Integer v = (Integer)x;
            return BigDecimal.valueOf(v.intValue());
        } else if (x instanceof Long) {
            Long v = (Long)x;
            return BigDecimal.valueOf(v.longValue());
        } else if (x instanceof Float) {
        	Float v = (Float) x;
        	// Going through toString gives 0.1 for 0.1f, rather than the binary expansion
        	// 0.100000001490116119384765625 that converting the float directly would produce.
        	return new BigDecimal(v.toString());
        } else if (x instanceof Double) {
        	Double  v = (Double) x;
        	return new BigDecimal(v.toString());
        }

        // Every other type, such as Character or a date value, is reported with SQLState HY010.
        SQLErrors.throwSQLException("statement.unconvObjectType", x.getClass() + " -> decimal", "HY010");
        return null;
    }
}
