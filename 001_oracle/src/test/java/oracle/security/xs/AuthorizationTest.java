/*
 * Tests how attached sessions decide ACL checks through enabled roles, aggregate privileges, deny
 * entries, start and end dates and inherited ACLs. It also covers namespace access, how a
 * connection error reaches the caller, and the security manager's cache. Before each test, store
 * fills a server under a new URL and starts the manager on a DataSource that opens connections to
 * that same URL. The helpers create users, ACL entries and attached sessions, and refused checks
 * that a call throws a given exception type.
 */
package oracle.security.xs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import javax.sql.DataSource;
import javax.xml.namespace.QName;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.internal.OracleConnection;
import oracle.security.xs.admin.XSACE;
import oracle.security.xs.admin.XSACL;
import oracle.security.xs.admin.XSAggregatePrivilege;
import oracle.security.xs.admin.XSPrivilege;
import oracle.security.xs.admin.XSRole;
import oracle.security.xs.admin.XSRoleGrant;
import oracle.security.xs.admin.XSSecurityClass;
import oracle.security.xs.admin.XSSessionCredential;
import oracle.security.xs.admin.XSUser;
import oracle.xdb.XMLType;
import oracle.xml.parser.v2.DOMParser;

import org.junit.Before;
import org.junit.Test;

/**
 * The ACL checks of attached sessions and the security manager's cache, over the stand-in
 * server, with documents stored through the admin API: alice holds clerk and sessionadmin, bob
 * clerk. The ACL hr (class hrclass) denies bob edit, grants clerk the aggregate all (view and
 * edit), alice approve until yesterday and bob approve until next year. The manager runs on a
 * DataSource.
 */
public class AuthorizationTest
{
  /**
   * Milliseconds in a day: 24 * 3600 * 1000 = 86,400,000. The long literal makes DAY long, so 365
   * * DAY = 31,536,000,000 does not overflow int.
   */
  private static final long DAY = 24 * 3600 * 1000L;
  private static final String XS = "http://xmlns.oracle.com/xs";
  /**
   * Privileges and the class share the urn:hr namespace with prefix hr.
   */
  private static final QName VIEW = hr("view"), EDIT = hr("edit"), APPROVE = hr("approve"),
    SIGN = hr("sign"), ALL = hr("all"), CLASS = hr("hrclass");
  /**
   * Counts the servers made so far, so each store call uses a URL no earlier test used.
   */
  private static int s_servers;
  private String _url;
  private OracleConnection _conn;
  private String _hr;

  private static QName hr(String name)
  {
    return new QName("urn:hr", name, "hr");
  }

  private static QName xs(String name)
  {
    return new QName(XS, name, "xs");
  }

  @Before
  public void store() throws Exception
  {
    _url = "jdbc:stub:authorization" + ++s_servers;
    _conn = (OracleConnection) DriverManager.getConnection(_url);
    // The admin document calls go through this connection, so it is set before any role, user,
    // class or ACL is stored.
    XSSessionCredential.setConnection(_conn);
    // Roles are stored before the users whose grants name them.
    for (String role : new String[] {"clerk", "sessionadmin"})
      XSRole.createDocument("ldap", role, "/roles/" + role + ".xml");
    user("alice", "clerk", "sessionadmin");
    user("bob", "clerk");
    // The aggregate ALL covers VIEW and EDIT; APPROVE stays outside it.
    XSSecurityClass.createNewDocument(CLASS, "/classes/hr.xml", Arrays.asList(
      new XSPrivilege(VIEW), new XSPrivilege(EDIT), new XSPrivilege(APPROVE),
      new XSAggregatePrivilege(ALL, Arrays.asList(new XSPrivilege(VIEW), new XSPrivilege(EDIT)))));
    long now = System.currentTimeMillis();
    // Entry order matters: bob's deny of EDIT comes before clerk's grant of ALL, which the deny
    // test relies on; both end dates are taken from the same now.
    XSACL.createDocument("/acls/hr.xml", CLASS, Arrays.asList(
      ace("bob", true, null, EDIT), ace("clerk", false, null, ALL),
      ace("alice", false, new Date(now - DAY), APPROVE), ace("bob", false, new Date(now + 365 * DAY), APPROVE)));
    _hr = XSACL.getACLID("/acls/hr.xml");
    // Idle time 5 and maximum size 20 << 20 = 20,971,520; every connection the manager needs comes
    // from dataSource(), that is, from this test's server.
    XSSecurityManager.initSecurityManager(dataSource(), 5, 20 << 20);
  }

  /**
   * Stores the user document, fetches it back and sets one grant per role name; update writes the
   * grants.
   */
  private static void user(String name, String... roles) throws Exception
  {
    XSUser.createDocument("ldap", name, "/users/" + name + ".xml");
    XSUser u = XSUser.fetchDocument("ldap", name, true);
    List<XSRoleGrant> grants = new ArrayList<>();
    for (String r : roles)
      grants.add(new XSRoleGrant(r, "work"));
    u.setRoleGrants(grants);
    u.update();
  }

  /**
   * Builds one entry for a principal and its privileges: deny true makes it a deny entry, the
   * start date is always null here, and end, when given, bounds the time it counts.
   */
  private static XSACE ace(String principal, boolean deny, Date end, QName... privileges)
  {
    return new XSACE(new Principal(principal), null, false, Arrays.asList(privileges), deny, null, end,
                     null);
  }

  /**
   * Any method called on the proxy opens a new connection on this test's URL, since the lambda
   * ignores both method and arguments.
   */
  private DataSource dataSource()
  {
    return (DataSource) Proxy.newProxyInstance(getClass().getClassLoader(),
                                               new Class<?>[] {DataSource.class},
                                               (p, m, a) -> DriverManager.getConnection(_url));
  }

  /**
   * Creates the session for the user on the test connection, then attaches it with just the listed
   * roles enabled; with none listed, no role is enabled.
   */
  private Session attached(String user, String... roles) throws Exception
  {
    Session s = new Session(new User(user));
    s.create(_conn);
    s.attach(Arrays.asList(roles), null, null, null, _conn);
    return s;
  }

  @Test
  public void managerStartsAndKeepsItsCacheSettingsInRange() throws Exception
  {
    assertEquals(5, XSSecurityManager.getCacheMaxIdleTime());
    assertEquals(20 << 20, XSSecurityManager.getCacheMaxSize());
    // Values that are too small are refused with XSSecurityManagerException, 1 for idle time and
    // 1000 for size, and the settings stay as they were.
    refused(XSSecurityManagerException.class, () -> XSSecurityManager.setCacheMaxIdleTime(1));
    refused(XSSecurityManagerException.class, () -> XSSecurityManager.setCacheMaxSize(1000));
    assertEquals(5, XSSecurityManager.getCacheMaxIdleTime());
    assertEquals(20 << 20, XSSecurityManager.getCacheMaxSize());
    // The manager is reached through static calls, so its cache outlives this test; clearing it
    // leaves no entries behind.
    XSSecurityManager.clearCache();
  }

  @Test
  public void enabledRoleGrantsAnAggregatesLeaves() throws Exception
  {
    Session alice = attached("alice", "clerk");
    // clerk is granted ALL, so both the leaf VIEW and ALL itself are granted; getPrivileges lists
    // the leaves VIEW and EDIT, not ALL.
    assertEquals(Session.SESSION_CHECKACL_GRANT, alice.checkACL(_hr, VIEW));
    assertEquals(Session.SESSION_CHECKACL_GRANT, alice.checkACL(_hr, ALL));
    assertEquals(Arrays.asList(VIEW, EDIT), alice.getPrivileges(_hr));
    // checkACLResult gives the same decision as a code, here 0 where checkACL grants.
    assertEquals(0, alice.checkACLResult(_hr, EDIT).getCode());
    // The document carries the ACL ID in an aclid element, and checks on it give the same answers
    // as checks by ID.
    XMLType doc = document("<order><aclid>" + _hr + "</aclid></order>");
    assertEquals(Session.SESSION_CHECKACL_GRANT, alice.checkACLS(doc, EDIT));
    assertEquals(Arrays.asList(VIEW, EDIT), alice.getPrivileges(doc));

    // A new session for alice with no roles enabled loses clerk's grant; nothing denies her VIEW,
    // so the answer is NOT_ALL_GRANT, not DENY.
    alice.detach();
    alice = attached("alice");
    assertEquals(Session.SESSION_CHECKACL_NOT_ALL_GRANT, alice.checkACL(_hr, VIEW));
  }

  private static XMLType document(String text) throws Exception
  {
    DOMParser parser = new DOMParser();
    parser.parse(new java.io.StringReader(text));
    return XMLType.createXML(null, parser.getDocument());
  }

  @Test
  public void denyEntryBeforeAGrantWins() throws Exception
  {
    Session bob = attached("bob", "clerk");
    // bob's deny of EDIT stands before clerk's grant and wins; VIEW has no deny entry and is
    // granted through clerk.
    assertEquals(Session.SESSION_CHECKACL_DENY, bob.checkACL(_hr, EDIT));
    assertEquals(Session.SESSION_CHECKACL_GRANT, bob.checkACL(_hr, VIEW));
    // Code 5 is what checkACLResult gives where checkACL gives DENY.
    assertEquals(5, bob.checkACLResult(_hr, EDIT).getCode());
  }

  @Test
  public void resultOfARoleDenyOrAnUngrantedPrivilegeIsNotGranted() throws Exception
  {
    // A separate class and ACL on the same server: ivo holds teller and trainee, marta holds
    // reviewer; trainee is denied peek, marta's own audit grant ended a day ago, and reviewer is
    // granted audit.
    QName ledger = new QName("urn:bank", "ledger", "bank"), peek = new QName("urn:bank", "peek", "bank"),
      audit = new QName("urn:bank", "audit", "bank");
    for (String role : new String[] {"teller", "trainee", "reviewer"})
      XSRole.createDocument("ldap", role, "/roles/" + role + ".xml");
    user("ivo", "teller", "trainee");
    user("marta", "reviewer");
    XSSecurityClass.createNewDocument(ledger, "/classes/ledger.xml",
                                      Arrays.asList(new XSPrivilege(peek), new XSPrivilege(audit)));
    XSACL.createDocument("/acls/ledger.xml", ledger, Arrays.asList(
      ace("trainee", true, null, peek), ace("marta", false, new Date(System.currentTimeMillis() - DAY), audit),
      ace("reviewer", false, null, audit)));
    String acl = XSACL.getACLID("/acls/ledger.xml");
    Session ivo = attached("ivo", "teller", "trainee");
    AuthResult denied = ivo.checkACLResult(acl, peek);
    assertEquals(5, denied.getCode());
    // The result names the role whose entry decided it.
    assertEquals("trainee", denied.getRole().getName());
    // marta is attached with no roles, so reviewer's grant does not apply and her own has ended:
    // code 5 even without a deny entry.
    assertEquals(5, attached("marta").checkACLResult(acl, audit).getCode());
    // wire is no privilege of the ledger class and also gives code 5.
    assertEquals(5, ivo.checkACLResult(acl, new QName("urn:bank", "wire", "bank")).getCode());
  }

  @Test
  public void entryCountsOnlyUntilItsEndDate() throws Exception
  {
    // alice's APPROVE entry ended a day ago and clerk's ALL excludes APPROVE, so it is not
    // granted; bob's entry runs for another year and grants without any role.
    assertEquals(Session.SESSION_CHECKACL_NOT_ALL_GRANT,
                 attached("alice", "clerk").checkACL(_hr, APPROVE));
    assertEquals(Session.SESSION_CHECKACL_GRANT, attached("bob").checkACL(_hr, APPROVE));
  }

  @Test
  public void parentACLOfAnotherClassAddsItsGrants() throws Exception
  {
    // The child ACL names no class and extends base, whose class is the xs session class; base
    // grants alice write, while child grants read only to bob.
    QName write = new QName("DAV:", "write", "dav"), read = new QName("DAV:", "read", "dav");
    XSACL.createDocument("/acls/base.xml", xs("session"), Collections.singletonList(
      ace("alice", false, null, write, xs("readAttribute"))));
    XSACL.createDocument("/acls/child.xml", Collections.singletonList(ace("bob", false, null, read)));
    XSACL child = XSACL.fetchDocumentbyPath("/acls/child.xml", true);
    // The parent is given by path, and update stores the change before the session check.
    child.setExtendingInheritance("/acls/base.xml");
    child.update();
    Session alice = attached("alice");
    assertEquals(Session.SESSION_CHECKACL_GRANT, alice.checkACL(child.getACLID(), write));
    assertEquals(Session.SESSION_CHECKACL_NOT_ALL_GRANT, alice.checkACL(child.getACLID(), read));
  }

  @Test
  public void classChangedOnTheServerAfterItWasCachedIsSeenChanged() throws Exception
  {
    // The first check loads hrclass while SIGN is not yet one of its privileges, so it is not
    // granted.
    Session alice = attached("alice", "clerk");
    assertEquals(Session.SESSION_CHECKACL_NOT_ALL_GRANT, alice.checkACL(_hr, SIGN));
    XSSecurityClass c = XSSecurityClass.fetchDocument(CLASS, true);
    c.setPrivileges(Arrays.asList(new XSPrivilege(VIEW), new XSPrivilege(EDIT), new XSPrivilege(SIGN),
                                  new XSAggregatePrivilege(ALL, Arrays.asList(new XSPrivilege(VIEW),
                                                                              new XSPrivilege(SIGN)))));
    // The stored class now has SIGN, and ALL covers VIEW and SIGN instead of VIEW and EDIT.
    c.update();
    XSACL.createDocument("/acls/sign.xml", CLASS,
                         Collections.singletonList(ace("clerk", false, null, ALL)));
    // After reattaching, SIGN can be granted through ALL only if the class read from the server
    // replaced the cached one.
    alice.detach();
    alice.attach(Arrays.asList("clerk"), null, null, null, _conn);
    assertEquals(Session.SESSION_CHECKACL_GRANT, alice.checkACL(XSACL.getACLID("/acls/sign.xml"), SIGN));
  }

  @Test
  public void namespaceCallsAreGuardedByTheirPrivileges() throws Exception
  {
    // On this namespace ACL alice may set and read attributes, bob may only read them.
    XSACL.createDocument("/acls/ns.xml", xs("session"), Arrays.asList(
      ace("alice", false, null, xs("setAttribute"), xs("readAttribute")),
      ace("bob", false, null, xs("readAttribute"))));
    String acl = XSACL.getACLID("/acls/ns.xml");
    Session alice = attached("alice", "sessionadmin");
    // alice attaches with sessionadmin; bob, who lacks it, is refused createNamespace below.
    SessionNamespace ns = alice.createNamespace("hr", null, acl);
    // The third argument registers dept for events and leaves desk unregistered, as read back
    // after reattaching.
    ns.setAttribute("dept", "40", true);
    ns.setAttribute("desk", "7", false);
    assertEquals("40", ns.getAttribute("dept").getValue());
    assertEquals(Arrays.asList(ns), Collections.list(Collections.enumeration(alice.listNamespaces())));
    assertEquals(acl, alice.getNamespace("hr").getACL());
    // alice holds only setAttribute and readAttribute here, and setEventHandler is refused with
    // AccessDeniedException.
    refused(AccessDeniedException.class, () -> ns.setEventHandler("hr.handler"));
    alice.createNamespace("scratch");
    alice.deleteNamespace("scratch");
    assertNull(alice.getNamespace("scratch"));

    alice.detach();
    // A new Session object attached by alice's session ID sees the namespace, its ACL and each
    // attribute's event flag as stored.
    Session again = new Session(new User("alice"));
    again.attach(alice.getID(), null, _conn);
    SessionNamespace seen = again.getNamespace("hr");
    assertEquals(acl, seen.getACL());
    assertTrue(seen.getAttribute("dept").isRegisteredForEvents());
    assertFalse(seen.getAttribute("desk").isRegisteredForEvents());
    seen.deleteAttribute("desk");
    // Of dept and desk, only dept remains.
    assertEquals(1, Collections.list(seen.listAttributes()).size());
    again.detach();

    Session bob = new Session(new User("bob"));
    bob.create(_conn);
    // bob attaches naming hr under the same ACL, which grants him readAttribute alone, so setting
    // dept is refused, as is creating a namespace.
    bob.attach(Arrays.asList("clerk"), null, Arrays.asList(new SessionNamespace("hr", null, acl)), null,
               _conn);
    refused(AccessDeniedException.class, () -> bob.createNamespace("other"));
    refused(AccessDeniedException.class, () -> bob.getNamespace("hr").setAttribute("dept", "50"));
  }

  @Test
  public void errorDuringACLEvaluationReachesTheCaller() throws Exception
  {
    // Forwards every call to the test connection except executeLightweightUserSessionFunction with
    // first argument 14, which throws SQLException.
    OracleConnection failing = (OracleConnection) Proxy.newProxyInstance(
      getClass().getClassLoader(), new Class<?>[] {OracleConnection.class}, (p, m, a) -> {
        if (m.getName().equals("executeLightweightUserSessionFunction") && (Integer) a[0] == 14)
          throw new SQLException("connection lost during the role check");
        return m.invoke(_conn, a);
      });
    Session alice = new Session(new User("alice"));
    alice.create(_conn);
    // Created on the plain connection and attached on the failing one, so only calls made after
    // attaching hit the failure; checkACLResult must pass the SQLException on.
    alice.attach(Arrays.asList("clerk"), null, null, null, failing);
    refused(SQLException.class, () -> alice.checkACLResult(_hr, EDIT));
  }

  /**
   * A call that may throw checked exceptions, so refused can take calls that throw SQLException
   * and others.
   */
  private interface Call
  {
    void run() throws Exception;
  }

  /**
   * Requires call to throw an instance of refusal; any other exception is rethrown, and fail's
   * AssertionError is an Error, so the catch does not take it when nothing was thrown.
   */
  private static void refused(Class<? extends Exception> refusal, Call call) throws Exception
  {
    try
    {
      call.run();
      fail("not refused");
    }
    catch (Exception e)
    {
      if (!refusal.isInstance(e))
        throw e;
    }
  }

  @Test
  public void entryCountsOnlyFromItsStartDate() throws Exception
  {
    long now = System.currentTimeMillis();
    // The sixth constructor argument is the start date: bob's VIEW entry starts tomorrow and does
    // not count yet, his EDIT entry started yesterday and does.
    XSACL.createDocument("/acls/later.xml", CLASS, Arrays.asList(
      new XSACE(new Principal("bob"), null, false, Arrays.asList(VIEW), false, new Date(now + DAY), null, null),
      new XSACE(new Principal("bob"), null, false, Arrays.asList(EDIT), false, new Date(now - DAY), null, null)));
    Session bob = attached("bob");
    String acl = XSACL.getACLID("/acls/later.xml");
    assertEquals(Session.SESSION_CHECKACL_NOT_ALL_GRANT, bob.checkACL(acl, VIEW));
    assertEquals(Session.SESSION_CHECKACL_GRANT, bob.checkACL(acl, EDIT));
  }

  @Test
  public void equalPrivilegesAreOneInACollection()
  {
    // Two privileges with equal name, class and flag must be equal and hash alike, so the set
    // keeps one.
    assertEquals(1, new HashSet<>(Arrays.asList(new Privilege(VIEW, CLASS, false),
                                                new Privilege(VIEW, CLASS, false))).size());
  }

  @Test
  public void entryPutAgainUnderItsKeyIsCountedOnce() throws Exception
  {
    XSSecurityManager.clearCache();
    XSCache cache = new XSCache();
    XSCacheKey key = new XSCacheKey("k");
    // Each put reports 15 << 20 = 15,728,640; counted twice the key would total 31,457,280, above
    // the 20 << 20 maximum set in store, yet get must still find it.
    cache.put(key, () -> 15 << 20);
    cache.put(key, () -> 15 << 20);
    assertNotNull(cache.get(key));
    cache.remove(key);
  }

  @Test
  public void cacheUpdateAndFetchOnADataSourceCloseWhatTheyOpen() throws Exception
  {
    Session alice = attached("alice", "clerk");
    assertEquals(Session.SESSION_CHECKACL_GRANT, alice.checkACL(_hr, VIEW));
    // open[0] counts connections not yet closed, open[1] statements, both through counted.
    int[] open = new int[2];
    // Restarts the manager with the same settings on a DataSource whose connections are counted.
    XSSecurityManager.initSecurityManager((DataSource) Proxy.newProxyInstance(
      getClass().getClassLoader(), new Class<?>[] {DataSource.class},
      (p, m, a) -> counted(DriverManager.getConnection(_url), OracleConnection.class, open, 0)), 5, 20 << 20);
    // The ACL is created after the restart, so checking it needs data the earlier checks never
    // loaded.
    XSACL.createDocument("/acls/view.xml", CLASS, Collections.singletonList(ace("clerk", false, null, VIEW)));
    alice.detach();
    alice.attach(Arrays.asList("clerk"), null, null, null, _conn);
    // Taken after reattaching: checking the new ACL may open connections and statements but must
    // close each one, leaving both counts where they were.
    int connections = open[0];
    assertEquals(Session.SESSION_CHECKACL_GRANT, alice.checkACL(XSACL.getACLID("/acls/view.xml"), VIEW));
    assertEquals("connections", connections, open[0]);
    assertEquals("statements", 0, open[1]);
  }

  /**
   * Hands the object out as the interface, counting it in open[kind] until it is closed: kind 0
   * connections, 1 the statements they prepare.
   */
  private static Object counted(Object target, Class<?> type, int[] open, int kind)
  {
    // The count rises when the wrapper is made and falls when close is called on it, before the
    // call reaches the target.
    open[kind]++;
    return Proxy.newProxyInstance(AuthorizationTest.class.getClassLoader(), new Class<?>[] {type}, (p, m, a) -> {
        if (m.getName().equals("close"))
          open[kind]--;
        try
        {
          Object result = m.invoke(target, a);
          // Statements prepared through a counted connection are wrapped too, counting in open[1].
          return m.getName().equals("prepareStatement") ? counted(result, OraclePreparedStatement.class, open, 1)
            : result;
        }
        catch (InvocationTargetException e)
        {
          // Method.invoke wraps what the target throws; unwrapping hands the caller the original
          // exception, such as a SQLException.
          throw e.getCause();
        }
      });
  }
}
