/*
 * Builds SQLException subclasses for DRCP, filling in SQLState HY001 and vendor code -99999 when
 * these are not given. It also throws errors whose text comes by key from the DRCPMessages bundle,
 * which the static initializer loads once.
 */
package peldatec.gridscale.drcp;

import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

public class DRCPException extends SQLException
{
    private static final ResourceBundle MsgBundle;

	static Class drcpExceptionClass;

	
	/**
	 * Wraps ClassNotFoundException in the unchecked NoClassDefFoundError, so the call can sit
	 * inside the static initializer's expression.
	 */
	static Class classForName(String name)
	{
		try
		{
			return Class.forName(name);
		}
		catch(ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
	static 
	{
		ResourceBundle resourcebundle;
		try
		{
			// Looks the bundle up through this class's own loader. Any failure falls back to the
			// default lookup below; if that also fails, the class cannot initialize.
			resourcebundle = ResourceBundle.getBundle("peldatec.gridscale.drcp.DRCPMessages", Locale.getDefault(), (drcpExceptionClass != null ? drcpExceptionClass : (drcpExceptionClass =  classForName("peldatec.gridscale.drcp.DRCPException"))).getClassLoader());
		}
		catch(Throwable throwable)
		{
			resourcebundle = ResourceBundle.getBundle("peldatec.gridscale.drcp.DRCPMessages");
		}
		MsgBundle = resourcebundle;
	}

	
    public DRCPException()
    {
		super("General exception (no message)", "HY001", -99999);
    }

    public DRCPException(String message)
    {
        super(message, "HY001", -99999);
    }

    public DRCPException(String message, String SQLState)
    {

        super(message, SQLState, -99999);
    }


    public DRCPException(String message, String SQLState, int errorCode)
    {

        super(message, SQLState, errorCode);
    }

    public DRCPException(SQLException sqlexception)
    {
        super(sqlexception.getMessage(), sqlexception.getSQLState(), sqlexception.getErrorCode());
    }

    /**
     * The implicit super() leaves message and SQLState null and vendor code 0; only the cause is
     * set.
     */
    public DRCPException(Throwable t )
    {
		initCause(t);
    }
    
    public DRCPException(String message, Throwable t )
    {
        super(message);
        initCause(t);
    }

    public DRCPException(String message, String SQLState, Throwable t )
    {
        super(message, SQLState);
        initCause(t);
    }
    
    
    public static void throwException(String key) throws DRCPException
    {
        // The cast selects the (String, Throwable) constructor, since a bare null would fit both
        // two-argument constructors, and the result has a null SQLState. A key missing from the
        // bundle throws MissingResourceException instead.
        throw new DRCPException(MsgBundle.getString(key), (Throwable)null );
    }

    public static void throwException(String key, String sqlState) throws DRCPException
    {
		throw new DRCPException(MsgBundle.getString(key), sqlState);
    }

    public static void throwException(String key, String detail, String sqlState) throws DRCPException
    {

        String message;
        String text = MsgBundle.getString(key);
        // Puts the detail before a trailing period: "Bad value." with detail x gives "Bad value
        // [x].", and text without a period gives "Bad value [x]".
        if(text.endsWith("."))
            message = (new StringBuffer()).append(text.substring(0, text.length() - 1)).append(" [").append(detail).append("].").toString();
        else
            message = (new StringBuffer()).append(text).append(" [").append(detail).append("]").toString();
		throw new DRCPException(message, sqlState);
    }

    public static void throwInternalError(String key)
    {
        throw new InternalError(MsgBundle.getString(key));
    }

    public static String getMessage(String key)
    {
		return MsgBundle.getString(key);
    }

}
