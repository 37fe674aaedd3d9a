package peldatec.gridscale.sql.types;

import java.sql.Types;

/**
 * This class stores variable length character data.
 * 
 */

public class DRCPVarCharType extends DRCPCharType {

	/**
	 * Character handling comes from the CHAR parent; only the code and name differ.
	 */
	public int getDRCPType() {
		return DRCP_SQL_TYPE_VARCHAR;
	}

	public int getSQLType() {
		return Types.VARCHAR;
	}

	public String getTypeName() {
		return "VARCHAR";
	}

}
