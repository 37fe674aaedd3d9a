/*
 * Converts single-byte tinyint values between the DRCP wire format and Java, holding each value as
 * an Integer. readData widens the raw byte to the unsigned range 0 to 255, and writeData sends
 * back only the low byte. The getter methods turn the held Integer into each requested Java type.
 * convertObject accepts String, BigDecimal, Boolean and boxed numbers, range-checks most of them
 * against the signed byte range -128 to 127, and reports out-of-range values with SQLState 22003.
 */
package peldatec.gridscale.sql.types;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Types;

import peldatec.gridscale.drcp.DRCPRequest;
import peldatec.gridscale.sql.DRCPType;
import peldatec.gridscale.sql.SQLErrors;
import peldatec.gridscale.sql.Warnable;

/**
 * This type represents a single byte ("tinyint") number. Values read from the
 * wire are treated as unsigned (range 0 to 255), while conversions from other
 * Java types only accept the signed byte range (-128 to 127).
 * 
 */

public class DRCPTinyIntType extends DRCPType {
	public String getClassName() {
		return "java.lang.Integer";
	}

	public int getDRCPType() {
		return DRCP_SQL_TYPE_TINYINT;
	}

	public int getSQLType() {
		return Types.TINYINT;
	}

	public String getTypeName() {
		return "TINYINT";
	}

	public Object readData(DRCPRequest r) throws SQLException {
		int i = r.readByte();
		// A byte above 127 comes back negative, so adding 256 maps it into 0 to 255; for example,
		// -1 (bits 0xFF) becomes 255.
		if (i < 0) {
			i += 256;
		}

		return new Integer(i);
	}

	public void writeData(DRCPRequest r, Object obj, int lengthCode, int size)
			throws SQLException {

		// byteValue keeps only the low 8 bits, so 255 is sent with the same bits as -1, and
		// readData turns those bits back into 255.
		r.write(((Integer) obj).byteValue());

	}

	public BigDecimal getBigDecimal(Warnable warnable, Object obj, int scale)
			throws SQLException {

		BigDecimal result = BigDecimal.valueOf(((Integer) obj).intValue());
		// A negative scale skips rescaling and returns the whole-number value unchanged.
		if (scale >= 0) {
			result = persona.setDecimalScale(result, scale);
		}
		return result;
	}

	public boolean getBoolean(Warnable warnable, Object obj) throws SQLException {

		// Only the low byte is tested, so an Integer of 256 gives false.
		return (((Integer) obj).byteValue() != 0);

	}

	public byte getByte(Warnable warnable, Object obj) throws SQLException {

		return ((Integer) obj).byteValue();
	}

	public double getDouble(Warnable warnable, Object obj) throws SQLException {

		return (((Integer) obj).intValue());

	}

	public float getFloat(Warnable warnable, Object obj) throws SQLException {

		return (((Integer) obj).intValue());
	}

	public int getInt(Warnable warnable, Object obj) throws SQLException {

		return ((Integer) obj).intValue();
	}

	public long getLong(Warnable warnable, Object obj) throws SQLException {
		return ((Integer) obj).intValue();
	}

	public short getShort(Warnable warnable, Object obj) throws SQLException {

		return (short) ((Integer) obj).intValue();
	}

	public String getString(Warnable warnable, Object obj) throws SQLException {

		return obj.toString();
	}

	/**
	 * These bounds are used only for the BigDecimal range check in convertObject.
	 */
	static BigDecimal minbyte = new BigDecimal(-128);
	static BigDecimal maxbyte = new BigDecimal(127);

	public Object convertObject(Warnable warnable, Object obj)
			throws SQLException {

		if (obj instanceof java.lang.String) {
			String str = (String) obj;
			try {
				// The trimmed text is parsed as a long so that a value like "300" reaches the
				// range check and fails with 22003 instead of failing to parse.
				long l = Long.parseLong(str.trim(), 10);
				if (l < Byte.MIN_VALUE || l > Byte.MAX_VALUE) {
					SQLErrors.throwSQLException("resultset.precisionLoss", "'"
							+ str + "' -> byte", "22003");
				}
				return new Integer((int) l);
			} catch (NumberFormatException e) {
				SQLErrors.throwSQLException("resultset.notConvertable", "'"
						+ str + "' -> byte, " + e, null);
			}
		} else if (obj instanceof java.math.BigDecimal) {
			BigDecimal bd = (BigDecimal) obj;
			// compareTo ignores scale, so 127.00 passes, and intValue then drops any fraction; for
			// example, 12.9 becomes 12.
			if (bd.compareTo(maxbyte) > 0 || bd.compareTo(minbyte) < 0) {
				SQLErrors.throwSQLException("resultset.precisionLoss", bd
						+ " -> byte", "22003");
			}
			return new Integer(bd.intValue());
		} else if (obj instanceof java.lang.Boolean) {
			// true maps to 1 and false to 0.
			Boolean bool = (Boolean) obj;
			int value = 0;
			if (bool.booleanValue()) {
				value = 1;
			}
			return new Integer(value);
		} else if (obj instanceof java.lang.Byte) {
			// Every Byte is already within -128 to 127, so no check is needed.
			return new Integer(((Byte) obj).byteValue());
		} else if (obj instanceof java.lang.Short) {
			short s = ((Short) obj).shortValue();
			if (s < Byte.MIN_VALUE || s > Byte.MAX_VALUE) {
				SQLErrors.throwSQLException("resultset.precisionLoss", String
						.valueOf(s)
						+ " -> byte", "22003");
			}
			return new Integer(s);
		} else if (obj instanceof java.lang.Integer) {
			int s = ((Integer) obj).intValue();
			if (s < Byte.MIN_VALUE || s > Byte.MAX_VALUE) {
				SQLErrors.throwSQLException("resultset.precisionLoss", String
						.valueOf(s)
						+ " -> byte", "22003");
			}
			return new Integer(s);
		} else if (obj instanceof java.lang.Long) {
			long s = ((Long) obj).longValue();
			if (s < Byte.MIN_VALUE || s > Byte.MAX_VALUE) {
				SQLErrors.throwSQLException("resultset.precisionLoss", String
						.valueOf(s)
						+ " -> byte", "22003");
			}
			return new Integer((int) s);
		} else if (obj instanceof java.lang.Float) {
			float s = ((Float) obj).floatValue();
			// The range is checked before truncation, so 127.5 passes and the cast truncates it
			// toward zero, giving 127.
			if (s < Byte.MIN_VALUE || s > Byte.MAX_VALUE) {
				SQLErrors.throwSQLException("resultset.precisionLoss", String
						.valueOf(s)
						+ " -> byte", "22003");
			}
			return new Integer((int) s);
		} else if (obj instanceof java.lang.Double) {
			double s = ((Double) obj).doubleValue();
			if (s < Byte.MIN_VALUE || s > Byte.MAX_VALUE) {
				SQLErrors.throwSQLException("resultset.precisionLoss", String
						.valueOf(s)
						+ " -> byte", "22003");
			}
			return new Integer((int) s);
		}

		// Types not matched by any branch above end here with SQLState HY010.
		SQLErrors.throwSQLException("statement.unconvObjectType", obj
				.getClass()
				+ " -> byte", "HY010");
		return null;
	}
}
