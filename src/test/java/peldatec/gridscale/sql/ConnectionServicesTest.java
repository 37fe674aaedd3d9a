/*
 * Tests transaction control and connection-level services against the shared server of
 * StandInTestBase. It covers commit and rollback seen from a second connection, named and unnamed
 * savepoints, and isolation, read-only and holdability settings with their refusals. It also
 * covers metadata, escape translation by nativeSQL, reuse of closed statement handles under a
 * limit, and reading a whole result at once. All tests write to the one table tx created once, so
 * counts are taken against a baseline read in the test rather than assumed. Two tests read the
 * package-visible driver fields statementHandle and endOfDataEncountered through casts.
 */
package peldatec.gridscale.sql;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.DriverManager;
import java.sql.SQLException;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** J9 and J10: transactions, savepoints and connection services. */
class ConnectionServicesTest extends StandInTestBase {

  @BeforeAll
  static void schema() throws SQLException {
    try (java.sql.Connection c = connect()) {
      c.createStatement().executeUpdate("CREATE TABLE tx (v INTEGER)");
    }
  }

  /**
   * Counts the rows of tx through the given connection, so the caller picks whose view of the
   * table is measured.
   */
  private static int count(java.sql.Connection c) throws SQLException {
    java.sql.ResultSet rs = c.createStatement().executeQuery("SELECT COUNT(*) FROM tx");
    rs.next();
    return rs.getInt(1);
  }

  @Test
  void commitKeepsAndRollbackDrops() throws SQLException {
    try (java.sql.Connection c = connect(); java.sql.Connection other = connect()) {
      c.setAutoCommit(false);
      assertFalse(c.getAutoCommit());
      // Baseline taken on the second connection before c writes anything.
      int before = count(other);
      c.createStatement().executeUpdate("INSERT INTO tx VALUES (1)");
      c.rollback();
      // After the rollback, c itself is back at the baseline, so the insert of 1 is gone.
      assertEquals(before, count(c));
      c.createStatement().executeUpdate("INSERT INTO tx VALUES (2)");
      c.commit();
      // Read on the other connection: the committed insert of 2 is visible outside c's session,
      // giving before + 1.
      assertEquals(before + 1, count(other));
    }
  }

  @Test
  void rollbackToASavepointKeepsWhatCameBefore() throws SQLException {
    try (java.sql.Connection c = connect(); java.sql.Connection other = connect()) {
      c.setAutoCommit(false);
      int before = count(c);
      c.createStatement().executeUpdate("INSERT INTO tx VALUES (3)");
      java.sql.Savepoint sp = c.setSavepoint("mark");
      assertEquals("mark", sp.getSavepointName());
      c.createStatement().executeUpdate("INSERT INTO tx VALUES (4)");
      // Undoes only the insert of 4 made after the mark. The insert of 3 stays in the transaction,
      // so the commit leaves before + 1 rows.
      c.rollback(sp);
      java.sql.Savepoint unnamed = c.setSavepoint();
      c.releaseSavepoint(unnamed);
      c.commit();
      assertEquals(before + 1, count(c));
      // The savepoint was made on c, so handing it to the other connection fails with SQLState
      // 3B001.
      assertEquals("3B001", assertThrows(SQLException.class, () -> other.rollback(sp)).getSQLState());
    }
  }

  @Test
  void isolationReadOnlyAndHoldabilityRoundTrip() throws SQLException {
    try (java.sql.Connection c = connect()) {
      // Zero would be TRANSACTION_NONE, so any positive default means some isolation is in force.
      assertTrue(c.getTransactionIsolation() > 0);
      c.setTransactionIsolation(java.sql.Connection.TRANSACTION_SERIALIZABLE);
      assertEquals(java.sql.Connection.TRANSACTION_SERIALIZABLE, c.getTransactionIsolation());
      c.setReadOnly(true);
      assertTrue(c.isReadOnly());
      // While read-only is set, a write is refused.
      assertThrows(SQLException.class, () -> c.createStatement().executeUpdate("INSERT INTO tx VALUES (9)"));
      c.setReadOnly(false);
      c.setHoldability(java.sql.ResultSet.HOLD_CURSORS_OVER_COMMIT);
      // A statement created after the connection's holdability is set inherits that holdability.
      assertEquals(java.sql.ResultSet.HOLD_CURSORS_OVER_COMMIT, c.createStatement().getResultSetHoldability());
      // 3 falls between READ_COMMITTED (2) and REPEATABLE_READ (4) and matches no isolation
      // constant. 7 is neither HOLD_CURSORS_OVER_COMMIT (1) nor CLOSE_CURSORS_AT_COMMIT (2), so
      // both are refused.
      assertThrows(SQLException.class, () -> c.setTransactionIsolation(3));
      assertThrows(SQLException.class, () -> c.setHoldability(7));
    }
  }

  @Test
  void metadataAndNativeSqlComeFromTheConnection() throws SQLException {
    try (java.sql.Connection c = connect()) {
      java.sql.DatabaseMetaData md = c.getMetaData();
      assertEquals("HSQL Database Engine", md.getDatabaseProductName());
      assertEquals(2, md.getDatabaseMajorVersion());
      assertEquals(7, md.getDatabaseMinorVersion());
      assertTrue(md.getDatabaseProductVersion().startsWith("2.7"));
      assertEquals("3.1", md.getDriverVersion());
      assertEquals(url, md.getURL());
      assertEquals("sa", md.getUserName());
      assertFalse(md.isReadOnly());
      // The {fn ...} escape loses its wrapper and {d ...} becomes a DATE literal. Braces inside
      // the quoted string 'a{x}' are left untouched.
      assertEquals("SELECT UCASE(name) FROM t WHERE d = DATE '2024-01-02' AND s LIKE 'a{x}' ",
          c.nativeSQL("SELECT {fn UCASE(name)} FROM t WHERE d = {d '2024-01-02'} AND s LIKE 'a{x}' "));
      // The outer {call ...} escape loses its braces and the nested {ts ...} becomes a TIMESTAMP
      // literal.
      assertEquals("call p(?, TIMESTAMP '2024-01-02 03:04:05')", c.nativeSQL("{call p(?, {ts '2024-01-02 03:04:05'})}"));
    }
  }

  @Test
  void closedStatementHandlesAreReused() throws SQLException {
    // reusablestatementlimit=1 allows at most one closed statement handle to be kept for reuse.
    try (java.sql.Connection c = DriverManager.getConnection(url + "?reusablestatementlimit=1", "sa", "pw")) {
      java.sql.PreparedStatement first = c.prepareStatement("SELECT COUNT(*) FROM tx");
      int handle = ((Statement) first).statementHandle;
      first.close();
      java.sql.PreparedStatement again = c.prepareStatement("SELECT COUNT(*) FROM tx");
      // Preparing the same SQL after close gets the parked handle back.
      assertEquals(handle, ((Statement) again).statementHandle);
      java.sql.ResultSet rs = again.executeQuery();
      assertTrue(rs.next());
      java.sql.PreparedStatement other = c.prepareStatement("SELECT v FROM tx");
      // Different SQL, prepared while the reused handle is still open, gets a handle of its own.
      assertNotEquals(handle, ((Statement) other).statementHandle);
      again.close();
      other.close();
      // The limit is one: the first parked handle was freed on the server.
      java.sql.PreparedStatement third = c.prepareStatement("SELECT COUNT(*) FROM tx");
      assertNotEquals(handle, ((Statement) third).statementHandle);
      third.close();
      // A handle whose max rows were set is freed, not parked, so the next statement reads all rows.
      java.sql.Statement limited = c.createStatement();
      limited.setMaxRows(1);
      // The query runs with a limit of one row before the statement is closed.
      limited.executeQuery("SELECT * FROM (VALUES (1), (2), (3)) AS x(n)").close();
      limited.close();
      java.sql.ResultSet all = c.createStatement().executeQuery("SELECT * FROM (VALUES (1), (2), (3)) AS x(n)");
      int n = 0;
      while (all.next())
        n++;
      assertEquals(3, n);
    }
  }

  @Test
  void fetchFullRsReadsTheWholeResultAtOnce() throws SQLException {
    try (java.sql.Connection c = DriverManager.getConnection(url + "?fetchfullrs=true", "sa", "pw")) {
      java.sql.Statement s = c.createStatement();
      // A fetch size of 1 would ask for one row per block. With fetchfullrs=true, all three rows
      // have arrived by the time executeQuery returns, so endOfDataEncountered is already set.
      s.setFetchSize(1);
      java.sql.ResultSet rs = s.executeQuery("SELECT * FROM (VALUES (1), (2), (3)) AS x(n)");
      assertTrue(((ResultSet) rs).endOfDataEncountered);
      int n = 0;
      while (rs.next())
        n++;
      assertEquals(3, n);
    }
  }
}
