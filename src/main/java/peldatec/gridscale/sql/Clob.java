/*
 * Holds a JDBC clob in memory as a char array, with 1-based positions. Reads come back as a
 * String, a Reader or US-ASCII bytes. Writes go through setString, which copies into a new array
 * grown as needed, either directly or through the ASCII output stream, which turns each byte into
 * a char.
 */
package peldatec.gridscale.sql;

import java.io.ByteArrayInputStream;
import java.io.CharArrayReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.sql.SQLException;

public class Clob implements java.sql.Clob
{
    private char[] contents;

    public Clob(char[] contents)
    {
	this.contents = contents;
    }

    public InputStream getAsciiStream() throws SQLException
    {
	// Encoding to US-ASCII replaces each char outside that set with the charset's replacement
	// byte.
	String asciiContents = new String(contents);

	try
	{
	    byte[] ret = asciiContents.getBytes("US-ASCII");

	    return new ByteArrayInputStream(ret);
	}
	catch(UnsupportedEncodingException e)
	{
	    SQLErrors.throwSQLException("resultset.notConvertable", e.toString(),
					null);
	}

	return null;
    }

    public Reader getCharacterStream() throws SQLException
    {
	return new CharArrayReader(contents);
    }

    public String getSubString(long position, int length) throws SQLException
    {
	// Same rules as the blob's getBytes: with 10 chars, position 8 and length 5 give a 3-char
	// string.
	int off = ((int)position) - 1;

	if (off < 0 || off > contents.length || length < 0)
	    SQLErrors.throwSQLException("resultset.invalidOffsetPosition");

	if (length > contents.length - off)
	    length = contents.length - off;

	return new String(contents, off, length);
    }

    public char[] getRawContents()
    {
	return contents;
    }

    public long length() throws SQLException
    {
	return contents.length;
    }

    public long position(String match, long fromHere) throws SQLException
    {
	// String.indexOf treats a negative start as 0, so a fromHere of 0 searches from the start. The
	// 0-based result is shifted to 1-based, and -1 passes through unchanged.
	int ret = new String(contents).indexOf(match, ((int)fromHere) - 1);

	if (ret < 0)
	    return ret;

	return ret + 1;
    }

    public long position(java.sql.Clob match, long from) throws SQLException
    {
	if (match == null)
	    SQLErrors.throwSQLException("resultset.nullSearchPattern");

	// Reads the other clob's contents field, so match must be this class.
	return position(new String(((Clob)match).contents), from);
    }

    public OutputStream setAsciiStream(long position) throws SQLException
    {
	return new ClobOutputStream(this, this, position);
    }

    private static class ClobOutputStream extends OutputStream
    {
	private final Clob owner;
	private long position;
	private Clob target;

	private ClobOutputStream(Clob owner, Clob target, long position)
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
		// Each byte keeps only its low 7 bits, so 0xC1 becomes 'A'. The whole array is converted,
		// and off and len then pick the range inside setString.
		char[] buffer = new char[b.length];
		for (int c = 0; c < b.length; ++c)
		    buffer[c] = (char)(b[c] & 0x7f);

		int res = target.setString(position, new String(buffer),
					   off, len);
		position += res;
	    }
	    catch(SQLException e)
	    {
		throw new IOException(e.getMessage());
	    }
	}
    }

    public Writer setCharacterStream(long position)
	throws java.sql.SQLException
    {
	return null;
    }

    /**
     * Stores chars through setString at a moving position; flush and close do nothing because each
     * write lands in the array at once.
     */
    private static class ClobWriter extends java.io.Writer
    {
	private final Clob owner;
	private long position;
	private Clob target;

	private ClobWriter(Clob owner, Clob target, long position)
	{
	    this.owner = owner;
	    this.target = target;
	    this.position = position;
	}

	public void write(int c) throws java.io.IOException
	{
	    char[] buffer = new char[1];
	    buffer[0] = (char)(c & 0xffff);
	    write(buffer, 0, 1);
	}

	public void write(char[] cbuf, int off, int len)
	    throws java.io.IOException
	{
	    try
	    {
		int res = target.setString(position, new String(cbuf),
					   off, len);
		position += res;
	    }
	    catch(SQLException e)
	    {
		throw new IOException(e.getMessage());
	    }
	}

	public void flush() { }

	public void close() { }
    }

    public int setString(long position, String str) throws SQLException
    {
	return setString(position, str, 0, str.length());
    }

    public int setString(long position, String str, int off, int len)
	throws SQLException
    {
	// Position may be length+1 to append. With 4 chars, position 3 and a 5-char run, the array
	// grows to 7 and everything from index 2 on is replaced.
	if (position <= 0 || position > contents.length + 1
	    || off < 0 || len < 0 || (off + len) > str.length())
	    SQLErrors.throwSQLException("resultset.invalidSetDataPosition");

	// position is guaranteed to be positive
	// off and len are guaranteed within bounds
	position--;
	int newLen = contents.length;

	if (position + len > contents.length)
	    newLen = (int)position + len;

	// A new array is made on every call, even when nothing grows, so an array handed out by
	// getRawContents keeps the old contents.
	char[] newContents = new char[newLen];
	System.arraycopy(contents, 0, newContents, 0, contents.length);
	contents = newContents;

	str.getChars(off, off + len, contents, (int)position);

	return len;
    }

    public void truncate(long len) throws SQLException
    {
	if (len < 0 || len > contents.length)
	    SQLErrors.throwSQLException("resultset.invalidTruncateLength");

	char[] newContents = new char[(int)len];

	System.arraycopy(contents, 0, newContents, 0, (int)len);
	contents = newContents;
    }

  /* JDBC 4.x members that this driver does not offer. */

  public void free() throws SQLException {
    throw SQLErrors.notSupported();
  }

  public java.io.Reader getCharacterStream(long arg0, long arg1) throws SQLException {
    throw SQLErrors.notSupported();
  }
}
