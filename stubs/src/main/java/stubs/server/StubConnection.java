package stubs.server;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.internal.OracleCallableStatement;

/**
 * Part of the database stand-in: one connection to a Server, handed out as an
 * oracle.jdbc.internal.OracleConnection (see Calls). Its public methods are the calls it answers.
 */
public class StubConnection
{
  private final Server _server;
  private boolean _closed;

  StubConnection(Server server)
  {
    _server = server;
  }

  public <T> T unwrap(Class<T> iface) throws SQLException
  {
    if (iface != Server.class)
      throw new SQLException("not a wrapper for " + iface.getName());
    return iface.cast(_server);
  }

  /**
   * A statement of the metadata store if it knows the text; else one that the server answers when
   * it runs (see Server.answer).
   */
  public PreparedStatement prepareStatement(String sql) throws SQLException
  {
    PreparedStatement st = _server.metadata().prepare(sql);
    if (null == st)
      st = Calls.proxy(OraclePreparedStatement.class, new StubStatement(this, sql));
    return st;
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
   * Answers a statement run on this connection (see Server.answer).
   */
  Object answer(String sql, List<Object> binds) throws SQLException
  {
    return _server.answer(sql, binds);
  }

  public void close()
  {
    _closed = true;
  }

  public boolean isClosed()
  {
    return _closed;
  }
}
