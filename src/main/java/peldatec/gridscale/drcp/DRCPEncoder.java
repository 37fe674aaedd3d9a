/*
 * Holds the cryptographic state of one link. The server's RSA key is loaded first so the client's
 * pre-master secret can be wrapped during the handshake. initEncoder then turns that secret and
 * both randoms into a key block and builds an HMAC-SHA1 and an AES-CBC engine for each direction.
 * After that, each frame goes through encryptPacket or decryptPacket, which bind a per-direction
 * sequence counter into the MAC and keep the CBC chain running across frames, so both peers must
 * handle frames in the same order. Failures surface as DRCPException carrying the
 * connection-failure state 08006.
 */
package peldatec.gridscale.drcp;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Frame cryptography of a DRCP connection: the RSA transport of the pre-master secret during the
 * handshake, the key derivation (TLS 1.2 PRF with HMAC-SHA256) and the per-direction
 * HMAC-SHA1 / AES-128-CBC protection of encrypted frames.
 */
public class DRCPEncoder
{
    /**
     * Length of an HMAC-SHA1 tag, which sits right after the payload in each protected frame.
     */
    private static final int MAC_LEN = 20;

    private PublicKey publicKey;
    private Cipher cipherOut;
    private Cipher cipherIn;
    private Mac macOut;
    private Mac macIn;
    /**
     * Per-direction frame counters. initEncoder resets them to 0, each frame advances one, and
     * they are fed into the MAC.
     */
    private long seqOut;
    private long seqIn;

    public DRCPEncoder()
    {
    }

    /**
     * Sets the server's RSA public key (unsigned big-endian exponent and modulus).
     */
    public void initPublicKey(byte[] exponent, byte[] modulus) throws DRCPException
    {
        // Both arrays are read as unsigned, so a leading byte of 0x80 or more does not turn the
        // modulus or exponent negative.
        try {
            publicKey = KeyFactory.getInstance("RSA").generatePublic(
                    new RSAPublicKeySpec(new BigInteger(1, modulus), new BigInteger(1, exponent)));
        } catch (GeneralSecurityException e) {
            throw failure(e.toString());
        }
    }

    /**
     * Encrypts the pre-master secret with the server's public key.
     */
    public byte[] pkEncrypt(byte[] secret) throws DRCPException
    {
        try {
            // PKCS#1 v1.5 padding limits the secret to the modulus length in bytes minus 11, and
            // longer input makes doFinal fail. RuntimeException is caught too, so the caller
            // always gets a DRCPException.
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.ENCRYPT_MODE, publicKey);
            return rsa.doFinal(secret);
        } catch (GeneralSecurityException | RuntimeException e) {
            throw failure(e.toString());
        }
    }

    /**
     * Derives the master secret and the key block, and sets up both directions.
     */
    public void initEncoder(byte[] preMaster, int keyStreamLen, byte[] clientRandom, byte[] serverRandom)
        throws DRCPException
    {
        // The six key slices below need 104 bytes. A longer block is accepted and its tail goes
        // unused.
        if (keyStreamLen < 104) {
            throw failure("Key block too short");
        }
        try {
            // The master secret takes the randoms client-first and the key expansion takes them
            // server-first. Both peers must use the same orders or the keys will not match.
            byte[] master = prf(preMaster, "master secret", concat(clientRandom, serverRandom), 48);
            byte[] keys = prf(master, "key expansion", concat(serverRandom, clientRandom), keyStreamLen);
            // Key block layout: bytes 0-19 are the outgoing MAC key and 20-39 the incoming one.
            // Bytes 40-55 and 56-71 are the outgoing and incoming AES keys, and 72-87 and 88-103
            // are their IVs.
            macOut = Mac.getInstance("HmacSHA1");
            macOut.init(new SecretKeySpec(keys, 0, 20, "HmacSHA1"));
            macIn = Mac.getInstance("HmacSHA1");
            macIn.init(new SecretKeySpec(keys, 20, 20, "HmacSHA1"));
            // The ciphers are only ever fed through update and never finished, so the last
            // ciphertext block of one frame serves as the IV of the next frame in that direction.
            cipherOut = Cipher.getInstance("AES/CBC/NoPadding");
            cipherOut.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keys, 40, 16, "AES"),
                    new IvParameterSpec(keys, 72, 16));
            cipherIn = Cipher.getInstance("AES/CBC/NoPadding");
            cipherIn.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keys, 56, 16, "AES"),
                    new IvParameterSpec(keys, 88, 16));
            seqOut = 0;
            seqIn = 0;
        } catch (GeneralSecurityException e) {
            throw failure(e.toString());
        }
    }

    /**
     * Appends the MAC of buf[0..len), pads with zeros to padLen and encrypts buf[0..padLen) in place.
     */
    public void encryptPacket(byte[] buf, int len, int padLen) throws DRCPException
    {
        // Before initEncoder there is no cipher, and this reports the same text as a failed MAC
        // check.
        if (cipherOut == null) {
            throw failure("MAC check failed");
        }
        try {
            // The tag binds the current count, and the counter moves on even if the encryption
            // below fails. padLen must be at least len + 20 so the whole tag falls inside the
            // encrypted range.
            byte[] tag = mac(macOut, seqOut++, buf, len);
            System.arraycopy(tag, 0, buf, len, MAC_LEN);
            for (int i = len + MAC_LEN; i < padLen; i++) {
                buf[i] = 0;
            }
            // Encrypts in place. padLen needs to be a multiple of 16, because update only emits
            // whole blocks and would carry a remainder into the next frame.
            cipherOut.update(buf, 0, padLen, buf, 0);
        } catch (GeneralSecurityException e) {
            throw failure(e.toString());
        }
    }

    /**
     * Decrypts buf[0..padLen) in place and checks the MAC and the padding of the plaintext buf[0..len).
     */
    public void decryptPacket(byte[] buf, int len, int padLen) throws DRCPException
    {
        if (cipherIn == null) {
            throw failure("MAC check failed");
        }
        try {
            // The MAC covers the plaintext, so decryption has to come first.
            cipherIn.update(buf, 0, padLen, buf, 0);
        } catch (GeneralSecurityException e) {
            throw failure(e.toString());
        }
        // For the third frame received, seqIn is 2 here and becomes 3, whether the check passes or
        // not.
        byte[] tag = mac(macIn, seqIn++, buf, len);
        byte[] sent = new byte[MAC_LEN];
        System.arraycopy(buf, len, sent, 0, MAC_LEN);
        int pad = 0;
        for (int i = len + MAC_LEN; i < padLen; i++) {
            pad |= buf[i];
        }
        // The non-short-circuit | evaluates both checks every time. MessageDigest.isEqual does not
        // stop at the first differing byte, and both failures share one message, so the caller
        // cannot tell which check failed.
        if (!MessageDigest.isEqual(tag, sent) | pad != 0) {
            throw failure("MAC check failed");
        }
    }

    /**
     * The MAC input is the 8-byte big-endian sequence number, then a 2-byte big-endian length,
     * then the payload. With seq 1 and len 300 that is 00 00 00 00 00 00 00 01, 01 2C, then 300
     * bytes. Only the low 16 bits of len enter, and doFinal resets m for the next frame.
     */
    private static byte[] mac(Mac m, long seq, byte[] buf, int len)
    {
        for (int i = 56; i >= 0; i -= 8) {
            m.update((byte) (seq >> i));
        }
        m.update((byte) (len >> 8));
        m.update((byte) len);
        m.update(buf, 0, len);
        return m.doFinal();
    }

    /**
     * TLS 1.2 PRF: P_SHA256(secret, label || seed), cut to n bytes.
     */
    private static byte[] prf(byte[] secret, String label, byte[] seed, int n) throws GeneralSecurityException
    {
        Mac h = Mac.getInstance("HmacSHA256");
        h.init(new SecretKeySpec(secret, "HmacSHA256"));
        byte[] fullSeed = concat(label.getBytes(java.nio.charset.StandardCharsets.US_ASCII), seed);
        byte[] out = new byte[n];
        // A starts as label || seed. Each pass computes A = HMAC(A) and emits HMAC(A || label ||
        // seed), 32 bytes at a time. For n = 104 that is four blocks with the last cut to 8 bytes;
        // for n = 48 it is two blocks with the second cut to 16.
        byte[] a = fullSeed;
        for (int off = 0; off < n; ) {
            a = h.doFinal(a);
            // The first doFinal already reset h, so update plus doFinal(fullSeed) hashes A and the
            // seed as one message.
            h.update(a);
            byte[] block = h.doFinal(fullSeed);
            int k = Math.min(block.length, n - off);
            System.arraycopy(block, 0, out, off, k);
            off += k;
        }
        return out;
    }

    private static byte[] concat(byte[] a, byte[] b)
    {
        byte[] r = new byte[a.length + b.length];
        System.arraycopy(a, 0, r, 0, a.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    /**
     * 08006 is the SQL connection-failure state. Connection.linkFailed reacts to it by closing the
     * session.
     */
    private static DRCPException failure(String detail)
    {
        return new DRCPException(DRCPException.getMessage("protocol.failure") + detail + ")", "08006");
    }
}
