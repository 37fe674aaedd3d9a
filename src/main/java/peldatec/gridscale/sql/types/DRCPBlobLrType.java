/*
 * Keeps all BLOB behaviour except readData, which returns null without reading from the request.
 */
package peldatec.gridscale.sql.types;

import java.sql.SQLException;

import peldatec.gridscale.drcp.DRCPRequest;

public class DRCPBlobLrType extends DRCPBlobType
{
  public Object readData(DRCPRequest req)
    throws SQLException
  {
    return null;
  }
}
