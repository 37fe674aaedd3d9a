/*
 * Wraps parameter metadata lookups with optional tracing. Each public accessor records its entry,
 * its argument, any failure and the value it returns through a DRCPTrace, while the answer itself
 * comes from the superclass. Before each trace call, every method tests the TRACE_RS_META_DATA bit
 * of the current trace level, so with that bit clear the class adds only those bit tests. An
 * SQLException from the superclass is logged and passed on unchanged. Any other Throwable is
 * logged and then converted by SQLErrors.buildSQLException, so callers only ever see SQLException.
 */
package peldatec.gridscale.sql;

import java.sql.SQLException;

import peldatec.gridscale.drcp.DRCPTrace;

/**
 * Subclass of the package's ParameterMetaData; every override keeps the same try, catch
 * SQLException, catch Throwable, finally shape, and a new accessor should copy it so entry and
 * exit records stay paired.
 */
public class TracedParameterMetaData extends ParameterMetaData
{
  /** Trace hook. */
  protected DRCPTrace trace;

  /**
   * Constructor.
   */
  protected TracedParameterMetaData(Statement targetStmt,
                                    int paramCount,
                                    DRCPTrace parentTrace)
    throws SQLException
  {
    // The superclass is built from the statement and parameter count first because Java requires
    // the super call before any field assignment.
    super(targetStmt, paramCount);
    // The reference is stored, not copied, so level changes made on that same DRCPTrace object
    // take effect here at the next check.
    trace = parentTrace;
  }

  /**
  * Returns the (fully qualified) name of the Java class whose instances should
  * be passed to method setObject.
  *
  * @param param the first parameter is 1, the second is 2, ...
  */
 public String getParameterClassName(int param)
   throws SQLException
 {
   // Starts as null so that, if the superclass throws, the exit trace in finally records null
   // rather than a leftover value.
   String rtnVal = null;
   try {
     // The mask is re-read at each of the entry, exception and exit points rather than cached once
     // for the call.
     if ((trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA)
         != 0)
       trace.traceEntry(this,
                        "getParameterClassName",
                        String.valueOf(param));
     // Assigned before returning so the exit trace in finally sees the real result; finally runs
     // after the return value is fixed and does not alter it.
     rtnVal = super.getParameterClassName(param);
     return rtnVal;
   }
   catch (SQLException sqle) {
     // Caught ahead of Throwable so database errors keep their own class, SQL state and chain
     // instead of being rewrapped.
     if ((trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA)
         != 0)
       trace.traceException("getParameterClassName() failed", sqle);
     throw sqle;
   }
   catch (Throwable t) {
     if ((trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA)
         != 0)
       trace.traceException("getParameterClassName() failed", t);
     // Anything else, such as a RuntimeException, is logged and rethrown as an SQLException built
     // by SQLErrors, keeping to the declared throws clause.
     throw SQLErrors.buildSQLException(t);
   }
   finally {
     // Runs on success and failure alike, so every traced entry gets an exit record; on failure
     // rtnVal still holds its starting value.
     if ((trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA)
         != 0)
       trace.traceExit(this, rtnVal);
   }
 }

 /**
  * Retrieves the number of parameters in the PreparedStatement
  * object for which this ParameterMetaData  object contains
  * information.
  * 
  */
 public int getParameterCount()
   throws SQLException
 {
   // If the superclass call fails, the exit trace shows 0, which looks the same as a real count of
   // zero; only the preceding exception record tells them apart.
   int rtnVal = 0;
   try {
     // The entry record carries no argument text here, since the count takes no parameter.
     if ((trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA)
         != 0)
       trace.traceEntry(this,
                        "getParameterCount",
                        null);
     rtnVal = super.getParameterCount();
     return rtnVal;
   }
   catch (SQLException sqle) {
     if ((trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA)
         != 0)
       trace.traceException("getParameterCount() failed", sqle);
     throw sqle;
   }
   catch (Throwable t) {
     if ((trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA)
         != 0)
       trace.traceException("getParameterCount() failed", t);
     throw SQLErrors.buildSQLException(t);
   }
   finally {
     if ((trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA)
         != 0)
       trace.traceExit(this, rtnVal);
   }
 }

 /**
  * Retrieves the designated parameter's mode.
  *
  * @param param the first parameter is 1, the second is 2, ...
  */
 public int getParameterMode(int param)
   throws SQLException
 {
   int rtnVal = 0;
   try {
     // The index is turned into text with String.valueOf, so getParameterMode(3) traces the
     // argument "3"; no range check is made here and the index goes to the superclass as given.
     if ((trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA)
         != 0)
       trace.traceEntry(this,
                        "getParameterMode",
                        String.valueOf(param));
     rtnVal = super.getParameterMode(param);
     return rtnVal;
   }
   catch (SQLException sqle) {
     if ((trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA)
         != 0)
       trace.traceException("getParameterMode() failed", sqle);
     throw sqle;
   }
   catch (Throwable t) {
     if ((trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA)
         != 0)
       trace.traceException("getParameterMode() failed", t);
     throw SQLErrors.buildSQLException(t);
   }
   finally {
     if ((trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA)
         != 0)
       trace.traceExit(this, rtnVal);
   }
 }

 /**
  * Retrieves the designated parameter's SQL type.
  *
  * @param param the first parameter is 1, the second is 2, ...
  */
 public int getParameterType(int param)
   throws SQLException
 {
   // With the trace bit set, getParameterType(2) leaves an entry record with "2" and then one of
   // two outcomes. Either an exit record carries the type code the superclass returned, or an
   // exception record is followed by an exit record with 0.
   int rtnVal = 0;
   try {
     if ((trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA)
         != 0)
       trace.traceEntry(this,
                        "getParameterType",
                        String.valueOf(param));
     rtnVal = super.getParameterType(param);
     return rtnVal;
   }
   catch (SQLException sqle) {
     if ((trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA)
         != 0)
       trace.traceException("getParameterType() failed", sqle);
     throw sqle;
   }
   catch (Throwable t) {
     if ((trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA)
         != 0)
       trace.traceException("getParameterType() failed", t);
     throw SQLErrors.buildSQLException(t);
   }
   finally {
     if ((trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA)
         != 0)
       trace.traceExit(this, rtnVal);
   }
 }

 /**
  * Retrieves the designated parameter's database-specific type name.
  *
  * @param param the first parameter is 1, the second is 2, ...
  */
 public String getParameterTypeName(int param)
   throws SQLException
 {
   // A failed lookup traces an exit value of null, matching the String default.
   String rtnVal = null;
   try {
     if ((trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA)
         != 0)
       trace.traceEntry(this,
                        "getParameterTypeName",
                        String.valueOf(param));
     rtnVal = super.getParameterTypeName(param);
     return rtnVal;
   }
   catch (SQLException sqle) {
     if ((trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA)
         != 0)
       trace.traceException("getParameterTypeName() failed", sqle);
     throw sqle;
   }
   catch (Throwable t) {
     if ((trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA)
         != 0)
       trace.traceException("getParameterTypeName() failed", t);
     throw SQLErrors.buildSQLException(t);
   }
   finally {
     if ((trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA)
         != 0)
       trace.traceExit(this, rtnVal);
   }
 }

 /**
  * Retrieves the designated parameter's number of total digits.
  * Applies only to decimal and numeric types.
  *
  * @param param the first parameter is 1, the second is 2, ...
  */
 public int getPrecision(int param)
   throws SQLException
 {
   // Zero is the exit value traced when the superclass throws, so a failed getPrecision and a
   // genuine precision of 0 differ only by the exception record.
   int rtnVal = 0;
   try {
     if ((trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA)
         != 0)
       trace.traceEntry(this,
                        "getPrecision",
                        String.valueOf(param));
     rtnVal = super.getPrecision(param);
     return rtnVal;
   }
   catch (SQLException sqle) {
     if ((trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA)
         != 0)
       trace.traceException("getPrecision() failed", sqle);
     throw sqle;
   }
   catch (Throwable t) {
     if ((trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA)
         != 0)
       trace.traceException("getPrecision() failed", t);
     throw SQLErrors.buildSQLException(t);
   }
   finally {
     if ((trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA)
         != 0)
       trace.traceExit(this, rtnVal);
   }
 }

 /**
  * Retrieves the designated parameter's number of digits to right of the
  * decimal point.
  *
  * Applies only to decimal and numeric types.
  *
  * @param param the first parameter is 1, the second is 2, ...
  */
 public int getScale(int param)
   throws SQLException
 {
   int rtnVal = 0;
   try {
     if ((trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA)
         != 0)
       trace.traceEntry(this,
                        "getScale",
                        String.valueOf(param));
     // The scale comes straight from the superclass; this override adds only the traced entry,
     // exception and exit records around it.
     rtnVal = super.getScale(param);
     return rtnVal;
   }
   catch (SQLException sqle) {
     if ((trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA)
         != 0)
       trace.traceException("getScale() failed", sqle);
     throw sqle;
   }
   catch (Throwable t) {
     if ((trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA)
         != 0)
       trace.traceException("getScale() failed", t);
     throw SQLErrors.buildSQLException(t);
   }
   finally {
     if ((trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA)
         != 0)
       trace.traceExit(this, rtnVal);
   }
 }

 /**
  * Retrieves whether null values are allowed in the designated parameter.
  *
  * @param param the first parameter is 1, the second is 2, ...
  */
 public int isNullable(int param)
   throws SQLException
 {
   int rtnVal = 0;
   try {
     if ((trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA)
         != 0)
       trace.traceEntry(this,
                        "isNullable",
                        String.valueOf(param));
     // The result is an int, not a boolean, so the value traced on exit is whatever code the
     // superclass returns, or 0 if it threw.
     rtnVal = super.isNullable(param);
     return rtnVal;
   }
   catch (SQLException sqle) {
     if ((trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA)
         != 0)
       trace.traceException("isNullable() failed", sqle);
     throw sqle;
   }
   catch (Throwable t) {
     if ((trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA)
         != 0)
       trace.traceException("isNullable() failed", t);
     throw SQLErrors.buildSQLException(t);
   }
   finally {
     if ((trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA)
         != 0)
       trace.traceExit(this, rtnVal);
   }
 }

 /**
  * Retrieves whether values for the designated parameter can be signed numbers.
  *
  * @param param the first parameter is 1, the second is 2, ...
  */
 public boolean isSigned(int param)
   throws SQLException
 {
   // Starts as false, so a failing isSigned call traces an exit of false after its exception
   // record.
   boolean rtnVal = false;
   try {
     if ((trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA)
         != 0)
       trace.traceEntry(this,
                        "isSigned",
                        String.valueOf(param));
     rtnVal = super.isSigned(param);
     return rtnVal;
   }
   catch (SQLException sqle) {
     if ((trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA)
         != 0)
       trace.traceException("isSigned() failed", sqle);
     throw sqle;
   }
   catch (Throwable t) {
     if ((trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA)
         != 0)
       trace.traceException("isSigned() failed", t);
     // Non-SQL failures reach the caller only in wrapped form, so code catching SQLException
     // around isSigned sees every failure.
     throw SQLErrors.buildSQLException(t);
   }
   finally {
     if ((trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA)
         != 0)
       trace.traceExit(this, rtnVal);
   }
 }

}
