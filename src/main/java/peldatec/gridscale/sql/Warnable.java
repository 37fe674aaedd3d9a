/*
 * Declares a single callback through which an SQLWarning is handed over to be added.
 */
package peldatec.gridscale.sql;

import java.sql.SQLWarning;

public interface Warnable {
    /**
     * Add a SQLWarning.
     */
    public void addWarning(SQLWarning w);
}
