package peldatec.gridscale.sql;

import java.sql.SQLException;
import java.sql.SQLWarning;
import java.util.Locale;
import java.util.ResourceBundle;

import peldatec.gridscale.drcp.DRCPRequest;

/**
 * This class is used to convert localized messages and
 * server-returned diagnostics into SQLExceptions or SQLWarnings.
 *
 * It also implements the base throw method as a singular point
 * of instance declaration.
 */
public class SQLErrors
{
  public static final String SQLSTATE_CONNECTION_FAILED = "08001";
  public static final String SQLSTATE_CONNECTION_DOES_NOT_EXIST = "08003";
  public static final String SQLSTATE_CONNECTION_FAILURE = "08006";
  public static final String SQLSTATE_INVALID_NUMERIC_VALUE = "22003";
  public static final String SQLSTATE_INVALID_ATTRIBUTE = "HY024";
  public static final String SQLSTATE_FUNCTION_SEQUENCE_ERROR = "HY010";
  public static final String SQLSTATE_PROTOCOL_ERROR = "HY500";
  public static final String SQLSTATE_GENERAL_RESPONSE_ERROR = "HY501";

  /**
   * Loaded once in the static block and shared by all message lookups.
   */
  private static final
    ResourceBundle MsgBundle;

  static
  {
    final String BundleName = "peldatec.gridscale.sql.SQLMessages";

    ResourceBundle bundle;

    try
    {
      // The bundle is looked up through this class's own loader first, so it can be found where
      // the default loader cannot see it.
      bundle =
        ResourceBundle.getBundle (BundleName, Locale.getDefault (),
                                  (SQLErrors.sqlErrorsClass != null ? SQLErrors.sqlErrorsClass : (sqlErrorsClass = loadClass ("peldatec.gridscale.sql.SQLErrors"))).getClassLoader ());
    }
    catch (final Throwable thr)
    {
      // If the loader-based lookup fails in any way, the plain lookup is tried; a failure there
      // stops the class from loading.
      bundle = ResourceBundle.getBundle (BundleName);
    }

    MsgBundle = bundle;
  } // static

  public static void statementClosed ()
    throws SQLException
  {
    // Every message here uses vendor code -99999.
    throw new SQLException (MsgBundle.getString ("statement.closed"),
                            SQLErrors.SQLSTATE_FUNCTION_SEQUENCE_ERROR,
                            -99999);
  } // statementClosed

  /**
   * @param msgKey Localizer bundle key for the SQL message to use in the exception.
   * @throws java.sql.SQLException Thrown at all times.
   */
  public static void throwSQLException (final String msgKey)
    throws SQLException
  {
    throw new SQLException(MsgBundle.getString(msgKey), null, -99999);
  } // throwSQLException

  /**
   * @param msgKey Localizer bundle key for the SQL message to use in the exception.
   * @param sqlState SQL state text, using SQLSTATE_* constants if possible.
   * @throws java.sql.SQLException Thrown at all times.
   */
  public static void throwSQLException (final String msgKey,
                                        final String sqlState)
    throws SQLException
  {
    throw new SQLException(MsgBundle.getString(msgKey), sqlState, -99999);
  } // throwSQLException

  /**
   * @param msgKey Localizer bundle key for the SQL message to use in the exception.
   * @param extra Extra text to be added after the message.
   * @param sqlState SQL state text, using SQLSTATE_* constants if possible.
   * @throws java.sql.SQLException Thrown at all times.
   */
  public static void throwSQLException (final String msgKey,
                                        final String extra,
                                        final String sqlState)
    throws SQLException
  {
    // Extra text goes in square brackets; "Bad value." with extra "x" gives "Bad value [x].", so
    // the final period stays last.
    String msg = MsgBundle.getString (msgKey);
    if (msg.endsWith ("."))
      msg = msg.substring (0, msg.length () - 1) + " [" + extra + "].";
    else msg += " [" + extra + ']';
    // Unlike the other throw methods, no vendor code is given here.
    throw new SQLException(msg, sqlState);
  } // throwSQLException

  /**
   * One true internal exception generator.
   *
   * @param msgKey Localizer bundle key for the error message to use in the exception.
   */
  public static void throwInternalError(final String msgKey) {
    throw new InternalError(MsgBundle.getString(msgKey));
  } // throwInternalError

  /**
   * Builds an SQLException from a given throwable.
   *
   * @param thr Throwable to base the generated exception on.
   * @return SQLException with non-null cause field decended from the given throwable instance.
   */
  public static SQLException buildSQLException (final Throwable thr) {
    final SQLException sqlex =
      new SQLException(MsgBundle.getString("driver.traceException")+thr);
    // The original throwable is kept as the cause, and its text is also added to the message.
    sqlex.initCause(thr);
    return sqlex;
  } // buildSQLException

  /**
   * The exception of a JDBC 4.x method that this driver does not offer.
   */
  public static java.sql.SQLFeatureNotSupportedException notSupported () {
    return new java.sql.SQLFeatureNotSupportedException(MsgBundle.getString("driver.notSupported"), "0A000");
  } // notSupported

  /**
   * java.sql.Wrapper.unwrap for a class that wraps nothing but itself.
   */
  public static <T> T unwrap (final Object wrapper, final Class<T> iface) throws SQLException {
    if (iface.isInstance(wrapper))
      return iface.cast(wrapper);
    throw notSupported();
  } // unwrap

  /**
   * A common point for all error extraction.
   */
  public static String getMessage (final String msgKey) {
    return MsgBundle.getString(msgKey);
  } // getMessage

  /**
   * Pulls diagnostics from the contained buffer
   * in this DRCP wrapper of a server-returned
   * data stream. Only warnings are constructed.
   *
   * @param request DRCP wrapper holding the diagnostics.
   * @param parent Parent exceptions and warnings holder.
   * @throws java.sql.SQLException Unexpected connection behavior.
   */
  public static void processDiagnostics
    (final DRCPRequest request,
     final Warnable  parent)
    throws SQLException
  {
    // Each warning read from the stream is added to the parent in order; none becomes an
    // exception.
    final SQLWarning[] warnList = request.readDiagnostics ();
    for (int i = 0; i < warnList.length; i++)
      parent.addWarning (warnList[i]);
  } // processDiagnostics

  /**
   * Cached on first use by the static block so the class is looked up only once.
   */
  static Class sqlErrorsClass;

  static Class loadClass(String name) {
    try {
      return(Class.forName(name));
    } catch(ClassNotFoundException e) {
      // A missing class is reported as an Error.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
