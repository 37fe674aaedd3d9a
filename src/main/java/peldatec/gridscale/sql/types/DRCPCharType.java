/*
 * Maps a CHAR column, held as a String, between the DRCPRequest wire form and the JDBC getter
 * results. readData and writeData pass the String through DRCPRequest unchanged, and each getter
 * converts the held String when it is called. Numeric, boolean, date and time getters trim the
 * text before parsing. They report bad text through SQLErrors with the 'resultset.notConvertable'
 * key, and integers outside the target range with 'resultset.precisionLoss' and SQLState 22003.
 * Boolean parsing, binary streams and Character input depend on the driver type from the inherited
 * persona, so the same text can convert differently per driver.
 */
package peldatec.gridscale.sql.types;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;

import peldatec.gridscale.drcp.DRCPRequest;
import peldatec.gridscale.sql.DRCPType;
import peldatec.gridscale.sql.SQLErrors;
import peldatec.gridscale.sql.Warnable;

/**
 * SQL Type implementation for the CHAR type. Values are represented by
 * instances of <code>java.lang.String</code>.
 * 
 */
public class DRCPCharType extends DRCPType {
    
    /** Returns the string java.lang.String */
    public String getClassName() {
        return "java.lang.String";
    }

    public int getDRCPType() {
        return DRCP_SQL_TYPE_CHAR;
    }

    public int getSQLType() {
        return Types.CHAR;
    }

    /** Returns the string "CHAR" */
    public String getTypeName() {
        return "CHAR";
    }

    /** Reads a value from the specified request. */
    public Object readData(DRCPRequest req) throws SQLException {
        // No trimming or padding happens on read or write; the text goes through exactly as
        // DRCPRequest delivers or receives it.
        return req.readString();
    }

    /** Writes a value to the specified request. */
    public void writeData(DRCPRequest req, Object data, int scale, int precision) throws SQLException {
        req.write((String) data);
    }

    public InputStream getAsciiStream(Warnable warner, Object contents) throws SQLException {
        try {
            // US-ASCII is always available; the catch only covers the checked exception of the
            // named-charset overload, and characters that US-ASCII cannot encode come out as the
            // charset's replacement byte.
            byte[] bytes = ((String) contents).getBytes("US-ASCII");
            return new ByteArrayInputStream(bytes);
        } catch (UnsupportedEncodingException e) {
            SQLErrors.throwSQLException("resultset.notConvertable", "getAsciiStream(" + contents.getClass() + "), "
                    + e, null);
        }
        return null;
    }

    public BigDecimal getBigDecimal(Warnable warner, Object contents, int scale) throws SQLException {
        String vals = (String) contents;

        BigDecimal bd = null;
        try {
            // Trimming lets padded CHAR text such as ' 12.50 ' parse; any parse failure, including
            // empty or non-numeric text, is reported as not convertible.
            bd = new BigDecimal(vals.trim());
        } catch (Exception e) {
            SQLErrors.throwSQLException("resultset.notConvertable", "'" + vals + "' -> bigdecimal, " + e, null);
        }

        // A negative scale keeps whatever scale the text produced; a scale of 0 or more is applied
        // through the persona's setDecimalScale.
        if (scale >= 0) {
            bd = persona.setDecimalScale(bd, scale);
        }

        return bd;
    }    
    
    public InputStream getBinaryStream(Warnable warner, Object contents) throws SQLException {
        switch (persona.getDriverType()) {  
        case JDBC_DRIVER_DB2_TYPE2:        
            // For this driver type the full untrimmed string is encoded with the platform default
            // charset; every other driver type uses the inherited behaviour.
            String cstr = getString(warner, contents);
            return new java.io.ByteArrayInputStream(cstr.getBytes());
        default:
            return super.getBinaryStream(warner, contents);
        }
    }
    
    public boolean getBoolean(Warnable warner, Object contents) throws SQLException {
        String v = ((String) contents).trim();
        switch (persona.getDriverType()) {    
        case JDBC_DRIVER_DB2_TYPE2:
            // Only 'true' in any case or exactly '1' is true here; '2', 'yes', 'y' and everything
            // else give false.
            if (v.equalsIgnoreCase("true") || v.equals("1")) {
                return true;
            } else {
                return false;
            }
        case JDBC_DRIVER_DB2_JCC:
        case JDBC_DRIVER_DB2_JCC_TYPE2:
            // The test is inverted for these drivers: anything other than 'false' in any case or
            // '0' is true, so empty text or 'abc' yields true.
            if (!(v.equalsIgnoreCase("false") || v.equals("0"))) {
                return true;
            } else {
                return false;
            }
        default:
            // Word forms are checked first; otherwise the text must parse as a base-10 long, where
            // 0 is false and any other number true, e.g. '5' gives true, while '1.5', 'no' or
            // empty text fail the parse and give false.
            if (v.equalsIgnoreCase("true") || v.equalsIgnoreCase("t") || v.equalsIgnoreCase("y")
                    || v.equalsIgnoreCase("yes")) {
                return true;
            }
            try {
                long l = Long.parseLong(v, 10);
                if (l == 0) {
                    return false;
                }
            } catch (NumberFormatException e) {
                return false;
            }
            return true;
        }
    }

    public byte getByte(Warnable warner, Object contents) throws SQLException {
        String vals = (String) contents;
        long v;
        try {
            String v2 = vals.trim();
            // Parsing as long first tells out-of-range numbers apart from non-numbers: '300'
            // parses but exceeds 127, so it is reported as precision loss with 22003 rather than
            // as not convertible.
            v = Long.parseLong(v2, 10);
            if (v < Byte.MIN_VALUE || v > Byte.MAX_VALUE) {
                SQLErrors.throwSQLException("resultset.precisionLoss", "'" + vals + "' -> byte", "22003");
            }
        } catch (NumberFormatException e) {
            SQLErrors.throwSQLException("resultset.notConvertable", "'" + vals + "' -> byte, " + e, null);
            return 0;
        }
        return (byte) v;
    }

    public Reader getCharacterStream(Warnable warner, Object contents) throws SQLException {
        // The reader streams the whole value as held, trailing padding included.
        return new StringReader((String) contents);
    }

    public Date getDate(Warnable warner, Object contents, Calendar cal) throws SQLException {
        String vals = (String) contents;
        try {
            // Date.valueOf accepts only the JDBC date escape format; its IllegalArgumentException
            // is turned into a not-convertible error.
            return Date.valueOf(vals.trim());
        } catch (Exception e) {
            SQLErrors.throwSQLException("resultset.notConvertable", "'" + vals + "' -> date, " + e, null);
            return null;
        }
    }

    public double getDouble(Warnable warner, Object contents) throws SQLException {
        String vals = (String) contents;
        try {
            // Double.parseDouble also accepts forms such as '1e3' and 'NaN'.
            return Double.parseDouble(vals.trim());
        } catch (NumberFormatException e) {
            SQLErrors.throwSQLException("resultset.notConvertable", "'" + vals + "' -> double, " + e, null);
            return 0;
        }
    }

    public float getFloat(Warnable warner, Object contents) throws SQLException {
        String vals = (String) contents;
        try {
            return Float.parseFloat(vals.trim());
        } catch (NumberFormatException e) {
            SQLErrors.throwSQLException("resultset.notConvertable", "'" + vals + "' -> float, " + e, null);
            return 0;
        }
    }

    public int getInt(Warnable warner, Object contents) throws SQLException {
        String vals = (String) contents;
        long v;
        try {
            String v2 = vals.trim();
            // Same approach as getByte with int bounds; text beyond the long range, such as twenty
            // digits, already fails parseLong and is reported as not convertible rather than as
            // precision loss.
            v = Long.parseLong(v2, 10);
            if (v < Integer.MIN_VALUE || v > Integer.MAX_VALUE) {
                SQLErrors.throwSQLException("resultset.precisionLoss", "'" + vals + "' -> int", "22003");
            }
        } catch (NumberFormatException e) {
            SQLErrors.throwSQLException("resultset.notConvertable", "'" + vals + "' -> int, " + e, null);
            return 0;
        }
        return (int) v;
    }

    public long getLong(Warnable warner, Object contents) throws SQLException {
        String vals = (String) contents;
        try {
            // There is no separate range check: a value outside the long range surfaces as
            // NumberFormatException and is reported as not convertible.
            return Long.parseLong(vals.trim(), 10);
        } catch (NumberFormatException e) {
            SQLErrors.throwSQLException("resultset.notConvertable", "'" + vals + "' -> long, " + e, null);
            return 0;
        }
    }

    public short getShort(Warnable warner, Object contents) throws SQLException {
        String vals = (String) contents;
        long v;
        try {
            String v2 = vals.trim();
            // Same approach as getByte with bounds -32768 to 32767, so '40000' is reported as
            // precision loss.
            v = Long.parseLong(v2, 10);
            if (v < Short.MIN_VALUE || v > Short.MAX_VALUE) {
                SQLErrors.throwSQLException("resultset.precisionLoss", "'" + vals + "' -> short", "22003");
            }
        } catch (NumberFormatException e) {
            SQLErrors.throwSQLException("resultset.notConvertable", "'" + vals + "' -> short, " + e, null);
            return 0;
        }

        return (short) v;
    }

    public String getString(Warnable warner, Object contents) throws SQLException {
        // The value is returned untrimmed, so CHAR padding is kept.
        return (String) contents;
    }

    public Time getTime(Warnable warner, Object contents, Calendar cal) throws SQLException {
        String vals = (String) contents;
        try {
            // Parsing is delegated to DRCPTimeType.parseTime so that this type accepts the same
            // text as the TIME type; any exception it raises becomes a not-convertible error.
            return DRCPTimeType.parseTime(vals.trim());
        } catch (Exception e) {
            SQLErrors.throwSQLException("resultset.notConvertable", "'" + vals + "' -> time, " + e, null);
            return null;
        }
    }

    public Timestamp getTimestamp(Warnable warner, Object contents, Calendar cal) throws SQLException {
        String vals = (String) contents;
        try {
            // Delegates to DRCPTimeStampType.parseTimestamp in the same way, wrapping any
            // exception as not convertible.
            return DRCPTimeStampType.parseTimestamp(vals.trim());
        } catch (Exception e) {
            SQLErrors.throwSQLException("resultset.notConvertable", "'" + vals + "' -> timestamp, " + e, null);
            return null;
        }
    }

    public Object convertObject(Warnable warner, Object x) throws SQLException {
        // Strings pass through unchanged; numbers, booleans and JDBC date and time values become
        // their toString text, e.g. Boolean.TRUE becomes 'true' and a BigDecimal may come out in
        // exponent form such as '1E+3'.
        if (x instanceof String) {
            return x;
        } else if (x instanceof java.math.BigDecimal || x instanceof Boolean || x instanceof Integer
                || x instanceof Long || x instanceof Float || x instanceof Double || x instanceof Short
                || x instanceof Byte || x instanceof java.sql.Date || x instanceof java.sql.Time
                || x instanceof java.sql.Timestamp) {
            return x.toString();
        } else if (x instanceof Character && persona.getDriverType() == JDBC_DRIVER_DB2_TYPE2) {
            return x.toString();
        } else {
            persona.throwConversionException(x.getClass().toString(), "char", false, true);
            return null;
        }
    }
}
