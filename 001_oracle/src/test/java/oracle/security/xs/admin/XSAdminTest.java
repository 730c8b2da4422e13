/*
 * Exercises the admin document API end to end: each test creates documents through static create
 * methods and fetches an editable copy by passing true. It changes that copy through setters,
 * writes it with update, and then fetches again with false to assert that every value reads back
 * as set. Before each test, connect points XSSessionCredential at a JDBC URL with a new number, so
 * documents stored by one test are never seen by another. The shared QName constants and the small
 * helpers at the end build grants, English-only translated strings and one extension note element.
 * Several tests check list order, that a later list replaces an earlier one, and that a document's
 * own elements stay apart from those nested in its grants or instance sets.
 */
package oracle.security.xs.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.DriverManager;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.xml.namespace.QName;

import oracle.jdbc.internal.OracleConnection;
import oracle.security.xs.Principal;

import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Node;

/** The admin API's jobs over the stand-in server; each test has a server of its own. */
public class XSAdminTest
{
  /**
   * Suffix for the connection URL. Because it is static and pre-incremented, the first test uses
   * suffix 1 and every later test in the same run uses a number not used before.
   */
  private static int s_servers;
  /**
   * All three names share the namespace "urn:hr" and the prefix "hr". errorPaths relies on that
   * binding when it tries to map "hr" to another namespace.
   */
  private static final QName VIEW = new QName("urn:hr", "view", "hr");
  private static final QName EDIT = new QName("urn:hr", "edit", "hr");
  private static final QName CLASS = new QName("urn:hr", "hrclass", "hr");

  /**
   * Runs before every test method. The cast holds only if the driver registered for this URL
   * returns an OracleConnection; otherwise every test fails here with ClassCastException.
   */
  @Before
  public void connect() throws Exception
  {
    XSSessionCredential.setConnection(
      (OracleConnection) DriverManager.getConnection("jdbc:stub:xsadmin" + ++s_servers));
  }

  /**
   * Builds a one-entry ACE list for the named principal, with the privileges in argument order.
   * The list is a singletonList and cannot be resized, so tests that need more entries build their
   * own list.
   */
  private static List<XSACE> grant(String principal, QName... privileges)
  {
    return Collections.singletonList(new XSACE(new Principal(principal), Arrays.asList(privileges)));
  }

  @Test
  public void userIsStoredChangedAndFetchedBack() throws Exception
  {
    XSUser.createDocument("ldap", "alice", "/users/alice.xml");
    XSUser u = XSUser.fetchDocument("ldap", "alice", true);
    Date start = new Date(1000000000000L), end = new Date(2000000000000L);
    u.setEmail("alice@example.com");
    u.setDistinguishedName("cn=alice");
    u.setProfile("default");
    u.setCredential("secret");
    u.setSchema("HR");
    u.setTableSpace("USERS");
    u.setEffectiveDate(start, end);
    u.setProxyUser(new XSProxyUser("bob", Arrays.asList("clerk", "audit")));
    // The extension element is created from the user's own DOM document, so it belongs to the
    // document it is later stored in.
    Node extra = u.getXML().createElementNS("urn:x", "x:note");
    u.setOtherData(Collections.singletonList(extra));
    u.update();

    // The user is fetched here by path, but it was created and edited by source and name; both
    // lookups must reach the same stored document.
    XSUser f = XSUser.fetchDocument("/users/alice.xml", false);
    assertEquals("alice", f.getUserName());
    assertEquals("ldap", f.getExternalSource());
    assertEquals("alice@example.com", f.getEmail());
    assertEquals("cn=alice", f.getDistinguishedName());
    assertEquals("default", f.getProfile());
    assertEquals("secret", f.getCredential());
    assertEquals("HR", f.getSchema());
    assertEquals("USERS", f.getTableSpace());
    assertEquals(start, f.getStartDate());
    assertEquals(end, f.getEndDate());
    assertEquals("bob", f.getProxyUser().getUser());
    assertEquals(Arrays.asList("clerk", "audit"), f.getProxyUser().getProxyRoles());
    assertEquals(1, f.getOtherData().size());
    assertEquals("note", f.getOtherData().get(0).getLocalName());
    // Checks the mapping the other way: a lookup by source and name reports the path given at
    // creation.
    assertEquals("/users/alice.xml", XSUser.fetchDocument("ldap", "alice", false).getPath());
  }

  @Test
  public void rolesOfEachKindKeepTheirSettings() throws Exception
  {
    XSRole.createDocument("ldap", "clerk", "/roles/clerk.xml");
    XSRole r = XSRole.fetchDocument("ldap", "clerk", true);
    r.makeDefault();
    r.setDuration(30);
    r.update();
    XSRole f = XSRole.fetchDocument("/roles/clerk.xml", false);
    assertTrue(f.isDefault());
    assertEquals(30, f.getDuration());
    assertEquals("clerk", f.getRoleName());

    XSDynamicRole.createDocument("ldap", "night", "/roles/night.xml");
    XSDynamicRole d = XSDynamicRole.fetchDocument("ldap", "night", true);
    Date start = new Date(1000000000000L);
    // A null end date leaves only the start date to check after the round trip.
    d.setEffectiveDate(start, null);
    d.setCommonName(true);
    d.update();
    d = XSDynamicRole.fetchDocument("/roles/night.xml", false);
    assertTrue(d.getCommonName());
    assertEquals(start, d.getStartDate());

    // A function role gets its owner, package and function name in the create call itself, so it
    // can be read back at once without an update.
    XSFunctionRole.createNewDocument("ldap", "payroll", "HR", "PAY_PKG", "IS_PAYROLL", "/roles/payroll.xml");
    XSFunctionRole p = XSFunctionRole.fetchDocument("ldap", "payroll", false);
    assertEquals("HR", p.getOwner());
    assertEquals("PAY_PKG", p.getPLSQLPackageName());
    assertEquals("IS_PAYROLL", p.getFunctionName());
  }

  @Test
  public void roleGrantsReadBackInOrderAndReplaceTheOldOnes() throws Exception
  {
    XSUser.createDocument("ldap", "carol", "/users/carol.xml");
    XSUser u = XSUser.fetchDocument("ldap", "carol", true);
    Date start = new Date(1000000000000L);
    // This grant list is overwritten by the next call. The size assertion of 2 below shows that
    // setRoleGrants replaces the list rather than appending to it.
    u.setRoleGrants(Arrays.asList(new XSRoleGrant("old", "to be replaced")));
    u.setRoleGrants(Arrays.asList(new XSRoleGrant("clerk", "daily work"),
                                  new XSRoleGrant("audit", "year end", start, null)));
    // the user's own elements are placed and found apart from the dates of a grant
    u.setProfile("default");
    // This date differs from the grant's start date, so if the user's own start date were read
    // from a grant, the assertion below would fail.
    Date own = new Date(1100000000000L);
    u.setEffectiveDate(own, null);
    u.update();
    XSUser f = XSUser.fetchDocument("ldap", "carol", false);
    assertEquals(own, f.getStartDate());
    assertEquals("default", f.getProfile());
    List<XSRoleGrant> grants = f.getRoleGrants();
    assertEquals(2, grants.size());
    assertEquals("clerk", grants.get(0).getRole());
    assertEquals("daily work", grants.get(0).getJustification());
    assertEquals("audit", grants.get(1).getRole());
    // The grant's start date survives even though the user's own start date was also set.
    assertEquals(start, grants.get(1).getStartDate());
  }

  @Test
  public void roleSetIsFoundByNameAndPath() throws Exception
  {
    // Path comes first and name second here, the reverse of the ACL and security class create
    // calls.
    XSRoleSet.createNewDocument("/rolesets/staff.xml", "staff");
    XSRoleSet s = XSRoleSet.fetchDocumentByName("staff", true);
    s.setRoles(Arrays.asList("clerk", "audit"));
    s.update();
    XSRoleSet f = XSRoleSet.fetchDocumentByPath("/rolesets/staff.xml", false);
    assertEquals("staff", f.getRoleSetName());
    assertEquals(Arrays.asList("clerk", "audit"), f.getRoles());
  }

  @Test
  public void aclWithEntriesClassParentAndParameters() throws Exception
  {
    // The base ACL is created first so that its ID can serve as the parent of the HR ACL below.
    XSACL.createDocument("/acls/base.xml", grant("admin", VIEW));
    String baseId = XSACL.getACLID("/acls/base.xml");
    XSACL.createDocument("/acls/hr.xml", CLASS, grant("clerk", VIEW, EDIT));
    String id = XSACL.getACLID("/acls/hr.xml");
    assertNotNull(id);
    XSACL a = XSACL.fetchDocumentbyACLID(id, true);
    assertEquals("/acls/hr.xml", a.getPath());
    assertEquals(CLASS, a.getSecurityClass());
    Date end = new Date(2000000000000L);
    // The two true flags come back as isDeny and isInvertedPrincipal, with the given end date and
    // the XSName format. The null arguments are left unset.
    XSACE deny = new XSACE(new Principal("guest"), XSACE.PrincipalFormat.XSName, true,
                           Arrays.asList(EDIT), true, null, end, null);
    // Keeps the entry that was read back as the first item and appends the deny entry, so the
    // stored order is clerk then guest.
    a.setACEEntries(Arrays.asList(a.getACEEntries().get(0), deny));
    a.setExtendingInheritance(baseId);
    // Must come before setParam: errorPaths shows that setParam throws XSNotRuleBasedACL on an ACL
    // that is not rule-based.
    a.setRuleBasedAcl();
    a.setParam(Collections.singletonMap("dept", "40"));
    TranslatedString description = new TranslatedString();
    description.put(Locale.ENGLISH, "HR data");
    a.setDescription(description);
    a.update();

    XSACL f = XSACL.fetchDocumentbyPath("/acls/hr.xml", false);
    // The ACL ID stays the same across the update and across a lookup by path instead of by ID.
    assertEquals(id, f.getACLID());
    List<XSACE> aces = f.getACEEntries();
    assertEquals(2, aces.size());
    assertEquals("clerk", aces.get(0).getPrincipal().getName());
    assertEquals(Arrays.asList(VIEW, EDIT), aces.get(0).getPrivileges());
    assertTrue(aces.get(1).isDeny());
    assertTrue(aces.get(1).isInvertedPrincipal());
    assertEquals(end, aces.get(1).getEndDate());
    assertEquals(XSACE.PrincipalFormat.XSName, aces.get(1).getPrincipalFormat());
    assertTrue(f.isExtendingInheritance());
    assertEquals(baseId, f.getParentACL());
    assertEquals("40", f.getParams().get("dept"));

    // A second edit on a fresh copy replaces the two entries with one, so setACEEntries overwrites
    // the list and does not merge.
    a = XSACL.fetchDocumentbyACLID(id, true);
    a.setACEEntries(grant("clerk", VIEW));
    a.update();
    assertEquals(1, XSACL.fetchDocumentbyACLID(id, false).getACEEntries().size());
  }

  @Test
  public void securityClassWithParentsAndAggregatePrivileges() throws Exception
  {
    XSPrivilege view = new XSPrivilege(VIEW), edit = new XSPrivilege(EDIT);
    XSSecurityClass.createNewDocument(CLASS, "/classes/hr.xml", Arrays.asList(view, edit));
    XSSecurityClass c = XSSecurityClass.fetchDocument(CLASS, true);
    assertEquals("/classes/hr.xml", c.getPath());
    QName all = new QName("urn:hr", "all", "hr");
    c.setPrivileges(Arrays.asList(view, edit, new XSAggregatePrivilege(all, Arrays.asList(view, edit))));
    // The parents carry prefixes, but QName.equals compares only namespace URI and local part, so
    // the check below uses QNames without prefixes.
    c.setParents(Arrays.asList(new QName("DAV:", "dav", "dav"), new QName("urn:base", "base", "b")));
    c.update();

    XSSecurityClass f = XSSecurityClass.fetchDocument(CLASS, false);
    assertEquals(Arrays.asList(new QName("DAV:", "dav"), new QName("urn:base", "base")), f.getParents());
    List<XSPrivilege> privileges = f.getPrivileges();
    assertEquals(3, privileges.size());
    assertEquals(VIEW, privileges.get(0).getName());
    // The aggregate privilege must come back as its subclass at the same position; the cast would
    // throw ClassCastException otherwise.
    XSAggregatePrivilege a = (XSAggregatePrivilege) privileges.get(2);
    assertEquals(all, a.getName());
    // The children keep their order, so index 1 is the second child given, edit.
    assertEquals(EDIT, a.getChildren().get(1).getName());
  }

  @Test
  public void dataSecurityWithAclsAttributesAndInstanceSets() throws Exception
  {
    // From the getters checked below, the arguments are the name, the member evaluation rule, the
    // ACL IDs and the static flag.
    XSInstanceSet set = new XSInstanceSet("dept40", "DEPARTMENT_ID=40", Arrays.asList("A1", "A2"), true);
    XSDataSecurity.createDocument("HR", "EMPLOYEES", Arrays.asList(set), "/ds/emp.xml");
    XSDataSecurity d = XSDataSecurity.fetchDocument("HR", "EMPLOYEES", true);
    d.setConstrainingAclids(Arrays.asList("C1", "C2"));
    d.setAttributeSecurityConstraints(Arrays.asList(new XSAttributeSecurity("SALARY", VIEW)));
    d.update();

    XSDataSecurity f = XSDataSecurity.fetchDocument("HR", "EMPLOYEES", false);
    assertEquals("HR", f.getDbSchemaName());
    assertEquals("EMPLOYEES", f.getObjectName());
    assertEquals(Arrays.asList("C1", "C2"), f.getConstrainingAclids());
    assertEquals("SALARY", f.getAttributeSecurityConstraints().get(0).getAttribute());
    assertEquals(VIEW, f.getAttributeSecurityConstraints().get(0).getPrivilege());
    XSInstanceSet s = f.getInstanceSets().get(0);
    assertEquals("dept40", s.getName());
    assertEquals("DEPARTMENT_ID=40", s.getMemberEvaluationRule());
    assertEquals(Arrays.asList("A1", "A2"), s.getAclids());
    assertTrue(s.isStatic());
  }

  @Test
  public void titlesAndDescriptionsReadBack() throws Exception
  {
    XSRole.createDocument("ldap", "audit", "/roles/audit.xml");
    XSRole r = XSRole.fetchDocument("ldap", "audit", true);
    TranslatedString title = new TranslatedString(), description = new TranslatedString();
    title.put(Locale.ENGLISH, "Auditor");
    description.put(Locale.FRENCH, "Vérifie les comptes");
    r.setTitle(title);
    r.setDescription(description);
    r.update();
    XSRole f = XSRole.fetchDocument("ldap", "audit", false);
    // Each translated string holds one locale here, so the order values returns in does not
    // matter.
    assertEquals(Collections.singletonList("Auditor"), values(f.getTitle()));
    assertEquals(Collections.singletonList("Vérifie les comptes"), values(f.getDescription()));
  }

  @Test
  public void roleKeepsItsOwnDatesApartFromItsGrantsAndRoleSetItsUID() throws Exception
  {
    XSRole.createDocument("ldap", "reviewer", "/roles/reviewer.xml");
    XSRole r = XSRole.fetchDocument("ldap", "reviewer", true);
    Date start = new Date(1000000000000L), end = new Date(2000000000000L), own = new Date(1100000000000L);
    r.setRoleGrants(Arrays.asList(new XSRoleGrant("payroll_ro", "month end", start, end)));
    r.update();
    r = XSRole.fetchDocument("ldap", "reviewer", true);
    // Dates given only to a grant must not appear as the role's own start date, which is still
    // null.
    assertNull(r.getStartDate());
    r.setEffectiveDate(own, null);
    r.update();
    r = XSRole.fetchDocument("ldap", "reviewer", true);
    assertEquals(own, r.getStartDate());
    r.setDuration(10);
    r.update();
    XSRole f = XSRole.fetchDocument("ldap", "reviewer", false);
    assertEquals(10, f.getDuration());
    // The test expects the role's own start date to read back null after this duration update,
    // while the grant's start and end dates stay.
    assertNull(f.getStartDate());
    assertEquals(start, f.getRoleGrants().get(0).getStartDate());
    assertEquals(end, f.getRoleGrants().get(0).getEndDate());

    XSRoleSet.createNewDocument("/rolesets/staff.xml", "staff");
    XSRoleSet s = XSRoleSet.fetchDocumentByName("staff", true);
    s.setUID(4711);
    s.update();
    // The UID set on an editable copy reads back unchanged from a read-only fetch by name.
    assertEquals(4711, XSRoleSet.fetchDocumentByName("staff", false).getUID());
  }

  @Test
  public void titlesAndDescriptionsOfTheDocumentInEachLanguage() throws Exception
  {
    // This constructor takes a title, a description and an empty list for other data besides the
    // name.
    XSPrivilege view = new XSPrivilege(VIEW, text("View"), text("May look"), new Vector<Node>());
    XSPrivilege edit = new XSPrivilege(EDIT, text("Edit"), text("May change"), new Vector<Node>());
    XSSecurityClass.createNewDocument(CLASS, "/classes/hr.xml", Arrays.asList(view, edit));
    XSSecurityClass c = XSSecurityClass.fetchDocument(CLASS, true);
    c.setDescription(text("HR records"));
    c.update();
    XSSecurityClass fc = XSSecurityClass.fetchDocument(CLASS, false);
    assertEquals(Collections.singletonList("HR records"), values(fc.getDescription()));
    assertEquals(Collections.singletonList("May look"), values(fc.getPrivileges().get(0).getDescription()));
    assertEquals(Collections.singletonList("May change"), values(fc.getPrivileges().get(1).getDescription()));

    // The arguments are title, description, name, rule, ACL IDs, other data and the static flag;
    // the description is left empty.
    XSInstanceSet set = new XSInstanceSet(text("Department 40"), new TranslatedString(), "dept40",
                                          "DEPARTMENT_ID=40", Arrays.asList("A1"), new Vector<Node>(), true);
    XSDataSecurity.createDocument("HR", "EMPLOYEES", Arrays.asList(set), "/ds/emp.xml");
    XSDataSecurity d = XSDataSecurity.fetchDocument("HR", "EMPLOYEES", true);
    d.setTitle(text("Employees"));
    d.update();
    XSDataSecurity fd = XSDataSecurity.fetchDocument("HR", "EMPLOYEES", false);
    assertEquals(Collections.singletonList("Employees"), values(fd.getTitle()));
    assertEquals(Collections.singletonList("Department 40"), values(fd.getInstanceSets().get(0).getTitle()));

    XSUser.createDocument("ldap", "dora", "/users/dora.xml");
    XSUser u = XSUser.fetchDocument("ldap", "dora", true);
    TranslatedString title = text("Clerk");
    title.put(Locale.GERMAN, "Sachbearbeiterin");
    title.put(Locale.FRENCH, "Employée");
    u.setTitle(title);
    u.update();
    TranslatedString read = XSUser.fetchDocument("ldap", "dora", false).getTitle();
    // Each of the three locales is stored and read back as its own entry.
    assertEquals(3, read.keySet().size());
    assertEquals("Clerk", read.get(Locale.ENGLISH));
    assertEquals("Sachbearbeiterin", read.get(Locale.GERMAN));
    assertEquals("Employée", read.get(Locale.FRENCH));
    u = XSUser.fetchDocument("ldap", "dora", true);
    // Setting a one-locale title replaces the whole three-locale title; the locales are not
    // merged, as the single-value assertion shows.
    u.setTitle(text("Head clerk"));
    u.update();
    assertEquals(Collections.singletonList("Head clerk"), values(XSUser.fetchDocument("ldap", "dora", false).getTitle()));
  }

  @Test
  public void extensionDataReadsBackOnEachKindOfDocument() throws Exception
  {
    XSRole.createDocument("ldap", "clerk", "/roles/clerk.xml");
    XSRole r = XSRole.fetchDocument("ldap", "clerk", true);
    r.setOtherData(note(r.getXML()));
    r.update();
    assertNote(XSRole.fetchDocument("ldap", "clerk", false).getOtherData());

    XSFunctionRole.createNewDocument("ldap", "payroll", "HR", "PAY_PKG", "IS_PAYROLL", "/roles/payroll.xml");
    XSFunctionRole p = XSFunctionRole.fetchDocument("ldap", "payroll", true);
    p.setOtherData(note(p.getXML()));
    p.update();
    XSFunctionRole fp = XSFunctionRole.fetchDocument("ldap", "payroll", false);
    assertNote(fp.getOtherData());
    assertEquals("IS_PAYROLL", fp.getFunctionName());

    XSACL.createDocument("/acls/hr.xml", CLASS, grant("clerk", VIEW));
    XSACL a = XSACL.fetchDocumentbyPath("/acls/hr.xml", true);
    a.setOtherData(note(a.getXML()));
    a.update();
    assertNote(XSACL.fetchDocumentbyPath("/acls/hr.xml", false).getOtherData());
    a = XSACL.fetchDocumentbyPath("/acls/hr.xml", true);
    a.setRuleBasedAcl();
    // A TreeMap iterates in key order, "ledger" before "region". The equality check below uses
    // Map.equals, which ignores order.
    Map<String, String> params = new java.util.TreeMap<>();
    params.put("region", "EMEA");
    params.put("ledger", "GL-01");
    a.setParam(params);
    a.update();
    // Other data is set again on a fresh copy after the parameters, to show that setOtherData
    // leaves the stored parameters in place.
    a = XSACL.fetchDocumentbyPath("/acls/hr.xml", true);
    a.setOtherData(note(a.getXML()));
    a.update();
    a = XSACL.fetchDocumentbyPath("/acls/hr.xml", false);
    assertEquals(params, a.getParams());
    assertNote(a.getOtherData());

    XSSecurityClass.createNewDocument(CLASS, "/classes/hr.xml", Arrays.asList(new XSPrivilege(VIEW)));
    XSSecurityClass c = XSSecurityClass.fetchDocument(CLASS, true);
    c.setOtherData(note(c.getXML()));
    c.update();
    assertNote(XSSecurityClass.fetchDocument(CLASS, false).getOtherData());

    XSInstanceSet set = new XSInstanceSet("dept40", "DEPARTMENT_ID=40", Arrays.asList("A1"), true);
    XSDataSecurity.createDocument("HR", "EMPLOYEES", Arrays.asList(set), "/ds/emp.xml");
    XSDataSecurity d = XSDataSecurity.fetchDocument("HR", "EMPLOYEES", true);
    d.setOtherData(note(d.getXML()));
    d.update();
    assertNote(XSDataSecurity.fetchDocument("HR", "EMPLOYEES", false).getOtherData());
    d = XSDataSecurity.fetchDocument("HR", "EMPLOYEES", true);
    // The second instance set carries its own note. The assertion reads it back from that set, not
    // from the document's top-level other data.
    d.setInstanceSets(Arrays.asList(set, new XSInstanceSet(text("Audited"), text("Audited rows"), "audited_rows",
        "AUDITED = 'Y'", Arrays.asList("A1"), note(d.getXML()), false)));
    d.update();
    assertNote(XSDataSecurity.fetchDocument("HR", "EMPLOYEES", false).getInstanceSets().get(1).getOtherData());
  }

  private static TranslatedString text(String english)
  {
    TranslatedString s = new TranslatedString();
    s.put(Locale.ENGLISH, english);
    return s;
  }

  /**
   * Builds one namespaced element with the text child "kept". It is created from the given
   * document, so the caller must pass the DOM of the object it will store it in.
   */
  private static List<Node> note(org.w3c.dom.Document doc)
  {
    Node note = doc.createElementNS("urn:corp:ext", "x:note");
    note.appendChild(doc.createTextNode("kept"));
    return Collections.singletonList(note);
  }

  /**
   * Checks only the namespace URI and the text, not the prefix or the local name of the element.
   */
  private static void assertNote(List<Node> otherData)
  {
    assertEquals(1, otherData.size());
    assertEquals("urn:corp:ext", otherData.get(0).getNamespaceURI());
    assertEquals("kept", otherData.get(0).getTextContent());
  }

  /**
   * Collects the values in the iteration order of the key set, so with more than one locale the
   * order depends on TranslatedString.
   */
  private static List<String> values(TranslatedString s)
  {
    List<String> values = new java.util.ArrayList<>();
    for (Locale l : s.keySet())
      values.add(s.get(l));
    return values;
  }

  @Test
  public void errorPaths() throws Exception
  {
    try
    {
      // Fetching a user that was never created must throw XSDocumentNotFound rather than return
      // null.
      XSUser.fetchDocument("ldap", "nobody", false);
      fail("fetched what is not stored");
    }
    catch (XSDocumentNotFound expected)
    {
    }
    XSRole created = XSRole.createDocument("ldap", "clerk", "/roles/clerk.xml");
    try
    {
      // The path is already taken by a role, so creating a user there fails even though the
      // document kind differs.
      XSUser.createDocument("ldap", "clerk", "/roles/clerk.xml");
      fail("created at a path that exists");
    }
    catch (XSDocumentExists expected)
    {
    }
    try
    {
      // The object returned by createDocument cannot be updated; edits need a copy fetched with
      // true.
      created.update();
      fail("updated what is read-only");
    }
    catch (XSNotMutable expected)
    {
    }
    XSACL acl = XSACL.createDocument("/acls/a.xml", grant("clerk", VIEW));
    try
    {
      // This ACL was never made rule-based, so setting parameters is refused.
      acl.setParam(Collections.singletonMap("k", "v"));
      fail("parameters on an ACL that is not rule-based");
    }
    catch (XSNotRuleBasedACL expected)
    {
    }
    try
    {
      // VIEW in the grant already binds "hr" to "urn:hr" in this ACL, so mapping the same prefix
      // to another namespace is refused.
      acl.setRootNamespacePrefix("hr", "urn:other");
      fail("prefix bound to another namespace");
    }
    catch (XSPrefixAlreadyInUse expected)
    {
    }
    // The refused setParam call did not turn the ACL into a rule-based one.
    assertFalse(acl.isRuleBasedAcl());
  }

  @Test
  public void aclTakesUnprefixedPrivilegesAndOneKindOfInheritance() throws Exception
  {
    QName read = new QName("urn:hr", "read");
    XSACL.createDocument("/acls/plain.xml", grant("clerk", read, VIEW));
    XSACL a = XSACL.fetchDocumentbyPath("/acls/plain.xml", true);
    // A privilege with no prefix is accepted next to a prefixed one, and their order is kept.
    assertEquals(Arrays.asList(read, VIEW), a.getACEEntries().get(0).getPrivileges());
    a.setExtendingInheritance("/acls/base.xml");
    // Setting constraining inheritance clears extending inheritance. The two lines below show the
    // reverse as well, so only one kind holds at a time.
    a.setConstrainingInheritance("/acls/outer.xml");
    assertFalse(a.isExtendingInheritance());
    a.setExtendingInheritance("/acls/base.xml");
    assertFalse(a.isConstrainingInheritance());
  }

  @Test
  public void securityClassReportsThePrivilegesItWasGiven() throws Exception
  {
    XSPrivilege view = new XSPrivilege(VIEW), edit = new XSPrivilege(EDIT);
    // The object returned by createNewDocument reports the given privileges in the given order;
    // the comparison uses the elements' equals.
    assertEquals(Arrays.asList(view, edit),
                 XSSecurityClass.createNewDocument(CLASS, "/classes/hr.xml", Arrays.asList(view, edit)).getPrivileges());
  }

  @Test
  public void setOtherDataKeepsKnownElementsAndReadInstanceSetsWriteBack() throws Exception
  {
    XSUser.createDocument("ldap", "erin", "/users/erin.xml");
    XSUser u = XSUser.fetchDocument("ldap", "erin", true);
    u.setSchema("HR");
    u.setProfile("default");
    u.setOtherData(note(u.getXML()));
    u.update();
    XSUser fu = XSUser.fetchDocument("ldap", "erin", false);
    assertEquals("HR", fu.getSchema());
    assertEquals("default", fu.getProfile());
    assertNote(fu.getOtherData());

    // Stores raw XML with a dbObjectPrivGrant element, which no setter in these tests produces, to
    // check how such elements are kept.
    XSObject.createResource(XSSessionCredential.getConnection(), "/ds/emp.xml",
        "<DataSecurity xmlns=\"http://xmlns.oracle.com/xs\"><dbSchemaName>HR</dbSchemaName>"
        + "<objectName>EMPLOYEES</objectName><dbObjectPrivGrant><grantee>clerk</grantee>"
        + "<privilege>SELECT</privilege></dbObjectPrivGrant></DataSecurity>");
    XSDataSecurity d = XSDataSecurity.fetchDocument("HR", "EMPLOYEES", true);
    // The known dbObjectPrivGrant element is not reported as other data.
    assertTrue(d.getOtherData().isEmpty());
    d.setOtherData(note(d.getXML()));
    d.update();
    XSDataSecurity fd = XSDataSecurity.fetchDocument("HR", "EMPLOYEES", false);
    // After setOtherData and update, exactly one dbObjectPrivGrant remains: it was neither dropped
    // nor written twice.
    assertEquals(1, fd.getXML().getElementsByTagNameNS("*", "dbObjectPrivGrant").getLength());
    assertNote(fd.getOtherData());

    // An instance set with an empty ACL ID list and the static flag false.
    XSInstanceSet all = new XSInstanceSet("all", "1=1", new Vector<String>(), false);
    XSDataSecurity.createDocument("HR", "DEPARTMENTS", Arrays.asList(all), "/ds/dept.xml");
    d = XSDataSecurity.fetchDocument("HR", "DEPARTMENTS", true);
    // The instance set read back from the store is placed back unchanged next to a new one, and
    // both must be written in this order.
    d.setInstanceSets(Arrays.asList(d.getInstanceSets().get(0),
        new XSInstanceSet("dept40", "DEPARTMENT_ID=40", Arrays.asList("A1"), true)));
    d.update();
    List<XSInstanceSet> sets = XSDataSecurity.fetchDocument("HR", "DEPARTMENTS", false).getInstanceSets();
    assertEquals("all", sets.get(0).getName());
    assertEquals(Arrays.asList("A1"), sets.get(1).getAclids());
  }
}
