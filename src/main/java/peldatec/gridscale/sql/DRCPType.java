/*
 * Base class for the driver's per-type value handlers. A static table maps a DRCP type code to a
 * concrete handler class, and two static helpers turn a JDBC Types code or a Java value into such
 * a code. getTypeInstance builds a fresh handler from that table and binds the driver persona to
 * it; callers then use the abstract read, write and convert methods. The getX methods are default
 * conversions: most report resultset.notConvertable, while the ASCII, Unicode and character stream
 * getters are built on getString, so a subclass that overrides getString gains all three. Every
 * handler class in the table is loaded once, when DRCPType itself is initialized.
 */
package peldatec.gridscale.sql;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;

import peldatec.gridscale.drcp.DRCPConstants;
import peldatec.gridscale.drcp.DRCPRequest;

/**
 * Implementing DRCPConstants lets this class and its subclasses use the DRCP_SQL_TYPE_* codes
 * without qualification.
 */
public abstract class DRCPType
    implements DRCPConstants
{
    /**
     * Each concrete subclass supplies its DRCP code, type name, java.sql.Types code and Java class
     * name, moves values through a DRCPRequest, and converts bound objects; these are the only
     * members it must implement.
     */
    public abstract int getDRCPType();
    public abstract String getTypeName();
    public abstract Object readData(DRCPRequest inSession)
	throws SQLException;
    public abstract void writeData(DRCPRequest inSession, Object inObj, 
				   int inParamIdx, int inMaxLen) 
	throws SQLException;
    public abstract Object convertObject(Warnable inWarnable,
					 Object inObj)
	throws SQLException;

    public abstract int getSQLType();
    public abstract String getClassName();

    /**
     * Resolves inTypeIdx against TypeList and returns a new handler for every call, so handlers
     * are never shared and can hold per-use state such as the persona.
     */
    public static DRCPType getTypeInstance(DriverPersona inPersona, 
					   int inTypeIdx)
	throws SQLException
    {
	try
	{
	    // newInstance needs an accessible no-argument constructor in the subclass; for a slot
	    // holding null, this line throws NullPointerException, and an index outside the table
	    // throws ArrayIndexOutOfBoundsException.
	    DRCPType sqlType = (DRCPType) TypeList[inTypeIdx].newInstance();
	    // The persona is assigned only after construction, so a subclass constructor still sees
	    // persona as null.
	    sqlType.persona = inPersona;
	    return sqlType;
	}
	catch (Throwable e)
	{
	    // Catching Throwable turns every failure above (null slot, bad index, instantiation error)
	    // into the same resultset.invalidSqlType error with state HY500; the original cause is not
	    // passed along.
	    SQLErrors.throwSQLException("resultset.invalidSqlType", "HY500");
	    return null;		/* Unreachable */
	}
    }

    // The returned DRCP type codes are indexes into TypeList
    public static int javaTypeToDRCPType(int inJavaType)
	throws SQLException
    {
	// Starts as the input code, but each case below either assigns a DRCP code or reports an
	// error, so the JDBC value itself is never returned.
	int drcpType = inJavaType;

	switch (inJavaType)
	{
	// The codes -99 and -98 are accepted as aliases that map to the same DRCP codes as Types.CLOB
	// and Types.BLOB.
	case -99:
	case Types.CLOB:
	    drcpType = DRCP_SQL_TYPE_CLOB;
	    break;

	case -98:
	case Types.BLOB:
	    drcpType = DRCP_SQL_TYPE_BLOB;
	    break;

	// Narrow integer types collapse to one code: Types.BIT or Types.TINYINT gives
	// DRCP_SQL_TYPE_SMALLINT, not the TINYINT code that objectToDRCPType returns for a Byte.
	case Types.BIT:
	case Types.TINYINT:
	case Types.SMALLINT:
	    drcpType = DRCP_SQL_TYPE_SMALLINT;
	    break;

	case Types.BIGINT:
	    drcpType = DRCP_SQL_TYPE_BIGINT;
	    break;

	case Types.LONGVARBINARY:
	    drcpType = DRCP_SQL_TYPE_LONGVARBINARY;
	    break;

	case Types.VARBINARY:
	    drcpType = DRCP_SQL_TYPE_VARBINARY;
	    break;

	case Types.BINARY:
	    drcpType = DRCP_SQL_TYPE_BINARY;
	    break;

	case Types.LONGVARCHAR:
	    drcpType = DRCP_SQL_TYPE_LONGVARCHAR;
	    break;

	// Known JDBC types with no handler get statement.typeNotSupported, while unknown codes fall to
	// default and get statement.invalidJavaType; both use state HY024.
	case Types.NULL:
	case Types.DATALINK:
	case Types.OTHER:
	case Types.JAVA_OBJECT:
	case Types.DISTINCT:
	case Types.STRUCT:
	case Types.ARRAY:
	case Types.REF:
	    SQLErrors.throwSQLException("statement.typeNotSupported", "HY024");
	    break;

	case Types.CHAR:
	    drcpType = DRCP_SQL_TYPE_CHAR;
	    break;

	case Types.NUMERIC:
	    drcpType = DRCP_SQL_TYPE_NUMERIC;
	    break;

	case Types.DECIMAL:
	    drcpType = DRCP_SQL_TYPE_DECIMAL;
	    break;

	case Types.INTEGER:
	    drcpType = DRCP_SQL_TYPE_INTEGER;
	    break;

	case Types.FLOAT:
	    drcpType = DRCP_SQL_TYPE_FLOAT;
	    break;

	case Types.REAL:
	    drcpType = DRCP_SQL_TYPE_REAL;
	    break;

	case Types.DOUBLE:
	    drcpType = DRCP_SQL_TYPE_DOUBLE;
	    break;

	case Types.VARCHAR:
	    drcpType = DRCP_SQL_TYPE_VARCHAR;
	    break;

	// BOOLEAN has its own code, unlike BIT, which is folded into SMALLINT above.
	case Types.BOOLEAN:
	    drcpType = DRCP_SQL_TYPE_BOOLEAN;
	    break;

	case Types.DATE:
	    drcpType = DRCP_SQL_TYPE_DATE;
	    break;

	case Types.TIME:
	    drcpType = DRCP_SQL_TYPE_TIME;
	    break;

	case Types.TIMESTAMP:
	    drcpType = DRCP_SQL_TYPE_TIMESTAMP;
	    break;

	// Any code not listed, for example Types.NCHAR or Types.NVARCHAR, ends here.
	default:
	    SQLErrors.throwSQLException("statement.invalidJavaType", "HY024");
	    break;
	}

	return drcpType;
    }

    /**
     * Picks a DRCP code from the runtime class of a bound value; for example, a Long gives
     * DRCP_SQL_TYPE_BIGINT and a Character is sent as DRCP_SQL_TYPE_CHAR, like a String.
     */
    public static int objectToDRCPType(Object inObj)
	throws SQLException
    {
        // java.sql.Date, Time and Timestamp each extend java.util.Date but not one another, so
        // each instanceof test matches only its own class and the order of these tests does not
        // change the result.
        if (inObj instanceof Integer) 
            return DRCP_SQL_TYPE_INTEGER;

        else if (inObj instanceof String)
            return DRCP_SQL_TYPE_CHAR;

        else if (inObj instanceof Double)
            return DRCP_SQL_TYPE_DOUBLE;

        else if (inObj instanceof Date)
            return DRCP_SQL_TYPE_DATE;

        else if (inObj instanceof BigDecimal)
            return DRCP_SQL_TYPE_DECIMAL;

        else if (inObj instanceof Long)
            return DRCP_SQL_TYPE_BIGINT;

        else if (inObj instanceof Boolean)
            return DRCP_SQL_TYPE_BOOLEAN;

        else if (inObj instanceof Float)
            return DRCP_SQL_TYPE_REAL;

        else if (inObj instanceof byte[])
            return DRCP_SQL_TYPE_BINARY;

        else if (inObj instanceof Short)
            return DRCP_SQL_TYPE_SMALLINT;

        else if (inObj instanceof Time)
            return DRCP_SQL_TYPE_TIME;

        else if (inObj instanceof Timestamp)
            return DRCP_SQL_TYPE_TIMESTAMP;

        else if (inObj instanceof Byte)
            return DRCP_SQL_TYPE_TINYINT;

        else if (inObj instanceof Blob)
            return DRCP_SQL_TYPE_BLOB;

        else if (inObj instanceof Clob)
            return DRCP_SQL_TYPE_CLOB;

	else if (inObj instanceof Character)
	    return DRCP_SQL_TYPE_CHAR;

        else
        {
            // Reached for null too, since instanceof is false for null, so a null value yields
            // statement.invalidObjectType with state HY010.
            SQLErrors.throwSQLException("statement.invalidObjectType", "HY010");
            return 0;
        }
    }

    // Default conversions; most reject the value and are meant to be
    // overridden by the concrete types
    
    public InputStream getAsciiStream(Warnable inWarnable, Object inObj)
	throws SQLException
    {
	// Encodes whatever getString returns as US-ASCII; String.getBytes replaces characters outside
	// ASCII with '?', so "é" becomes the single byte 0x3F.
	try
	{
	    return new ByteArrayInputStream(
		getString(inWarnable, inObj).getBytes("US-ASCII"));
	}
	catch (UnsupportedEncodingException e)
	{
	    // Keeps the encoding exception's text in the message detail.
	    SQLErrors.throwSQLException("resultset.notConvertable",
		"getAsciiStream(" + inObj.getClass() + "), " + e, null);
	    return null;
	}
    }

    /**
     * inDp is ignored here; like every rejecting default below, it reads inObj.getClass() for the
     * message, so inObj must not be null.
     */
    public BigDecimal getBigDecimal(Warnable inWarnable, Object inObj, int inDp)
	throws SQLException
    {
	SQLErrors.throwSQLException("resultset.notConvertable",
				    "getBigDecimal(" + inObj.getClass() + ")", 
				    null); 
	return null;
    }

    public InputStream getBinaryStream(Warnable inWarnable, Object inObj)
	throws SQLException
    {
	SQLErrors.throwSQLException("resultset.notConvertable",
				    "getBinaryStream(" + inObj.getClass() + ")",
				    null);
	return null;
    }

    public boolean getBoolean(Warnable inWarnable, Object inObj)
	throws SQLException
    {
	SQLErrors.throwSQLException("resultset.notConvertable",
				    "getBoolean(" + inObj.getClass() + ")",
				    null); 
	return false;
    }

    public byte getByte(Warnable inWarnable, Object inObj)
	throws SQLException
    {
	SQLErrors.throwSQLException("resultset.notConvertable",
				    "getByte(" + inObj.getClass() + ")", 
				    null);
	return 0;
    }

    /**
     * Rejects by default; getBinaryStream, above, rejects as well and is not built on this method.
     */
    public byte[] getBytes(Warnable inWarnable, Object inObj)
	throws SQLException
    {
	SQLErrors.throwSQLException("resultset.notConvertable",
				    "getBytes(" + inObj.getClass() + ")", 
				    null);
	return null;
    }

    /**
     * Wraps getString, so it succeeds exactly when the subclass's getString does.
     */
    public Reader getCharacterStream(Warnable inWarnable, Object inObj)
	throws SQLException
    {
	return new StringReader(getString(inWarnable, inObj));
    }

    /**
     * inCal is unused by this default and by the getTime and getTimestamp defaults below.
     */
    public Date getDate(Warnable inWarnable, Object inObj, Calendar inCal)
      throws SQLException
    {
	SQLErrors.throwSQLException("resultset.notConvertable",
				    "getDate(" + inObj.getClass() + ")", 
				    null);
	return null;
    }

    public double getDouble(Warnable inWarnable, Object inObj)
	throws SQLException
    {
	SQLErrors.throwSQLException("resultset.notConvertable",
				    "getDouble(" + inObj.getClass() + ")", 
				    null);
	return 0;
    }

    public float getFloat(Warnable inWarnable, Object inObj)
	throws SQLException
    {
	SQLErrors.throwSQLException("resultset.notConvertable",
				    "getFloat(" + inObj.getClass() + ")", 
				    null);
	return 0;
    }

    public int getInt(Warnable inWarnable, Object inObj)
	throws SQLException
    {
	SQLErrors.throwSQLException("resultset.notConvertable",
				    "getInt(" + inObj.getClass() + ")", 
				    null);
	return 0;
    }

    public long getLong(Warnable inWarnable, Object inObj)
	throws SQLException
    {
	SQLErrors.throwSQLException("resultset.notConvertable",
				    "getLong(" + inObj.getClass() + ")", 
				    null);
	return 0;
    }

    public short getShort(Warnable inWarnable, Object inObj)
	throws SQLException
    {
	SQLErrors.throwSQLException("resultset.notConvertable",
				    "getShort(" + inObj.getClass() + ")", 
				    null);
	return 0;
    }

    /**
     * Unlike the other defaults, this one accepts any value and returns it unchanged, with no
     * conversion.
     */
    public Object getObject(Warnable inWarnable, Object inObj)
	throws SQLException
    {
	return inObj;
    }

    /**
     * Base of the three stream getters above and below; overriding only this method makes
     * getAsciiStream, getCharacterStream and getUnicodeStream work.
     */
    public String getString(Warnable inWarnable, Object inObj)
	throws SQLException
    {
	SQLErrors.throwSQLException("resultset.notConvertable",
				    "getString(" + inObj.getClass() + ")", 
				    null);
	return null;
    }

    public Time getTime(Warnable inWarnable, Object inObj, Calendar inCal)
      throws SQLException
    {
	SQLErrors.throwSQLException("resultset.notConvertable",
				    "getTime(" + inObj.getClass() + ")", 
				    null);
	return null;
    }

    public Timestamp getTimestamp(Warnable inWarnable, Object inObj, 
				  Calendar inCal)
      throws SQLException
    {
	SQLErrors.throwSQLException("resultset.notConvertable",
				    "getTimestamp(" + inObj.getClass() + ")", 
				    null);
	return null;
    }

    /**
     * Produces big-endian UTF-16 with no byte order mark, two bytes per char; for example "Hé"
     * gives 00 48 00 E9, four bytes.
     */
    public InputStream getUnicodeStream(Warnable inWarnable, Object inObj)
	throws SQLException
    {
	String s = getString(inWarnable, inObj);
	// Exactly two bytes per char unit; a character outside the Basic Multilingual Plane is a
	// surrogate pair here and so takes four bytes.
	byte buffer[] = new byte[s.length() * 2];
	int i = 0;
	for(int j = 0; j < s.length(); j++)
	{
	    char c = s.charAt(j);
	    // High byte first, then low byte, which fixes the big-endian order.
	    buffer[i++] = (byte)(c >> 8 & 0xff);
	    buffer[i++] = (byte)(c & 0xff);
	}

	return new ByteArrayInputStream(buffer);
    }

    public URL getURL(Warnable inWarnable, Object inObj)
	throws SQLException
    {
	SQLErrors.throwSQLException("resultset.notConvertable",
				    "getURL(" + inObj.getClass() + ")", 
				    null);
	return null;
    }

    /**
     * Set by getTypeInstance right after construction and read by subclasses; it is null in any
     * instance not built through that method.
     */
    protected DriverPersona persona;

    /**
     * Indexed by DRCP type code: entries run from the null type at index 0 to the variant type at
     * 20, indexes 21 to 31 hold null and are rejected by getTypeInstance, and the rest run from
     * boolean at 32 to bigSerial at 59. Because the cache fields below are declared later in the
     * class, they are still null when this initializer runs, so each entry loads its class and
     * stores it in its field.
     */
    private static Class TypeList[] = { 
	DRCPType.nullTypeClass == null ? nullTypeClass = loadClass("peldatec.gridscale.sql.types.DRCPNullType") : DRCPType.nullTypeClass,
        DRCPType.bigIntTypeClass == null ? bigIntTypeClass = loadClass("peldatec.gridscale.sql.types.DRCPBigIntType") : DRCPType.bigIntTypeClass,
        DRCPType.binaryTypeClass == null ? binaryTypeClass = loadClass("peldatec.gridscale.sql.types.DRCPBinaryType") : DRCPType.binaryTypeClass,
        DRCPType.bitTypeClass == null ? bitTypeClass = loadClass("peldatec.gridscale.sql.types.DRCPBitType") : DRCPType.bitTypeClass,
        DRCPType.charTypeClass == null ? charTypeClass = loadClass("peldatec.gridscale.sql.types.DRCPCharType") : DRCPType.charTypeClass,
        DRCPType.dateTypeClass == null ? dateTypeClass = loadClass("peldatec.gridscale.sql.types.DRCPDateType") : DRCPType.dateTypeClass,
        DRCPType.decimalTypeClass == null ? decimalTypeClass = loadClass("peldatec.gridscale.sql.types.DRCPDecimalType") : DRCPType.decimalTypeClass,
        DRCPType.doubleTypeClass == null ? doubleTypeClass = loadClass("peldatec.gridscale.sql.types.DRCPDoubleType") : DRCPType.doubleTypeClass, 
        DRCPType.integerTypeClass == null ? integerTypeClass = loadClass("peldatec.gridscale.sql.types.DRCPIntegerType") : DRCPType.integerTypeClass, 
        DRCPType.realTypeClass == null ? realTypeClass = loadClass("peldatec.gridscale.sql.types.DRCPRealType") : DRCPType.realTypeClass, 
        DRCPType.smallIntTypeClass == null ? smallIntTypeClass = loadClass("peldatec.gridscale.sql.types.DRCPSmallIntType") : DRCPType.smallIntTypeClass, 
        DRCPType.timeTypeClass == null ? timeTypeClass = loadClass("peldatec.gridscale.sql.types.DRCPTimeType") : DRCPType.timeTypeClass,
        DRCPType.timeStampTypeClass == null ? timeStampTypeClass = loadClass("peldatec.gridscale.sql.types.DRCPTimeStampType") : DRCPType.timeStampTypeClass,
        DRCPType.tinyIntTypeClass == null ? tinyIntTypeClass = loadClass("peldatec.gridscale.sql.types.DRCPTinyIntType") : DRCPType.tinyIntTypeClass,
        DRCPType.blobTypeClass == null ? blobTypeClass = loadClass("peldatec.gridscale.sql.types.DRCPBlobType") : DRCPType.blobTypeClass,
        DRCPType.blobLrTypeClass == null ? blobLrTypeClass = loadClass("peldatec.gridscale.sql.types.DRCPBlobLrType") : DRCPType.blobLrTypeClass,
        DRCPType.clobTypeClass == null ? clobTypeClass = loadClass("peldatec.gridscale.sql.types.DRCPClobType") : DRCPType.clobTypeClass,
        DRCPType.clobLrTypeClass == null ? clobLrTypeClass = loadClass("peldatec.gridscale.sql.types.DRCPClobLrType") : DRCPType.clobLrTypeClass,
        DRCPType.mediumIntTypeClass == null ? mediumIntTypeClass = loadClass("peldatec.gridscale.sql.types.DRCPMediumIntType") : DRCPType.mediumIntTypeClass,
	DRCPType.guidTypeClass == null ? guidTypeClass = loadClass("peldatec.gridscale.sql.types.DRCPGuidType") : DRCPType.guidTypeClass,
	DRCPType.variantTypeClass == null ? variantTypeClass = loadClass("peldatec.gridscale.sql.types.DRCPVariantType") : DRCPType.variantTypeClass,
	null, null, null, null, null, null, null, null, null, null, null,
	DRCPType.booleanTypeClass == null ? booleanTypeClass = loadClass("peldatec.gridscale.sql.types.DRCPBooleanType") : DRCPType.booleanTypeClass, 
	DRCPType.floatTypeClass == null ? floatTypeClass = loadClass("peldatec.gridscale.sql.types.DRCPFloatType") : DRCPType.floatTypeClass, 
	DRCPType.imageTypeClass == null ? imageTypeClass = loadClass("peldatec.gridscale.sql.types.DRCPImageType") : DRCPType.imageTypeClass, 
	DRCPType.longVarBinaryTypeClass == null ? longVarBinaryTypeClass = loadClass("peldatec.gridscale.sql.types.DRCPLongVarBinaryType") : DRCPType.longVarBinaryTypeClass, 
	DRCPType.longVarCharTypeClass == null ? longVarCharTypeClass = loadClass("peldatec.gridscale.sql.types.DRCPLongVarCharType") : DRCPType.longVarCharTypeClass,
	DRCPType.numericTypeClass == null ? numericTypeClass = loadClass("peldatec.gridscale.sql.types.DRCPNumericType") : DRCPType.numericTypeClass,
	DRCPType.textTypeClass == null ? textTypeClass = loadClass("peldatec.gridscale.sql.types.DRCPTextType") : DRCPType.textTypeClass,
	DRCPType.varBinaryTypeClass == null ? varBinaryTypeClass = loadClass("peldatec.gridscale.sql.types.DRCPVarBinaryType") : DRCPType.varBinaryTypeClass,
        DRCPType.varCharTypeClass == null ? varCharTypeClass = loadClass("peldatec.gridscale.sql.types.DRCPVarCharType") : DRCPType.varCharTypeClass,
	DRCPType.dbClobTypeClass == null ? dbClobTypeClass = loadClass("peldatec.gridscale.sql.types.DRCPDBClobType") : DRCPType.dbClobTypeClass,
	DRCPType.dbClobLrTypeClass == null ? dbClobLrTypeClass = loadClass("peldatec.gridscale.sql.types.DRCPDBClobLrType") : DRCPType.dbClobLrTypeClass,
	DRCPType.decFloatTypeClass == null ? decFloatTypeClass = loadClass("peldatec.gridscale.sql.types.DRCPDecFloatType") : DRCPType.decFloatTypeClass,
	DRCPType.graphicTypeClass == null ? graphicTypeClass = loadClass("peldatec.gridscale.sql.types.DRCPGraphicType") : DRCPType.graphicTypeClass,
	DRCPType.varGraphicTypeClass == null ? varGraphicTypeClass = loadClass("peldatec.gridscale.sql.types.DRCPVarGraphicType") : DRCPType.varGraphicTypeClass,
        DRCPType.longVarGraphicTypeClass == null ? longVarGraphicTypeClass = loadClass("peldatec.gridscale.sql.types.DRCPLongVarGraphicType") : DRCPType.longVarGraphicTypeClass,
        DRCPType.ncharTypeClass == null ? ncharTypeClass = loadClass("peldatec.gridscale.sql.types.DRCPNCharType") : DRCPType.ncharTypeClass,
        DRCPType.nvarCharTypeClass == null ? nvarCharTypeClass = loadClass("peldatec.gridscale.sql.types.DRCPNVarCharType") : DRCPType.nvarCharTypeClass,
        DRCPType.ntextTypeClass == null ? ntextTypeClass = loadClass("peldatec.gridscale.sql.types.DRCPNTextType") : DRCPType.ntextTypeClass,
        DRCPType.xmlTypeClass == null ? xmlTypeClass = loadClass("peldatec.gridscale.sql.types.DRCPXMLType") : DRCPType.xmlTypeClass,
        DRCPType.moneyTypeClass == null ? moneyTypeClass = loadClass("peldatec.gridscale.sql.types.DRCPMoneyType") : DRCPType.moneyTypeClass,
        DRCPType.smallMoneyTypeClass == null ? smallMoneyTypeClass = loadClass("peldatec.gridscale.sql.types.DRCPSmallMoneyType") : DRCPType.smallMoneyTypeClass,
        DRCPType.dateTimeTypeClass == null ? dateTimeTypeClass = loadClass("peldatec.gridscale.sql.types.DRCPDateTimeType") : DRCPType.dateTimeTypeClass,
        DRCPType.smallDateTimeTypeClass == null ? smallDateTimeTypeClass = loadClass("peldatec.gridscale.sql.types.DRCPSmallDateTimeType") : DRCPType.smallDateTimeTypeClass,
        DRCPType.uniCharTypeClass == null ? uniCharTypeClass = loadClass("peldatec.gridscale.sql.types.DRCPUniCharType") : DRCPType.uniCharTypeClass,
        DRCPType.uniVarCharTypeClass == null ? uniVarCharTypeClass = loadClass("peldatec.gridscale.sql.types.DRCPUniVarCharType") : DRCPType.uniVarCharTypeClass,
        DRCPType.uniTextTypeClass == null ? uniTextTypeClass = loadClass("peldatec.gridscale.sql.types.DRCPUniTextType") : DRCPType.uniTextTypeClass,
        DRCPType.serialTypeClass == null ? serialTypeClass = loadClass("peldatec.gridscale.sql.types.DRCPSerialType") : DRCPType.serialTypeClass,

        DRCPType.bigSerialTypeClass == null ? bigSerialTypeClass = loadClass("peldatec.gridscale.sql.types.DRCPBigSerialType") : DRCPType.bigSerialTypeClass
    };

    /**
     * Per-class cache fields filled in by the TypeList initializer; they have no initializer of
     * their own, so the classes stored in them are not cleared afterwards.
     */
    private static Class nullTypeClass;
    private static Class bigIntTypeClass;
    private static Class binaryTypeClass;
    private static Class bitTypeClass;
    private static Class charTypeClass;
    private static Class dateTypeClass;
    private static Class decimalTypeClass;
    private static Class doubleTypeClass;
    private static Class integerTypeClass;
    private static Class realTypeClass;
    private static Class smallIntTypeClass;
    private static Class timeTypeClass;
    private static Class timeStampTypeClass;
    private static Class tinyIntTypeClass;
    private static Class blobTypeClass;
    private static Class blobLrTypeClass;
    private static Class clobTypeClass;
    private static Class clobLrTypeClass;
    private static Class mediumIntTypeClass;
    private static Class guidTypeClass;
    private static Class variantTypeClass;
    private static Class booleanTypeClass;
    private static Class floatTypeClass;
    private static Class imageTypeClass;
    private static Class longVarBinaryTypeClass;
    private static Class longVarCharTypeClass;
    private static Class numericTypeClass;
    private static Class textTypeClass;
    private static Class varBinaryTypeClass;
    private static Class varCharTypeClass;
    private static Class dbClobTypeClass;
    private static Class dbClobLrTypeClass;
    private static Class decFloatTypeClass;
    private static Class graphicTypeClass;
    private static Class varGraphicTypeClass;
    private static Class longVarGraphicTypeClass;
    private static Class ncharTypeClass;
    private static Class nvarCharTypeClass;
    private static Class ntextTypeClass;
    private static Class xmlTypeClass;
    private static Class moneyTypeClass;
    private static Class smallMoneyTypeClass;
    private static Class dateTimeTypeClass;
    private static Class smallDateTimeTypeClass;
    private static Class uniCharTypeClass;
    private static Class uniVarCharTypeClass;
    private static Class uniTextTypeClass;
    private static Class serialTypeClass;
    private static Class bigSerialTypeClass;

    /**
     * Class.forName also initializes the loaded class, so each handler's static setup runs while
     * DRCPType itself is being initialized.
     */
    static Class loadClass(String name)
    {
	try
	{
	    return Class.forName(name);
	}
	catch (ClassNotFoundException ex)
	{
	    // Converting to NoClassDefFoundError makes the failure an Error, which the static
	    // initializer passes out unwrapped, so DRCPType fails to initialize if any listed handler
	    // class is missing.
	    throw new NoClassDefFoundError(ex.getMessage());
	}
    }
}
