/*
 * Handles IMAGE values exactly as the binary type does, reporting LONGVARBINARY to JDBC.
 */
package peldatec.gridscale.sql.types;

import java.sql.Types;

public class DRCPImageType
	extends DRCPBinaryType
{
	public int getDRCPType() { return DRCP_SQL_TYPE_IMAGE; }
	public int getSQLType() { return Types.LONGVARBINARY; }
	public String getTypeName() { return "IMAGE"; }
}
