package peldatec.gridscale.sql.types;

import java.sql.Types;

/**
 * NTEXT is treated like LONG VARCHAR.
 */
public class DRCPNTextType extends DRCPLongVarCharType
{
	public int getDRCPType() { return 49; }
	public int getSQLType() { return Types.LONGVARCHAR; }
	public String getTypeName() { return "NTEXT"; }
}
