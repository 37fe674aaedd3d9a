/*
 * Handles GRAPHIC values exactly as the character type does, reporting CHAR to JDBC.
 */
package peldatec.gridscale.sql.types;

import java.sql.Types;

public class DRCPGraphicType
	extends DRCPCharType
{
	public int getDRCPType() { return DRCP_SQL_TYPE_GRAPHIC; }
	public int getSQLType() { return Types.CHAR; }
	public String getTypeName() { return "GRAPHIC"; }
}
