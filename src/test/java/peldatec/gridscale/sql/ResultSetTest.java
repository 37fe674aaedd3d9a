/*
 * Tests reading results from the shared server. It covers forward-only reading in blocks,
 * scrolling an insensitive result, and every getter on one row of many SQL types, including
 * conversions and null. It also covers calendar getters under a changed default zone, and the
 * SQLStates for bad columns and for scrolling a forward-only result. Two tables are filled once:
 * seq holds 1 to 5, and typed holds one row of twenty columns whose last is null.
 */
package peldatec.gridscale.sql;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** J6: reading results. */
class ResultSetTest extends StandInTestBase {

  @BeforeAll
  static void fill() throws SQLException {
    try (java.sql.Connection c = connect(); java.sql.Statement s = c.createStatement()) {
      s.executeUpdate("CREATE TABLE seq (n INTEGER)");
      s.executeUpdate("INSERT INTO seq VALUES (1), (2), (3), (4), (5)");
      s.executeUpdate("CREATE TABLE typed (ti TINYINT, si SMALLINT, i INTEGER, bi BIGINT, de DECIMAL(10,2),"
          + " nu NUMERIC(5), re REAL, db DOUBLE, ch CHAR(3), vc VARCHAR(10), lvc LONGVARCHAR, bn BINARY(2),"
          + " vb VARBINARY(4), bo BOOLEAN, d DATE, t TIME, ts TIMESTAMP(9), bl BLOB, cl CLOB, nl INTEGER)");
      s.executeUpdate("INSERT INTO typed VALUES (-5, -300, 70000, 5000000000, 12.34, 99, 1.5, 2.25, 'ab',"
          + " 'héllo', 'long text', X'0102', X'0A0B0C', TRUE, DATE '2024-02-29', TIME '03:04:05',"
          + " TIMESTAMP '2024-01-02 03:04:05.123456789', X'FFEE', 'clob text', NULL)");
    }
  }

  @Test
  void readsForwardOnlyRowsInBlocks() throws SQLException {
    try (java.sql.Connection c = connect(); java.sql.Statement s = c.createStatement()) {
      // With fetch size 2, the five rows can arrive in blocks of 2, 2 and 1; their sum is
      // 1+2+3+4+5 = 15.
      s.setFetchSize(2);
      java.sql.ResultSet rs = s.executeQuery("SELECT n FROM seq ORDER BY n");
      int sum = 0;
      while (rs.next())
        sum += rs.getInt("N");
      assertEquals(15, sum);
      rs.close();
      // next on a closed result set throws.
      assertThrows(SQLException.class, rs::next);
    }
  }

  @Test
  void scrollsBothWays() throws SQLException {
    try (java.sql.Connection c = connect(); java.sql.Statement s = c.createStatement(
        java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_READ_ONLY)) {
      java.sql.ResultSet rs = s.executeQuery("SELECT n FROM seq ORDER BY n");
      assertTrue(rs.last());
      assertEquals(5, rs.getInt(1));
      assertEquals(5, rs.getRow());
      assertTrue(rs.previous());
      assertEquals(4, rs.getInt(1));
      // Negative positions count from the end: -1 is row 5, so -5 is row 1.
      assertTrue(rs.absolute(-5));
      assertEquals(1, rs.getInt(1));
      // relative(2) from row 1 lands on row 3, value 3.
      assertTrue(rs.relative(2));
      assertEquals(3, rs.getInt(1));
      assertTrue(rs.first());
      assertEquals(1, rs.getInt(1));
      // Row 6 does not exist among five rows, so absolute returns false and leaves the cursor
      // after the last row.
      assertFalse(rs.absolute(6));
      assertTrue(rs.isAfterLast());
    }
  }

  @Test
  void readsEachTypeAndItsConversions() throws SQLException {
    try (java.sql.Connection c = connect(); java.sql.Statement s = c.createStatement()) {
      java.sql.ResultSet rs = s.executeQuery("SELECT * FROM typed");
      assertTrue(rs.next());
      assertEquals(-5, rs.getByte("ti"));
      assertEquals(-300, rs.getShort("si"));
      assertEquals(70000, rs.getInt("i"));
      assertEquals(5000000000L, rs.getLong("bi"));
      assertEquals(new BigDecimal("12.34"), rs.getBigDecimal("de"));
      assertEquals(99, rs.getInt("nu"));
      assertEquals(1.5f, rs.getFloat("re"));
      assertEquals(2.25, rs.getDouble("db"));
      // CHAR(3) pads 'ab' with a space to three characters.
      assertEquals("ab ", rs.getString("ch"));
      assertEquals("héllo", rs.getString("vc"));
      assertEquals("long text", rs.getString("lvc"));
      assertArrayEquals(new byte[] { 1, 2 }, rs.getBytes("bn"));
      assertArrayEquals(new byte[] { 10, 11, 12 }, rs.getBytes("vb"));
      assertTrue(rs.getBoolean("bo"));
      assertEquals(java.sql.Date.valueOf("2024-02-29"), rs.getDate("d"));
      assertEquals(java.sql.Time.valueOf("03:04:05"), rs.getTime("t"));
      assertEquals(java.sql.Timestamp.valueOf("2024-01-02 03:04:05.123456789"), rs.getTimestamp("ts"));
      // Java bytes are signed, so X'FFEE' reads back as 255-256 = -1 and 238-256 = -18.
      assertArrayEquals(new byte[] { -1, -18 }, rs.getBlob("bl").getBytes(1, 2));
      assertEquals("clob text", rs.getClob("cl").getSubString(1, 9));
      // A null INTEGER reads as 0 through getInt; only wasNull tells it apart from a real zero.
      assertEquals(0, rs.getInt("nl"));
      assertTrue(rs.wasNull());
      assertEquals("70000", rs.getString("i"));
      // 12.34 read as int drops the fraction, giving 12.
      assertEquals(12, rs.getInt("de"));
      java.sql.ResultSetMetaData md = rs.getMetaData();
      assertEquals(20, md.getColumnCount());
      // Column 13 counts from 1, and the unquoted vb is reported in upper case.
      assertEquals("VB", md.getColumnName(13));
      assertEquals(Types.VARBINARY, md.getColumnType(13));
      assertEquals(Types.DECIMAL, md.getColumnType(5));
      assertEquals(2, md.getScale(5));
    }
  }

  @Test
  void calendarGettersReadTheFieldsInTheCalendarsZone() throws SQLException {
    TimeZone saved = TimeZone.getDefault();
    // The default zone is GMT+1 and the calendar's zone is GMT-5, six hours apart. The default is
    // restored in finally so later tests see the usual zone.
    TimeZone.setDefault(TimeZone.getTimeZone("GMT+01:00"));
    try (java.sql.Connection c = connect(); java.sql.Statement s = c.createStatement()) {
      java.sql.ResultSet rs = s.executeQuery("SELECT d, t, ts FROM typed");
      assertTrue(rs.next());
      Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("GMT-05:00"));
      // 2024-02-29 00:00 at GMT-5 is 2024-02-29 05:00 UTC.
      assertEquals(1709182800000L, rs.getDate(1, utc).getTime());
      // Time.valueOf reads 03:04:05 in the GMT+1 default. The same wall-clock fields read in GMT-5
      // name an instant six hours later, hence + 6 * 3600000.
      assertEquals(java.sql.Time.valueOf("03:04:05").getTime() + 6 * 3600000L, rs.getTime(2, utc).getTime());
      // The expected Timestamp is built without a fraction; getTime keeps only the whole
      // milliseconds of .123456789, which adds 123.
      assertEquals(java.sql.Timestamp.valueOf("2024-01-02 03:04:05").getTime() + 6 * 3600000L + 123,
          rs.getTimestamp(3, utc).getTime());
    } finally {
      TimeZone.setDefault(saved);
    }
  }

  @Test
  void badColumnsAndScrollingForwardOnlyAreRefused() throws SQLException {
    try (java.sql.Connection c = connect(); java.sql.Statement s = c.createStatement()) {
      java.sql.ResultSet rs = s.executeQuery("SELECT n FROM seq");
      assertTrue(rs.next());
      // An unknown label gives 42S22; index 2 in a one-column result gives 07009.
      assertEquals("42S22", assertThrows(SQLException.class, () -> rs.getInt("nope")).getSQLState());
      assertEquals("07009", assertThrows(SQLException.class, () -> rs.getInt(2)).getSQLState());
      // On a forward-only result, previous and absolute are both refused.
      assertThrows(SQLException.class, rs::previous);
      assertThrows(SQLException.class, () -> rs.absolute(1));
      assertNull(rs.getWarnings());
    }
  }
}
