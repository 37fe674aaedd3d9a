/*
 * Inherits the long varchar handling, reporting NTEXT with the LONGVARCHAR JDBC code.
 */
package peldatec.gridscale.sql.types;

import java.sql.Types;

public class DRCPNTextType extends DRCPLongVarCharType
{
	public int getDRCPType() { return DRCP_SQL_TYPE_NTEXT; }
	public int getSQLType() { return Types.LONGVARCHAR; }
	public String getTypeName() { return "NTEXT"; }
}
