/*
 * Turns message keys into SQLException or DRCPException instances and plain strings, using a
 * message bundle loaded once when the class initializes. Each throw method starts from fallback
 * values, namely the text "Unknown error instance (key)", the SQL state HY500 and the code -99999.
 * It then replaces each one only if its own lookup succeeds, under key, key.sqlState and
 * key.sqlCode, so a partly defined key still throws. The persona also keeps the driver type given
 * at construction, truncates decimal scale and copies request diagnostics onto a warning target.
 */
package peldatec.gridscale.sql;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import peldatec.gridscale.drcp.DRCPConstants;
import peldatec.gridscale.drcp.DRCPException;
import peldatec.gridscale.drcp.DRCPRequest;

public class DriverPersona implements DRCPConstants {

  protected int driverType;

  public DriverPersona (int driverType) {
    this.driverType = driverType;
  }

  public int getDriverType() {
    return driverType;
  }
  public String getString (String propName) {
    return MsgBundle.getString(propName);
  }
  public void throwSQLException (String propName) throws SQLException {
    throwSQLException (propName, (String)null);
  }

  public void throwSQLException (String propName, String detail) throws SQLException {
    // This fallback text survives only if the bundle lookup itself throws.
    String errMsg = new StringBuffer().append("Unknown error instance (").append(propName).append(")").toString();
    try {
      errMsg = getString(propName);
      if (detail != null) {
        // A trailing period is kept last: "Bad URL." with detail "x" becomes "Bad URL [x].", and
        // without a period the detail is just appended in brackets.
        if (errMsg.endsWith(".")) {
          errMsg = new StringBuffer().append(errMsg.substring(0, errMsg.length()-1)).append(" [").append(detail).append("].").toString();
        }
        else {
          errMsg = new StringBuffer().append(errMsg).append(" [").append(detail).append("]").toString();
        }
      }
    }
    catch (Exception ex) {
      // drop through
    }
    String sqlState = "HY500";
    try {
      sqlState = getString(new StringBuffer().append(propName).append(".sqlState").toString());
    }
    catch (Exception ex) {
      // drop through
    }
    // A bundle value of the literal text "null" produces an exception with no SQL state at all.
    if (sqlState.equals("null")) {
      sqlState = null;
    }
    int errorCode = -99999;
    // A missing key or a non-numeric value leaves the code at -99999.
    try {
      errorCode = Integer.parseInt(getString(new StringBuffer().append(propName).append(".sqlCode").toString()));
    }
    catch (Exception ex) {
      // drop through
    }

    throw new SQLException(errMsg, sqlState, errorCode);
  }

  public void throwFmtSQLException (String propName, Object[] args) throws SQLException {
    String errMsg = new StringBuffer().append("Unknown error instance (").append(propName).append(")").toString();
    try {
      errMsg = getString(propName);
      if (args != null) {
        // The args fill MessageFormat placeholders such as {0}, and if formatting throws, the
        // unformatted bundle text is kept.
        errMsg = MessageFormat.format(errMsg, args);
      }
    }
    catch (Exception ex) {
      // drop through
    }
    String sqlState = "HY500";
    try {
      sqlState = getString(new StringBuffer().append(propName).append(".sqlState").toString());
    }
    catch (Exception ex) {
      // drop through
    }
    if (sqlState.equals("null")) {
      sqlState = null;
    }
    int errorCode = -99999;
    try {
      errorCode = Integer.parseInt(getString(new StringBuffer().append(propName).append(".sqlCode").toString()));
    }
    catch (Exception ex) {
      // drop through
    }

    throw new SQLException(errMsg, sqlState, errorCode);
  }

  public void throwDRCPException (String propName) throws DRCPException {
    String errMsg = new StringBuffer().append("Unknown error instance (").append(propName).append(")").toString();
    try {
      errMsg = getString(propName);
    }
    catch (Exception ex) {
      // drop through
    }
    // Unlike the SQL variants, a literal "null" state is passed on here as the text itself.
    String sqlState = "HY500";
    try {
      sqlState = getString(new StringBuffer().append(propName).append(".sqlState").toString());
    }
    catch (Exception ex) {
      // drop through
    }
    int errorCode = -99999;
    try {
      errorCode = Integer.parseInt(getString(new StringBuffer().append(propName).append(".sqlCode").toString()));
    }
    catch (Exception ex) {
      // drop through
    }

    throw new DRCPException(errMsg, sqlState, errorCode);
  }

  public void throwConversionException (String sourceType, String targetType, boolean to, boolean unsupported) throws SQLException {
    if (unsupported) {
      throwSQLException ("statement.unconvObjectType", new StringBuffer().append(sourceType).append(" -> ").append(targetType).toString());
    }
    else {
      throwSQLException ("TODO");
    }
  }
  public BigDecimal setDecimalScale (BigDecimal d, int scale) {
    // ROUND_DOWN truncates toward zero, so 1.239 at scale 2 gives 1.23 and -1.239 gives -1.23.
    return d.setScale(scale, BigDecimal.ROUND_DOWN);
  }
  public void processDiagnostics (DRCPRequest request, Warnable target) throws SQLException {
    SQLWarning[] warnings = request.readDiagnostics();
    // Warnings are added in the order readDiagnostics returns them, and an empty array adds
    // nothing.
    for (int i=0; i<warnings.length; i++) {
      target.addWarning(warnings[i]);
    }
  }
  private static final ResourceBundle MsgBundle;
  static {
    ResourceBundle msg = null;
    String propFile = "peldatec.gridscale.sql.SQLMessages";
    try {
      // Loads through this class's own class loader and retries with the default lookup on any
      // failure; if that retry throws too, class initialization fails.
      msg = ResourceBundle.getBundle(propFile, Locale.getDefault(), (DriverPersona.personaClass == null ? (DriverPersona.personaClass = classForName("peldatec.gridscale.sql.DriverPersona")) : DriverPersona.personaClass).getClassLoader());
    }
    catch (Throwable e) {
      // if we can't access the resources for some reason.
      msg = ResourceBundle.getBundle(propFile);
    }
    MsgBundle = msg;
  }
  static Class personaClass;
  /**
   * A ClassNotFoundException becomes an unchecked NoClassDefFoundError, which the Throwable
   * handler in the static block catches.
   */
  static Class classForName (String className) {
    try {
      return Class.forName (className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError (e.getMessage());
    }
  }
}
