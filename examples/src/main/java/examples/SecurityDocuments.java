/*
 * Stores a security class with view and edit privileges, an ACL granting view to the clerk
 * principal, a role and a user through the admin API, then fetches each back and prints it. The
 * connection is set on XSSessionCredential before any document call. The user is fetched for
 * update twice, first to grant the clerk role and later to set email and profile. Read-only
 * fetches print its state after each update.
 */
package examples;

import java.io.StringWriter;
import java.sql.DriverManager;
import java.util.Arrays;
import java.util.Collections;

import javax.xml.namespace.QName;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.jdbc.internal.OracleConnection;
import oracle.security.xs.Principal;
import oracle.security.xs.admin.XSACE;
import oracle.security.xs.admin.XSACL;
import oracle.security.xs.admin.XSPrivilege;
import oracle.security.xs.admin.XSRole;
import oracle.security.xs.admin.XSRoleGrant;
import oracle.security.xs.admin.XSSecurityClass;
import oracle.security.xs.admin.XSSessionCredential;
import oracle.security.xs.admin.XSUser;

import org.w3c.dom.Document;

/**
 * Stores a security class, an ACL, a role and a user through the admin API over a stand-in
 * connection, fetches them back, then changes the user and fetches it again.
 */
public class SecurityDocuments
{
  public static void main(String[] args) throws Exception
  {
    // Set before any document is created or fetched.
    XSSessionCredential.setConnection((OracleConnection) DriverManager.getConnection("jdbc:stub:example"));
    QName view = new QName("urn:hr", "view", "hr"), edit = new QName("urn:hr", "edit", "hr");
    QName hrClass = new QName("urn:hr", "hrclass", "hr");

    // The ACL below names this class by its QName.
    XSSecurityClass.createNewDocument(hrClass, "/security/hrclass.xml",
                                      Arrays.asList(new XSPrivilege(view), new XSPrivilege(edit)));
    // The single entry grants view to the clerk principal, and edit is granted to no one.
    XSACL.createDocument("/security/hr-acl.xml", hrClass, Collections.singletonList(
                           new XSACE(new Principal("clerk"), Collections.singletonList(view))));
    XSRole.createDocument("ldap", "clerk", "/security/clerk.xml");
    XSUser.createDocument("ldap", "alice", "/security/alice.xml");
    // The true flag is used here and on the fetch before the later update(), and false for fetches
    // that only read.
    XSUser alice = XSUser.fetchDocument("ldap", "alice", true);
    alice.setRoleGrants(Collections.singletonList(new XSRoleGrant("clerk", "daily work")));
    alice.update();

    XSSecurityClass c = XSSecurityClass.fetchDocument(hrClass, false);
    System.out.println("security class " + c.getName() + " at " + c.getPath() + ": parents " + c.getParents());
    for (XSPrivilege p : c.getPrivileges())
      System.out.println("  privilege " + p.getName());
    // The ACL is looked up by the ID that its path resolves to, then fetched by that ID.
    String aclId = XSACL.getACLID("/security/hr-acl.xml");
    XSACL acl = XSACL.fetchDocumentbyACLID(aclId, false);
    System.out.println("ACL " + acl.getACLID() + " at " + acl.getPath() + ", class " + acl.getSecurityClass());
    for (XSACE ace : acl.getACEEntries())
      System.out.println("  " + (ace.isDeny() ? "deny " : "grant ") + ace.getPrincipal().getName() + " "
                         + ace.getPrivileges());
    XSRole clerk = XSRole.fetchDocument("/security/clerk.xml", false);
    System.out.println("role " + clerk.getRoleName() + " from " + clerk.getExternalSource() + ", default "
                       + clerk.isDefault());
    print(XSUser.fetchDocument("ldap", "alice", false));

    // This fetch goes by the path where the user was stored, rather than by source and user name.
    alice = XSUser.fetchDocument("/security/alice.xml", true);
    alice.setEmail("alice@example.com");
    alice.setProfile("default");
    alice.update();
    System.out.println("after the update:");
    // A fresh read-only fetch, so the print shows what update stored.
    print(XSUser.fetchDocument("ldap", "alice", false));
  }

  private static void print(XSUser user) throws Exception
  {
    // The email is printed inside quotes so that an empty value stays visible.
    System.out.println("user " + user.getUserName() + " at " + user.getPath() + ", email '" + user.getEmail()
                       + "', profile " + user.getProfile());
    for (XSRoleGrant g : user.getRoleGrants())
      System.out.println("  granted " + g.getRole() + " (" + g.getJustification() + ")");
    System.out.println("  stored as " + text(user.getXML()));
  }

  private static String text(Document doc) throws Exception
  {
    StringWriter out = new StringWriter();
    // A default Transformer with no stylesheet copies the DOM to text unchanged.
    TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(out));
    return out.toString();
  }
}
