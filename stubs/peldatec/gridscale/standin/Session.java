/*
 * Stand-in for the GridScale server (test support, not part of the driver): one client
 * connection, from the handshake to CLOSE_SESSION, with the session-level requests served on the
 * session's own HSQLDB connection.
 */
package peldatec.gridscale.standin;

import java.io.IOException;
import java.security.KeyPair;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

import org.ietf.jgss.GSSContext;

final class Session implements Runnable {

  private static int lastSessionId = 0;

  private final StandInServer server;
  private final Link link;
  private final KeyPair rsa;
  private javax.sql.XAConnection xaBackend;
  private java.sql.Connection backend;
  private Statements statements;
  private int sessionId;
  private final Map<Integer, java.sql.Savepoint> savepoints = new HashMap<>();
  private int lastSavepoint;
  /** The GSS context of an AUTH_EXCHANGE, kept for the OPEN_SESSION that follows. */
  private GSSContext gss;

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
        byte[] reply = code == 0x10 ? open(in)
            : (code == 0x0C || code == 0x0D) && sessionId == 0 ? kerberos(code, in)
            : sessionId == 0 ? null : serve(code, in);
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
      server.ended(link);
    }
  }

  /** OPEN_SESSION with user and password: the backend checks them. */
  private byte[] open(Wire.In in) throws IOException {
    int localId = in.i32();
    int type = in.u8();
    in.str();
    int tokenLength = in.i32();
    byte[] token = null;
    if (tokenLength == 0)
      in.u8();
    else
      token = in.bytes(tokenLength);
    String database = in.str();
    String user = in.str();
    String password = in.str();
    Wire.Out o = new Wire.Out();
    if (type != 1) {
      // Kerberos: the session belongs to the principal that the GSS acceptor authenticated.
      String principal = kerberosPrincipal(type, token);
      user = server.user;
      password = server.password;
      if (principal == null || !principal.equals(user + "@" + Kerberos.REALM))
        type = 0;
    }
    if (sessionId != 0 || type == 0 || !database.equals(server.database))
      return o.u8(0x03).u8(0x10).i32(localId).diag(true, "28000", -1, "invalid authorization for database " + database)
          .toBytes();
    try {
      xaBackend = server.backend(user, password);
      backend = xaBackend.getConnection();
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

  /** GET_INFO and AUTH_EXCHANGE, before the session is open. */
  private byte[] kerberos(int code, Wire.In in) throws IOException {
    Wire.Out o = new Wire.Out();
    if (server.kerberos == null)
      return o.u8(0x04).diag(true, "28000", -1, "Kerberos is not configured").toBytes();
    int kind = in.u8();
    if (code == 0x0C)
      return o.u8(0).u8(0x0C).u8(kind).str(server.kerberos.servicePrincipal).toBytes();
    in.str();
    byte[] token = in.bytes(in.i32());
    try {
      gss = server.kerberos.newContext();
      byte[] reply = server.kerberos.accept(gss, token);
      return o.u8(0).u8(0x0D).u8(kind).i32(reply.length).bytes(reply).toBytes();
    } catch (Exception e) {
      return o.u8(0x03).diag(true, "28000", -1, "Kerberos authentication failed: " + e.getMessage()).toBytes();
    }
  }

  /** The principal that a Kerberos OPEN_SESSION authenticates, or null. */
  private String kerberosPrincipal(int type, byte[] token) {
    try {
      if (type == 2) {
        gss = server.kerberos.newContext();
        server.kerberos.accept(gss, token);
      } else if (type == 3 && token != null) {
        server.kerberos.accept(gss, token);
      }
      return gss.isEstablished() ? gss.getSrcName().toString() : null;
    } catch (Exception e) {
      return null;
    }
  }

  /** The requests of an open session. */
  private byte[] serve(int code, Wire.In in) throws IOException {
    if (code >= 0x80)
      return xa(code, in);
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

  /** XA requests, mapped onto the backend's XAResource. */
  private byte[] xa(int code, Wire.In in) throws IOException {
    XAResource xa;
    Wire.Out o = new Wire.Out();
    try {
      xa = xaBackend.getXAResource();
    } catch (SQLException e) {
      return o.u8(0x01).u8(0xFF).i32(0x15).str(String.valueOf(e.getMessage())).toBytes();
    }
    try {
      switch (code) {
        case 0x80: {
          in.i64();
          in.i32();
          in.i32();
          int f = in.u8();
          xa.start(xid(in), f == 2 ? XAResource.TMRESUME : f == 4 ? XAResource.TMJOIN : XAResource.TMNOFLAGS);
          break;
        }
        case 0x81: {
          int f = in.u8();
          xa.end(xid(in), f == 0x40 ? XAResource.TMSUCCESS : f == 0x80 ? XAResource.TMFAIL : XAResource.TMSUSPEND);
          break;
        }
        case 0x82: {
          int f = in.u8();
          in.i32();
          o.u8(0);
          for (Xid x : xa.recover(((f & 0x08) != 0 ? XAResource.TMSTARTRSCAN : 0)
              | ((f & 0x10) != 0 ? XAResource.TMENDRSCAN : 0))) {
            byte[] g = x.getGlobalTransactionId();
            byte[] b = x.getBranchQualifier();
            o.u8(0x81).i32(0).str("").str("").i64(0).u8(0).i32(x.getFormatId()).u8(g.length).u8(b.length).bytes(g)
                .bytes(b);
          }
          return o.toBytes();
        }
        case 0x83:
          in.u8();
          return o.u8(0).u8(0x80).u8(xa.prepare(xid(in)) == XAResource.XA_RDONLY ? 1 : 0).toBytes();
        case 0x84: {
          boolean onePhase = in.u8() != 0;
          in.i32();
          xa.commit(xid(in), onePhase);
          break;
        }
        case 0x85:
          in.i32();
          xa.rollback(xid(in));
          break;
        case 0x86:
          xa.forget(xid(in));
          break;
        default:
          return null;
      }
      return o.u8(0).toBytes();
    } catch (XAException e) {
      return o.u8(0x01).u8(0xFF).i32(drcpCode(e.errorCode)).str(String.valueOf(e.getMessage())).toBytes();
    }
  }

  /** The DRCP code of an XAException error code. */
  private static int drcpCode(int xaCode) {
    if (xaCode >= XAException.XA_RDONLY && xaCode <= XAException.XA_NOMIGRATE)
      return xaCode - 2;
    if (xaCode >= XAException.XAER_OUTSIDE && xaCode <= XAException.XAER_ASYNC)
      return 0x10 - xaCode - 2;
    if (xaCode >= XAException.XA_RBBASE && xaCode <= XAException.XA_RBEND)
      return (xaCode - XAException.XA_RBBASE + 1) << 8;
    return 0x13;
  }

  private static Xid xid(Wire.In in) throws IOException {
    int format = in.i32();
    int g = in.u8();
    int b = in.u8();
    return new BranchId(format, in.bytes(g), in.bytes(b));
  }

  /** An Xid as the client sent it, equal to any other with the same contents. */
  private static final class BranchId implements Xid {
    private final int format;
    private final byte[] gtrid;
    private final byte[] bqual;

    BranchId(int format, byte[] gtrid, byte[] bqual) {
      this.format = format;
      this.gtrid = gtrid;
      this.bqual = bqual;
    }

    public int getFormatId() {
      return format;
    }

    public byte[] getGlobalTransactionId() {
      return gtrid;
    }

    public byte[] getBranchQualifier() {
      return bqual;
    }

    public boolean equals(Object o) {
      return o instanceof Xid && ((Xid) o).getFormatId() == format
          && Arrays.equals(((Xid) o).getGlobalTransactionId(), gtrid)
          && Arrays.equals(((Xid) o).getBranchQualifier(), bqual);
    }

    public int hashCode() {
      return format ^ Arrays.hashCode(gtrid) ^ Arrays.hashCode(bqual);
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
      xaBackend.close();
    } catch (SQLException e) {
      // the session is over either way
    }
    backend = null;
  }
}
