/*
 * Stand-in for the GridScale server (test support, not part of the driver): one client
 * connection, from the handshake to CLOSE_SESSION, with the session-level requests served on the
 * session's own HSQLDB connection.
 */
package peldatec.gridscale.standin;

import java.io.IOException;
import java.security.KeyPair;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

final class Session implements Runnable {

  private static int lastSessionId = 0;

  private final StandInServer server;
  private final Link link;
  private final KeyPair rsa;
  private java.sql.Connection backend;
  private Statements statements;
  private int sessionId;
  private final Map<Integer, java.sql.Savepoint> savepoints = new HashMap<>();
  private int lastSavepoint;

  Session(StandInServer server, Link link, KeyPair rsa) {
    this.server = server;
    this.link = link;
    this.rsa = rsa;
  }

  private static synchronized int nextSessionId() {
    lastSessionId = lastSessionId % 65529 + 1;
    return lastSessionId;
  }

  public void run() {
    try {
      link.handshake(rsa);
      Link.Message m;
      while ((m = link.read()) != null) {
        if (m.session != sessionId) {
          link.fatal("Session identifier mismatch");
          return;
        }
        Wire.In in = new Wire.In(m.payload);
        int code = in.u8();
        int replySession = sessionId;
        byte[] reply = code == 0x10 ? open(in) : sessionId == 0 ? null : serve(code, in);
        if (reply == null) {
          link.fatal("Unexpected request 0x" + Integer.toHexString(code));
          return;
        }
        link.write(reply, replySession, m.correlator, link.encrypts(m));
      }
    } catch (Exception e) {
      link.fatal("Stand-in failure: " + e);
    } finally {
      end();
    }
  }

  /** OPEN_SESSION with user and password: the backend checks them. */
  private byte[] open(Wire.In in) throws IOException {
    int localId = in.i32();
    int type = in.u8();
    in.str();
    int tokenLength = in.i32();
    if (tokenLength == 0)
      in.u8();
    else
      in.bytes(tokenLength);
    String database = in.str();
    String user = in.str();
    String password = in.str();
    Wire.Out o = new Wire.Out();
    if (sessionId != 0 || type != 1 || !database.equals(server.database))
      return o.u8(0x03).u8(0x10).i32(localId).diag(true, "28000", -1, "invalid authorization for database " + database)
          .toBytes();
    try {
      backend = DriverManager.getConnection(server.backendUrl(), user, password);
      java.sql.DatabaseMetaData md = backend.getMetaData();
      statements = new Statements(backend);
      sessionId = nextSessionId();
      return o.u8(0).u8(0x10).i32(localId).i32(sessionId)
          .i32((md.getDatabaseMajorVersion() << 16) | (md.getDatabaseMinorVersion() << 8))
          .str(md.getDatabaseProductName()).str(md.getDatabaseProductVersion()).toBytes();
    } catch (SQLException e) {
      return o.u8(0x03).u8(0x10).i32(localId).diag(true, "28000", e.getErrorCode(), e.getMessage()).toBytes();
    }
  }

  /** The requests of an open session. */
  private byte[] serve(int code, Wire.In in) throws IOException {
    if (code >= 0x20)
      return statements.serve(code, in);
    Wire.Out o = new Wire.Out();
    try {
      switch (code) {
        case 0x11:
          end();
          return o.u8(0).toBytes();
        case 0x12:
        case 0x13: {
          int option = in.i32();
          if (code == 0x12)
            setOption(option, in.i32());
          return o.u8(0).u8(0x11).i32(option).i32(getOption(option)).toBytes();
        }
        case 0x15:
          backend.commit();
          return o.u8(0).toBytes();
        case 0x16:
          backend.rollback();
          return o.u8(0).toBytes();
        case 0x18: {
          String name = in.str();
          java.sql.Savepoint sp = name.isEmpty() ? backend.setSavepoint() : backend.setSavepoint(name);
          savepoints.put(++lastSavepoint, sp);
          return o.u8(0).u8(0x12).i32(lastSavepoint).toBytes();
        }
        case 0x19:
          backend.rollback(savepoint(in.i32()));
          return o.u8(0).toBytes();
        case 0x1A:
          backend.releaseSavepoint(savepoints.remove(in.i32()));
          return o.u8(0).toBytes();
        default:
          return null;
      }
    } catch (SQLException e) {
      return Statements.failure(0x01, e);
    }
  }

  private java.sql.Savepoint savepoint(int handle) throws SQLException {
    java.sql.Savepoint sp = savepoints.get(handle);
    if (sp == null)
      throw new SQLException("unknown savepoint " + handle, "3B001");
    return sp;
  }

  private void setOption(int option, int value) throws SQLException {
    switch (option) {
      case 0x10: backend.setAutoCommit(value != 0); break;
      case 0x11: backend.setTransactionIsolation(value); break;
      case 0x12: backend.setReadOnly(value != 0); break;
      default: throw new SQLException("unknown session option " + option, "HY092");
    }
  }

  private int getOption(int option) throws SQLException {
    switch (option) {
      case 0x10: return backend.getAutoCommit() ? 1 : 0;
      case 0x11: return backend.getTransactionIsolation();
      case 0x12: return backend.isReadOnly() ? 1 : 0;
      default: throw new SQLException("unknown session option " + option, "HY092");
    }
  }

  /** Rolls back open work and frees the session's statements. */
  private void end() {
    if (backend == null)
      return;
    try {
      statements.closeAll();
      if (!backend.getAutoCommit())
        backend.rollback();
      backend.close();
    } catch (SQLException e) {
      // the session is over either way
    }
    backend = null;
  }
}
