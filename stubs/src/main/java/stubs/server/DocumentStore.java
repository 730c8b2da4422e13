package stubs.server;

import java.io.StringReader;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.xdb.XMLType;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Part of the database stand-in: the XML document store. The repository (RESOURCE_VIEW) holds
 * each document at its path; the same entry, under one object id, is a row of the table its root
 * element files it in (XS$PRINCIPALS, XS$ROLESETS, XS$SECURITYCLASS, XDB$ACL, XS$DATA_SECURITY),
 * so a change made through the one shows in the other.
 * <p>
 * It answers the statements of the security admin API, recognised by their shape once blanks
 * are evened out. The XPaths in them ('/user/userName', '/securityClass/@name', or the resource
 * form '/r:Resource/r:Contents/s:user/s:userName') are followed by local name, namespaces aside.
 */
class DocumentStore
{
  /** The table each root element files its document in, by the root's local name. */
  private static final Map<String, String> TABLES = Map.of(
    "user", "XS$PRINCIPALS", "role", "XS$PRINCIPALS", "dynamicRole", "XS$PRINCIPALS",
    "functionRole", "XS$PRINCIPALS", "roleSet", "XS$ROLESETS",
    "securityClass", "XS$SECURITYCLASS", "acl", "XDB$ACL", "DataSecurity", "XS$DATA_SECURITY");

  private static final String FOR_UPDATE = "(?: ?for update)?";
  private static final String OBJECT_ID = "sys_op_r2o\\(extractValue\\(r\\.res,'/Resource/XMLRef'\\)\\)";
  private static final Pattern ADD_RESOURCE = sql("\\{\\?=call DBMS_XDB\\.addResource\\(\\?,\\?\\)\\}");
  private static final Pattern SELECT_BY_KEY =
    sql("select p\\.object_value\\.getClobVal\\(\\)from (\\S+) p where (.+?)" + FOR_UPDATE);
  private static final Pattern SELECT_BY_PATH =
    sql("select a\\.object_value\\.getClobVal\\(\\)from (\\S+) a,resource_view r where "
        + "equals_path\\(r\\.res,\\?\\)>0 and a\\.object_id=" + OBJECT_ID + FOR_UPDATE);
  private static final Pattern SELECT_BY_ID =
    sql("select a\\.object_value\\.getClobVal\\(\\)from (\\S+) a where a\\.object_id=\\?" + FOR_UPDATE);
  private static final Pattern UPDATE_BY_KEY =
    sql("update (\\S+) set OBJECT_VALUE=(?:\\?|XMLType\\(\\?\\)) ?where (.+)");
  private static final Pattern UPDATE_RESOURCE =
    sql("UPDATE RESOURCE_VIEW r SET r\\.RES=updateXML\\(r\\.RES,'([^']*)',\\?,'[^']*'\\)"
        + "WHERE r\\.ANY_PATH=\\?");
  private static final Pattern ID_OF_PATH =
    sql("select " + OBJECT_ID + "from resource_view r where equals_path\\(r\\.res,\\?\\)>0");
  private static final Pattern PATH_OF_ID =
    sql("select ANY_PATH from resource_view r where " + OBJECT_ID + "=\\?");
  private static final Pattern PATH_BY_KEY = sql("select ANY_PATH from resource_view r where (.+)");
  /** One condition of a where clause: an XPath's value equal to a parameter. */
  private static final Pattern CONDITION =
    sql("extractValue\\((?:object_value|r\\.res),'([^']*)'(?:,'[^']*')?\\)=\\?( and )?");

  /** A stored document: a resource at a path and a row of a table, under one object id. */
  static final class Entry
  {
    final String id;
    final String path;
    final String table;
    String text;
    Document dom;
    /** When it was last stored. */
    java.sql.Timestamp modified;

    Entry(String id, String path, String table)
    {
      this.id = id;
      this.path = path;
      this.table = table;
    }
  }

  private final Map<String, Entry> _byPath = new LinkedHashMap<>();
  private final Map<String, Entry> _byId = new LinkedHashMap<>();
  private long _lastId;

  private static Pattern sql(String regex)
  {
    return Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
  }

  /**
   * Answers a statement of the store: the rows of a query, the count of an update, the result
   * of a call; null if the SQL (in the shape Server.answer gives it) is none of the store's.
   */
  Object answer(String s, List<Object> binds) throws SQLException
  {
    Matcher m;
    if ((m = ADD_RESOURCE.matcher(s)).matches())
      return addResource(text(binds.get(0)), text(binds.get(1)));
    if ((m = SELECT_BY_PATH.matcher(s)).matches())
      return documents(inTable(_byPath.get(text(binds.get(0))), table(m.group(1))));
    if ((m = SELECT_BY_ID.matcher(s)).matches())
      return documents(inTable(_byId.get(text(binds.get(0))), table(m.group(1))));
    if ((m = ID_OF_PATH.matcher(s)).matches())
      return column(_byPath.get(text(binds.get(0))), true);
    if ((m = PATH_OF_ID.matcher(s)).matches())
      return column(_byId.get(text(binds.get(0))), false);
    if ((m = UPDATE_RESOURCE.matcher(s)).matches())
    {
      Entry e = _byPath.get(text(binds.get(1)));
      String[] steps = steps(m.group(1));
      if (e == null || !localName(e.dom.getDocumentElement()).equals(steps[0]))
        return 0;
      store(e, text(binds.get(0)));
      return 1;
    }
    List<String> paths;
    if ((m = SELECT_BY_KEY.matcher(s)).matches() && (paths = paths(m.group(2))) != null)
      return documents(matching(table(m.group(1)), paths, binds));
    if ((m = PATH_BY_KEY.matcher(s)).matches() && (paths = paths(m.group(1))) != null)
    {
      List<Object[]> rows = new ArrayList<>();
      for (Entry e : matching(null, paths, binds))
        rows.add(new Object[] {e.path});
      return new Rows(rows);
    }
    if ((m = UPDATE_BY_KEY.matcher(s)).matches() && (paths = paths(m.group(2))) != null)
    {
      List<Entry> found = matching(table(m.group(1)), paths, binds.subList(1, binds.size()));
      for (Entry e : found)
        store(e, text(binds.get(0)));
      return found.size();
    }
    return null;
  }

  /**
   * DBMS_XDB.addResource: 2 if a resource is at the path already; else stores the document
   * there, files it in the table of its root element, and answers 1.
   */
  int addResource(String path, String text) throws SQLException
  {
    if (_byPath.containsKey(path))
      return 2;
    Document dom = parse(text);
    Entry e = new Entry(String.format("%032X", ++_lastId), path,
                        TABLES.get(localName(dom.getDocumentElement())));
    e.text = text;
    e.dom = dom;
    e.modified = SecurityData.now();
    _byPath.put(path, e);
    _byId.put(e.id, e);
    return 1;
  }

  private static void store(Entry e, String text) throws SQLException
  {
    e.dom = parse(text);
    e.text = text;
    e.modified = SecurityData.now();
  }

  private static Document parse(String text) throws SQLException
  {
    try
    {
      DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
      f.setNamespaceAware(true);
      return f.newDocumentBuilder().parse(new InputSource(new StringReader(text)));
    }
    catch (Exception e)
    {
      throw new SQLException("not an XML document: " + e.getMessage(), e);
    }
  }

  /** A table name as the statements give it (XDB.XS$principals) in its stored form. */
  private static String table(String name) throws SQLException
  {
    String t = name.toUpperCase().replaceFirst("^XDB\\.", "");
    if (!TABLES.containsValue(t))
      throw new SQLException("table or view does not exist: " + name);
    return t;
  }

  /** The entries filed in a table, in the order they were stored. */
  List<Entry> rows(String table)
  {
    List<Entry> found = new ArrayList<>();
    for (Entry e : _byPath.values())
      if (table.equals(e.table))
        found.add(e);
    return found;
  }

  private static Entry inTable(Entry e, String table)
  {
    return e != null && table.equals(e.table) ? e : null;
  }

  /** The XPaths of a where clause made only of extractValue(...)=? conditions; else null. */
  private static List<String> paths(String where)
  {
    List<String> paths = new ArrayList<>();
    Matcher c = CONDITION.matcher(where);
    int end = 0;
    while (c.find() && c.start() == end)
    {
      paths.add(c.group(1));
      end = c.end();
    }
    return end == where.length() && !where.endsWith(" and ") ? paths : null;
  }

  /** The entries of table (of the whole repository if null) whose XPath values equal the binds. */
  private List<Entry> matching(String table, List<String> paths, List<Object> binds)
    throws SQLException
  {
    List<Entry> found = new ArrayList<>();
    for (Entry e : _byPath.values())
    {
      boolean match = table == null || table.equals(e.table);
      for (int i = 0; match && i < paths.size(); i++)
      {
        String value = value(e.dom, paths.get(i));
        match = value != null && value.equals(text(binds.get(i)));
      }
      if (match)
        found.add(e);
    }
    return found;
  }

  private static Rows documents(Entry e)
  {
    List<Entry> found = new ArrayList<>();
    if (e != null)
      found.add(e);
    return documents(found);
  }

  private static Rows documents(List<Entry> entries)
  {
    List<Object[]> rows = new ArrayList<>();
    for (Entry e : entries)
      rows.add(new Object[] {e.text});
    return new Rows(rows);
  }

  private static Rows column(Entry e, boolean id)
  {
    List<Object[]> rows = new ArrayList<>();
    if (e != null)
      rows.add(new Object[] {id ? e.id : e.path});
    return new Rows(rows);
  }

  /**
   * The local names of an XPath's steps, less the resource's /Resource/Contents steps: the first
   * names the root element, an @ step an attribute.
   */
  private static String[] steps(String xpath)
  {
    String[] steps = xpath.replaceFirst("^/", "").split("/");
    for (int i = 0; i < steps.length; i++)
      steps[i] = steps[i].replaceFirst("^(@?)[^:]*:", "$1");
    if (steps.length > 2 && steps[0].equals("Resource") && steps[1].equals("Contents"))
      steps = java.util.Arrays.copyOfRange(steps, 2, steps.length);
    return steps;
  }

  /** The value an XPath selects in a document, following local names; null if none. */
  static String value(Document dom, String xpath)
  {
    String[] steps = steps(xpath);
    Node n = dom.getDocumentElement();
    if (!localName(n).equals(steps[0]))
      return null;
    for (int i = 1; i < steps.length && n != null; i++)
      n = steps[i].startsWith("@") ? attribute((Element) n, steps[i].substring(1))
                                   : child(n, steps[i]);
    return n == null ? null : n.getTextContent();
  }

  private static Node child(Node parent, String name)
  {
    for (Node c = parent.getFirstChild(); c != null; c = c.getNextSibling())
      if (c.getNodeType() == Node.ELEMENT_NODE && localName(c).equals(name))
        return c;
    return null;
  }

  static Node attribute(Element e, String name)
  {
    NamedNodeMap attributes = e.getAttributes();
    for (int i = 0; i < attributes.getLength(); i++)
      if (localName(attributes.item(i)).equals(name))
        return attributes.item(i);
    return null;
  }

  static String localName(Node n)
  {
    return n.getLocalName() != null ? n.getLocalName()
                                    : n.getNodeName().substring(n.getNodeName().indexOf(':') + 1);
  }

  private static String text(Object value) throws SQLException
  {
    return value instanceof XMLType ? ((XMLType) value).getStringVal() : (String) value;
  }
}
