package peldatec.gridscale.sql.types;

import java.sql.Types;

/**
 * TEXT type, handled like a long varchar.
 */
public class DRCPTextType extends DRCPLongVarCharType {
	/**
	 * Inherits LONGVARCHAR handling; only the code and name differ.
	 */
	public int getDRCPType() {
		return DRCP_SQL_TYPE_TEXT;
	}

	public int getSQLType() {
		return Types.LONGVARCHAR;
	}

	public String getTypeName() {
		return "TEXT";
	}
}
