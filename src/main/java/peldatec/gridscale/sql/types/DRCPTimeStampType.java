/*
 * Keeps a TIMESTAMP value as an int[7] of year, 1-based month, day, hour, minute, second and
 * nanoseconds. This is the layout that readData and writeData move over a DRCPRequest and that
 * convertObject produces. The getters rebuild epoch milliseconds from those fields in the default
 * time zone, optionally adjusted through DRCPDateType.getCalendarOffset, and wrap them as
 * Timestamp, Date or Time. parseTimestamp lets string input use either the JDBC escape form or a
 * segmented form with other separators.
 */
package peldatec.gridscale.sql.types;

import java.sql.Date;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;
import java.util.TimeZone;

import peldatec.gridscale.drcp.DRCPRequest;
import peldatec.gridscale.sql.DRCPType;
import peldatec.gridscale.sql.SQLErrors;
import peldatec.gridscale.sql.Warnable;

public class DRCPTimeStampType extends DRCPType {	
	
	
	public String getClassName() {
		return "java.sql.Timestamp";
	}

	public int getDRCPType() {
		return DRCP_SQL_TYPE_TIMESTAMP;
	}

	public int getSQLType() {
		return Types.TIMESTAMP;
	}
	
	
	public String getTypeName() {
		return "TIMESTAMP";
	}

	public Object readData(DRCPRequest rm) throws SQLException {
		int data[] = new int[7];
		// The year is an unsigned 16-bit value and the next five fields are unsigned bytes, so
		// none of them comes back negative.
		data[0] = rm.readShort()&0xffff;
		data[1] = rm.readByte()&0xff;
		data[2] = rm.readByte()&0xff;
		data[3] = rm.readByte()&0xff;
		data[4] = rm.readByte()&0xff;
		data[5] = rm.readByte()&0xff;
		data[6] = rm.readInt();
		return data;
	}

	public void writeData(DRCPRequest rm, Object v, int offset, int length)
		throws SQLException {
		int data[] = (int[]) v;
		rm.write((short) data[0]);
		rm.write((byte) data[1]);
		rm.write((byte) data[2]);
		rm.write((byte) data[3]);
		rm.write((byte) data[4]);
		rm.write((byte) data[5]);
		rm.write((int) data[6]);
	}

	public static Timestamp parseTimestamp(String s) {
		try {
			return Timestamp.valueOf(s);
		} catch (Exception e) {
		}

		char c;
		int len = s.length();
		int l = 0;
		int i = 0;

		// After a failed standard parse the string is split into up to seven digit runs; i is the
		// index of the next segment, or -1 once a delimiter is out of place, a run is empty or
		// there are more than seven.
		String arg[] = new String[7];
		while (l < len && i >= 0) {
			int m;
			for (m = l; m < len; m++) {
				c = s.charAt(m);
				if (c >= '0' && c <= '9')
					continue;
				else if (c == '-') {
					// A dash may end only the year, month or day, so a form like
					// yyyy-mm-dd-hh.mm.ss.ffffff yields seven segments with the time parts split
					// on dots.
					if (i <= 2)
						break;
					else
						i = -1;
					break;
				} else if (c == ' ') {
					if (i != 2)
						i = -1;
					break;
				} else if (c == ':') {
					if (i < 3 || i > 5)
						i = -1;
					break;
				} else if (c == '.') {
					if (i < 3)
						i = -1;
					break;
				}
				i = -1;
				break;
			}
			if (m == l)
				i = -1;
			if (i < 0)
				break;
			if (i >= 7)
				i = -1;
			if (i < 0)
				break;
			arg[i++] = s.substring(l, m);
			l = m + 1;
		}

		// Fewer than six segments, or a rejected layout, repeats Timestamp.valueOf on the original
		// string, so its IllegalArgumentException reaches the caller.
		if (i < 6)
			return Timestamp.valueOf(s);

		/*  Build a timestamp string from the segments. */

		s = arg[0] + "-" + arg[1] + "-" + arg[2] + " "
			+ arg[3] + ":" + arg[4] + ":" + arg[5];

		// The seven-segment example above is rebuilt as yyyy-mm-dd hh:mm:ss.ffffff.
		if (i==7)
			s += "." + arg[6];

		return Timestamp.valueOf(s);
	}

	private long buildCalendarTimeStamp(Calendar c, Object v) {
		int ts[] = (int[])v;
		Calendar degen = Calendar.getInstance();
		degen.clear();
		degen.setTimeZone(TimeZone.getDefault());
		degen.set(ts[0], ts[1]-1, ts[2], ts[3], ts[4], ts[5]);
		// Only whole milliseconds go into the calendar, e.g. 123456789 ns gives 123 ms;
		// getTimestamp restores the full nanoseconds afterwards.
		degen.set(Calendar.MILLISECOND, ts[6]/1000000);
		long offset = degen.getTimeInMillis();
		// Without a calendar the result is simply the fields read in the default time zone.
		if (c!=null)
			offset += DRCPDateType.getCalendarOffset(c, offset, null);
		return offset;
	}

	public Date getDate(Warnable w, Object data, Calendar cal)
		throws SQLException {
		// The time of day is dropped, so the date is midnight as for a DATE column.
		int[] day = ((int[]) data).clone();
		day[3] = day[4] = day[5] = day[6] = 0;
		long offset = buildCalendarTimeStamp(cal, day);
		Date d = new Date(offset);
		// DB2 type-2 personas also get a timestampTruncated warning, as in getTime.
		if (persona.getDriverType() == JDBC_DRIVER_DB2_TYPE2)
			w.addWarning(
				new SQLWarning(
					persona.getString("resultset.timestampTruncated")));
		return d;
	}

	public Object getObject(Warnable w, Object data) throws SQLException {
		return getTimestamp(w, data, null);
	}

	public String getString(Warnable w, Object data) throws SQLException {
		String str = getTimestamp(w, data, null).toString();
		// For DB2 type-2 the fraction is padded to at least six digits, so ss.0 becomes ss.000000;
		// longer fractions are left as they are.
		if (persona.getDriverType() == JDBC_DRIVER_DB2_TYPE2) {
			int dot = str.lastIndexOf('.');
			if (dot < 0)
				str += ".000000";
			else {
				int x = str.length() - dot - 1;
				while (x < 6) {
					str += "0";
					x++;
				}
			}
		}
		return str;
	}

	public Time getTime(Warnable w, Object data, Calendar cal)
		throws SQLException {
		// The Time keeps the full date-time milliseconds, not only the time of day.
		long offset = buildCalendarTimeStamp(cal, data);
		Time t = new Time(offset);
		if (persona.getDriverType() == JDBC_DRIVER_DB2_TYPE2)
			w.addWarning(
				new SQLWarning(
					persona.getString("resultset.timestampTruncated")));
		return t;
	}

	public Timestamp getTimestamp(Warnable w, Object data, Calendar cal)
		throws SQLException {
		long offset = buildCalendarTimeStamp(cal, data);
		Timestamp ts = new Timestamp(offset);
		// setNanos replaces the millisecond fraction taken from offset with the full nanosecond
		// field.
		ts.setNanos(((int[]) data)[6]);
		return ts;
	}

	public Object convertObject(Warnable w, Object v) throws SQLException {		
		if (v instanceof String) {
			String s = (String) v;
			try {
				v = parseTimestamp(s.trim());
			} catch (IllegalArgumentException e) {
				SQLErrors.throwSQLException(
					"resultset.notConvertable",
					"'" + s + "' -> timestamp, " + e,
					null);
			}
		}

		// Only java.sql.Date and Timestamp, including strings parsed into a Timestamp, reach this
		// branch; fields are read in the default zone and the month is shifted back to 1-based.
		if (v instanceof Date || v instanceof Timestamp) {
			Calendar cal = Calendar.getInstance();
			cal.clear();
			cal.setTimeZone(TimeZone.getDefault());
			cal.setTime((java.util.Date)v);
			int year = cal.get(Calendar.YEAR);
			int month = cal.get(Calendar.MONTH)+1;
			int day = cal.get(Calendar.DATE);
			int hour = cal.get(Calendar.HOUR_OF_DAY);
			int minute = cal.get(Calendar.MINUTE);
			int second = cal.get(Calendar.SECOND);
			int nanos = 0;
			if (v instanceof Timestamp)
				nanos = ((Timestamp)v).getNanos();			
			return new int[] { year, month, day, hour, minute, second, nanos };
		}

		// A null v throws NullPointerException from getClass here.
		SQLErrors.throwSQLException(
			"statement.unconvObjectType",
			v.getClass() + " -> timestamp",
			"HY010");
		return null;
	}
}
