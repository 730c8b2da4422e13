package stubs.server;

import java.sql.CallableStatement;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collections;
import java.util.List;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.internal.KeywordValue;
import oracle.jdbc.internal.OracleCallableStatement;

/**
 * Part of the database stand-in: one connection to a Server, handed out as an
 * oracle.jdbc.internal.OracleConnection (see Calls). Its public methods are the calls it answers.
 * It is one database session, with an id of its own, logged in as a user or as none.
 */
public class StubConnection
{
  private static final String SID = "select sys_context('userenv','sid') from dual";

  private final Server _server;
  private final String _url;
  private final String _user;
  private final long _sid;

  StubConnection(Server server, String url, String user, long sid)
  {
    _server = server;
    _url = url;
    _user = user;
    _sid = sid;
  }

  String user()
  {
    return _user;
  }

  long sid()
  {
    return _sid;
  }

  /** Its metadata, answered by this connection: the URL. */
  public DatabaseMetaData getMetaData()
  {
    return Calls.proxy(DatabaseMetaData.class, this);
  }

  public String getURL()
  {
    return _url;
  }

  public Statement createStatement()
  {
    return Calls.proxy(Statement.class, new StubStatement(this, null));
  }

  public byte[] createLightweightUserSession(String user, KeywordValue[] in, int flags,
                                             KeywordValue[][] out, int[] outFlags)
    throws SQLException
  {
    return _server.sessions().create(user, in, flags, out, outFlags);
  }

  public void executeLightweightUserSessionFunction(int operation, byte[] sessionId,
                                                    KeywordValue[] in, int flags,
                                                    KeywordValue[][] out, int[] outFlags)
    throws SQLException
  {
    _server.sessions().execute(this, operation, sessionId, in, flags, out, outFlags);
  }

  public void executeLightweightUserSessionAttributeFunction(int operation, byte[] sessionId,
                                                             String namespace, String attribute,
                                                             KeywordValue[] in, int flags)
    throws SQLException
  {
    _server.sessions().attribute(operation, sessionId, namespace, attribute, in, flags);
  }

  public <T> T unwrap(Class<T> iface) throws SQLException
  {
    if (iface != Server.class)
      throw new SQLException("not a wrapper for " + iface.getName());
    return iface.cast(_server);
  }

  /**
   * A statement that the server answers when it runs (see Server.answer).
   */
  public PreparedStatement prepareStatement(String sql)
  {
    return Calls.proxy(OraclePreparedStatement.class, new StubStatement(this, sql));
  }

  public CallableStatement prepareCall(String sql)
  {
    return Calls.proxy(OracleCallableStatement.class, new StubStatement(this, sql));
  }

  /** Changes take effect as they are made, so there is nothing left to publish. */
  public void commit()
  {
  }

  /**
   * Answers a statement run on this connection: the query of its database session's id, else
   * as Server.answer does.
   */
  Object answer(String sql, List<Object> binds) throws SQLException
  {
    if (SID.equalsIgnoreCase(sql.trim().replaceAll("\\s+", " ")))
      return new Rows(Collections.singletonList(new Object[] {_sid}));
    return _server.answer(sql, binds);
  }

  public void close()
  {
  }
}
