/*
 * Handles MONEY values exactly as the decimal type does, reporting DECIMAL to JDBC.
 */
package peldatec.gridscale.sql.types;

import java.sql.Types;

public class DRCPMoneyType
	extends DRCPDecimalType
{
	public int getDRCPType() { return DRCP_SQL_TYPE_MONEY; }
	public int getSQLType() { return Types.DECIMAL; }
	public String getTypeName() { return "MONEY"; }
}
