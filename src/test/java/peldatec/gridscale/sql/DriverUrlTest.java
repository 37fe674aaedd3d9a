/*
 * Checks the driver registered with DriverManager reads both URL forms: a query string after '?'
 * split by '&', and a suffix after ':' split by ';'. getPropertyInfo reports values in the order
 * host, port, database, user, password. Caller properties with the override. prefix beat URL
 * values, and other subprotocols and bad ports are refused. No server is started, since nothing
 * here connects.
 */
package peldatec.gridscale.sql;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.util.Properties;

import org.junit.jupiter.api.Test;

/** J1: the registered driver finds and reads its URLs. */
class DriverUrlTest {

  @Test
  void readsHostPortDatabaseAndPropertiesOfBothForms() throws SQLException {
    // The key is spelled "User", yet it is read as the user, so property keys match without regard
    // to case.
    String url = "jdbc:peldatec://dbhost:6000/sales?User=alice&password=secret";
    java.sql.Driver driver = DriverManager.getDriver(url);
    assertTrue(driver.acceptsURL(url));
    DriverPropertyInfo[] info = driver.getPropertyInfo(url, new Properties());
    assertEquals("dbhost", info[0].value);
    assertEquals("6000", info[1].value);
    assertEquals("sales", info[2].value);
    assertEquals("alice", info[3].value);
    assertEquals("secret", info[4].value);

    // A null Properties argument is accepted.
    info = driver.getPropertyInfo("jdbc:peldatec://dbhost/sales:user=bob;password=pw", null);
    assertEquals("dbhost", info[0].value);
    // With no port in the URL, the default 5344 is reported.
    assertEquals("5344", info[1].value);
    assertEquals("sales", info[2].value);
    assertEquals("bob", info[3].value);
  }

  @Test
  void overrideKeyWinsOverUrlValue() throws SQLException {
    String url = "jdbc:peldatec://h/db?logintimeout=5";
    Properties caller = new Properties();
    caller.setProperty("override.logintimeout", "9");
    // The prefix is stripped from override.logintimeout, and its 9 replaces the URL's 5 in the
    // merged result.
    Properties merged = ((Driver) DriverManager.getDriver(url)).assembleProperties(url, caller);
    assertEquals("9", merged.getProperty("logintimeout"));
  }

  @Test
  void refusesForeignUrlsAndBadPorts() throws SQLException {
    java.sql.Driver driver = DriverManager.getDriver("jdbc:peldatec://h/db");
    assertFalse(driver.acceptsURL("jdbc:postgresql://h/db"));
    // Port 0 and a non-numeric port are refused by acceptsURL itself.
    assertFalse(driver.acceptsURL("jdbc:peldatec://h:0/db"));
    assertFalse(driver.acceptsURL("jdbc:peldatec://h:x1/db"));
    // getDriver throws when no registered driver accepts the URL.
    assertThrows(SQLException.class, () -> DriverManager.getDriver("jdbc:other://h/db"));
  }
}
