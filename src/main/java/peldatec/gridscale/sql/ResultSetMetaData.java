package peldatec.gridscale.sql;

import java.sql.SQLException;

import peldatec.gridscale.drcp.DRCPConstants;
import peldatec.gridscale.drcp.DRCPRequest;

/**
 * Implements <code>java.sql.ResultSetMetaData</code> as returned by a
 * DRCP connection.
 */
public class ResultSetMetaData implements java.sql.ResultSetMetaData,
                                          DRCPConstants
{
  /**
   * Stays null from the constructor; while it is null, no availability check on a result set is
   * done.
   */
  protected ResultSet        parentResultSet;
  protected DriverPersona    persona;
  protected int              dbVersionId;
  /**
   * One entry per column, read in stream order; index 0 holds column 1.
   */
  protected DRCPColumnInfo[] columnData;

  /**
   * Constructor.  Server diagnostics found after the column data
   * are added as warnings to the statement.
   *
   * @param stmt Statement executed which will generate this.
   * @param columns The number of columns supplied by the result
   *                set.
   * @param versId Version information for the server.
   * @param request DRCP request wrapper to pull metadata from.
   *
   * @throws java.sql.SQLException Server-based or general error occurred.
   */
  protected ResultSetMetaData (final Statement stmt,
                               final int columns,
                               final int versId,
                               final DRCPRequest request)
    throws SQLException
  {
    parentResultSet = null;
    persona = stmt.persona;
    dbVersionId = versId;

    // The array always gets the requested size, so getColumnCount reports columns even if nothing
    // is read from the stream.
    columnData = new DRCPColumnInfo[columns];

    // With no columns or no request the entries stay null, and the diagnostics are not read.
    if (columns != 0 && request != null)
    {
      // The column block must open with the result-set metadata marker; any other byte means the stream is out of
      // step.
      if (request.readByte () != DRCP_RESPONSE_RESULT_SET_METADATA)
        SQLErrors.throwSQLException ("statement.invalidResponse",
                                     SQLErrors.SQLSTATE_PROTOCOL_ERROR);

      // The server's column count must match the caller's, or the entries would be read at the
      // wrong offsets.
      if (request.readInt () != columns)
        SQLErrors.throwSQLException ("resultset.mismatchedRowData",
                                     SQLErrors.SQLSTATE_PROTOCOL_ERROR);

      // Fields are read in the exact wire order: five strings, a type byte, an int precision, then
      // short scale and short modifier.
      for (int cols = 0; cols < columns; cols++)
      {
        final DRCPColumnInfo col = new DRCPColumnInfo ();

        col.catalogName = request.readString ();
        col.schemaName = request.readString ();
        col.tableName = request.readString ();
        col.name = request.readString ();
        col.label = request.readString ();

        final byte xType = request.readByte();
        // The raw type byte is mapped per persona, so the same byte may give different type
        // objects.
        col.type = DRCPType.getTypeInstance (stmt.persona, xType);

        col.precision = request.readInt ();
        col.scale = request.readShort ();
        col.modifier = request.readShort ();

        columnData[cols] = col;
      } // for

      /* Capture any warnings embedded in the stream. */
      SQLErrors.processDiagnostics (request, stmt);
    } // if
  } // ResultSetMetaData

  /**
   * Validate the supplied index against the current metadata size.
   *
   * @param idx 1-indexed column selection.
   * @throws java.sql.SQLException Thrown if the index is invalid.
   */
  protected void checkColumnIndex (final int idx)
    throws SQLException
  {
    // The parent result set is checked first, so a result set that is no longer available fails
    // before the index is tested.
    if (parentResultSet != null) parentResultSet.checkAvailability ();
    // Column indexes are 1-based; with 3 columns only 1 to 3 pass.
    if (idx < 1 || idx > columnData.length)
      persona.throwFmtSQLException("resultset.invalidColumnIdx",
                                   new Object[] { new Integer (idx) });
  } // checkColumnIndex

  public String getCatalogName (final int column)
    throws SQLException
  {
    checkColumnIndex (column);
    return columnData[column-1].catalogName;
  } // getCatalogName

  public String getColumnClassName (final int column)
    throws SQLException
  {
    checkColumnIndex (column);
    return columnData[column-1].type.getClassName ();
  } // getColumnClassName

  /**
   * There are always column data sets - no column index check is done.
   */
  public int getColumnCount ()
    throws SQLException
  {
    // Only availability is checked here; the length is fixed when the array is built.
    if (parentResultSet != null) parentResultSet.checkAvailability ();
    return columnData.length;
  } // getColumnCount

  /**
   * This method will retrieve the column display size in
   * characters.  No provisions are made for multibyte
   * characters!
   */
  public int getColumnDisplaySize (final int column)
    throws SQLException
  {
    checkColumnIndex (column);

    // Sizes are chosen by the wire type code; some are fixed widths, others follow precision.
    switch (columnData[column-1].type.getDRCPType ())
    {
    case DRCP_SQL_TYPE_BIGINT:
    case DRCP_SQL_TYPE_BIGSERIAL:
      return 20;

    case DRCP_SQL_TYPE_BINARY:
    case DRCP_SQL_TYPE_IMAGE:
    case DRCP_SQL_TYPE_LONGVARBINARY:
    case DRCP_SQL_TYPE_VARBINARY:
      // Twice the precision, so a precision of 10 gives a width of 20.
      return 2 * columnData[column-1].precision;

    case DRCP_SQL_TYPE_BIT:
    case DRCP_SQL_TYPE_BOOLEAN:
      return 1;

    case DRCP_SQL_TYPE_CHAR:
    case DRCP_SQL_TYPE_LONGVARCHAR:
    case DRCP_SQL_TYPE_TEXT:
    case DRCP_SQL_TYPE_VARCHAR:
    case DRCP_SQL_TYPE_GRAPHIC:
    case DRCP_SQL_TYPE_VARGRAPHIC:
    case DRCP_SQL_TYPE_LONGVARGRAPHIC:
    case DRCP_SQL_TYPE_NCHAR:
    case DRCP_SQL_TYPE_NVARCHAR:
    case DRCP_SQL_TYPE_NTEXT:
    case DRCP_SQL_TYPE_XML:
    case DRCP_SQL_TYPE_UNICHAR:
    case DRCP_SQL_TYPE_UNIVARCHAR:
    case DRCP_SQL_TYPE_UNITEXT:
      return columnData[column-1].precision;

    case DRCP_SQL_TYPE_DATE:
      return 10;

    case DRCP_SQL_TYPE_DECIMAL:
    case DRCP_SQL_TYPE_NUMERIC:
    case DRCP_SQL_TYPE_DECFLOAT:
    case DRCP_SQL_TYPE_MONEY:
    case DRCP_SQL_TYPE_SMALLMONEY:
      // Precision plus 2, so a precision of 5 gives 7.
      return columnData[column-1].precision + 2;

    case DRCP_SQL_TYPE_DOUBLE:
    case DRCP_SQL_TYPE_FLOAT:
      return 22;

    case DRCP_SQL_TYPE_INTEGER:
    case DRCP_SQL_TYPE_SERIAL:
      return 11;

    case DRCP_SQL_TYPE_REAL:
      return 13;

    case DRCP_SQL_TYPE_SMALLINT:
      return 6;

    case DRCP_SQL_TYPE_TIME:
      return 8;

    case DRCP_SQL_TYPE_TIMESTAMP:
    case DRCP_SQL_TYPE_DATETIME:
    case DRCP_SQL_TYPE_SMALLDATETIME:
      return 26;

    case DRCP_SQL_TYPE_TINYINT:
      return 4;

    case DRCP_SQL_TYPE_BLOB:
      return 2 * columnData[column-1].precision;

    case DRCP_SQL_TYPE_CLOB:
      return columnData[column-1].precision;

    case DRCP_SQL_TYPE_GUID:
      return 36;

    case DRCP_SQL_TYPE_DBCLOB:
      return columnData[column-1].precision;
    } // end switch column type

    // Type codes not listed here report a width of 0.
    return 0;
  } // getColumnDisplaySize

  /**
   * The label for the column specified with the
   * get column index. For the simple SELECTs done here
   * this should be the same as getColumnName().  It
   * really relates to the AS clause.
   */
  public String getColumnLabel (final int column)
    throws SQLException
  {
    checkColumnIndex (column);
    return columnData[column-1].label;
  } // getColumnLabel

  /** Return the column name, usually the same as the label. */
  public String getColumnName (final int column)
    throws SQLException
  {
    checkColumnIndex (column);
    return columnData[column-1].name;
  } // getColumnName

  public int getColumnType (final int column)
    throws SQLException
  {
    checkColumnIndex (column);
    return columnData[column-1].type.getSQLType ();
  } // getColumnType

  /** Binary character types get server-specific names for servers of version class 1. */
  public String getColumnTypeName (final int column)
    throws SQLException
  {
    checkColumnIndex (column);
    // The top byte of the version id picks the server class; only class 0x01 gets the overrides
    // below.
    if ((dbVersionId & 0xff000000) == DRCP_DATABASE_DB2)
      switch (columnData[column-1].type.getDRCPType ())
      {
      case DRCP_SQL_TYPE_BINARY:
        // Driver type 2 gets the name spelled with empty parentheses.
        return (persona.getDriverType () == JDBC_DRIVER_DB2_TYPE2 ?
                "CHAR () FOR BIT DATA" : "CHAR FOR BIT DATA");

      case DRCP_SQL_TYPE_LONGVARBINARY:
        return "LONG VARCHAR FOR BIT DATA";

      case DRCP_SQL_TYPE_VARBINARY:
        return (persona.getDriverType () == JDBC_DRIVER_DB2_TYPE2 ?
                "VARCHAR () FOR BIT DATA" : "VARCHAR FOR BIT DATA");
      }

    return columnData[column-1].type.getTypeName ();
  } // getColumnTypeName

  public int getPrecision (final int column)
    throws SQLException
  {
    checkColumnIndex (column);
    // For version class 0x01 these types report fixed precisions instead of the server's value.
    if ((dbVersionId & 0xff000000) == DRCP_DATABASE_DB2)
      switch (columnData[column-1].type.getDRCPType ())
      {
      case DRCP_SQL_TYPE_DATE:   return 10;
      case DRCP_SQL_TYPE_TIME:  return 8;
      case DRCP_SQL_TYPE_TIMESTAMP:  return 26;
      } // end switch

    return columnData[column-1].precision;
  } // getPrecision

  public int getScale (final int column)
    throws SQLException
  {
    checkColumnIndex (column);
    return columnData[column-1].scale;
  } // getScale

  public String getSchemaName (final int column)
    throws SQLException
  {
    checkColumnIndex (column);
    return columnData[column-1].schemaName;
  } // getSchemaName

  public String getTableName (final int column)
    throws SQLException
  {
    checkColumnIndex (column);
    return columnData[column-1].tableName;
  } // getTableName

  public boolean isAutoIncrement (final int column)
    throws SQLException
  {
    checkColumnIndex (column);
    // The modifier is a bit mask; bit 0x1 marks auto increment.
    return ((columnData[column-1].modifier & DRCP_RS_MODIFIER_AUTO_INCREMENT) != 0);
  } // isAutoIncrement

  public boolean isCaseSensitive (final int column)
    throws SQLException
  {
    checkColumnIndex (column);
    return ((columnData[column-1].modifier & DRCP_RS_MODIFIER_CASE_SENSITIVE) != 0);
  } // isCaseSensitive

  public boolean isCurrency (final int column)
    throws SQLException
  {
    checkColumnIndex (column);
    return ((columnData[column-1].modifier & DRCP_RS_MODIFIER_CURRENCY) != 0);
  } // isCurrency

  public boolean isDefinitelyWritable (final int column)
    throws SQLException
  {
    checkColumnIndex (column);
    return ((columnData[column-1].modifier & DRCP_RS_MODIFIER_DEFINITELY_WRITABLE) != 0);
  } // isDefinitelyWritable

  public int isNullable (final int column)
    throws SQLException
  {
    checkColumnIndex (column);
    // The "unknown" bit 0x10 is tested first, so it wins even when the nullable bit 0x20 is also
    // set.
    if ((columnData[column-1].modifier & DRCP_RS_MODIFIER_NULLABLE_UNKNOWN) != 0)
      return java.sql.ResultSetMetaData.columnNullableUnknown;

    if ((columnData[column-1].modifier & DRCP_RS_MODIFIER_NULLABLE) != 0)
      return java.sql.ResultSetMetaData.columnNullable;

    // With neither bit set the column counts as not nullable.
    return java.sql.ResultSetMetaData.columnNoNulls;
  } // isNullable

  public boolean isReadOnly (final int column)
    throws SQLException
  {
    checkColumnIndex (column);
    return ((columnData[column-1].modifier & DRCP_RS_MODIFIER_READ_ONLY) != 0);
  } // isReadOnly

  public boolean isSearchable (final int column)
    throws SQLException
  {
    checkColumnIndex (column);
    return ((columnData[column-1].modifier & DRCP_RS_MODIFIER_SEARCHABLE) != 0);
  } // isSearchable

  public boolean isSigned (final int column)
    throws SQLException
  {
    checkColumnIndex (column);
    return ((columnData[column-1].modifier & DRCP_RS_MODIFIER_SIGNED) != 0);
  } // isSigned

  public boolean isWritable (final int column)
    throws SQLException
  {
    checkColumnIndex (column);
    // Writable is the inverse of the read only bit 0x40, so it and isReadOnly always disagree.
    return ((columnData[column-1].modifier & DRCP_RS_MODIFIER_READ_ONLY) == 0);
  } // isWritable

  /* JDBC 4.x members: only unwrap and isWrapperFor do more than refuse. */

  public <T> T unwrap(Class<T> iface) throws SQLException {
    return SQLErrors.unwrap(this, iface);
  }

  public boolean isWrapperFor(Class<?> iface) throws SQLException {
    return iface.isInstance(this);
  }
}
