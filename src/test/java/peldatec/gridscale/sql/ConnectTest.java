/*
 * Checks the driver end to end against a StandInServer started inside each test. It covers
 * connecting, DDL, an insert, a query, a large parameter round trip and closing under each of
 * three encryption settings. It also covers refusing a bad password, URL faults that fail before
 * any socket is opened, and moving on to a second host listed in the URL. Each test owns its
 * server through try-with-resources, so the server is closed even when an assertion fails.
 */
package peldatec.gridscale.sql;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.junit.jupiter.api.Test;

import peldatec.gridscale.standin.StandInServer;

/** J2 and J3: connect, query and close, in the clear and encrypted; refusals. */
class ConnectTest {

  @ParameterizedTest
  @ValueSource(strings = { "none", "auth", "all" })
  void connectsQueriesAndCloses(String encryption) throws Exception {
    // Port 0 lets the server take a free port, read back through getPort. The database name
    // carries the encryption setting, so the three parameterized runs never share a database.
    try (StandInServer server = StandInServer.start(0, encryption, "connect_" + encryption, "sa", "pw")) {
      java.sql.Connection c = DriverManager.getConnection(
          "jdbc:peldatec://localhost:" + server.getPort() + "/connect_" + encryption, "sa", "pw");
      java.sql.Statement s = c.createStatement();
      // CREATE TABLE reports zero rows affected and the single-row INSERT reports one.
      assertEquals(0, s.executeUpdate("CREATE TABLE t (id INTEGER, name VARCHAR(20))"));
      assertEquals(1, s.executeUpdate("INSERT INTO t VALUES (1, 'one')"));
      java.sql.ResultSet rs = s.executeQuery("SELECT id, name FROM t");
      assertTrue(rs.next());
      assertEquals(1, rs.getInt(1));
      assertEquals("one", rs.getString("name"));
      assertFalse(rs.next());
      // A value longer than one frame goes out and comes back in continuation frames.
      String big = "x".repeat(100000);
      java.sql.PreparedStatement p = c.prepareStatement("UPDATE t SET name = ?");
      // Widened so the 100000-character value fits. This runs after the UPDATE was prepared but
      // before it executes, and the update still reports one row.
      s.executeUpdate("ALTER TABLE t ALTER COLUMN name VARCHAR(100000)");
      p.setString(1, big);
      assertEquals(1, p.executeUpdate());
      rs = s.executeQuery("SELECT name FROM t");
      assertTrue(rs.next());
      assertEquals(big, rs.getString(1));
      c.close();
      assertTrue(c.isClosed());
    }
  }

  @Test
  void wrongPasswordIsRefused() throws Exception {
    try (StandInServer server = StandInServer.start(0, "none", "refuse", "sa", "pw")) {
      SQLException e = assertThrows(SQLException.class, () -> DriverManager.getConnection(
          "jdbc:peldatec://localhost:" + server.getPort() + "/refuse", "sa", "wrong"));
      // SQLState 28000 is the standard class for invalid authorization.
      assertEquals("28000", e.getSQLState());
    }
  }

  @Test
  void missingDatabaseOrUserIsRefusedBeforeConnecting() {
    // The URL has no database part, so the driver refuses it while reading the URL; port 1 is
    // never contacted.
    SQLException e = assertThrows(SQLException.class,
        () -> DriverManager.getConnection("jdbc:peldatec://localhost:1", "sa", "pw"));
    assertEquals(SQLErrors.getMessage("connection.missingDatabase"), e.getMessage());
    // With a database but no user or password, the refusal carries SQLState 28000 and the
    // missing-auth message instead.
    e = assertThrows(SQLException.class, () -> DriverManager.getConnection("jdbc:peldatec://localhost:1/db"));
    assertEquals("28000", e.getSQLState());
    assertEquals(SQLErrors.getMessage("connection.missingAuth"), e.getMessage());
  }

  @Test
  void secondHostIsUsedWhenTheFirstRefuses() throws Exception {
    int closedPort;
    // Binding port 0 and closing the socket at once yields a port number that nothing listens on
    // afterwards, so the first host in the URL refuses.
    try (ServerSocket s = new ServerSocket(0)) {
      closedPort = s.getLocalPort();
    }
    try (StandInServer server = StandInServer.start(0, "none", "failover", "sa", "pw")) {
      // The URL lists two host:port pairs separated by a comma. The connection can only open if
      // the driver moves on to the server's port after the first pair refuses.
      java.sql.Connection c = DriverManager.getConnection("jdbc:peldatec://localhost:" + closedPort + ",localhost:"
          + server.getPort() + "/failover?connectionretries=0", "sa", "pw");
      assertFalse(c.isClosed());
      c.close();
    }
  }
}
