/*
 * Inherits everything from the long varchar type, changing only the DRCP code and the LONG
 * VARGRAPHIC name.
 */
package peldatec.gridscale.sql.types;

import java.sql.Types;

public class DRCPLongVarGraphicType
	extends DRCPLongVarCharType
{
	public int getDRCPType() { return DRCP_SQL_TYPE_LONGVARGRAPHIC; }
	public int getSQLType() { return Types.LONGVARCHAR; }
	public String getTypeName() { return "LONG VARGRAPHIC"; }
}
