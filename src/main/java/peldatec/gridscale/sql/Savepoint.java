package peldatec.gridscale.sql;

import java.sql.SQLException;

/**
 * This class implements <code>java.sql.Savepoint</code>.
 *
 * Each instance created by a Connection may have its own instance of this object.
 */
public class Savepoint implements java.sql.Savepoint {

    // ------------------------ Fields --------------------

    protected Connection parentConnection;

    /**
     * Returned as is by getSavepointId, even for named savepoints.
     */
    protected int savepointHandle;

    protected String savepointName;

    // ---------------------- Methods -------------------

    /**
     * Base construction method.
     *
     * A null name denotes an unnamed savepoint.
     *
     * @param conn The parent connection instance
     */
    protected Savepoint(Connection conn, int handle, String name) {
        this.parentConnection = conn;
        savepointHandle = handle;
        savepointName = name;
    }

    /**
     * Retrive the savepoint handle
     *
     * @throws java.sql.SQLException Thrown on error.
     */
    public int getSavepointId() throws SQLException {
        return savepointHandle;
    }

    /**
     * Retrive the savepoint name
     *
     * @throws java.sql.SQLException Thrown if the savepoint is unnamed.
     */
    public String getSavepointName() throws SQLException
    {
        // Unnamed savepoints have a null name, and asking for it is refused.
        if (savepointName == null )
            SQLErrors.throwSQLException("connection.unnamedSavepoint",
                                        SQLErrors.SQLSTATE_INVALID_ATTRIBUTE);
        return savepointName;
    }
}
