package oracle.olapi.metadata;

import java.sql.Connection;

/**
 * A session with the server, which metadata providers are opened on: its connection, the
 * language it commits metadata in, and its transaction provider.
 */
public class DataProvider
{
  private final Connection _connection;
  private final String _language;
  private final BaseTransactionProvider _transactionProvider = new BaseTransactionProvider(this);

  public DataProvider(Connection connection, String language)
  {
    _connection = connection;
    _language = language;
  }

  public Connection getConnection()
  {
    return _connection;
  }

  public String getLanguage()
  {
    return _language;
  }

  public BaseTransactionProvider getBaseTransactionProvider()
  {
    return _transactionProvider;
  }
}
