package peldatec.gridscale.sql;

import java.sql.SQLException;
import java.sql.SQLWarning;

/** This class provides enough information to build a ResultSet for a
 * particular result.
 */

class DRCPRowInfo implements Warnable
{

    protected Object[] rowData;

    protected SQLWarning warningRoot = null;
    protected SQLWarning lastWarning = null;

    protected SQLException rowException = null;

    /** The constructor for this class requests an array large enough to
     * hold all of colCount columns.
     */

    protected DRCPRowInfo(int colCount)
    {
	rowData = new Object[colCount];
    }

    /** Add a warning on something related to this result
     */

    public void addWarning(SQLWarning warning)
    {
	if (warningRoot == null)
	{
	    lastWarning = warning;
	    warningRoot = warning;
	}
	else
	{
	    lastWarning.setNextWarning(warning);
	    lastWarning = warning;
	}
    }
}
