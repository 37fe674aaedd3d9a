package peldatec.gridscale.sql.types;

import java.sql.Types;

/**
 * NVARCHAR is treated like VARCHAR.
 */
public class DRCPNVarCharType extends DRCPVarCharType
{
	public int getDRCPType() { return 48; }
	public int getSQLType() { return Types.VARCHAR; }
	public String getTypeName() { return "NVARCHAR"; }
}
