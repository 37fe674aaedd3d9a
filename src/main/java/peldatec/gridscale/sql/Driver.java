package peldatec.gridscale.sql;

import java.io.File;
import java.io.FileInputStream;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

import peldatec.gridscale.drcp.DRCPConstants;
import peldatec.gridscale.drcp.DRCPSocket;
import peldatec.gridscale.drcp.DRCPTrace;
import peldatec.gridscale.drcp.DRCPTracedSocket;

/** GRIDSCALE driver
*/
public class Driver implements java.sql.Driver, DRCPConstants {

  /**
   * Every connection this driver builds shares this persona, which carries the standard connection
   * type and turns message keys into SQLExceptions.
   */
  protected DriverPersona persona = new DriverPersona(CONNECTION_TYPE_STD);
  protected static ResourceBundle peldatecPropertySet = null;

  static {
    try {
      // Registers an instance with DriverManager as soon as the class loads, so loading it through
      // Class.forName is enough to make it reachable; any failure is only printed so class loading
      // can go on.
      DriverManager.registerDriver (new Driver());
    }
    catch (Throwable e) {
      e.printStackTrace();
    }
    try {
      try {
        // Loads the optional GRIDSCALE bundle through this class's own loader, then through the
        // default lookup if that fails; if both fail the field stays null and assembleProperties
        // skips the bundle defaults.
        peldatecPropertySet = ResourceBundle.getBundle("GRIDSCALE", Locale.getDefault(), (Driver.driverClass == null ? (Driver.driverClass = classForName("peldatec.gridscale.sql.Driver")) : Driver.driverClass).getClassLoader());
      }
      catch (Throwable e) {
        peldatecPropertySet = ResourceBundle.getBundle("GRIDSCALE");
      }
    }
    catch (Throwable e) {}
  }

  /**
   * Picks which Connection subclass createConnection builds; any value other than POOLABLE or XA
   * gives a plain connection.
   */
  public static final int CONNECTION_TYPE_STD = 1;
  public static final int CONNECTION_TYPE_POOLABLE = 2;
  public static final int CONNECTION_TYPE_XA = 3;
  /** Create an instance of the driver class.
  */
  public Driver() throws SQLException {
  }
  /** Parse the specified URL using the rules of the driver's URL protocol
      optionally building a set of semi-normalized connect properties.

      @param url The URL to parse
      @param props The container for the normalized properties or null to
                   simply do a URL test
      @return True if the URL is acceptable to the driver and the URL/properties
              were successfully constructed
  */
  public boolean parseURL (String url, Properties props) {
    // Split the URL into its components and make sure the subprotocol is
    // ours.
    if (url.length() < 13) {
      return false;
    }
    // The check is a plain case-sensitive prefix test on the 13 characters of "jdbc:peldatec", so
    // "JDBC:peldatec" is rejected.
    if (!url.substring(0,13).equals("jdbc:peldatec")) {
      return false;
    }
    String rest = url.substring(13);
    // The bare prefix "jdbc:peldatec" is accepted with no properties added, so host and port keep
    // their defaults.
    if (rest.length() == 0) {
      return true;
    }
    // parse host, port, database and properties
    return parseStdURLProperties(rest, props);
  }
  /** Parse the specified property fragment of a URL using the rules of the standard URL subprotocol
      optionally building a set of semi-normalized connect properties.

      URL format is of the form 'jdbc:peldatec://host:port/database?prop=val&prop2=val2'
      Override properties can be specified using the prefix 'override.'. For example
      'override.logintimeout=0'. The '?' character signifies the start of properties;
      a ':' can be used instead, in which case properties are separated by ';'
      (ex: jdbc:peldatec://host/database:user=user1;password=pass1)

      @param sub The URL fragment to parse
      @param props The container for the normalized properties or null to
                   simply do a URL test
      @return True if the fragment was successfully processed and parsed
  */
  protected boolean parseStdURLProperties (String sub, Properties props) {
    // Needs at least "://" after the prefix; anything else is reported as an unsupported URL
    // rather than an error.
    if (sub.length() < 3) {
      return false;
    }
    if (!sub.substring(0, 3).equals("://")) {
      return false;
    }
    // Default port; the value parsed here only goes into props when a single host with an explicit
    // port is given.
    int port = 5344;
    int slash = sub.indexOf('/', 3);
    // The port ':' is searched for in the host part only, so a ':' in the parameter section is
    // not taken for it.
    int portc = (slash >= 0 ? sub.substring(0, slash) : sub).indexOf(':', 3);
    boolean multiHost = false;
    // invalid database/parameter syntax
    if (!parseUrlSubname(sub, props, slash)) {
      return false;
    }
    // drop through - no port override
    if (portc < 0 && slash < 0) {
      if (props != null) {
        props.put("host", sub.substring(3));
      }
      return true;
    }
    // A ':' after the first '/' belongs to the parameter section, not the host; portc is taken
    // before the slash, so this guard no longer rejects such URLs.
    if (portc >= 0 && slash >= 0 && slash < portc) {
      return false;
    }
    // port override
    if (portc >= 0) {
      // check for multihost setup
      if (slash >= 0) {
        // A comma in the host part marks several hosts; their ports are then left inside "host"
        // and split per host in makeConnection.
        if ((sub.substring(3, slash)).indexOf(",")>=0)
          multiHost = true;
      }
      else {
        if (sub.substring(3).indexOf(",")>=0)
          multiHost = true;
      }
      // if not multihost then parse port
      if (multiHost == false) {
        if (props != null) {
          props.put("host", sub.substring(3, portc));
        }
        try {
          if (slash < 0) {
            port = Integer.parseInt(sub.substring(portc+1));
          }
          else {
            port = Integer.parseInt(sub.substring(portc+1, slash));
          }
        }
        catch (NumberFormatException err) {
          return false;
        }
        // Zero, negative and non-numeric ports reject the URL; values above 65535 are not checked
        // here.
        if (port > 0) {
          if (props != null) {
            props.put("port", String.valueOf(port));
          }
        }
        else {
          return false;
        }
      }
      else if (slash >= 0) {
        // if this is a multihost then just use the host property as is
        if (props != null) {
          props.put("host", sub.substring(3, slash));
        }
      }
      else {
        // if this is a multihost then just use the host property as is
          if (props != null) {
            props.put("host", sub.substring(3));
          }
      }
    }
    else if (slash >= 0) {
      if (props != null) {
        props.put("host", sub.substring(3, slash));
      }
    }
    else {
      if (props != null) {
        props.put("host", sub.substring(3));
      }
    }
    return true;
  }
  /**
   * Parses the part after the first '/' into "database" and lower-cased parameter names. Example:
   * "/db?User=a&x=1" gives database=db, user=a, x=1. A trailing '/' with nothing after it, an
   * empty database, or a separator with no parameters after it is rejected.
   */
  protected boolean parseUrlSubname (String sub, Properties props, int slash) {
    // drop through = no database/params
    if (slash < 0) {
      return true;
    }
    slash++;
    String rest = sub.substring(slash);
    if (rest.length() == 0) {
      // no database for some reason
      return false;
    }
    // ampersand or semicolon delimited parameter spec
    boolean ampersandSeparator;
    // The flag means ';' separates parameters: it is set when ':' starts the list, either alone or
    // before any '?'. Example: "db:user=a;password=b".
    int parmSep = rest.indexOf('?');
    if (parmSep < 0) {
      parmSep = rest.indexOf(':');
      if (parmSep >= 0) {
        ampersandSeparator = true;
      }
      else {
        ampersandSeparator = false;
      }
    }
    else {
      int s = rest.indexOf(':');
      if (s >= 0 && s < parmSep) {
        ampersandSeparator = true;
        parmSep = s;
      }
      else {
        ampersandSeparator = false;
      }
    }
    if (parmSep < 0) {
      // database
      if (props != null) {
        props.put ("database", rest);
      }
      return true;
    }
    else if (parmSep == 0) {
      return false;
    }
    // is not at the end
    if (props != null) {
      props.put("database", rest.substring(0, parmSep));
    }
    rest = rest.substring(parmSep + 1);
    if (rest.length() == 0) {
      // no params
      return false;
    }
    while (rest.length() != 0) {
      int nParm;
      int vParm;
      int end;
      if (ampersandSeparator) {
        nParm = rest.indexOf(';');
      }
      else {
        nParm = rest.indexOf('&');
      }
      vParm = rest.indexOf('=');
      // Every parameter needs a non-empty name and '='; a name with no '=' before the next
      // separator fails the whole URL.
      if (vParm <= 0 || (nParm >= 0 && nParm < vParm)) {
        // invalid syntax
        return false;
      }
      end = nParm;
      if (end < 0) {
        // okay, last parameter
        if (props != null) {
          // Only names are lower-cased; values keep their case and may contain '=' because only
          // the first one splits.
          props.put(rest.substring(0, vParm).toLowerCase(), rest.substring(vParm+1));
        }
        return true;
      }
      else {
        if (props != null) {
          props.put(rest.substring(0, vParm).toLowerCase(), rest.substring(vParm+1, nParm));
        }
      }
      rest = rest.substring(nParm + 1);
    }
    return true;
  }
  /** Check whether the specified URL should be handled by this driver
      implementation.

      @param url The URL to connect with
      @return True if the URL is supported, false otherwise
  */
  public boolean acceptsURL (String url) throws SQLException {
    // Passing null props turns parseURL into a pure syntax check with no side effects.
    return parseURL(url, null);
  }
  /** Open a connection to a database instance.

      @param url The URL to connect via.
      @param props The saved connect properties.
      @return A connection for the instance, or null if the URL is not accepted
      @exception SQLException Thrown if the connection cannot be made
  */
  public java.sql.Connection connect (String url, Properties props) throws SQLException {
    return makeConnection (url, props, CONNECTION_TYPE_STD, null);
  }
  /**
   * Built fresh on every call, so changes to the properties file apply to the next connection.
   * Only keys starting with "gridscale.sql." are kept, with that 14-character prefix removed and
   * the rest lower-cased; a missing or unreadable file is ignored.
   */
  public Properties loadDefaultProperties() {
    Properties props = new Properties();
    props.setProperty("host", "localhost");
    props.setProperty("port", "5344");
    // read a prop file for additional properties
    try {
      String propFile = System.getProperty("gridscale.sql.propertiesFile");
      if (propFile != null) {
        File file = new File(propFile);
        Properties propFileProps = new Properties();
        try (FileInputStream in = new FileInputStream(file)) {
          propFileProps.load(in);
        }
        Enumeration e = propFileProps.keys();
        while (e.hasMoreElements()) {
          String key = (String)e.nextElement();
          if (!key.startsWith("gridscale.sql.")) continue;
          props.put(key.toLowerCase().substring(14), propFileProps.getProperty(key));
        }
      }
    }
    catch (Exception e) {}

    return props;
  }
  /**
   * Precedence from low to high: built-in defaults and file, caller props, URL values, then
   * "override." entries. GRIDSCALE bundle keys fill only the gaps, unless they start with
   * "override.", in which case they win over everything. Returns null when the URL is not
   * accepted.
   */
  public Properties assembleProperties (String url, Properties props)
                            throws SQLException {

    // Check the URL and deal with defaults
    if (props == null) {
      props = loadDefaultProperties();
    }
    else {
      Enumeration e;
      Properties defProps = loadDefaultProperties();
      for (e = props.keys(); e.hasMoreElements(); ) {
        String key = (String)e.nextElement();
        // Caller keys are lower-cased so they replace the matching defaults; the caller's own
        // object is never changed.
        defProps.put(key.toLowerCase(), props.getProperty(key));
      }
      props = defProps;
    }
    if (!parseURL(url, props)) {
      return null;
    }
    // Iterates the original while editing the copy, so removing keys does not disturb the
    // enumeration.
    Properties normalizedProps = (Properties) props.clone();
    Enumeration e = props.keys();
    while (e.hasMoreElements()) {
      String key = (String)e.nextElement();
      if (key.toLowerCase().startsWith("override.")) {
        // Strips the 9-character "override." prefix, so "override.logintimeout=0" replaces any
        // "logintimeout".
        normalizedProps.put(key.toLowerCase().substring(9), props.getProperty(key));
        normalizedProps.remove(key);
      }
    }
    // pick up default resources from jvm
    if (peldatecPropertySet != null) {
      e = peldatecPropertySet.getKeys();
      while (e.hasMoreElements()) {
        String key = (String)e.nextElement();
        String value = peldatecPropertySet.getString(key);
        key = key.toLowerCase();
        if (key.startsWith("override.")) {
          normalizedProps.put(key.substring(9), value);
        }
        else {
          // only if it isn't already specified
          if (!normalizedProps.containsKey(key)) {
            normalizedProps.put(key, value);
          }
        }
      }
    }
    return normalizedProps;
  }

  /**
   * Returns null for a URL this driver does not accept, as java.sql.Driver.connect requires; any
   * other problem is thrown as an SQLException.
   */
  public Connection makeConnection (String url, Properties props, int type, DRCPTrace trace)
                   throws SQLException {

    Properties nProps = assembleProperties (url, props);
    if (nProps == null) {
      // invalid url
      return null;
    }
    int port = 5344;
    String hostname = nProps.getProperty("host");
    String s = nProps.getProperty("port");
    if (s != null) {
      try {
        port = Integer.parseInt(s);
      }
      catch (NumberFormatException e) {
        persona.throwSQLException("connection.urlParseError");
      }
    }
    String instance = nProps.getProperty("database");
    if (instance == null) {
      persona.throwSQLException("connection.missingDatabase");
    }
    String userid = nProps.getProperty("user");
    String password = nProps.getProperty("password");
    // User and password may both be missing only when Kerberos authentication is selected.
    if ((userid==null || password==null) && !SecurityMgmt.isKerberosAuth(nProps)) {
      persona.throwSQLException("connection.missingAuth");
    }
    String conRetries = nProps.getProperty("connectionretries");
    String conRtryDly = nProps.getProperty("connectionretriesdelay");
    int connectionTimeout = -1;
    String sconnectionTimeout;
    // logintimeout takes precedence over connectiontimeout; negative values become 0 and bad
    // numbers are ignored. Example: logintimeout=-5 gives 0.
    if ((sconnectionTimeout = nProps.getProperty("logintimeout")) != null) {
      try {
        connectionTimeout = Integer.parseInt(sconnectionTimeout);
	if (connectionTimeout < 0)
	  connectionTimeout = 0;
      }
      catch (NumberFormatException e) {
        // ignored
      }
    }
    if ((sconnectionTimeout = nProps.getProperty("connectiontimeout")) != null) {
      nProps.remove("connectiontimeout");
      if (connectionTimeout < 0) {
        try {
          connectionTimeout = Integer.parseInt(sconnectionTimeout);
 	  if (connectionTimeout < 0)
	    connectionTimeout = 0;
        }
        catch (NumberFormatException e) {
          // ignored
        }
      }
      // connectiontimeout is renamed to logintimeout so that later code only has to read one key.
      if (connectionTimeout > 0) {
        // put logintimeout that we can determine it in one place
        nProps.put("logintimeout", Integer.toString(connectionTimeout));
      }
    }
    // get value from driver if none set
    if (connectionTimeout < 0) {
      // Falls back to DriverManager only when neither property gave a usable value.
      connectionTimeout = DriverManager.getLoginTimeout();
      if (connectionTimeout < 0)
	connectionTimeout = 0;
      if (connectionTimeout > 0) {
        nProps.put("logintimeout", Integer.toString(connectionTimeout));
      }
    }
    if (trace == null) {
      trace = DRCPTrace.getInstance(nProps.getProperty("tracedirectory"),
                                    nProps.getProperty("tracefile"),
                                    nProps.getProperty("tracefileappend"),
                                    nProps.getProperty("tracelevel"));
    }
    // Trace level bit 8 turns on connection tracing; the password key is left out of the dumped
    // properties.
    if (trace != null && (trace.getTraceLevel() & DRCPTrace.TRACE_CONFIG) != 0) {
      // print out list of props, but ignore password
      ArrayList removeList = new ArrayList();
      removeList.add(new String("password"));
      trace.traceMessage("Connection Properties:");
      trace.traceMessage("----------------------");
      trace.traceProperties(nProps, removeList);
      trace.traceMessage("----------------------");
      trace.traceMessage("");
    }
    DRCPSocket socket = null;
    if (trace == null) {
      socket = new DRCPSocket();
    }
    else {
      socket = new DRCPTracedSocket(trace);
    }

    int numretries = 0;
    int delay = 0;
    // Default delays between retry rounds: 0, 0, 1, 2 seconds, then 4 seconds
    // for every later round.
    String delValues[] = {"0", "0", "1", "2", "4"};
    // The host string may hold "h1:p1,h2" entries; empty entries from stray commas are skipped
    // later.
    String[] instanceHosts = hostname.split(",", 0);
    // Count the non-empty hosts, stopping at two
    int hostCount = 0;
    for (int idx=0; idx<instanceHosts.length && hostCount<2; idx++) {
      if (!instanceHosts[idx].equals(""))
        hostCount++;
    }
    // need at least two hosts specified
    if (hostCount > 1) {
      // Default to 30 retries when several hosts are given
      numretries = 30;
    }
    if (conRtryDly != null) {
      // A custom delay list replaces the defaults completely; its last entry repeats for every
      // later round.
      delValues = conRtryDly.split(",", 0);
    }
    if (conRetries != null) {
      try {
        numretries = Integer.parseInt(conRetries);
      }
      catch (NumberFormatException e) {
        persona.throwSQLException("connection.urlParseError");
      }
    }
    int failedRetries=0;
    // Number of attempts is 1 more then specified retries to account for the initial attempt
    for (failedRetries=0;failedRetries<=numretries;failedRetries++) {
      // loop to verify all the hosts in the array
      for(int hostIdx=0;hostIdx<instanceHosts.length;hostIdx++) {
        // an empty element in the array is possible no action is needed
        if (!instanceHosts[hostIdx].equals("")) {
          int hostPort = port;
          // need to extract the port specification
          String[] hostDetails = instanceHosts[hostIdx].split(":", -1);
          String tmpdbHostName = hostDetails[0];
          // no host specified transform it to localhost
          if (tmpdbHostName.equals(""))
            tmpdbHostName = new String("localhost");
          // if there is a port explicitly specified use it otherwise use the default
          if (hostDetails.length == 2 && !hostDetails[1].equals(""))
          {
            try {
              hostPort=Integer.parseInt(hostDetails[1]);
            }
            catch (NumberFormatException e) {
              persona.throwSQLException("connection.urlParseError");
            }
          }
          // if there are more then 2 elements in array then the parameters are messed
          else if (hostDetails.length > 2) {
            persona.throwSQLException("connection.urlParseError");
          }
          // Create a physical connection.
          Connection driverCon = null;
          try {
            if (trace != null && (trace.getTraceLevel() & DRCPTrace.TRACE_CONFIG) != 0) {
              trace.traceMessage(new StringBuffer()
                .append("Connecting to host:").append(tmpdbHostName)
                .append(" using port:").append(hostPort).toString());
            }
            socket.connect(tmpdbHostName, hostPort, connectionTimeout,true,0);
            driverCon = createConnection (persona, socket, type, trace);
          }
          catch (SQLException e) {
            if (trace != null && (trace.getTraceLevel() & DRCPTrace.TRACE_CONFIG) != 0) {
              trace.traceMessage(e.toString());
            }
            // A socket failure is thrown only on the last host of the last round; otherwise the
            // next host is tried.
            if (failedRetries == numretries && hostIdx == instanceHosts.length-1)
            {
              throw e;
            }
            continue;
          }
          // Open the connection.
          try {
            if (trace != null && (trace.getTraceLevel() & DRCPTrace.TRACE_CONFIG) != 0) {
              trace.traceMessage(new StringBuffer().append("Opening connection to database: ")
              .append(instance).toString());
            }
            if (driverCon != null) {
              // The full URL and merged properties are passed on, so the connection sees the same
              // settings used here.
              driverCon.open (url, instance, userid, password, nProps);
            }
	    return driverCon;
          }
          catch (SQLException e) {
            if (trace != null && (trace.getTraceLevel() & DRCPTrace.TRACE_CONFIG) != 0) {
              trace.traceMessage(e.toString());
            }
            // Only retry on the known connection failure messages; any other
            // exception is thrown straight to the caller
            if (!(e.getMessage().indexOf("No active replicas") != -1 ||
                  e.getMessage().indexOf("Connection closed from server side") != -1 ||
                  e.getMessage().indexOf("Unexpected I/O error") != -1 ||
                  e.getMessage().indexOf("Unable to connect to") != -1 ||
                  e.getMessage().indexOf("Timeout during GRIDSCALE connection") != -1 ||
                  e.getMessage().indexOf("GRIDSCALE connection/protocol failure") != -1 ||
                  e.getMessage().indexOf("Invalid session open response") != -1 ||
                  e.getMessage().indexOf("Request error during authentication processing") != -1)) {
              throw e;
            }
            // If we have just tried the last attempt then rethrow the exception to the caller
            if (failedRetries == numretries && hostIdx == instanceHosts.length-1)
            {
              throw e;
            }
          }
        }
      }
      // if we have not just tried the last attempt then wait the specified delay time
      try {
        // The delay is skipped after the final round. Example with defaults: the waits are 0, 0,
        // 1, 2, 4, 4… seconds.
        if (failedRetries != numretries) {
          Thread.sleep(Integer.parseInt(delValues[delay])*1000);
          if (delay < delValues.length-1) {
            delay++;
          }
        }
      }
      catch (NumberFormatException e) {
        // A non-numeric delay entry only fails when it is actually reached.
        persona.throwSQLException("connection.urlParseError");
      }
      catch (InterruptedException e) {
        // The interrupt is kept for the caller; the remaining rounds then go on without waiting.
        Thread.currentThread().interrupt();
      }
    }
    return null;
  }
  /**
   * Traced variants are used whenever a trace object exists, even at trace level 0.
   */
  protected Connection createConnection (DriverPersona persona, DRCPSocket socket, int type,
                                         DRCPTrace trace) throws SQLException {

    if (trace != null) {
      if (type == CONNECTION_TYPE_XA) {
        return new TracedDistributedConnection (persona, socket, trace);
      }
      else if (type == CONNECTION_TYPE_POOLABLE) {
        return new TracedPoolableConnection (persona, socket, trace);
      }
      else {
        return new TracedConnection(persona, socket, trace);
      }
    }
    if (type == CONNECTION_TYPE_XA) {
      return new DistributedConnection (persona, socket);
    }
    else if (type == CONNECTION_TYPE_POOLABLE) {
      return new PoolableConnection (persona, socket);
    }
    else {
      return new Connection(persona, socket);
    }
  }
  /** Report the driver major version number

      @return The driver major version
  */
  public int getMajorVersion() {
    return 3;
  }
  /** Report the driver minor version number

      @return The driver minor version
  */
  public int getMinorVersion() {
    return 1;
  }
  /** Obtains information about properties for a connection.
      Note that a technically correct driver would have the properties
      vary based on the URL specified.

      @param url The URL for the connection.
      @param info A set of properties used for the specified
             type of connection.
      @exception SQLException Thrown if the connection information is not valid
  */
  public DriverPropertyInfo[] getPropertyInfo (String url, Properties info)
                                throws SQLException {

    // A fixed set of ten properties; the values come from the URL merged into info, and the
    // descriptions come from the message bundle.
    DriverPropertyInfo[] r = new DriverPropertyInfo[10];

    if (info == null) {
      info = new Properties();
    }
    // perform url checks, adding the URL values to the supplied properties
    if (!parseURL(url, info)) {
      persona.throwSQLException("connection.invalidURL");
    }
    r[0] = new DriverPropertyInfo("host", info.getProperty("host"));
    if (r[0].value == null) {
      r[0].value = "localhost";
    }
    r[0].description = persona.getString("driver.hostname");
    r[0].required = false;
    r[1] = new DriverPropertyInfo("port", info.getProperty("port"));
    if (r[1].value == null) {
      r[1].value = "5344";
    }
    r[1].description = persona.getString("driver.port");
    r[1].required = false;
    r[2] = new DriverPropertyInfo("database", info.getProperty("database"));
    r[2].description = persona.getString("driver.instance");
    // Database, user and password are marked required only when neither info nor the URL supplies
    // them.
    r[2].required = (r[2].value == null);
    r[3] = new DriverPropertyInfo("user", info.getProperty("user"));
    r[3].description = persona.getString("driver.user");
    r[3].required = (r[3].value == null);
    r[4] = new DriverPropertyInfo("password", info.getProperty("password"));
    r[4].description = persona.getString("driver.password");
    r[4].required = (r[4].value == null);
    r[5] = new DriverPropertyInfo("loginTimeout",
        info.getProperty("logintimeout", info.getProperty("loginTimeout")));
    r[5].description = persona.getString("driver.loginTimeout");
    r[5].required = false;
    r[6] = new DriverPropertyInfo("traceDirectory",
        info.getProperty("tracedirectory", info.getProperty("traceDirectory")));
    r[6].description = persona.getString("driver.traceDirectory");
    r[6].required = false;
    r[7] = new DriverPropertyInfo("traceFile",
        info.getProperty("tracefile", info.getProperty("traceFile")));
    r[7].description = persona.getString("driver.traceFile");
    r[7].required = false;
    r[8] = new DriverPropertyInfo("traceFileAppend",
        info.getProperty("tracefileappend", info.getProperty("traceFileAppend")));
    r[8].description = persona.getString("driver.traceFileAppend");
    r[8].required = false;
    r[9] = new DriverPropertyInfo("traceLevel",
        info.getProperty("tracelevel", info.getProperty("traceLevel")));
    r[9].description = persona.getString("driver.traceLevel");
    r[9].required = false;

    return r;
  }
  /** Report whether the driver is JDBC compliant.

      @return Always true
  */
  public boolean jdbcCompliant() {
    return true;
  }
  static Class driverClass;
  /**
   * Turns the checked lookup failure into an Error so it can be used inside the static initializer
   * expression.
   */
  static Class classForName (String className) {
    try {
      return Class.forName (className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError (e.getMessage());
    }
  }

  /* JDBC 4.x members that this driver does not offer. */

  public java.util.logging.Logger getParentLogger() throws java.sql.SQLFeatureNotSupportedException {
    throw SQLErrors.notSupported();
  }
}
