/*
 * Holds a GUID as a 16-byte array in stored byte order and shows it as 36-character hyphenated hex
 * text. shuffleBytes links the two orders in both directions. getString reads the array through it
 * to build the text, and convertObject writes parsed bytes through it. The same mapping serves
 * both ways because it is its own inverse.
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

public class DRCPGuidType extends DRCPType
{
	public String getClassName() { return "java.lang.String"; }

	/**
	 * Obtaining the object from the resultSet returns
	 * a string.
	 */
	public Object getObject(Warnable cons, Object val)
		throws SQLException
	{
		return getString(cons, val);
	}

	public int getDRCPType() { return DRCP_SQL_TYPE_GUID; }
	public int getSQLType() { return Types.BINARY; }
	public String getTypeName() { return "UNIQUEIDENTIFIER"; }

	public Object readData(DRCPRequest r) throws SQLException
	{
		// A fixed count of 16 bytes is read.
		byte b[] = new byte[16];
		r.readByteArray(b);
		return b;
	}
	
	public void writeData(DRCPRequest r, Object value, int size, int scale)
	throws SQLException
	{
		// Anything other than a byte[] writes nothing; convertObject returns a byte[] for every
		// input it accepts.
		if (value instanceof byte[]) {
			r.write((byte[]) value);
		}
	}

	public InputStream getBinaryStream(Warnable c, Object val)
		throws SQLException
	{
		return new ByteArrayInputStream((byte[]) val);
	}

	public byte[] getBytes(Warnable c, Object val)
		throws SQLException
	{
		return (byte[]) val;
	}

	/**
	 * Maps a byte position between stored and textual GUID order:
	 * bytes 0-3 are reversed, 4-5 and 6-7 are swapped.
	 */
	private int shuffleBytes(int idx)
	{
		switch (idx) {
			case 0:
			case 1:
			case 2:
			case 3:
				return 3-idx;
			
			case 4:
			case 5:
				return 9-idx;
			
			case 6:
			case 7:
				return 13-idx;
		}

		return idx;
	}
	
	public String getString(Warnable c, Object val)
		throws SQLException
	{
		byte[] b = (byte[]) val;
		// The buffer holds two hex digits per byte plus four hyphens: 16*2+4 = 36 characters.
		char c2[] = new char[b.length*2 + 4];
		int n = 0;

		for (int j = 0; j < b.length; j++) {
			// Text byte j comes from stored position shuffleBytes(j), so text byte 0 is stored
			// byte 3 and text byte 4 is stored byte 5.
			String v = Integer.toHexString(b[shuffleBytes(j)] & 0xff);
			v = v.toUpperCase();
			if (v.length() == 1) {
				c2[n++] = '0';
				c2[n++] = v.charAt(0);
			} else {
				c2[n++] = v.charAt(0);
				c2[n++] = v.charAt(1);
			}
			// Hyphens after text bytes 3, 5, 7 and 9 give the 8-4-4-4-12 digit groups.
			switch (j) {
				case 3:
				case 5:
				case 7:
				case 9:
					c2[n++] = '-';
					break;
			}
		}
		return new String(c2, 0, n);
	}


	public Object convertObject(Warnable cons, Object val) throws SQLException
	{
		if (val instanceof byte[]) {
			byte[] b = (byte[]) val;
			if (b.length != 16) {
				SQLErrors.throwSQLException("statement.unconvObjectType",
					"guid byte array not 16 bytes long",
					"HY010");
			}
			return val;
		} else if (val instanceof String) {
			String s = (String) val;

			// The length and hyphen positions are checked here, each digit where it is read.
			if (s.length() != (32 + 4) 
				|| s.charAt(8) != '-' || s.charAt(13) != '-' 
				|| s.charAt(18) != '-' || s.charAt(23) != '-')
			{
				SQLErrors.throwSQLException("statement.unconvObjectType",
					"invalid guid string format",
					"HY010");
			}

			byte[] b = new byte[16];
			int bptr = 0;
			// j steps over pairs of hex digits. At a hyphen index, j is decremented so the loop's
			// +2 lands one past the hyphen, as in 8 -> 7 -> 9.
			for (int j = 0; j < s.length(); j += 2) {
				switch (j) {
					case 8:
					case 13:
					case 18:
					case 23:
						j--;
						break;
					default:
						int high = Character.digit(s.charAt(j), 16), low = Character.digit(s.charAt(j+1), 16);
						if (high < 0 || low < 0)
							SQLErrors.throwSQLException("statement.unconvObjectType",
								"invalid guid string format",
								"HY010");
						// Storing by the shuffled index undoes the getString order, since 3-(3-i),
						// 9-(9-i) and 13-(13-i) each give back i.
						b[shuffleBytes(bptr++)] = (byte) (high << 4 | low);
				}
			}
			return b;
		}

		SQLErrors.throwSQLException("statement.unconvObjectType",
			val.getClass() + " -> guid",
			"HY010");
		return null;
	}
}
