package stubs.server;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import javax.xml.namespace.QName;

import oracle.sql.ARRAY;
import oracle.xdb.XMLType;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Part of the database stand-in: the security data behind ACL checks, read from the documents of
 * the DocumentStore. It keeps the token table (each qualified name of a privilege or security
 * class has a number, given on first use), expands aggregate privileges to leaf privileges,
 * hands out a stored ACL in the form its reader takes (principals by id, the security class by
 * token id, the parent ACL by id), and tells which ACLs (by their ids) and security classes were
 * stored after a time (XS$CACHE_ACTIONS: 1 ACLs, 2 security classes, 3 deletions, which the
 * store never makes). Its clock (systimestamp) is the one the store stamps documents with.
 * <p>
 * The store starts with the system security classes: {DAV:}baseDav, the root, {DAV:}dav, the
 * parent of the classes the admin API makes, and {http://xmlns.oracle.com/xs}session, the
 * privileges that guard session namespaces; and with the ACL every session gets
 * (/sys/acls/session.xml), which grants administerNamespace to the role sessionadmin, once a role
 * of that name is stored.
 */
class SecurityData
{
  private static final String XS = "http://xmlns.oracle.com/xs";
  private static final String SESSION_ACL = "/sys/acls/session.xml";
  /** The system security classes and the session ACL: path, document. */
  private static final String[][] SYSTEM_DOCUMENTS = {
    {"/sys/securityclasses/baseDav.xml", "<securityClass xmlns='" + XS + "' targetNamespace='DAV:' "
      + "name='baseDav'><privilege name='read'/><privilege name='write'/></securityClass>"},
    {"/sys/securityclasses/dav.xml", "<securityClass xmlns='" + XS + "' xmlns:dav='DAV:' "
      + "targetNamespace='DAV:' name='dav'><inherits-from>dav:baseDav</inherits-from></securityClass>"},
    {"/sys/securityclasses/session.xml", "<securityClass xmlns='" + XS + "' xmlns:dav='DAV:' "
      + "targetNamespace='" + XS + "' name='session'><inherits-from>dav:dav</inherits-from>"
      + "<privilege name='administerNamespace'/><privilege name='setAttribute'/>"
      + "<privilege name='readAttribute'/></securityClass>"},
    {SESSION_ACL, "<acl xmlns='http://xmlns.oracle.com/xdb/acl.xsd' xmlns:xs='" + XS + "'>"
      + "<security-class>xs:session</security-class><ace><grant>true</grant><principal>sessionadmin"
      + "</principal><privilege><xs:administerNamespace/></privilege></ace></acl>"}};

  private static final Pattern SYSTIMESTAMP = sql("select systimestamp from dual");
  private static final Pattern CACHE_ACTIONS =
    sql("select row_key,time_val from XDB\\.xs\\$cache_actions");
  private static final Pattern LATEST_ACTION =
    sql("select max\\(time_val\\)from XDB\\.XS\\$CACHE_ACTIONS");
  private static final String CHANGED =
    "extractValue\\(r\\.res,'/Resource/ModificationDate'\\)>to_timestamp\\(\\?,'[^']*'\\)";
  private static final Pattern ACLS_CHANGED =
    sql("select extractValue\\(r\\.res,'/Resource/ACLOID'\\)FROM XDB\\.RESOURCE_VIEW r where "
        + CHANGED);
  private static final Pattern CLASSES_CHANGED =
    sql("select extractValue\\(OBJECT_VALUE,'/securityClass/@name'\\),extractValue\\(OBJECT_VALUE,"
        + "'/securityClass/@targetNamespace'\\)FROM XDB\\.RESOURCE_VIEW r,XDB\\.XS\\$SECURITYCLASS p "
        + "where " + CHANGED + "and .*");
  private static final Pattern DELETED = sql("select acloid,seccls_qname FROM XDB\\.XS\\$CACHE_DELETE");
  private static final Pattern VALID_ACL =
    sql("select dbms_xdbz0\\.get_valid_acl\\(\\?\\)\\.getClobVal\\(\\)from dual");
  private static final Pattern LEAF_PRIVILEGES =
    sql("begin sys\\.dbms_xs_secclass_int\\.get_leaf_privileges\\(\\?,\\?\\); END;");

  /** The server's clock in microseconds; each reading is later than the one before. */
  private static long s_clock;

  private final DocumentStore _documents;
  private final Map<QName, Long> _tokens = new HashMap<>();
  private final List<QName> _names = new ArrayList<>();
  private final Timestamp _started = now();

  SecurityData(DocumentStore documents)
  {
    _documents = documents;
    try
    {
      for (String[] c : SYSTEM_DOCUMENTS)
        documents.addResource(c[0], c[1]);
    }
    catch (SQLException e)
    {
      throw new IllegalStateException(e);
    }
  }

  private static Pattern sql(String regex)
  {
    return Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
  }

  static synchronized Timestamp now()
  {
    s_clock = Math.max(s_clock + 1, System.currentTimeMillis() * 1000);
    Timestamp t = new Timestamp(s_clock / 1000);
    t.setNanos((int) (s_clock % 1000000) * 1000);
    return t;
  }

  /** The token id of a qualified name; a name without one gets the next. */
  long tokenId(QName name)
  {
    return _tokens.computeIfAbsent(name, n -> {
        _names.add(n);
        return (long) _names.size();
      });
  }

  QName tokenName(long id) throws SQLException
  {
    if (id < 1 || id > _names.size())
      throw new SQLException("no token has the id " + id);
    return _names.get((int) id - 1);
  }

  /**
   * Answers a statement of the security data: the rows of a query, the OUT value of a call;
   * null if the SQL (in the shape Server.answer gives it) is none of its own.
   */
  Object answer(String s, List<Object> binds) throws SQLException
  {
    List<Object[]> rows = new ArrayList<>();
    if (SYSTIMESTAMP.matcher(s).matches())
      rows.add(new Object[] {now()});
    else if (CACHE_ACTIONS.matcher(s).matches())
    {
      rows.add(new Object[] {1, changed("XDB$ACL")});
      rows.add(new Object[] {2, changed("XS$SECURITYCLASS")});
      rows.add(new Object[] {3, _started});
    }
    else if (LATEST_ACTION.matcher(s).matches())
      rows.add(new Object[] {latestChange()});
    else if (ACLS_CHANGED.matcher(s).matches() || CLASSES_CHANGED.matcher(s).matches())
    {
      boolean acls = ACLS_CHANGED.matcher(s).matches();
      for (DocumentStore.Entry e : _documents.rows(acls ? "XDB$ACL" : "XS$SECURITYCLASS"))
        if (e.modified.after((Timestamp) binds.get(0)))
          rows.add(acls ? new Object[] {e.id} : new Object[] {attribute(e.dom, "name"),
                                                              attribute(e.dom, "targetNamespace")});
    }
    else if (VALID_ACL.matcher(s).matches())
    {
      DocumentStore.Entry acl = acl((String) binds.get(0));
      if (acl != null)
        rows.add(new Object[] {validACL(acl)});
    }
    else if (LEAF_PRIVILEGES.matcher(s).matches())
      return leafPrivileges((ARRAY) binds.get(0));
    else if (!DELETED.matcher(s).matches())
      return null;
    return new Rows(rows);
  }

  /** The object id of the session ACL. */
  String sessionACL()
  {
    return acl(SESSION_ACL).id;
  }

  /**
   * What a cache kept since the given time must do: 0 nothing, 1 fetch again what changed
   * since, 2 clear, when the time is older than this server and so its changes are not known.
   */
  String cacheAction(String since)
  {
    Timestamp t = Timestamp.valueOf(since);
    return t.before(_started) ? "2" : t.before(latestChange()) ? "1" : "0";
  }

  /** The time ACLs and security classes last changed, as XS$CACHE_ACTIONS has it. */
  private Timestamp latestChange()
  {
    Timestamp acl = changed("XDB$ACL"), securityClass = changed("XS$SECURITYCLASS");
    return acl.after(securityClass) ? acl : securityClass;
  }

  /** When a document of the table was last stored. */
  private Timestamp changed(String table)
  {
    Timestamp latest = _started;
    for (DocumentStore.Entry e : _documents.rows(table))
      if (e.modified.after(latest))
        latest = e.modified;
    return latest;
  }

  /** The ACL with this object id or at this path. */
  private DocumentStore.Entry acl(String key)
  {
    for (DocumentStore.Entry e : _documents.rows("XDB$ACL"))
      if (e.id.equals(key) || e.path.equals(key))
        return e;
    return null;
  }

  private static String attribute(Document dom, String name)
  {
    return dom.getDocumentElement().getAttribute(name);
  }

  /** A qualified name written prefix:local in the text of an element. */
  private static QName qname(Element e, String text)
  {
    int colon = text.indexOf(':');
    return new QName(e.lookupNamespaceURI(colon < 0 ? null : text.substring(0, colon)),
                     text.substring(colon + 1));
  }

  /** The elements of this local name below an element. */
  private static List<Element> elements(Element parent, String localName)
  {
    List<Element> found = new ArrayList<>();
    NodeList all = parent.getElementsByTagNameNS("*", localName);
    for (int i = 0; i < all.getLength(); i++)
      found.add((Element) all.item(i));
    return found;
  }

  /**
   * The ACL as its reader takes it: on the acl element the token id of its security class
   * (securityClassID, hex) and the object id of its parent (parentACLID); on each ace the
   * DBID of its principal (principalID, 8 hex digits; 0, which is nobody's, for a name that is
   * no stored user or role), and dynamic="true" for a dynamic role.
   */
  private String validACL(DocumentStore.Entry acl) throws SQLException
  {
    Document d = (Document) acl.dom.cloneNode(true);
    Element root = d.getDocumentElement();
    for (Element c : elements(root, "security-class"))
    {
      QName name = qname(c, c.getTextContent().trim());
      root.setAttribute("securityClassID", Long.toHexString(tokenId(name)));
    }
    for (String link : new String[] {"extends-from", "constrained-with"})
      for (Element c : elements(root, link))
      {
        DocumentStore.Entry parent = acl(c.getAttribute("href"));
        if (parent == null)
          throw new SQLException("no parent ACL " + c.getAttribute("href"));
        root.setAttribute("parentACLID", parent.id);
      }
    for (Element ace : elements(root, "ace"))
    {
      String name = elements(ace, "principal").get(0).getTextContent();
      long dbid = 0;
      for (DocumentStore.Entry e : _documents.rows("XS$PRINCIPALS"))
      {
        SessionServer.Principal p = new SessionServer.Principal(e);
        if (name.equals(p.name))
        {
          dbid = p.dbid;
          if (e.dom.getDocumentElement().getLocalName().equals("dynamicRole"))
            ace.setAttribute("dynamic", "true");
        }
      }
      ace.setAttribute("principalID", String.format("%08X", dbid));
    }
    return XMLType.createXML(null, d).getStringVal();
  }

  /**
   * sys.dbms_xs_secclass_int.get_leaf_privileges: the token ids of the leaf privileges that the
   * given ones stand for. An aggregate privilege of a stored security class stands for the
   * leaves its privilegeRefs reach; any other privilege for itself.
   */
  private ARRAY leafPrivileges(ARRAY ids) throws SQLException
  {
    Set<QName> leaves = new LinkedHashSet<>();
    for (long id : ids.getLongArray())
      expand(tokenName(id), leaves, new LinkedHashSet<>());
    long[] result = new long[leaves.size()];
    int i = 0;
    for (QName leaf : leaves)
      result[i++] = tokenId(leaf);
    return new ARRAY(ids.getDescriptor(), null, result);
  }

  private void expand(QName privilege, Set<QName> leaves, Set<QName> seen)
  {
    if (!seen.add(privilege))
      return;
    for (DocumentStore.Entry e : _documents.rows("XS$SECURITYCLASS"))
      if (attribute(e.dom, "targetNamespace").equals(privilege.getNamespaceURI()))
        for (Element aggregate : elements(e.dom.getDocumentElement(), "aggregatePrivilege"))
          if (aggregate.getAttribute("name").equals(privilege.getLocalPart()))
          {
            for (Element ref : elements(aggregate, "privilegeRef"))
              expand(qname(ref, ref.getAttribute("name")), leaves, seen);
            return;
          }
    leaves.add(privilege);
  }
}
