/*
 * Handles LONG VARBINARY values exactly as the binary type does, reporting LONGVARBINARY to JDBC.
 */
package peldatec.gridscale.sql.types;

import java.sql.Types;

public class DRCPLongVarBinaryType
	extends DRCPBinaryType
{
	public int getDRCPType() { return DRCP_SQL_TYPE_LONGVARBINARY; }
	public int getSQLType() { return Types.LONGVARBINARY; }
	public String getTypeName() { return "LONG VARBINARY"; }
}
