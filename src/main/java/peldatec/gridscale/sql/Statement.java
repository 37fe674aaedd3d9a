package peldatec.gridscale.sql;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.BatchUpdateException;
import java.sql.Date;
import java.sql.Ref;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

import peldatec.gridscale.drcp.DRCPConstants;
import peldatec.gridscale.drcp.DRCPRequest;

/**
 * This class implements a JDBC Statement instance. It also implements the
 * parameter handling methods of prepared and callable statements.
 */

public class Statement implements java.sql.Statement, Warnable, DRCPConstants {

  /**
   * The driver persona attached to this statement.
   */
  protected DriverPersona persona;

  /**
   * This class holds the JDBC connection that "owns" this statement.
   */
  protected Connection parentConnection;

  /**
   * These fields hold the originally requested characteristics for this
   * statement.
   */
  protected int origRSType, origRSConcurrency, origRSHoldability;

  /**
   * These fields hold the actual characteristics that were returned by the
   * remote database.
   */
  protected int resultSetType, resultSetConcurrency, resultSetHoldability;

  /**
   * This is the statement's "request" object.
   */
  protected DRCPRequest request;

  private SQLWarning warningRoot = null, lastWarning = null;

  /**
   * The SQL statement underlying this object. For a prepared statement, this
   * holds the bare SQL with parameter markers inserted into it.
   */
  protected String sqlStatement;

  /**
   * The remote server's handle to this statement. This is initialized to zero
   * when the statement is constructed.
   */
  protected int statementHandle;

  /**
   * For a prepared statement, this fields identifies the number of parameter
   * markers inserted into sqlStatement.
   */
  protected int parameterCount;

  /**
   * If true, this statement has had its close() method invoked.
   */
  protected boolean isClosed;

  /**
   * If true, this statement has had its cancel() method invoked.
   */
  protected boolean isCancelled;

  /**
   * If true, the statement attempts escape sequence processing before sending
   * it to the remote database for execution. If false, the statement is sent
   * unaltered.
   */
  protected boolean doEscapeProcessing;

  /**
   * If true, this statement is a candidate for reuse when it is closed.
   */
  protected boolean isReusable;

  /**
   * The fetch direction sent with execute requests: 1 for forward, 2 for
   * reverse.
   */
  protected int fetchDirection;

  /**
   * The fetch size sent with execute requests.
   */
  protected int fetchSize;

  /**
   * The maximum number of bytes allowed in a result set column. A value of
   * zero indicates no limit.
   */
  protected int maxFieldSize;

  /**
   * The maximum number of rows allowed in a result set. A value of zero
   * indicates no limit.
   */
  protected int maxRowCount;

  /**
   * This flag is set once a query timeout has been sent to the server.
   */
  protected boolean queryTimeoutSet;

  /**
   * The cursor name applied to this statement, if any.
   */
  protected String definedCursorName;

  /**
   * An array naming the column indices that hold the auto-generated key values.
   * For a given execute operation, only one of these attributes is set.
   */
  protected int[] generatedKeyIndices;

  /**
   * An array naming the columns that hold the auto-generated key values. For a
   * given execute operation, only one of these attributes is set.
   */
  protected String[] generatedKeyNames;

  /**
   * This list contains the SQL strings or parameter sets of a pending batch.
   */
  ArrayList batchList;

  /**
   * These constants describe the type of output produced by the last executed
   * statement.
   */
  protected static final int RESULT_TYPE_RESULT_SET = 1,
      RESULT_TYPE_UPDATE_COUNT = 2, RESULT_TYPE_UPDATE_COUNT_WITH_KEYS = 3,
      RESULT_TYPE_NONE_OR_END = 4;

  /**
   * The type of output produced by the last execution. It's initialized to
   * RESULT_TYPE_NONE_OR_END.
   */
  protected int currentResultType;

  /**
   * This holds the update count of the last execution. This field value is only
   * meaningful if currentResultType has the value RESULT_TYPE_UPDATE_COUNT or
   * RESULT_TYPE_UPDATE_COUNT_WITH_KEYS.
   */
  protected int updateRowCount;

  /**
   * This holds the current result set produced in response to a statement
   * execution. This field holds null if there are no results or if the result
   * is an update count.
   */
  protected ResultSet currentResultSet;

  /**
   * This holds the generated keys result set for a statement.
   */
  protected ResultSet keyResultSet;

  /**
   * This field holds a list of all of the ResultSet instances produced on this
   * statement.
   */
  protected ArrayList resultSetList;

  /**
   * This holds a reference to the parameter meta data for the statement.
   */
  protected ParameterMetaData paramMetaData;

  /**
   * This array holds the parameter values bound to the statement by setXXX
   * methods, and the output parameter values returned by the server.
   */
  protected Object[] parameterValue;

  /**
   * This flag is true once the output parameter values of the last execution
   * have been received.
   */
  protected boolean haveOutParamValues;

  /**
   * The result set metadata of the statement, once requested from the server.
   */
  protected ResultSetMetaData preloadedRSMetaData;

  /**
   * This flag is set when a getXXX method retrieves an output parameter.
   */
  protected boolean outputParameterRead;

  /**
   * This flag is set when a getXXX method retrieves an output parameter. The
   * value is true if the parameter value was NULL, false otherwise.
   */
  protected boolean outputParameterWasNull;

  /**
   * Construct a new Statement instance.
   * 
   * @param persona
   *          The driver persona to attach to this statement.
   * @param parentConnection
   *          The connection that owns this statement.
   * @param resultSetType
   *          The requested result set type for this statement.
   * @param resultSetConcurrency
   *          The requested result set concurrency for this statement.
   * @param resultSetHoldability
   *          The requested result set holdability for this statement.
   * @exception SQLException
   *              If there was an error during construction.
   */
  protected Statement(DriverPersona persona, Connection parentConnection,
      int resultSetType, int resultSetConcurrency, int resultSetHoldability)
      throws SQLException {
    this.parentConnection = parentConnection;
    this.persona = persona;
    this.sqlStatement = null;
    this.statementHandle = 0;

    this.isClosed = false;
    this.isCancelled = false;

    this.currentResultType = RESULT_TYPE_NONE_OR_END;
    this.keyResultSet = null;
    this.currentResultSet = null;
    this.resultSetList = new ArrayList();
    this.updateRowCount = -1;

    this.batchList = new ArrayList();

    this.doEscapeProcessing = true;
    this.definedCursorName = null;

    this.isReusable = true;

    this.outputParameterRead = false;
    this.outputParameterWasNull = false;
    this.haveOutParamValues = false;

    this.generatedKeyIndices = null;
    this.generatedKeyNames = null;

    this.fetchDirection = DRCP_FETCH_FORWARD;
    this.maxRowCount = 0;
    this.maxFieldSize = 0;
    this.fetchSize = 0;

    this.resultSetType = resultSetType;
    this.origRSType = resultSetType;
    this.resultSetConcurrency = resultSetConcurrency;
    this.origRSConcurrency = resultSetConcurrency;
    this.resultSetHoldability = resultSetHoldability;
    this.origRSHoldability = resultSetHoldability;

    // Finally allocate a request for sending/receiving data.
    this.request = new DRCPRequest(parentConnection);
  }

  /**
   * Convert the result set type value as received from the peer and map it to
   * the value expected by the caller.
   * 
   * @param declaredType
   *          The type received from the peer.
   * @return The type expected by the caller.
   */
  protected static int convertResultSetType(byte declaredType) {
    // The peer packs the result set type into bit fields, and the two masks test them in order.
    // Each byte written during allocation maps back to the type it came from. 16 gives 16 & 0x30 =
    // 16, so forward only. -96 (0xA0) gives 0xA0 & 0x30 = 0x20, which is not 16, and 0xA0 & 0xC0 =
    // 0x80 = 128, so scroll insensitive. -32 (0xE0) fails both tests and falls through to scroll
    // sensitive. Any other byte that fails both masks is also reported as scroll sensitive.
    if ((declaredType & DRCP_RS_SCROLL_MASK) == DRCP_RS_SCROLL_DISABLED)
      return java.sql.ResultSet.TYPE_FORWARD_ONLY;
    else if ((declaredType & DRCP_RS_SENS_MASK) == DRCP_RS_SENS_INSENSITIVE)
      return java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE;
    return java.sql.ResultSet.TYPE_SCROLL_SENSITIVE;
  }

  /**
   * Allocate a statement instance associated with this statement.
   * 
   * @param withGeneratedKeys
   *          If true, request the statement be allocated to support generated
   *          keys.
   * @exception SQLException
   *              If there was a communication error, or if the remote command
   *              fails.
   */
  protected void allocateStatementInstance(boolean withGeneratedKeys)
      throws SQLException {
    // First check our reusable cache to see if we can reuse a statement. We can
    // do this if the caller isn't requesting generated keys.
    Statement work;

    // A statement can take a cached server handle only when no generated keys are involved and the
    // connection allows a reuse cache. Requesting keys in any form, or a limit of zero or less,
    // marks the statement as not reusable. Its close() then deallocates the handle on the server
    // instead of returning it to the cache.
    if (withGeneratedKeys || generatedKeyIndices != null
        || generatedKeyNames != null || parentConnection.reusableStatementLimit <= 0)
      isReusable = false;
    else {
      // The connection's cache supplies a matching statement, or null when none is available. A
      // null result falls through to a fresh server allocation below.
      work = parentConnection.pullReusableStatement(this);
      if (work != null) {
        // The server handle moves to this statement, and the donor's copy is zeroed. The donor can
        // then no longer deallocate or reuse a handle that this statement now owns, because both
        // paths check for a zero handle first.
        statementHandle = work.statementHandle;
        work.statementHandle = 0;
        // The parameter count is taken from the donor because no allocation response is read on
        // this path. The characteristics below are copied for the same reason.
        parameterCount = work.parameterCount;

        // The reused statement copies the characteristics that were produced
        // on the server when it was first created.
        resultSetType = work.resultSetType;
        resultSetConcurrency = work.resultSetConcurrency;
        resultSetHoldability = work.resultSetHoldability;
        return;
      }
    }

    // If we get here, we have to allocate a statement at the remote end.
    byte status = 1;
    // All traffic on this statement's request object is serialized on the request. A second thread
    // can't interleave its writes or reads with this exchange.
    synchronized (request) {
      try {
        // Allocate and build the request.
        request.initRequest(DRCP_REQUEST_ALLOCATE_STATEMENT, 256, true);

        // Write out the request parameters.
        request.write(0); // No allocation flags
        // Each type maps to a byte that convertResultSetType decodes back to the same type. The
        // codes are 16 for forward only, -96 for scroll insensitive and -32 for scroll sensitive.
        // An unknown type is sent as forward only.
        switch (resultSetType) {
        case java.sql.ResultSet.TYPE_FORWARD_ONLY:
          request.write((byte) DRCP_RS_SCROLL_DISABLED);
          break;
        case java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE:
          request.write((byte) (DRCP_RS_SENS_INSENSITIVE | DRCP_RS_SCROLL_ENABLED));
          break;
        case java.sql.ResultSet.TYPE_SCROLL_SENSITIVE:
          request.write((byte) (DRCP_RS_SENS_SENSITIVE | DRCP_RS_SCROLL_ENABLED));
          break;
        default:
          request.write((byte) DRCP_RS_SCROLL_DISABLED);
          break;
        }
        // Concurrency goes out as 1 for read-only or 2 for updatable. An unknown value is sent as
        // read-only.
        switch (resultSetConcurrency) {
        case java.sql.ResultSet.CONCUR_READ_ONLY:
          request.write((byte) DRCP_RS_CONCUR_READ_ONLY);
          break;
        case java.sql.ResultSet.CONCUR_UPDATABLE:
          request.write((byte) DRCP_RS_CONCUR_UPDATABLE);
          break;
        default:
          request.write((byte) DRCP_RS_CONCUR_READ_ONLY);
          break;
        }
        // Holdability goes out as 1 for hold over commit or 2 for close at commit. An unknown
        // value is sent as close at commit, matching how the response is decoded below.
        switch (resultSetHoldability) {
        case java.sql.ResultSet.HOLD_CURSORS_OVER_COMMIT:
          request.write((byte) DRCP_RS_HOLD_OPEN_OVER_COMMIT);
          break;
        case java.sql.ResultSet.CLOSE_CURSORS_AT_COMMIT:
          request.write((byte) DRCP_RS_HOLD_CLOSE_AT_COMMIT);
          break;
        default:
          request.write((byte) DRCP_RS_HOLD_CLOSE_AT_COMMIT);
          break;
        }
        // The flag byte must match the keys block sent further down. The peer expects that block
        // only when 8 is written here.
        if (withGeneratedKeys)
          request.write((byte) DRCP_STMT_FLAG_HAS_KEYSET_DATA);
        else
          request.write((byte) 0);
        // A statement without SQL text is sent with an empty string. Otherwise the SQL is trimmed
        // before it is sent.
        if (sqlStatement == null)
          request.write("");
        else
          request.write(sqlStatement.trim());
        
        // The key selector byte comes first. It is 3 when column indices follow, 4 when column
        // names follow, and 2 when neither follows. A count and that many entries come next only
        // for selectors 3 and 4.
        if(withGeneratedKeys) {
          // Send the data for auto-generated keys.
          if(generatedKeyIndices != null)
            request.write((byte) DRCP_KEYGEN_BY_INDEX);
          else if(generatedKeyNames != null)
            request.write((byte) DRCP_KEYGEN_BY_NAME);
          else
            request.write((byte) DRCP_KEYGEN_GENERATED);
          if(generatedKeyIndices != null) {
            request.write(generatedKeyIndices.length);
            for(int i = 0; i < generatedKeyIndices.length; i++)
              request.write(generatedKeyIndices[i]);
          }
          else if(generatedKeyNames != null) {
            request.write(generatedKeyNames.length);
            for(int i = 0; i < generatedKeyNames.length; i++)
              request.write(generatedKeyNames[i]);
          }
        }

        // Send off the request and read the response.
        request.finishRequest();
        request.sendRequestReadResponse(false);

        // Read out the communication status.
        status = request.readByte();
        // Only a zero status carries a statement payload. A nonzero status skips straight to the
        // diagnostics and the error below.
        if (status == 0) {
          // Read the statement response header.
          if (request.readByte() != DRCP_RESPONSE_STATEMENT_HANDLE)
            SQLErrors.throwSQLException("statement.invalidResponse",
                "HY500");

          // Read the statement handle and attributes.
          statementHandle = request.readInt();

          // Properties of the result set, as feasible on the peer, are
          // returned.
          if (request.readByte() != DRCP_RESPONSE_PREPARE_STATEMENT_DATA)
            SQLErrors.throwSQLException("statement.invalidResponse",
                "HY500");
          // The peer may grant weaker characteristics than those requested. The decoded values
          // replace the requested ones, and the original requests stay in the orig* fields.
          int newResultSetType = convertResultSetType(request.readByte());
          int newConcurrency;
          // Only byte 1 means read-only. Any other concurrency byte is treated as updatable.
          switch (request.readByte()) {
          case DRCP_RS_CONCUR_READ_ONLY:
            newConcurrency = java.sql.ResultSet.CONCUR_READ_ONLY;
            break;
          default:
            newConcurrency = java.sql.ResultSet.CONCUR_UPDATABLE;
            break;
          }

          int newHoldability;
          // Only byte 1 means hold over commit. Any other holdability byte is treated as close at
          // commit.
          switch (request.readByte()) {
          case DRCP_RS_HOLD_OPEN_OVER_COMMIT:
            newHoldability = java.sql.ResultSet.HOLD_CURSORS_OVER_COMMIT;
            break;
          default:
            newHoldability = java.sql.ResultSet.CLOSE_CURSORS_AT_COMMIT;
            break;
          }
          // The parameter count comes from the server after it has parsed the SQL. It sizes
          // parameterValue and the parameter metadata from here on.
          parameterCount = request.readInt();

          // Compare to what was requested and store the values. Raise a
          // warning if there's a difference in the requests.
          if (resultSetType != newResultSetType)
            parentConnection.addWarning(new SQLWarning(SQLErrors
                .getMessage("statement.downgradedType")));
          // A mismatch adds a warning to the connection, not to this statement, so the caller sees
          // it through the connection's warning chain.
          resultSetType = newResultSetType;

          if (resultSetConcurrency != newConcurrency)
            parentConnection.addWarning(new SQLWarning(SQLErrors
                .getMessage("statement.downgradedConcur")));
          resultSetConcurrency = newConcurrency;

          if (resultSetHoldability != newHoldability)
            parentConnection.addWarning(new SQLWarning(SQLErrors
                .getMessage("statement.downgradedHold")));
          resultSetHoldability = newHoldability;
        }
        // Process incoming diagnostics and check for success.
        SQLErrors.processDiagnostics(request, this);
        // Diagnostics are processed before the status check. Server messages are then already
        // recorded, or thrown, before the generic allocation error is raised.
        if (status != 0)
          SQLErrors.throwSQLException("statement.allocError",
              "HY501");
      } catch (SQLException e) {
        // Close this statement if no response status was read.
        if (status == 1)
          close();
        // The original exception is always rethrown, after the statement has been closed where
        // that applies.
        throw e;
      }
    }
  }

  /**
   * {@inheritDoc}
   * 
   * @exception SQLException
   *              If the statement has been closed, or the SQL is null or empty.
   */
  public void addBatch(String sql) throws SQLException {
    // The SQL is checked for null and emptiness before any lock is taken. Bad input fails even on
    // a closed statement.
    if (sql == null)
      persona.throwSQLException("statement.nullStatement");
    String st = sql.trim();
    if (st.length() == 0)
      persona.throwSQLException("statement.emptyStatement");

    synchronized (request) {
      // The closed check happens under the request lock, so a concurrent close can't slip in
      // between the check and the add.
      checkAvailability(false);
      if (doEscapeProcessing)
        st = parentConnection.connMetaData.processEscapeSyntax(st, false);
      // Plain SQL batches store Strings in batchList, while prepared batches store BatchParamInfo
      // arrays. executeBatch casts every entry to String, so the two kinds must not be mixed in
      // one batch.
      batchList.add(st);
    }
  }

  /**
   * Add a warning to this statement. If this is the first warning produced,
   * simply save it. Otherwise, append it to the linked list of warnings.
   * 
   * @param warn
   *          The SQLWarning instance to add to this object's list.
   */
  public synchronized void addWarning(SQLWarning warn) {
    // Warnings form a singly linked chain. warningRoot is the head that getWarnings returns, and
    // lastWarning is the tail, so appending does not need to walk the chain.
    if (warningRoot == null)
      warningRoot = lastWarning = warn;
    else {
      lastWarning.setNextWarning(warn);
      lastWarning = warn;
    }
  }

  /**
   * {@inheritDoc}
   * 
   * @exception SQLException
   *              If the statement has been closed.
   */
  public void cancel() throws SQLException {
    // Only the driver-level cancel flag is set; no request is sent.
    clearWarnings();
    // The closed check runs after the warnings are cleared, and clearWarnings itself performs the
    // same check.
    checkAvailability(false);
    // Execution methods reset this flag before sending, so it only affects checkAvailability(true)
    // callers until the next execution.
    isCancelled = true;
  }

  /**
   * {@inheritDoc}
   */
  public void clearBatch() throws SQLException {
    // batchList is cleared under the request lock because execution methods read it under the same
    // lock.
    clearWarnings();
    synchronized (request) {
      checkAvailability(false);
      batchList.clear();
    }
  }

  /**
   * {@inheritDoc}
   */
  public void clearWarnings() throws SQLException {
    // Clearing warnings requires an open statement and connection. Every public method that starts
    // with clearWarnings therefore fails first on a closed statement.
    checkAvailability(false);
    this.lastWarning = null;
    this.warningRoot = null;
  }

  /**
   * This method checks to see if the statement or connection have been closed or
   * cancelled, and throws an exception if so.
   * 
   * @param checkCancelled
   *          If true, check for a cancelled statement as well.
   * @exception SQLException
   *              If the statement or connection is closed, or possibly
   *              cancelled.
   */
  public void checkAvailability(boolean checkCancelled) throws SQLException {
    // The statement check comes before the connection check. A closed statement reports
    // "statement.closed" even when its connection is also closed.
    if (isClosed)
      persona.throwSQLException("statement.closed");
    parentConnection.checkAvailability();
    // The cancel check is optional. Getters of execution results pass true, while setters and
    // execution entry points pass false.
    if (checkCancelled && isCancelled)
      persona.throwSQLException("statement.cancelled");
  }

  /**
   * {@inheritDoc}
   * 
   * @exception SQLException
   *              If there was a problem closing the statement. If the
   *              statement was already closed, no action is taken.
   */
  public void close() throws SQLException {
    // A statement on a closed connection is simply marked closed.
    if (parentConnection.isClosed())
      isClosed = true;
    // A second close() is a no-op, as is a close() after the connection has gone away.
    if (isClosed)
      return;

    // Release a virtual generated keys result set.
    if (keyResultSet != null && keyResultSet.isVirtualResultSet) {
      closeResultSet(keyResultSet);
      keyResultSet = null;
    }

    // A statement that was never allocated on the remote host can't be reused.
    if (statementHandle == 0)
      isReusable = false;

    // If this statement is a candidate for reuse, has at most one result set and
    // left the server-side options at their defaults, close that result set,
    // reset its key fields, and add it to the reusable statement list.
    // Otherwise deallocate it at the remote host.
    if (isReusable && resultSetList.size() <= 1 && maxRowCount == 0
        && maxFieldSize == 0 && !queryTimeoutSet) {
      // The single result set is closed before the statement goes into the cache, so it doesn't
      // outlive its statement.
      if (resultSetList.size() != 0)
        ((ResultSet) resultSetList.get(0)).close();
      // Per-use state is reset so the next user of the cached handle starts with defaults. The
      // server handle, whose options are still the defaults, and the characteristics are kept.
      doEscapeProcessing = true;
      lastWarning = warningRoot = null;
      batchList.clear();
      // The statement is marked closed before it is pushed, so this object itself can't be used
      // again. Only its handle is passed on through pullReusableStatement.
      isClosed = true;
      parentConnection.pushReusableStatement(this);
    } else {
      doClose();
    }
  }

  /**
   * This method deallocates a statement at the remote host.
   * 
   * @exception SQLException
   *              If there was a problem closing the statement.
   */
  protected void doClose() throws SQLException {
    // clearWarnings throws if the statement is already closed, so doClose must be called on a
    // statement that is still open.
    clearWarnings();
    synchronized (request) {
      byte status;
      try {
        // Only send the close if the statement was really allocated on the remote host; the
        // finally block still marks the statement closed.
        if (statementHandle == 0)
          return;
        // Send the request.
        request.initRequest(DRCP_REQUEST_CLOSE_STATEMENT, 16, true);
        request.write(statementHandle);
        request.finishRequest();
        request.sendRequestReadResponse(false);

        // Read out the response -- There are no data fields in this response.
        status = request.readByte();

        // Save any diagnostic information returned by the response.
        SQLErrors.processDiagnostics(request, this);

        // Check the status returned by the response.
        if (status != 0)
          SQLErrors.throwSQLException("statement.closeError",
              "HY501");
      } finally {
        // Always mark the statement and its result sets closed.
        isClosed = true;
        statementHandle = 0;
        closeResultSet(null);
      }
    }
  }

  /**
   * Close result sets of this statement. If a result set is given, it is marked
   * closed and removed from the list. If null is given, all result sets of the
   * statement are marked closed and the list is cleared.
   * 
   * @param rs
   *          The result set to close, or null for all.
   */
  protected void closeResultSet(ResultSet rs) {
    // Result sets are also added from processDataResult and getGeneratedKeys, so changes to the
    // list are synchronized on the list itself.
    synchronized (resultSetList) {
      if (rs != null) {
        // Result sets are only marked closed here, and no server request is made for them.
        rs.isClosed = true;
        resultSetList.remove(rs);
      } else {
        for (int i = 0; i < resultSetList.size(); i++)
          ((ResultSet) resultSetList.get(i)).isClosed = true;
        resultSetList.clear();
      }
    }
  }

  /**
   * {@inheritDoc}
   */
  public boolean execute(String sql) throws SQLException {
    executeSQL(sql, false);
    // See if the result is a result set.
    return currentResultType == RESULT_TYPE_RESULT_SET;
  }

  /**
   * {@inheritDoc}
   * 
   * @exception SQLException
   *              If the call fails or the key indicator is invalid.
   */
  public boolean execute(String sql, int autoGeneratedKeys)
      throws SQLException {
    // A bad indicator throws before any request is sent and before any key settings change.
    boolean complication = false;
    if (autoGeneratedKeys == Statement.RETURN_GENERATED_KEYS) {
      complication = true;
      // RETURN_GENERATED_KEYS clears both column selections, so selector byte 2 (no column list)
      // is sent.
      generatedKeyIndices = null;
      generatedKeyNames = null;
    } else if (autoGeneratedKeys != Statement.NO_GENERATED_KEYS)
      SQLErrors.throwSQLException("statement.invalidGenKeysIndicator",
          "HY024");

    executeSQL(sql, complication);
    return currentResultType == RESULT_TYPE_RESULT_SET;
  }

  /**
   * {@inheritDoc}
   * 
   * @exception SQLException
   *              If the call fails or no key columns are given.
   */
  public boolean execute(String sql, int[] generatedKeyIndices)
      throws SQLException {
    // An empty or null column array is rejected. Otherwise the server would receive a keys request
    // with a zero count.
    if (generatedKeyIndices == null || generatedKeyIndices.length == 0)
      SQLErrors.throwSQLException("statement.invalidGenKeysColumns",
          "HY024");
    else {
      // Setting one key selection always clears the other, which keeps at most one of them
      // non-null as the field comments require.
      this.generatedKeyIndices = generatedKeyIndices;
      generatedKeyNames = null;
    }

    executeSQL(sql, true);
    return currentResultType == RESULT_TYPE_RESULT_SET;
  }

  /**
   * {@inheritDoc}
   * 
   * @exception SQLException
   *              If the call fails or no key columns are given.
   */
  public boolean execute(String sql, String[] generatedKeyNames)
      throws SQLException {
    if (generatedKeyNames == null || generatedKeyNames.length == 0)
      SQLErrors.throwSQLException("statement.invalidGenKeysColumns",
          "HY024");
    else {
      generatedKeyIndices = null;
      this.generatedKeyNames = generatedKeyNames;
    }

    executeSQL(sql, true);
    return currentResultType == RESULT_TYPE_RESULT_SET;
  }

  /**
   * {@inheritDoc}
   */
  public int[] executeBatch() throws SQLException {

    // Start by initializing the result vector.
    int[] results = new int[batchList.size()];
    // Every slot starts as EXECUTE_FAILED. processBatchResponse overwrites only the slots that the
    // server reports.
    for (int i = 0; i < batchList.size(); i++)
      results[i] = Statement.EXECUTE_FAILED;

    // Clear warnings and the cancelled flag.
    clearWarnings();
    // A new execution clears the cancel flag, so getters that check for cancellation work again
    // afterwards.
    isCancelled = false;
    synchronized (request) {
      checkAvailability(false);

      // Return the result immediately if there are no statements in the batch.
      if (batchList.size() == 0)
        return results;

      try {
        // Allocate and build the request.
        request.initRequest(DRCP_REQUEST_EXECUTE_BATCH_SQL, 256, true);

        // Copy out the request parameters.
        request.write(0);
        // The header layout here is an int, a short, the handle and a flag byte. The
        // single-statement execute writes a short before the int, so the two layouts are not
        // interchangeable.
        request.write((short) 0);
        request.write(statementHandle);
        request.write((byte) 0);
        // The entry count comes before the strings so the peer knows how many to read.
        request.write(batchList.size());
        for (int i = 0; i < batchList.size(); i++)
          request
              .write((String) batchList.get(i));

        // Send off the request and read the response.
        request.finishRequest();
        request.sendRequestReadResponse(false);

        // processBatchResponse fills results and may throw a BatchUpdateException. The finally
        // block still clears the batch in that case.
        processBatchResponse(results);

      } finally {
        // The batch is always cleared, but not through clearBatch(), which would also drop the
        // warnings that came with the results.
        batchList.clear();
      }

    }
    // A batch that returns normally has every slot filled by the server, because any
    // EXECUTE_FAILED entry causes an exception.
    return results;
  }

  /**
   * This method interprets the result vector sent from the peer. Diagnostics
   * between the entries are gathered into a BatchUpdateException, which is
   * thrown together with the counts received. These items are used by the
   * methods executeBatch() and executeBatchParam().
   * 
   * @param results
   *          The result vector to fill in.
   * @exception SQLException
   *              If an error occurred while processing the result vector.
   */
  protected void processBatchResponse(int[] results) throws SQLException {
    // count is the number of result entries received. It indexes results and later sizes the
    // counts attached to the exception.
    int count = 0;
    boolean missingItem = false;
    // A zero status means the response is a stream of diagnostics and result entries. Any other
    // status is a batch-level failure, handled in the else branch.
    byte status = request.readByte();
    if (status == 0) {
      // Process the items in the vector. Reported errors are rolled up into
      // an SQL exception chain.
      SQLException saved = null, head = null;
      while (!request.endOfResponse()) {
        // The next byte is peeked, not read. A diagnostics marker has to stay in the stream for
        // processDiagnostics to parse it.
        byte current = request.peekByte();
        if (current == (byte) DRCP_RESPONSE_DIAG_ERROR || current == (byte) DRCP_RESPONSE_DIAG_WARNING) {
          try {
            SQLErrors.processDiagnostics(request, this);
          } catch (SQLException e) {
            // The first exception becomes the message of the BatchUpdateException. Any chained
            // exceptions, and all later ones, are linked behind head. With two failing entries, e1
            // supplies the message and state, and e2 becomes the next exception.
            if (saved == null) {
              saved = e;
              if (saved.getNextException() != null)
                head = saved.getNextException();
            } else if (head == null) {
              head = e;
            } else {
              // The chain is extended by setNextException on head. Each new exception therefore
              // goes behind head in the standard SQLException chain, not after the first
              // exception.
              head.setNextException(e);
            }
          }
        } else {
          // Got an entry.
          if (request.readByte() != DRCP_RESPONSE_QUERY_UPDATE_RESULT_INFO)
            SQLErrors.throwSQLException("statement.invalidResponse",
                "HY500");
          // The entries are stored in arrival order. If the server sends more entries than the
          // batch held, this index goes past the end of results.
          results[count] = request.readInt();
          // Negative counts other than SUCCESS_NO_INFO and EXECUTE_FAILED are turned into 0. For
          // example, -7 becomes 0, while -2 and -3 are kept.
          if (results[count] < 0 && results[count] != Statement.SUCCESS_NO_INFO
              && results[count] != Statement.EXECUTE_FAILED)
            results[count] = 0;

          if (results[count] == Statement.EXECUTE_FAILED)
            missingItem = true;
          count++;
        }
      }
      // Keep the counts of the entries received.
      int[] keep = new int[count];
      for (int i = 0; i < count; i++)
        keep[i] = results[i];
      // A failed entry without a reported error still raises an exception.
      if (missingItem && saved == null)
        saved = new SQLException(SQLErrors.getMessage("statement.executeBatchError"), "HY501");
      if (saved != null) {
        BatchUpdateException chain = new BatchUpdateException(saved
            .getMessage(), saved.getSQLState(), saved.getErrorCode(), keep);
        if (head != null)
          chain.setNextException(head);
        throw chain;
      }
    } else {
      // Process incoming diagnostics and raise an error for the batch.
      SQLErrors.processDiagnostics(request, this);
      if (status != 0)
        SQLErrors.throwSQLException("statement.executeBatchError",
            "HY501");
    }
  }

  /**
   * {@inheritDoc}
   * 
   * @exception SQLException
   *              If the statement did not produce a result set.
   */
  public java.sql.ResultSet executeQuery(String sql) throws SQLException {
    // The statement is executed before its result type is checked. A non-query still runs on the
    // server before this method throws.
    executeSQL(sql, false);
    // Only a result set is acceptable here. An update count, or the end of results, raises the
    // error.
    if (currentResultType != RESULT_TYPE_RESULT_SET)
      SQLErrors.throwSQLException("statement.nonSelectRequest",
          "HY010");
    return currentResultSet;
  }

  /**
   * {@inheritDoc}
   * 
   * @exception SQLException
   *              If the remote execute fails, or if the statement did not
   *              produce an update count.
   */
  public int executeUpdate(String sql) throws SQLException {
    executeSQL(sql, false);
    // Update counts with generated keys are accepted as well as plain update counts.
    if (currentResultType != RESULT_TYPE_UPDATE_COUNT
        && currentResultType != RESULT_TYPE_UPDATE_COUNT_WITH_KEYS)
      SQLErrors.throwSQLException("statement.nonUpdateRequest",
          "HY010");
    // Negative counts reach the caller as 0.
    return updateRowCount < 0 ? 0 : updateRowCount;
  }

  /**
   * {@inheritDoc}
   * 
   * @exception SQLException
   *              If the remote execute fails, if the key indicator is invalid,
   *              or if the statement did not produce an update count.
   */
  public int executeUpdate(String sql, int autoGeneratedKeys)
      throws SQLException {
    boolean complication = false;
    if (autoGeneratedKeys == Statement.RETURN_GENERATED_KEYS) {
      complication = true;
      generatedKeyIndices = null;
      generatedKeyNames = null;
    } else if (autoGeneratedKeys != Statement.NO_GENERATED_KEYS)
      SQLErrors.throwSQLException("statement.invalidGenKeysIndicator",
          "HY024");
    executeSQL(sql, complication);

    if (currentResultType != RESULT_TYPE_UPDATE_COUNT
        && currentResultType != RESULT_TYPE_UPDATE_COUNT_WITH_KEYS)
      SQLErrors.throwSQLException("statement.nonUpdateRequest",
          "HY010");
    return updateRowCount < 0 ? 0 : updateRowCount;
  }

  /**
   * {@inheritDoc}
   * 
   * @exception SQLException
   *              If the remote execute fails, if no key columns are given, or
   *              if the statement did not produce an update count.
   */
  public int executeUpdate(String sql, int[] generatedKeyIndices)
      throws SQLException {
    if (generatedKeyIndices == null || generatedKeyIndices.length == 0)
      SQLErrors.throwSQLException("statement.invalidGenKeysColumns",
          "HY024");
    else {
      this.generatedKeyIndices = generatedKeyIndices;
      generatedKeyNames = null;
    }

    executeSQL(sql, true);
    if (currentResultType != RESULT_TYPE_UPDATE_COUNT
        && currentResultType != RESULT_TYPE_UPDATE_COUNT_WITH_KEYS)
      SQLErrors.throwSQLException("statement.nonUpdateRequest",
          "HY010");
    return updateRowCount < 0 ? 0 : updateRowCount;
  }

  /**
   * {@inheritDoc}
   * 
   * @exception SQLException
   *              If the remote execute fails, if no key columns are given, or
   *              if the statement did not produce an update count.
   */
  public int executeUpdate(String sql, String[] generatedKeyNames)
      throws SQLException {
    if (generatedKeyNames == null || generatedKeyNames.length == 0)
      SQLErrors.throwSQLException("statement.invalidGenKeysColumns",
          "HY024");
    else {
      generatedKeyIndices = null;
      this.generatedKeyNames = generatedKeyNames;
    }

    executeSQL(sql, true);
    if (currentResultType != RESULT_TYPE_UPDATE_COUNT
        && currentResultType != RESULT_TYPE_UPDATE_COUNT_WITH_KEYS)
      SQLErrors.throwSQLException("statement.nonUpdateRequest",
          "HY010");
    return updateRowCount < 0 ? 0 : updateRowCount;
  }

  /**
   * Execute the given SQL statement represented by the string parameter.
   * 
   * @param sql
   *          The SQL statement to execute.
   * @param isAutoGeneratedKeys
   *          If true, auto-generated keys are requested for the statement.
   * @exception SQLException
   *              If the SQL is null or empty, or the remote execute fails.
   */
  private void executeSQL(String sql, boolean isAutoGeneratedKeys)
      throws SQLException {

    // Execution flags: 8 requests generated keys.
    int intrinsics = isAutoGeneratedKeys ? 8 : 0;

    // Now do the other sanity checks.
    String st;
    if (sql == null)
      persona.throwSQLException("statement.nullStatement");

    // The SQL is trimmed before the emptiness test, so whitespace-only SQL counts as empty.
    st = sql.trim();
    if (st.length() == 0)
      persona.throwSQLException("statement.emptyStatement");

    // If this statement allows escape processing, feed it through the
    // parent connection converter.
    if (doEscapeProcessing)
      st = parentConnection.connMetaData.processEscapeSyntax(st, false);

    // Clear out any warnings and close any existing results.
    clearWarnings();
    // Result sets of the previous execution are marked closed locally before the new request is
    // sent, and its generated keys are dropped.
    closeResultSet(null);
    keyResultSet = null;
    // Resetting the cancel flag lets getters that check for cancellation work on the new results.
    isCancelled = false;
    synchronized (request) {
      checkAvailability(false);
      // Allocate and build the request.
      request.initRequest(DRCP_REQUEST_EXECUTE_SQL, 256, true);

      // Copy out the request parameters.
      request.write((short) 0);
      request.write(0);
      request.write(statementHandle);
      request.write((byte) intrinsics);
      request.write(fetchSize);
      request.write((byte) fetchDirection);
      request.write(st);
      // The key block follows the same selector layout as in allocateStatementInstance. The
      // selector is 3 plus indices, 4 plus names, or 2 alone.
      if (isAutoGeneratedKeys) {
        if (generatedKeyIndices != null)
          request.write((byte) 3);
        else
          if (generatedKeyNames != null)
            request.write((byte) 4);
        else
          request.write((byte) 2);
        if (generatedKeyIndices != null) {
          request.write(generatedKeyIndices.length);
          for (int i = 0; i < generatedKeyIndices.length; i++)
            request.write(generatedKeyIndices[i]);
        } else {
          if (generatedKeyNames != null) {
            request.write(generatedKeyNames.length);
            for (int i = 0; i < generatedKeyNames.length; i++)
              request.write(generatedKeyNames[i]);
          }
        }
      }
      // Send off the request and read the response.
      request.finishRequest();
      request.sendRequestReadResponse(false);

      // -1 tells processDataResult that the status byte has not been consumed yet.
      processDataResult((byte) -1);
    }
  }

  /**
   * This method checks the validity of an index, and reads the remaining
   * results to obtain the output parameter values if necessary.
   * 
   * @param index
   *          The parameter index to check, one-relative.
   * @exception SQLException
   *              If the requested parameter index is out of range, or if there
   *              is a communication error getting the results.
   */
  private void checkIndexAndOutputParams(int index) throws SQLException {
    // The false argument is passed to the parameter index check. Its exact meaning depends on
    // ParameterMetaData.
    paramMetaData.checkParameterIndex(index, false);

    // Output parameters follow the last result, so skip to the end.
    if (haveOutParamValues == false) {
      while (currentResultType != Statement.RESULT_TYPE_NONE_OR_END)
        getMoreResults();
    }

    // The flag is set even if draining found no output values, so later reads don't drain again.
    haveOutParamValues = true;
  }

  /**
   * {@inheritDoc}
   * 
   * @return true if this statement or its connection was closed.
   */
  public boolean isClosed() throws SQLException {
    // A simple connection-closed check.
    if (parentConnection.isClosed())
      return true;
    return isClosed;
  }

  /**
   * Read the output parameters returned from the execution of this statement,
   * if the response holds any at its current position.
   * 
   * @param request
   *          The DRCP request in-progress to read data from.
   * @exception SQLException
   *              If the output parameters don't match the parameter
   *              definitions, or the data retrieval fails.
   */
  protected void checkProcessOutputParameters(DRCPRequest request)
      throws SQLException {
    // Skip parameter set introducers until a non-zero count is found; return
    // if no parameter set follows.
    int outParamsReceived = 0;
    // An output parameter set starts with marker byte 38 or 52, followed by a count. Sets with a
    // count of zero are skipped. The method returns quietly at the end of the response or at any
    // other byte, because not every response carries output values.
    while (outParamsReceived == 0) {
      if (request.endOfResponse()
          || (request.peekByte() != DRCP_RESPONSE_QUERY_OUTPUT_PARAM_INFO && request
              .peekByte() != DRCP_RESPONSE_QUERY_CALL_RETURN_CODE))
        return;
      request.readByte();
      outParamsReceived = request.readInt();
    }
    // Output values have now been received, so checkIndexAndOutputParams won't drain results for
    // them.
    haveOutParamValues = true;
    for (int i = 0; i < parameterCount; i++) {
      DRCPParameterInfo p = paramMetaData.parameterData[i];
      // Only parameters with mode 4 or 2 take a value from the stream. Other parameters keep their
      // bound input values in parameterValue.
      if (p.mode == java.sql.ParameterMetaData.parameterModeOut
          || p.mode == java.sql.ParameterMetaData.parameterModeInOut) {
        // When the current set is exhausted, another set must follow.
        if ((--outParamsReceived) < 0) {
          outParamsReceived = 0;
          while (outParamsReceived == 0) {
            if (request.endOfResponse()
                || (request.peekByte() != DRCP_RESPONSE_QUERY_OUTPUT_PARAM_INFO && request
                    .peekByte() != DRCP_RESPONSE_QUERY_CALL_RETURN_CODE)) {
              SQLErrors.throwSQLException("statement.outputCountMismatch",
                  "HY500");
            }
            request.readByte();
            outParamsReceived = request.readInt();
          }
          // The value about to be read belongs to the new set, so its count is reduced by one
          // here. This mirrors the decrement done in the check above.
          --outParamsReceived;
        }
        // Read the data type; zero marks a NULL value.
        int type = request.readByte();
        // A zero type byte marks NULL and is followed by one more byte, which is skipped. This
        // matches the NULL layout writeParameters sends: zero, then the type.
        if (type == DRCP_SQL_TYPE_NULL) {
          request.readByte();
          parameterValue[i] = null;

        } else {
          // The wire type must equal the type registered for the parameter. Values are not
          // converted on receipt.
          if (p.type.getDRCPType() != type) {
            SQLErrors.throwSQLException("statement.unexpectedOutputType",
                "HY500");
          }
          parameterValue[i] = p.type.readData(request);
        }
      }
    }
    // Make sure there are no extra output parameters.
    if (outParamsReceived != 0)
      SQLErrors.throwSQLException("statement.outputCountMismatch",
          "HY500");
    // The diagnostics are read from this.request, the statement's own request object, not from the
    // request argument.
    SQLErrors.processDiagnostics(this.request, this);
  }

  /**
   * This method is used to process the output of a statement execution.
   * 
   * @param preReadData
   *          The status byte if already read, or -1 to read it here.
   * @exception SQLException
   *              If the execution of the statement was not successful, or if
   *              processing the result data fails.
   */
  protected void processDataResult(byte preReadData) throws SQLException {
    // Pull out values for the result set in the event one was returned.
    byte resultSetTypeByte = DRCP_RS_SCROLL_DISABLED;
    int cursor = 0;
    int metaDataLen = 0;
    // The status is widened from byte to int. Callers that have already read the status pass it
    // in, and any negative value other than -1 is used as given.
    int status = preReadData;
    if (preReadData == -1)
      status = request.readByte();
    if (status == 0) {
      // Skip a leading two-byte marker if present.
      if (!request.endOfResponse()
          && request.peekByte() == DRCP_RESPONSE_QUERY_COMPLETED) {
        request.readByte();
        request.readByte();
      }

      // Output parameters may come before the result descriptor as well as after the diagnostics.
      // That is why this check runs twice in this method.
      checkProcessOutputParameters(request);

      // Read the result type and its attributes.
      switch (request.readByte()) {
      // Marker 35 introduces a result set. It carries a type byte, a server cursor handle and the
      // length of the metadata that follows.
      case DRCP_RESPONSE_QUERY_SELECT_RESULT_INFO:
        resultSetTypeByte = request.readByte();
        cursor = request.readInt();
        metaDataLen = request.readInt();
        currentResultType = RESULT_TYPE_RESULT_SET;
        // A result set has no update count, so getUpdateCount returns -1 for it.
        updateRowCount = -1;
        break;
      // Marker 36 introduces a plain update count. Any previous result set reference is cleared.
      case DRCP_RESPONSE_QUERY_UPDATE_RESULT_INFO:
        updateRowCount = request.readInt();
        currentResultType = RESULT_TYPE_UPDATE_COUNT;
        currentResultSet = null;
        break;
      case DRCP_RESPONSE_QUERY_UPDATE_KEY_RESULT_INFO:
        // Marker 37 means an update count with generated keys. The count is always recorded as 1
        // here, and the cursor and metadata length belong to the keys.
        updateRowCount = 1;
        cursor = request.readInt();
        metaDataLen = request.readInt();
        currentResultType = RESULT_TYPE_UPDATE_COUNT_WITH_KEYS;
        currentResultSet = null;
        break;

      // Marker 39 ends the results. The method returns before processing diagnostics or output
      // parameters, so diagnostics sent after this marker are not read here.
      case DRCP_RESPONSE_QUERY_RESULT_END:
        // No more results.
        currentResultType = RESULT_TYPE_NONE_OR_END;
        currentResultSet = null;
        updateRowCount = -1;
        return;
      default:
        SQLErrors.throwSQLException("statement.invalidResponse",
            "HY500");
      }
    }
    // Test for any warnings/errors returned with the result.
    SQLErrors.processDiagnostics(request, this);
    // A failed status raises the generic error only after the diagnostics have had the chance to
    // throw a more specific one.
    if (status != 0)
      SQLErrors.throwSQLException("statement.executeError", "HY501");

    // If a result set or generated keys were returned, read the metadata and
    // build the result set.
    checkProcessOutputParameters(request);
    if (currentResultType == RESULT_TYPE_RESULT_SET
        || currentResultType == RESULT_TYPE_UPDATE_COUNT_WITH_KEYS) {
      int newResultSetType = convertResultSetType(resultSetTypeByte);

      ResultSetMetaData rsmd;
      // Result set metadata must follow immediately, introduced by its marker. Without it the
      // response can't be turned into a result set.
      if (request.endOfResponse()
          || request.peekByte() != DRCP_RESPONSE_RESULT_SET_METADATA)
        SQLErrors.throwSQLException("resultset.missingMetaData",
            "HY500");

      rsmd = createResultSetMetaData(this, metaDataLen,
          parentConnection.dbVersionId, request);

      // Scrollable result sets keep the server cursor and fetch rows on demand. Forward-only ones
      // get cursor -1 and read their rows from this response.
      if (newResultSetType != java.sql.ResultSet.TYPE_FORWARD_ONLY) {
        currentResultSet = createResultSet(this, rsmd, newResultSetType,
            resultSetConcurrency, cursor, false);
        synchronized (resultSetList) {
          resultSetList.add(currentResultSet);
        }
      } else {
        if (currentResultType == RESULT_TYPE_RESULT_SET) {
          // Create a forward-only result set and read the rows that came with
          // the response; fetch all rows if the connection asks for it.
          currentResultSet = createResultSet(this, rsmd,
              newResultSetType,
              resultSetConcurrency, -1, false);
          synchronized (resultSetList) {
            resultSetList.add(currentResultSet);
          }
          // The first block of rows rides on the execute response and must be consumed now, before
          // any other request reuses the request buffer.
          currentResultSet.processRowData(request, true);
          // With fetchFullRS set, all remaining rows are fetched at once, so the result set no
          // longer depends on later fetches from the server.
          if (parentConnection.fetchFullRS) {
            while (!currentResultSet.endOfDataEncountered)
              currentResultSet.fetchRowData();
          }
        } else {
          // Create a virtual result set holding the generated keys.
          keyResultSet = createResultSet(this, rsmd,
              java.sql.ResultSet.TYPE_FORWARD_ONLY,
              java.sql.ResultSet.CONCUR_READ_ONLY, -1, true);
          synchronized (resultSetList) {
            resultSetList.add(keyResultSet);
          }
          keyResultSet.processRowData(request, true);
          // The key result set is flagged as remotely closed and at the end of its data, so it
          // never asks the server for more rows.
          keyResultSet.isRemotelyClosed = true;
          keyResultSet.endOfDataEncountered = true;
        }
      }
    }
  }

  /**
   * This method allocates a result set instance. Subclasses may override it to
   * construct another type.
   * 
   * @param stmt
   *          The statement instance that owns the result set.
   * @param rsmd
   *          The metadata that defines this result set's columns.
   * @param newResultSetType
   *          The type of the result set to allocate.
   * @param resultSetConcurrency
   *          The result set concurrency.
   * @param cursor
   *          The remote server's handle to the cursor.
   * @param isAutoGenKeys
   *          If true, create a virtual result set.
   * @return The newly allocated result set.
   */
  protected ResultSet createResultSet(Statement stmt, ResultSetMetaData rsmd,
      int newResultSetType, int resultSetConcurrency, int cursor,
      boolean isAutoGenKeys) throws SQLException {
    // The last argument marks the result set as virtual, meaning its rows come from the response
    // already received.
    return new ResultSet(persona, stmt, rsmd, newResultSetType,
        resultSetConcurrency, cursor, isAutoGenKeys);
  }

  /**
   * This method allocates a metadata instance for a result set. Subclasses may
   * override it to construct another type.
   * 
   * @param stmt
   *          A reference to the statement owning this metadata.
   * @param len
   *          The metadata length received from the server.
   * @param dbVersionId
   *          An identifier indicating the version of the remote database.
   * @param request
   *          The request that contains the input data stream.
   * @exception SQLException
   *              If the metadata can't be read.
   */
  protected ResultSetMetaData createResultSetMetaData(Statement stmt, int len,
      int dbVersionId, DRCPRequest request) throws SQLException {
    return new ResultSetMetaData(stmt, len, dbVersionId, request);
  }

  /**
   * This method allocates a metadata instance for a parameter set. Subclasses
   * may override it to construct another type.
   * 
   * @param stmt
   *          A reference to the statement owning this metadata.
   * @param parameterCount
   *          The number of parameters to be associated with the object.
   * @exception SQLException
   *              If the metadata can't be created.
   */
  protected ParameterMetaData createParameterMetaData(Statement stmt,
      int parameterCount) throws SQLException {
    return new ParameterMetaData(stmt, parameterCount);
  }

  /**
   * {@inheritDoc}
   * 
   * @exception SQLException
   *              If the statement has been closed.
   */
  public java.sql.Connection getConnection() throws SQLException {
    checkAvailability(false);
    return parentConnection;
  }

  /**
   * {@inheritDoc}
   * 
   * @exception SQLException
   *              If the statement has been closed.
   */
  public int getFetchDirection() throws SQLException {
    checkAvailability(false);
    if (fetchDirection == DRCP_FETCH_FORWARD)
      return java.sql.ResultSet.FETCH_FORWARD;
    return java.sql.ResultSet.FETCH_REVERSE;

  }

  /**
   * {@inheritDoc}
   * 
   * @exception SQLException
   *              If the statement has been closed.
   */
  public int getFetchSize() throws SQLException {
    checkAvailability(false);
    return this.fetchSize;
  }

  /**
   * {@inheritDoc}
   * 
   * @exception SQLException
   *              If the statement has been closed or cancelled.
   */
  public java.sql.ResultSet getGeneratedKeys() throws SQLException {
    // The cancellation check is made before the keys are returned.
    checkAvailability(true);

    // Without generated keys, return an empty virtual result set.
    if (keyResultSet == null) {
      keyResultSet = createResultSet(this, createResultSetMetaData(this, 0,
          parentConnection.dbVersionId, null), java.sql.ResultSet.TYPE_FORWARD_ONLY,
          java.sql.ResultSet.CONCUR_READ_ONLY, -1, true);
        synchronized (resultSetList) {
          resultSetList.add(keyResultSet);
        }
        // A null stream fills no rows, which leaves the key result set empty.
        keyResultSet.processRowData(null, true);
      }
    return keyResultSet;
  }

  /**
   * {@inheritDoc}
   * 
   * @exception SQLException
   *              If the statement has been closed.
   */
  public int getMaxFieldSize() throws SQLException {
    checkAvailability(false);
    return this.maxFieldSize;
  }

  /**
   * {@inheritDoc}
   * 
   * @exception SQLException
   *              If the statement has been closed.
   */
  public int getMaxRows() throws SQLException {
    checkAvailability(false);
    return this.maxRowCount;
  }

  /**
   * {@inheritDoc}
   * 
   * @exception SQLException
   *              If the statement is closed, or the server request fails.
   */
  public boolean getMoreResults() throws SQLException {
    // The no-argument form closes the current result set before moving to the next result.
    return getMoreResults(CLOSE_CURRENT_RESULT);
  }

  /**
   * {@inheritDoc}
   * 
   * KEEP_CURRENT_RESULT is not supported.
   * 
   * @exception SQLException
   *              If the statement is closed, the option is not supported, or
   *              the server request fails.
   */
  public boolean getMoreResults(int preference) throws SQLException {
    clearWarnings();
    synchronized (request) {
      checkAvailability(true);
      // CLOSE_CURRENT_RESULT and CLOSE_ALL_RESULTS behave the same here. Only the current result
      // set is closed before the next one is requested.
      switch (preference) {
      case Statement.CLOSE_CURRENT_RESULT:
      case Statement.CLOSE_ALL_RESULTS:
        if (currentResultSet != null) {
          closeResultSet(currentResultSet);
          // The reference is cleared before the request. If the request fails, getResultSet
          // returns null, not a closed result set.
          currentResultSet = null;
        }
        request.initRequest(DRCP_REQUEST_QUERY_NEXT_RESULT, 10, true);
        request.write(statementHandle);
        request.write(fetchSize);
        request.write((byte) fetchDirection);
        request.finishRequest();
        request.sendRequestReadResponse(false);
        processDataResult((byte) -1);
        // The return value is true only when the next result is a result set. An update count or
        // the end of results returns false.
        return currentResultType == RESULT_TYPE_RESULT_SET;
      case Statement.KEEP_CURRENT_RESULT:
        SQLErrors.throwSQLException("statement.keepCurrentNotSupported");
        break;
      default:
        SQLErrors.throwSQLException("statement.invalidMoreResultsOption",
            "HY024");
      }
    }
    // This point is reached only after one of the throwing branches, because the lock's successful
    // path returns inside the switch.
    return false;
  }

  /**
   * {@inheritDoc}
   * 
   * @exception SQLException
   *              If the timeout can't be read from the server.
   */
  public int getQueryTimeout() throws SQLException {
    clearWarnings();
    int result = 0;
    // Stays 1 until a response status has been read; the statement is closed
    // on errors before that.
    byte status = 1;
    synchronized (request) {
      checkAvailability(false);
      try {
        request.initRequest(DRCP_REQUEST_GET_STATEMENT_OPTION, 16, true);
        request.write(statementHandle);

        // Option code 34 is the same code setQueryTimeout writes, so both methods address the same
        // option.
        request.write(DRCP_OPTION_QUERY_TIMEOUT);
        request.finishRequest();
        request.sendRequestReadResponse(false);

        status = request.readByte();
        if (status == 0) {
          // A successful response is an echo: a marker byte, the option code and the value.
          if (request.readByte() != DRCP_RESPONSE_STATEMENT_OPTION)
            SQLErrors.throwSQLException("statement.invalidResponse",
                "HY500");
          // Read and ignore the first value; the second is the timeout.
          request.readInt();
          result = request.readInt();
        }

        // Process any warnings from the response and check for an error.
        SQLErrors.processDiagnostics(request, this);
        if (status != 0)
          SQLErrors.throwSQLException("statement.getOptionError",
              "HY501");
      } catch (SQLException e) {
        // The statement is closed only when the exchange failed before a status was read. A
        // server-side error leaves it open.
        if (status == 1)
          close();
        throw e;
      }
    }
    return result;
  }

  /**
   * {@inheritDoc}
   * 
   * @exception SQLException
   *              If the statement has been closed or cancelled.
   */
  public java.sql.ResultSet getResultSet() throws SQLException {
    checkAvailability(true);
    // The value may be null when the last result was an update count or the end of results.
    return currentResultSet;
  }

  /**
   * {@inheritDoc}
   * 
   * @exception SQLException
   *              If the statement has been closed or cancelled.
   */
  public int getResultSetConcurrency() throws SQLException {
    checkAvailability(true);
    return resultSetConcurrency;
  }

  /**
   * {@inheritDoc}
   * 
   * @exception SQLException
   *              If the statement has been closed or cancelled.
   */
  public int getResultSetHoldability() throws SQLException {
    checkAvailability(true);
    return resultSetHoldability;
  }

  /**
   * {@inheritDoc}
   * 
   * @exception SQLException
   *              If the statement has been closed or cancelled.
   */
  public int getResultSetType() throws SQLException {
    checkAvailability(true);
    return resultSetType;
  }

  /**
   * {@inheritDoc}
   * 
   * @exception SQLException
   *              If the statement has been closed or cancelled.
   */
  public int getUpdateCount() throws SQLException {
    checkAvailability(true);
    // Results other than update counts report -1, as JDBC expects for "no update count".
    if (currentResultType != RESULT_TYPE_UPDATE_COUNT
        && currentResultType != RESULT_TYPE_UPDATE_COUNT_WITH_KEYS)
      return -1;
    // Negative update counts are reported as zero.
    return updateRowCount < 0 ? 0 : updateRowCount;
  }

  /**
   * {@inheritDoc}
   */
  public SQLWarning getWarnings() throws SQLException {
    // The chain is returned without any closed check. getWarnings is the one getter that still
    // works on a closed statement.
    return warningRoot;
  }

  /**
   * This method sends a request to the remote database to assign a cursor name
   * to this statement. If a null or blank name is given after a name was
   * defined, a generated name is sent instead.
   * 
   * @param cursorName
   *          The cursor name to assign to this statement.
   * @exception SQLException
   *              If the remote option request fails or there is a
   *              communication error.
   */
  public void setCursorName(String cursorName) throws SQLException {
    // A blank name counts as null.
    if (cursorName != null)
      if (cursorName.trim().length() == 0)
        cursorName = null;

    String newCursor = cursorName;
    if (newCursor == null) {
      // A null or blank name is a no-op until a cursor name has been defined. After that it sends
      // a generated name in its place.
      if (definedCursorName == null)
        return;

      // Build a name from the session id and the statement handle.
      String id = Integer.toHexString(parentConnection.getSessionId());
      // The session id is zero-padded to at least four hex digits. For example, session id 42 and
      // handle 31 give "XCURS002AH1F".
      while (id.length() < 4)
        id = "0" + id;
      newCursor = "XCURS" + id.toUpperCase() + "H"
          + Integer.toHexString(statementHandle).toUpperCase();
    }

    clearWarnings();
    byte status = 1;
    synchronized (request) {
      checkAvailability(false);
      try {
        request.initRequest(DRCP_REQUEST_SET_STATEMENT_OPTION, 16, true);
        request.write(statementHandle);
        // Cursor names use option code 35.
        request.write(DRCP_OPTION_CURSOR_NAME);
        request.write(newCursor);

        request.finishRequest();
        request.sendRequestReadResponse(false);

        status = request.readByte();
        if (status == 0) {
          // Read and ignore the response echo.
          request.readByte();
          request.readInt();
          request.readString();
        }

        // Process any warnings from the response and check for an error.
        SQLErrors.processDiagnostics(request, this);
        if (status != 0)
          SQLErrors.throwSQLException("statement.setOptionError",
              "HY501");
      } catch (SQLException e) {
        if (status == 1)
          close();
        throw e;
      }
    }
    // The field stores the caller's value, which is null for a blank request, not the generated
    // name. A later blank request therefore finds definedCursorName null and sends nothing.
    definedCursorName = cursorName;
  }

  /**
   * {@inheritDoc}
   * 
   * @exception SQLException
   *              If the statement has been closed.
   */
  public void setEscapeProcessing(boolean enable) throws SQLException {
    clearWarnings();
    checkAvailability(false);
    doEscapeProcessing = enable;
  }

  /**
   * {@inheritDoc}
   * 
   * @exception SQLException
   *              If the statement is not open, or the direction is invalid.
   */
  public void setFetchDirection(int direction) throws SQLException {
    clearWarnings();
    checkAvailability(false);
    switch (direction) {
    case java.sql.ResultSet.FETCH_FORWARD:
      // Forward is stored as 1 and reverse as 2, and these values go on the wire as the fetch
      // direction byte. FETCH_UNKNOWN is rejected.
      fetchDirection = DRCP_FETCH_FORWARD;
      break;
    case java.sql.ResultSet.FETCH_REVERSE:
      fetchDirection = DRCP_FETCH_REVERSE;
      break;
    default:
      SQLErrors.throwSQLException("statement.invalidFetchDir",
          "HY024");
    }
  }

  /**
   * {@inheritDoc}
   * 
   * @exception SQLException
   *              If the statement is not open, or the size is negative or
   *              above the maximum row count.
   */
  public void setFetchSize(int fetchSize) throws SQLException {
    clearWarnings();
    checkAvailability(false);
    // Zero is allowed and leaves the fetch size to the server. With a row limit set, the fetch
    // size can't exceed it. For example, maxRows 100 accepts 100 but rejects 101.
    if (fetchSize < 0
        || (maxRowCount != 0 && fetchSize > maxRowCount))
      SQLErrors.throwSQLException("statement.invalidFetchSize",
          "22003");
    this.fetchSize = fetchSize;
  }

  /**
   * {@inheritDoc}
   * 
   * @exception SQLException
   *              If the statement is not open, the value is negative, or the
   *              remote option request fails.
   */
  public void setMaxFieldSize(int maxFieldSize) throws SQLException {
    clearWarnings();
    // A negative value is rejected before the lock is taken and before anything is sent.
    if (maxFieldSize < 0)
      persona.throwFmtSQLException("statement.invalidMaxField",
          new Object[] { String.valueOf(maxFieldSize) });

    byte status = 1;
    synchronized (request) {
      checkAvailability(false);
      // No action is taken if the value is unchanged.
      if (this.maxFieldSize == maxFieldSize)
        return;

      try {
        request.initRequest(DRCP_REQUEST_SET_STATEMENT_OPTION, 16, true);
        request.write(statementHandle);
        // Max field size uses option code 32.
        request.write(DRCP_OPTION_MAX_FIELD_SIZE);
        request.write(maxFieldSize);
        request.finishRequest();
        request.sendRequestReadResponse(false);
        status = request.readByte();
        if (status == 0) {
          // Read and ignore the response echo.
          request.readByte();
          request.readInt();
          request.readInt();
        }
        // Process any warnings from the response and check for an error.
        SQLErrors.processDiagnostics(request, this);
        if (status != 0)
          SQLErrors.throwSQLException("statement.setOptionError",
              "HY501");
      } catch (SQLException e) {
        if (status == 1)
          close();
        throw e;
      }
      // The local value changes only after the server has accepted it. A failed request leaves the
      // previous limit in place.
      this.maxFieldSize = maxFieldSize;
    }
  }

  /**
   * {@inheritDoc}
   * 
   * @exception SQLException
   *              If the statement is not open, the value is negative, or the
   *              remote option request fails.
   */
  public void setMaxRows(int maxRowCount) throws SQLException {
    clearWarnings();

    if (maxRowCount < 0)
      persona.throwFmtSQLException("statement.invalidMaxRows",
          new Object[] { String.valueOf(maxRowCount) });

    byte status = 1;
    synchronized (request) {
      checkAvailability(false);
      // No action is taken if the value is unchanged.
      if (maxRowCount == this.maxRowCount)
        return;

      try {
        request.initRequest(DRCP_REQUEST_SET_STATEMENT_OPTION, 16, true);
        request.write(statementHandle);
        // Max rows uses option code 33.
        request.write(DRCP_OPTION_MAX_ROW_COUNT);
        request.write(maxRowCount);

        request.finishRequest();
        request.sendRequestReadResponse(false);

        status = request.readByte();
        if (status == 0) {
          // Read and ignore the response echo.
          request.readByte();
          request.readInt();
          request.readInt();
        }

        // Process any warnings from the response and check for an error.
        SQLErrors.processDiagnostics(request, this);
        if (status != 0)
          SQLErrors.throwSQLException("statement.setOptionError",
              "HY501");
      } catch (SQLException e) {
        if (status == 1)
          close();
        throw e;
      }
      // The row limit is stored only after success. setFetchSize checks against this stored value.
      this.maxRowCount = maxRowCount;
    }
  }

  /**
   * {@inheritDoc}
   * 
   * @exception SQLException
   *              If the statement is not open, the value is negative, or the
   *              remote option request fails.
   */
  public void setQueryTimeout(int seconds) throws SQLException {
    clearWarnings();
    if (seconds < 0)
      persona.throwFmtSQLException("statement.invalidQueryTimeout",
          new Object[] { String.valueOf(seconds) });

    byte status = 1;
    synchronized (request) {
      // No local timeout is stored. getQueryTimeout always asks the server.
      checkAvailability(false);
      try {
        request.initRequest(DRCP_REQUEST_SET_STATEMENT_OPTION, 16, true);
        request.write(statementHandle);
        // Query timeout uses option code 34, the same code getQueryTimeout reads.
        request.write(DRCP_OPTION_QUERY_TIMEOUT);
        request.write(seconds);

        request.finishRequest();
        request.sendRequestReadResponse(false);

        status = request.readByte();
        if (status == 0) {
          // Read and ignore the response echo.
          request.readByte();
          request.readInt();
          request.readInt();
        }

        // Process any warnings from the response and check for an error.
        SQLErrors.processDiagnostics(request, this);
        if (status != 0)
          SQLErrors.throwSQLException("statement.setOptionError",
              "HY501");
      } catch (SQLException e) {
        if (status == 1)
          close();
        throw e;
      }
      queryTimeoutSet = true;
    }
  }

  /**
   * This method initializes the parameter metadata and parameter list for this
   * statement.
   */
  protected void initParameterLists() throws SQLException {
    // Allocate the parameter meta data if it has not already been allocated.
    if (paramMetaData == null)
      this.paramMetaData = createParameterMetaData(this, parameterCount);
    else
      paramMetaData.clearParameters();

    // (Re-)Initialize the value list now
    this.parameterValue = new Object[parameterCount];
    // Output values of an earlier execution no longer apply once the parameter array is replaced.
    haveOutParamValues = false;
    for (int i = 0; i < parameterCount; i++)
      this.parameterValue[i] = null;
  }

  /**
   * This class is a snapshot of one bound parameter for a batch: the type, precision and scale at
   * the time addBatch ran, plus the value.
   */
  private class BatchParamInfo {
    protected DRCPType type;
    protected int precision;
    protected int scale;
    protected Object value;
  }

  /** {@inheritDoc}. */
  public void addBatch() throws SQLException {

    synchronized (request) {
      checkAvailability(false);

      BatchParamInfo[] paramInfo = new BatchParamInfo[parameterCount];

      // Save the type and value of each parameter that was set; mode 0 marks
      // an unset parameter.
      for (int i = 0; i < parameterCount; i++) {
        // Mode 0 marks a parameter that was not bound. It is stored as null, and executeBatchParam
        // sends a null slot as the unset byte 127.
        if (paramMetaData.parameterData[i].mode == java.sql.ParameterMetaData.parameterModeUnknown)
          paramInfo[i] = null;
        else {
          BatchParamInfo b = new BatchParamInfo();
          b.type = paramMetaData.parameterData[i].type;
          b.precision = paramMetaData.parameterData[i].precision;
          b.scale = paramMetaData.parameterData[i].scale;
          b.value = parameterValue[i];
          paramInfo[i] = b;
        }
      }

      // Add the set to the batch list and reset the parameters.
      batchList.add(paramInfo);
      // A fresh array is built instead of clearing the old one, because the snapshot above still
      // refers to the old values.
      parameterValue = new Object[parameterCount];
      haveOutParamValues = false;
      for (int i = 0; i < parameterCount; i++) {
        // Every parameter's mode is reset to 0, so each batch entry must bind its parameters
        // again. Anything not rebound is sent as unset.
        paramMetaData.parameterData[i].mode = java.sql.ParameterMetaData.parameterModeUnknown;
        parameterValue[i] = null;
      }
    }
  }

  /**
   * {@inheritDoc}
   */
  public void clearParameters() throws SQLException {
    clearWarnings();
    initParameterLists();
  }

  /**
   * {@inheritDoc}
   * 
   * @exception SQLException
   *              If the remote execute fails or the statement is closed.
   */
  public boolean execute() throws SQLException {
    // The prepared form sends the bound parameters with the statement handle instead of SQL text.
    executeParam();
    return currentResultType == RESULT_TYPE_RESULT_SET;
  }

  /**
   * This method sends off the parameter sets of the statement's batch list.
   * 
   * @exception SQLException
   *              If the statement has been closed, or if the execution of the
   *              batch fails.
   */
  protected int[] executeBatchParam() throws SQLException {
    // Start by initializing the result vector.
    int[] results = new int[batchList.size()];
    // Every slot starts as EXECUTE_FAILED until the server reports a count for it.
    for (int i = 0; i < batchList.size(); i++)
      results[i] = Statement.EXECUTE_FAILED;

    // Clear warnings and the cancelled flag.
    clearWarnings();
    isCancelled = false;
    synchronized (request) {
      checkAvailability(false);

      // An empty batch returns without a request and without running the finally block.
      if (batchList.size() == 0)
        return results;

      try {
        // Allocate and build the request.
        request.initRequest(DRCP_REQUEST_EXECUTE_BATCH_PREPARED, 256, true);

        // Copy out the request parameters.
        request.write((short) 0);
        request.write(0);
        request.write(statementHandle);
        request.write((byte) 0);

        // The parameter count and the number of sets come before any values, so the peer can size
        // its reads.
        request.write(parameterCount);
        request.write(batchList.size());

        // Send the defined name of each parameter, or an empty string.
        for (int i = 0; i < parameterCount; i++) {
          DRCPParameterInfo pInfo = paramMetaData.parameterData[i];
          // Defined names are sent once for the whole batch, not per set. A missing name is sent
          // as an empty string.
          request.write(pInfo.definedName == null ? "" : pInfo.definedName);
        }

        // Send off the batch of parameter sets.
        for (int sl = 0; sl < batchList.size(); sl++) {
          BatchParamInfo[] pSet = (BatchParamInfo[]) batchList.get(sl);

          for (int i = 0; i < parameterCount; i++) {
            // 127 marks an unset parameter in this set, with no type or value following.
            if (pSet[i] == null) {
              request.write((byte) DRCP_SQL_TYPE_UNDEFINED);
              continue;
            }
            DRCPType inst = pSet[i].type;
            int typeVal = inst.getDRCPType();

            // A null value is sent as a zero byte followed by the type.
            // Decimal types also carry the scale.
            if (pSet[i].value != null) {
              request.write((byte) typeVal);
              if (typeVal == DRCP_SQL_TYPE_DECIMAL || typeVal == DRCP_SQL_TYPE_NUMERIC
                  || typeVal == DRCP_SQL_TYPE_DECFLOAT)
                request.write((short) pSet[i].scale);
              inst.writeData(request, pSet[i].value, pSet[i].precision,
                  pSet[i].scale);
            } else {
              request.write((byte) DRCP_SQL_TYPE_NULL);
              request.write((byte) typeVal);
              if (typeVal == DRCP_SQL_TYPE_DECIMAL || typeVal == DRCP_SQL_TYPE_NUMERIC
                  || typeVal == DRCP_SQL_TYPE_DECFLOAT)
                request.write((short) pSet[i].scale);
            }
          }
        }

        // Send off the request and read the response.
        request.finishRequest();
        request.sendRequestReadResponse(false);

        // Parameter batches share the response parser with SQL batches, so the counts and errors
        // behave the same way.
        processBatchResponse(results);
      } finally {
        // The batch is always cleared, but not through clearBatch(), which would also drop the
        // warnings that came with the results.
        batchList.clear();
      }
    }
    return results;
  }

  /**
   * {@inheritDoc}
   * 
   * @exception SQLException
   *              If the statement did not produce a result set.
   */
  public java.sql.ResultSet executeQuery() throws SQLException {
    executeParam();
    if (currentResultType != RESULT_TYPE_RESULT_SET)
      SQLErrors.throwSQLException("statement.nonSelectRequest",
          "HY010");
    return currentResultSet;
  }

  /**
   * {@inheritDoc}
   * 
   * @exception SQLException
   *              If the remote execute fails, or if the statement did not
   *              produce an update count.
   */
  public int executeUpdate() throws SQLException {
    executeParam();
    if (currentResultType != RESULT_TYPE_UPDATE_COUNT
        && currentResultType != RESULT_TYPE_UPDATE_COUNT_WITH_KEYS)
      SQLErrors.throwSQLException("statement.nonUpdateRequest",
          "HY010");
    return updateRowCount < 0 ? 0 : updateRowCount;
  }

  /**
   * This method sends the statement with its parameters for execution and
   * processes the result.
   * 
   * @exception SQLException
   *              If the remote execute fails or there is a conversion problem
   *              encoding the java values to wire format.
   */
  protected void executeParam() throws SQLException {
    // No execution flags are set for parameter execution, so generated keys are never requested
    // here.
    int intrinsics = 0;

    // Clear out any warnings and close any existing results.
    clearWarnings();
    closeResultSet(null);
    keyResultSet = null;
    isCancelled = false;
    synchronized (request) {
      checkAvailability(false);

      // Allocate and build the request.
      request.initRequest(DRCP_REQUEST_EXECUTE_PREPARED, 256, true);

      // Copy out the request parameters.
      request.write((short) 0);
      request.write(0);
      request.write(statementHandle);
      request.write((byte) intrinsics);
      request.write(fetchSize);
      request.write((byte) fetchDirection);
      // The parameters follow the same header fields as the SQL execute, in the same order.
      writeParameters();

      // Send off the request and read the response.
      request.finishRequest();
      request.sendRequestReadResponse(false);
      // The response is parsed exactly as for executeSQL, including any output parameter sets.
      processDataResult((byte) -1);
    }
  }

  /**
   * {@inheritDoc}
   * 
   * @exception SQLException
   *              If the metadata can't be obtained from the server.
   */
  public java.sql.ResultSetMetaData getMetaData() throws SQLException {
    // Once loaded, the metadata is cached for the life of the statement, and later calls skip the
    // closed check.
    if (preloadedRSMetaData != null)
      return preloadedRSMetaData;
    clearWarnings();
    synchronized (request) {
      checkAvailability(true);
      // The cache is checked again under the lock, so two threads that both missed it don't both
      // send a request.
      if (preloadedRSMetaData != null)
        return preloadedRSMetaData;
      request.initRequest(DRCP_REQUEST_GET_RESULT_SET_METADATA, 32, true);
      request.write(statementHandle);
      request.finishRequest();
      request.sendRequestReadResponse(false);
      byte status = request.readByte();
      if (status == 0) {
        // Any marker other than the column count is reported as a metadata error, not as an
        // invalid response.
        if (request.readByte() != DRCP_RESPONSE_RESULT_SET_COLUMN_COUNT)
          SQLErrors.throwSQLException("statement.getRSMetadataError",
              "HY501");
        int metaDataLen = request.readInt();
        preloadedRSMetaData = createResultSetMetaData(this, metaDataLen,
            parentConnection.dbVersionId, request);
      }
      // Process incoming diagnostics and check for success.
      SQLErrors.processDiagnostics(request, this);
      if (status != 0)
        SQLErrors.throwSQLException("statement.getRSMetadataError",
            "HY501");
    }
    return preloadedRSMetaData;
  }

  /**
   * {@inheritDoc}
   * 
   * @exception SQLException
   *              If the parameter metadata can't be obtained from the server.
   */
  public java.sql.ParameterMetaData getParameterMetaData() throws SQLException {
    // paramMetaData must already exist, for example through initParameterLists, or this
    // dereference fails.
    if (paramMetaData.isDbMetaDataLoaded)
      return paramMetaData;

    clearWarnings();
    synchronized (request) {
      checkAvailability(false);
      // The loaded flag is checked again under the lock for the same reason as in getMetaData.
      if (paramMetaData.isDbMetaDataLoaded)
        return paramMetaData;
      request.initRequest(DRCP_REQUEST_GET_PARAM_METADATA, 32, true);
      request.write(statementHandle);
      request.finishRequest();
      request.sendRequestReadResponse(false);
      byte status = request.readByte();
      if (status == 0) {
        if (request.readByte() != DRCP_RESPONSE_PARAM_METADATA)
          SQLErrors.throwSQLException("statement.getParamMetadataError",
              "HY501");

        int num = request.readInt();
        // The server's count must equal the local parameter array length. Otherwise the entries
        // can't be matched by position.
        if (num != paramMetaData.parameterData.length)
          SQLErrors.throwSQLException("statement.mismatchedParamData",
              "HY500");
        for (int i = 0; i < num; i++) {
          byte sqlType = request.readByte();
          paramMetaData.parameterData[i].dbType = DRCPType.getTypeInstance(
              persona, sqlType);
          paramMetaData.parameterData[i].name = request.readString();
          paramMetaData.parameterData[i].dbPrecision = request.readInt();
          paramMetaData.parameterData[i].dbScale = request.readShort();
          paramMetaData.parameterData[i].dbModifier = request.readShort();
        }
      }
      // Process incoming diagnostics and check for success.
      SQLErrors.processDiagnostics(request, this);
      if (status != 0)
        SQLErrors.throwSQLException("statement.getParamMetadataError",
            "HY501");
      // The flag is set only after the diagnostics pass. A failed request leaves it false so a
      // later call retries.
      paramMetaData.isDbMetaDataLoaded = true;
    }
    return paramMetaData;
  }

  /**
   * {@inheritDoc}
   * 
   * @exception SQLException
   *              Always, as arrays are not supported.
   */
  public void setArray(int parameterIndex, Array parameterValue)
      throws SQLException {
    // The index is validated first, so a bad index reports a range error before the
    // unsupported-type error.
    paramMetaData.checkParameterIndex(parameterIndex);
    parameterIndex = parameterIndex - 1;
    SQLErrors.throwSQLException("statement.unsupportedARUDataType",
        "HY010");
  }

  /**
   * {@inheritDoc}
   * 
   * The stream is read when the parameter is set.
   * 
   * @exception SQLException
   *              If the stream can't be read, or if the declared stream length
   *              is negative.
   */
  public void setAsciiStream(int parameterIndex, InputStream x, int length)
      throws SQLException {
    paramMetaData.checkParameterIndex(parameterIndex);
    parameterIndex = parameterIndex - 1;
    if (length < 0)
      SQLErrors.throwSQLException("statement.invalidStreamLength",
          "HY024");

    // A null stream binds a NULL of the stream's type. The declared length is still validated
    // first.
    String actualValue = null;
    if (x != null)
      actualValue = DRCPStreamHolder.convertAsciiStream(x, length);

    // The stream's contents are converted to a String when the parameter is set, so the value
    // stays usable for batches and repeated executions.
    this.parameterValue[parameterIndex] = paramMetaData.defineParameterType(
        parameterIndex, DRCP_SQL_TYPE_VARCHAR, true, actualValue);
  }

  /**
   * {@inheritDoc}
   * 
   * The scale of the value is saved with the parameter.
   */
  public void setBigDecimal(int parameterIndex, BigDecimal x)
      throws SQLException {
    paramMetaData.checkParameterIndex(parameterIndex);
    parameterIndex = parameterIndex - 1;
    // The scale is recorded because writeParameters sends it with type 6. A null value uses scale
    // 0.
    if (x == null)
      paramMetaData.parameterData[parameterIndex].scale = 0;
    else
      paramMetaData.parameterData[parameterIndex].scale = x.scale();
    parameterValue[parameterIndex] = paramMetaData.defineParameterType(
        parameterIndex, DRCP_SQL_TYPE_DECIMAL, true, x);
  }

  /**
   * {@inheritDoc}
   * 
   * The stream is read when the parameter is set.
   * 
   * @exception SQLException
   *              If the stream can't be read, or if the declared stream length
   *              is negative.
   */
  public void setBinaryStream(int parameterIndex, InputStream x, int length)
      throws SQLException {
    paramMetaData.checkParameterIndex(parameterIndex);
    parameterIndex = parameterIndex - 1;
    if (length < 0)
      SQLErrors.throwSQLException("statement.invalidStreamLength",
          "HY024");
    byte[] actualValue = null;
    if (x != null)
      actualValue = DRCPStreamHolder.convertBinaryStream(x, length);
    parameterValue[parameterIndex] = paramMetaData.defineParameterType(
        parameterIndex, DRCP_SQL_TYPE_VARBINARY, true, actualValue);
  }

  /**
   * {@inheritDoc}
   * 
   */
  public void setBlob(int parameterIndex, java.sql.Blob parameterValue)
      throws SQLException {
    paramMetaData.checkParameterIndex(parameterIndex);
    parameterIndex = parameterIndex - 1;
    this.parameterValue[parameterIndex] = paramMetaData.defineParameterType(
        parameterIndex, DRCP_SQL_TYPE_BLOB, true, parameterValue);
  }

  /**
   * {@inheritDoc}
   * 
   */
  public void setBoolean(int parameterIndex, boolean x) throws SQLException {
    paramMetaData.checkParameterIndex(parameterIndex);
    parameterIndex = parameterIndex - 1;
    parameterValue[parameterIndex] = paramMetaData.defineParameterType(
        parameterIndex, DRCP_SQL_TYPE_BOOLEAN, true, x);
  }

  /**
   * {@inheritDoc}
   * 
   */
  public void setByte(int parameterIndex, byte x) throws SQLException {
    paramMetaData.checkParameterIndex(parameterIndex);
    parameterIndex = parameterIndex - 1;
    // Byte values are boxed as Integer but bound with type 13. setObject converts Byte objects in
    // the same way.
    parameterValue[parameterIndex] = paramMetaData.defineParameterType(
        parameterIndex, DRCP_SQL_TYPE_TINYINT, true, new Integer(x));
  }

  /**
   * {@inheritDoc}
   * 
   */
  public void setBytes(int parameterIndex, byte[] x) throws SQLException {
    paramMetaData.checkParameterIndex(parameterIndex);
    parameterIndex = parameterIndex - 1;
    parameterValue[parameterIndex] = paramMetaData.defineParameterType(
        parameterIndex, DRCP_SQL_TYPE_VARBINARY, true, x);
  }

  /**
   * {@inheritDoc}
   * 
   * The reader is read when the parameter is set.
   * 
   * @exception SQLException
   *              If the reader can't be read, or if the declared stream length
   *              is negative.
   */
  public void setCharacterStream(int parameterIndex, Reader reader, int length)
      throws SQLException {
    paramMetaData.checkParameterIndex(parameterIndex);
    parameterIndex = parameterIndex - 1;
    if (length < 0)
      SQLErrors.throwSQLException("statement.invalidStreamLength",
          "HY024");
    String actualValue = null;
    if (reader != null)
      actualValue = DRCPStreamHolder.convertCharacterStream(reader, length);
    parameterValue[parameterIndex] = paramMetaData.defineParameterType(
        parameterIndex, DRCP_SQL_TYPE_VARCHAR, true, actualValue);
  }

  /**
   * {@inheritDoc}
   * 
   */
  public void setClob(int parameterIndex, java.sql.Clob parameterValue)
      throws SQLException {
    paramMetaData.checkParameterIndex(parameterIndex);
    parameterIndex = parameterIndex - 1;
    this.parameterValue[parameterIndex] = paramMetaData.defineParameterType(
        parameterIndex, DRCP_SQL_TYPE_CLOB, true, parameterValue);
  }

  /**
   * {@inheritDoc}
   * 
   */
  public void setDate(int parameterIndex, Date x) throws SQLException {
    // The calendar-free form delegates with a null calendar. The calendar is ignored in any case.
    setDate(parameterIndex, x, null);
  }

  /**
   * {@inheritDoc}
   * 
   * The calendar is not used.
   */
  public void setDate(int parameterIndex, Date x, Calendar cal)
      throws SQLException {
    paramMetaData.checkParameterIndex(parameterIndex);
    parameterIndex = parameterIndex - 1;
    parameterValue[parameterIndex] = paramMetaData.defineParameterType(
        parameterIndex, DRCP_SQL_TYPE_DATE, true, x);
  }

  /**
   * {@inheritDoc}
   * 
   */
  public void setDouble(int parameterIndex, double x) throws SQLException {
    paramMetaData.checkParameterIndex(parameterIndex);
    parameterIndex = parameterIndex - 1;
    parameterValue[parameterIndex] = paramMetaData.defineParameterType(
        parameterIndex, DRCP_SQL_TYPE_DOUBLE, true, new Double(x));
  }

  /**
   * {@inheritDoc}
   * 
   */
  public void setFloat(int parameterIndex, float x) throws SQLException {
    paramMetaData.checkParameterIndex(parameterIndex);
    parameterIndex = parameterIndex - 1;
    parameterValue[parameterIndex] = paramMetaData.defineParameterType(
        parameterIndex, DRCP_SQL_TYPE_REAL, true, new Float(x));
  }

  /**
   * {@inheritDoc}
   * 
   */
  public void setInt(int parameterIndex, int x) throws SQLException {
    paramMetaData.checkParameterIndex(parameterIndex);
    parameterIndex = parameterIndex - 1;
    parameterValue[parameterIndex] = paramMetaData.defineParameterType(
        parameterIndex, DRCP_SQL_TYPE_INTEGER, true, new Integer(x));
  }

  /**
   * {@inheritDoc}
   * 
   */
  public void setLong(int parameterIndex, long x) throws SQLException {
    paramMetaData.checkParameterIndex(parameterIndex);
    parameterIndex = parameterIndex - 1;
    parameterValue[parameterIndex] = paramMetaData.defineParameterType(
        parameterIndex, DRCP_SQL_TYPE_BIGINT, true, new Long(x));
  }

  /**
   * {@inheritDoc}
   * 
   */
  public void setNull(int parameterIndex, int sqlType) throws SQLException {
    paramMetaData.checkParameterIndex(parameterIndex);
    parameterIndex = parameterIndex - 1;

    // Types.OTHER is treated as Types.CHAR.
    if (sqlType == java.sql.Types.OTHER)
      sqlType = java.sql.Types.CHAR;
    int type = DRCPType.javaTypeToDRCPType(sqlType);
    paramMetaData.defineParameterType(parameterIndex, type, true, null);
    // The value is explicitly null, so writeParameters sends the NULL layout with the mapped type.
    parameterValue[parameterIndex] = null;
  }

  /**
   * {@inheritDoc}
   * 
   * @exception SQLException
   *              If the SQL type is a Java object, distinct or structured type.
   */
  public void setNull(int paramIndex, int sqlType, String typeName)
      throws SQLException {
    // The type name is ignored. Only JAVA_OBJECT, DISTINCT and STRUCT are refused.
    if (sqlType != java.sql.Types.JAVA_OBJECT && sqlType != java.sql.Types.DISTINCT
        && sqlType != java.sql.Types.STRUCT)
      setNull(paramIndex, sqlType);
    else
      SQLErrors.throwSQLException("statement.unsupportedSODDataType",
          "HY010");
  }

  /**
   * {@inheritDoc}
   * 
   */
  public void setObject(int parameterIndex, Object x) throws SQLException {
    paramMetaData.checkParameterIndex(parameterIndex);
    parameterIndex = parameterIndex - 1;

    // Short and Byte values are passed as Integer.
    int type = DRCPType.objectToDRCPType(x);
    switch (type) {
    // Short and Byte objects are rebuilt as Integer, because these types are stored as Integer, as
    // in setShort and setByte. The original type codes 10 and 13 are kept.
    case DRCP_SQL_TYPE_SMALLINT:
      x = new Integer(((Short) x).shortValue());
      break;
    case DRCP_SQL_TYPE_TINYINT:
      x = new Integer(((Byte) x).byteValue());
      break;
    }
    // Only a BigDecimal of type 6 keeps its own scale. Every other value resets the scale to 0, so
    // a stale scale from an earlier binding is not sent.
    if ((type == DRCP_SQL_TYPE_DECIMAL) && x != null && x instanceof BigDecimal)
      paramMetaData.parameterData[parameterIndex].scale = ((BigDecimal) x)
          .scale();
    else
      paramMetaData.parameterData[parameterIndex].scale = 0;

    parameterValue[parameterIndex] = paramMetaData.defineParameterType(
        parameterIndex, type, true, x);
  }

  /**
   * {@inheritDoc}
   * 
   */
  public void setObject(int parameterIndex, Object x, int targetSqlType)
      throws SQLException {
    setObject(parameterIndex, x, targetSqlType, 0);
  }

  /**
   * {@inheritDoc}
   * 
   */
  public void setObject(int parameterIndex, Object x, int targetSqlType,
      int scale) throws SQLException {
    paramMetaData.checkParameterIndex(parameterIndex);
    parameterIndex = parameterIndex - 1;
    int type = DRCPType.javaTypeToDRCPType(targetSqlType);
    // The value is stored first and the scale is applied afterwards. The scale check therefore
    // sees the converted value returned by defineParameterType.
    parameterValue[parameterIndex] = paramMetaData.defineParameterType(
        parameterIndex, type, true, x);
    paramMetaData.parameterData[parameterIndex].scale = scale;
    // A big decimal value gets the requested scale from the driver persona.
    if (x != null && parameterValue[parameterIndex] instanceof BigDecimal)
      parameterValue[parameterIndex] = persona.setDecimalScale(
          (BigDecimal) parameterValue[parameterIndex], scale);
  }

  /**
   * {@inheritDoc}
   * 
   */
  public void setShort(int parameterIndex, short x) throws SQLException {
    paramMetaData.checkParameterIndex(parameterIndex);
    parameterIndex = parameterIndex - 1;
    parameterValue[parameterIndex] = paramMetaData.defineParameterType(
        parameterIndex, DRCP_SQL_TYPE_SMALLINT, true, new Integer(x));
  }

  /**
   * {@inheritDoc}
   * 
   */
  public void setString(int parameterIndex, String x) throws SQLException {
    paramMetaData.checkParameterIndex(parameterIndex);
    parameterIndex = parameterIndex - 1;

    parameterValue[parameterIndex] = paramMetaData.defineParameterType(
        parameterIndex, DRCP_SQL_TYPE_VARCHAR, true, x);
  }

  /**
   * {@inheritDoc}
   * 
   */
  public void setTime(int parameterIndex, Time x) throws SQLException {
    setTime(parameterIndex, x, null);
  }

  /**
   * {@inheritDoc}
   * 
   * The calendar is not used.
   */
  public void setTime(int parameterIndex, Time x, Calendar cal)
      throws SQLException {
    paramMetaData.checkParameterIndex(parameterIndex);
    parameterIndex = parameterIndex - 1;
    parameterValue[parameterIndex] = paramMetaData.defineParameterType(
        parameterIndex, DRCP_SQL_TYPE_TIME, true, x);
  }

  /**
   * {@inheritDoc}
   * 
   */
  public void setTimestamp(int parameterIndex, Timestamp x)
      throws SQLException {
    setTimestamp(parameterIndex, x, null);
  }

  /**
   * {@inheritDoc}
   * 
   * The calendar is not used.
   */
  public void setTimestamp(int parameterIndex, Timestamp x, Calendar cal)
      throws SQLException {
    paramMetaData.checkParameterIndex(parameterIndex);
    parameterIndex = parameterIndex - 1;
    parameterValue[parameterIndex] = paramMetaData.defineParameterType(
        parameterIndex, DRCP_SQL_TYPE_TIMESTAMP, true, x);
  }

  /**
   * {@inheritDoc}
   * 
   */
  public void setUnicodeStream(int parameterIndex, InputStream x, int length)
      throws SQLException {
    paramMetaData.checkParameterIndex(parameterIndex);
    parameterIndex = parameterIndex - 1;
    if (length < 0)
      SQLErrors.throwSQLException("statement.invalidStreamLength",
          "HY024");
    String actualValue = null;
    if (x != null)
      actualValue = DRCPStreamHolder.convertUnicodeStream(x, length);
    parameterValue[parameterIndex] = paramMetaData.defineParameterType(
        parameterIndex, DRCP_SQL_TYPE_VARCHAR, true, actualValue);
  }

  /**
   * {@inheritDoc}
   * 
   * @exception SQLException
   *              Always, as refs are not supported.
   */
  public void setRef(int parameterIndex, Ref parameterValue)
      throws SQLException {
    paramMetaData.checkParameterIndex(parameterIndex);
    parameterIndex = parameterIndex - 1;
    SQLErrors.throwSQLException("statement.unsupportedARUDataType",
        "HY010");
  }

  /**
   * {@inheritDoc}
   * 
   * @exception SQLException
   *              Always, as URLs are not supported.
   */
  public void setURL(int parameterIndex, URL val) throws SQLException {
    paramMetaData.checkParameterIndex(parameterIndex);
    parameterIndex = parameterIndex - 1;
    SQLErrors.throwSQLException("statement.unsupportedARUDataType",
        "HY010");
  }

  /**
   * This method writes the parameter count, followed by the mode, defined name,
   * type and value of each parameter, to the request.
   * 
   * @return The number of output parameters.
   * @exception SQLException
   *              If there is a conversion problem encoding the java values to
   *              wire format.
   */
  protected int writeParameters() throws SQLException {
    int outputCount = 0;

    // The count comes first. Each parameter then follows as its mode, its defined name or an empty
    // string, and then either the unset byte 127 or a value block.
    request.write(parameterCount);
    for (int i = 0; i < parameterCount; i++) {
      DRCPParameterInfo pInfo = paramMetaData.parameterData[i];
      request.write((byte) pInfo.mode);
      request.write(pInfo.definedName == null ? "" : pInfo.definedName);

      // Modes 4 and 2 count as output parameters, the same modes that checkProcessOutputParameters
      // reads back.
      if (pInfo.mode == java.sql.ParameterMetaData.parameterModeOut
          || pInfo.mode == java.sql.ParameterMetaData.parameterModeInOut)
        outputCount++;
      // Unset parameters are marked without a value.
      if (pInfo.mode == java.sql.ParameterMetaData.parameterModeUnknown) {
        request.write((byte) DRCP_SQL_TYPE_UNDEFINED);
        continue;
      }
      DRCPType inst = pInfo.type;
      int typeVal = inst.getDRCPType();

      // A null value is sent as a zero byte followed by the type. Decimal
      // types also carry the scale.
      if (parameterValue[i] != null) {
        request.write((byte) typeVal);
        if (typeVal == DRCP_SQL_TYPE_DECIMAL || typeVal == DRCP_SQL_TYPE_NUMERIC
            || typeVal == DRCP_SQL_TYPE_DECFLOAT)
          request.write((short) pInfo.scale);
        inst.writeData(request, parameterValue[i], pInfo.precision,
            pInfo.scale);
      } else {
        request.write((byte) DRCP_SQL_TYPE_NULL);
        request.write((byte) typeVal);
        if (typeVal == DRCP_SQL_TYPE_DECIMAL || typeVal == DRCP_SQL_TYPE_NUMERIC
            || typeVal == DRCP_SQL_TYPE_DECFLOAT)
          request.write((short) pInfo.scale);
      }
    }
    return outputCount;
  }

  /**
   * This method finds the parameter for a parameter name. If no parameter has
   * been bound to the name and binding is allowed, the name is bound to the
   * parameter whose database name matches, or else to the first parameter
   * without a defined name.
   * 
   * @param definedName
   *          The name to match.
   * @param onOutputError
   *          If true, an unknown name is bound to a free parameter; otherwise
   *          an exception is thrown.
   * @return the parameter index (one-relative, as the by-index methods take it).
   * @exception SQLException
   *              If named parameters are not supported, the name is unknown,
   *              or no free parameter is left.
   */
  protected int findParameterIndex(String definedName, boolean onOutputError)
      throws SQLException {

    // All named lookups require named parameter support from the connection metadata, including
    // those that never bind a name.
    if (parentConnection.connMetaData.supportsNamedParameters() == false)
      SQLErrors.throwSQLException("statement.namedParamUnsupported",
          "HY010");

    // Look for a parameter already bound to the name.
    for (int i = 0; i < parameterCount; i++)
      if (definedName.equals(paramMetaData.parameterData[i].definedName))
        return i + 1;

    // Getters pass false, so reading a name that was never bound is an error and never claims a
    // free parameter.
    if (onOutputError == false)
      SQLErrors.throwSQLException("statement.unknownParamName",
          "HY010");

    // First check for a free parameter with the same database name ...
    for (int i = 0; i < parameterCount; i++) {
      DRCPParameterInfo pi = paramMetaData.parameterData[i];
      if (pi.definedName == null && definedName.equals(pi.name)) {
        pi.definedName = definedName;
        return i + 1;
      }
    }
    // ... then take the first free parameter.
    for (int i = 0; i < parameterCount; i++) {
      DRCPParameterInfo pi = paramMetaData.parameterData[i];
      if (pi.definedName == null) {
        pi.definedName = definedName;
        return i + 1;
      }
    }
    SQLErrors.throwSQLException("statement.paramNameOverflow",
        "HY010");
    // This point is never reached because the line above throws. The method needs the return
    // statement to compile.
    return -1;
  }

  /**
   * {@inheritDoc}
   */
  public java.sql.Array getArray(int parameterIndex) throws SQLException {
    // The output values are drained before the unsupported-type error is raised, so a call that
    // can only fail still reads the remaining results.
    checkIndexAndOutputParams(parameterIndex);
    parameterIndex = parameterIndex - 1;
    SQLErrors.throwSQLException("statement.unsupportedARUDataType",
        "HY010");
    return null;
  }

  /**
   * {@inheritDoc}
   */
  public java.sql.Array getArray(String parameterName) throws SQLException {
    // findParameterIndex returns the one-based index that the getter takes.
    int paramIndex = findParameterIndex(parameterName, false);
    return getArray(paramIndex);
  }

  /**
   * {@inheritDoc}
   */
  public BigDecimal getBigDecimal(int parameterIndex) throws SQLException {
    checkIndexAndOutputParams(parameterIndex);
    // The index is one-based and the stored array is zero-based. The same value array holds both
    // input values and returned output values.
    Object valueToReturn = parameterValue[parameterIndex - 1];
    // outputParameterRead lets wasNull work from now on. outputParameterWasNull records this
    // call's result.
    this.outputParameterRead = true;
    if (valueToReturn == null) {
      this.outputParameterWasNull = true;
      return null;
    } else {
      int tempParameterIndex = parameterIndex;
      this.outputParameterWasNull = false;
      // Conversion is delegated to the registered type, so the type recorded for the parameter
      // decides which conversions are allowed.
      return paramMetaData.parameterData[tempParameterIndex - 1].type
          .getBigDecimal(this, valueToReturn, -1);
    }
  }

  /**
   * {@inheritDoc}
   */
  public BigDecimal getBigDecimal(String parameterName) throws SQLException {
    int paramIndex = findParameterIndex(parameterName, false);
    return getBigDecimal(paramIndex);
  }

  /**
   * {@inheritDoc}
   */
  public BigDecimal getBigDecimal(int parameterIndex, int scale)
      throws SQLException {
    checkIndexAndOutputParams(parameterIndex);
    Object valueToReturn = parameterValue[parameterIndex - 1];
    this.outputParameterRead = true;
    if (valueToReturn == null) {
      this.outputParameterWasNull = true;
      return null;
    } else {
      int tempParameterIndex = parameterIndex;
      this.outputParameterWasNull = false;
      return paramMetaData.parameterData[tempParameterIndex - 1].type
          .getBigDecimal(this, valueToReturn, scale);
    }
  }

  /**
   * {@inheritDoc}
   */
  public java.sql.Blob getBlob(int parameterIndex) throws SQLException {
    checkIndexAndOutputParams(parameterIndex);
    Object tempResultSetValue = parameterValue[parameterIndex - 1];
    this.outputParameterRead = true;
    if (tempResultSetValue == null) {
      this.outputParameterWasNull = true;
      return null;
    } else {
      this.outputParameterWasNull = false;
      // LOB values are returned only when the stored object already is a Blob, without conversion.
      // Anything else raises "resultset.notConvertable".
      if (tempResultSetValue instanceof java.sql.Blob) {
        return (java.sql.Blob) tempResultSetValue;
      } else {
        SQLErrors.throwSQLException("resultset.notConvertable");
        return null;
      }
    }
  }

  /**
   * {@inheritDoc}
   */
  public java.sql.Blob getBlob(String parameterName) throws SQLException {
    int paramIndex = findParameterIndex(parameterName, false);
    return getBlob(paramIndex);
  }

  /**
   * {@inheritDoc}
   */
  public boolean getBoolean(int parameterIndex) throws SQLException {
    checkIndexAndOutputParams(parameterIndex);
    Object valueToReturn = parameterValue[parameterIndex - 1];
    this.outputParameterRead = true;
    if (valueToReturn == null) {
      this.outputParameterWasNull = true;
      // A NULL value returns the primitive default, false here and 0 in the numeric getters, and
      // only wasNull tells it apart from a real value.
      return false;
    } else {
      int tempParameterIndex = parameterIndex;
      this.outputParameterWasNull = false;
      return paramMetaData.parameterData[tempParameterIndex - 1].type
          .getBoolean(this, valueToReturn);
    }
  }

  /**
   * {@inheritDoc}
   */
  public boolean getBoolean(String parameterName) throws SQLException {
    int paramIndex = findParameterIndex(parameterName, false);
    return getBoolean(paramIndex);
  }

  /**
   * {@inheritDoc}
   */
  public byte getByte(int parameterIndex) throws SQLException {
    checkIndexAndOutputParams(parameterIndex);
    Object valueToReturn = parameterValue[parameterIndex - 1];
    this.outputParameterRead = true;
    if (valueToReturn == null) {
      this.outputParameterWasNull = true;
      return (byte) 0;
    } else {
      int tempParameterIndex = parameterIndex;
      this.outputParameterWasNull = false;
      return paramMetaData.parameterData[tempParameterIndex - 1].type
          .getByte(this, valueToReturn);
    }
  }

  /**
   * {@inheritDoc}
   */
  public byte getByte(String parameterName) throws SQLException {
    int paramIndex = findParameterIndex(parameterName, false);
    return getByte(paramIndex);
  }

  /**
   * {@inheritDoc}
   */
  public byte[] getBytes(int parameterIndex) throws SQLException {
    checkIndexAndOutputParams(parameterIndex);
    Object valueToReturn = parameterValue[parameterIndex - 1];
    this.outputParameterRead = true;
    if (valueToReturn == null) {
      this.outputParameterWasNull = true;
      return null;
    } else {
      int tempParameterIndex = parameterIndex;
      this.outputParameterWasNull = false;
      return paramMetaData.parameterData[tempParameterIndex - 1].type
          .getBytes(this, valueToReturn);
    }
  }

  /**
   * {@inheritDoc}
   */
  public byte[] getBytes(String parameterName) throws SQLException {
    int paramIndex = findParameterIndex(parameterName, false);
    return getBytes(paramIndex);
  }

  /**
   * {@inheritDoc}
   */
  public java.sql.Clob getClob(int parameterIndex) throws SQLException {
    checkIndexAndOutputParams(parameterIndex);
    Object tempResultSetValue = parameterValue[parameterIndex - 1];
    this.outputParameterRead = true;
    if (tempResultSetValue == null) {
      this.outputParameterWasNull = true;
      return null;
    } else {
      this.outputParameterWasNull = false;
      if (tempResultSetValue instanceof java.sql.Clob) {
        return (java.sql.Clob) tempResultSetValue;
      } else {
        SQLErrors.throwSQLException("resultset.notConvertable");
        return null;
      }
    }
  }

  /**
   * {@inheritDoc}
   */
  public java.sql.Clob getClob(String parameterName) throws SQLException {
    int paramIndex = findParameterIndex(parameterName, false);
    return getClob(paramIndex);
  }

  /**
   * {@inheritDoc}
   */
  public Date getDate(int parameterIndex) throws SQLException {
    checkIndexAndOutputParams(parameterIndex);
    Object valueToReturn = parameterValue[parameterIndex - 1];
    this.outputParameterRead = true;
    if (valueToReturn == null) {
      this.outputParameterWasNull = true;
      return null;
    } else {
      int tempParameterIndex = parameterIndex;
      this.outputParameterWasNull = false;
      // Without a calendar argument, a default-zone Calendar is passed to the type's conversion.
      Calendar cal = Calendar.getInstance();
      return paramMetaData.parameterData[tempParameterIndex - 1].type.getDate(
          this, valueToReturn, cal);
    }
  }

  /**
   * {@inheritDoc}
   */
  public Date getDate(String parameterName) throws SQLException {
    int paramIndex = findParameterIndex(parameterName, false);
    return getDate(paramIndex);
  }

  /**
   * {@inheritDoc}
   */
  public Date getDate(int parameterIndex, Calendar cal) throws SQLException {
    checkIndexAndOutputParams(parameterIndex);
    Object valueToReturn = parameterValue[parameterIndex - 1];
    this.outputParameterRead = true;
    if (valueToReturn == null) {
      this.outputParameterWasNull = true;
      return null;
    } else {
      int tempParameterIndex = parameterIndex;
      this.outputParameterWasNull = false;
      return paramMetaData.parameterData[tempParameterIndex - 1].type.getDate(
          this, valueToReturn, cal);
    }
  }

  /**
   * {@inheritDoc}
   */
  public Date getDate(String parameterName, Calendar cal) throws SQLException {
    int paramIndex = findParameterIndex(parameterName, false);
    return getDate(paramIndex, cal);
  }

  /**
   * {@inheritDoc}
   */
  public double getDouble(int parameterIndex) throws SQLException {
    checkIndexAndOutputParams(parameterIndex);
    Object valueToReturn = parameterValue[parameterIndex - 1];
    this.outputParameterRead = true;
    if (valueToReturn == null) {
      this.outputParameterWasNull = true;
      return (double) 0;
    } else {
      int tempParameterIndex = parameterIndex;
      this.outputParameterWasNull = false;
      return paramMetaData.parameterData[tempParameterIndex - 1].type
          .getDouble(this, valueToReturn);
    }
  }

  /**
   * {@inheritDoc}
   */
  public double getDouble(String parameterName) throws SQLException {
    int paramIndex = findParameterIndex(parameterName, false);
    return getDouble(paramIndex);
  }

  /**
   * {@inheritDoc}
   */
  public float getFloat(int parameterIndex) throws SQLException {
    checkIndexAndOutputParams(parameterIndex);
    Object valueToReturn = parameterValue[parameterIndex - 1];
    this.outputParameterRead = true;
    if (valueToReturn == null) {
      this.outputParameterWasNull = true;
      return (float) 0;
    } else {
      int tempParameterIndex = parameterIndex;
      this.outputParameterWasNull = false;
      return paramMetaData.parameterData[tempParameterIndex - 1].type.getFloat(
          this, valueToReturn);
    }
  }

  /**
   * {@inheritDoc}
   */
  public float getFloat(String parameterName) throws SQLException {
    int paramIndex = findParameterIndex(parameterName, false);
    return getFloat(paramIndex);
  }

  /**
   * {@inheritDoc}
   */
  public int getInt(int parameterIndex) throws SQLException {
    checkIndexAndOutputParams(parameterIndex);
    Object valueToReturn = parameterValue[parameterIndex - 1];
    this.outputParameterRead = true;
    if (valueToReturn == null) {
      this.outputParameterWasNull = true;
      return 0;
    } else {
      int tempParameterIndex = parameterIndex;
      this.outputParameterWasNull = false;
      return paramMetaData.parameterData[tempParameterIndex - 1].type.getInt(
          this, valueToReturn);
    }
  }

  /**
   * {@inheritDoc}
   */
  public int getInt(String parameterName) throws SQLException {
    int paramIndex = findParameterIndex(parameterName, false);
    return getInt(paramIndex);
  }

  /**
   * {@inheritDoc}
   */
  public long getLong(int parameterIndex) throws SQLException {
    checkIndexAndOutputParams(parameterIndex);
    Object valueToReturn = parameterValue[parameterIndex - 1];
    this.outputParameterRead = true;
    if (valueToReturn == null) {
      this.outputParameterWasNull = true;
      return 0;
    } else {
      int tempParameterIndex = parameterIndex;
      this.outputParameterWasNull = false;
      return paramMetaData.parameterData[tempParameterIndex - 1].type.getLong(
          this, valueToReturn);
    }
  }

  /**
   * {@inheritDoc}
   */
  public long getLong(String parameterName) throws SQLException {
    int paramIndex = findParameterIndex(parameterName, false);
    return getLong(paramIndex);
  }

  /**
   * {@inheritDoc}
   */
  public Object getObject(int parameterIndex) throws SQLException {
    checkIndexAndOutputParams(parameterIndex);
    Object valueToReturn = parameterValue[parameterIndex - 1];
    this.outputParameterRead = true;
    if (valueToReturn == null) {
      this.outputParameterWasNull = true;
      return null;
    } else {
      int tempParameterIndex = parameterIndex;
      this.outputParameterWasNull = false;
      return paramMetaData.parameterData[tempParameterIndex - 1].type
          .getObject(this, valueToReturn);
    }
  }

  /**
   * {@inheritDoc}
   */
  public Object getObject(String parameterName) throws SQLException {
    int paramIndex = findParameterIndex(parameterName, false);
    return getObject(paramIndex);
  }

  /**
   * {@inheritDoc}
   * 
   * The type map is not used; the stored value is returned as is.
   */
  public Object getObject(int parameterIndex, Map typeMap) throws SQLException {
    checkIndexAndOutputParams(parameterIndex);
    Object valueToReturn = parameterValue[parameterIndex - 1];
    this.outputParameterRead = true;
    if (valueToReturn == null) {
      this.outputParameterWasNull = true;
      return null;
    } else {
      this.outputParameterWasNull = false;
      // The typed getObject converts through the registered type, but this form returns the stored
      // object as it is.
      return valueToReturn;
    }
  }

  /**
   * {@inheritDoc}
   */
  public Object getObject(String parameterName, Map typeMap)
      throws SQLException {
    int paramIndex = findParameterIndex(parameterName, false);
    return getObject(paramIndex, typeMap);
  }

  /**
   * {@inheritDoc}
   */
  public Ref getRef(int parameterIndex) throws SQLException {
    checkIndexAndOutputParams(parameterIndex);
    parameterIndex = parameterIndex - 1;
    SQLErrors.throwSQLException("statement.unsupportedARUDataType",
        "HY010");
    return null;
  }

  /**
   * {@inheritDoc}
   */
  public Ref getRef(String parameterName) throws SQLException {
    int paramIndex = findParameterIndex(parameterName, false);
    return getRef(paramIndex);
  }

  /**
   * {@inheritDoc}
   */
  public short getShort(int parameterIndex) throws SQLException {
    checkIndexAndOutputParams(parameterIndex);
    Object valueToReturn = parameterValue[parameterIndex - 1];
    this.outputParameterRead = true;
    if (valueToReturn == null) {
      this.outputParameterWasNull = true;
      return (short) 0;
    } else {
      int tempParameterIndex = parameterIndex;
      this.outputParameterWasNull = false;
      return paramMetaData.parameterData[tempParameterIndex - 1].type
          .getShort(this, valueToReturn);
    }
  }

  /**
   * {@inheritDoc}
   */
  public short getShort(String parameterName) throws SQLException {
    int paramIndex = findParameterIndex(parameterName, false);
    return getShort(paramIndex);
  }

  /**
   * {@inheritDoc}
   */
  public String getString(int parameterIndex) throws SQLException {
    checkIndexAndOutputParams(parameterIndex);
    Object valueToReturn = parameterValue[parameterIndex - 1];
    this.outputParameterRead = true;
    if (valueToReturn == null) {
      this.outputParameterWasNull = true;
      return null;
    } else {
      int tempParameterIndex = parameterIndex;
      this.outputParameterWasNull = false;
      return paramMetaData.parameterData[tempParameterIndex - 1].type
          .getString(this, valueToReturn);
    }
  }

  /**
   * {@inheritDoc}
   */
  public String getString(String parameterName) throws SQLException {
    int paramIndex = findParameterIndex(parameterName, false);
    return this.getString(paramIndex);
  }

  /**
   * {@inheritDoc}
   */
  public Time getTime(int parameterIndex) throws SQLException {
    checkIndexAndOutputParams(parameterIndex);
    Object valueToReturn = parameterValue[parameterIndex - 1];
    this.outputParameterRead = true;
    if (valueToReturn == null) {
      this.outputParameterWasNull = true;
      return null;
    } else {
      int tempParameterIndex = parameterIndex;
      this.outputParameterWasNull = false;
      Calendar cal = Calendar.getInstance();
      return paramMetaData.parameterData[tempParameterIndex - 1].type.getTime(
          this, valueToReturn, cal);
    }
  }

  /**
   * {@inheritDoc}
   */
  public Time getTime(String parameterName) throws SQLException {
    int paramIndex = findParameterIndex(parameterName, false);
    return getTime(paramIndex);
  }

  /**
   * {@inheritDoc}
   */
  public Time getTime(int parameterIndex, Calendar cal)
      throws SQLException {
    checkIndexAndOutputParams(parameterIndex);
    Object valueToReturn = parameterValue[parameterIndex - 1];
    this.outputParameterRead = true;
    if (valueToReturn == null) {
      this.outputParameterWasNull = true;
      return null;
    } else {
      int tempParameterIndex = parameterIndex;
      this.outputParameterWasNull = false;
      return paramMetaData.parameterData[tempParameterIndex - 1].type.getTime(
          this, valueToReturn, cal);
    }
  }

  /**
   * {@inheritDoc}
   */
  public Time getTime(String parameterName, Calendar parameterValue)
      throws SQLException {
    int paramIndex = findParameterIndex(parameterName, false);
    return getTime(paramIndex, parameterValue);
  }

  /**
   * {@inheritDoc}
   */
  public Timestamp getTimestamp(int parameterIndex) throws SQLException {
    checkIndexAndOutputParams(parameterIndex);
    Object valueToReturn = parameterValue[parameterIndex - 1];
    this.outputParameterRead = true;
    if (valueToReturn == null) {
      this.outputParameterWasNull = true;
      return null;
    } else {
      int tempParameterIndex = parameterIndex;
      this.outputParameterWasNull = false;
      Calendar cal = Calendar.getInstance();
      return paramMetaData.parameterData[tempParameterIndex - 1].type
          .getTimestamp(this, valueToReturn, cal);
    }
  }

  /**
   * {@inheritDoc}
   */
  public Timestamp getTimestamp(String parameterName) throws SQLException {
    int paramIndex = findParameterIndex(parameterName, false);
    return getTimestamp(paramIndex);
  }

  /**
   * {@inheritDoc}
   */
  public Timestamp getTimestamp(int parameterIndex, Calendar cal)
      throws SQLException {
    checkIndexAndOutputParams(parameterIndex);
    Object valueToReturn = parameterValue[parameterIndex - 1];
    this.outputParameterRead = true;
    if (valueToReturn == null) {
      this.outputParameterWasNull = true;
      return null;
    } else {
      int tempParameterIndex = parameterIndex;
      this.outputParameterWasNull = false;
      return paramMetaData.parameterData[tempParameterIndex - 1].type
          .getTimestamp(this, valueToReturn, cal);
    }
  }

  /**
   * {@inheritDoc}
   */
  public Timestamp getTimestamp(String parameterName, Calendar parameterValue)
      throws SQLException {
    int paramIndex = findParameterIndex(parameterName, false);
    return this.getTimestamp(paramIndex, parameterValue);
  }

  /**
   * {@inheritDoc}
   */
  public java.net.URL getURL(int parameterIndex) throws SQLException {
    checkIndexAndOutputParams(parameterIndex);
    parameterIndex = parameterIndex - 1;
    SQLErrors.throwSQLException("statement.unsupportedARUDataType",
        "HY010");
    return null;
  }

  /**
   * {@inheritDoc}
   */
  public java.net.URL getURL(String parameterName) throws SQLException {
    int paramIndex = findParameterIndex(parameterName, false);
    return getURL(paramIndex);
  }

  /**
   * {@inheritDoc}
   */
  public void registerOutParameter(int parameterIndex, int sqlType)
      throws SQLException {
    this.paramMetaData.checkParameterIndex(parameterIndex);
    parameterIndex = parameterIndex - 1;
    // false passed to the type definition distinguishes an output registration from the true that
    // setters pass. The registered type is later matched against the type byte of the returned
    // value.
    this.paramMetaData.defineParameterType(parameterIndex, DRCPType
        .javaTypeToDRCPType(sqlType), false, null);
  }

  /**
   * {@inheritDoc}
   */
  public void registerOutParameter(String parameterName, int sqlType)
      throws SQLException {
    // Registration by name may bind the name to a free parameter, which is why true is passed.
    int paramIndex = findParameterIndex(parameterName, true);
    this.registerOutParameter(paramIndex, sqlType);
  }

  /**
   * {@inheritDoc}
   */
  public void registerOutParameter(int parameterIndex, int sqlType, int scale)
      throws SQLException {
    this.paramMetaData.checkParameterIndex(parameterIndex);
    parameterIndex = parameterIndex - 1;
    this.paramMetaData.defineParameterType(parameterIndex, DRCPType
        .javaTypeToDRCPType(sqlType), false, null);
    // The scale is stored after the type is defined. It is written with types 6, 37 and 43.
    this.paramMetaData.parameterData[parameterIndex].scale = scale;
  }

  /**
   * {@inheritDoc}
   */
  public void registerOutParameter(String parameterName, int sqlType, int scale)
      throws SQLException {
    int paramIndex = findParameterIndex(parameterName, true);
    this.registerOutParameter(paramIndex, sqlType, scale);
  }

  /**
   * {@inheritDoc}
   */
  public void registerOutParameter(int parameterIndex, int sqlType,
      String typeName) throws SQLException {
    this.paramMetaData.checkParameterIndex(parameterIndex);
    parameterIndex = parameterIndex - 1;
    // The type name is ignored, so this form behaves like the one without a scale.
    this.paramMetaData.defineParameterType(parameterIndex, DRCPType
        .javaTypeToDRCPType(sqlType), false, null);
  }

  /**
   * {@inheritDoc}
   */
  public void registerOutParameter(String parameterName, int sqlType,
      String typeName) throws SQLException {
    int paramIndex = findParameterIndex(parameterName, true);
    this.registerOutParameter(paramIndex, sqlType, typeName);
  }

  /**
   * {@inheritDoc}
   */
  public void setAsciiStream(String parameterName, InputStream x, int length)
      throws SQLException {
    // A name passed to a named setter may claim a free parameter, because true is passed. That
    // index is then forwarded to the one-based setter as it was returned.
    this
        .setAsciiStream(findParameterIndex(parameterName, true), x, length);
  }

  /**
   * {@inheritDoc}
   */
  public void setBigDecimal(String parameterName, BigDecimal x)
      throws SQLException {
    this.setBigDecimal(findParameterIndex(parameterName, true), x);
  }

  /**
   * {@inheritDoc}
   */
  public void setBinaryStream(String parameterName, InputStream x, int length)
      throws SQLException {
    this.setBinaryStream(findParameterIndex(parameterName, true), x, length);
  }

  /**
   * {@inheritDoc}
   */
  public void setBoolean(String parameterName, boolean x) throws SQLException {
    this.setBoolean(findParameterIndex(parameterName, true), x);
  }

  /**
   * {@inheritDoc}
   */
  public void setByte(String parameterName, byte x) throws SQLException {
    this.setByte(findParameterIndex(parameterName, true), x);
  }

  /**
   * {@inheritDoc}
   */
  public void setBytes(String parameterName, byte[] x) throws SQLException {
    this.setBytes(findParameterIndex(parameterName, true), x);
  }

  /**
   * {@inheritDoc}
   */
  public void setCharacterStream(String parameterName, Reader reader,
      int length) throws SQLException {
    this.setCharacterStream(findParameterIndex(parameterName, true), reader,
        length);
  }

  /**
   * {@inheritDoc}
   */
  public void setDate(String parameterName, Date x) throws SQLException {
    this.setDate(findParameterIndex(parameterName, true), x);
  }

  /**
   * {@inheritDoc}
   */
  public void setDate(String parameterName, Date x, Calendar cal)
      throws SQLException {
    this.setDate(findParameterIndex(parameterName, true), x, cal);
  }

  /**
   * {@inheritDoc}
   */
  public void setDouble(String parameterName, double x) throws SQLException {
    this.setDouble(findParameterIndex(parameterName, true), x);
  }

  /**
   * {@inheritDoc}
   */
  public void setFloat(String parameterName, float x) throws SQLException {
    this.setFloat(findParameterIndex(parameterName, true), x);
  }

  /**
   * {@inheritDoc}
   */
  public void setInt(String parameterName, int x) throws SQLException {
    this.setInt(findParameterIndex(parameterName, true), x);
  }

  /**
   * {@inheritDoc}
   */
  public void setLong(String parameterName, long x) throws SQLException {
    this.setLong(findParameterIndex(parameterName, true), x);
  }

  /**
   * {@inheritDoc}
   */
  public void setNull(String parameterName, int sqlType) throws SQLException {
    this.setNull(findParameterIndex(parameterName, true), sqlType);
  }

  /**
   * {@inheritDoc}
   */
  public void setNull(String parameterName, int sqlType, String typeName)
      throws SQLException {
    this.setNull(findParameterIndex(parameterName, true), sqlType, typeName);
  }

  /**
   * {@inheritDoc}
   */
  public void setObject(String parameterName, Object x) throws SQLException {
    this.setObject(findParameterIndex(parameterName, true), x);
  }

  /**
   * {@inheritDoc}
   */
  public void setObject(String parameterName, Object x, int targetSqlType)
      throws SQLException {
    this.setObject(findParameterIndex(parameterName, true), x, targetSqlType);
  }

  /**
   * {@inheritDoc}
   */
  public void setObject(String parameterName, Object x, int targetSqlType,
      int scale) throws SQLException {
    this.setObject(findParameterIndex(parameterName, true), x, targetSqlType,
        scale);
  }

  /**
   * {@inheritDoc}
   */
  public void setShort(String parameterName, short x) throws SQLException {
    this.setShort(findParameterIndex(parameterName, true), x);
  }

  /**
   * {@inheritDoc}
   */
  public void setString(String parameterName, String x) throws SQLException {
    this.setString(findParameterIndex(parameterName, true), x);
  }

  /**
   * {@inheritDoc}
   */
  public void setTime(String parameterName, Time x) throws SQLException {
    this.setTime(findParameterIndex(parameterName, true), x);
  }

  /**
   * {@inheritDoc}
   */
  public void setTime(String parameterName, Time x, Calendar cal)
      throws SQLException {
    this.setTime(findParameterIndex(parameterName, true), x, cal);
  }

  /**
   * {@inheritDoc}
   */
  public void setTimestamp(String parameterName, Timestamp x)
      throws SQLException {
    this.setTimestamp(findParameterIndex(parameterName, true), x);
  }

  /**
   * {@inheritDoc}
   */
  public void setTimestamp(String parameterName, Timestamp x, Calendar cal)
      throws SQLException {
    this.setTimestamp(findParameterIndex(parameterName, true), x, cal);
  }

  /**
   * {@inheritDoc}
   */
  public void setURL(String parameterName, URL val) throws SQLException {
    this.setURL(findParameterIndex(parameterName, true), val);
  }

  /**
   * {@inheritDoc}
   * 
   * @exception SQLException
   *              If no output parameter has been read yet.
   */
  public boolean wasNull() throws SQLException {
    // wasNull is valid only after a getter has read an output parameter on this statement. The
    // flag is never reset in this class, so a value read before a later execution still counts.
    if (this.outputParameterRead == false)
      persona.throwSQLException("statement.wasNullNotAvailable");
    return this.outputParameterWasNull;
  }

  /**
   * The hash combines the requested characteristics, the class and the SQL text, which are exactly
   * the fields equals compares. Equal statements therefore hash equally. For example,
   * TYPE_FORWARD_ONLY (1003), CONCUR_READ_ONLY (1007) and HOLD_CURSORS_OVER_COMMIT (1) add 1003 +
   * 2014 + 4 = 3021 before the class and SQL hashes. The negotiated values and the handle are left
   * out, so a statement keeps the same hash whether it was cached or allocated fresh.
   */
  public int hashCode() {
    // Map the three integer fields to an integer space.
    int b = origRSType + (origRSConcurrency << 1) + (origRSHoldability << 2)
        + getClass().hashCode();

    // Add in the SQL string as well.
    if (sqlStatement != null)
      b += sqlStatement.hashCode();
    return b;
  }

  /**
   * Equality means "same class, same requested characteristics, same SQL". It ignores the handle
   * and all state, so statements on different connections or in different states can be equal.
   */
  public boolean equals(Object other) {
    // Start with a basic null check.
    if (other == null)
      return false;

    // Two objects of differing classes are never equal.
    if (getClass() != other.getClass())
      return false;

    // Compare the three attributes that summarize how the statement was
    // constructed.
    Statement stmt = (Statement) other;
    // The requested (orig*) values are compared, not the negotiated ones, so the comparison agrees
    // with hashCode.
    if (origRSType != stmt.origRSType)
      return false;
    if (origRSConcurrency != stmt.origRSConcurrency)
      return false;
    if (origRSHoldability != stmt.origRSHoldability)
      return false;

    // If the two statement strings are represented by different object
    // instances, compare them with equals() ...
    if (sqlStatement != stmt.sqlStatement) {
      if (sqlStatement == null)
        return false;
      if (stmt.sqlStatement == null)
        return false;
      if (!sqlStatement.equals(stmt.sqlStatement))
        return false;
    }
    return true;
  }

  /* JDBC 4.x members: only unwrap and isWrapperFor do more than refuse. */

  public void setPoolable(boolean arg0) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public boolean isPoolable() throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void closeOnCompletion() throws SQLException {
    throw SQLErrors.notSupported();
  }

  public boolean isCloseOnCompletion() throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void setRowId(int arg0, java.sql.RowId arg1) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void setNString(int arg0, String arg1) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void setNCharacterStream(int arg0, java.io.Reader arg1, long arg2) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void setNClob(int arg0, java.sql.NClob arg1) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void setClob(int arg0, java.io.Reader arg1, long arg2) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void setBlob(int arg0, java.io.InputStream arg1, long arg2) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void setNClob(int arg0, java.io.Reader arg1, long arg2) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void setSQLXML(int arg0, java.sql.SQLXML arg1) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void setAsciiStream(int arg0, java.io.InputStream arg1, long arg2) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void setBinaryStream(int arg0, java.io.InputStream arg1, long arg2) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void setCharacterStream(int arg0, java.io.Reader arg1, long arg2) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void setAsciiStream(int arg0, java.io.InputStream arg1) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void setBinaryStream(int arg0, java.io.InputStream arg1) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void setCharacterStream(int arg0, java.io.Reader arg1) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void setNCharacterStream(int arg0, java.io.Reader arg1) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void setClob(int arg0, java.io.Reader arg1) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void setBlob(int arg0, java.io.InputStream arg1) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void setNClob(int arg0, java.io.Reader arg1) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public java.sql.RowId getRowId(int arg0) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public java.sql.RowId getRowId(String arg0) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void setRowId(String arg0, java.sql.RowId arg1) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void setNString(String arg0, String arg1) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void setNCharacterStream(String arg0, java.io.Reader arg1, long arg2) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void setNClob(String arg0, java.sql.NClob arg1) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void setClob(String arg0, java.io.Reader arg1, long arg2) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void setBlob(String arg0, java.io.InputStream arg1, long arg2) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void setNClob(String arg0, java.io.Reader arg1, long arg2) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public java.sql.NClob getNClob(int arg0) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public java.sql.NClob getNClob(String arg0) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void setSQLXML(String arg0, java.sql.SQLXML arg1) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public java.sql.SQLXML getSQLXML(int arg0) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public java.sql.SQLXML getSQLXML(String arg0) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public String getNString(int arg0) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public String getNString(String arg0) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public java.io.Reader getNCharacterStream(int arg0) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public java.io.Reader getNCharacterStream(String arg0) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public java.io.Reader getCharacterStream(int arg0) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public java.io.Reader getCharacterStream(String arg0) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void setBlob(String arg0, java.sql.Blob arg1) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void setClob(String arg0, java.sql.Clob arg1) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void setAsciiStream(String arg0, java.io.InputStream arg1, long arg2) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void setBinaryStream(String arg0, java.io.InputStream arg1, long arg2) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void setCharacterStream(String arg0, java.io.Reader arg1, long arg2) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void setAsciiStream(String arg0, java.io.InputStream arg1) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void setBinaryStream(String arg0, java.io.InputStream arg1) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void setCharacterStream(String arg0, java.io.Reader arg1) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void setNCharacterStream(String arg0, java.io.Reader arg1) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void setClob(String arg0, java.io.Reader arg1) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void setBlob(String arg0, java.io.InputStream arg1) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void setNClob(String arg0, java.io.Reader arg1) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public <T> T getObject(int arg0, Class<T> arg1) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public <T> T getObject(String arg0, Class<T> arg1) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public <T> T unwrap(Class<T> iface) throws SQLException {
    return SQLErrors.unwrap(this, iface);
  }

  public boolean isWrapperFor(Class<?> iface) throws SQLException {
    return iface.isInstance(this);
  }
}
