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

/**
 * SQL Type implementation for the DATE type. 
 * Values are represented by instances of <code>java.sql.Date</code>.
 * 
 */
public class DRCPDateType extends DRCPType {

	public String getClassName() {
		return "java.sql.Date";
	}
	
	public int getDRCPType() {
		return DRCP_SQL_TYPE_DATE;
	}

	public int getSQLType() {
		return Types.DATE;
	}
    
    /** Returns the string DATE */
    public String getTypeName() {
        return "DATE";
    }
    
    /** 
     * Reads a value from the specified request and returns it as an <code>int[]</code> of year, month and day.
     */
    public Object readData(DRCPRequest req) throws SQLException {
        // Masks make the fields unsigned: the year is read as 16 bits (0 to 65535), the month and
        // day as 8 bits each.
        int year = req.readShort() & 0xFFFF;
        int month = req.readByte() & 0xFF;
        int day = req.readByte() & 0xFF;
        
        int[] res = new int[3];
        res[0] = year;
        res[1] = month;
        res[2] = day;
        
        return res;
    }
    
    /** Writes out a value to the specified request. */
	public void writeData(DRCPRequest req, Object data, int index, int length) throws SQLException {
		int [] iarr = (int[]) data;

		// The layout must mirror readData: a short year followed by a byte month and a byte day.
		req.write((short) iarr[0]);
		req.write((byte) iarr[1]);
		req.write((byte) iarr[2]);
	}
	
	private long buildCalendarDate(Calendar calendar, Object contents) {
		int[] iarr = (int[]) contents;
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.setTimeZone(TimeZone.getDefault());
		// Calendar months start at 0, so a stored month of 3 (March) becomes 2. Fields are set in
		// the default time zone at midnight.
		cal.set(iarr[0], iarr[1]-1, iarr[2], 0, 0, 0);
		cal.set(Calendar.MILLISECOND, 0);
		long timestamp = cal.getTimeInMillis();
		// if the time zone of the supplied calendar differs from the default one, calculate the difference between 
		// the two time zones and create a new timestamp from the calculated offset and the originally calculated timestamp.
		if (calendar != null) {
			// Adds the default zone's offset minus the user zone's offset at that instant, so the
			// fields are read as wall-clock time in the user zone. For example, with a default of
			// UTC+1 and a user zone of UTC-5, the offset is +6h in millis.
			long offset = getCalendarOffset(calendar, timestamp, null);
			timestamp += offset;
		}
		
		return timestamp;
	}

	public static long getCalendarOffset(Calendar calendar, long originalTimestamp,
            Date originalDate) {
		Calendar defaultCalendar = Calendar.getInstance();
		Calendar offsetCalendar = Calendar.getInstance(calendar.getTimeZone());
		defaultCalendar.clear();
		offsetCalendar.clear();
		if (originalDate == null) {
			defaultCalendar.setTimeInMillis(originalTimestamp);
			offsetCalendar.setTimeInMillis(originalTimestamp);
		} else {
			defaultCalendar.setTime(originalDate);
			offsetCalendar.setTime(originalDate);
		}
		// DST_OFFSET is included so that daylight-saving differences at the given instant are part
		// of the offset.
		int defaultOffset = defaultCalendar.get(Calendar.ZONE_OFFSET) + defaultCalendar.get(Calendar.DST_OFFSET);
		int userOffset = offsetCalendar.get(Calendar.ZONE_OFFSET) + offsetCalendar.get(Calendar.DST_OFFSET);
		
		return defaultOffset - userOffset;
	}
	
	public Date getDate(Warnable warner, Object contents, Calendar calendar) throws SQLException {
		long timestamp = buildCalendarDate(calendar, contents);
		Date d = new Date(timestamp);
        return d;
	}
	
	public Object getObject(Warnable warner, Object contents) throws SQLException {
		return getDate(warner, contents, null);
	}

	public String getString(Warnable warner, Object contents) throws SQLException {
		return getDate(warner, contents, null).toString();
	}

	public Time getTime(Warnable warner, Object contents, Calendar calendar) throws SQLException {
		// A DATE holds no time of day, so this conversion is always refused.
		SQLErrors.throwSQLException("resultset.notConvertable", "date -> time", null);
        return null;
	}

	public Timestamp getTimestamp(Warnable warner, Object contents, Calendar calendar) throws SQLException {
		long timestamp = buildCalendarDate(calendar, contents);
		Timestamp d = new Timestamp(timestamp);
        return d;
	}

    public Object convertObject(Warnable warner, Object x) throws SQLException {
        Object tval = x;

        if (tval instanceof String) {
            String s = (String) tval;
            try {
                tval = Date.valueOf(s.trim());
            } catch (IllegalArgumentException e) {
                SQLErrors.throwSQLException("resultset.notConvertable",  "'" + s + "' -> date, " + e, null);
            }
        }
        
        if (!(tval instanceof java.sql.Timestamp || tval instanceof java.sql.Date)) {
            SQLErrors.throwSQLException("statement.unconvObjectType", x.getClass() + " -> date", "HY010");
            return null;
        } else {
            // Timestamps are reduced to year, month and day in the default time zone; the time
            // part is dropped.
            Calendar cal = Calendar.getInstance();
            cal.clear();
            cal.setTimeZone(TimeZone.getDefault());
            cal.setTime((java.util.Date) tval);
            
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH) + 1;
            int day = cal.get(Calendar.DATE);
            
            int[] res = new int[3];
            res[0] = year;
            res[1] = month;
            res[2] = day;
            
            return res;
        }
    }
}
