/*
 * Keeps a TIME value as an int[3] of hour, minute and second, each sent as an unsigned byte
 * through a DRCPRequest. getTime, and the string and object forms built on it, place those fields
 * on the epoch day in the default time zone, optionally adjusted through
 * DRCPDateType.getCalendarOffset. getDate and getTimestamp refuse the conversion. convertObject
 * turns strings, Time and Timestamp into the array.
 */
package peldatec.gridscale.sql.types;

import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;
import java.util.TimeZone;

import peldatec.gridscale.drcp.DRCPRequest;
import peldatec.gridscale.sql.DRCPType;
import peldatec.gridscale.sql.SQLErrors;
import peldatec.gridscale.sql.Warnable;

public class DRCPTimeType extends DRCPType {
	public String getClassName() {
		return "java.sql.Time";
	}

	public int getDRCPType() {
		return DRCP_SQL_TYPE_TIME;
	}

	public int getSQLType() {
		return Types.TIME;
	}

	public String getTypeName() {
		return "TIME";
	}

	public Object readData(DRCPRequest rm) throws SQLException {
		int data[] = new int[3];
		data[0] = rm.readByte() & 0xff;
		data[1] = rm.readByte() & 0xff;
		data[2] = rm.readByte() & 0xff;
		return data;
	}

	public void writeData(DRCPRequest rm, Object v, int offset, int length)
		throws SQLException {
		int data[] = (int[]) v;
		rm.write((byte) data[0]);
		rm.write((byte) data[1]);
		rm.write((byte) data[2]);
	}

	public static Time parseTime(String s) {
		try {
			return Time.valueOf(s);
		} catch (Exception e) {
			// A dotted form such as 10.30.45 is retried as 10:30:45; if that fails too, the
			// IllegalArgumentException goes to the caller.
			s = s.replace('.', ':');
			return Time.valueOf(s);
		}
	}

	private long buildCalendarTime(Calendar c, Object v) {
		int ts[] = (int[])v;
		Calendar degen = Calendar.getInstance();
		degen.clear();
		degen.setTimeZone(TimeZone.getDefault());
		// Calendar months are 0-based, so 0 is January; milliseconds are always zero because the
		// array has no fraction.
		degen.set(1970, 0, 1, ts[0], ts[1], ts[2]);
		degen.set(Calendar.MILLISECOND, 0);
		long offset = degen.getTimeInMillis();
		if (c!=null)
			offset += DRCPDateType.getCalendarOffset(c, offset, null);
		return offset;
	}

	public Date getDate(Warnable w, Object data, Calendar cal)
		throws SQLException {
		SQLErrors.throwSQLException("resultset.notConvertable", "time -> date", null);
		return null;
	}

	public Object getObject(Warnable w, Object data) throws SQLException {
		return getTime(w, data, null);
	}

	public String getString(Warnable w, Object data) throws SQLException {
		return getTime(w, data, null).toString();
	}

	public Time getTime(Warnable w, Object data, Calendar cal)
		throws SQLException {
		long offset = buildCalendarTime(cal, data);
		return new Time(offset);
	}

	public Timestamp getTimestamp(Warnable w, Object data, Calendar cal)
		throws SQLException {
		SQLErrors.throwSQLException("resultset.notConvertable", "time -> timestamp", null);
		return null;
	}

	public Object convertObject(Warnable w, Object v) throws SQLException {

		if (v instanceof String) {
			String s = (String) v;
			try {
				v = parseTime(s.trim());
			} catch (IllegalArgumentException e) {
				SQLErrors.throwSQLException(
					"resultset.notConvertable",
					"'" + s + "' -> time, " + e,
					null);
			}
		}

		// Only the time of day survives from a Timestamp; its date and fractional seconds are
		// dropped when the fields are read below.
		if (v instanceof java.sql.Timestamp)
			v = new Time(((java.sql.Timestamp) v).getTime());

		// java.sql.Date and java.util.Date are not accepted here and fall through to
		// unconvObjectType.
		if (v instanceof Time) {
			Calendar cal = Calendar.getInstance();
			cal.clear();
			cal.setTimeZone(TimeZone.getDefault());
			cal.setTime((java.util.Date)v);
			int hour = cal.get(Calendar.HOUR_OF_DAY);
			int minute = cal.get(Calendar.MINUTE);
			int second = cal.get(Calendar.SECOND);			
			return new int[] { hour, minute, second };
		}

		// A null v throws NullPointerException from getClass here.
		SQLErrors.throwSQLException(
			"statement.unconvObjectType",
			v.getClass() + " -> time",
			"HY010");
		return null;
	}
}
