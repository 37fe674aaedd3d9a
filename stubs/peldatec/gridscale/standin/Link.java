/*
 * Stand-in for the GridScale server (test support, not part of the driver): one client's TCP
 * link, with the DRCP handshake, the frames and their encryption as the server side sees them.
 */
package peldatec.gridscale.standin;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class Link {

  /** A request: its payload, session id, correlator and whether it came encrypted. */
  static final class Message {
    final byte[] payload;
    final int session;
    final int correlator;
    final boolean encrypted;

    Message(byte[] payload, int session, int correlator, boolean encrypted) {
      this.payload = payload;
      this.session = session;
      this.correlator = correlator;
      this.encrypted = encrypted;
    }
  }

  private static final SecureRandom RANDOM = new SecureRandom();

  private final Socket socket;
  private final DataInputStream in;
  private final OutputStream out;
  private final int method;
  private Cipher cipherIn, cipherOut;
  private Mac macIn, macOut;
  private long seqIn, seqOut;

  Link(Socket socket, int method) throws IOException {
    this.socket = socket;
    this.in = new DataInputStream(socket.getInputStream());
    this.out = socket.getOutputStream();
    this.method = method;
  }

  /** Server side of the handshake: C1, then S1, [S3], S4, then [C2] and C3. */
  void handshake(KeyPair rsa) throws IOException, GeneralSecurityException {
    Message c1 = read();
    byte[] p = c1.payload;
    if (p.length != 40 || (p[0] & 0xFF) != 0xF0 || !"clnt".equals(new String(p, 1, 4, StandardCharsets.US_ASCII))
        || (p[5] & 0xF0) != 0x50)
      throw fail("Invalid client hello");
    byte[] clientRandom = new byte[32];
    System.arraycopy(p, 8, clientRandom, 0, 32);
    byte[] serverRandom = new byte[32];
    RANDOM.nextBytes(serverRandom);
    write(new Wire.Out().u8(0xF4).bytes("srvr".getBytes(StandardCharsets.US_ASCII)).u8(0x50).u8(0).u8(method)
        .bytes(serverRandom).toBytes(), 0, 0, false);
    if (method != 0) {
      RSAPublicKey pub = (RSAPublicKey) rsa.getPublic();
      byte[] mod = unsigned(pub.getModulus());
      byte[] exp = unsigned(pub.getPublicExponent());
      write(new Wire.Out().u8(0xF6).u8(2).i16(mod.length).bytes(mod).i16(exp.length).bytes(exp).toBytes(), 0, 0,
          false);
    }
    write(new byte[] { (byte) 0xF7 }, 0, 0, false);
    byte[] preMaster = null;
    if (method != 0) {
      byte[] c2 = read().payload;
      if ((c2[0] & 0xFF) != 0xF2)
        throw fail("Missing client key");
      int k = (((RSAPublicKey) rsa.getPublic()).getModulus().bitLength() + 7) / 8;
      byte[] padded = new byte[k];
      int n = Math.min(k, c2.length - 1);
      System.arraycopy(c2, c2.length - n, padded, k - n, n);
      try {
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        c.init(Cipher.DECRYPT_MODE, rsa.getPrivate());
        preMaster = c.doFinal(padded);
      } catch (GeneralSecurityException e) {
        preMaster = null;
      }
      if (preMaster == null || preMaster.length != 48) {
        preMaster = new byte[48];
        RANDOM.nextBytes(preMaster);
      }
    }
    if ((read().payload[0] & 0xFF) != 0xF3)
      throw fail("Missing client finished");
    if (method != 0)
      initKeys(preMaster, clientRandom, serverRandom);
  }

  private static byte[] unsigned(BigInteger v) {
    byte[] b = v.toByteArray();
    if (b[0] != 0)
      return b;
    byte[] r = new byte[b.length - 1];
    System.arraycopy(b, 1, r, 0, r.length);
    return r;
  }

  private void initKeys(byte[] pms, byte[] cr, byte[] sr) throws GeneralSecurityException {
    byte[] master = prf(pms, "master secret", concat(cr, sr), 48);
    byte[] keys = prf(master, "key expansion", concat(sr, cr), 128);
    macIn = Mac.getInstance("HmacSHA1");
    macIn.init(new SecretKeySpec(keys, 0, 20, "HmacSHA1"));
    macOut = Mac.getInstance("HmacSHA1");
    macOut.init(new SecretKeySpec(keys, 20, 20, "HmacSHA1"));
    cipherIn = Cipher.getInstance("AES/CBC/NoPadding");
    cipherIn.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keys, 40, 16, "AES"), new IvParameterSpec(keys, 72, 16));
    cipherOut = Cipher.getInstance("AES/CBC/NoPadding");
    cipherOut.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keys, 56, 16, "AES"), new IvParameterSpec(keys, 88, 16));
  }

  private static byte[] prf(byte[] secret, String label, byte[] seed, int n) throws GeneralSecurityException {
    Mac h = Mac.getInstance("HmacSHA256");
    h.init(new SecretKeySpec(secret, "HmacSHA256"));
    byte[] s = concat(label.getBytes(StandardCharsets.US_ASCII), seed);
    ByteArrayOutputStream r = new ByteArrayOutputStream();
    byte[] a = s;
    while (r.size() < n) {
      a = h.doFinal(a);
      h.update(a);
      r.write(h.doFinal(s), 0, 32);
    }
    byte[] out = new byte[n];
    System.arraycopy(r.toByteArray(), 0, out, 0, n);
    return out;
  }

  private static byte[] concat(byte[] a, byte[] b) {
    byte[] r = new byte[a.length + b.length];
    System.arraycopy(a, 0, r, 0, a.length);
    System.arraycopy(b, 0, r, a.length, b.length);
    return r;
  }

  private static byte[] tag(Mac m, long seq, byte[] buf, int len) {
    m.update(new Wire.Out().i64(seq).i16(len).toBytes());
    m.update(buf, 0, len);
    return m.doFinal();
  }

  /** Reads one message, joining continuation frames; null when the client has gone or sent 0xFFFF. */
  Message read() throws IOException {
    ByteArrayOutputStream body = new ByteArrayOutputStream();
    while (true) {
      byte[] h = new byte[9];
      try {
        in.readFully(h);
      } catch (java.io.EOFException e) {
        return null;
      }
      int len = ((h[0] & 0xFF) << 8) | (h[1] & 0xFF);
      int session = ((h[2] & 0xFF) << 8) | (h[3] & 0xFF);
      int mode = h[4] & 0xFF;
      int corr = ((h[5] & 0x7F) << 24) | ((h[6] & 0xFF) << 16) | ((h[7] & 0xFF) << 8) | (h[8] & 0xFF);
      boolean enc = (mode & 1) != 0;
      byte[] buf = new byte[enc ? (len + 35) & 0x1FFF0 : len];
      in.readFully(buf);
      if (enc)
        decrypt(buf, len);
      if (session == 0xFFFF)
        return null;
      body.write(buf, 0, len);
      if ((mode & 2) == 0)
        return new Message(body.toByteArray(), session, corr, enc);
    }
  }

  private void decrypt(byte[] buf, int len) throws IOException {
    if (cipherIn == null)
      throw fail("MAC check failed");
    try {
      cipherIn.update(buf, 0, buf.length, buf, 0);
    } catch (GeneralSecurityException e) {
      throw new IOException(e);
    }
    byte[] want = tag(macIn, seqIn++, buf, len);
    byte[] got = new byte[20];
    System.arraycopy(buf, len, got, 0, 20);
    int pad = 0;
    for (int i = len + 20; i < buf.length; i++)
      pad |= buf[i];
    if (!MessageDigest.isEqual(want, got) || pad != 0)
      throw fail("MAC check failed");
  }

  /** Whether the reply to this request goes encrypted: always under method 2, as the request under 1. */
  boolean encrypts(Message request) {
    return method == 2 || (method == 1 && request.encrypted);
  }

  /** Writes a message in frames of at most 65535 bytes. */
  synchronized void write(byte[] payload, int session, int correlator, boolean enc) throws IOException {
    int off = 0;
    do {
      int len = Math.min(65535, payload.length - off);
      boolean more = off + len < payload.length;
      int padLen = enc ? (len + 35) & 0x1FFF0 : len;
      byte[] buf = new byte[padLen];
      System.arraycopy(payload, off, buf, 0, len);
      if (enc) {
        System.arraycopy(tag(macOut, seqOut++, buf, len), 0, buf, len, 20);
        try {
          cipherOut.update(buf, 0, padLen, buf, 0);
        } catch (GeneralSecurityException e) {
          throw new IOException(e);
        }
      }
      out.write(new Wire.Out().i16(len).i16(session).u8((enc ? 1 : 0) | (more ? 2 : 0)).i32(correlator & 0x7FFFFFFF)
          .toBytes());
      out.write(buf);
      off += len;
    } while (off < payload.length);
    out.flush();
  }

  /** Sends a fatal error on session 0xFFFF and closes. */
  void fatal(String text) {
    try {
      write(new Wire.Out().str(text).toBytes(), 0xFFFF, 0, false);
    } catch (IOException e) {
      // the link is gone already
    }
    close();
  }

  void close() {
    try {
      socket.close();
    } catch (IOException e) {
      // nothing left to do
    }
  }

  private static IOException fail(String why) {
    return new IOException(why);
  }
}
