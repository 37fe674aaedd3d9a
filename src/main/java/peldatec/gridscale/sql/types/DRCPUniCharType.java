package peldatec.gridscale.sql.types;

import java.sql.Types;

/**
 * The Unicode CHAR type, which stores a fixed-length Unicode string into the
 * database.
 * 
 */

public class DRCPUniCharType extends DRCPCharType {

	/**
	 * Same handling as CHAR; only the type code and name differ.
	 */
	public int getDRCPType() {
		return DRCP_SQL_TYPE_UNICHAR;
	}

	public int getSQLType() {
		return Types.CHAR;
	}

	public String getTypeName() {
		return "UNICHAR";
	}

}
