/*
 * Describes SERIAL columns, reported to JDBC as Types.INTEGER, reusing all data handling inherited
 * from DRCPIntegerType.
 */
package peldatec.gridscale.sql.types;

import java.sql.Types;

/**
 * Serial/auto-increment type
 */
public class DRCPSerialType extends DRCPIntegerType {
	public int getDRCPType() {
		return DRCP_SQL_TYPE_SERIAL;
	}

	public int getSQLType() {
		return Types.INTEGER;
	}

	public String getTypeName() {
		return "SERIAL";
	}
}
