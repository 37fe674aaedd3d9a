package peldatec.gridscale.sql;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.sql.SQLException;

import peldatec.gridscale.drcp.DRCPConstants;

/** Represents the data source for a stream to bind onto a parameter or to stream to a LOB.
 */

public abstract class DRCPStreamHolder implements DRCPConstants
{

    /** Object holding a reference to the stream */
    public Object streamObj;
    /** Length in units, where a unit is a byte or character */
    public int length;
    /** Stream handling type, as defined in java.sql.Types.
     */
    public int sqlType;
    // private constructor
    private DRCPStreamHolder(Object streamObj, int length, int sqlType) {
	this.streamObj = streamObj;
	this.length = length;
	this.sqlType = sqlType;
    }
    /** Convert a ASCII stream into a single string. The string has length given by the
     * length parameter. If there are not sufficient bytes in the stream, a ShortParamStream error is
     * raised. If an IOException occurs, a StreamError error is raised.
     */
    public static String convertAsciiStream(InputStream inputStream,
					    int length)
	throws SQLException
    {
	char[] buf = new char[length];	
	int pos = 0;

	try
	{	
	    while (pos < buf.length)
	    {
		int i = inputStream.read();
		if (i < 0)
		    SQLErrors.throwSQLException("statement.shortParamStream",
						null);
		buf[pos++] = (char)(i & 0x7f);
	    }
	}
	catch(IOException e)
	{
	    SQLErrors.throwSQLException("statement.streamError", null);
	}
	
	return new String(buf);
    }
    /** Convert a binary stream into a byte array having length as defined by the 
     * length parameter. If there are more than 'length' bytes, the excess bytes are
     * ignored. If InputStream.read throws an IOException, a StreamError error is raised.
     */
    public static byte[] convertBinaryStream(InputStream inputStream,
					     int length)
	throws SQLException
    {	
	byte[] buf = new byte[length];
	int pos = 0;

	try
	{
	    while (pos < buf.length)
	    {
		int i = inputStream.read();
		if (i < 0)
		    SQLErrors.throwSQLException("statement.shortParamStream",
						null);
		buf[pos++] = (byte)(i & 0xff);
	    }
	}
	catch(IOException e)
	{
	    SQLErrors.throwSQLException("statement.streamError", null);
	}

	return buf;	
    }

    /** Convert a character stream into a string.
     */
    public static String convertCharacterStream(Reader reader, int clen)
	throws SQLException
    {
	 char[] block = new char[clen];
	 int bytesRead = 0; 

	  try
	  { 
	   while(bytesRead < block.length) { 
	      int justRead = reader.read(block, bytesRead, clen-bytesRead);
	      if(justRead < 0)
		SQLErrors.throwSQLException("statement.shortParamStream", 
										null);							    
	   	bytesRead+= justRead;
	    }
	  } 
          catch(IOException e)
	  {
 	    SQLErrors.throwSQLException("statement.streamError", null);
	  }
  
	  return new String(block);
    }

    /** Convert a Unicode stream into a 16-bit string.
     */

    public static String convertUnicodeStream(InputStream inputStream,
					      int streamLen)
	throws SQLException
    {
	char[] buf = new char[streamLen / 2];
	int pos = 0;

	try
	{
	    while (streamLen > 0)
	    {
		int i = inputStream.read();
		if (i < 0)
		    SQLErrors.throwSQLException("statement.shortParamStream",
						null);
		int j = inputStream.read();
		if (j < 0)
		    SQLErrors.throwSQLException("statement.shortParamStream",
						null);
		buf[pos++] = (char)(((i & 0xff) << 8) | (j & 0xff));
		streamLen -= 2;
	    }
	}
	catch(IOException e)
	{
	    SQLErrors.throwSQLException("statement.streamError", null);
	}

	return new String(buf);
    }
}
