/*
 * Holds the connection settings that a JDBC client or a JNDI directory configures, and turns them
 * into connections through one shared driver instance loaded when the class initializes.
 * getConnection merges user, password, port, login timeout and security mechanism into the
 * driver's default properties. It hands them to the driver along with a URL built without the
 * port. getReference writes the same settings into a naming Reference that DataSourceFactory reads
 * back, so the property keys in both classes must stay matched. A URL set explicitly overrides the
 * generated one everywhere.
 */
package peldatec.gridscale.sql;

import java.io.PrintWriter;
import java.sql.SQLException;
import java.util.Properties;

import peldatec.gridscale.drcp.DRCPTrace;

public class DataSource implements javax.sql.DataSource, javax.naming.Referenceable, java.io.Serializable
{
    /**
     * Shared by every instance; getConnection reaches it only through getDriverInstance, which a
     * subclass may override.
     */
    protected static Driver dsDriverInstance = null;

    static
    {
        try
        {
            dsDriverInstance = (Driver)Class.forName("peldatec.gridscale.sql.Driver").newInstance();
        }
        catch(Throwable t)
        {
            // Any failure here, including a missing class, becomes a RuntimeException, which the
            // JVM wraps in ExceptionInInitializerError, so every later use of this class fails as
            // well.
            throw new RuntimeException("Unable to load driver: "+t);
        }
    }

    protected peldatec.gridscale.sql.Driver getDriverInstance()
    {
        return dsDriverInstance;
    }

    protected String dataSourceName = null;
    protected String description = null;

    protected String serverName = null;
    /**
     * The default port is sent to the driver as the "port" property and appears in getUrl(), but
     * it is left out of the URL handed to the driver.
     */
    protected int port = 5344;
    protected String databaseName = null;

    protected String userName = null;
    protected String password = null;
    /**
     * When non-null, every getUrl variant returns it unchanged in place of the URL built from
     * server, port and database.
     */
    protected String url = null;

    protected int loginTimeout = 0; // seconds
    protected PrintWriter logWriter = null;

    public String getDataSourceName()
    {
        return dataSourceName;
    }

    public void setDataSourceName(String dataSourceName)
    {
        this.dataSourceName = dataSourceName;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getServerName()
    {
        // Reports an unset name as an empty string, while getUrl and getReference test the field
        // itself and treat null as unset.
        return serverName != null ? serverName : "";
    }

    public void setServerName(String serverName)
    {
        this.serverName = serverName;
    }

    public int getPortNumber()
    {
        return port;
    }

    public void setPortNumber(int portNumber)
    {
        this.port = portNumber;
    }

    public String getDatabaseName()
    {
        return databaseName != null ? databaseName : "";
    }

    public void setDatabaseName(String databaseName)
    {
        this.databaseName = databaseName;
    }

    public String getUser()
    {
        return userName;
    }

    public void setUser(String user)
    {
        this.userName = user;
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    /**
     * @return the JDBC URL, with the port included.
     */
    public String getURL()
    {
        return getUrl();
    }

    /**
     * @param URL the JDBC URL to return in place of the generated one.
     */
    public void setURL(String URL)
    {
        setUrl(URL);
    }

    /**
     * @return  the JDBC URL, optionally with the port included.
     */
    public String getUrl(boolean withPort)
    {
        if(url != null)
        {
            return url;
        }

        String port = "";

        if(withPort)
        {
            port = ":"+this.port;
        }
        else
        {
            port = "";
        }

        String url = "jdbc:peldatec://"+(serverName != null ? serverName : "localhost")+port;

        if(databaseName != null)
        {
            url += "/"+databaseName;
        }

        return url;
    }

    public String getUrl()
    {
        return getUrl(true);
    }

    /**
     * @param URL the JDBC URL to return in place of the generated one.
     */
    public void setUrl(String URL)
    {
        this.url = URL;
    }

    protected Connection getConnection(String user, String pass, int level) throws SQLException
    {
        // Starts from the driver's defaults; user and password overwrite them only when non-null,
        // so a null argument keeps any default credential, while port and loginTimeout are always
        // written.
        Properties props = getDriverInstance().loadDefaultProperties();

        if(user != null)
        {
            props.setProperty("user", user);
        }

        if(pass != null)
        {
            props.setProperty("password", pass);
        }

        props.setProperty("port", ""+port);

        props.setProperty("loginTimeout", Integer.toString(loginTimeout));

        if(securityMechanism != null)
        {
            props.setProperty("securitymechanism", securityMechanism);
        }

        DRCPTrace trace = null;

        if(logWriter != null)
        {
            // Tracing is built only when a log writer is set; otherwise the driver receives null.
            trace = new DRCPTrace(-1, logWriter);
        }

        // The port travels in props, so the URL is built without it; a URL set through setUrl is
        // passed unchanged whether or not it holds a port.
        return getDriverInstance().makeConnection(getUrl(false), props, level, trace);
    }

    public java.sql.Connection getConnection() throws SQLException
    {
        return getConnection(userName, password);
    }

    public java.sql.Connection getConnection(String user, String password) throws SQLException
    {
        // Both standard entry points use level 1, and getConnection() supplies the stored user and
        // password.
        return getConnection(user, password, 1);
    }

    public PrintWriter getLogWriter() throws SQLException
    {
        return logWriter;
    }

    public int getLoginTimeout() throws SQLException
    {
        return loginTimeout;
    }

    public void setLogWriter(PrintWriter writer) throws SQLException
    {
        logWriter = writer;
    }

    public void setLoginTimeout(int seconds) throws SQLException
    {
        loginTimeout = seconds;
    }

    public javax.naming.Reference getReference() throws javax.naming.NamingException
    {
        javax.naming.Reference ref = new javax.naming.Reference(getClass().getName(), "peldatec.gridscale.sql.DataSourceFactory", null);

        // Server and database are always required; user and password may be missing only when
        // isKerberosAuth holds, so securityMechanism "11" with no password passes this check.
        if((serverName == null) || (databaseName == null) || (((userName == null) || (password == null)) && (!isKerberosAuth())))
        {
            throw new javax.naming.NamingException("One or more required DataSource properties undefined");
        }

        // Each key must match the name DataSourceFactory looks up; the port is stored as its
        // decimal string, and the optional values are added only when set.
        ref.add(new javax.naming.StringRefAddr("serverName", serverName));
        ref.add(new javax.naming.StringRefAddr("portNumber", Integer.toString(port)));
        ref.add(new javax.naming.StringRefAddr("databaseName", databaseName));

        if(userName != null)
        {
            ref.add(new javax.naming.StringRefAddr("user", userName));
        }

        if(password != null)
        {
            ref.add(new javax.naming.StringRefAddr("password", password));
        }

        if(securityMechanism != null)
        {
            ref.add(new javax.naming.StringRefAddr("securitymechanism", securityMechanism));
        }

        if(dataSourceName != null)
        {
            ref.add(new javax.naming.StringRefAddr("dataSourceName", dataSourceName));
        }

        if(description != null)
        {
            ref.add(new javax.naming.StringRefAddr("description", description));
        }

        if(url != null)
        {
            ref.add(new javax.naming.StringRefAddr("url", url));
        }

        return ref;
    }

    protected String securityMechanism = null;

    /**
     * Access method for property 'securityMechanism'. Passed to the
     * driver as the "securitymechanism" property. A value of "kerberos"
     * or "11" selects Kerberos authentication.
     */

    public void setSecurityMechanism(String securityMechanism)
    {
        this.securityMechanism = securityMechanism;
    }

    /**
     * Access method for property 'securityMechanism'.
     */

    public String getSecurityMechanism()
    {
        return securityMechanism;
    }

    protected boolean isKerberosAuth()
    {
        if(securityMechanism == null)
        {
            return false;
        }

        // Matching ignores case, so "KERBEROS" counts; any other value, including other numbers,
        // is not treated as Kerberos.
        if(securityMechanism.equalsIgnoreCase("kerberos"))
        {
            return true;
        }

        if(securityMechanism.equalsIgnoreCase("11"))
        {
            return true;
        }

        return false;
    }

  /* JDBC 4.x members: only unwrap and isWrapperFor do more than refuse. */

  public java.util.logging.Logger getParentLogger() throws java.sql.SQLFeatureNotSupportedException {
    throw SQLErrors.notSupported();
  }

  public <T> T unwrap(Class<T> iface) throws SQLException {
    return SQLErrors.unwrap(this, iface);
  }

  public boolean isWrapperFor(Class<?> iface) throws SQLException {
    return iface.isInstance(this);
  }
}
