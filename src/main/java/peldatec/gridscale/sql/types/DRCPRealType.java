/*
 * Maps SQL REAL columns to java.lang.Float values. readData and writeData move one float through a
 * DRCPRequest, and convertObject turns caller input into the Float that writeData casts. The
 * getters cast the stored Float to each JDBC result type, range-checking the narrowing ones and
 * reporting SQLSTATE 22003 through SQLErrors when the value does not fit. The inherited persona
 * decides the decimal scaling and whether a DB2 type-2 string fallback is tried.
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

public class DRCPRealType extends DRCPType {
	public String getClassName() {
		return "java.lang.Float";
	}

	public int getDRCPType() {
		return DRCP_SQL_TYPE_REAL;
	}

	public int getSQLType() {
		return Types.REAL;
	}

	public String getTypeName() {
		return "REAL";
	}

	public Object readData(DRCPRequest rm) throws SQLException {
		return new Float(rm.readFloat());
	}

	/**
	 * offset and length are not used; data must be a Float, as convertObject produces.
	 */
	public void writeData(DRCPRequest rm, Object data, int offset, int length)
		throws SQLException {
		rm.write(((Float) data).floatValue());
	}

	public BigDecimal getBigDecimal(Warnable w, Object data, int scale)
		throws SQLException {
		// Going through Float.toString keeps the shortest decimal form, so 0.1f becomes 0.1 rather
		// than 0.100000001490116119384765625; a negative scale leaves that value unscaled.
		BigDecimal v = new BigDecimal(data.toString());
		if (scale >= 0)
			v = persona.setDecimalScale(v, scale);
		return v;
	}

	public boolean getBoolean(Warnable w, Object data) throws SQLException {
		return ((Float) data).floatValue() != 0.0;
	}

	public byte getByte(Warnable w, Object data) throws SQLException {
		float f = ((Float) data).floatValue();
		// Only the range is checked; an in-range value is truncated toward zero, so 12.9 gives 12,
		// while 127.5 is already above the bound and rejected.
		if (f < Byte.MIN_VALUE || f > Byte.MAX_VALUE) {
			SQLErrors.throwSQLException(
				"resultset.precisionLoss",
				String.valueOf(f) + " -> byte",
				"22003");
		}
		return (byte) f;
	}

	public double getDouble(Warnable w, Object data) throws SQLException {
		return ((Float) data).floatValue();
	}

	public float getFloat(Warnable w, Object data) throws SQLException {
		return ((Float) data).floatValue();
	}

	public int getInt(Warnable w, Object data) throws SQLException {
		float f = ((Float) data).floatValue();
		// The bounds sit just past 2^31, and the next float above 2^31 is 2^31+256, so 2147483648f
		// is the largest value that passes; the cast then clamps it to Integer.MAX_VALUE.
		if (f < -2147483650.0 || f > 2147483650.0) {
			SQLErrors.throwSQLException(
				"resultset.precisionLoss",
				String.valueOf(f) + " -> int",
				"22003");
		}
		return (int) f;
	}

	public long getLong(Warnable w, Object data) throws SQLException {
		float f = ((Float) data).floatValue();
		// Same pattern for long: the literal rounds to 2^63 as a double, so a float of 2^63 passes
		// and the cast clamps it to Long.MAX_VALUE.
		if (f < -9223372036854775810.0 || f > 9223372036854775810.0) {
			SQLErrors.throwSQLException(
				"resultset.precisionLoss",
				String.valueOf(f) + " -> long",
				"22003");
		}
		return (long) f;
	}

	public short getShort(Warnable w, Object data) throws SQLException {
		float f = ((Float) data).floatValue();
		if (f < Short.MIN_VALUE || f > Short.MAX_VALUE) {
			SQLErrors.throwSQLException(
				"resultset.precisionLoss",
				String.valueOf(f) + " -> short",
				"22003");
		}
		return (short) f;
	}

	public String getString(Warnable w, Object data) throws SQLException {
		return data.toString();
	}

	/**
	 * Exact decimal bounds of the float range, used to reject BigDecimal input whose magnitude
	 * exceeds Float.MAX_VALUE.
	 */
	static BigDecimal minflt =
		new BigDecimal(((double) Float.MAX_VALUE) * -1.0);
	static BigDecimal maxflt = new BigDecimal((double) Float.MAX_VALUE);

	public Object convertObject(Warnable w, Object v) throws SQLException {
		if (v instanceof String) {
			String s = ((String) v).trim();
			try {
				return new Float(s);
			} catch (NumberFormatException e) {
				// Only a DB2 type-2 persona gets a second try with the default-locale
				// NumberFormat, which accepts grouping such as 1,234.5 and may stop before
				// trailing text; other personas report notConvertable with no SQLSTATE.
				if (persona.getDriverType() == JDBC_DRIVER_DB2_TYPE2) {
					try {
						Number n =
							(
								NumberFormat.getInstance().parse(
									s));
						return new Float(n.floatValue());
					} catch (Exception ex) {
						SQLErrors.throwSQLException(
							"resultset.notConvertable",
							"'" + s + "' -> float, " + ex,
							null);
					}
				} else
					SQLErrors.throwSQLException(
						"resultset.notConvertable",
						"'" + s + "' -> float, " + e,
						null);
			}
		} else if (v instanceof BigDecimal) {
			BigDecimal bd = (BigDecimal) v;
			// Only magnitude is checked; digits lost by floatValue are not reported, and values
			// too small for a float become zero.
			if (bd.compareTo(maxflt) > 0 || bd.compareTo(minflt) < 0) {
				SQLErrors.throwSQLException(
					"resultset.precisionLoss",
					bd + " -> float",
					"22003");
			}
			return new Float(bd.floatValue());
		} else if (v instanceof Boolean)
			return new Float(((Boolean) v).booleanValue() ? 1.0 : 0.0);
		else if (v instanceof Byte)
			return new Float((float) ((Byte) v).byteValue());
		else if (v instanceof Short)
			return new Float((float) ((Short) v).shortValue());
		else if (v instanceof Integer)
			return new Float((float) ((Integer) v).intValue());
		else if (v instanceof Long)
			return new Float((float) ((Long) v).longValue());
		else if (v instanceof Float)
			return v;
		else if (v instanceof Double) {
			// NaN fails both comparisons and comes through as NaN, while infinities are rejected.
			double d = ((Double) v).doubleValue();
			if (d < -Float.MAX_VALUE || d > Float.MAX_VALUE) {
				SQLErrors.throwSQLException(
					"resultset.precisionLoss",
					String.valueOf(d) + " -> float",
					"22003");
			}
			return new Float((float) d);
		}

		// A null v matches no branch and throws NullPointerException from getClass here.
		SQLErrors.throwSQLException(
			"statement.unconvObjectType",
			v.getClass() + " -> float",
			"HY010");
		return null;
	}
}
