/*
 * Treats a 24-bit signed integer as an Integer, keeping the integer type's get methods but
 * overriding its wire format and conversion. Only the low 24 bits pass through readData and
 * writeData. convertObject therefore confines values to -8388608..8388607, so nothing is lost in
 * that masking.
 */
package peldatec.gridscale.sql.types;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Types;

import peldatec.gridscale.drcp.DRCPRequest;
import peldatec.gridscale.sql.SQLErrors;
import peldatec.gridscale.sql.Warnable;

public class DRCPMediumIntType
	extends DRCPIntegerType
{
	public int getDRCPType() { return DRCP_SQL_TYPE_MEDIUMINT; }
	public int getSQLType() { return Types.INTEGER; }
	public String getTypeName() { return "MEDIUMINT"; }

	/**
	 * -1 << 23 is -8388608 and its bitwise complement is 8388607, the signed 24-bit limits.
	 */
	static final int MMIN_VALUE = -1 << 23;
	static final int MMAX_VALUE = ~(-1 << 23);

	public Object readData(DRCPRequest r) throws SQLException
	{
		// Only the low 24 bits are significant; they are sign-extended, so a stored -1 reads back
		// as -1.
		int v = r.readInt() & 0xFFFFFF;
		// Shifting left and then arithmetically right copies bit 23 upward, so 0x800000 becomes
		// -8388608.
		return new Integer((v << 8) >> 8);
	}
	
	public void writeData(DRCPRequest r, Object value, int size, int scale)
	throws SQLException
	{
		// Masking keeps the two's-complement low bits, so -1 is sent as 0xFFFFFF and readData
		// restores -1.
		r.write(((Integer)value).intValue() & 0xFFFFFF);
	}

	static BigDecimal minmint = new BigDecimal((double) MMIN_VALUE);
	static BigDecimal maxmint = new BigDecimal((double) MMAX_VALUE);
	public Object convertObject(Warnable cons, Object val) throws SQLException
	{
		if (val instanceof String) {
			String str = (String) val;
			try {
				long ll = Long.parseLong(str.trim(),10);
				// Text within the long range but outside 24 bits, such as "9000000", is rejected
				// here.
				if (ll < (long)MMIN_VALUE || ll > (long)MMAX_VALUE)
					SQLErrors.throwSQLException("resultset.precisionLoss",
						"'" + str + "' -> mediumint", "22003");
				return new Integer((int)ll);
			} catch (NumberFormatException e) {
				SQLErrors.throwSQLException("resultset.notConvertable",
					"'" + str + "' -> mediumint, " + e, 
					null);
			}
		}

		if (val instanceof BigDecimal) {
			BigDecimal bd = (BigDecimal) val;
			if (bd.compareTo(maxmint) > 0 || bd.compareTo(minmint) < 0)
				SQLErrors.throwSQLException("resultset.precisionLoss",
					bd + " -> mediumint", "22003");
			return new Integer(bd.intValue());
		}

		if (val instanceof Boolean) {
			boolean b = ((Boolean) val).booleanValue();
			return new Integer(b ? 1 : 0);
		}
			
		// Byte and Short values always fit in 24 bits, so they need no check.
		if (val instanceof Byte) {
			byte b = ((Byte) val).byteValue();
			return new Integer(b);
		}
		if (val instanceof Short) {
			short s = ((Short) val).shortValue();
			return new Integer(s);
		}

		if (val instanceof Integer) {
			int i = ((Integer) val).intValue();
			// Unlike the integer type, an Integer must be range-checked here because it may exceed
			// 24 bits.
			if (i < MMIN_VALUE || i > MMAX_VALUE)
				SQLErrors.throwSQLException("resultset.precisionLoss",
						String.valueOf(i) + " -> mediumint", "22003");
			return val;
		}
		if (val instanceof Long) {
			long l = ((Long) val).longValue();
			if (l < MMIN_VALUE || l > MMAX_VALUE)
				SQLErrors.throwSQLException("resultset.precisionLoss",
						String.valueOf(l) + " -> mediumint", "22003");
			return new Integer((int)l);
		}
		if (val instanceof Float) {
			float f = ((Float) val).floatValue();
			if (f < MMIN_VALUE || f > MMAX_VALUE)
				SQLErrors.throwSQLException("resultset.precisionLoss",
						String.valueOf(f) + " -> mediumint", "22003");
			return new Integer((int)f);
		}
		if (val instanceof Double) {
			double d = ((Double) val).doubleValue();
			if (d < MMIN_VALUE || d > MMAX_VALUE)
				SQLErrors.throwSQLException("resultset.precisionLoss",
						String.valueOf(d) + " -> mediumint", "22003");
			return new Integer((int)d);
		}
		
		SQLErrors.throwSQLException("statement.unconvObjectType",
			val.getClass() + " -> mediumint",
			"HY010");
		return null;
	}
}
