package peldatec.gridscale.sql.types;

import java.sql.Types;

/**
 * This class stores Unicode text into the database.
 * 
 */

public class DRCPUniTextType extends DRCPTextType {

	/**
	 * Reuses text handling from the parent; only the code and name change.
	 */
	public int getDRCPType() {

		return DRCP_SQL_TYPE_UNITEXT;
	}

	public int getSQLType() {
		return Types.LONGVARCHAR;
	}

	public String getTypeName() {
		return "UNITEXT";
	}

}
