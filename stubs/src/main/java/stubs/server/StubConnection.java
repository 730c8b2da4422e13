package stubs.server;

import java.sql.PreparedStatement;
import java.sql.SQLException;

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

  public PreparedStatement prepareStatement(String sql) throws SQLException
  {
    PreparedStatement st = _server.metadata().prepare(sql);
    if (null == st)
      throw new SQLException("the stand-in server does not run " + sql);
    return st;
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
