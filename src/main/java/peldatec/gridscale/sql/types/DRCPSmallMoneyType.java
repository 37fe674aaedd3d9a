/*
 * Describes SMALLMONEY columns, reported as Types.DECIMAL, with all value handling inherited from
 * DRCPDecimalType.
 */
package peldatec.gridscale.sql.types;

import java.sql.Types;

/**
 * SMALLMONEY type, handled like a decimal.
 */
public class DRCPSmallMoneyType extends DRCPDecimalType {
	public int getDRCPType() {
		return DRCP_SQL_TYPE_SMALLMONEY;
	}

	public int getSQLType() {
		return Types.DECIMAL;
	}

	public String getTypeName() {
		return "SMALLMONEY";
	}
}
