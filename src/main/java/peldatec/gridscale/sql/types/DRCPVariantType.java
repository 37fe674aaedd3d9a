package peldatec.gridscale.sql.types;

import java.sql.SQLException;
import java.sql.Types;

import peldatec.gridscale.drcp.DRCPRequest;

/**
 * This class constitutes the SQL variant data type.
 * 
 */

public class DRCPVariantType extends DRCPVarCharType {
	public String getClassName() {
		return "java.lang.String";
	}

	public int getDRCPType() {
		return DRCP_SQL_TYPE_SQLVARIANT;
	}

	public int getSQLType() {
		return Types.VARCHAR;
	}

	public String getTypeName() {
		return "SQLVARIANT";
	}

	public Object readData(DRCPRequest r) throws SQLException {
		// The leading type-tag byte is read and discarded; the value always follows as a string.
		r.readByte();
		return r.readString();
	}

	/**
	 * Always sends tag 40, matching the VARCHAR type code, then the value as a String, so obj must
	 * be a String.
	 */
	public void writeData(DRCPRequest r, Object obj, int lengthCode, int size)
			throws SQLException {

		// tag the value with the VARCHAR type code
		r.write((byte) DRCP_SQL_TYPE_VARCHAR);

		// everything else is sent as a string

		r.write((String) obj);

	}

}
