/*
 * Represents a 64-bit integer column. readData and writeData move the value as a long through a
 * DRCPRequest, and the getters turn the stored Long into other Java types for a result set. The
 * byte, short and int getters check the range first and raise SQLState 22003 rather than let the
 * cast wrap. convertObject goes the other way: it turns a caller's String, number or Boolean into
 * the Long that writeData casts its input to.
 */
package peldatec.gridscale.sql.types;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Types;

import peldatec.gridscale.drcp.DRCPRequest;
import peldatec.gridscale.sql.DRCPType;
import peldatec.gridscale.sql.SQLErrors;
import peldatec.gridscale.sql.Warnable;

public class DRCPBigIntType extends DRCPType
{
  public String getClassName() 
  {
    return "java.lang.Long";
  }

  public int getDRCPType() 
  {
    return DRCP_SQL_TYPE_BIGINT;
  }

  public int getSQLType() 
  {
    return Types.BIGINT;
  }

  public String getTypeName() 
  {
    return "BIGINT";
  }

  public Object readData(DRCPRequest req)
    throws SQLException
  {
    return new Long(req.readLong());
  }
  
  public void writeData(DRCPRequest req, Object data, int byteLength, int charLength)
    throws SQLException
  {
    // The cast is unchecked, so data must already be a Long, as convertObject produces.
    req.write(((Long) data).longValue());
  }

  public BigDecimal getBigDecimal(Warnable warn, Object data, int scale)
    throws SQLException
  {
    BigDecimal big = BigDecimal.valueOf(((Long) data).longValue());
    // A negative scale leaves the value as it is; a scale of 0 or more is applied through the
    // inherited persona.
    if (scale >= 0)
      big = persona.setDecimalScale(big, scale);
    return big;
  }

  public boolean getBoolean(Warnable warn, Object data)
    throws SQLException
  {
    // Any nonzero value is true, so -5 gives true and 0 gives false.
    return ((Long) data).longValue() != 0L;
  }

  public byte getByte(Warnable warn, Object data)
    throws SQLException
  {
    long l = ((Long) data).longValue();
    // Checking before the cast keeps a value such as 200 from turning into -56; 200 exceeds 127,
    // so the call fails with SQLState 22003 instead.
    if (l < Byte.MIN_VALUE || l > Byte.MAX_VALUE)
      SQLErrors.throwSQLException ("resultset.precisionLoss", String.valueOf (l) + " -> " + "byte", "22003");
    return (byte) l;
  }

  public double getDouble(Warnable warn, Object data)
    throws SQLException
  {
    // A double holds 53 bits of mantissa, so values beyond 2^53 come back rounded.
    return ((Long) data).doubleValue();
  }

  public float getFloat(Warnable warn, Object data)
    throws SQLException
  {
    return ((Long) data).floatValue();
  }

  public int getInt(Warnable warn, Object data)
    throws SQLException
  {
    long l = ((Long) data).longValue();
    // For example, 3000000000 exceeds 2147483647 and is refused rather than cast to a negative
    // int.
    if (l < Integer.MIN_VALUE || l > Integer.MAX_VALUE)
      SQLErrors.throwSQLException ("resultset.precisionLoss", String.valueOf (l) + " -> " + "int", "22003");
    return (int) l;
  }
  
  public long getLong(Warnable warn, Object data)
    throws SQLException
  {
    return ((Long) data).longValue();
  }

  public short getShort(Warnable warn, Object data)
    throws SQLException
  {
    long l = ((Long) data).longValue();
    if (l < Short.MIN_VALUE || l > Short.MAX_VALUE)
      SQLErrors.throwSQLException ("resultset.precisionLoss", String.valueOf (l) + " -> " + "short", "22003");
    return (short) l;
  }

  public String getString(Warnable warn, Object data)
    throws SQLException
  {
    return data.toString();
  }

  /**
   * These are the long limits as BigDecimal. convertObject uses them to range-check a BigDecimal
   * before calling longValue, which on its own would keep only the low 64 bits.
   */
  static BigDecimal minlong = new BigDecimal(Long.MIN_VALUE);
  static BigDecimal maxlong = new BigDecimal(Long.MAX_VALUE);

  public Object convertObject(Warnable warn, Object data)
    throws SQLException
  {
    if (data instanceof String)
      {
	String s = (String) data;
	try
	  {
	    // Surrounding spaces are trimmed. Text such as "12.5" or "abc" fails parsing and is
	    // reported as not convertible, with no SQLState.
	    return new Long(s.trim());
	  }
	catch (NumberFormatException nfe)
	  {
	    SQLErrors.throwSQLException ("resultset.notConvertable", "'" + s + "' -> " + "long" + ", " + nfe, null);
	  }
      }
    else if (data instanceof BigDecimal)
      {
	BigDecimal bd = (BigDecimal) data;
	// For example, 9223372036854775808 exceeds maxlong and is refused. An in-range value such as
	// 12.7 passes, and longValue drops the fraction to give 12.
	if (bd.compareTo(maxlong) > 0 || bd.compareTo(minlong) < 0)
	  SQLErrors.throwSQLException ("resultset.precisionLoss", bd.toString() + " -> " + "long", "22003");
	return new Long(bd.longValue());
      }
    else if (data instanceof Boolean)
      return new Long((((Boolean) data).booleanValue()) ? 1 : 0);
    else if (data instanceof Byte)
      return new Long(((Byte) data).byteValue());
    else if (data instanceof Short)
      return new Long(((Short) data).shortValue());
    else if (data instanceof Integer)
      return new Long(((Integer) data).intValue());
    else if (data instanceof Long)
      return data;
    else if (data instanceof Float) {
      float f = ((Float) data).floatValue();
      // The value is truncated toward zero. NaN has no long value and is refused.
      if (f < Long.MIN_VALUE || f > Long.MAX_VALUE || Float.isNaN(f))
	SQLErrors.throwSQLException ("resultset.precisionLoss", String.valueOf (f) + " -> " + "long", "22003");
      return new Long((long) f);
    }
    else if (data instanceof Double) {
      double f = ((Double) data).doubleValue();
      // This applies the same range and NaN checks as the Float branch, so 2.9 becomes 2 and -2.9
      // becomes -2.
      if (f < Long.MIN_VALUE || f > Long.MAX_VALUE || Double.isNaN(f))
	SQLErrors.throwSQLException ("resultset.precisionLoss", String.valueOf (f) + " -> " + "long", "22003");
      return new Long((long) f);
    }
    // Only types outside the checks above, such as a Date, reach this error, with SQLState HY010.
    SQLErrors.throwSQLException ("statement.unconvObjectType", data.getClass() + " -> " + "long", "HY010");
    return null;
  }
}
