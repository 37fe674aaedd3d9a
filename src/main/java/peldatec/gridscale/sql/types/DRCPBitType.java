/*
 * Maps a BIT column to Boolean. On the wire it is one byte, read as false only when zero and
 * written as 1 or 0. The numeric getters return 1 for Boolean.TRUE and 0 otherwise, and getString
 * gives "true" or "false". convertObject turns strings and numbers into the Boolean that writeData
 * expects, treating zero as false and any other number as true.
 */
package peldatec.gridscale.sql.types;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Types;

import peldatec.gridscale.drcp.DRCPRequest;
import peldatec.gridscale.sql.DRCPType;
import peldatec.gridscale.sql.SQLErrors;
import peldatec.gridscale.sql.Warnable;

public class DRCPBitType extends DRCPType
{
  public String getClassName() 
  {
    return "java.lang.Boolean";
  }

  public int getDRCPType() 
  {
    return DRCP_SQL_TYPE_BIT;
  }

  public int getSQLType() 
  {
    return Types.BIT;
  }

  public String getTypeName() 
  {
    return "BIT";
  }

  public Object readData(DRCPRequest req)
    throws SQLException
  {
    return req.readByte() == 0 ? Boolean.FALSE : Boolean.TRUE;
  }
  
  public void writeData(DRCPRequest req, Object data, int byteLength, int charLength)
    throws SQLException
  {
    req.write(((Boolean) data).booleanValue() ? (byte) 1 : (byte) 0);
  }

  public BigDecimal getBigDecimal(Warnable warn, Object data, int scale)
    throws SQLException
  {
    // The test compares by identity with Boolean.TRUE, so the value must be that shared instance.
    // readData and convertObject only ever return Boolean.TRUE or Boolean.FALSE, and the other
    // getters rely on the same rule.
    BigDecimal big = BigDecimal.valueOf((data == Boolean.TRUE) ? 1 : 0);
    if (scale >= 0)
      big = persona.setDecimalScale(big, scale);
    return big;
  }

  public boolean getBoolean(Warnable warn, Object data)
    throws SQLException
  {
    return ((Boolean) data).booleanValue();
  }

  public byte getByte(Warnable warn, Object data)
    throws SQLException
  {
    return (data == Boolean.TRUE) ? (byte) 1 : (byte) 0;
  }

  public double getDouble(Warnable warn, Object data)
    throws SQLException
  {
    return (data == Boolean.TRUE) ? 1D : 0D;
  }

  public float getFloat(Warnable warn, Object data)
    throws SQLException
  {
    return (data == Boolean.TRUE) ? 1F : 0F;
  }

  public int getInt(Warnable warn, Object data)
    throws SQLException
  {
    return (data == Boolean.TRUE) ? 1 : 0;
  }
  
  public long getLong(Warnable warn, Object data)
    throws SQLException
  {
    return (data == Boolean.TRUE) ? 1L : 0L;
  }

  public short getShort(Warnable warn, Object data)
    throws SQLException
  {
    return (data == Boolean.TRUE) ? (short) 1 : (short) 0;
  }

  public String getString(Warnable warn, Object data)
    throws SQLException
  {
    return data.toString();
  }

  /**
   * convertObject compares against this with compareTo, which ignores scale, so 0, 0.0 and 0.00
   * all count as zero.
   */
  static BigDecimal zero = new BigDecimal(0.0);

  public Object convertObject(Warnable warn, Object data)
    throws SQLException
  {
    if (data instanceof String)
      {
	// The listed words map to TRUE regardless of case, so " Yes " becomes TRUE after trimming.
	String v = ((String) data).trim();
	if (v.equalsIgnoreCase("true") ||
	    v.equalsIgnoreCase("t") ||
	    v.equalsIgnoreCase("y") ||
	    v.equalsIgnoreCase("yes"))
	  return Boolean.TRUE;
	try
	  {
	    // Other text is tried as a base-10 integer: "42" gives TRUE and "0" gives FALSE. Anything
	    // unparsable, such as "false", "no" or "1.5", falls through to FALSE.
	    return (Long.parseLong(v, 10) == 0) ? Boolean.FALSE : Boolean.TRUE;
	  }
	catch (NumberFormatException e) {}
	return Boolean.FALSE;
      }
    else if (data instanceof BigDecimal) 
      {
	return ((BigDecimal) data).compareTo(zero) == 0 ? Boolean.FALSE : Boolean.TRUE;
      }
    else if (data instanceof Boolean)
      return ((Boolean) data).booleanValue() ? Boolean.TRUE : Boolean.FALSE;
    else if (data instanceof Byte)
      return (((Byte) data).byteValue() == 0) ? Boolean.FALSE : Boolean.TRUE;
    else if (data instanceof Short)
      return (((Short) data).shortValue() == 0) ? Boolean.FALSE : Boolean.TRUE;
    else if (data instanceof Integer)
      return (((Integer) data).intValue() == 0) ? Boolean.FALSE : Boolean.TRUE;
    else if (data instanceof Long)
      return (((Long) data).longValue() == 0) ? Boolean.FALSE : Boolean.TRUE;
    else if (data instanceof Float)
      return (((Float) data).floatValue() == 0) ? Boolean.FALSE : Boolean.TRUE;
    else if (data instanceof Double)
      return (((Double) data).doubleValue() == 0) ? Boolean.FALSE : Boolean.TRUE;
    // Only types outside the checks above, such as a Date, reach this error, with SQLState HY010.
    SQLErrors.throwSQLException ("statement.unconvObjectType", data.getClass() + " -> " + "bit", "HY010");
    return null;
  }
}
