package peldatec.gridscale.sql.types;

import java.sql.Types;

/**
 * The Unicode variant of the VARCHAR type, this class stores Unicode character
 * strings in the database.
 * 
 */

public class DRCPUniVarCharType extends DRCPVarCharType {

	/**
	 * Same handling as VARCHAR, with its own type code and name.
	 */
	public int getDRCPType() {
		return DRCP_SQL_TYPE_UNIVARCHAR;
	}

	public int getSQLType() {
		return Types.VARCHAR;
	}

	public String getTypeName() {
		return "UNIVARCHAR";
	}
}
