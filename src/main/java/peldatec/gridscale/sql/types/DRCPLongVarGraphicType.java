package peldatec.gridscale.sql.types;

import java.sql.Types;

/**
 * LONG VARGRAPHIC behaves like LONG VARCHAR in every respect.
 */
public class DRCPLongVarGraphicType
	extends DRCPLongVarCharType
{
	public int getDRCPType() { return 46; }
	public int getSQLType() { return Types.LONGVARCHAR; }
	public String getTypeName() { return "LONG VARGRAPHIC"; }
}
