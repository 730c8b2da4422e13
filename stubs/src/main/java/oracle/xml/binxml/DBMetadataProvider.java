package oracle.xml.binxml;

import java.sql.Connection;
import java.sql.SQLException;

import javax.xml.namespace.QName;

import stubs.server.Server;

/**
 * Stand-in for the binary XML metadata provider kept on the database server (outside code): it
 * asks the token table of the server its connection leads to.
 */
class DBMetadataProvider implements DBBinXMLMetadataProvider
{
  private Connection _conn;

  public void setConnection(Connection conn)
  {
    _conn = conn;
  }

  long tokenId(QName name) throws BinXMLException
  {
    try
    {
      return server().tokenId(name);
    }
    catch (SQLException e)
    {
      throw new BinXMLException(e.getMessage());
    }
  }

  QName tokenName(long id) throws BinXMLException
  {
    try
    {
      return server().tokenName(id);
    }
    catch (SQLException e)
    {
      throw new BinXMLException(e.getMessage());
    }
  }

  private Server server() throws SQLException
  {
    if (_conn == null)
      throw new SQLException("the metadata provider has no connection");
    return _conn.unwrap(Server.class);
  }
}
