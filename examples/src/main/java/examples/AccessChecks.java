package examples;

import java.sql.DriverManager;
import java.util.Arrays;
import java.util.Collections;

import javax.xml.namespace.QName;

import oracle.jdbc.internal.OracleConnection;
import oracle.security.xs.Principal;
import oracle.security.xs.Session;
import oracle.security.xs.SessionNamespace;
import oracle.security.xs.User;
import oracle.security.xs.XSSecurityManager;
import oracle.security.xs.admin.XSACE;
import oracle.security.xs.admin.XSACL;
import oracle.security.xs.admin.XSPrivilege;
import oracle.security.xs.admin.XSRole;
import oracle.security.xs.admin.XSRoleGrant;
import oracle.security.xs.admin.XSSecurityClass;
import oracle.security.xs.admin.XSSessionCredential;
import oracle.security.xs.admin.XSUser;

/**
 * Stores the documents of the SecurityDocuments example over a stand-in connection, with the
 * role sessionadmin, which the session ACL lets administer namespaces, and an ACL for a
 * namespace. Starts the security manager, attaches a session for alice, checks two privileges
 * on the ACL, then creates a namespace guarded by the other ACL and sets and reads an attribute.
 * Run it with the policy the examples pom names for it: the security manager's calls check
 * FusionSecurityPermission.
 */
public class AccessChecks
{
  private static final String XS = "http://xmlns.oracle.com/xs";

  public static void main(String[] args) throws Exception
  {
    OracleConnection conn = (OracleConnection) DriverManager.getConnection("jdbc:stub:access");
    XSSessionCredential.setConnection(conn);
    QName view = new QName("urn:hr", "view", "hr"), edit = new QName("urn:hr", "edit", "hr");
    QName hrClass = new QName("urn:hr", "hrclass", "hr");
    XSSecurityClass.createNewDocument(hrClass, "/security/hrclass.xml",
                                      Arrays.asList(new XSPrivilege(view), new XSPrivilege(edit)));
    XSACL.createDocument("/security/hr-acl.xml", hrClass, Collections.singletonList(
                           new XSACE(new Principal("clerk"), Collections.singletonList(view))));
    XSACL.createDocument("/security/ns-acl.xml", new QName(XS, "session", "xs"), Collections.singletonList(
                           new XSACE(new Principal("alice"), Arrays.asList(new QName(XS, "setAttribute", "xs"),
                                                                           new QName(XS, "readAttribute", "xs")))));
    XSRole.createDocument("ldap", "clerk", "/security/clerk.xml");
    XSRole.createDocument("ldap", "sessionadmin", "/security/sessionadmin.xml");
    XSUser.createDocument("ldap", "alice", "/security/alice.xml");
    XSUser alice = XSUser.fetchDocument("ldap", "alice", true);
    alice.setRoleGrants(Arrays.asList(new XSRoleGrant("clerk", "daily work"),
                                      new XSRoleGrant("sessionadmin", "own namespaces")));
    alice.update();

    XSSecurityManager.initSecurityManager(conn, 30, 10 << 20);
    Session s = new Session(new User("alice"));
    s.create(conn);
    s.attach(Arrays.asList("clerk", "sessionadmin"), null, null, null, conn);
    String acl = XSACL.getACLID("/security/hr-acl.xml");
    System.out.println("alice, roles clerk and sessionadmin, on ACL " + acl + ":");
    System.out.println("  " + view + ": " + result(s.checkACL(acl, view)));
    System.out.println("  " + edit + ": " + result(s.checkACL(acl, edit)));
    System.out.println("  privileges granted: " + s.getPrivileges(acl));

    SessionNamespace ns = s.createNamespace("hr", null, XSACL.getACLID("/security/ns-acl.xml"));
    ns.setAttribute("department", "40");
    System.out.println("namespace " + ns.getName() + " guarded by ACL " + ns.getACL() + ": department = "
                       + ns.getAttribute("department").getValue());
    s.detach();
  }

  private static String result(int check)
  {
    return check == Session.SESSION_CHECKACL_GRANT ? "granted"
      : check == Session.SESSION_CHECKACL_DENY ? "denied" : "not granted";
  }
}
