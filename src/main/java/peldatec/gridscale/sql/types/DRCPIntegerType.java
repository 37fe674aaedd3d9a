/*
 * Maps a 32-bit integer column between the DRCP wire and a Java Integer. readData and writeData
 * move one int over a DRCPRequest. The get methods widen freely and range-check narrowing targets,
 * failing with SQLState 22003. convertObject turns a caller's String, BigDecimal, Boolean or
 * numeric box into an Integer, refusing values outside the int range.
 */
package peldatec.gridscale.sql.types;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Types;

import peldatec.gridscale.drcp.DRCPRequest;
import peldatec.gridscale.sql.DRCPType;
import peldatec.gridscale.sql.SQLErrors;
import peldatec.gridscale.sql.Warnable;

public class DRCPIntegerType
	extends DRCPType
{
	public String getClassName() { return "java.lang.Integer"; }

	public int getDRCPType() { return DRCP_SQL_TYPE_INTEGER; }
	public int getSQLType() { return Types.INTEGER; }
	public String getTypeName() { return "INTEGER"; }

	public Object readData(DRCPRequest r) throws SQLException
	{
		return new Integer(r.readInt());
	}
	
	public void writeData(DRCPRequest r, Object value, int size, int scale)
	throws SQLException
	{
		// value must be an Integer, as convertObject returns.
		r.write(((Integer)value).intValue());
	}

	public BigDecimal getBigDecimal(Warnable w, Object val, int scale) 
		throws SQLException
	{
		// The int is widened through double. Every int is exact as a double, so the BigDecimal
		// holds the whole number with scale 0 before any rescaling.
		BigDecimal b = new BigDecimal((double) ((Integer) val).longValue());
		if (scale >= 0)
			b = persona.setDecimalScale(b, scale);
		return b;
	}

	public boolean getBoolean(Warnable w, Object val)
		throws SQLException
	{
		return (((Integer) val).intValue() != 0);
	}

	public byte getByte(Warnable w, Object val)
		throws SQLException
	{
		int d = ((Integer) val).intValue();
		// For example, 200 exceeds Byte.MAX_VALUE 127 and is rejected rather than wrapped to -56.
		if (d < Byte.MIN_VALUE || d > Byte.MAX_VALUE)
			SQLErrors.throwSQLException("resultset.precisionLoss",
					String.valueOf(d) + " -> byte", "22003");
		return (byte) d;
	}
	
	public double getDouble(Warnable w, Object val)
		throws SQLException
	{
		return ((Integer) val).intValue();
	}

	public float getFloat(Warnable w, Object val)
		throws SQLException
	{
		// Every int is within float range, though ints above 2^24 in magnitude may be rounded to
		// the nearest float.
		return ((Integer) val).intValue();
	}
	
	public int getInt(Warnable w, Object val)
		throws SQLException
	{
		return ((Integer) val).intValue();
	}

	public long getLong(Warnable w, Object val)
		throws SQLException
	{
		return ((Integer) val).intValue();
	}

	public short getShort(Warnable w, Object val)
		throws SQLException
	{
		int i = ((Integer) val).intValue();
		if (i < Short.MIN_VALUE || i > Short.MAX_VALUE)
			SQLErrors.throwSQLException("resultset.precisionLoss",
					String.valueOf(i) + " -> short", "22003");
		return (short) i;
	}
	
	public String getString(Warnable w, Object val)
		throws SQLException
	{
		Integer i = (Integer) val;
		return i.toString();
	}

	/**
	 * These bounds serve the BigDecimal check in convertObject; both int limits are exact as
	 * doubles.
	 */
	static BigDecimal minint = new BigDecimal((double) Integer.MIN_VALUE);
	static BigDecimal maxint = new BigDecimal((double) Integer.MAX_VALUE);
	public Object convertObject(Warnable cons, Object val) throws SQLException
	{
		if (val instanceof String) {
			String str = (String) val;
			try {
				// Parsing as long lets text like "3000000000" reach the range check and report
				// precision loss (22003) instead of a format error. Text beyond the long range
				// still lands in the NumberFormatException branch.
				long ll = Long.parseLong(str.trim(),10);
				if (ll < (long)Integer.MIN_VALUE 
						|| ll > (long)Integer.MAX_VALUE)
					SQLErrors.throwSQLException("resultset.precisionLoss",
						"'" + str + "' -> int", "22003");
				return new Integer((int)ll);
			} catch (NumberFormatException e) {
				SQLErrors.throwSQLException("resultset.notConvertable",
					"'" + str + "' -> int, " + e, 
					null);
			}
		}

		if (val instanceof BigDecimal) {
			BigDecimal bd = (BigDecimal) val;
			if (bd.compareTo(maxint) > 0 || bd.compareTo(minint) < 0)
				SQLErrors.throwSQLException("resultset.precisionLoss",
					bd + " -> int", "22003");
			// Once the range check passes, intValue drops any fraction, so 7.9 becomes 7.
			return new Integer(bd.intValue());
		}

		if (val instanceof Boolean) {
			boolean b = ((Boolean) val).booleanValue();
			return new Integer(b ? 1 : 0);
		}
			
		if (val instanceof Byte) {
			byte b = ((Byte) val).byteValue();
			return new Integer(b);
		}
		if (val instanceof Short) {
			short s = ((Short) val).shortValue();
			return new Integer(s);
		}
		if (val instanceof Integer) {
			return val;
		}
		if (val instanceof Long) {
			long l = ((Long) val).longValue();
			if (l < (long) Integer.MIN_VALUE || l > (long) Integer.MAX_VALUE)
				SQLErrors.throwSQLException("resultset.precisionLoss",
						String.valueOf(l) + " -> int", "22003");
			return new Integer((int)l);
		}
		if (val instanceof Float) {
			float f = ((Float) val).floatValue();
			// After the check, the cast truncates toward zero, so -2.7f gives -2.
			if (f < (float) Integer.MIN_VALUE || f > (float) Integer.MAX_VALUE)
				SQLErrors.throwSQLException("resultset.precisionLoss",
						String.valueOf(f) + " -> int", "22003");
			return new Integer((int)f);
		}
		if (val instanceof Double) {
			double d = ((Double) val).doubleValue();
			if (d < (double) Integer.MIN_VALUE || d > (double) Integer.MAX_VALUE)
				SQLErrors.throwSQLException("resultset.precisionLoss",
						String.valueOf(d) + " -> int", "22003");
			return new Integer((int)d);
		}
		
		// Any other type is refused with HY010.
		SQLErrors.throwSQLException("statement.unconvObjectType",
			val.getClass() + " -> int",
			"HY010");
		return null;
	}
}
