/*
 * Treats BOOLEAN columns exactly as BIT; only the DRCP code, JDBC Types.BOOLEAN and the type name
 * differ.
 */
package peldatec.gridscale.sql.types;

import java.sql.Types;

public class DRCPBooleanType extends DRCPBitType
{
  public int getDRCPType() 
  {
    return DRCP_SQL_TYPE_BOOLEAN;
  }

  public int getSQLType() 
  {
    return Types.BOOLEAN;
  }

  public String getTypeName() 
  {
    return "BOOLEAN";
  }
}
