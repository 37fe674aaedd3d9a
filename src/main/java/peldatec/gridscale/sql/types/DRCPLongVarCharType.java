/*
 * Handles LONG VARCHAR values exactly as the character type does, reporting LONGVARCHAR to JDBC.
 */
package peldatec.gridscale.sql.types;

import java.sql.Types;

public class DRCPLongVarCharType
	extends DRCPCharType
{
	public int getDRCPType() { return DRCP_SQL_TYPE_LONGVARCHAR; }
	public int getSQLType() { return Types.LONGVARCHAR; }
	public String getTypeName() { return "LONG VARCHAR"; }
}
