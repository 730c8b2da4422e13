/*
 * Roles and users are stored through the admin classes before the session part starts. Each user
 * is created, fetched, given grants and saved with update. The session is then created and
 * attached over the same connection that was given to the admin credential class. The names helper
 * reads the session's enabled roles after each role or user change.
 */
package examples;

import java.sql.DriverManager;
import java.util.Arrays;
import java.util.Collections;

import oracle.jdbc.internal.OracleConnection;
import oracle.security.xs.Role;
import oracle.security.xs.Session;
import oracle.security.xs.User;
import oracle.security.xs.admin.XSRole;
import oracle.security.xs.admin.XSRoleGrant;
import oracle.security.xs.admin.XSSessionCredential;
import oracle.security.xs.admin.XSUser;

/**
 * Stores two users and their roles through the admin API over a stand-in connection, then leads
 * a lightweight session through its life: created for the first user, attached with one role,
 * the other role enabled, switched to the second user, detached and destroyed.
 */
public class Sessions
{
  public static void main(String[] args) throws Exception
  {
    OracleConnection conn = (OracleConnection) DriverManager.getConnection("jdbc:stub:sessions");
    // This is set before any admin call, and the admin calls that follow take no connection of
    // their own.
    XSSessionCredential.setConnection(conn);
    XSRole.createDocument("ldap", "clerk", "/roles/clerk.xml");
    XSRole.createDocument("ldap", "auditor", "/roles/auditor.xml");
    XSUser.createDocument("ldap", "alice", "/users/alice.xml");
    XSUser alice = XSUser.fetchDocument("ldap", "alice", true);
    alice.setCredential("secret");
    alice.setRoleGrants(Arrays.asList(new XSRoleGrant("clerk", "daily work"),
                                      new XSRoleGrant("auditor", "year end")));
    alice.update();
    XSUser.createDocument("ldap", "bob", "/users/bob.xml");
    XSUser bob = XSUser.fetchDocument("ldap", "bob", true);
    bob.setRoleGrants(Collections.singletonList(new XSRoleGrant("clerk", "daily work")));
    bob.update();

    Session s = new Session(new User("alice"), "alice-cookie");
    s.create(conn);
    // getID returns bytes, which new String decodes with the platform's default charset.
    System.out.println("created session " + new String(s.getID()) + " for alice");
    s.attach(Arrays.asList("clerk"), null, null, null, conn);
    System.out.println("attached with clerk:");
    System.out.print(s);
    s.enableRole(new Role("auditor", null, 0));
    System.out.println("auditor enabled, roles now " + names(s));
    s.switchUser(new User("bob"), Arrays.asList("clerk"), null, null, null);
    System.out.println("switched to " + s.getCurrentUser().getName() + ", roles now " + names(s));
    s.detach();
    // checkSession runs here after detach and again after destroy, so the validity of the detached
    // session and of the destroyed one can be compared.
    System.out.println("detached: attached " + s.attached() + ", valid " + s.checkSession(conn));
    s.destroy(conn);
    System.out.println("destroyed: valid " + s.checkSession(conn));
  }

  private static String names(Session s)
  {
    StringBuilder b = new StringBuilder();
    // The separator goes in only once b holds text, so enabled roles clerk and auditor give
    // [clerk, auditor], and no roles give [].
    for (Role r : s.getAllEnabledRoles())
      b.append(b.length() == 0 ? "" : ", ").append(r.getName());
    return "[" + b + "]";
  }
}
