package stubs.server;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * Stand-in for the JDBC driver of the database server, which cannot be had. URLs have the form
 * jdbc:stub:NAME (no host, no port); all connections to one NAME share one in-memory Server.
 * A connection made as a user logs in with the user's stored credential (see SessionServer).
 * Registered through META-INF/services/java.sql.Driver.
 */
public class StubDriver implements Driver
{
  static final String PREFIX = "jdbc:stub:";

  static
  {
    try
    {
      DriverManager.registerDriver(new StubDriver());
    }
    catch (SQLException e)
    {
      throw new ExceptionInInitializerError(e);
    }
  }

  public Connection connect(String url, Properties info) throws SQLException
  {
    if (!acceptsURL(url))
      return null;
    Server server = Server.named(url.substring(PREFIX.length()));
    String user = info.getProperty("user");
    long sid = server.sessions().login(user, info.getProperty("password"));
    return Calls.proxy(oracle.jdbc.internal.OracleConnection.class,
                       new StubConnection(server, url, user, sid));
  }

  public boolean acceptsURL(String url)
  {
    return url != null && url.startsWith(PREFIX);
  }

  public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
  {
    return new DriverPropertyInfo[0];
  }

  public int getMajorVersion()
  {
    return 1;
  }

  public int getMinorVersion()
  {
    return 0;
  }

  public boolean jdbcCompliant()
  {
    return false;
  }

  public Logger getParentLogger() throws SQLFeatureNotSupportedException
  {
    throw new SQLFeatureNotSupportedException("getParentLogger");
  }
}
