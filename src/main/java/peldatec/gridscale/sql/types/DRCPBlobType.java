/*
 * Maps a BLOB column to java.sql.Blob, exchanged as an int byte count followed by the bytes.
 * readData wraps the received bytes in the local Blob class. writeData sends either that class's
 * raw contents or the bytes fetched from any other java.sql.Blob. The getters read the whole blob
 * back as bytes, a stream or an uppercase hex string.
 */
package peldatec.gridscale.sql.types;

import java.io.InputStream;
import java.sql.SQLException;
import java.sql.Types;

import peldatec.gridscale.drcp.DRCPRequest;
import peldatec.gridscale.sql.Blob;
import peldatec.gridscale.sql.DRCPType;
import peldatec.gridscale.sql.SQLErrors;
import peldatec.gridscale.sql.Warnable;

public class DRCPBlobType extends DRCPType
{
  public String getClassName() 
  {
    return "java.sql.Blob";
  }

  public int getDRCPType() 
  {
    return DRCP_SQL_TYPE_BLOB;
  }

  public int getSQLType() 
  {
    return Types.BLOB;
  }

  public String getTypeName() 
  {
    return "BLOB";
  }

  public Object readData(DRCPRequest req)
    throws SQLException
  {
    byte [] ba = new byte[req.readInt()];
    req.readByteArray(ba);
    return new Blob(ba);
  }
  
  public void writeData(DRCPRequest req, Object data, int byteLength, int charLength)
    throws SQLException
  {
    if (data instanceof Blob)
      {
	/* write the byte count first, then the raw contents */
	Blob blob = (Blob) data;
	int len = (int) blob.length();
	req.write(len);
	req.write(blob.getRawContents(), 0, len);
      }
    else if (data instanceof java.sql.Blob)
      {
	int len = (int) (((java.sql.Blob) data).length());
	// An empty blob is sent as count 0 with no bytes, which readData turns back into an empty
	// Blob.
	if (len <= 0)
	  req.write(0);
	else
	  {
	    // JDBC blob positions start at 1, so this fetches the whole blob; a null result is sent as
	    // count 0.
	    byte[] bytes = ((java.sql.Blob) data).getBytes(1L, len);
	    if (bytes == null)
	      req.write(0);
	    else {
	      req.write(bytes.length);
	      req.write(bytes, 0, bytes.length);
	    }
	  }
      }
  }

  public InputStream getBinaryStream(Warnable warn, Object data)
    throws SQLException
  {
    return ((java.sql.Blob) data).getBinaryStream();
  }

  public byte[] getBytes(Warnable warn, Object data)
    throws SQLException
  {
    java.sql.Blob blob = ((java.sql.Blob) data);
    return blob.getBytes(1, (int) blob.length());
  }

  public String getString(Warnable warn, Object data)
    throws SQLException
  {
    java.sql.Blob blob = ((java.sql.Blob) data);
    byte[] chars = blob.getBytes(1, (int) blob.length());
    StringBuffer hexBuffer = new StringBuffer(chars.length * 2);
    for (int i = 0; i < chars.length; i++) {
      // Each byte becomes two uppercase hex digits, so 0x0A is padded to "0A" and -1 becomes "FF".
      String s = Integer.toHexString(chars[i] & 0xFF).toUpperCase();
      if (s.length() == 1) {
	hexBuffer.append('0');
      }
      hexBuffer.append(s);
    }
    return hexBuffer.toString();
  }

  public Object convertObject(Warnable warn, Object data)
    throws SQLException
  {
    // Any java.sql.Blob, local or not, passes through unchanged, while a byte array or String is
    // wrapped in a new local Blob.
    if (data instanceof java.sql.Blob)
      return data;
    else if (data instanceof byte[])
      return new Blob((byte[]) data);
    else if (data instanceof String)
      return new Blob((String) data);
    SQLErrors.throwSQLException ("statement.unconvObjectType", data.getClass() + " -> " + "Blob", "HY010");
    return null;
  }
}
