/*
 * Stands for a SQL NULL with no payload: nothing is read or written on the wire, and every object
 * converts to null. getClassName returns null, since there is no Java class to report.
 */
package peldatec.gridscale.sql.types;

import java.sql.SQLException;
import java.sql.Types;

import peldatec.gridscale.drcp.DRCPRequest;
import peldatec.gridscale.sql.DRCPType;
import peldatec.gridscale.sql.Warnable;

public class DRCPNullType
	extends DRCPType
{
	public String getClassName() { return null; }

	public int getDRCPType() { return DRCP_SQL_TYPE_NULL; }
	public int getSQLType() { return Types.NULL; }
	public String getTypeName() { return "NULL"; }

	public Object readData(DRCPRequest r) throws SQLException { return null; }
	public void writeData(DRCPRequest r, Object value, int size, int scale) throws SQLException {}

	public Object convertObject(Warnable cons, Object o)
	{
		return null;
	}
}
