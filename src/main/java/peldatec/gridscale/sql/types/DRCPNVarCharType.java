/*
 * Handles NVARCHAR values as the varchar type does, reporting VARCHAR to JDBC.
 */
package peldatec.gridscale.sql.types;

import java.sql.Types;

public class DRCPNVarCharType extends DRCPVarCharType
{
	public int getDRCPType() { return DRCP_SQL_TYPE_NVARCHAR; }
	public int getSQLType() { return Types.VARCHAR; }
	public String getTypeName() { return "NVARCHAR"; }
}
