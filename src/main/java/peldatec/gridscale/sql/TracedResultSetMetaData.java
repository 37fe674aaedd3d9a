package peldatec.gridscale.sql;

import java.sql.SQLException;

import peldatec.gridscale.drcp.DRCPRequest;
import peldatec.gridscale.drcp.DRCPTrace;

/**
 * Each java.sql.ResultSetMetaData getter here hands the call to the superclass. While bit 0x80 of
 * the trace level is set, it also records the call's entry, any failure and its exit. Tracing only
 * records; the value returned is always the superclass's.
 */
public class TracedResultSetMetaData extends ResultSetMetaData
{
  /**
   * The trace controler.
   */
  protected DRCPTrace trace;

  //----------------------------------------------------------------------
  // Constructors.
  //----------------------------------------------------------------------

  /**
   * Constructor
   *
   * @param   stmt       The statement.
   * @param   request    The request.
   * @param   trace      The trace controler.
   */
  protected TracedResultSetMetaData(Statement stmt, int rsType, int rsConcur, DRCPRequest request, DRCPTrace trace)
    throws SQLException
  {
    // The superclass is built before trace is assigned. Any method the super constructor calls on
    // this object therefore still sees a null trace.
    super(stmt, rsType, rsConcur, request);
    // Every method dereferences trace without a check, so it must not be null.
    this.trace = trace;
  }

  //----------------------------------------------------------------------
  // java.sql.ResultSetMetaData information.
  //----------------------------------------------------------------------

  /**
   * Return the catalog name of a column.
   *
   * @param   column   The column number (1..).
   *
   * @return  The catalog name of the column named column.
   *
   * @exception SQLException   in case of an error.
   */
  public String getCatalogName(int column) throws SQLException
  {
    // Starts as null so that when the superclass call throws, the exit trace in finally records
    // null and not some other value.
    String result = null;

    // The level is read anew at entry, failure and exit. Changing it during a call can leave an
    // entry without a matching exit, or the reverse.
    try
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            // The column number is traced as given, even when it is 0, negative or past the last
            // column.
            this.trace.traceEntry(this, "getCatalogName",
                                  String.valueOf(column));
          }

        result = super.getCatalogName(column);
        // The finally block still runs after this return, so the exit trace follows with the value
        // being returned.
        return result;
      }
    catch (SQLException e)
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceException("getCatalogName() failed", e);
          }

        // SQLExceptions pass through unchanged, so callers keep the original SQLState and error
        // code.
        throw e;
      }
    catch (Throwable e)
      {
        // Anything else, including runtime exceptions and Errors, is turned into an SQLException.
        // Callers therefore only see the declared exception type.
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceException("getCatalogName() failed", e);
          }

        throw SQLErrors.buildSQLException(e);
      }
    finally
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            // Runs on success and on failure. After a failure, result still holds its initial
            // value.
            this.trace.traceExit(this, result);
          }
      }
  }

  /**
   * Return the fully qualified name of the Java class to which instances of
   * the column can be mapped.
   *
   * @param   column   The column number (1..).
   *
   * @return  The fully qualified name of the Java class to which instances of
   * the column can be mapped.
   *
   * @exception SQLException   in case of an error.
   */
  public String getColumnClassName(int column) throws SQLException
  {
    // Same trace pattern as getCatalogName. A failed call traces null as its exit value.
    String result = null;

    try
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceEntry(this, "getColumnClassName",
                                  String.valueOf(column));
          }

        result = super.getColumnClassName(column);
        return result;
      }
    catch (SQLException e)
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceException("getColumnClassName() failed", e);
          }

        throw e;
      }
    catch (Throwable e)
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceException("getColumnClassName() failed", e);
          }

        throw SQLErrors.buildSQLException(e);
      }
    finally
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceExit(this, result);
          }
      }
  }

  /**
   * Return the columns whithin the result set.
   *
   * @return   The columns number.
   *
   * @exception SQLException   in case of an error.
   */
  public int getColumnCount() throws SQLException
  {
    // Same pattern. The entry trace passes null as its argument because there is no column number,
    // and a failed call traces an exit of 0.
    int result = 0;

    try
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceEntry(this, "getColumnCount", null);
          }

        result = super.getColumnCount();
        return result;
      }
    catch (SQLException e)
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceException("getColumnCount() failed", e);
          }

        throw e;
      }
    catch (Throwable e)
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceException("getColumnCount() failed", e);
          }

        throw SQLErrors.buildSQLException(e);
      }
    finally
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceExit(this, result);
          }
      }
  }

  /**
  * Return the column normal max width.
  *
  * @param   column   The column number (1..).
  *
  * @return  The column normal max width.
  *
  * @exception SQLException   in case of an error.
  */
  public int getColumnDisplaySize(int column) throws SQLException
  {
    // Same pattern. A failed call traces an exit of 0, which looks like a real width of 0, so read
    // it together with the failure entry.
    int result = 0;

    try
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceEntry(this, "getColumnDisplaySize",
                                  String.valueOf(column));
          }

        result = super.getColumnDisplaySize(column);
        return result;
      }
    catch (SQLException e)
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceException("getColumnDisplaySize() failed", e);
          }

        throw e;
      }
    catch (Throwable e)
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceException("getColumnDisplaySize() failed", e);
          }

        throw SQLErrors.buildSQLException(e);
      }
    finally
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceExit(this, result);
          }
      }
  }

  /**
  * Return the descriptor of a column to be used in print out and display.
  *
  * @param   column   The column number (1..).
  *
  * @return  The descriptor of the column named column.
  *
  * @exception SQLException   in case of an error.
  */
  public String getColumnLabel(int column) throws SQLException
  {
    // Same pattern as getCatalogName. A failed call traces null as its exit value.
    String result = null;

    try
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceEntry(this, "getColumnLabel",
                                  String.valueOf(column));
          }

        result = super.getColumnLabel(column);
        return result;
      }
    catch (SQLException e)
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceException("getColumnLabel() failed", e);
          }

        throw e;
      }
    catch (Throwable e)
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceException("getColumnLabel() failed", e);
          }

        throw SQLErrors.buildSQLException(e);
      }
    finally
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceExit(this, result);
          }
      }
  }

  /**
  * Return the name of a column.
  *
  * @param   column   The column number (1..).
  *
  * @return  The name of the column named column.
  *
  * @exception SQLException   in case of an error.
  */
  public String getColumnName(int column) throws SQLException
  {
    // Same pattern. A failed call traces null; the label from getColumnLabel may differ from this
    // name.
    String result = null;

    try
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceEntry(this, "getColumnName",
                                  String.valueOf(column));
          }

        result = super.getColumnName(column);
        return result;
      }
    catch (SQLException e)
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceException("getColumnName() failed", e);
          }

        throw e;
      }
    catch (Throwable e)
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceException("getColumnName() failed", e);
          }

        throw SQLErrors.buildSQLException(e);
      }
    finally
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceExit(this, result);
          }
      }
  }

  /**
  * Return the SQL type of a column.
  *
  * @param   column   The column number (1..).
  *
  * @return  The SQL type of the column.
  *
  * @exception SQLException   in case of an error.
  */
  public int getColumnType(int column) throws SQLException
  {
    // Same pattern. The 0 traced after a failure is also the value of java.sql.Types.NULL, so
    // check for a failure entry before reading it as a type.
    int result = 0;

    try
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceEntry(this, "getColumnType",
                                  String.valueOf(column));
          }

        result = super.getColumnType(column);
        return result;
      }
    catch (SQLException e)
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceException("getColumnType() failed", e);
          }

        throw e;
      }
    catch (Throwable e)
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceException("getColumnType() failed", e);
          }

        throw SQLErrors.buildSQLException(e);
      }
    finally
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceExit(this, result);
          }
      }
  }

  /**
  * Return a string with the name of SQL type for the specified column.
  *
  * @param   column   The column number (1..).
  *
  * @return  A string with the name of SQL type for the specified column.
  *
  * @exception SQLException   in case of an error.
  */
  public String getColumnTypeName(int column) throws SQLException
  {
    // Same pattern. A failed call traces null as its exit value.
    String result = null;

    try
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceEntry(this, "getColumnTypeName",
                                  String.valueOf(column));
          }

        result = super.getColumnTypeName(column);
        return result;
      }
    catch (SQLException e)
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceException("getColumnTypeName() failed", e);
          }

        throw e;
      }
    catch (Throwable e)
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceException("getColumnTypeName() failed", e);
          }

        throw SQLErrors.buildSQLException(e);
      }
    finally
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceExit(this, result);
          }
      }
  }

  /**
  * Return the the specified number of the decimal digits.
  *
  * @param   column   The column number (1..).
  *
  * @return  The specified number of the decimal digits.
  *
  * @exception SQLException   in case of an error.
  */
  public int getPrecision(int column) throws SQLException
  {
    // Same pattern. A failed call traces 0, indistinguishable in the exit line from a real
    // precision of 0.
    int result = 0;

    try
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceEntry(this, "getPrecision",
                                  String.valueOf(column));
          }

        result = super.getPrecision(column);
        return result;
      }
    catch (SQLException e)
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceException("getPrecision() failed", e);
          }

        throw e;
      }
    catch (Throwable e)
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceException("getPrecision() failed", e);
          }

        throw SQLErrors.buildSQLException(e);
      }
    finally
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceExit(this, result);
          }
      }
  }

  /**
  * Return the number of digits to the right of the decimal point.
  *
  * @param   column   The column number (1..).
  *
  * @return  The number of digits to the right of the decimal point.
  *
  * @exception SQLException   in case of an error.
  */
  public int getScale(int column) throws SQLException
  {
    // Same pattern. A failed call traces 0, the same as a column with no digits after the point.
    int result = 0;

    try
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceEntry(this, "getScale",
                                  String.valueOf(column));
          }

        result = super.getScale(column);
        return result;
      }
    catch (SQLException e)
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceException("getScale() failed", e);
          }

        throw e;
      }
    catch (Throwable e)
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceException("getScale() failed", e);
          }

        throw SQLErrors.buildSQLException(e);
      }
    finally
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceExit(this, result);
          }
      }
  }

  /**
  * Return the schema name of a column.
  *
  * @param   column   The column number (1..).
  *
  * @return  The schema name of the column.
  *
  * @exception SQLException   in case of an error.
  */
  public String getSchemaName(int column) throws SQLException
  {
    // Same pattern. A failed call traces null as its exit value.
    String result = null;

    try
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceEntry(this, "getSchemaName",
                                  String.valueOf(column));
          }

        result = super.getSchemaName(column);
        return result;
      }
    catch (SQLException e)
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceException("getSchemaName() failed", e);
          }

        throw e;
      }
    catch (Throwable e)
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceException("getSchemaName() failed", e);
          }

        throw SQLErrors.buildSQLException(e);
      }
    finally
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceExit(this, result);
          }
      }
  }

  /**
  * Return the table name of a column.
  *
  * @param   column   The column number (1..).
  *
  * @return  The table name of the column.
  *
  * @exception SQLException   in case of an error.
  */
  public String getTableName(int column) throws SQLException
  {
    // Same pattern. A failed call traces null as its exit value.
    String result = null;

    try
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceEntry(this, "getTableName",
                                  String.valueOf(column));
          }

        result = super.getTableName(column);
        return result;
      }
    catch (SQLException e)
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceException("getTableName() failed", e);
          }

        throw e;
      }
    catch (Throwable e)
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceException("getTableName() failed", e);
          }

        throw SQLErrors.buildSQLException(e);
      }
    finally
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceExit(this, result);
          }
      }
  }

  /**
  * Determine if a column is automatically numbered.
  *
  * @param   column   The column number (1..).
  *
  * @return  true if the column is automatically numbered, false otherwise.
  *
  * @exception SQLException   in case of an error.
  */
  public boolean isAutoIncrement(int column) throws SQLException
  {
    // Same pattern. A failed call traces false, the same as a genuine negative answer.
    boolean result = false;

    try
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceEntry(this, "isAutoIncrement",
                                  String.valueOf(column));
          }

        result = super.isAutoIncrement(column);
        return result;
      }
    catch (SQLException e)
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceException("isAutoIncrement() failed", e);
          }

        throw e;
      }
    catch (Throwable e)
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceException("isAutoIncrement() failed", e);
          }

        throw SQLErrors.buildSQLException(e);
      }
    finally
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceExit(this, result);
          }
      }
  }

  /**
  * Determine whether a column is case sensitive.
  *
  * @param   column   The column number (1..).
  *
  * @return  true if the column is case sensitive, false otherwise.
  *
  * @exception SQLException   in case of an error.
  */
  public boolean isCaseSensitive(int column) throws SQLException
  {
    // Same pattern. A failed call traces false, the same as a genuine negative answer.
    boolean result = false;

    try
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceEntry(this, "isCaseSensitive",
                                  String.valueOf(column));
          }

        result = super.isCaseSensitive(column);
        return result;
      }
    catch (SQLException e)
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceException("isCaseSensitive() failed", e);
          }

        throw e;
      }
    catch (Throwable e)
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceException("isCaseSensitive() failed", e);
          }

        throw SQLErrors.buildSQLException(e);
      }
    finally
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceExit(this, result);
          }
      }
  }

  /**
  * Determine whether a column is a cash value.
  *
  * @param   column   The column number (1..).
  *
  * @return  true if the column is a cash value, false otherwise.
  *
  * @exception SQLException   in case of an error. 
  */
  public boolean isCurrency(int column) throws SQLException
  {
    // Same pattern. A failed call traces false, the same as a genuine negative answer.
    boolean result = false;

    try
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceEntry(this, "isCurrency",
                                  String.valueOf(column));
          }

        result = super.isCurrency(column);
        return result;
      }
    catch (SQLException e)
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceException("isCurrency() failed", e);
          }

        throw e;
      }
    catch (Throwable e)
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceException("isCurrency() failed", e);
          }

        throw SQLErrors.buildSQLException(e);
      }
    finally
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceExit(this, result);
          }
      }
  }

  /**
  * Determine whether a write on a column should succeed.
  *
  * @param   column   The column number (1..).
  *
  * @return  true if a write will succeed, false otherwise.
  *
  * @exception SQLException   in case of an error.
  */
  public boolean isDefinitelyWritable(int column) throws SQLException
  {
    // Same pattern. A failed call traces false, the same as a genuine negative answer.
    boolean result = false;

    try
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceEntry(this, "isDefinitelyWritable",
                                  String.valueOf(column));
          }

        result = super.isDefinitelyWritable(column);
        return result;
      }
    catch (SQLException e)
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceException("isDefinitelyWritable() failed", e);
          }

        throw e;
      }
    catch (Throwable e)
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceException("isDefinitelyWritable() failed", e);
          }

        throw SQLErrors.buildSQLException(e);
      }
    finally
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceExit(this, result);
          }
      }
  }

  /**
  * Determine whether a null value may be used for a column.
  *
  * @param   column   The column number (1..).
  *
  * @return  One of valueNoNulls, valueNullable, or valueNullableUnknown.
  *
  * @exception SQLException   in case of an error.
  */
  public int isNullable(int column) throws SQLException
  {
    // Same pattern. The 0 traced after a failure is also ResultSetMetaData.columnNoNulls. An exit
    // of 0 following a failure trace does not mean the column rejects nulls.
    int result = 0;

    try
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceEntry(this, "isNullable",
                                  String.valueOf(column));
          }

        result = super.isNullable(column);
        return result;
      }
    catch (SQLException e)
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceException("isNullable() failed", e);
          }

        throw e;
      }
    catch (Throwable e)
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceException("isNullable() failed", e);
          }

        throw SQLErrors.buildSQLException(e);
      }
    finally
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceExit(this, result);
          }
      }
  }

  /**
  * Determine whether a column is read-only.
  *
  * @param   column   The column number (1..).
  *
  * @return  true if the column is read-only, false otherwise.
  *
  * @exception SQLException   in case of an error.
  */
  public boolean isReadOnly(int column) throws SQLException
  {
    // Same pattern. A failed call traces false, the same as a genuine negative answer.
    boolean result = false;

    try
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceEntry(this, "isReadOnly",
                                  String.valueOf(column));
          }

        result = super.isReadOnly(column);
        return result;
      }
    catch (SQLException e)
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceException("isReadOnly() failed", e);
          }

        throw e;
      }
    catch (Throwable e)
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceException("isReadOnly() failed", e);
          }

        throw SQLErrors.buildSQLException(e);
      }
    finally
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceExit(this, result);
          }
      }
  }

  /**
  * Determine if a column can be used in a where clause.
  *
  * @param   column   The column number (1..).
  *
  * @return  true if the column is searchable, false otherwise.
  *
  * @exception SQLException   in case of an error.
  */
  public boolean isSearchable(int column) throws SQLException
  {
    // Same pattern. A failed call traces false, the same as a genuine negative answer.
    boolean result = false;

    try
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceEntry(this, "isSearchable",
                                  String.valueOf(column));
          }

        result = super.isSearchable(column);
        return result;
      }
    catch (SQLException e)
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceException("isSearchable() failed", e);
          }

        throw e;
      }
    catch (Throwable e)
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceException("isSearchable() failed", e);
          }

        throw SQLErrors.buildSQLException(e);
      }
    finally
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceExit(this, result);
          }
      }
  }

  /**
  * Determine whether a column is signed.
  *
  * @param   column   The column number (1..).
  *
  * @return  true if the column is signed, false otherwise.
  *
  * @exception SQLException   in case of an error.
  */
  public boolean isSigned(int column) throws SQLException
  {
    // Same pattern. A failed call traces false, the same as a genuine negative answer.
    boolean result = false;

    try
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceEntry(this, "isSigned",
                                  String.valueOf(column));
          }

        result = super.isSigned(column);
        return result;
      }
    catch (SQLException e)
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceException("isSigned() failed", e);
          }

        throw e;
      }
    catch (Throwable e)
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceException("isSigned() failed", e);
          }

        throw SQLErrors.buildSQLException(e);
      }
    finally
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceExit(this, result);
          }
      }
  }

  /**
  * Determine whether it is possible for a write on a column to succeed.
  *
  * @param   column   The column number (1..).
  *
  * @return  true if writing will succeed, false otherwise.
  *
  * @exception SQLException   in case of an error.
  */
  public boolean isWritable(int column) throws SQLException
  {
    // Same pattern. A failed call traces false, the same as a genuine negative answer.
    boolean result = false;

    try
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceEntry(this, "isWritable",
                                  String.valueOf(column));
          }

        result = super.isWritable(column);
        return result;
      }
    catch (SQLException e)
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceException("isWritable() failed", e);
          }

        throw e;
      }
    catch (Throwable e)
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceException("isWritable() failed", e);
          }

        throw SQLErrors.buildSQLException(e);
      }
    finally
      {
        if ((this.trace.getTraceLevel() & DRCPTrace.TRACE_RS_META_DATA) != 0)
          {
            this.trace.traceExit(this, result);
          }
      }
  }
}
