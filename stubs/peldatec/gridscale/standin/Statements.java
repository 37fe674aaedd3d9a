/*
 * Stand-in for the GridScale server (test support, not part of the driver): the statement and
 * result-set requests of one session, served by its HSQLDB connection, with the DRCP type codes
 * and value encodings of the columns and parameters.
 */
package peldatec.gridscale.standin;

import java.io.IOException;
import java.math.BigDecimal;
import java.sql.BatchUpdateException;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Types;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

final class Statements {

  /** A statement handle: its backend statement and open cursor. */
  private static final class Stmt {
    java.sql.Statement st;
    int paramCount;
    int keyMode;
    int[] keyIdx;
    String[] keyNames;
    int maxField;
    String cursorName = "";
    ResultSet rs;
    int[] codes;
    /** The client's type code of each OUT / INOUT parameter of the last execution, else 0. */
    int[] outCodes;
    /** The routine's parameter name each parameter of the last execution was bound to, else null. */
    String[] names;
    /** A "? = call" statement: the first marker is the function's value. */
    boolean returnValue;
  }

  private final java.sql.Connection db;
  private final Map<Integer, Stmt> handles = new HashMap<>();
  private int lastHandle;

  Statements(java.sql.Connection db) {
    this.db = db;
  }

  /** A failed reply: the status, then one error record per chained exception. */
  static byte[] failure(int status, SQLException e) {
    Wire.Out o = new Wire.Out().u8(status);
    for (SQLException x = e; x != null; x = x.getNextException())
      o.diag(true, x.getSQLState(), x.getErrorCode(), x.getMessage());
    return o.toBytes();
  }

  byte[] serve(int code, Wire.In in) throws IOException {
    Wire.Out o = new Wire.Out();
    try {
      if (code == 0x20)
        return allocate(in, o);
      // The execute requests carry two unused fields before the handle.
      if (code == 0x24 || code == 0x26 || code == 0x27) {
        in.i16();
        in.i32();
      } else if (code == 0x25) {
        in.i32();
        in.i16();
      }
      Stmt s = handles.get(in.i32());
      if (s == null)
        throw new SQLException("invalid statement handle", "HY000");
      switch (code) {
        case 0x21:
          handles.values().remove(s);
          s.st.close();
          return o.u8(0).toBytes();
        case 0x22:
        case 0x23:
          return option(s, code == 0x22, in.i32(), in, o);
        case 0x24: {
          int flags = in.u8();
          int fetchSize = in.i32();
          in.u8();
          String sql = in.str();
          if ((flags & 8) != 0)
            readKeyBlock(s, in);
          closeCursor(s);
          boolean keys = (flags & 8) != 0;
          boolean isRs = !keys ? s.st.execute(sql)
              : s.keyIdx != null ? s.st.execute(sql, s.keyIdx)
              : s.keyNames != null ? s.st.execute(sql, s.keyNames)
              : s.st.execute(sql, java.sql.Statement.RETURN_GENERATED_KEYS);
          return result(s, isRs, keys, fetchSize, o.u8(0));
        }
        case 0x26: {
          in.u8();
          int fetchSize = in.i32();
          in.u8();
          closeCursor(s);
          PreparedStatement ps = (PreparedStatement) s.st;
          int n = in.i32();
          s.outCodes = new int[n];
          s.names = new String[n];
          int shift = s.returnValue ? 1 : 0;
          for (int i = 1; i <= n; i++) {
            int mode = in.u8();
            String name = s.names[i - 1] = routineName(ps, in.str());
            int type = bind(ps, i - shift, name, in, mode != 4 && i > shift);
            if ((mode == 2 || mode == 4) && (i <= shift || ps instanceof CallableStatement)) {
              if (name != null)
                ((CallableStatement) ps).registerOutParameter(name, jdbcType(type));
              else if (i > shift)
                ((CallableStatement) ps).registerOutParameter(i, jdbcType(type));
              s.outCodes[i - 1] = type;
            }
          }
          boolean isRs = ps.execute();
          o.u8(0);
          if (s.returnValue) {
            ResultSet r = ps.getResultSet();
            r.next();
            value(o.u8(0x26).i32(1), outCode(s.outCodes[0]), r.getObject(1), 0);
            r.close();
            return o.u8(0x27).toBytes();
          }
          outValues(s, o);
          return result(s, isRs, s.keyMode != 0, fetchSize, o);
        }
        case 0x25:
        case 0x27:
          return batch(s, code, in, o);
        case 0x2A: {
          int fetchSize = in.i32();
          in.u8();
          s.rs = null;
          return result(s, s.st.getMoreResults(), false, fetchSize, o.u8(0));
        }
        case 0x2C: {
          ParameterMetaData pm = ((PreparedStatement) s.st).getParameterMetaData();
          o.u8(0).u8(0x29).i32(pm.getParameterCount());
          for (int i = 1; i <= pm.getParameterCount(); i++) {
            int mod = (pm.isNullable(i) == ParameterMetaData.parameterNullable ? 0x20
                : pm.isNullable(i) == ParameterMetaData.parameterNullableUnknown ? 0x10 : 0)
                | (pm.isSigned(i) ? 0x100 : 0);
            o.u8(code(pm.getParameterType(i))).str("").i32(pm.getPrecision(i)).i16(pm.getScale(i)).i16(mod);
          }
          return o.toBytes();
        }
        case 0x2D: {
          ResultSetMetaData md = ((PreparedStatement) s.st).getMetaData();
          int n = md == null ? 0 : md.getColumnCount();
          o.u8(0).u8(0x33).i32(n);
          if (n > 0)
            columns(o, md);
          return o.toBytes();
        }
        case 0x30:
          o.u8(0);
          if (s.rs == null)
            return o.u8(0x32).toBytes();
          rows(s, in.i32(), o);
          return o.toBytes();
        case 0x31: {
          in.i32();
          int row = in.i32();
          if (s.rs == null || !s.rs.absolute(row))
            throw new SQLException("no row " + row, "24000");
          row(s, o.u8(0));
          return o.toBytes();
        }
        case 0x32:
          closeCursor(s);
          return o.u8(0).toBytes();
        default:
          return null;
      }
    } catch (SQLException e) {
      // A failed option request must not answer 01: the client would close the statement.
      return failure(code == 0x22 || code == 0x23 ? 0x02 : 0x01, e);
    }
  }

  private byte[] allocate(Wire.In in, Wire.Out o) throws IOException, SQLException {
    in.i32();
    int typeByte = in.u8();
    in.u8();
    int holdByte = in.u8();
    int flags = in.u8();
    String sql = in.str();
    Stmt s = new Stmt();
    if ((flags & 8) != 0)
      readKeyBlock(s, in);
    int type = (typeByte & 0x30) == 0x10 ? ResultSet.TYPE_FORWARD_ONLY : ResultSet.TYPE_SCROLL_INSENSITIVE;
    int hold = holdByte == 1 ? ResultSet.HOLD_CURSORS_OVER_COMMIT : ResultSet.CLOSE_CURSORS_AT_COMMIT;
    if (sql.isEmpty()) {
      s.st = db.createStatement(type, ResultSet.CONCUR_READ_ONLY, hold);
    } else {
      String lead = sql.replaceAll("\\s+", " ").toLowerCase();
      if (s.keyIdx != null)
        s.st = db.prepareStatement(sql, s.keyIdx);
      else if (s.keyNames != null)
        s.st = db.prepareStatement(sql, s.keyNames);
      else if (s.keyMode != 0)
        s.st = db.prepareStatement(sql, java.sql.Statement.RETURN_GENERATED_KEYS);
      else if (lead.startsWith("call"))
        s.st = db.prepareCall(sql, type, ResultSet.CONCUR_READ_ONLY, hold);
      else if (lead.startsWith("? = call") || lead.startsWith("?= call")) {
        // "? = call f(...)": HSQLDB's CALL of a function gives the value as a one-row result,
        // which goes back as the OUT value of the first marker.
        s.returnValue = true;
        s.st = db.prepareStatement(sql.substring(sql.toLowerCase().indexOf("call")));
      }
      else
        s.st = db.prepareStatement(sql, type, ResultSet.CONCUR_READ_ONLY, hold);
      s.paramCount = ((PreparedStatement) s.st).getParameterMetaData().getParameterCount() + (s.returnValue ? 1 : 0);
    }
    handles.put(++lastHandle, s);
    return o.u8(0).u8(0x20).i32(lastHandle).u8(0x28).u8(s.st.getResultSetType() == ResultSet.TYPE_FORWARD_ONLY ? 0x10 : 0xA0)
        .u8(1).u8(s.st.getResultSetHoldability() == ResultSet.HOLD_CURSORS_OVER_COMMIT ? 1 : 2).i32(s.paramCount)
        .toBytes();
  }

  private static void readKeyBlock(Stmt s, Wire.In in) throws IOException {
    s.keyMode = in.u8();
    s.keyIdx = null;
    s.keyNames = null;
    if (s.keyMode == 3) {
      s.keyIdx = new int[in.i32()];
      for (int i = 0; i < s.keyIdx.length; i++)
        s.keyIdx[i] = in.i32();
    } else if (s.keyMode == 4) {
      s.keyNames = new String[in.i32()];
      for (int i = 0; i < s.keyNames.length; i++)
        s.keyNames[i] = in.str();
    }
  }

  private static byte[] option(Stmt s, boolean set, int option, Wire.In in, Wire.Out o)
      throws IOException, SQLException {
    switch (option) {
      case 0x20:
        if (set)
          s.st.setMaxFieldSize(s.maxField = in.i32());
        return o.u8(0).u8(0x21).i32(option).i32(s.maxField).toBytes();
      case 0x21:
        if (set)
          s.st.setMaxRows(in.i32());
        return o.u8(0).u8(0x21).i32(option).i32(s.st.getMaxRows()).toBytes();
      case 0x22:
        if (set)
          s.st.setQueryTimeout(in.i32());
        return o.u8(0).u8(0x21).i32(option).i32(s.st.getQueryTimeout()).toBytes();
      case 0x23:
        if (set)
          s.cursorName = in.str();
        return o.u8(0).u8(0x21).i32(option).str(s.cursorName).toBytes();
      default:
        throw new SQLException("unknown statement option " + option, "HY092");
    }
  }

  /** The descriptor of the statement's current result, its warnings, and the rows it carries. */
  private byte[] result(Stmt s, boolean isRs, boolean keys, int fetchSize, Wire.Out o) throws SQLException {
    if (isRs) {
      ResultSet rs = s.st.getResultSet();
      boolean scroll = rs.getType() != ResultSet.TYPE_FORWARD_ONLY;
      int total = 0;
      if (scroll) {
        total = rs.last() ? rs.getRow() : 0;
        rs.beforeFirst();
      }
      ResultSetMetaData md = rs.getMetaData();
      o.u8(0x23).u8(scroll ? 0xA0 : 0x10).i32(total).i32(md.getColumnCount());
      warnings(s.st, o);
      s.rs = rs;
      s.codes = columns(o, md);
      if (!scroll)
        rows(s, fetchSize, o);
      return o.toBytes();
    }
    int count = s.st.getUpdateCount();
    if (count == -1)
      return o.u8(0x27).toBytes();
    ResultSet k = keys ? s.st.getGeneratedKeys() : null;
    if (k != null && k.getMetaData().getColumnCount() > 0) {
      o.u8(0x25).i32(count).i32(k.getMetaData().getColumnCount());
      warnings(s.st, o);
      s.rs = k;
      s.codes = columns(o, k.getMetaData());
      rows(s, Integer.MAX_VALUE, o);
      return o.toBytes();
    }
    o.u8(0x24).i32(count);
    warnings(s.st, o);
    return o.toBytes();
  }

  private static void warnings(java.sql.Statement st, Wire.Out o) throws SQLException {
    for (SQLWarning w = st.getWarnings(); w != null; w = w.getNextWarning())
      o.diag(false, w.getSQLState(), w.getErrorCode(), w.getMessage());
    st.clearWarnings();
  }

  /** Column metadata; returns the DRCP code of each column. */
  private static int[] columns(Wire.Out o, ResultSetMetaData md) throws SQLException {
    int n = md.getColumnCount();
    int[] codes = new int[n];
    o.u8(0x30).i32(n);
    for (int i = 1; i <= n; i++) {
      codes[i - 1] = code(md.getColumnType(i));
      int mod = (md.isAutoIncrement(i) ? 0x01 : 0) | (md.isCaseSensitive(i) ? 0x02 : 0)
          | (md.isCurrency(i) ? 0x04 : 0) | (md.isDefinitelyWritable(i) ? 0x08 : 0)
          | (md.isNullable(i) == ResultSetMetaData.columnNullableUnknown ? 0x10
              : md.isNullable(i) == ResultSetMetaData.columnNullable ? 0x20 : 0)
          | (md.isReadOnly(i) ? 0x40 : 0) | (md.isSearchable(i) ? 0x80 : 0) | (md.isSigned(i) ? 0x100 : 0);
      o.str(nz(md.getCatalogName(i))).str(nz(md.getSchemaName(i))).str(nz(md.getTableName(i)))
          .str(nz(md.getColumnName(i))).str(nz(md.getColumnLabel(i))).u8(codes[i - 1]).i32(md.getPrecision(i))
          .i16(md.getScale(i)).i16(mod);
    }
    return codes;
  }

  private static String nz(String s) {
    return s == null ? "" : s;
  }

  /** Up to fetchSize rows of a forward-only cursor, and its end mark once it is exhausted. */
  private static void rows(Stmt s, int fetchSize, Wire.Out o) throws SQLException {
    int n = fetchSize > 0 ? fetchSize : 64;
    for (int i = 0; i < n; i++) {
      if (!s.rs.next()) {
        o.u8(0x32);
        closeCursor(s);
        return;
      }
      row(s, o);
    }
  }

  private static void row(Stmt s, Wire.Out o) throws SQLException {
    o.u8(0x31).i32(s.codes.length);
    for (int i = 0; i < s.codes.length; i++)
      value(o, s.codes[i], s.rs.getObject(i + 1), s.maxField);
  }

  private static void closeCursor(Stmt s) throws SQLException {
    if (s.rs != null)
      s.rs.close();
    s.rs = null;
  }

  /** OUT and INOUT values of a call, in one set right after the status. */
  private static void outValues(Stmt s, Wire.Out o) throws SQLException {
    if (!(s.st instanceof CallableStatement))
      return;
    CallableStatement cs = (CallableStatement) s.st;
    int n = 0;
    for (int c : s.outCodes)
      n += c != 0 ? 1 : 0;
    if (n == 0)
      return;
    o.u8(0x26).i32(n);
    for (int i = 0; i < s.outCodes.length; i++)
      if (s.outCodes[i] != 0)
        value(o, outCode(s.outCodes[i]), s.names[i] == null ? cs.getObject(i + 1) : cs.getObject(s.names[i]), 0);
  }

  /** BIT and TINYINT OUT values go back as SMALLINT, as the client stores them. */
  private static int outCode(int code) {
    return code == 0x03 || code == 0x0D ? 0x0A : code;
  }

  private byte[] batch(Stmt s, int code, Wire.In in, Wire.Out o) throws IOException, SQLException {
    int n;
    in.u8();
    if (code == 0x25) {
      n = in.i32();
      for (int i = 0; i < n; i++)
        s.st.addBatch(in.str());
    } else {
      int params = in.i32();
      n = in.i32();
      PreparedStatement ps = (PreparedStatement) s.st;
      String[] names = new String[params];
      for (int i = 0; i < params; i++)
        names[i] = routineName(ps, in.str());
      for (int set = 0; set < n; set++) {
        for (int i = 1; i <= params; i++)
          bind(ps, i, names[i - 1], in, true);
        ps.addBatch();
      }
    }
    closeCursor(s);
    o.u8(0);
    try {
      for (int c : s.st.executeBatch())
        o.u8(0x24).i32(c);
    } catch (BatchUpdateException e) {
      for (int c : e.getUpdateCounts())
        o.u8(0x24).i32(c);
      o.diag(true, e.getSQLState(), e.getErrorCode(), e.getMessage());
    }
    warnings(s.st, o);
    return o.toBytes();
  }

  /**
   * The called procedure's parameter that a name defined by the client stands for, as an SQL
   * identifier: a quoted name as written, any other in upper case. Null for a parameter bound by
   * position, and where HSQLDB names no parameters (a statement other than CALL).
   */
  private static String routineName(PreparedStatement ps, String name) {
    if (name.isEmpty() || !(ps instanceof CallableStatement))
      return null;
    if (name.length() > 1 && name.startsWith("\"") && name.endsWith("\""))
      return name.substring(1, name.length() - 1).replace("\"\"", "\"");
    return name.toUpperCase(Locale.ROOT);
  }

  /**
   * Reads one parameter as the client wrote it and binds it, to the routine's parameter of that
   * name when one is given, unless told not to (the value of an OUT parameter is ignored); returns
   * its type code (0 when unbound).
   */
  private static int bind(PreparedStatement ps, int i, String name, Wire.In in, boolean use)
      throws IOException, SQLException {
    int t = in.u8();
    if (t == 0x7F)
      return 0;
    boolean isNull = t == 0;
    if (isNull)
      t = in.u8();
    if (t == 0x06 || t == 0x25 || t == 0x2B)
      in.i16();
    Object v = isNull ? null : read(in, t);
    if (use && name != null)
      ((CallableStatement) ps).setObject(name, v, jdbcType(t));
    else if (use && isNull)
      ps.setNull(i, jdbcType(t));
    else if (use)
      ps.setObject(i, v, jdbcType(t));
    return t;
  }

  /** The DRCP code of a backend column or parameter type. */
  static int code(int jdbcType) {
    switch (jdbcType) {
      case Types.BIGINT: return 0x01;
      case Types.BINARY: return 0x02;
      case Types.BIT: return 0x03;
      case Types.CHAR: case Types.NCHAR: return 0x04;
      case Types.DATE: return 0x05;
      case Types.DECIMAL: return 0x06;
      case Types.DOUBLE: return 0x07;
      case Types.INTEGER: return 0x08;
      case Types.REAL: return 0x09;
      case Types.SMALLINT: case Types.TINYINT: return 0x0A;
      case Types.TIME: case Types.TIME_WITH_TIMEZONE: return 0x0B;
      case Types.TIMESTAMP: case Types.TIMESTAMP_WITH_TIMEZONE: return 0x0C;
      case Types.BLOB: return 0x0E;
      case Types.CLOB: case Types.NCLOB: return 0x10;
      case Types.BOOLEAN: return 0x20;
      case Types.FLOAT: return 0x21;
      case Types.LONGVARBINARY: return 0x23;
      case Types.LONGVARCHAR: case Types.LONGNVARCHAR: return 0x24;
      case Types.NUMERIC: return 0x25;
      case Types.VARBINARY: return 0x27;
      default: return 0x28;
    }
  }

  /** The JDBC type to bind a parameter of a DRCP code as. */
  static int jdbcType(int code) {
    switch (code) {
      case 0x01: case 0x3B: return Types.BIGINT;
      case 0x02: case 0x13: return Types.BINARY;
      case 0x03: case 0x20: return Types.BOOLEAN;
      case 0x04: return Types.CHAR;
      case 0x05: return Types.DATE;
      case 0x06: case 0x2B: case 0x33: case 0x34: return Types.DECIMAL;
      case 0x07: return Types.DOUBLE;
      case 0x08: case 0x12: case 0x3A: return Types.INTEGER;
      case 0x09: return Types.REAL;
      case 0x0A: return Types.SMALLINT;
      case 0x0B: return Types.TIME;
      case 0x0C: case 0x35: case 0x36: return Types.TIMESTAMP;
      case 0x0D: return Types.TINYINT;
      case 0x0E: return Types.BLOB;
      case 0x10: return Types.CLOB;
      case 0x21: return Types.FLOAT;
      case 0x22: case 0x23: return Types.LONGVARBINARY;
      case 0x24: return Types.LONGVARCHAR;
      case 0x25: return Types.NUMERIC;
      case 0x27: return Types.VARBINARY;
      default: return Types.VARCHAR;
    }
  }

  /** Reads one value of a DRCP code. */
  static Object read(Wire.In in, int code) throws IOException {
    switch (code) {
      case 0x01: case 0x3B: return in.i64();
      case 0x02: case 0x0E: case 0x22: case 0x23: case 0x27: return in.bytes(in.i32());
      case 0x13: return in.bytes(16);
      case 0x03: case 0x20: return in.u8() != 0;
      case 0x05: return java.sql.Date.valueOf(LocalDate.of(in.i16() & 0xFFFF, in.u8(), in.u8()));
      case 0x06: case 0x25: case 0x2B: case 0x33: case 0x34: return new BigDecimal(in.str());
      case 0x07: case 0x21: return Double.longBitsToDouble(in.i64());
      case 0x08: case 0x12: case 0x3A: return in.i32();
      case 0x09: return Float.intBitsToFloat(in.i32());
      case 0x0A: return in.i16();
      case 0x0B: return java.sql.Time.valueOf(LocalTime.of(in.u8(), in.u8(), in.u8()));
      case 0x0C: case 0x35: case 0x36:
        return java.sql.Timestamp.valueOf(LocalDateTime.of(in.i16() & 0xFFFF, in.u8(), in.u8(), in.u8(), in.u8(),
            in.u8(), in.i32()));
      case 0x0D: return (byte) in.u8();
      case 0x14: in.u8(); return in.str();
      default: return in.str();
    }
  }

  /** Writes one value as its DRCP code asks: NULL as 00 and the code, else the code and the value. */
  static void value(Wire.Out o, int code, Object v, int maxField) throws SQLException {
    if (v == null) {
      o.u8(0).u8(code);
      return;
    }
    o.u8(code);
    switch (code) {
      case 0x01: o.i64(((Number) v).longValue()); break;
      case 0x02: case 0x0E: case 0x23: case 0x27: {
        byte[] b = v instanceof Blob ? ((Blob) v).getBytes(1, (int) ((Blob) v).length()) : (byte[]) v;
        if (maxField > 0 && b.length > maxField)
          b = java.util.Arrays.copyOf(b, maxField);
        o.i32(b.length).bytes(b);
        break;
      }
      case 0x03: case 0x20: o.u8(Boolean.TRUE.equals(v) ? 1 : 0); break;
      case 0x05: {
        LocalDate d = ((java.sql.Date) v).toLocalDate();
        o.i16(d.getYear()).u8(d.getMonthValue()).u8(d.getDayOfMonth());
        break;
      }
      case 0x06: case 0x25:
        o.str((v instanceof BigDecimal ? (BigDecimal) v : new BigDecimal(v.toString())).toString());
        break;
      case 0x07: case 0x21: o.i64(Double.doubleToLongBits(((Number) v).doubleValue())); break;
      case 0x08: o.i32(((Number) v).intValue()); break;
      case 0x09: o.i32(Float.floatToIntBits(((Number) v).floatValue())); break;
      case 0x0A: o.i16(v instanceof Boolean ? ((Boolean) v ? 1 : 0) : ((Number) v).shortValue()); break;
      case 0x0B: {
        LocalTime t = v instanceof java.sql.Time ? ((java.sql.Time) v).toLocalTime() : LocalTime.parse(v.toString());
        o.u8(t.getHour()).u8(t.getMinute()).u8(t.getSecond());
        break;
      }
      case 0x0C: {
        LocalDateTime t = ((java.sql.Timestamp) v).toLocalDateTime();
        o.i16(t.getYear()).u8(t.getMonthValue()).u8(t.getDayOfMonth()).u8(t.getHour()).u8(t.getMinute())
            .u8(t.getSecond()).i32(t.getNano());
        break;
      }
      default: {
        String s = v instanceof Clob ? ((Clob) v).getSubString(1, (int) ((Clob) v).length()) : v.toString();
        if (maxField > 0 && s.length() > maxField)
          s = s.substring(0, maxField);
        o.str(s);
      }
    }
  }

  void closeAll() throws SQLException {
    for (Stmt s : handles.values())
      s.st.close();
    handles.clear();
  }
}
