package peldatec.gridscale.sql;

/** This class stores information about a column.
 */

class DRCPColumnInfo
{
    protected String catalogName;
    protected String schemaName;
    protected String tableName;
    protected String name;
    protected String label;
    protected int precision, scale;
    protected DRCPType type;
    protected short modifier;
}
