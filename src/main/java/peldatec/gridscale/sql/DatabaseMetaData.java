/*
 * Serves the metadata that needs no catalog query. It reports identity and version values taken
 * from the owning connection or fixed in code, and it translates JDBC escape clauses for
 * nativeSQL. processEscapeSyntax scans the text, copies quoted sections verbatim, and for each
 * balanced brace clause first asks the handleEscape hook. When the hook declines, it translates
 * the clause's nested clauses recursively and then the clause itself.
 */
package peldatec.gridscale.sql;

import java.sql.RowIdLifetime;
import java.sql.SQLException;

/**
 * Base of the database metadata: what the connection learned when it was opened, the driver's
 * own identity, and the translation of JDBC escape clauses. The catalog queries are left to the
 * subclass for the server's dialect.
 */
public abstract class DatabaseMetaData implements java.sql.DatabaseMetaData {

  protected DriverPersona persona;

  protected Connection conn;

  protected String url;

  /**
   * The user name given at open, which may be null. getUserName returns it.
   */
  protected String jdbcName;

  protected DatabaseMetaData(DriverPersona persona, Connection conn, String url, String jdbcName) {
    this.persona = persona;
    this.conn = conn;
    this.url = url;
    this.jdbcName = jdbcName;
  }

  public java.sql.Connection getConnection() throws SQLException {
    return conn;
  }

  public String getURL() throws SQLException {
    return url;
  }

  public String getUserName() throws SQLException {
    return jdbcName;
  }

  public String getDatabaseProductName() throws SQLException {
    return conn.dbProductName;
  }

  public String getDatabaseProductVersion() throws SQLException {
    return conn.dbProductVersion;
  }

  public int getDatabaseMajorVersion() throws SQLException {
    // A dbVersionId of 0x000C0500 gives major 12 and minor 5.
    return (conn.dbVersionId >> 16) & 0xFF;
  }

  public int getDatabaseMinorVersion() throws SQLException {
    return (conn.dbVersionId >> 8) & 0xFF;
  }

  public String getDriverName() throws SQLException {
    return "GRIDSCALE DRCP JDBC Driver";
  }

  public String getDriverVersion() throws SQLException {
    // Joins the two fixed numbers, giving "3.1".
    return getDriverMajorVersion() + "." + getDriverMinorVersion();
  }

  public int getDriverMajorVersion() {
    return 3;
  }

  public int getDriverMinorVersion() {
    return 1;
  }

  public int getJDBCMajorVersion() throws SQLException {
    return 3;
  }

  public int getJDBCMinorVersion() throws SQLException {
    return 0;
  }

  public boolean isReadOnly() throws SQLException {
    // Uses the connection's cached flag, so it throws once the connection is closed.
    return conn.isReadOnly();
  }

  /**
   * Replaces each JDBC escape clause outside quoted literals and identifiers. A clause is first
   * offered to handleEscape; an empty answer selects the generic translation, which is applied
   * to the clause after its own nested clauses.
   */
  String processEscapeSyntax(String sql, boolean usesCatalog) throws SQLException {
    // Text without any '{' is returned unchanged without copying.
    if (sql.indexOf('{') < 0) {
      return sql;
    }
    StringBuilder out = new StringBuilder(sql.length());
    int i = 0;
    while (i < sql.length()) {
      char c = sql.charAt(i);
      if (c == '\'' || c == '"') {
        // Braces inside literals and quoted identifiers are copied untouched.
        int end = skipQuoted(sql, i);
        out.append(sql, i, end);
        i = end;
      } else if (c == '{') {
        int end = matchingBrace(sql, i);
        // An unmatched '{' and everything after it are copied as they are.
        if (end < 0) {
          out.append(sql.substring(i));
          break;
        }
        String own = handleEscape(i, sql, usesCatalog);
        if (own != null && own.length() > 0) {
          out.append(own);
        } else {
          // Inner clauses are translated first. For "{fn LOWER({fn UPPER(x)})}" the inner clause
          // becomes UPPER(x), so the outer body reads "fn LOWER(UPPER(x))" and turns into
          // LOWER(UPPER(x)).
          out.append(translateEscape(processEscapeSyntax(sql.substring(i + 1, end), usesCatalog)));
        }
        i = end + 1;
      } else {
        out.append(c);
        i++;
      }
    }
    return out.toString();
  }

  /**
   * Dialect hook: returns the translation of the clause that starts at indexStart, or "" to let
   * the generic translation apply.
   */
  protected String handleEscape(int indexStart, String sql, boolean usesCatalog) throws SQLException {
    // Returning "" or null selects the generic translation; the base class always declines.
    return "";
  }

  /** Index just past the quoted section that starts at start ('' and "" stay inside). */
  private static int skipQuoted(String s, int start) {
    // A doubled quote stays inside, so for 'it''s' the scan ends just past the last quote.
    // Unterminated text runs to the end of s.
    char q = s.charAt(start);
    int i = start + 1;
    while (i < s.length()) {
      if (s.charAt(i) == q) {
        if (i + 1 < s.length() && s.charAt(i + 1) == q) {
          i += 2;
          continue;
        }
        return i + 1;
      }
      i++;
    }
    return s.length();
  }

  /** Index of the '}' closing the '{' at start, or -1. */
  private static int matchingBrace(String s, int start) {
    // Depth counts braces, and quoted sections are skipped whole. In "{fn f('}')}" the quoted
    // brace is ignored and the final brace is returned.
    int depth = 0;
    int i = start;
    while (i < s.length()) {
      char c = s.charAt(i);
      if (c == '\'' || c == '"') {
        i = skipQuoted(s, i);
        continue;
      }
      if (c == '{') {
        depth++;
      } else if (c == '}' && --depth == 0) {
        return i;
      }
      i++;
    }
    return -1;
  }

  private static String translateEscape(String body) {
    String b = body.trim();
    // The keyword is the run of leading letters, lowercased; the trimmed remainder follows it.
    int k = 0;
    while (k < b.length() && Character.isLetter(b.charAt(k))) {
      k++;
    }
    String keyword = b.substring(0, k).toLowerCase();
    String rest = b.substring(k).trim();
    // Call clauses come back as their trimmed body without the braces. "{call p(?)}" becomes "call
    // p(?)", and "{? = call f(?)}" is kept whole the same way.
    if (b.startsWith("?") || keyword.equals("call")) {
      return b;
    }
    switch (keyword) {
      // "{d ?}" gives "DATE ?", and t and ts map to TIME and TIMESTAMP the same way.
      case "d": return "DATE " + rest;
      case "t": return "TIME " + rest;
      case "ts": return "TIMESTAMP " + rest;
      case "fn":
      case "oj": return rest;
      case "escape": return "ESCAPE " + rest;
      // An unknown keyword keeps its braces around the untrimmed body, after the translation of
      // its nested clauses.
      default: return "{" + body + "}";
    }
  }

  public RowIdLifetime getRowIdLifetime() throws SQLException {
    return RowIdLifetime.ROWID_UNSUPPORTED;
  }

  public java.sql.ResultSet getSchemas(String catalog, String schemaPattern) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public boolean supportsStoredFunctionsUsingCallSyntax() throws SQLException {
    return true;
  }

  public boolean autoCommitFailureClosesAllResultSets() throws SQLException {
    return false;
  }

  public java.sql.ResultSet getClientInfoProperties() throws SQLException {
    throw SQLErrors.notSupported();
  }

  public java.sql.ResultSet getFunctions(String catalog, String schemaPattern, String functionNamePattern)
      throws SQLException {
    throw SQLErrors.notSupported();
  }

  public java.sql.ResultSet getFunctionColumns(String catalog, String schemaPattern,
      String functionNamePattern, String columnNamePattern) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public java.sql.ResultSet getPseudoColumns(String catalog, String schemaPattern, String tableNamePattern,
      String columnNamePattern) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public boolean generatedKeyAlwaysReturned() throws SQLException {
    return false;
  }

  public <T> T unwrap(Class<T> iface) throws SQLException {
    return SQLErrors.unwrap(this, iface);
  }

  public boolean isWrapperFor(Class<?> iface) throws SQLException {
    return iface.isInstance(this);
  }
}
