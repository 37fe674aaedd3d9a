package peldatec.gridscale.sql;

import java.sql.SQLException;

import peldatec.gridscale.drcp.DRCPTrace;

/**
 * Prepared statement that fixes its SQL at construction. Every method that takes SQL text is
 * refused with state HY010. Tracing uses bit 0x20.
 */
public class TracedPreparedStatement extends TracedStatement
  implements java.sql.PreparedStatement
{
  /**
   * Constructor.
   */
  protected TracedPreparedStatement(DriverPersona drvPersona,
                                    Connection connectionObj,
                                    String sql,
                                    int resultSetType,
                                    int resultSetConcurrency,
                                    int resultSetHoldability,
                                    DRCPTrace parentTrace)
    throws SQLException 
  {
    // The superclass is set up before the SQL is checked, so it exists even when the checks below
    // throw.
    super(drvPersona, connectionObj,
           resultSetType,
           resultSetConcurrency,
           resultSetHoldability,
           parentTrace);

    // Remember the statement
    String tmpSql;
    // throwSQLException is expected to throw; if it returned, the trim below would fail on null.
    if (sql == null)
      drvPersona.throwSQLException("statement.nullStatement");
    tmpSql = sql.trim();
    // SQL made only of whitespace is rejected like empty SQL.
    if (tmpSql.length() == 0)
      drvPersona.throwSQLException("statement.emptyStatement");
    // Escape syntax is converted once here, so each execution reuses the processed text.
    sqlStatement = connectionObj.connMetaData.processEscapeSyntax(tmpSql, false);

    // Cleared so metadata is fetched later for this statement rather than reused.
    preloadedRSMetaData = null;
    paramMetaData = null;
  }

  /**
   * Allocates the statement instance and initializes the parameter lists
   */
  protected void allocateStatementInstance(boolean mustAlloc)
    throws SQLException
  {
    // Parameter lists are reset after each allocation, so earlier bindings do not carry into the
    // new statement instance.
    super.allocateStatementInstance(mustAlloc);
    initParameterLists();
  }

  /**
   * Submits a batch of commands to the database for execution and if 
   * all commands execute successfully, returns an array of accumulated 
   * update counts.
   *
   * The array returned is ordered according to the order in which 
   * commands were inserted into the batch. 
   *
   * @return an array of update counts containing one element for each
   * command in the batch.  The array returned is ordered
   * according to the order in which commands were inserted into
   * the batch.
   *
   * @exception SQLException if a database access error occurs or the 
   * driver does not support batch updates
   */
  public int[] executeBatch()
    throws SQLException
  {
    int[] rvCounts = null;
    try {
      // Output trace information
      if((trace.getTraceLevel() & DRCPTrace.TRACE_STATEMENT)
         != 0)
        trace.traceEntry(this, "executeBatch", null);
      // Runs the batch of parameter sets rather than the plain SQL batch of the superclass.
      rvCounts = super.executeBatchParam();
      return rvCounts;
    }
    catch (SQLException sqle) {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_STATEMENT)
          != 0)
        trace.traceException("executeBatch() failed", sqle);
      throw sqle;
    }
    catch (Throwable t) {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_STATEMENT)
          != 0)
        trace.traceException("executeBatch() failed", t);
      throw SQLErrors.buildSQLException(t);
    }
    finally {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_STATEMENT)
          != 0)
        trace.traceExit(this, rvCounts);
    }
  }

  /**
   * Not allowed on a prepared statement; always throws an
   * SQLException with state HY010.
   */
  public void addBatch(String sql)
    throws SQLException
  {
    try {
      // Output trace information
      if((trace.getTraceLevel() & DRCPTrace.TRACE_STATEMENT)
         != 0)
        trace.traceEntry(this, "addBatch", trace.objToString(sql));
      // A prepared statement cannot take new SQL text; the SQL supplied is traced and then
      // refused.
      SQLErrors.throwSQLException("statement.dynamicPrepare",
                                  "HY010");
    }
    catch (SQLException sqle) {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_STATEMENT)
          != 0)
        trace.traceException("addBatch() failed", sqle);
      throw sqle;
    }
    catch (Throwable t) {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_STATEMENT)
          != 0)
        trace.traceException("addBatch() failed", t);
      throw SQLErrors.buildSQLException(t);
    }
    finally {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_STATEMENT)
          != 0)
        trace.traceExit(this);
    }
  }

  /**
   * Not allowed on a prepared statement; always throws an
   * SQLException with state HY010.
   */
  public boolean execute(String sql) throws SQLException
  {
    // The return below is never reached, because the call above always throws; it exists only to
    // satisfy the compiler.
    boolean rtnVal = false;
    try {
      // Output trace information
      if((trace.getTraceLevel() & DRCPTrace.TRACE_STATEMENT)
         != 0)
        trace.traceEntry(this, "execute", trace.objToString(sql));
      SQLErrors.throwSQLException("statement.dynamicPrepare",
                                  "HY010");
      return rtnVal;
    }
    catch (SQLException sqle) {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_STATEMENT)
          != 0)
        trace.traceException("execute() failed", sqle);
      throw sqle;
    }
    catch (Throwable t) {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_STATEMENT)
          != 0)
        trace.traceException("execute() failed", t);
      throw SQLErrors.buildSQLException(t);
    }
    finally {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_STATEMENT)
          != 0)
        trace.traceExit(this, rtnVal);
    }
  }

  /**
   * Not allowed on a prepared statement; always throws an
   * SQLException with state HY010.
   */
  public boolean execute(String sql, int autoGeneratedKeys) throws SQLException
  {
    boolean rtnVal = false;
    try {
      // Output trace information
      if((trace.getTraceLevel() & DRCPTrace.TRACE_STATEMENT)
         != 0)
        trace.traceEntry(this, "execute",
                         trace.objToString(sql) + ", " + autoGeneratedKeys);
      SQLErrors.throwSQLException("statement.dynamicPrepare",
                                  "HY010");
      return rtnVal;
    }
    catch (SQLException sqle) {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_STATEMENT)
          != 0)
        trace.traceException("execute() failed", sqle);
      throw sqle;
    }
    catch (Throwable t) {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_STATEMENT)
          != 0)
        trace.traceException("execute() failed", t);
      throw SQLErrors.buildSQLException(t);
    }
    finally {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_STATEMENT)
          != 0)
        trace.traceExit(this, rtnVal);
    }
  }

  /**
   * Not allowed on a prepared statement; always throws an
   * SQLException with state HY010.
   */
  public boolean execute(String sql, int[] columnIndexes) throws SQLException
  {
    boolean rtnVal = false;
    try {
      // Output trace information
      if((trace.getTraceLevel() & DRCPTrace.TRACE_STATEMENT)
         != 0)
        trace.traceEntry(this, "execute",
                         trace.objToString(sql) + ", " + columnIndexes);
      SQLErrors.throwSQLException("statement.dynamicPrepare",
                                  "HY010");
      return rtnVal;
    }
    catch (SQLException sqle) {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_STATEMENT)
          != 0)
        trace.traceException("execute() failed", sqle);
      throw sqle;
    }
    catch (Throwable t) {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_STATEMENT)
          != 0)
        trace.traceException("execute() failed", t);
      throw SQLErrors.buildSQLException(t);
    }
    finally {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_STATEMENT)
          != 0)
        trace.traceExit(this, rtnVal);
    }
  }

  /**
   * Not allowed on a prepared statement; always throws an
   * SQLException with state HY010.
   */
  public boolean execute(String sql, String[] columnNames) throws SQLException
  {
    boolean rtnVal = false;
    try {
      // Output trace information
      if((trace.getTraceLevel() & DRCPTrace.TRACE_STATEMENT)
         != 0)
        trace.traceEntry(this, "execute",
                         trace.objToString(sql) + ", " + columnNames);
      SQLErrors.throwSQLException("statement.dynamicPrepare",
                                  "HY010");
      return rtnVal;
    }
    catch (SQLException sqle) {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_STATEMENT)
          != 0)
        trace.traceException("execute() failed", sqle);
      throw sqle;
    }
    catch (Throwable t) {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_STATEMENT)
          != 0)
        trace.traceException("execute() failed", t);
      throw SQLErrors.buildSQLException(t);
    }
    finally {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_STATEMENT)
          != 0)
        trace.traceExit(this, rtnVal);
    }
  }
  
  /**
   * Not allowed on a prepared statement; always throws an
   * SQLException with state HY010.
   */
  public java.sql.ResultSet executeQuery(String sql) throws SQLException
  {
    // The exit trace always reports null because the call always throws.
    java.sql.ResultSet rtnVal = null;
    try {
      // Output trace information
      if((trace.getTraceLevel() & DRCPTrace.TRACE_STATEMENT)
         != 0)
        trace.traceEntry(this, "executeQuery", trace.objToString(sql));
      SQLErrors.throwSQLException("statement.dynamicPrepare",
                                  "HY010");
      return rtnVal;
    }
    catch (SQLException sqle) {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_STATEMENT)
          != 0)
        trace.traceException("executeQuery() failed", sqle);
      throw sqle;
    }
    catch (Throwable t) {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_STATEMENT)
          != 0)
        trace.traceException("executeQuery() failed", t);
      throw SQLErrors.buildSQLException(t);
    }
    finally {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_STATEMENT)
          != 0)
        trace.traceExit(this, rtnVal);
    }
  }

  /**
   * Not allowed on a prepared statement; always throws an
   * SQLException with state HY010.
   */
  public int executeUpdate(String sql) throws SQLException
  {
    int rtnVal = 0;
    try {
      // Output trace information
      if((trace.getTraceLevel() & DRCPTrace.TRACE_STATEMENT)
         != 0)
        trace.traceEntry(this, "executeUpdate", trace.objToString(sql));
      SQLErrors.throwSQLException("statement.dynamicPrepare",
                                  "HY010");
      return rtnVal;
    }
    catch (SQLException sqle) {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_STATEMENT)
          != 0)
        trace.traceException("executeUpdate() failed", sqle);
      throw sqle;
    }
    catch (Throwable t) {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_STATEMENT)
          != 0)
        trace.traceException("executeUpdate() failed", t);
      throw SQLErrors.buildSQLException(t);
    }
    finally {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_STATEMENT)
          != 0)
        trace.traceExit(this, rtnVal);
    }
  }

  /**
   * Not allowed on a prepared statement; always throws an
   * SQLException with state HY010.
   */
  public int executeUpdate(String sql, int autoGeneratedKeys)
    throws SQLException
  {
    int rtnVal = 0;
    try {
      // Output trace information
      if((trace.getTraceLevel() & DRCPTrace.TRACE_STATEMENT)
         != 0)
        trace.traceEntry(this, "executeUpdate",
                         trace.objToString(sql) + ", " + autoGeneratedKeys);
      SQLErrors.throwSQLException("statement.dynamicPrepare",
                                  "HY010");
      return rtnVal;
    }
    catch (SQLException sqle) {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_STATEMENT)
          != 0)
        trace.traceException("executeUpdate() failed", sqle);
      throw sqle;
    }
    catch (Throwable t) {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_STATEMENT)
          != 0)
        trace.traceException("executeUpdate() failed", t);
      throw SQLErrors.buildSQLException(t);
    }
    finally {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_STATEMENT)
          != 0)
        trace.traceExit(this, rtnVal);
    }
  }
  /**
   * Not allowed on a prepared statement; always throws an
   * SQLException with state HY010.
   */
  public int executeUpdate(String sql, int [] columnIndexes)
    throws SQLException
  {
    int rtnVal = 0;
    try {
      // Output trace information
      if((trace.getTraceLevel() & DRCPTrace.TRACE_STATEMENT)
         != 0)
        trace.traceEntry(this, "executeUpdate",
                         trace.objToString(sql) + ", " + columnIndexes);
      SQLErrors.throwSQLException("statement.dynamicPrepare",
                                  "HY010");
      return rtnVal;
    }
    catch (SQLException sqle) {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_STATEMENT)
          != 0)
        trace.traceException("executeUpdate() failed", sqle);
      throw sqle;
    }
    catch (Throwable t) {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_STATEMENT)
          != 0)
        trace.traceException("executeUpdate() failed", t);
      throw SQLErrors.buildSQLException(t);
    }
    finally {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_STATEMENT)
          != 0)
        trace.traceExit(this, rtnVal);
    }
  }
  /**
   * Not allowed on a prepared statement; always throws an
   * SQLException with state HY010.
   */
  public int executeUpdate(String sql, String [] columnNames)
    throws SQLException
  {
    int rtnVal = 0;
    try {
      // Output trace information
      if((trace.getTraceLevel() & DRCPTrace.TRACE_STATEMENT)
         != 0)
        trace.traceEntry(this, "executeUpdate",
                         trace.objToString(sql) + ", " + columnNames);
      SQLErrors.throwSQLException("statement.dynamicPrepare",
                                  "HY010");
      return rtnVal;
    }
    catch (SQLException sqle) {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_STATEMENT)
          != 0)
        trace.traceException("executeUpdate() failed", sqle);
      throw sqle;
    }
    catch (Throwable t) {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_STATEMENT)
          != 0)
        trace.traceException("executeUpdate() failed", t);
      throw SQLErrors.buildSQLException(t);
    }
    finally {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_STATEMENT)
          != 0)
        trace.traceExit(this, rtnVal);
    }
  }
}
