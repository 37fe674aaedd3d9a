/*
 * Stand-in for the GridScale server (test support, not part of the driver): a small DRCP server
 * that hands the SQL of each session to an in-memory HSQLDB database. It listens on loopback,
 * serves each TCP connection in its own thread, and encrypts as its start setting says.
 *
 * Start: StandInServer port=5344 encryption=none|auth|all database=db user=sa password=pw [kerberos=dir]
 */
package peldatec.gridscale.standin;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.hsqldb.jdbc.pool.JDBCXADataSource;

public final class StandInServer implements AutoCloseable {

  private final ServerSocket listener;
  private final int method;
  private final KeyPair rsa;
  private final java.sql.Connection keeper;
  final String database;
  final String user;
  final String password;
  /** The Kerberos side, once started. */
  Kerberos kerberos;
  /** The backend's XA sources by credentials: sessions of one user share one, so any can finish a branch. */
  private final Map<String, JDBCXADataSource> xaSources = new ConcurrentHashMap<>();
  private final Set<Link> links = ConcurrentHashMap.newKeySet();

  private StandInServer(int port, int method, String database, String user, String password)
      throws IOException, SQLException, NoSuchAlgorithmException {
    this.method = method;
    this.database = database;
    this.user = user;
    this.password = password;
    KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
    gen.initialize(2048);
    this.rsa = gen.generateKeyPair();
    // Creates the backend database with its first user; the open connection keeps it alive.
    this.keeper = DriverManager.getConnection("jdbc:hsqldb:mem:" + database, user, password);
    this.listener = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    Thread t = new Thread(this::acceptLoop, "standin-accept");
    t.setDaemon(true);
    t.start();
  }

  /** Starts a stand-in; port 0 takes a free one. encryption is none, auth or all. */
  public static StandInServer start(int port, String encryption, String database, String user, String password)
      throws Exception {
    int method = "all".equals(encryption) ? 2 : "auth".equals(encryption) ? 1 : 0;
    return new StandInServer(port, method, database, user, password);
  }

  public int getPort() {
    return listener.getLocalPort();
  }

  private void acceptLoop() {
    while (!listener.isClosed()) {
      try {
        Socket s = listener.accept();
        s.setTcpNoDelay(true);
        Link link = new Link(s, method);
        links.add(link);
        Thread t = new Thread(new Session(this, link, rsa), "standin-session");
        t.setDaemon(true);
        t.start();
      } catch (IOException e) {
        // the listener was closed, or one accept failed
      }
    }
  }

  /** A backend session for these credentials, which the backend checks. */
  javax.sql.XAConnection backend(String user, String password) throws SQLException {
    String key = user + '\0' + password;
    JDBCXADataSource ds = xaSources.get(key);
    if (ds == null) {
      ds = new JDBCXADataSource();
      ds.setUrl("jdbc:hsqldb:mem:" + database + ";ifexists=true");
      ds.setUser(user);
      ds.setPassword(password);
      xaSources.putIfAbsent(key, ds);
      ds = xaSources.get(key);
    }
    return ds.getXAConnection();
  }

  /**
   * Starts a KDC on loopback for Kerberos sign-on, writing krb5.conf, jaas.conf and the service
   * keytab to dir. The client principal is this stand-in's user with its password.
   */
  public void startKerberos(java.io.File dir) throws Exception {
    kerberos = new Kerberos(dir, user, password);
  }

  /** The system properties a client JVM needs for Kerberos sign-on. */
  public String kerberosClientProperties() {
    return "-Djava.security.krb5.conf=" + kerberos.krb5Conf + " -Djava.security.auth.login.config="
        + kerberos.jaasConf;
  }

  public String servicePrincipal() {
    return kerberos.servicePrincipal;
  }

  void ended(Link link) {
    links.remove(link);
  }

  /** Breaks every open client link, as a failing network would. */
  public void dropLinks() {
    for (Link l : links)
      l.close();
  }

  public void close() throws Exception {
    listener.close();
    if (kerberos != null)
      kerberos.stop();
    keeper.createStatement().execute("SHUTDOWN");
  }

  public static void main(String[] args) throws Exception {
    Map<String, String> o = new HashMap<>();
    o.put("port", "5344");
    o.put("encryption", "none");
    o.put("database", "db");
    o.put("user", "sa");
    o.put("password", "pw");
    for (String a : args) {
      int i = a.indexOf('=');
      o.put(a.substring(0, i), a.substring(i + 1));
    }
    StandInServer s = start(Integer.parseInt(o.get("port")), o.get("encryption"), o.get("database"),
        o.get("user"), o.get("password"));
    System.out.println("GridScale stand-in listening on 127.0.0.1:" + s.getPort() + ", database "
        + o.get("database") + ", encryption " + o.get("encryption"));
    if (o.containsKey("kerberos")) {
      s.startKerberos(new java.io.File(o.get("kerberos")));
      System.out.println("Kerberos KDC up, service principal " + s.servicePrincipal() + "; client JVM needs: "
          + s.kerberosClientProperties());
    }
    Thread.currentThread().join();
  }
}
