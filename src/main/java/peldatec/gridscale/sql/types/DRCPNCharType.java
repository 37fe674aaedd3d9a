/*
 * Handles NCHAR values as the character type does, reporting CHAR to JDBC.
 */
package peldatec.gridscale.sql.types;

import java.sql.Types;

public class DRCPNCharType extends DRCPCharType
{
	public int getDRCPType() { return DRCP_SQL_TYPE_NCHAR; }
	public int getSQLType() { return Types.CHAR; }
	public String getTypeName() { return "NCHAR"; }
}
