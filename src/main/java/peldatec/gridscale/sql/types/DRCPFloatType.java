/*
 * Reuses every double conversion and the double wire format, reporting FLOAT codes instead.
 */
package peldatec.gridscale.sql.types;

import java.sql.Types;

public class DRCPFloatType
	extends DRCPDoubleType
{
	public int getDRCPType() { return DRCP_SQL_TYPE_FLOAT; }
	public int getSQLType() { return Types.FLOAT; }
	public String getTypeName() { return "FLOAT"; }
}
