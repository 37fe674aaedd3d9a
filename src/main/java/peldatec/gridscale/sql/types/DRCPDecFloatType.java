package peldatec.gridscale.sql.types;

import java.sql.Types;

/**
 * SQL Type implementation for the DECFLOAT type. Values are represented by
 * instances of <code>java.math.BigDecimal</code> as is the case with the
 * DECIMAL DRCP type.
 *  
 */
public class DRCPDecFloatType extends DRCPDecimalType {
	
	public int getDRCPType() {
		return DRCP_SQL_TYPE_DECFLOAT;
	}
	
	public int getSQLType() {
		return Types.DECIMAL;
	}
	
	/** Returns the string "DECFLOAT" */
	public String getTypeName() {
		return "DECFLOAT";
	}    
}
