/*
 * Runs one database session over a socket whose handshake is already done. The object is
 * constructed and then opened. open writes OPEN_SESSION, or lets SecurityMgmt write it for
 * Kerberos, validates the reply, and only then records the server's session id; any failure closes
 * the socket. Afterwards each transaction, savepoint and session-option call goes through the
 * single request object under its monitor, so a write and its read never interleave with another
 * caller's. Transport failures in the connection-failure state lead once into doClose, which also
 * empties the pool of parked statements kept by the push and pull methods.
 */
package peldatec.gridscale.sql;

import java.sql.SQLException;
import java.sql.SQLWarning;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

import peldatec.gridscale.drcp.DRCPException;
import peldatec.gridscale.drcp.DRCPRequest;
import peldatec.gridscale.drcp.DRCPSession;
import peldatec.gridscale.drcp.DRCPSocket;
import peldatec.gridscale.drcp.DRCPTrace;

/**
 * A session on a DRCP server: opened over an already handshaken socket, it carries the
 * connection-level exchanges (session options, transactions, savepoints) on its own request and
 * is the session of every statement it creates.
 */
public class Connection extends DRCPSession implements java.sql.Connection, Warnable {

  /** Source of the local session ids, one per open attempt. */
  private static int lastLocalId = 0;

  /**
   * Used here to throw the driver's errors and to read the diagnostics that follow each reply.
   */
  protected DriverPersona persona;

  /** Channel of the connection-level exchanges; lock it for each of them. */
  protected DRCPRequest request;

  /**
   * Starts as CLOSE_CURSORS_AT_COMMIT. It is the holdability of statements created without one,
   * and setHoldability changes it only locally.
   */
  protected int resultSetHoldability;

  /** Open XA branches; local commit and rollback are refused while there are any. */
  protected int globalTransactionsInProgress;

  /**
   * Parsed from the reusablestatementlimit property and 0 when absent. With 0,
   * pushReusableStatement evicts the very statement it just added.
   */
  protected int reusableStatementLimit;

  /**
   * Boolean.valueOf is true only for the text true in any case. A missing or other value gives
   * false, here and for optimizeRSClose.
   */
  protected boolean fetchFullRS;

  protected boolean optimizeRSClose;

  /**
   * DatabaseMetaData reads bits 16-23 of this as the major version and bits 8-15 as the minor.
   */
  protected int dbVersionId;

  protected String dbProductName;

  protected String dbProductVersion;

  /**
   * Created at the end of a successful open. getMetaData and nativeSQL hand out or use this one
   * instance.
   */
  protected DatabaseMetaData connMetaData;

  /**
   * Set by doClose or by a failed open. isClosed and checkAvailability also treat an invalid
   * socket as closed.
   */
  private boolean closed;

  /** Set once the session is being closed, by close or by a broken link. */
  private boolean closing;

  /**
   * Holds what the server reported back after the last set, not the value the caller asked for;
   * readOnly does the same.
   */
  private boolean autoCommit = true;

  private boolean readOnly;

  /** -1 until the level is set or read from the server. */
  private int isolation = -1;

  private String catalog;

  /**
   * setTypeMap stores the caller's map reference as given, and getTypeMap returns that same
   * reference.
   */
  private Map typeMap = new HashMap();

  /**
   * Head and tail of the warning chain, so each addWarning appends in constant time.
   */
  private SQLWarning warningRoot, lastWarning;

  /**
   * Parked statements, oldest first. The list's own monitor guards it, separately from request.
   */
  private final ArrayList reusableStatements = new ArrayList();

  public Connection(DriverPersona persona, DRCPSocket socket) throws SQLException {
    super(socket, 0);
    this.persona = persona;
    // The one request bound to this session; open and every later connection-level exchange reuse
    // it.
    this.request = new DRCPRequest(this);
    this.resultSetHoldability = java.sql.ResultSet.CLOSE_CURSORS_AT_COMMIT;
  }

  /**
   * Counts 1, 2, … up to 0x7FFFFFFE and then wraps to 1, since 0x7FFFFFFE % 0x7FFFFFFE + 1 is 1.
   * After 254 the next candidate, 255, has an FF low byte, so 256 is returned. The top byte never
   * exceeds 0x7F, so it needs no check. Being static synchronized, concurrent opens get distinct
   * ids.
   */
  private static synchronized int nextLocalId() {
    // Ids holding an FF byte are skipped: the trace masks a request from its third FF on.
    do {
      lastLocalId = (lastLocalId % 0x7FFFFFFE) + 1;
    } while ((lastLocalId & 0xFF) == 0xFF || (lastLocalId & 0xFF00) == 0xFF00
        || (lastLocalId & 0xFF0000) == 0xFF0000);
    return lastLocalId;
  }

  /**
   * Opens the session: sends OPEN_SESSION with user and password, or after the Kerberos
   * exchanges, and keeps what the reply tells of the server. On failure the socket is closed.
   */
  protected void open(String url, String database, String user, String password, Properties props)
      throws SQLException {
    // From here on any SQLException or RuntimeException closes the socket and marks the connection
    // closed before it is rethrown, so a failed open leaves nothing usable.
    try {
      int authType = SecurityMgmt.getRequestedAuthType(props);
      String limit = props.getProperty("reusablestatementlimit");
      if (limit != null) {
        // An unparsable limit goes to persona.throwSQLException under the URL parse error key.
        try {
          reusableStatementLimit = Integer.parseInt(limit);
        } catch (NumberFormatException e) {
          persona.throwSQLException("connection.urlParseError");
        }
      }
      fetchFullRS = Boolean.valueOf(props.getProperty("fetchfullrs")).booleanValue();
      optimizeRSClose = Boolean.valueOf(props.getProperty("optimizersclose")).booleanValue();
      int localId = nextLocalId();
      // A null user is sent as an empty identity, but the user field below still receives the
      // null.
      String identity = user != null ? user : "";
      synchronized (request) {
        // The server-authenticated request carries the local id, the auth type byte, the identity,
        // an int 0 and a byte 0, then database, user and password. Other auth types have
        // SecurityMgmt write into the same request under the same lock.
        if (authType == DRCP_AUTH_TYPE_DBSERVER) {
          request.initRequest(DRCP_REQUEST_OPEN_SESSION, 256, true);
          request.write(localId);
          request.write((byte) DRCP_AUTH_TYPE_DBSERVER);
          request.write(identity);
          request.write(0);
          request.write((byte) 0);
          request.write(database);
          request.write(user);
          request.write(password);
        } else {
          new SecurityMgmt(this, request, localId, identity, database, user, password)
              .setupKerberosOpenSession(props, authType);
        }
        localSessionId = localId;
        request.finishRequest();
        request.sendRequestReadResponse(true);
        byte status;
        int id = 0;
        try {
          // The reply starts with a status byte, then the response code and an echo of the local
          // id. A wrong code or id is rejected even when the status reports failure.
          status = request.readByte();
          if (request.readByte() != DRCP_RESPONSE_SESSION_OPEN || request.readInt() != localId)
            throw new DRCPException(SQLErrors.getMessage("statement.invalidResponse"));
          // Only a successful status carries the session id, version id, product name and version.
          // An id outside 1..65529 counts as a malformed reply.
          if (status == 0) {
            id = request.readInt();
            dbVersionId = request.readInt();
            dbProductName = request.readString();
            dbProductVersion = request.readString();
            if (id < 1 || id > 65529)
              throw new DRCPException("session id " + id);
          }
        } catch (DRCPException e) {
          // Read errors and malformed replies become a connection failure whose message carries
          // the detail in brackets, with the original exception kept as cause.
          throw error("connection.invalidOpenResponse", e.getMessage(),
              SQLErrors.SQLSTATE_CONNECTION_FAILURE, e);
        }
        // On a request error the server's diagnostics are processed first. If they throw, that
        // error is wrapped; otherwise a generic internal error is raised.
        if (status == DRCP_RESPONSE_RC_REQUEST_ERROR) {
          try {
            persona.processDiagnostics(request, this);
          } catch (SQLException e) {
            throw error("connection.internalError", e.getMessage(),
                SQLErrors.SQLSTATE_CONNECTION_FAILURE, e);
          }
          SQLErrors.throwSQLException("connection.internalError",
              SQLErrors.SQLSTATE_CONNECTION_FAILURE);
        }
        // For any other status the diagnostics may raise the server's own error. Failing that, a
        // nonzero status becomes openError with 08004.
        persona.processDiagnostics(request, this);
        if (status != 0)
          SQLErrors.throwSQLException("connection.openError", "08004");
        // The session id is stored only after every check passed. doClose relies on a nonzero id
        // to decide whether to send CLOSE_SESSION.
        sessionId = id;
      }
      // The catalog starts as the database named at open, and setCatalog later changes it only
      // locally.
      catalog = database;
      connMetaData = new SybaseDatabaseMetaData(persona, this, url, user);
    } catch (SQLException | RuntimeException e) {
      parentSocket.close();
      closed = true;
      throw e;
    }
  }

  /**
   * Splices detail before a final period. "Bad reply." with detail x gives "Bad reply [x].", while
   * "Bad reply" gives "Bad reply [x]".
   */
  private static SQLException error(String key, String detail, String state, Throwable cause) {
    String msg = SQLErrors.getMessage(key);
    msg = msg.endsWith(".") ? msg.substring(0, msg.length() - 1) + " [" + detail + "]."
        : msg + " [" + detail + "]";
    SQLException e = new SQLException(msg, state);
    e.initCause(cause);
    return e;
  }

  /**
   * One connection-level exchange: the request code, then Integer arguments as i32 and String
   * ones as str. On success the response code is checked (unless it is -1) and the reply is left
   * after it; on failure the server's error, or errKey, is thrown.
   */
  private void exchange(int code, int responseCode, String errKey, Object[] args) throws SQLException {
    // The caller must hold the request monitor. Each argument other than a String must be an
    // Integer, or the cast throws.
    request.initRequest(code, 64, true);
    for (int i = 0; i < args.length; i++) {
      if (args[i] instanceof String)
        request.write((String) args[i]);
      else
        request.write(((Integer) args[i]).intValue());
    }
    request.finishRequest();
    request.sendRequestReadResponse(false);
    // With responseCode -1 the response code byte is not read, so the caller's next read starts
    // right after the status.
    byte status = request.readByte();
    if (status == 0 && responseCode >= 0 && request.readByte() != responseCode)
      SQLErrors.throwSQLException("statement.invalidResponse", "HY500");
    // On failure the diagnostics come first, so a server error raised there takes precedence over
    // errKey with HY501.
    if (status != 0) {
      persona.processDiagnostics(request, this);
      SQLErrors.throwSQLException(errKey, "HY501");
    }
  }

  /**
   * Every request of the connection and of its statements is written and read here, so a broken
   * link (08006) ends the connection through closeOnException, once, and is rethrown. The
   * CLOSE_SESSION of the connection's own close is left out.
   */
  public void writeServerRequest(int messageId, byte[] buffer, int size, boolean lastFragment)
      throws DRCPException {
    try {
      // The original exception is always rethrown. linkFailed may first have closed the whole
      // connection.
      super.writeServerRequest(messageId, buffer, size, lastFragment);
    } catch (DRCPException e) {
      throw linkFailed(e);
    }
  }

  public void readServerResponse() throws DRCPException {
    try {
      super.readServerResponse();
    } catch (DRCPException e) {
      throw linkFailed(e);
    }
  }

  /**
   * doClose sets closing before sending CLOSE_SESSION. A failure of that send therefore passes
   * through here without re-entering close. Only 08006 triggers the close, and an error from the
   * close is attached as suppressed, not thrown.
   */
  private DRCPException linkFailed(DRCPException e) {
    if (!closing && SQLErrors.SQLSTATE_CONNECTION_FAILURE.equals(e.getSQLState())) {
      closing = true;
      try {
        closeOnException(e);
      } catch (SQLException x) {
        e.addSuppressed(x);
      }
    }
    return e;
  }

  /** A session option exchange; returns the value in force. */
  private int sessionOption(int code, int option, Integer value, String errKey) throws SQLException {
    // A null value sends only the option code, which is how reads are made. The reply holds an int
    // that is skipped, then the value in force.
    synchronized (request) {
      exchange(code, DRCP_RESPONSE_SESSION_OPTION, errKey,
          value == null ? new Object[] { Integer.valueOf(option) } : new Object[] { Integer.valueOf(option), value });
      request.readInt();
      int v = request.readInt();
      persona.processDiagnostics(request, this);
      return v;
    }
  }

  /** An exchange whose reply is only the status and diagnostics. */
  private void simpleExchange(int code, String errKey, Object[] args) throws SQLException {
    synchronized (request) {
      exchange(code, -1, errKey, args);
      persona.processDiagnostics(request, this);
    }
  }

  private void checkLocalTransaction() throws SQLException {
    if (globalTransactionsInProgress > 0)
      SQLErrors.throwSQLException("connection.globalTransaction", "HY010");
  }

  protected void checkAvailability() throws DRCPException {
    if (closed || !parentSocket.isValid())
      persona.throwDRCPException("connection.closed");
  }

  int getSessionId() {
    return sessionId;
  }

  public boolean isClosed() throws SQLException {
    return closed || !parentSocket.isValid();
  }

  public void close() throws SQLException {
    doClose();
  }

  /** Called once when a request of the connection or of its statements met a broken link. */
  public void closeOnException(SQLException e) throws SQLException {
    doClose();
  }

  /**
   * The closed check makes repeated calls do nothing. CLOSE_SESSION is sent only when a session id
   * was assigned and the socket still works. The finally block marks the connection closed, closes
   * the socket and empties the pool even when that exchange throws, and the exception still
   * propagates.
   */
  void doClose() throws SQLException {
    if (closed)
      return;
    closing = true;
    try {
      if (sessionId != 0 && parentSocket.isValid())
        simpleExchange(DRCP_REQUEST_CLOSE_SESSION, "connection.closeError", new Object[0]);
    } finally {
      closed = true;
      parentSocket.close();
      // Parked statements are dropped from the pool without a CLOSE_STATEMENT for their handles.
      synchronized (reusableStatements) {
        reusableStatements.clear();
      }
    }
  }

  /**
   * Looks c up by equals and removes it, so a parked statement can be handed out only once.
   * Returns null when it is not parked.
   */
  Statement pullReusableStatement(Statement c) {
    synchronized (reusableStatements) {
      int i = reusableStatements.indexOf(c);
      return i < 0 ? null : (Statement) reusableStatements.remove(i);
    }
  }

  /** Parks a closed statement; past the limit the oldest handle is freed on the server. */
  void pushReusableStatement(Statement s) throws SQLException {
    Statement evicted = null;
    synchronized (reusableStatements) {
      reusableStatements.add(s);
      if (reusableStatements.size() > reusableStatementLimit)
        evicted = (Statement) reusableStatements.remove(0);
    }
    if (evicted != null && evicted.statementHandle != 0) {
      int handle = evicted.statementHandle;
      // The handle is zeroed before the exchange, so a failed CLOSE_STATEMENT is not retried for
      // this statement. A statement whose handle is already 0 sends nothing.
      evicted.statementHandle = 0;
      simpleExchange(DRCP_REQUEST_CLOSE_STATEMENT, "statement.closeError",
          new Object[] { Integer.valueOf(handle) });
    }
  }

  /**
   * Synchronizes on the connection object, separately from the request and pool locks.
   */
  public synchronized void addWarning(SQLWarning w) {
    if (warningRoot == null)
      warningRoot = lastWarning = w;
    else {
      lastWarning.setNextWarning(w);
      lastWarning = w;
    }
  }

  public synchronized SQLWarning getWarnings() throws SQLException {
    return warningRoot;
  }

  public synchronized void clearWarnings() throws SQLException {
    warningRoot = lastWarning = null;
  }

  /* Statement factories: the traced creators call these directly. */

  protected java.sql.Statement createStatement(int t, int c, int h, DRCPTrace tr) throws SQLException {
    // A non-null trace selects the traced subclass. The statement is allocated before it is
    // returned, so an allocation failure propagates and nothing is handed out.
    checkAvailability();
    Statement s = tr == null ? new Statement(persona, this, t, c, h)
        : new TracedStatement(persona, this, t, c, h, tr);
    s.allocateStatementInstance(false);
    return s;
  }

  protected java.sql.PreparedStatement prepareStatement(String sql, int t, int c, int h, boolean genKeys,
      int[] keyIdx, String[] keyNames, DRCPTrace tr) throws SQLException {
    checkAvailability();
    Statement s = tr == null ? new PreparedStatement(persona, this, sql, t, c, h)
        : new TracedPreparedStatement(persona, this, sql, t, c, h, tr);
    // The generated-key columns are stored before allocation, which receives only the genKeys
    // flag.
    s.generatedKeyIndices = keyIdx;
    s.generatedKeyNames = keyNames;
    s.allocateStatementInstance(genKeys);
    return (java.sql.PreparedStatement) s;
  }

  protected java.sql.CallableStatement prepareCall(String sql, int t, int c, int h, DRCPTrace tr)
      throws SQLException {
    checkAvailability();
    Statement s = tr == null ? new CallableStatement(persona, this, sql, t, c, h)
        : new TracedCallableStatement(persona, this, sql, t, c, h, tr);
    s.allocateStatementInstance(false);
    return (java.sql.CallableStatement) s;
  }

  public java.sql.Statement createStatement() throws SQLException {
    // The short overloads default to forward-only, read-only and the connection's current
    // holdability.
    return createStatement(java.sql.ResultSet.TYPE_FORWARD_ONLY, java.sql.ResultSet.CONCUR_READ_ONLY,
        resultSetHoldability, null);
  }

  public java.sql.Statement createStatement(int t, int c) throws SQLException {
    return createStatement(t, c, resultSetHoldability, null);
  }

  public java.sql.Statement createStatement(int t, int c, int h) throws SQLException {
    return createStatement(t, c, h, null);
  }

  public java.sql.PreparedStatement prepareStatement(String sql) throws SQLException {
    return prepareStatement(sql, java.sql.ResultSet.TYPE_FORWARD_ONLY, java.sql.ResultSet.CONCUR_READ_ONLY,
        resultSetHoldability, false, null, null, null);
  }

  public java.sql.PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException {
    // Only the two JDBC constants are accepted; any other int is rejected with HY024.
    if (autoGeneratedKeys != java.sql.Statement.RETURN_GENERATED_KEYS
        && autoGeneratedKeys != java.sql.Statement.NO_GENERATED_KEYS)
      SQLErrors.throwSQLException("statement.invalidGenKeysIndicator", "HY024");
    return prepareStatement(sql, java.sql.ResultSet.TYPE_FORWARD_ONLY, java.sql.ResultSet.CONCUR_READ_ONLY,
        resultSetHoldability, autoGeneratedKeys == java.sql.Statement.RETURN_GENERATED_KEYS, null, null, null);
  }

  public java.sql.PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException {
    // Null or empty index arrays are rejected here; the column-name variant passes its array on as
    // given.
    if (columnIndexes == null || columnIndexes.length == 0)
      SQLErrors.throwSQLException("statement.invalidGenKeysColumns", "HY024");
    return prepareStatement(sql, java.sql.ResultSet.TYPE_FORWARD_ONLY, java.sql.ResultSet.CONCUR_READ_ONLY,
        resultSetHoldability, true, columnIndexes, null, null);
  }

  public java.sql.PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException {
    return prepareStatement(sql, java.sql.ResultSet.TYPE_FORWARD_ONLY, java.sql.ResultSet.CONCUR_READ_ONLY,
        resultSetHoldability, true, null, columnNames, null);
  }

  public java.sql.PreparedStatement prepareStatement(String sql, int t, int c) throws SQLException {
    return prepareStatement(sql, t, c, resultSetHoldability, false, null, null, null);
  }

  public java.sql.PreparedStatement prepareStatement(String sql, int t, int c, int h) throws SQLException {
    return prepareStatement(sql, t, c, h, false, null, null, null);
  }

  public java.sql.CallableStatement prepareCall(String sql) throws SQLException {
    return prepareCall(sql, java.sql.ResultSet.TYPE_FORWARD_ONLY, java.sql.ResultSet.CONCUR_READ_ONLY,
        resultSetHoldability, null);
  }

  public java.sql.CallableStatement prepareCall(String sql, int t, int c) throws SQLException {
    return prepareCall(sql, t, c, resultSetHoldability, null);
  }

  public java.sql.CallableStatement prepareCall(String sql, int t, int c, int h) throws SQLException {
    return prepareCall(sql, t, c, h, null);
  }

  /* Transactions and session options. */

  public void commit() throws SQLException {
    // Availability is checked before the XA guard, so a closed connection reports closed even with
    // XA branches counted.
    checkAvailability();
    checkLocalTransaction();
    simpleExchange(DRCP_REQUEST_COMMIT, "connection.commitError", new Object[0]);
  }

  public void rollback() throws SQLException {
    checkAvailability();
    checkLocalTransaction();
    simpleExchange(DRCP_REQUEST_ROLLBACK, "connection.rollbackError", new Object[0]);
  }

  public void setAutoCommit(boolean flag) throws SQLException {
    checkAvailability();
    // Only switching auto-commit on is refused during an XA branch; switching it off is always
    // sent.
    if (flag)
      checkLocalTransaction();
    autoCommit = sessionOption(DRCP_REQUEST_SET_SESSION_OPTION, DRCP_OPTION_AUTOCOMMIT, Integer.valueOf(flag ? 1 : 0),
        "connection.setOptionError") != 0;
  }

  public boolean getAutoCommit() throws SQLException {
    checkAvailability();
    return autoCommit;
  }

  public void setReadOnly(boolean flag) throws SQLException {
    checkAvailability();
    readOnly = sessionOption(DRCP_REQUEST_SET_SESSION_OPTION, DRCP_OPTION_READ_ONLY, Integer.valueOf(flag ? 1 : 0),
        "connection.setOptionError") != 0;
  }

  public boolean isReadOnly() throws SQLException {
    checkAvailability();
    return readOnly;
  }

  public void setTransactionIsolation(int level) throws SQLException {
    checkAvailability();
    // Values outside the five JDBC levels are refused locally, before any exchange.
    if (level != TRANSACTION_NONE && level != TRANSACTION_READ_UNCOMMITTED && level != TRANSACTION_READ_COMMITTED
        && level != TRANSACTION_REPEATABLE_READ && level != TRANSACTION_SERIALIZABLE)
      SQLErrors.throwSQLException("connection.invalidIsolation", "HY024");
    isolation = sessionOption(DRCP_REQUEST_SET_SESSION_OPTION, DRCP_OPTION_ISOLATION_LEVEL, Integer.valueOf(level),
        "connection.setOptionError");
  }

  public int getTransactionIsolation() throws SQLException {
    checkAvailability();
    // The level is fetched from the server only while isolation is -1. Any later read returns the
    // cached value, including TRANSACTION_NONE (0).
    if (isolation < 0)
      isolation = sessionOption(DRCP_REQUEST_GET_SESSION_OPTION, DRCP_OPTION_ISOLATION_LEVEL, null, "connection.getOptionError");
    return isolation;
  }

  public java.sql.Savepoint setSavepoint() throws SQLException {
    return setSavepoint(null);
  }

  public java.sql.Savepoint setSavepoint(String name) throws SQLException {
    checkAvailability();
    checkLocalTransaction();
    synchronized (request) {
      // An unnamed savepoint is sent as an empty name, while the returned Savepoint keeps the
      // null.
      exchange(DRCP_REQUEST_SAVEPOINT_SET, DRCP_RESPONSE_SAVEPOINT_HANDLE, "connection.savepointError",
          new Object[] { name == null ? "" : name });
      int handle = request.readInt();
      persona.processDiagnostics(request, this);
      return new Savepoint(this, handle, name);
    }
  }

  private int savepointHandle(java.sql.Savepoint sp) throws SQLException {
    // Only this driver's Savepoint created by this very connection is accepted. Any other yields
    // 3B001 before anything is sent.
    if (!(sp instanceof Savepoint) || ((Savepoint) sp).parentConnection != this)
      SQLErrors.throwSQLException("connection.invalidSavepoint", "3B001");
    return ((Savepoint) sp).savepointHandle;
  }

  public void rollback(java.sql.Savepoint sp) throws SQLException {
    checkAvailability();
    checkLocalTransaction();
    simpleExchange(DRCP_REQUEST_SAVEPOINT_ROLLBACK, "connection.savepointError",
        new Object[] { Integer.valueOf(savepointHandle(sp)) });
  }

  public void releaseSavepoint(java.sql.Savepoint sp) throws SQLException {
    checkAvailability();
    checkLocalTransaction();
    simpleExchange(DRCP_REQUEST_SAVEPOINT_DROP, "connection.savepointError",
        new Object[] { Integer.valueOf(savepointHandle(sp)) });
  }

  /* Local settings. */

  public void setHoldability(int h) throws SQLException {
    checkAvailability();
    // Local only. It affects statements created afterwards with the default holdability.
    if (h != java.sql.ResultSet.HOLD_CURSORS_OVER_COMMIT && h != java.sql.ResultSet.CLOSE_CURSORS_AT_COMMIT)
      SQLErrors.throwSQLException("connection.invalidHoldability", "HY024");
    resultSetHoldability = h;
  }

  public int getHoldability() throws SQLException {
    checkAvailability();
    return resultSetHoldability;
  }

  public void setCatalog(String c) throws SQLException {
    checkAvailability();
    catalog = c;
  }

  public String getCatalog() throws SQLException {
    checkAvailability();
    return catalog;
  }

  public void setTypeMap(Map map) throws SQLException {
    checkAvailability();
    typeMap = map;
  }

  public Map getTypeMap() throws SQLException {
    checkAvailability();
    return typeMap;
  }

  public java.sql.DatabaseMetaData getMetaData() throws SQLException {
    checkAvailability();
    return connMetaData;
  }

  public String nativeSQL(String sql) throws SQLException {
    checkAvailability();
    // Passes usesCatalog false into the escape translation of DatabaseMetaData.
    return connMetaData.processEscapeSyntax(sql, false);
  }

  /* JDBC 4.x members that this driver does not offer. */

  public java.sql.Clob createClob() throws SQLException {
    throw SQLErrors.notSupported();
  }

  public java.sql.Blob createBlob() throws SQLException {
    throw SQLErrors.notSupported();
  }

  public java.sql.NClob createNClob() throws SQLException {
    throw SQLErrors.notSupported();
  }

  public java.sql.SQLXML createSQLXML() throws SQLException {
    throw SQLErrors.notSupported();
  }

  public boolean isValid(int timeout) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void setClientInfo(String name, String value) throws java.sql.SQLClientInfoException {
    // The interface declares only SQLClientInfoException here, so the not-supported message is
    // wrapped in that type.
    throw new java.sql.SQLClientInfoException(SQLErrors.getMessage("driver.notSupported"), null);
  }

  public void setClientInfo(Properties properties) throws java.sql.SQLClientInfoException {
    throw new java.sql.SQLClientInfoException(SQLErrors.getMessage("driver.notSupported"), null);
  }

  public String getClientInfo(String name) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public Properties getClientInfo() throws SQLException {
    throw SQLErrors.notSupported();
  }

  public java.sql.Array createArrayOf(String typeName, Object[] elements) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public java.sql.Struct createStruct(String typeName, Object[] attributes) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void setSchema(String schema) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public String getSchema() throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void abort(Executor executor) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public int getNetworkTimeout() throws SQLException {
    throw SQLErrors.notSupported();
  }

  public <T> T unwrap(Class<T> iface) throws SQLException {
    return SQLErrors.unwrap(this, iface);
  }

  public boolean isWrapperFor(Class<?> iface) throws SQLException {
    // Answers only for types this object implements.
    return iface.isInstance(this);
  }
}
