package peldatec.gridscale.sql.types;

import java.sql.Types;

/**
 * This class stores XML data into the database server. The value is expected to
 * be a simple character (string) data.
 * 
 */

public class DRCPXMLType extends DRCPCharType {
	/**
	 * XML is carried as plain CHAR data; only the code and name differ.
	 */
	public int getDRCPType() {
		return DRCP_SQL_TYPE_XML;
	}

	public int getSQLType() {
		return Types.CHAR;
	}

	public String getTypeName() {
		return "XML";
	}
}
