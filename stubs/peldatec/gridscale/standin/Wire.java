/*
 * Stand-in for the GridScale server (test support, not part of the driver): the DRCP
 * primitives of its messages, read from a request payload and written into a reply.
 */
package peldatec.gridscale.standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/** Reader over one request payload and writer of one reply payload. */
final class Wire {

  private Wire() {
  }

  static final class In {
    private final byte[] buf;
    private int pos;

    In(byte[] buf) {
      this.buf = buf;
    }

    boolean atEnd() {
      return pos >= buf.length;
    }

    int peek() throws IOException {
      need(1);
      return buf[pos] & 0xFF;
    }

    int u8() throws IOException {
      need(1);
      return buf[pos++] & 0xFF;
    }

    short i16() throws IOException {
      return (short) ((u8() << 8) | u8());
    }

    int i32() throws IOException {
      return (u8() << 24) | (u8() << 16) | (u8() << 8) | u8();
    }

    long i64() throws IOException {
      return ((long) i32() << 32) | (i32() & 0xFFFFFFFFL);
    }

    byte[] bytes(int n) throws IOException {
      if (n < 0)
        throw new IOException("negative length");
      need(n);
      byte[] r = new byte[n];
      System.arraycopy(buf, pos, r, 0, n);
      pos += n;
      return r;
    }

    String str() throws IOException {
      int n = i32();
      if (n < 0 || n > buf.length - pos - 1)
        throw new IOException("string length " + n);
      char[] cs = new char[n];
      for (int i = 0; i < n; i++) {
        int b = u8();
        if ((b & 0x80) == 0)
          cs[i] = (char) b;
        else if ((b & 0x20) == 0)
          cs[i] = (char) (((b & 0x1F) << 6) | (u8() & 0x3F));
        else
          cs[i] = (char) (((b & 0x0F) << 12) | ((u8() & 0x3F) << 6) | (u8() & 0x3F));
      }
      if (u8() != 0xFF)
        throw new IOException("string terminator missing");
      return new String(cs);
    }

    private void need(int n) throws IOException {
      if (pos + n > buf.length)
        throw new IOException("request too short");
    }
  }

  static final class Out {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    Out u8(int v) {
      out.write(v);
      return this;
    }

    Out i16(int v) {
      return u8(v >> 8).u8(v);
    }

    Out i32(int v) {
      return u8(v >> 24).u8(v >> 16).u8(v >> 8).u8(v);
    }

    Out i64(long v) {
      return i32((int) (v >> 32)).i32((int) v);
    }

    Out bytes(byte[] b) {
      out.write(b, 0, b.length);
      return this;
    }

    Out str(String s) {
      i32(s.length());
      for (int i = 0; i < s.length(); i++) {
        char c = s.charAt(i);
        if (c <= 0x7F) {
          u8(c);
        } else if (c <= 0x7FF) {
          u8(0xC0 | (c >> 6)).u8(0x80 | (c & 0x3F));
        } else {
          u8(0xE0 | (c >> 12)).u8(0x80 | ((c >> 6) & 0x3F)).u8(0x80 | (c & 0x3F));
        }
      }
      return u8(0xFF);
    }

    /** A diagnostics record: FD error or FC warning. */
    Out diag(boolean error, String sqlState, int code, String message) {
      return u8(error ? 0xFD : 0xFC).str(sqlState == null ? "HY000" : sqlState).i32(code)
          .str(message == null ? "" : message).i32(0).i32(0);
    }

    byte[] toBytes() {
      return out.toByteArray();
    }
  }
}
