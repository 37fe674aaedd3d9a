package peldatec.gridscale.sql;

import java.sql.SQLException;
import java.util.Properties;

import org.ietf.jgss.GSSException;
import org.ietf.jgss.GSSManager;

import peldatec.gridscale.drcp.DRCPConstants;
import peldatec.gridscale.drcp.DRCPRequest;

public class SecurityMgmt implements DRCPConstants
{
  /* Security values */
  public static final String SPN_KEY = "serviceprincipal";
  public static final String SECURITY_MECH_KEY = "securitymechanism";
  public static final String SEC_KERBEROS_NAME = "kerberos";
  public static final String SEC_KERBEROS_NUMERIC = "11";

  private Connection conn;

  private int localSessionId;
  private String identityStr = null;
  private DRCPRequest request;

  // Store for open session support
  private String dbName = null;

  // Keep user credentials for kerberos authentication
  private String userName = null;
  private String password = null;

  public SecurityMgmt(Connection conn,
                      DRCPRequest request,
                      int localSessionId,
                      String identityStr,
                      String dbName,                      
                      String userName,
                      String password)
  {
    this.conn = conn;
    this.request = request;
    this.localSessionId = localSessionId;
    this.identityStr = identityStr;
    this.dbName = dbName;
    this.userName = userName;
    this.password = password;
  }

  /**
   * Decide which type of authentication will be used.
   * Currently it's only for switching between kerberos and
   * user ID based authentication
   *
   * @param properties contains user attributes
   * @return the requested authentication type (1 user ID based, 2 kerberos)
   * @throws SQLException
   */
  public static int getRequestedAuthType(Properties properties) throws SQLException
  {
    int authType = DRCP_AUTH_TYPE_DBSERVER;
    String mechStr = properties.getProperty(SECURITY_MECH_KEY);
    if (mechStr != null) {
        // The mechanism name matches in any case, but the numeric form must be exactly "11". Any
        // other non-null value fails, while a missing property falls back to user ID based (1).
        if (mechStr.equalsIgnoreCase(SEC_KERBEROS_NAME) || mechStr.equals(SEC_KERBEROS_NUMERIC))
            authType = DRCP_AUTH_TYPE_KRB;
        else {
            SQLErrors.throwSQLException("auth.invalidSecurityMechValue",
                                        SECURITY_MECH_KEY + "=" + mechStr,
                                        "08006");
        }
    }
    return authType;
  }

  /**
   * Convenience method to decide whether the requested
   * authentication type is kerberos based
   *
   * @param properties contains user attributes
   * @return true kerberos authentication required
   * @return false user id based authentication required
   * @throws SQLException
   */
  public static boolean isKerberosAuth(Properties properties) throws SQLException
  {
    int requestedAuthType = getRequestedAuthType(properties);
    // getRequestedAuthType only returns 1 or 2, so the check for 3 never matches through this
    // path.
    if (requestedAuthType == DRCP_AUTH_TYPE_KRB ||
        requestedAuthType == DRCP_AUTH_TYPE_KRB_MUTUAL) {
      return true;
    }
    else
      return false;
  }

  /**
   * Get informational value/information from the server in the request packet.
   *
   * @param infoId flags the type of information requested
   * @return the service principal name sent by the server
   * @throws SQLException
   */
  private Object requestGetInfo(int infoId) throws SQLException
  {
    /* Initialise the data sent in the request packet. */
    request.initRequest(DRCP_REQUEST_GET_INFO, 128, true);

    /* Write the request data */
    request.write((byte)infoId);

    request.finishRequest();

    request.sendRequestReadResponse(true);
    /* Read the status. */
    byte status = request.readByte();
    if (status != 0) {
      SQLErrors.processDiagnostics(request, conn);
      SQLErrors.throwSQLException("connection.internalError",
                                  "08006");
    }
    /* Check for a valid server function header. */
    byte requestId = request.readByte();
    byte responseInfoId = request.readByte();
    // The reply must echo both function 12 and the requested info id; a mismatch means the
    // response does not belong to this request.
    if (requestId != DRCP_RESPONSE_GET_INFO || responseInfoId != infoId) {
      SQLErrors.throwSQLException("connection.internalError",
                                  "08006");
    }

    // Info id 1 requests the service principal name
    if (infoId == DRCP_KRB_SPN) {
      String servicePrincipal = request.readString();
      if (servicePrincipal == null || servicePrincipal.equals("")) {
        SQLErrors.throwSQLException("auth.failedToGetSNP", "08006");
      }
      // Trailing bytes after the expected fields are treated as an error, not ignored.
      if (!request.endOfResponse()) {
        SQLErrors.throwSQLException("connection.packetOverflow",
                                    "08006");
      }
      return servicePrincipal;
    }
    // Any other infoId is rejected
    else {
      SQLErrors.throwSQLException("auth.unknownInfoId", "08006");
    }
    // Never reached in practice, since throwSQLException is expected to throw; it only satisfies
    // the compiler.
    return null;
  }

  /**
   * Exchanges a security token with the GRIDSCALE server.
   *
   * @param authType authentication type, must be the GSS based type (3)
   * @param tokenBasis a pre-generated token from the security API
   * @return the token sent back by the server
   * @throws SQLException
   */
  private byte[] requestAuthExchange(int authType, byte[] tokenBasis) throws SQLException
  {
    // Verify auth type
    if (authType != DRCP_AUTH_TYPE_KRB_MUTUAL) {
      SQLErrors.throwSQLException("auth.invalidAuthTypeForAuthExchange",
                                  "08006");
    }

    // Verify the token basis before sending to host
    if (tokenBasis.length < 1) {
      SQLErrors.throwSQLException("auth.invalidSecurityToken",
                                  "No token to be sent to sever peer",
                                  "08006");
    }

    /* Initialise the data sent in the request packet. */
    request.initRequest(DRCP_REQUEST_AUTH_EXCHANGE, 1280, true);

    /* Write the request data */
    request.write((byte)authType);
    request.write(identityStr);
    request.write(tokenBasis.length);
    request.write(tokenBasis);
    request.finishRequest();

    request.sendRequestReadResponse(true);
    /* Read the status. */
    byte status = request.readByte();
    if (status != 0) {
      SQLErrors.processDiagnostics(request, conn);
      SQLErrors.throwSQLException("connection.internalError",
                                  "08006");
    }
    /* Check for a valid server function header. */
    byte functionId = request.readByte();
    byte responseId = request.readByte();

    // The reply length is read before the header is validated, and a length below 1 is rejected
    // together with a bad header, before any array is allocated.
    int len = request.readInt();
    // The response id must equal the auth type that was sent, which is always 3 here.
    if (functionId != DRCP_RESPONSE_AUTH_EXCHANGE ||
        responseId != authType ||
        len < 1)
    {
      SQLErrors.throwSQLException("connection.internalError",
                                  "08006");
    }
    byte tokenReply[] = new byte[len];
    request.readByteArray(tokenReply);

    if (!request.endOfResponse()) {
      SQLErrors.throwSQLException("connection.packetOverflow",
                                  "08006");
    }
    return tokenReply;
  }

  /**
   * Prepare function parameters for GS_Open_Session API calls
   *
   */
  private void setupOpenSession(int authType, byte[] authToken, int tokenLength,
                                String krbAuthName, String krbAuthParam, int activeConnPolicy) {
    /* Initialise the data sent in the request packet. */
    if (tokenLength == 0) {
      // A token-less request fits a 256 byte buffer. A request carrying a token asks for 1280.
      request.initRequest(DRCP_REQUEST_OPEN_SESSION, 256, true);
    }
    else {
      request.initRequest(DRCP_REQUEST_OPEN_SESSION, 1280, true);
    }

    /* Write the request data */
    request.write(localSessionId);
    request.write((byte)authType);
    request.write(identityStr);
    request.write(tokenLength);
    // With a zero length, the active connection policy byte takes the place of the token, so the
    // server reads the layout according to the length value.
    if (tokenLength == 0)
      request.write((byte)activeConnPolicy);
    else
      request.write(authToken);
    request.write(dbName);
    request.write(krbAuthName);
    request.write(krbAuthParam);
  }

  /**
   * Performs one step of the kerberos authentication with the peer.
   *
   * @param chkServer whether server checking is required or not
   * @param authToken pre-generated GSS authentication token against the KDC
   *        server
   * @param contextEstablished whether the GSS security context is established
   * @param authCount number of authentication steps conducted so far
   * @returns byte[] the server reply token for the mutual authentication
   *          exchange, null otherwise
   * @throws SQLException
   */
  private byte[] kerberosAuthWithPeer (boolean chkServer,   /* boolean variable to indicate whether server checking is required or not */
                                       byte authToken[],
                                       boolean contextEstablished,
                                       int authCount)      /* Number of authentication session conducted so far */
                                       throws SQLException {
    byte[] candidateTokenReply = null;
    
    String defaultName = "KrbAuth";
    int authType = DRCP_AUTH_TYPE_KRB;
    String kerbAuth = "Kerberos authentication";
    if (chkServer)
      kerbAuth = "Kerberos mutual authentication";
    
    String krbAuthName = defaultName;
    String krbAuthParam = defaultName;
    // The accepted step sequences are: one-round authentication (no server check, count 1,
    // established); mutual round one (server check, count 1, not established); and mutual round
    // two (server check, count 2, established). Any other combination throws.
    if (!chkServer && authCount == 1 && contextEstablished) {
      if (authToken == null || authToken.length < 1) {
        SQLErrors.throwSQLException("auth.invalidSecurityToken",
                                    "No valid token available for sending to GRIDSCALE server for " + kerbAuth,
                                    "08006");
      }
      
      // Single-step Kerberos uses auth type 2, while the two-round mutual path uses 3 both here
      // and in the exchange.
      setupOpenSession(authType,
                     authToken, authToken.length,
                     krbAuthName, krbAuthParam,
                     0);     
    }
    else if (chkServer && authCount == 1 && !contextEstablished) {
      if (authToken == null || authToken.length < 1) {
        SQLErrors.throwSQLException("auth.invalidSecurityToken",
                                    "No valid token available for sending to GRIDSCALE server for " + kerbAuth,
                                    "08006");
      }
      
      // Only this branch talks to the server and returns its reply token, which becomes the input
      // for the next establishGSSContext call.
      candidateTokenReply = requestAuthExchange(DRCP_AUTH_TYPE_KRB_MUTUAL, authToken);
    }
    else if (chkServer && authCount == 2 && contextEstablished) {
      // The final GSS step may yield no output token, so the open session is then sent with a zero
      // length and no token.
      if (authToken != null && authToken.length > 0) {
        setupOpenSession(DRCP_AUTH_TYPE_KRB_MUTUAL,
                       authToken, authToken.length,
                       krbAuthName, krbAuthParam,
                       0);
      }
      else {
        setupOpenSession(DRCP_AUTH_TYPE_KRB_MUTUAL,
                       null, 0,
                       krbAuthName, krbAuthParam,
                       0);
      }
    }
    else {
      SQLErrors.throwSQLException("auth.invalidGSSKerberosAuth",
                                  kerbAuth + ". Authentication count: " + authCount + ". Security " +
                                  "context established: " + contextEstablished,
                                  "08006");
    }
    return candidateTokenReply;
  }

  private void performGSSKerberosAuth(Properties properties) throws SQLException
  {
    GSSManager gssMgr = GSSManager.getInstance();
    SecurityGSSKrb secKrb = null;
    boolean terminate = false;
    boolean chkServer = true; // Enable server checking through double authentication
    // An explicit service principal property skips the round trip to the server for one.
    String servicePN = properties.getProperty(SPN_KEY);
    if (servicePN == null) {
      servicePN = (String)requestGetInfo(DRCP_KRB_SPN);
    }

    // A user name without a password is rejected up front. Both empty leaves credential selection
    // to SecurityGSSKrb.
    if (userName != null && !userName.equals("") &&
       (password == null || password.equals("")) ) {
      SQLErrors.throwSQLException("auth.invalidPassword",
                                  "User name: " + userName,
                                  "08006");
    }
    secKrb = new SecurityGSSKrb(gssMgr, servicePN, chkServer, userName, password, conn);
    try {
      byte kerberosToken[] = null;
      boolean contextEstablished = false;
      int authCount = 0;
      byte serverToken[] = null;
      boolean checkServerEstablished = false;
      // Each round feeds the previous server reply into the GSS context. Round one passes null;
      // only the mutual exchange branch returns a non-null reply, so the loop ends after at most
      // two rounds or an exception.
      while (!contextEstablished) {
        kerberosToken = secKrb.establishGSSContext(serverToken);
        ++authCount;
        if (secKrb.getGSSContext().isEstablished())
          contextEstablished = true;
        else
          checkServerEstablished = true;
        // checkServerEstablished is set on the first non-established round and never cleared, so
        // once a reply token is needed every later call is treated as mutual authentication. A
        // context established in round one keeps it false and takes the single-step path.
        serverToken = kerberosAuthWithPeer(checkServerEstablished, kerberosToken, contextEstablished, authCount);
      }
    } catch (GSSException e) {
      SQLErrors.throwSQLException("auth.gssKerberosError",
                                  e.getMessage(),
                                  "08006");
    }
    finally {
      if (secKrb != null) {
        // The GSS context is released on every exit, including failures. terminate is never set to
        // true in this method.
        secKrb.dispose(terminate);
      }
    }
  }

  /**
   * Allow switching between user ID based authentication and kerberos
   * authentication.
   *
   * @param properties property values passed together with the URL
   * @param authType authentication type
   */
  public void setupKerberosOpenSession(Properties properties, int authType)
                             throws SQLException {
    switch (authType)
    {
      case DRCP_AUTH_TYPE_KRB:
      case DRCP_AUTH_TYPE_KRB_MUTUAL:
    {
      // Types 2 and 3 take the same GSS path; the per-step auth type is chosen inside
      // kerberosAuthWithPeer.
      performGSSKerberosAuth(properties);
    }
    break;
    default:
    {
      SQLErrors.throwSQLException("auth.invalidAuthType",
                                  "0x" + Integer.toHexString(authType),
                                  "08006");
    }
    }
  }
}
