package peldatec.gridscale.sql.types;

import java.sql.Types;

/**
 * NUMERIC reuses the decimal handling with its own type codes.
 */
public class DRCPNumericType
	extends DRCPDecimalType
{
	public int getDRCPType() { return 37; }
	public int getSQLType() { return Types.NUMERIC; }
	public String getTypeName() { return "NUMERIC"; }
}
