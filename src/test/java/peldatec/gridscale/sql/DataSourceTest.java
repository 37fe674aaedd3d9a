/*
 * Exercises the DataSource family against the shared server of StandInTestBase. It rebuilds a
 * plain DataSource from its JNDI Reference through DataSourceFactory, and keeps a pooled
 * connection's handle and session across close until the physical connection closes. It checks
 * that listeners are told once when links drop, and drives XA branches through prepare, two-phase
 * and one-phase commit, rollback, recovery from a second connection and a refused second start.
 * configure points every data source at the same server and database as url. Each XA test uses its
 * own xid number, so the per-value counts in the table xa don't mix.
 */
package peldatec.gridscale.sql;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.naming.NamingException;
import javax.naming.Reference;
import javax.sql.ConnectionEvent;
import javax.sql.ConnectionEventListener;
import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** J11, J12 and J13: DataSource and JNDI, connection pooling, XA. */
class DataSourceTest extends StandInTestBase {

  @BeforeAll
  static void schema() throws SQLException {
    try (java.sql.Connection c = connect()) {
      c.createStatement().executeUpdate("CREATE TABLE xa (v INTEGER)");
    }
  }

  /**
   * Generic so each subclass comes back as its own type. The database name is everything after the
   * last slash of url, which carries no query part here.
   */
  private static <T extends DataSource> T configure(T ds) {
    ds.setServerName("localhost");
    ds.setPortNumber(server.getPort());
    ds.setDatabaseName(url.substring(url.lastIndexOf('/') + 1));
    ds.setUser("sa");
    ds.setPassword("pw");
    return ds;
  }

  /**
   * Counts rows with value v on a fresh connection that takes part in no XA branch.
   */
  private static int count(int v) throws SQLException {
    try (java.sql.Connection c = connect()) {
      java.sql.ResultSet rs = c.createStatement().executeQuery("SELECT COUNT(*) FROM xa WHERE v = " + v);
      rs.next();
      return rs.getInt(1);
    }
  }

  @Test
  void dataSourceAndItsJndiReferenceConnect() throws Exception {
    DataSource ds = configure(new DataSource());
    try (java.sql.Connection c = ds.getConnection()) {
      assertFalse(c.isClosed());
    }
    Reference ref = ds.getReference();
    // The factory rebuilds the data source from the Reference alone; the name, context and
    // environment arguments are passed as null.
    DataSource copy = (DataSource) new DataSourceFactory().getObjectInstance(ref, null, null, null);
    assertEquals(ds.getUrl(), copy.getUrl());
    try (java.sql.Connection c = copy.getConnection()) {
      assertTrue(c.createStatement().executeQuery("VALUES(1)").next());
    }
    DataSource incomplete = new DataSource();
    incomplete.setServerName("localhost");
    // With only a server name set, getReference throws a NamingException.
    assertThrows(NamingException.class, incomplete::getReference);
  }

  /**
   * Records events as strings in arrival order, so a test compares the whole sequence with one
   * List.equals.
   */
  private static final class Events implements ConnectionEventListener {
    final List<String> seen = new ArrayList<>();

    public void connectionClosed(ConnectionEvent e) {
      seen.add("closed");
    }

    public void connectionErrorOccurred(ConnectionEvent e) {
      seen.add("error " + e.getSQLException().getSQLState());
    }
  }

  @Test
  void pooledConnectionKeepsItsSessionUntilClosed() throws SQLException {
    javax.sql.PooledConnection pc = configure(new ConnectionPoolDataSource()).getPooledConnection();
    Events events = new Events();
    pc.addConnectionEventListener(events);
    java.sql.Connection c = pc.getConnection();
    c.createStatement().executeQuery("VALUES(1)");
    c.close();
    assertEquals(List.of("closed"), events.seen);
    java.sql.Connection again = pc.getConnection();
    // The pooled connection hands out the same handle object again, and it still works after its
    // earlier close.
    assertSame(c, again);
    assertTrue(again.createStatement().executeQuery("VALUES(1)").next());
    pc.close();
    // Closing the physical connection also closes the handle it gave out.
    assertTrue(again.isClosed());
  }

  @Test
  void aBrokenLinkIsReportedToTheListeners() throws SQLException {
    javax.sql.PooledConnection pc = configure(new ConnectionPoolDataSource()).getPooledConnection();
    Events events = new Events();
    pc.addConnectionEventListener(events);
    java.sql.Connection c = pc.getConnection();
    c.setAutoCommit(false);
    java.sql.Statement s = c.createStatement();
    server.dropLinks();
    assertThrows(SQLException.class, () -> s.executeQuery("VALUES(1)"));
    assertThrows(SQLException.class, c::commit);
    // The statement and the commit both fail, yet the listener holds a single error event with
    // SQLState 08006; the second failure raised no second event.
    assertEquals(List.of("error 08006"), events.seen);
  }

  private static Xid xid(int n) {
    // As the recovery test shows, the second argument comes back as the branch qualifier and the
    // third as the global transaction id. For n = 4, the global id is {4} and the qualifier is {1,
    // 4}.
    return new Xid(4660, new byte[] { 1, (byte) n }, new byte[] { (byte) n });
  }

  @Test
  void twoPhaseCommitKeepsAndRollbackDrops() throws Exception {
    javax.sql.XAConnection xc = configure(new XADataSource()).getXAConnection();
    XAResource xa = xc.getXAResource();
    java.sql.Connection c = xc.getConnection();
    xa.start(xid(1), XAResource.TMNOFLAGS);
    c.createStatement().executeUpdate("INSERT INTO xa VALUES (1)");
    // While an XA branch is active, a local commit on the connection is refused.
    assertThrows(SQLException.class, c::commit);
    xa.end(xid(1), XAResource.TMSUCCESS);
    assertEquals(XAResource.XA_OK, xa.prepare(xid(1)));
    // Two-phase commit (onePhase false) after prepare voted XA_OK; exactly one row with value 1
    // then exists.
    xa.commit(xid(1), false);
    assertEquals(1, count(1));

    xa.start(xid(2), XAResource.TMNOFLAGS);
    c.createStatement().executeUpdate("INSERT INTO xa VALUES (2)");
    xa.end(xid(2), XAResource.TMSUCCESS);
    xa.rollback(xid(2));
    assertEquals(0, count(2));

    xa.start(xid(3), XAResource.TMNOFLAGS);
    c.createStatement().executeUpdate("INSERT INTO xa VALUES (3)");
    xa.end(xid(3), XAResource.TMSUCCESS);
    // One-phase commit straight after end, with no prepare step.
    xa.commit(xid(3), true);
    assertEquals(1, count(3));
    xc.close();
  }

  @Test
  void preparedBranchIsRecoveredAndCommitted() throws Exception {
    XADataSource ds = configure(new XADataSource());
    javax.sql.XAConnection xc = ds.getXAConnection();
    XAResource xa = xc.getXAResource();
    xa.start(xid(4), XAResource.TMNOFLAGS);
    xc.getConnection().createStatement().executeUpdate("INSERT INTO xa VALUES (4)");
    xa.end(xid(4), XAResource.TMSUCCESS);
    xa.prepare(xid(4));

    // A second XAConnection acts as the recovery side, so commit happens away from the connection
    // that did the work.
    javax.sql.XAConnection recovery = ds.getXAConnection();
    // TMSTARTRSCAN together with TMENDRSCAN asks for the whole list of prepared branches in one
    // call.
    javax.transaction.xa.Xid[] found = recovery.getXAResource().recover(XAResource.TMSTARTRSCAN | XAResource.TMENDRSCAN);
    javax.transaction.xa.Xid branch = null;
    for (javax.transaction.xa.Xid x : found)
      if (x.getGlobalTransactionId()[0] == 4)
        branch = x;
    assertEquals(4660, branch.getFormatId());
    assertArrayEquals(new byte[] { 1, 4 }, branch.getBranchQualifier());
    recovery.getXAResource().commit(branch, false);
    assertEquals(1, count(4));
    xc.close();
    recovery.close();
  }

  @Test
  void secondStartOfAStartedBranchIsRefused() throws Exception {
    javax.sql.XAConnection xc = configure(new XADataSource()).getXAConnection();
    XAResource xa = xc.getXAResource();
    xa.start(xid(5), XAResource.TMNOFLAGS);
    XAException e = assertThrows(XAException.class, () -> xa.start(xid(5), XAResource.TMNOFLAGS));
    // Starting a branch that is already started is a protocol error, XAER_PROTO.
    assertEquals(XAException.XAER_PROTO, e.errorCode);
    xa.end(xid(5), XAResource.TMSUCCESS);
    xa.rollback(xid(5));
    xc.close();
  }
}
