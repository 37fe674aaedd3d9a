/*
 * Maps SQL SMALLINT columns to java.lang.Integer objects holding a 16-bit value. readData widens a
 * short read from the DRCPRequest, writeData sends the low 16 bits back, and the getters widen
 * that short or range-check it. convertObject accepts strings, booleans, numbers and BigDecimal,
 * rejecting anything outside -32768..32767 with SQLSTATE 22003 before it reaches writeData.
 */
package peldatec.gridscale.sql.types;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Types;

import peldatec.gridscale.drcp.DRCPRequest;
import peldatec.gridscale.sql.DRCPType;
import peldatec.gridscale.sql.SQLErrors;
import peldatec.gridscale.sql.Warnable;

public class DRCPSmallIntType extends DRCPType {
	public String getClassName() {
		return "java.lang.Integer";
	}

	public int getDRCPType() {
		return DRCP_SQL_TYPE_SMALLINT;
	}

	public int getSQLType() {
		return Types.SMALLINT;
	}

	public String getTypeName() {
		return "SMALLINT";
	}

	public Object readData(DRCPRequest rm) throws SQLException {
		return new Integer(rm.readShort());
	}

	public void writeData(DRCPRequest rm, Object data, int offset, int length)
		throws SQLException {
		// shortValue keeps only the low 16 bits, so an Integer of 40000 would go out as -25536;
		// convertObject rejects such values with its range checks.
		rm.write(((Integer) data).shortValue());
	}

	public BigDecimal getBigDecimal(Warnable w, Object data, int scale)
		throws SQLException {
		// Reading through shortValue keeps every getter consistent with what writeData would send.
		BigDecimal v = BigDecimal.valueOf(((Integer) data).shortValue());
		if (scale >= 0)
			v = persona.setDecimalScale(v, scale);
		return v;
	}

	public boolean getBoolean(Warnable w, Object data) throws SQLException {
		return ((Integer) data).shortValue() != 0;
	}

	public byte getByte(Warnable w, Object data) throws SQLException {
		short s = ((Integer) data).shortValue();
		// Values from -128 to 127 pass; 200 is reported as precision loss.
		if (s < Byte.MIN_VALUE || s > Byte.MAX_VALUE) {
			SQLErrors.throwSQLException(
				"resultset.precisionLoss",
				String.valueOf(s) + " -> byte",
				"22003");
		}
		return (byte) s;
	}

	public double getDouble(Warnable w, Object data) throws SQLException {
		return ((Integer) data).shortValue();
	}

	public float getFloat(Warnable w, Object data) throws SQLException {
		return ((Integer) data).shortValue();
	}

	public int getInt(Warnable w, Object data) throws SQLException {
		return ((Integer) data).shortValue();
	}

	public long getLong(Warnable w, Object data) throws SQLException {
		return ((Integer) data).shortValue();
	}

	public short getShort(Warnable w, Object data) throws SQLException {
		return ((Integer) data).shortValue();
	}

	public String getString(Warnable w, Object data) throws SQLException {
		return data.toString();
	}

	/**
	 * Exact BigDecimal bounds of the short range for the BigDecimal branch of convertObject.
	 */
	static BigDecimal minshort = new BigDecimal(-32768.0);
	static BigDecimal maxshort = new BigDecimal(32767.0);

	public Object convertObject(Warnable w, Object v) throws SQLException {
		if (v instanceof String) {
			String s = (String) v;
			try {
				// Only a plain base-10 integer is accepted after trimming: "40000" parses but
				// fails the range check, while "12.5" throws NumberFormatException and is reported
				// as notConvertable. The messages quote the untrimmed string.
				long val = Long.parseLong(s.trim(), 10);
				if (val < Short.MIN_VALUE || val > Short.MAX_VALUE) {
					SQLErrors.throwSQLException(
						"resultset.precisionLoss",
						"'" + s + "' -> short",
						"22003");
				}
				return new Integer((int) val);
			} catch (NumberFormatException e) {
				SQLErrors.throwSQLException(
					"resultset.notConvertable",
					"'" + s + "' -> short, " + e,
					null);
			}
		} else if (v instanceof BigDecimal) {
			BigDecimal bd = (BigDecimal) v;
			if (bd.compareTo(maxshort) > 0 || bd.compareTo(minshort) < 0) {
				SQLErrors.throwSQLException(
					"resultset.precisionLoss",
					bd + " -> short",
					"22003");
			}
			// After the range check, intValue drops any fraction, so 12.9 becomes 12, while
			// 32767.5 was already rejected as above the bound.
			return new Integer(bd.intValue());
		} else if (v instanceof Boolean)
			return new Integer(((Boolean) v).booleanValue() ? 1 : 0);
		else if (v instanceof Byte)
			return new Integer(((Byte) v).byteValue());
		else if (v instanceof Short)
			return new Integer(((Short) v).shortValue());
		else if (v instanceof Integer) {
			int i = ((Integer) v).intValue();
			if (i < Short.MIN_VALUE || i > Short.MAX_VALUE) {
				SQLErrors.throwSQLException(
					"resultset.precisionLoss",
					String.valueOf(i) + " -> short",
					"22003");
			}
			return new Integer(i);
		} else if (v instanceof Long) {
			long i = ((Long) v).longValue();
			if (i < Short.MIN_VALUE || i > Short.MAX_VALUE) {
				SQLErrors.throwSQLException(
					"resultset.precisionLoss",
					String.valueOf(i) + " -> short",
					"22003");
			}
			return new Integer((int) i);
		} else if (v instanceof Float) {
			// The cast truncates a fraction toward zero; NaN fails both comparisons and the cast
			// turns it into 0.
			float f = ((Float) v).floatValue();
			if (f < Short.MIN_VALUE || f > Short.MAX_VALUE) {
				SQLErrors.throwSQLException(
					"resultset.precisionLoss",
					String.valueOf(f) + " -> short",
					"22003");
			}
			return new Integer((int) f);
		} else if (v instanceof Double) {
			double d = ((Double) v).doubleValue();
			if (d < Short.MIN_VALUE || d > Short.MAX_VALUE) {
				SQLErrors.throwSQLException(
					"resultset.precisionLoss",
					String.valueOf(d) + " -> short",
					"22003");
			}
			return new Integer((int) d);
		}

		// Other types such as java.util.Date land here; a null v throws NullPointerException from
		// getClass instead.
		SQLErrors.throwSQLException(
			"statement.unconvObjectType",
			v.getClass() + " -> short",
			"HY010");
		return null;
	}
}
