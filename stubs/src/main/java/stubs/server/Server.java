package stubs.server;

import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import oracle.sql.ArrayDescriptor;

/**
 * Stand-in for the database server, which cannot be had: one in-memory state per name, shared by
 * every connection to jdbc:stub:NAME (see StubDriver). It answers the calls that the project's
 * code sends, from tables of its own.
 * <p>
 * The type dictionary: the named collection types the code uses, with their element types.
 * The metadata store: see MetadataStore. The document store: see DocumentStore. The
 * lightweight sessions: see SessionServer. The security data and token table: see SecurityData.
 */
public class Server
{
  private static final Map<String, Server> SERVERS = new HashMap<>();

  private final Map<String, ArrayDescriptor> _collections = new HashMap<>();
  private final MetadataStore _metadata = new MetadataStore();
  private final DocumentStore _documents = new DocumentStore();
  private final SecurityData _security = new SecurityData(_documents);
  private final SessionServer _sessions = new SessionServer(_documents, _security);

  static synchronized Server named(String name)
  {
    return SERVERS.computeIfAbsent(name, n -> new Server());
  }

  Server()
  {
    addCollection("SYS.GENRAWSEQUENCE", Types.BINARY, "RAW");
    addCollection("SYS.GENWSTRINGSEQUENCE", Types.NVARCHAR, "NVARCHAR2");
    addCollection("SYS.DBMS_XS_PRIVID_LIST", Types.NUMERIC, "NUMBER");
  }

  SessionServer sessions()
  {
    return _sessions;
  }

  private void addCollection(String name, int baseType, String baseName)
  {
    _collections.put(name, new ArrayDescriptor(name, baseType, baseName));
  }

  /**
   * Answers a statement with the values of its IN parameters in order: rows for a query, a count
   * for an update, the OUT value of a call. SQL that no part of the server knows throws. The
   * parts recognise a statement by its shape: blanks evened out, none around ( ) , = and >.
   */
  synchronized Object answer(String sql, List<Object> binds) throws SQLException
  {
    String shape = sql.trim().replaceAll("\\s+", " ").replaceAll(" ?([(),=>]) ?", "$1");
    Object result = _documents.answer(shape, binds);
    if (result == null)
      result = _security.answer(shape, binds);
    if (result == null)
      result = _metadata.answer(shape, binds);
    if (result == null)
      throw new SQLException("the stand-in server does not answer " + sql);
    return result;
  }

  /** The token id of a qualified name (see SecurityData). */
  public synchronized long tokenId(QName name)
  {
    return _security.tokenId(name);
  }

  /** The qualified name of a token id; an unknown id throws. */
  public synchronized QName tokenName(long id) throws SQLException
  {
    return _security.tokenName(id);
  }

  /**
   * Describes a collection type of the dictionary; an unknown type throws.
   */
  public synchronized ArrayDescriptor describeCollection(String name) throws SQLException
  {
    ArrayDescriptor d = _collections.get(name.toUpperCase());
    if (d == null)
      throw new SQLException("unknown collection type " + name);
    return d;
  }
}
