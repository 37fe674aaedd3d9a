/*
 * Maps a double-precision column between the DRCP wire, where it travels as one double, and Java,
 * where it is held as a Double. readData and writeData move the value over a DRCPRequest. The get
 * methods turn a held Double into the type the caller asks for, rejecting values that don't fit
 * the target with SQLState 22003. convertObject turns a caller-supplied object into a Double
 * before it is written.
 */
package peldatec.gridscale.sql.types;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Types;
import java.text.NumberFormat;

import peldatec.gridscale.drcp.DRCPRequest;
import peldatec.gridscale.sql.DRCPType;
import peldatec.gridscale.sql.SQLErrors;
import peldatec.gridscale.sql.Warnable;

public class DRCPDoubleType extends DRCPType
{
	public String getClassName() { return "java.lang.Double"; }

	public int getDRCPType() { return DRCP_SQL_TYPE_DOUBLE; }
	public int getSQLType() { return Types.DOUBLE; }
	public String getTypeName() { return "DOUBLE"; }

	public Object readData(DRCPRequest r) throws SQLException
	{
		// The wire value is boxed, giving the Double that every get method below casts its
		// argument to.
		return new Double(r.readDouble());
	}
	
	public void writeData(DRCPRequest r, Object value, int size, int scale)
	throws SQLException
	{
		// value must already be a Double, as convertObject returns; any other type fails the cast
		// with a ClassCastException.
		r.write(((Double)value).doubleValue());
	}

	public BigDecimal getBigDecimal(Warnable w, Object val, int scale) 
		throws SQLException
	{
		// Building from the string form keeps the short decimal digits: 0.1 becomes BigDecimal 0.1
		// rather than the long binary expansion new BigDecimal(double) would give. A negative
		// scale leaves the scale untouched.
		BigDecimal b = new BigDecimal(val.toString());
		if (scale >= 0)
			b = persona.setDecimalScale(b, scale);
		return b;
	}

	public boolean getBoolean(Warnable w, Object val)
		throws SQLException
	{
		return (((Double) val).doubleValue() != 0.0);
	}

	public byte getByte(Warnable w, Object val)
		throws SQLException
	{
		double d = ((double) ((Double) val).doubleValue());
		// The cast truncates only after the range check, so 127.9 gives 127 and 128.0 is rejected.
		if (d < Byte.MIN_VALUE || d > Byte.MAX_VALUE)
			SQLErrors.throwSQLException("resultset.precisionLoss",
					String.valueOf(d) + " -> byte", "22003");
		return (byte)d;
	}
	
	public double getDouble(Warnable w, Object val)
		throws SQLException
	{
		return ((Double) val).doubleValue();
	}

	public float getFloat(Warnable w, Object val)
		throws SQLException
	{
		double d = ((Double) val).doubleValue();
		// The lower bound is -Float.MAX_VALUE because Float.MIN_VALUE is the smallest positive
		// float, not the most negative one.
		if (d < -Float.MAX_VALUE || d > Float.MAX_VALUE)
			SQLErrors.throwSQLException("resultset.precisionLoss",
					String.valueOf(d) + " -> float", "22003");
		return (float) d;
	}
	
	public int getInt(Warnable w, Object val)
		throws SQLException
	{
		double d = ((Double) val).doubleValue();
		if (d < Integer.MIN_VALUE || d > Integer.MAX_VALUE)
			SQLErrors.throwSQLException("resultset.precisionLoss",
					String.valueOf(d) + " -> int", "22003");
		return (int) d;
	}

	public long getLong(Warnable w, Object val)
		throws SQLException
	{
		double d = ((Double) val).doubleValue();
		if (d < Long.MIN_VALUE || d > Long.MAX_VALUE)
			SQLErrors.throwSQLException("resultset.precisionLoss",
					String.valueOf(d) + " -> long", "22003");
		return (long) d;
	}

	public short getShort(Warnable w, Object val)
		throws SQLException
	{
		double d = ((Double) val).doubleValue();
		if (d < Short.MIN_VALUE || d > Short.MAX_VALUE)
			SQLErrors.throwSQLException("resultset.precisionLoss",
					String.valueOf(d) + " -> short", "22003");
		return (short) d;
	}
	
	public String getString(Warnable w, Object val)
		throws SQLException
	{
		Double d = (Double)val;
		return d.toString();
	}

	/**
	 * These are the exact decimal bounds of the double range, used in convertObject to refuse a
	 * BigDecimal that would otherwise become infinite.
	 */
	static BigDecimal mindbl = new BigDecimal(-Double.MAX_VALUE);
	static BigDecimal maxdbl = new BigDecimal(Double.MAX_VALUE);
	public Object convertObject(Warnable cons, Object val) throws SQLException
	{
		if (val instanceof String) {
			String str = (String) val;
			try {
				// The text is trimmed first, so " 2.5 " converts to 2.5.
				return new Double(str.trim());
	        } catch (NumberFormatException e) {
                // driver type 2 falls back to locale-aware parsing
                if( persona.getDriverType() == JDBC_DRIVER_DB2_TYPE2 ) {
                    try {
	            		// This uses the default locale's NumberFormat, whose parse reads only as
	            		// much of the text as forms a number.
	            		Number num = (NumberFormat.getInstance().parse(str));
                        return new Double( num.doubleValue() );
                    } catch (Exception e1) {
				        SQLErrors.throwSQLException("resultset.notConvertable",
                                "'" + str + "' -> double, " + e1,
						         null);
                    }
                } else {
    			  	SQLErrors.throwSQLException("resultset.notConvertable",
				    		"'" + str + "' -> double, " + e, 
					    	null);
                }
	  		}
		}

		if (val instanceof BigDecimal) {
			BigDecimal bd = (BigDecimal) val;
			if (bd.compareTo(maxdbl) > 0 || bd.compareTo(mindbl) < 0)
				SQLErrors.throwSQLException("resultset.precisionLoss",
					bd + " -> double", "22003");
			return new Double(bd.doubleValue());
		}

		if (val instanceof Boolean) {
			boolean b = ((Boolean) val).booleanValue();
			// true becomes 1.0 and false becomes 0.0.
			return new Double(b ? 1 : 0);
		}
			
		if (val instanceof Byte) {
			byte b = ((Byte) val).byteValue();
			return new Double(b);
		}
		if (val instanceof Short) {
			short s = ((Short) val).shortValue();
			return new Double(s);
		}
		if (val instanceof Integer) {
			int i = ((Integer) val).intValue();
			return new Double(i);
		}
		if (val instanceof Long) {
			long l = ((Long) val).longValue();
			return new Double(l);
		}
		if (val instanceof Float) {
			float f = ((Float) val).floatValue();
			return new Double(f);
		}
		if (val instanceof Double)
			return val;
		
		// Any other type is refused with HY010; a null val fails on getClass with a
		// NullPointerException instead.
		SQLErrors.throwSQLException("statement.unconvObjectType",
			val.getClass() + " -> double",
			"HY010");
		// This line is reached only if the call above returns, which the compiler cannot rule out.
		return null;
	}
}
