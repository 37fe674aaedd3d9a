package peldatec.gridscale.sql.types;

import java.sql.Types;

/**
 * This type stores arbitrary binary data of variable length into the database.
 * 
 */

public class DRCPVarBinaryType extends DRCPBinaryType {

	/**
	 * Binary handling is inherited unchanged; only the code and name change.
	 */
	public int getDRCPType() {
		return DRCP_SQL_TYPE_VARBINARY;
	}

	public int getSQLType() {
		return Types.VARBINARY;
	}

	public String getTypeName() {
		return "VARBINARY";
	}
}
