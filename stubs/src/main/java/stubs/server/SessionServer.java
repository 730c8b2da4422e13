package stubs.server;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import oracle.jdbc.internal.KeywordValue;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Part of the database stand-in: the lightweight-session server behind the driver calls
 * createLightweightUserSession, executeLightweightUserSessionFunction and
 * executeLightweightUserSessionAttributeFunction (see StubConnection).
 * It keeps the sessions by id and by cookie: their user, times, timeouts, enabled roles,
 * namespaces with their attributes, and the database session (connection) each is attached to.
 * Each session has the session ACL of the security data (see SecurityData), and an attach
 * answers what the client's ACL cache must do (SecurityData.cacheAction).
 * <p>
 * Users and roles are the principal documents of the document store (XS$PRINCIPALS): a user by
 * its userName, with its credential; a role by its name, enabled by default when its enable
 * attribute is true. A principal's UUID is the object id the store gave its document, its DBID
 * 2^31 plus that id. The roles granted to a principal are those its roleGrant elements name, and
 * the roles granted to those.
 * <p>
 * Texts use the client's encodings: H4 (4 hex digits, high byte first), L4 and L8 (4 or 8 hex
 * digits, low byte first), STR (H4 of the length, then the text; 0000 for none). A refused call
 * answers the error flag and L8 of the error code.
 */
class SessionServer
{
  static final int INVALID_USER = 46051, INVALID_SESSION = 46052, ATTACHED = 46053,
    INVALID_BIND = 46063, ACCESS_DENIED = 46070, NOT_ATTACHED = 46075;
  static final int ERROR_FLAG = 0x01000000;

  private static final int ATTACH = 1, DETACH = 2, DESTROY = 3, ENABLE_ROLE = 4, DISABLE_ROLE = 5,
    CHECK_SESSION = 10, SET_TIMEOUT = 11, SET_COOKIE = 12, REAUTH = 13, CHECK_GRANT = 14,
    SWITCH_USER = 15, BIND = 16, CREATE_DETACHED = 17, CREATE_NAMESPACE = 6, DELETE_NAMESPACE = 7,
    SET_ATTRIBUTE = 8, DELETE_ATTRIBUTE = 9;
  private static final int KEY_ROLES = 2, KEY_ROLE = 4, KEY_COOKIE = 9, KEY_USER = 10,
    KEY_BIND_ID = 11, KEY_DISABLED_ROLES = 15, KEY_AUTH_TIME = 16, KEY_AUTHENTICATOR = 17,
    KEY_NS_ATTRIBUTES = 200, KEY_HANDLER = 6, KEY_ACL = 7, KEY_VALUE = 8, KEY_TIMESTAMP = 12;
  private static final int USE_UUID = 1, USE_DBID = 2, USE_COOKIE = 4, ASSIGN_USER = 64;

  /** A user or role of the stored principal documents. */
  static final class Principal
  {
    final String name;
    final String uuid;
    final long dbid;
    final boolean user;
    final boolean byDefault;
    final String credential;
    final List<String> grants = new ArrayList<>();

    Principal(DocumentStore.Entry e)
    {
      Element root = e.dom.getDocumentElement();
      String kind = DocumentStore.localName(root);
      user = kind.equals("user");
      name = DocumentStore.value(e.dom, kind + (user ? "/userName" : "/name"));
      credential = user ? DocumentStore.value(e.dom, "user/credential") : null;
      byDefault = "true".equals(root.getAttribute("enable"));
      uuid = e.id;
      dbid = 0x80000000L + Long.parseLong(e.id, 16);
      for (Node c = root.getFirstChild(); c != null; c = c.getNextSibling())
        if (c.getNodeType() == Node.ELEMENT_NODE && DocumentStore.localName(c).equals("roleGrant")
            && DocumentStore.attribute((Element) c, "href") != null)
          grants.add(DocumentStore.attribute((Element) c, "href").getNodeValue());
    }
  }

  /** A namespace of a session, with its attributes by name. */
  static final class Namespace
  {
    String handler;
    String acl;
    long audit;
    long flags;
    final Map<String, Attribute> attributes = new LinkedHashMap<>();
  }

  /** An attribute of a session namespace. */
  static final class Attribute
  {
    String value;
    boolean event;
  }

  /** A lightweight session. */
  static final class Session
  {
    final String id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
    final String creator;
    Principal user;
    String cookie;
    String proxy;
    String updater;
    String acl;
    long created = System.currentTimeMillis();
    long accessed = created;
    long authenticated = created;
    int inactivityTimeout;
    int authenticationTimeout;
    final Map<String, Principal> roles = new LinkedHashMap<>();
    final Map<String, Namespace> namespaces = new LinkedHashMap<>();
    /** The database session (connection) it is attached to, 0 if detached. */
    long attachedTo;
    /** The database session an authorized session bound it to (operation 16). */
    long boundTo;

    Session(Principal user)
    {
      this.user = user;
      creator = updater = user.uuid;
    }
  }

  /** A call refused with an error code. */
  private static final class Refusal extends Exception
  {
    final int code;

    Refusal(int code)
    {
      super(null, null, false, false);
      this.code = code;
    }
  }

  private final DocumentStore _documents;
  private final SecurityData _security;
  private final Map<String, Session> _sessions = new HashMap<>();
  private long _lastSid;

  SessionServer(DocumentStore documents, SecurityData security)
  {
    _documents = documents;
    _security = security;
  }

  /**
   * Logs a connection in: a user given must be a stored user whose credential is the password.
   * Answers the new database session's id.
   */
  synchronized long login(String user, String password) throws SQLException
  {
    Principal p = user == null ? null : user(user, 0);
    if (user != null && (p == null || p.credential == null || !p.credential.equals(password)))
      throw new SQLException("invalid username/password; logon denied");
    return ++_lastSid;
  }

  /**
   * createLightweightUserSession: a new session for the user named by name, by UUID (flag 1) or
   * by L8 of its DBID (flag 2), with the cookie of key 9; answers its 16-byte id.
   */
  synchronized byte[] create(String user, KeywordValue[] in, int flags, KeywordValue[][] out,
                             int[] outFlags) throws SQLException
  {
    try
    {
      Principal p = user(user, flags & (USE_UUID | USE_DBID));
      if (p == null)
        throw new Refusal(INVALID_USER);
      Session s = open(p, keys(in).get(KEY_COOKIE));
      out[0] = values();
      outFlags[0] = 0;
      return bytes(s.id);
    }
    catch (Refusal r)
    {
      refuse(r, out, outFlags);
      return null;
    }
  }

  /** executeLightweightUserSessionFunction: runs the operation on the session the call names. */
  synchronized void execute(StubConnection c, int op, byte[] id, KeywordValue[] in, int flags,
                            KeywordValue[][] out, int[] outFlags) throws SQLException
  {
    try
    {
      outFlags[0] = 0;
      out[0] = values(run(c, op, id, keys(in), flags, outFlags));
    }
    catch (Refusal r)
    {
      refuse(r, out, outFlags);
    }
  }

  /**
   * executeLightweightUserSessionAttributeFunction: creates a namespace of the session (6) with
   * the handler of key 6 and the ACL of key 7, or deletes one (7); sets an attribute of one of
   * its namespaces (8) to the value of key 8, registered for events when the flags are not 0, or
   * deletes one (9).
   */
  synchronized void attribute(int op, byte[] id, String namespace, String attribute,
                              KeywordValue[] in, int flags) throws SQLException
  {
    Map<Integer, String> keys = keys(in);
    Session s = live(id, keys, 0);
    if (s == null)
      throw new SQLException("invalid session");
    Namespace ns = s.namespaces.get(namespace);
    if (op == CREATE_NAMESPACE)
    {
      ns = new Namespace();
      ns.handler = keys.get(KEY_HANDLER);
      ns.acl = keys.get(KEY_ACL);
      s.namespaces.put(namespace, ns);
    }
    else if (ns == null)
      throw new SQLException("the session has no namespace " + namespace);
    else if (op == DELETE_NAMESPACE)
      s.namespaces.remove(namespace);
    else if (op == SET_ATTRIBUTE)
    {
      Attribute a = ns.attributes.computeIfAbsent(attribute, k -> new Attribute());
      a.value = keys.get(KEY_VALUE);
      a.event = flags != 0;
    }
    else if (op == DELETE_ATTRIBUTE)
      ns.attributes.remove(attribute);
    else
      throw new SQLException("the stand-in server does not answer attribute operation " + op);
  }

  private String[] run(StubConnection c, int op, byte[] id, Map<Integer, String> keys, int flags,
                       int[] outFlags) throws Refusal, SQLException
  {
    if (op == CREATE_DETACHED)
    {
      Principal p = c.user() == null ? null : user(c.user(), 0);
      if (p == null)
        throw new Refusal(ACCESS_DENIED);
      return new String[] {open(p, keys.get(KEY_COOKIE)).id};
    }
    if (op == CHECK_GRANT)
    {
      long user = l8(keys.get(KEY_USER)), role = l8(keys.get(KEY_ROLE));
      for (Principal p : principals())
        if (p.dbid == user)
          for (Principal g : granted(p))
            if (g.dbid == role)
              outFlags[0] = 1;
      return new String[0];
    }
    if (op == CHECK_SESSION)
    {
      outFlags[0] = live(id, keys, 0) == null ? 0 : 1;
      return new String[0];
    }
    Session s = find(id, keys, op == SET_TIMEOUT ? 0 : flags, op == BIND ? INVALID_BIND : INVALID_SESSION);
    switch (op)
    {
      case ATTACH:
        if (s.attachedTo != 0)
          throw new Refusal(ATTACHED);
        change(s, s.user, keys);
        s.attachedTo = c.sid();
        return new String[] {_security.cacheAction(keys.get(KEY_TIMESTAMP)), blob(s), roles(s),
                             namespaces(s)};
      case DETACH:
        if (s.attachedTo == 0)
          throw new Refusal(NOT_ATTACHED);
        s.attachedTo = 0;
        return new String[0];
      case DESTROY:
        _sessions.remove(s.id);
        return new String[0];
      case ENABLE_ROLE:
        Principal role = role(s.user, keys.get(KEY_ROLE));
        s.roles.put(role.name, role);
        return new String[] {roles(s)};
      case DISABLE_ROLE:
        s.roles.remove(keys.get(KEY_ROLE));
        return new String[] {roles(s)};
      case SET_TIMEOUT:
        s.inactivityTimeout = flags;
        return new String[0];
      case SET_COOKIE:
        cookie(s, keys.get(KEY_COOKIE));
        return new String[0];
      case REAUTH:
        s.authenticated = System.currentTimeMillis();
        return new String[0];
      case SWITCH_USER:
        if (s.attachedTo != c.sid())
          throw new Refusal(NOT_ATTACHED);
        Reader r = new Reader(keys.get(KEY_USER));
        String name = r.str(), uuid = r.str(), dbid = r.take(8);
        Principal u = name != null ? user(name, 0) : uuid != null ? user(uuid, USE_UUID) : user(dbid, USE_DBID);
        if (u == null)
          throw new Refusal(INVALID_USER);
        boolean assign = (flags & ASSIGN_USER) != 0;
        if (assign && keys.containsKey(KEY_AUTHENTICATOR) && live(bytes(keys.get(KEY_AUTHENTICATOR)), keys, 0) == null)
          throw new Refusal(ACCESS_DENIED);
        String proxy = assign ? s.proxy : s.user.uuid;
        change(s, u, keys);
        s.proxy = proxy;
        s.updater = u.uuid;
        return new String[] {l4(u.name.length()) + u.name + u.uuid + l8(u.dbid), roles(s)};
      case BIND:
        s.boundTo = l8(keys.get(KEY_BIND_ID));
        return new String[0];
      default:
        throw new SQLException("the stand-in server does not answer lightweight-session operation " + op);
    }
  }

  /** A new session of the user, with the roles granted to it that are enabled by default. */
  private Session open(Principal user, String cookie) throws Refusal
  {
    Session s = new Session(user);
    s.acl = _security.sessionACL();
    cookie(s, cookie);
    for (Principal r : granted(user))
      if (r.byDefault)
        s.roles.put(r.name, r);
    _sessions.put(s.id, s);
    return s;
  }

  /** Gives the session a cookie (or none); refused if another session has it. */
  private void cookie(Session s, String cookie) throws Refusal
  {
    for (Session o : _sessions.values())
      if (o != s && cookie != null && cookie.equals(o.cookie))
        throw new Refusal(INVALID_SESSION);
    s.cookie = cookie;
  }

  /**
   * Gives the session its user (with the user's default roles if it is another), enables the
   * roles of key 2 and disables those of key 15, adds the namespaces and attributes of keys 200
   * on and takes the authentication time of key 16. Refused, with nothing changed, when a role
   * to enable is not granted to the user.
   */
  private void change(Session s, Principal user, Map<Integer, String> keys) throws Refusal
  {
    Map<String, Principal> roles = new LinkedHashMap<>(s.roles);
    if (user != s.user)
    {
      roles.clear();
      for (Principal r : granted(user))
        if (r.byDefault)
          roles.put(r.name, r);
    }
    for (String name : names(keys.get(KEY_ROLES)))
      roles.put(name, role(user, name));
    for (String name : names(keys.get(KEY_DISABLED_ROLES)))
      roles.remove(name);
    s.user = user;
    s.roles.clear();
    s.roles.putAll(roles);
    if (keys.containsKey(KEY_AUTH_TIME))
      s.authenticated = Timestamp.valueOf(keys.get(KEY_AUTH_TIME)).getTime();

    StringBuilder text = new StringBuilder();
    for (int k = KEY_NS_ATTRIBUTES; keys.containsKey(k); k++)
      text.append(keys.get(k));
    Reader r = new Reader(text.toString());
    for (long n = text.length() == 0 ? 0 : r.l8(); n > 0; n--)
    {
      int end = r.h4();
      end += r.at;
      String tag = r.take(2);
      Namespace ns = s.namespaces.computeIfAbsent(r.str(), k -> new Namespace());
      if (tag.equals("10"))
      {
        ns.handler = r.str();
        ns.acl = r.str();
        ns.audit = r.l8();
        ns.flags = r.l8();
      }
      else
      {
        Attribute a = ns.attributes.computeIfAbsent(r.str(), k -> new Attribute());
        a.value = r.str();
        a.event = r.l8() != 0;
      }
      r.at = end;
    }
  }

  /** The session a call names, touched; refused with the given code if there is none. */
  private Session find(byte[] id, Map<Integer, String> keys, int flags, int refusal) throws Refusal
  {
    Session s = live(id, keys, flags);
    if (s == null)
      throw new Refusal(refusal);
    s.accessed = System.currentTimeMillis();
    return s;
  }

  /**
   * The session of the cookie of key 9 if the flags say so, else of the id; null if there is
   * none. A session left inactive past its inactivity timeout (seconds) ends.
   */
  private Session live(byte[] id, Map<Integer, String> keys, int flags)
  {
    Session s = null;
    if ((flags & USE_COOKIE) == 0)
      s = id == null ? null : _sessions.get(hex(id));
    else
      for (Session o : _sessions.values())
        if (o.cookie != null && o.cookie.equals(keys.get(KEY_COOKIE)))
          s = o;
    if (s != null && s.inactivityTimeout > 0
        && System.currentTimeMillis() - s.accessed > s.inactivityTimeout * 1000L)
    {
      _sessions.remove(s.id);
      s = null;
    }
    return s;
  }

  private List<Principal> principals()
  {
    List<Principal> all = new ArrayList<>();
    for (DocumentStore.Entry e : _documents.rows("XS$PRINCIPALS"))
      all.add(new Principal(e));
    return all;
  }

  /** The user of this name, UUID (USE_UUID) or L8 of its DBID (USE_DBID); null if none. */
  private Principal user(String key, int by)
  {
    for (Principal p : principals())
      if (p.user && (by == USE_UUID ? p.uuid.equals(key)
                     : by == USE_DBID ? p.dbid == l8(key) : key.equals(p.name)))
        return p;
    return null;
  }

  /** The roles granted to a principal, directly or through the roles granted to it. */
  private List<Principal> granted(Principal p)
  {
    List<Principal> all = principals(), found = new ArrayList<>();
    List<String> names = new ArrayList<>(p.grants);
    for (int i = 0; i < names.size(); i++)
      for (Principal r : all)
        if (!r.user && names.get(i).equals(r.name) && !found.contains(r))
        {
          found.add(r);
          names.addAll(r.grants);
        }
    return found;
  }

  /** The role of this name granted to the user; refused if there is none. */
  private Principal role(Principal user, String name) throws Refusal
  {
    for (Principal r : granted(user))
      if (r.name.equals(name))
        return r;
    throw new Refusal(ACCESS_DENIED);
  }

  /** The session blob: 14 STR fields. */
  private static String blob(Session s)
  {
    Principal u = s.user;
    return str(u.name) + str(u.uuid) + str(l8(u.dbid)) + str(s.acl) + str(s.id) + str(s.cookie)
      + str(s.proxy) + str(s.creator) + str(s.updater) + str(time(s.created))
      + str(time(s.accessed)) + str(time(s.authenticated)) + str(l4(s.inactivityTimeout))
      + str(l4(s.authenticationTimeout));
  }

  /** The enabled roles: L8(count), then STR(L8(dbid) uuid name) for each. */
  private static String roles(Session s)
  {
    StringBuilder b = new StringBuilder(l8(s.roles.size()));
    for (Principal r : s.roles.values())
      b.append(str(l8(r.dbid) + r.uuid + r.name));
    return b.toString();
  }

  /**
   * The namespaces, then the attributes: L8(count), then STR of each entry. A namespace is
   * "10" L4(4+|name|) STR(name) L4(|handler|) handler L4(|acl|) acl L8(audit) L8(flags); an
   * attribute "20" L4(4+|ns|+|name|) L4(|ns|) ns name L4(|value|) value L8(4 if registered for
   * events).
   */
  private static String namespaces(Session s)
  {
    StringBuilder b = new StringBuilder();
    int n = s.namespaces.size();
    for (Map.Entry<String, Namespace> e : s.namespaces.entrySet())
    {
      Namespace ns = e.getValue();
      b.append(str("10" + l4(4 + e.getKey().length()) + str(e.getKey()) + l4(text(ns.handler).length())
                   + text(ns.handler) + l4(text(ns.acl).length()) + text(ns.acl) + l8(ns.audit)
                   + l8(ns.flags)));
    }
    for (Map.Entry<String, Namespace> e : s.namespaces.entrySet())
      for (Map.Entry<String, Attribute> a : e.getValue().attributes.entrySet())
      {
        n++;
        String ns = e.getKey(), value = text(a.getValue().value);
        b.append(str("20" + l4(4 + ns.length() + a.getKey().length()) + l4(ns.length()) + ns
                     + a.getKey() + l4(value.length()) + value + l8(a.getValue().event ? 4 : 0)));
      }
    return l8(n) + b;
  }

  private static void refuse(Refusal r, KeywordValue[][] out, int[] outFlags) throws SQLException
  {
    out[0] = values(l8(r.code));
    outFlags[0] = ERROR_FLAG;
  }

  private static Map<Integer, String> keys(KeywordValue[] in) throws SQLException
  {
    Map<Integer, String> keys = new TreeMap<>();
    for (int i = 0; in != null && i < in.length; i++)
      keys.put(in[i].getKeyword(), in[i].getTextValue());
    return keys;
  }

  private static KeywordValue[] values(String... texts) throws SQLException
  {
    KeywordValue[] values = new KeywordValue[texts.length];
    for (int i = 0; i < texts.length; i++)
      values[i] = KeywordValue.constructKeywordValue(i, texts[i]);
    return values;
  }

  /** A role list: H4(count), then H4(|name|) name for each. */
  private static List<String> names(String text)
  {
    List<String> names = new ArrayList<>();
    Reader r = new Reader(text);
    for (int n = text == null ? 0 : r.h4(); n > 0; n--)
      names.add(r.str());
    return names;
  }

  private static String text(String s)
  {
    return s == null ? "" : s;
  }

  private static String time(long millis)
  {
    return String.format("+%1$tY-%1$tm-%1$td %1$tH:%1$tM:%1$tS", millis);
  }

  private static String str(String s)
  {
    return String.format("%04X", text(s).length()) + text(s);
  }

  private static String l4(int n)
  {
    return String.format("%02X%02X", n & 0xFF, n >> 8 & 0xFF);
  }

  private static String l8(long n)
  {
    return String.format("%02X%02X%02X%02X", n & 0xFF, n >> 8 & 0xFF, n >> 16 & 0xFF, n >> 24 & 0xFF);
  }

  private static long l8(String s)
  {
    long n = 0;
    for (int i = 6; i >= 0; i -= 2)
      n = n << 8 | Integer.parseInt(s.substring(i, i + 2), 16);
    return n;
  }

  private static String hex(byte[] id)
  {
    StringBuilder b = new StringBuilder();
    for (byte x : id)
      b.append(String.format("%02X", x & 0xFF));
    return b.toString();
  }

  private static byte[] bytes(String hex)
  {
    byte[] id = new byte[hex.length() / 2];
    for (int i = 0; i < id.length; i++)
      id[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
    return id;
  }

  /** Reads the client's encodings from a text, left to right. */
  private static final class Reader
  {
    private final String _text;
    /** Where the next read starts. */
    int at;

    Reader(String text)
    {
      _text = text;
    }

    String take(int n)
    {
      return _text.substring(at, at += n);
    }

    int h4()
    {
      return Integer.parseInt(take(4), 16);
    }

    long l8()
    {
      return SessionServer.l8(take(8));
    }

    String str()
    {
      int n = h4();
      return n == 0 ? null : take(n);
    }
  }
}
