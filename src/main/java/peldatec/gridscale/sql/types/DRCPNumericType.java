/*
 * Handles NUMERIC values as the decimal type does, changing only the DRCP and JDBC codes.
 */
package peldatec.gridscale.sql.types;

import java.sql.Types;

public class DRCPNumericType
	extends DRCPDecimalType
{
	public int getDRCPType() { return DRCP_SQL_TYPE_NUMERIC; }
	public int getSQLType() { return Types.NUMERIC; }
	public String getTypeName() { return "NUMERIC"; }
}
