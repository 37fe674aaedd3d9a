package peldatec.gridscale.sql.types;

import java.sql.Types;

/**
 * MONEY reuses the decimal handling and is reported as DECIMAL.
 */
public class DRCPMoneyType
	extends DRCPDecimalType
{
	public int getDRCPType() { return 51; }
	public int getSQLType() { return Types.DECIMAL; }
	public String getTypeName() { return "MONEY"; }
}
