package peldatec.gridscale.sql;

import java.io.IOException;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.sql.SQLException;
import java.sql.SQLWarning;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.TextOutputCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

import org.ietf.jgss.GSSContext;
import org.ietf.jgss.GSSException;
import org.ietf.jgss.GSSManager;
import org.ietf.jgss.GSSName;
import org.ietf.jgss.Oid;

/** Handles Kerberos GSS authentication. */
class SecurityGSSKrb implements PrivilegedExceptionAction {

    // ************************* Fields ****************************
    private GSSManager gssManager    = null;
    /**
     * Defaults to mutual authentication unless the constructor says otherwise.
     */
    private boolean isMutualAuthSuggested = true;
    String    spnStr         = null;
    private GSSContext gssContext    = null;
    private String userName      = null;
    private String password      = null;
    LoginContext loginContext = null;
    private byte []  inToken         = null;
    private byte []    outToken      = null;
    private Connection conn              = null;

    // ***************************** Methods ******************************
    /** Constructor.
     *
     * @param gssManager   the GSSManager instance to pass the kerberos name into.
     * @param spnStr       the Kerberos service name the client requires access to.
     * @param isMutualAuth whether mutual authentication is requested.
     * @param userid       the kerberos name which is performing the authentication.
     *                     If null or empty, the local ticket cache is used instead
     *                     of a JAAS login.
     * @param userPwd      user's password.
     * @param conn          The connection that these security operations
     *                     are being performed for.
     */
    public SecurityGSSKrb( GSSManager      gssManager,
                           String          spnStr,
                           boolean         isMutualAuth,
                           String          userid,
                           String          userPwd,
                           Connection conn)
    {
        this.gssManager           = gssManager;
        this.spnStr               = spnStr;
        this.isMutualAuthSuggested= isMutualAuth;
        this.userName             = userid;
        this.password             = userPwd;
        this.conn                 = conn;
    } // SecurityGSSKrb

    /* Returns the GSSContext instance associated with this object.
     *
     * @return                         the GSSContext instance.
     * @throws org.ietf.jgss.GSSException If no context has been established.
     */
    public GSSContext getGSSContext() throws GSSException {
        // Only a context built by establishGSSKrbContext is returned; before that GSS reports
        // NO_CONTEXT.
        if (gssContext != null) {
            return gssContext;
        } else {
            throw new GSSException(GSSException.NO_CONTEXT);
        } // if gssContext
    } // getGSSContext

    /* Disposes of the GSSContext instance associated with this
     * object.
     *
     * @param keepConnContextAlive If true not dispose the gssContext
     *
     * @throws java.sql.SQLException Generic GSS failures.
     */
    public void dispose(boolean keepConnContextAlive) throws SQLException {
        GSSException    ge1 = null;
        LoginException lge1 = null;
        // Dispose the context only when it is not being used with connection instance
        if ((gssContext != null) && !keepConnContextAlive) {
            try {
                gssContext.dispose();
            } catch (GSSException ge) {
                ge1 = ge;
            }
        } // if gssContext

        // Logout the login context associated with the
        // current authentication context only when
        // it is not being used with connection instance
        if ((loginContext != null) && !keepConnContextAlive) {
            try {
                loginContext.logout();
            } catch( LoginException lge) {
                lge1 = lge;
            }
        }

        // Both fields are cleared in every case, so the next login and context are built from
        // scratch.
        gssContext   = null;
        loginContext = null;

        // If there are any exception messages, throw them in one SQL exception
        if (ge1 != null || lge1 != null) {
            String errmsg = "";
            if (ge1 != null) {
                errmsg += ge1.getMessage() + ". ";
            }
            if (lge1 != null) {
                errmsg += lge1.getMessage();
            }

            SQLErrors.throwSQLException("auth.gssKerberosError", errmsg,
                                        SQLErrors.SQLSTATE_CONNECTION_FAILURE);

        }
    } // dispose()

    /** Retrieves the LoginContext subject.
     *
     * @return the Subject instance associated with this object.
     *
     * @throws java.sql.SQLException Thrown for general authentication failures.
     */
    private Subject getLoginContextSubject()
        throws SQLException
    {
        // Kerberos userid and password supplied
        if (loginContext == null) {
            // The login is done once and then reused until dispose clears it.
            try {
                // Pass the login user name and password to the callback handler
                KrbCallbackHandler handler =
                    new KrbCallbackHandler(userName, password, conn);

                // Login to Kerberos local authentication. "GssKrbClient" must be supplied
                // as the configuration entry name in the JAAS configuration.
                loginContext = new LoginContext("GssKrbClient", handler);
                // Uses the "GssKrbClient" entry of the JAAS configuration; without that entry the
                // login fails.
                loginContext.login();
            }
            catch (LoginException  e) {
                SQLErrors.throwSQLException
                    ("auth.kerberosLoginError", "User: " + userName +
                     ". Error " + "message: " + e.getMessage(),
                     SQLErrors.SQLSTATE_CONNECTION_FAILURE);
            }
        }

        // Reached only after a login that worked, since a failed login throws above.
        return loginContext.getSubject();
    } //getLoginContextSubject()

    /**
     * Calls initSecContext with Kerberos and returns the generated
     * token (if any) from the call.
     *
     * @param tk Incoming token, or null to start a new context.
     * @return Byte array containing the generated token data.
     * @throws java.sql.SQLException Thrown upon GSS error.
     */
    public byte[] establishGSSContext(final byte[] tk)
        throws GSSException, SQLException
    {
        inToken = tk; // preserve incoming token

        // With kerberos userid and password
        if (userName != null && !userName.equals("")) {
            // With a named user, credentials must come from the JAAS subject, so the property is
            // forced to true first.
            setAuthUseSubjectCredsOnly(true);

            try {
                // run() is carried out as the logged in subject, so the context is built with that
                // subject's tickets.
                Subject.doAsPrivileged( getLoginContextSubject(), this,
                                        null );
            } catch (PrivilegedActionException pae) {
                Exception e = pae.getException();
                String errmsg = "auth.doAsPrivilegedError";
                String details = null;

                // The wrapped exception decides the message key; GSS failures get the Kerberos
                // error key.
                if (e == null) {
                    details = "Unknown reason: " + pae.toString();
                } else if (e instanceof GSSException) {
                    errmsg = "auth.gssKerberosError";
                    details = "GSS Error: " +  e.getMessage();
                } else {
                    details = "Error message: " + e.getMessage();
                }

                SQLErrors.throwSQLException(errmsg, details +
                                            ". Kerberos principal user: " + userName,
                                            SQLErrors.SQLSTATE_CONNECTION_FAILURE);

            }
        } else {
            // Kerberos userid and password are null. Do local authentication via ticket cache.
            setAuthUseSubjectCredsOnly(false);
            // Without a user name, useSubjectCredsOnly is set false so GSS may draw on the ticket
            // cache directly.
            establishGSSKrbContext();
        } // if ( userId != null )

        // May be null or empty when the exchange needs no more tokens.
        return outToken;

    } // establishGSSContext(byte[])


    // Establishes a gssContext using kerberos
    private void establishGSSKrbContext() throws GSSException {
        // A null token means a new exchange, so a fresh context is built; later calls reuse the
        // existing one.
        if(inToken == null) {
            Oid mech = new Oid("1.2.840.113554.1.2.2"); // Kerberos mech oid
            GSSName srvName = null;

            if (spnStr != null) {
                srvName = gssManager.createName(spnStr, null, mech);
            } else {
                // A service principal name is required to target the context.
                throw new GSSException(GSSException.BAD_NAME,
                                       -1765328163, "Invalid Kerberos service principal name");
            } // if spnStr
            // Do not provide credentials here for the kerberos version, the credentials are
            // obtained via the login mechanism
            gssContext = gssManager.createContext(srvName, null /* mech oid */, null /* creds */,
                                                  GSSContext.INDEFINITE_LIFETIME);

            // Request mutual authentication, integrity and confidentialiy protections
            if (isMutualAuthSuggested) {
                gssContext.requestMutualAuth(true);
            } else {
                gssContext.requestMutualAuth(false);
            }

            // Confidentiality and integrity are always requested, whatever the mutual flag.
            gssContext.requestConf(true);
            gssContext.requestInteg(true);
            // The first call to initSecContext gets an empty token, not null.
            inToken = new byte[0];
        }

        int inTokenLength = 0;

        if (inToken != null) {
            inTokenLength = inToken.length;
        }

        outToken = gssContext.initSecContext(inToken, 0, inTokenLength);
    }

    // Sets the JAAS LoginModule property that indicates the source of the
    // Kerberos credentials.
    // If true, the default is to obtain the JAAS subject before requesting
    // Kerberos
    // gssContext to be established. False, otherwise.
    public void setAuthUseSubjectCredsOnly(boolean value) {
        String newProp = (value) ? "true" : "false";
        String oldProp =
            System.getProperty("javax.security.auth.useSubjectCredsOnly");

        // If the property is not set or set to a different value,
        // set it to the new system property
        if (oldProp == null || !oldProp.equalsIgnoreCase(newProp)) {
            AccessController.doPrivileged(new SetPropertyAction("javax.security.auth.useSubjectCredsOnly", newProp));

        }
    }

    // Gets a GSS context
    public Object run() throws Exception {
        establishGSSKrbContext();
        return null;
    } // run()

    // Gets a client Callback object and authenticates it
    private class KrbCallbackHandler implements CallbackHandler {
        private String userName = null;
        private String password = null;
        private Connection conn = null;

        public KrbCallbackHandler(String userName,
                                  String password,
                                  Connection conn)
       {
            this.userName = userName;
            this.password = password;
            this.conn = conn;
        }

        // Called by the LoginContext object for authentication
        public void handle(Callback[] callbacks) throws IOException, UnsupportedCallbackException {
            for (int i = 0; i < callbacks.length; i ++) {
                if (callbacks[i] instanceof NameCallback) {
                    NameCallback nc = (NameCallback)callbacks[i];
                    nc.setName(userName);
                } else if (callbacks[i] instanceof PasswordCallback) {
                    PasswordCallback pc = (PasswordCallback)callbacks[i];
                    // A null password fails here with a NullPointerException when the login asks
                    // for it.
                    pc.setPassword(password.toCharArray());
                } else if (callbacks[i] instanceof TextOutputCallback) {

                    TextOutputCallback toc = (TextOutputCallback)callbacks[i];
                    switch ( toc.getMessageType() ) {
                    // Information and warning messages from the login become connection warnings
                    // instead of stopping it.
                    case TextOutputCallback.INFORMATION:
                    case TextOutputCallback.WARNING:
                        SQLWarning sqw = new SQLWarning(toc.getMessage());
                        conn.addWarning(sqw);
                        break;
                    case TextOutputCallback.ERROR:
                        // Error messages end the login by throwing.
                        throw new IOException("Error: " + toc.getMessage());
                    default:
                        throw new IOException("Unsupported message type: " +
                                              toc.getMessageType());
                    } // switch
                } else {
                    throw new UnsupportedCallbackException(callbacks[i], "Unrecognized Callback");
                } // if
            } // for
        }
    } // KrbCallbackHandler

    // Sets a system property
    private class SetPropertyAction implements PrivilegedAction {
        private final String key, value;

        public SetPropertyAction(String key1, String value1) {
            key   = key1;
            value = value1;
        }

        public Object run() {
            // Changes the JVM-wide property, so it affects every thread and connection.
            System.setProperty(key, value);
            return null;
        }
    } // SetPropertyAction
}
