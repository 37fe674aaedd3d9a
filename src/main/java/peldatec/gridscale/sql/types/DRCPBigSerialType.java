/*
 * Handles BIGSERIAL columns with all BIGINT behaviour, reporting JDBC BIGINT but its own DRCP code
 * and name.
 */
package peldatec.gridscale.sql.types;

import java.sql.Types;

public class DRCPBigSerialType extends DRCPBigIntType
{
  public int getDRCPType() 
  {
    return DRCP_SQL_TYPE_BIGSERIAL;
  }

  public int getSQLType() 
  {
    return Types.BIGINT;
  }

  public String getTypeName() 
  {
    return "BIGSERIAL";
  }
}
