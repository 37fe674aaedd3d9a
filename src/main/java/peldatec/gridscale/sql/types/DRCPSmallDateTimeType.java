/*
 * Describes SMALLDATETIME columns, reported as Types.TIMESTAMP, with reading, writing and
 * conversion all inherited from DRCPTimeStampType.
 */
package peldatec.gridscale.sql.types;

import java.sql.Types;

/**
 * SMALLDATETIME type, handled like a timestamp.
 */
public class DRCPSmallDateTimeType extends DRCPTimeStampType {
	public int getDRCPType() {
		return DRCP_SQL_TYPE_SMALLDATETIME;
	}

	public int getSQLType() {
		return Types.TIMESTAMP;
	}

	public String getTypeName() {
		return "SMALLDATETIME";
	}
}
