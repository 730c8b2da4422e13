/*
 * Tests the life of a session: creation for a user found by name, UUID or database ID, with or
 * without a password, and attaching by ID or cookie with namespaces and attributes. It covers
 * detaching, updating, checking and destroying, switching and assigning users, and enabling roles.
 * It also covers sessions taken from a session holder in a Subject. Before each test, store fills
 * a server under a new URL; helpers create attached sessions, collect enabled role names and
 * supply a DataSource on the same URL.
 */
package oracle.security.xs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Proxy;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

import javax.security.auth.Subject;
import javax.sql.DataSource;

import oracle.jdbc.internal.OracleConnection;
import oracle.security.xs.admin.XSRole;
import oracle.security.xs.admin.XSRoleGrant;
import oracle.security.xs.admin.XSSessionCredential;
import oracle.security.xs.admin.XSUser;

import org.junit.Before;
import org.junit.Test;

/**
 * The jobs of Session over the stand-in server, whose users and roles are stored through the
 * admin API: alice (password secret) is granted clerk and auditor, bob clerk; nobody has boss.
 */
public class SessionTest
{
  /**
   * Counts the servers made so far, so each store call writes to a URL no earlier test used.
   */
  private static int s_servers;
  private String _url;
  private OracleConnection _conn;

  @Before
  public void store() throws Exception
  {
    _url = "jdbc:stub:sessions" + ++s_servers;
    _conn = (OracleConnection) DriverManager.getConnection(_url);
    // The admin calls use this connection, so it is set before any document is stored.
    XSSessionCredential.setConnection(_conn);
    for (String role : new String[] {"clerk", "auditor", "boss"})
      XSRole.createDocument("ldap", role, "/roles/" + role + ".xml");
    user("alice", "secret", "clerk", "auditor");
    user("bob", "pw", "clerk");
  }

  /**
   * The password set here is the one create(password, ...) must match in the login tests.
   */
  private static void user(String name, String password, String... roles) throws Exception
  {
    XSUser.createDocument("ldap", name, "/users/" + name + ".xml");
    XSUser u = XSUser.fetchDocument("ldap", name, true);
    u.setCredential(password);
    List<XSRoleGrant> grants = new ArrayList<>();
    for (String r : roles)
      grants.add(new XSRoleGrant(r, "work"));
    u.setRoleGrants(grants);
    u.update();
  }

  private Session attached(String user, String... roles) throws Exception
  {
    Session s = new Session(new User(user));
    s.create(_conn);
    s.attach(Arrays.asList(roles), null, null, null, _conn);
    return s;
  }

  /**
   * Collects enabled role names in a sorted set, so comparisons do not depend on the order the
   * session returns them in.
   */
  private static TreeSet<String> roles(Session s)
  {
    TreeSet<String> names = new TreeSet<>();
    for (Role r : s.getAllEnabledRoles())
      names.add(r.getName());
    return names;
  }

  /**
   * A proxy receives null arguments for the no-argument getConnection, which opens a plain
   * connection; getConnection(user, password) passes both on.
   */
  private DataSource dataSource()
  {
    return (DataSource) Proxy.newProxyInstance(
      getClass().getClassLoader(), new Class<?>[] {DataSource.class},
      (p, m, a) -> a == null ? DriverManager.getConnection(_url)
                             : DriverManager.getConnection(_url, (String) a[0], (String) a[1]));
  }

  @Test
  public void sessionIsCreatedForAUserByNameUuidOrDbidAndHoldsWhatTheServerSends() throws Exception
  {
    long now = System.currentTimeMillis();
    Session s = attached("alice", "clerk");
    User alice = s.getCurrentUser();
    assertEquals("alice", alice.getName());
    // The UUID string and the session ID array are both 32 long as received.
    assertEquals(32, alice.getUUID().length());
    assertTrue(s.attached());
    assertSame(_conn, s.getConnection());
    assertEquals(32, s.getID().length);
    assertEquals(new TreeSet<>(Arrays.asList("clerk")), roles(s));
    // The create time must lie within 5 seconds of the test's start.
    assertTrue(Math.abs(s.createTime.getTimeInMillis() - now) < 5000);
    Calendar c = s.createTime;
    // toString prints the date with the month from 1, since Calendar counts months from 0, and
    // with unpadded numbers.
    assertTrue(s.toString().contains("Create Time  = " + c.get(Calendar.YEAR) + "-"
                                     + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH) + " "));

    // alice is given first by UUID alone, then by DBID alone; each session is created through the
    // DataSource and attached on the test connection.
    for (User u : new User[] {new User(null, alice.getUUID(), 0), new User(null, null, alice.getDBID())})
    {
      Session t = new Session(u);
      t.create(dataSource());
      t.attach(null, null, null, null, _conn);
      assertEquals("alice", t.getCurrentUser().getName());
    }
    try
    {
      // Creating a session for an unknown user fails with InvalidXSUserException.
      new Session(new User("nobody")).create(_conn);
      fail("unknown user");
    }
    catch (InvalidXSUserException e)
    {
    }
  }

  @Test
  public void detachedSessionIsCreatedByLoggingInWithThePassword() throws Exception
  {
    Session s = new Session(new User("alice"));
    // A session created with a password stays detached until it is attached by its own ID.
    s.create("secret", _conn);
    assertFalse(s.attached());
    s.attach(s.getID(), null, _conn);
    assertEquals("alice", s.getCurrentUser().getName());
    new Session(new User("alice")).create("secret", dataSource());
    try
    {
      // A wrong password surfaces as SQLException.
      new Session(new User("alice")).create("wrong", _conn);
      fail("wrong password");
    }
    catch (SQLException e)
    {
    }
  }

  @Test
  public void sessionIsAttachedByCookieWithTheNamespacesAndAttributesItWasGiven() throws Exception
  {
    // The second argument is the cookie that the later attach uses.
    Session s = new Session(new User("alice"), "cookie-1");
    s.create(_conn);
    SessionNamespace app = new SessionNamespace("app", "on_change", null);
    List<SessionAttribute> attributes = new ArrayList<>();
    attributes.add(new SessionAttribute(app, "color", "blue"));
    // A null value survives the round trip as null.
    attributes.add(new SessionAttribute(app, "shade", null));
    // Twenty values of 4000 characters make 80,000 characters in all, and a19, the last, must come
    // back whole.
    char[] big = new char[4000];
    Arrays.fill(big, 'x');
    SessionNamespace bulk = new SessionNamespace("bulk", null, null);
    for (int i = 0; i < 20; i++)                // more than one section of 65520 characters
      attributes.add(new SessionAttribute(bulk, "a" + i, new String(big)));
    // Only app is passed as a namespace; bulk comes into being through its attributes, as prefs
    // does below.
    s.attach(null, null, Collections.singletonList(app), attributes, _conn);
    s.detach();

    Session byCookie = new Session(new User("alice"));
    // Attaching by cookie brings back the same user, the namespace handler and the attributes.
    byCookie.attach("cookie-1", null, _conn);
    assertEquals(s.getCurrentUser().getUUID(), byCookie.getCurrentUser().getUUID());
    assertEquals("on_change", byCookie.getNamespace("app").getEventHandler());
    assertEquals("blue", byCookie.getNamespace("app").getAttribute("color").getValue());
    assertNull(byCookie.getNamespace("app").getAttribute("shade").getValue());
    assertEquals(new String(big), byCookie.getNamespace("bulk").getAttribute("a19").getValue());

    Session onlyAttributes = new Session(new User("bob"));
    onlyAttributes.create(_conn);
    SessionNamespace prefs = new SessionNamespace("prefs", null, null);
    onlyAttributes.attach(null, null, null, Collections.singletonList(new SessionAttribute(prefs, "lang", "de")),
                          _conn);
    assertEquals("de", onlyAttributes.getNamespace("prefs").getAttribute("lang").getValue());
  }

  @Test
  public void sessionIsDetachedUpdatedAndDestroyed() throws Exception
  {
    Session s = attached("alice");
    // Updating does not detach the session.
    s.updateSession();
    assertTrue(s.attached());
    s.detach();
    assertFalse(s.attached());
    // Detaching drops the connection, which attaching by ID supplies again.
    assertNull(s.getConnection());
    s.attach(s.getID(), null, _conn);

    Session other = new Session(new User("bob"), "bobs");
    other.create(_conn);
    // A session can destroy another by its cookie; checkSession on a connection then reports it
    // invalid.
    s.destroySession("bobs");
    assertFalse(other.checkSession(_conn));
    // After destroy, checkSession is false and attaching by its ID raises InvalidSessionException.
    s.destroy();
    assertFalse(s.checkSession());
    try
    {
      new Session(new User("alice")).attach(s.getID(), null, _conn);
      fail("destroyed session");
    }
    catch (InvalidSessionException e)
    {
    }
  }

  @Test
  public void sessionIsCheckedReauthenticatedAndGivenTimeoutAndCookie() throws Exception
  {
    Session s = attached("alice");
    assertTrue(s.checkSession());
    assertTrue(s.checkThisSession());
    // The timeout and cookie set here are written by updateSession and read back from the session.
    s.reauthenticateSession();
    s.setInactivityTimeout(60);
    s.setSessionCookie("c2");
    s.updateSession();
    assertEquals(60, s.inactivityTimeout);
    assertEquals("c2", s.getSessionCookie());
    s.detach();
    try
    {
      // checkThisSession needs the attached connection, so after detach it throws
      // NoConnectionException.
      s.checkThisSession();
      fail("no connection");
    }
    catch (NoConnectionException e)
    {
    }
  }

  @Test
  public void sessionSwitchesAndAssignsItsUser() throws Exception
  {
    Session s = attached("alice", "auditor");
    String alice = s.getCurrentUser().getUUID();
    // bob becomes current with clerk as the only role, and alice's UUID is kept in proxyID.
    s.switchUser(new User("bob"), Arrays.asList("clerk"), null, null, null);
    assertEquals("bob", s.getCurrentUser().getName());
    assertEquals(alice, new String(s.proxyID));
    assertEquals(new TreeSet<>(Arrays.asList("clerk")), roles(s));
    // assignUser brings alice back with auditor alone enabled.
    s.assignUser(new User("alice"), Arrays.asList("auditor"), null, null, null, null);
    assertEquals(alice, s.getCurrentUser().getUUID());
    assertEquals(new TreeSet<>(Arrays.asList("auditor")), roles(s));
    try
    {
      s.switchUser(new User("bob"), Arrays.asList("auditor"), null, null, null);
      fail("auditor is not granted to bob");
    }
    catch (AccessDeniedException e)
    {
    }
  }

  @Test
  public void onlyGrantedRolesAreEnabled() throws Exception
  {
    Session s = attached("alice", "clerk");
    // Role is given by name alone; auditor is granted to alice, so enabling it adds it beside
    // clerk.
    s.enableRole(new Role("auditor", null, 0));
    assertEquals(new TreeSet<>(Arrays.asList("auditor", "clerk")), roles(s));
    Role clerk = null;
    for (Role r : s.getAllEnabledRoles())
      clerk = r.getName().equals("clerk") ? r : clerk;
    // Enabled roles are looked up by database ID, taken here from the role the session returned.
    assertTrue(s.isRoleEnabled(clerk.getDBID()));
    s.disableRole(clerk);
    assertFalse(s.isRoleEnabled(clerk.getDBID()));
    try
    {
      // boss exists but nobody holds it, so enabling it, or asking for it when attaching, is
      // refused.
      s.enableRole(new Role("boss", null, 0));
      fail("boss is not granted");
    }
    catch (AccessDeniedException e)
    {
    }
    try
    {
      attached("bob", "boss");
      fail("boss is not granted");
    }
    catch (AccessDeniedException e)
    {
    }
  }

  @Test
  public void holderGivesTheSubjectsSessionWhoseConnectionServesOthersAndDestroysIt() throws Exception
  {
    // alice is the Subject's principal and the holder its private credential; doAs makes the
    // Subject current while the lambda runs.
    Subject subject = new Subject();
    subject.getPrincipals().add(new User("alice"));
    XSSessionHolderImpl holder = new XSSessionHolderImpl(_conn);
    subject.getPrivateCredentials().add(holder);
    Session bob = Subject.doAs(subject, (PrivilegedExceptionAction<Session>) () -> {
      // The holder gives an attached session for the Subject's user.
      Session own = holder.getAttachedSession();
      assertEquals("alice", own.getCurrentUser().getName());
      own.updateSession();
      assertTrue(own.attached());
      Session other = new Session(new User("bob"));
      // create() and attach(id, null) take no connection; the assertion after doAs shows bob ends
      // up on the holder's connection.
      other.create();
      other.attach(other.getID(), null);
      return other;
    });
    assertSame(_conn, bob.getConnection());
    bob.detach();
    // Detaching bob leaves the holder alive; only destroy ends it.
    assertFalse(holder.isDestroyed());
    holder.destroy();
    assertTrue(holder.isDestroyed());

    Subject unknown = new Subject();
    unknown.getPrincipals().add(new User("nobody"));
    XSSessionHolderImpl failing = new XSSessionHolderImpl(_conn);
    for (int i = 0; i < 2; i++)                 // not cached: the second call fails again
      try
      {
        // getAttachedSession runs with nobody as the Subject's user, who has no user document.
        Subject.doAs(unknown, (PrivilegedExceptionAction<Session>) failing::getAttachedSession);
        fail("nobody is no user");
      }
      catch (PrivilegedActionException e)
      {
        // doAs wraps the checked exception; its cause must be an XSSessionException on both
        // passes.
        assertTrue(e.getException() instanceof XSSessionException);
      }
  }

  @Test
  public void subjectWithoutAHolderLeavesTheCallsOnTheGivenConnection() throws Exception
  {
    Subject subject = new Subject();
    subject.getPrincipals().add(new User("bob"));
    // bob is the Subject's principal but no holder is present, so the session stays on the given
    // connection and assignUser makes bob its user.
    Session alice = Subject.doAs(subject, (PrivilegedExceptionAction<Session>) () -> {
      Session s = new Session(new User("alice"));
      s.create(_conn);
      s.attach(null, null, null, null, _conn);
      s.assignUser(new User("bob"), null, null, null, null, null);
      return s;
    });
    assertSame(_conn, alice.getConnection());
    assertEquals("bob", alice.getCurrentUser().getName());
  }

  @Test
  public void connectionsTakenFromADataSourceAreClosed() throws Exception
  {
    List<String> closed = new ArrayList<>();
    DataSource ds = dataSource();
    // Each connection handed out records on close whether it came from getConnection() or from
    // getConnection(user, password).
    DataSource closing = (DataSource) Proxy.newProxyInstance(
      getClass().getClassLoader(), new Class<?>[] {DataSource.class}, (p, m, a) -> {
        Object c = m.invoke(ds, a);
        return Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {OracleConnection.class},
                                      (q, n, b) -> {
                                        if (n.getName().equals("close"))
                                          closed.add(a == null ? "plain" : "login");
                                        return n.invoke(c, b);
                                      });
      });
    new Session(new User("alice")).create(closing);
    new Session(new User("alice")).create("secret", closing);
    // The plain create opens a connection without credentials, the login create one with them, and
    // each closes its own, in that order.
    assertEquals(Arrays.asList("plain", "login"), closed);
  }
}
