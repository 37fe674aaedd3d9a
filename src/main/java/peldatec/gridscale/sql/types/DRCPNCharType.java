package peldatec.gridscale.sql.types;

import java.sql.Types;

/**
 * NCHAR is treated like CHAR.
 */
public class DRCPNCharType extends DRCPCharType
{
	public int getDRCPType() { return 47; }
	public int getSQLType() { return Types.CHAR; }
	public String getTypeName() { return "NCHAR"; }
}
