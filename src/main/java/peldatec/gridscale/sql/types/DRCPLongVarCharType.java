package peldatec.gridscale.sql.types;

import java.sql.Types;

/**
 * LONG VARCHAR reuses the character handling and only changes the type codes.
 */
public class DRCPLongVarCharType
	extends DRCPCharType
{
	public int getDRCPType() { return 36; }
	public int getSQLType() { return Types.LONGVARCHAR; }
	public String getTypeName() { return "LONG VARCHAR"; }
}
