/*
 * Runs Kerberos sign-on against the shared server after its KDC and acceptor are started.
 * startKerberos writes krb5.conf and jaas.conf into a temporary folder. The JVM-wide system
 * properties are pointed at those files before any test connects. Tests cover the mechanism chosen
 * by name and by the number 11, a service principal given in the URL, and two refusals.
 */
package peldatec.gridscale.sql;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J4: Kerberos sign-on against the stand-in's KDC and GSS acceptor. */
class KerberosTest extends StandInTestBase {

  @TempDir
  static Path dir;

  @BeforeAll
  static void kdc() throws Exception {
    // The server writes both configuration files first; the properties below name files that must
    // already exist.
    server.startKerberos(dir.toFile());
    System.setProperty("java.security.krb5.conf", new File(dir.toFile(), "krb5.conf").getPath());
    System.setProperty("java.security.auth.login.config", new File(dir.toFile(), "jaas.conf").getPath());
  }

  private static boolean query(java.sql.Connection c) throws SQLException {
    // Closes the connection whatever the query does, and returns whether one row came back.
    try (c) {
      return c.createStatement().executeQuery("VALUES(1)").next();
    }
  }

  @Test
  void signsOnWithKerberosAndRunsAQuery() throws SQLException {
    assertTrue(query(DriverManager.getConnection(url + "?securitymechanism=kerberos", "sa", "pw")));
  }

  @Test
  void servicePrincipalPropertyReplacesTheServersAnswer() throws SQLException {
    // Here the mechanism is given as the number 11 instead of the name, together with the server's
    // own principal.
    assertTrue(query(DriverManager.getConnection(
        url + "?securitymechanism=11&serviceprincipal=" + server.servicePrincipal(), "sa", "pw")));
    // An unknown service principal fails with a GSS-API error, after the password login has gone
    // through.
    SQLException e = assertThrows(SQLException.class, () -> DriverManager.getConnection(
        url + "?securitymechanism=kerberos&serviceprincipal=nobody/localhost@GRIDSCALE.TEST", "sa", "pw"));
    assertTrue(e.getMessage().startsWith("GSS-API Kerberos error"), e.getMessage());
  }

  @Test
  void wrongKerberosPasswordIsRefused() {
    // A wrong password fails at the Kerberos login step, before any GSS exchange.
    SQLException e = assertThrows(SQLException.class,
        () -> DriverManager.getConnection(url + "?securitymechanism=kerberos", "sa", "wrong"));
    assertTrue(e.getMessage().startsWith("Kerberos login (GssKrbClient) failed"), e.getMessage());
  }
}
