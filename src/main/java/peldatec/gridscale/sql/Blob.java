/*
 * Holds a JDBC blob in memory as a byte array, built from raw bytes or from a hex string.
 * Positions are 1-based. Every write goes through setBytes, which replaces the array with a copy
 * grown as needed; the stream from setBinaryStream calls setBytes with a moving position.
 */
package peldatec.gridscale.sql;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;

public class Blob implements java.sql.Blob
{
    private byte[] contents;

    public Blob(byte[] contents)
    {
	this.contents = contents;
    }

    /**
     * Each pair of hex digits becomes one byte, so "0aff" gives {0x0a, (byte)0xff}; an odd length
     * or a bad pair raises HY010.
     */
    public Blob(String hexRep) throws SQLException
    {
	if ((hexRep.length() % 2) != 0)
	    SQLErrors.throwSQLException("statement.unconvObjectType", "HY010");

	contents = new byte[hexRep.length() / 2];

	for (int c = 0; c < hexRep.length(); c += 2)
	{
	    try
	    {
		contents[c / 2] =
		    (byte)(Integer.parseInt(hexRep.substring(c, c + 2), 16)
			   & 0xff);
	    }
	    catch(NumberFormatException e)
	    {
		contents = null;

		SQLErrors.throwSQLException("statement.unconvObjectType",
					    "HY010");
	    }
	}
    }

    public InputStream getBinaryStream() throws SQLException
    {
	return new ByteArrayInputStream(contents);
    }

    /**
     * position is 1-based and may point just past the end, and length is clipped: with 10 bytes,
     * position 8 and length 5 return 3 bytes, while position 11 returns none.
     */
    public byte[] getBytes(long position, int length) throws SQLException
    {
	int off = ((int)position) - 1;

	if (off < 0 || off > contents.length || length < 0)
	    SQLErrors.throwSQLException("resultset.invalidOffsetPosition");

	if (length > contents.length - off)
	    length = contents.length - off;

	byte[] ret = new byte[length];

	System.arraycopy(contents, off, ret, 0, length);

	return ret;
    }

    /**
     * Returns the internal array itself; a later setBytes or truncate swaps in a new array, which
     * the returned one does not follow.
     */
    public byte[] getRawContents()
    {
	return contents;
    }

    public long length() throws SQLException
    {
	return contents.length;
    }

    public long position(byte[] match, long fromHere) throws SQLException
    {
	if (match == null)
	    SQLErrors.throwSQLException("resultset.nullSearchPattern");

	// Plain scan from the 1-based start. With contents {1,2,3,2,3}, match {2,3} and start 3, the
	// first hit is at index 3 and is returned as 4; -1 means no match.
	for (int c = ((int)fromHere) - 1; c <= contents.length - match.length;
	     ++c)
	{
	    int j = 0;

	    while (j < match.length && (contents[c + j] == match[j]))
		++j;

	    if (j >= match.length)
		return c + 1;
	}

	return -1;
    }

    public long position(java.sql.Blob match, long from) throws SQLException
    {
	if (match == null)
	    SQLErrors.throwSQLException("resultset.nullSearchPattern");

	// Reads the other blob's contents field, so match must be this class.
	return position(((Blob)match).contents, from);
    }

    public OutputStream setBinaryStream(long position) throws SQLException
    {
	return new BlobOutputStream(this, this, position);
    }

    /**
     * Each write stores bytes at the current position through setBytes, then moves the position on
     * by the count returned.
     */
    private static class BlobOutputStream extends OutputStream
    {
	private final Blob owner;
	private long position;
	private Blob target;

	private BlobOutputStream(Blob owner, Blob target, long position)
	{
	    this.owner = owner;
	    this.target = target;
	    this.position = position;
	}

	public void write(int b) throws java.io.IOException
	{
	    byte[] buffer = new byte[1];
	    buffer[0] = (byte)(b & 0xff);
	    write(buffer, 0, 1);
	}

	public void write(byte[] b, int off, int len) throws java.io.IOException
	{
	    try
	    {
		int res = target.setBytes(position, b, off, len);
		position += res;
	    }
	    catch(SQLException e)
	    {
		throw new IOException(e.getMessage());
	    }
	}
    }

    public int setBytes(long position, byte[] bytes) throws SQLException
    {
	return setBytes(position, bytes, 0, bytes.length);
    }

    public int setBytes(long position, byte[] bytes, int off, int len)
	throws SQLException
    {
	// A position of length+1 is allowed and appends. With 4 bytes, position 3 and 5 bytes to
	// write, the array becomes 7 long and every byte from index 2 on is overwritten.
	if (position <= 0 || position > contents.length + 1
	    || off < 0 || len < 0 || (off + len) > bytes.length)
	    SQLErrors.throwSQLException("resultset.invalidSetDataPosition");

	// position is guaranteed to be positive
	// off and len are guaranteed within bounds
	position--;
	int newLen = contents.length;

	if (position + len > contents.length)
	    newLen = (int)position + len;

	byte[] newContents = new byte[newLen];
	System.arraycopy(contents, 0, newContents, 0, contents.length);
	contents = newContents;

	System.arraycopy(bytes, off, contents, (int)position, len);

	return len;
    }

    public void truncate(long len) throws SQLException
    {
	if (len < 0 || len > contents.length)
	    SQLErrors.throwSQLException("resultset.invalidTruncateLength");

	byte[] newContents = new byte[(int)len];

	System.arraycopy(contents, 0, newContents, 0, (int)len);
	contents = newContents;
    }

  /* JDBC 4.x members that this driver does not offer. */

  public void free() throws SQLException {
    throw SQLErrors.notSupported();
  }

  public java.io.InputStream getBinaryStream(long arg0, long arg1) throws SQLException {
    throw SQLErrors.notSupported();
  }
}
