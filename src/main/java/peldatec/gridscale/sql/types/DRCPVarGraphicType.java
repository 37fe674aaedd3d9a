package peldatec.gridscale.sql.types;

import java.sql.Types;

/**
 * VARGRAPHIC character data, handled the same way as VARCHAR.
 * 
 */

public class DRCPVarGraphicType extends DRCPVarCharType {

	/**
	 * Shares VARCHAR handling, reporting its own type code and name.
	 */
	public int getDRCPType() {
		return DRCP_SQL_TYPE_VARGRAPHIC;
	}

	public int getSQLType() {
		return Types.VARCHAR;
	}

	public String getTypeName() {
		return "VARGRAPHIC";
	}

}
