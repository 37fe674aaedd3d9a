/*
 * Tests tracing to a file at the all and connection levels, for a callable statement with named
 * parameters, and through a DataSource log writer. Each check also asserts that the password of a
 * dedicated user appears nowhere in the trace. That user is created once with ADMIN, and the
 * traced runs log in as this user with SECRET.
 */
package peldatec.gridscale.sql;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.DriverManager;
import java.sql.Types;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * J14: tracing to a file by level, of a call with named parameters, and through a DataSource log
 * writer, the password masked.
 */
class TraceTest extends StandInTestBase {

  private static final String SECRET = "Zq9Secret";

  @BeforeAll
  static void traceUser() throws Exception {
    try (java.sql.Connection c = connect()) {
      c.createStatement().executeUpdate("CREATE USER \"tracer\" PASSWORD '" + SECRET + "' ADMIN");
    }
  }

  private static void run(String traceProps) throws Exception {
    // The credentials ride in the URL, so the password passes through URL handling; the trace must
    // still not show it.
    try (java.sql.Connection c = DriverManager.getConnection(url + "?user=tracer&password=" + SECRET + traceProps)) {
      java.sql.ResultSet rs = c.createStatement().executeQuery("SELECT 1 FROM (VALUES(0))");
      rs.next();
      rs.close();
    }
  }

  private static void assertNoSecret(String trace) {
    assertFalse(trace.contains(SECRET));
    assertFalse(trace.contains("5a 71 39 53"));
  }

  @Test
  void traceFileShowsTheChosenLevels(@TempDir Path dir) throws Exception {
    Path all = dir.resolve("all.trc");
    // Level all records API calls such as createStatement and executeQuery, and the protocol
    // requests sent.
    run("&tracefile=" + all + "&tracelevel=all");
    String trace = Files.readString(all);
    assertTrue(trace.contains("createStatement"));
    assertTrue(trace.contains("executeQuery"));
    assertTrue(trace.contains("Outgoing request"));
    assertNoSecret(trace);

    Path conn = dir.resolve("conn.trc");
    // Level connection keeps connection calls like createStatement but leaves out statement calls
    // and protocol requests.
    run("&tracefile=" + conn + "&tracelevel=connection");
    trace = Files.readString(conn);
    assertTrue(trace.contains("createStatement"));
    assertFalse(trace.contains("executeQuery"));
    assertFalse(trace.contains("Outgoing request"));
    assertNoSecret(trace);
  }

  @Test
  void namedOutParameterIsTracedAndReturned(@TempDir Path dir) throws Exception {
    Path file = dir.resolve("call.trc");
    try (java.sql.Connection c = DriverManager.getConnection(url + "?tracefile=" + file + "&tracelevel=all", "sa", "pw")) {
      c.createStatement().executeUpdate(
          "CREATE PROCEDURE inc(IN x INTEGER, OUT y INTEGER) BEGIN ATOMIC SET y = x + 1; END");
      java.sql.CallableStatement cs = c.prepareCall("{call inc(?, ?)}");
      // The names match the procedure's IN x and OUT y, so with x = 4 the OUT value is 4 + 1 = 5.
      cs.setInt("x", 4);
      cs.registerOutParameter("y", Types.INTEGER);
      cs.execute();
      assertEquals(5, cs.getInt("y"));
    }
    // The trace shows the registration by name with the type code 4, the value of Types.INTEGER.
    assertTrue(Files.readString(file).contains("registerOutParameter(\"y\", 4)"));
  }

  @Test
  void dataSourceLogWriterTracesTheConnection() throws Exception {
    DataSource ds = new DataSource();
    ds.setServerName("localhost");
    ds.setPortNumber(server.getPort());
    ds.setDatabaseName(url.substring(url.lastIndexOf('/') + 1));
    StringWriter out = new StringWriter();
    // No tracefile property is set; the log writer alone receives the trace.
    ds.setLogWriter(new PrintWriter(out));
    // The user and password go to getConnection, not to the data source's properties.
    try (java.sql.Connection c = ds.getConnection("tracer", SECRET)) {
      c.createStatement().close();
    }
    assertTrue(out.toString().contains("createStatement"));
    assertNoSecret(out.toString());
  }
}
