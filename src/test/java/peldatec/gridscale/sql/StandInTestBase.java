/*
 * Starts one StandInServer per test class on a free port, with no encryption and a database named
 * after the lowercased class name. It publishes server and url as static fields; connect opens a
 * new connection as sa. JUnit runs this @BeforeAll before any in a subclass, so subclasses may
 * already use server, url and connect there.
 */
package peldatec.gridscale.sql;

import java.sql.DriverManager;
import java.sql.SQLException;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;

import peldatec.gridscale.standin.StandInServer;

/** Starts the server stand-in once for a test class, with a database of its own. */
abstract class StandInTestBase {

  static StandInServer server;
  static String url;

  @BeforeAll
  static void startStandIn(org.junit.jupiter.api.TestInfo info) throws Exception {
    String db = info.getTestClass().get().getSimpleName().toLowerCase();
    server = StandInServer.start(0, "none", db, "sa", "pw");
    url = "jdbc:peldatec://localhost:" + server.getPort() + "/" + db;
  }

  @AfterAll
  static void stopStandIn() throws Exception {
    server.close();
  }

  static java.sql.Connection connect() throws SQLException {
    return DriverManager.getConnection(url, "sa", "pw");
  }
}
