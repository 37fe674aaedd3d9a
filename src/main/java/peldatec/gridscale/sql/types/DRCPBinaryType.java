/*
 * Carries raw bytes using a length-prefixed layout: an int count followed by that many bytes, so
 * the reader knows how large an array to fill. The getters hand back the byte array itself, a
 * stream over it, or an uppercase hex string. convertObject accepts a byte array or a hex string
 * and produces the byte array that writeData sends.
 */
package peldatec.gridscale.sql.types;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.sql.SQLException;
import java.sql.Types;

import peldatec.gridscale.drcp.DRCPRequest;
import peldatec.gridscale.sql.DRCPType;
import peldatec.gridscale.sql.SQLErrors;
import peldatec.gridscale.sql.Warnable;

public class DRCPBinaryType extends DRCPType
{
  public String getClassName() 
  {
    return "byte[]";
  }

  public int getDRCPType() 
  {
    return DRCP_SQL_TYPE_BINARY;
  }

  public int getSQLType() 
  {
    return Types.BINARY;
  }

  public String getTypeName() 
  {
    return "BINARY";
  }

  public Object readData(DRCPRequest req)
    throws SQLException
  {
    byte [] ba = new byte[req.readInt()];
    req.readByteArray(ba);
    return ba;
  }

  public void writeData(DRCPRequest req, Object data, int byteLength, int charLength)
    throws SQLException
  {
    // Only a byte array is written; any other value sends neither a count nor bytes.
    if (data instanceof byte[])
      {
	req.write(((byte[]) data).length);
	req.write((byte[]) data);
      }
  }
  
  public InputStream getBinaryStream(Warnable warn, Object data)
    throws SQLException
  {
    return new ByteArrayInputStream((byte[]) data);
  }

  public byte[] getBytes(Warnable warn, Object data)
    throws SQLException
  {
    return (byte[]) data;
  }

  public String getString(Warnable warn, Object data)
    throws SQLException
  {
    byte[] ba = (byte[]) data;
    char[] chardata = new char[ba.length * 2];
    int c = 0;
    for (int i = 0; i < ba.length; i++) {
      // Masking with 0xFF stops sign extension, so byte -1 becomes "FF" rather than "FFFFFFFF". A
      // single digit, such as "A" for 10, is padded to "0A".
      String s = Integer.toHexString(ba[i] & 0xFF).toUpperCase();
      if (s.length() == 1) {
	chardata[c++] = '0';
	chardata[c++] = s.charAt(0);
      }
      else {
	chardata[c++] = s.charAt(0);
	chardata[c++] = s.charAt(1);
      }
    }
    return new String(chardata);
  }

  public Object convertObject(Warnable warn, Object data)
    throws SQLException
  {
    if (data instanceof byte[])
      return data;
    else if (data instanceof String) {
      String s = (String) data;
      // Each byte needs two hex digits, so "ABC" is refused while "1f" gives one byte.
      if (s.length() % 2 != 0)
	SQLErrors.throwSQLException ("statement.unconvObjectType", "not even hexidecimal", "HY010");
      byte[] ba = new byte [s.length() / 2];
      // Character.digit returns -1 for a non-hex character, which is rejected.
      for (int i = 0, c = 0; i < s.length(); i += 2) {
	int high = Character.digit(s.charAt(i), 16), low = Character.digit(s.charAt(i + 1), 16);
	if (high < 0 || low < 0)
	  SQLErrors.throwSQLException ("statement.unconvObjectType", "not hexidecimal", "HY010");
	// For "1f", high is 1 and low is 15, giving (1 << 4) | 15 = 0x1F; lower-case digits are
	// accepted.
	ba[c++] = (byte) ((high << 4) | low);
      }
      return ba;
    }
    else
      SQLErrors.throwSQLException ("statement.unconvObjectType", data.getClass() + " -> " + "binary", "HY010");
    return null;
  }
}
