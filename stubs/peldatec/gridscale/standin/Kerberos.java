/*
 * Stand-in for the GridScale server (test support, not part of the driver): its Kerberos side.
 * An Apache Kerby KDC on loopback holds a client principal (the stand-in's database user and
 * password) and the stand-in's service principal, whose key goes to a keytab; the JDK's GSS
 * acceptor checks the client's tokens with it. The krb5.conf and the JAAS file with the
 * client's GssKrbClient entry are written to the work folder.
 */
package peldatec.gridscale.standin;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.security.PrivilegedExceptionAction;
import java.util.HashMap;
import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;
import javax.security.auth.login.LoginContext;

import org.apache.kerby.kerberos.kerb.server.SimpleKdcServer;
import org.ietf.jgss.GSSContext;
import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSManager;

final class Kerberos {

  static final String REALM = "GRIDSCALE.TEST";

  final String servicePrincipal = "gridscale/localhost@" + REALM;
  final File krb5Conf;
  final File jaasConf;
  private final SimpleKdcServer kdc;
  private final Subject service;

  Kerberos(File dir, String user, String password) throws Exception {
    dir.mkdirs();
    kdc = new SimpleKdcServer();
    kdc.setWorkDir(dir);
    kdc.setKdcRealm(REALM);
    kdc.setKdcHost("localhost");
    kdc.setAllowUdp(false);
    try (ServerSocket free = new ServerSocket(0)) {
      kdc.setKdcTcpPort(free.getLocalPort());
    }
    kdc.init();
    kdc.start();
    kdc.createPrincipal(user, password);
    File keytab = new File(dir, "service.keytab");
    keytab.delete();
    kdc.createPrincipal(servicePrincipal);
    kdc.exportPrincipal(servicePrincipal, keytab);
    krb5Conf = new File(dir, "krb5.conf");
    jaasConf = new File(dir, "jaas.conf");
    Files.writeString(jaasConf.toPath(),
        "GssKrbClient {\n  com.sun.security.auth.module.Krb5LoginModule required;\n};\n");
    System.setProperty("java.security.krb5.conf", krb5Conf.getPath());

    Map<String, String> options = new HashMap<>();
    options.put("useKeyTab", "true");
    options.put("keyTab", keytab.getPath());
    options.put("principal", servicePrincipal);
    options.put("storeKey", "true");
    options.put("isInitiator", "false");
    options.put("doNotPrompt", "true");
    AppConfigurationEntry[] entry = { new AppConfigurationEntry("com.sun.security.auth.module.Krb5LoginModule",
        AppConfigurationEntry.LoginModuleControlFlag.REQUIRED, options) };
    LoginContext login = new LoginContext("standin", null, null, new Configuration() {
      public AppConfigurationEntry[] getAppConfigurationEntry(String name) {
        return entry;
      }
    });
    login.login();
    service = login.getSubject();
  }

  /** A new acceptor context on the service's key. */
  GSSContext newContext() throws Exception {
    return Subject.doAs(service, (PrivilegedExceptionAction<GSSContext>) () -> GSSManager.getInstance()
        .createContext((GSSCredential) null));
  }

  /** Feeds a client token to the context; returns the reply token, if any. */
  byte[] accept(GSSContext context, byte[] token) throws Exception {
    return Subject.doAs(service, (PrivilegedExceptionAction<byte[]>) () -> context.acceptSecContext(token, 0,
        token.length));
  }

  void stop() throws Exception {
    kdc.stop();
  }
}
