package peldatec.gridscale.sql;

/** Stores information about a parameter.
 */

class DRCPParameterInfo
{
    protected String name;
    protected String definedName;
    protected int mode;
    protected int precision, scale;
    protected DRCPType type;

    // Definition of the parameter as known to the database.
    protected int dbPrecision, dbScale;
    protected DRCPType dbType;
    protected short dbModifier;

}
