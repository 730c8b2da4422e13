package oracle.olapi.metadata;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The current transaction of a data provider: the metadata objects made or changed since the
 * last commit. Preparing writes each one's XML; committing hands it to the server, under the
 * object's ID and the data provider's language.
 */
public class BaseTransactionProvider
{
  private static final String DELETE =
    "delete from OLAP_METADATA where OBJECT_ID = ? and LANGUAGE = ?";
  private static final String INSERT =
    "insert into OLAP_METADATA (OBJECT_ID, LANGUAGE, XML) values (?, ?, ?)";

  private final DataProvider _dataProvider;
  private final Set<BaseMetadataObject> _changed = new LinkedHashSet<>();
  private Map<String, String> _prepared;

  BaseTransactionProvider(DataProvider dataProvider)
  {
    _dataProvider = dataProvider;
  }

  void objectChanged(BaseMetadataObject obj)
  {
    _changed.add(obj);
  }

  public void prepareCurrentTransaction()
  {
    _prepared = new LinkedHashMap<>();
    for (BaseMetadataObject obj : _changed)
      _prepared.put(obj.getID(), MetadataToXMLConverter.toXML(obj));
  }

  /**
   * Hands the prepared objects to the server (preparing first if that was not done), replacing
   * what it held for them in this language, and starts a new transaction.
   */
  public void commitCurrentTransaction() throws SQLException
  {
    if (null == _prepared)
      prepareCurrentTransaction();
    Connection conn = _dataProvider.getConnection();
    String language = _dataProvider.getLanguage();
    try (PreparedStatement delete = conn.prepareStatement(DELETE);
         PreparedStatement insert = conn.prepareStatement(INSERT))
    {
      for (Map.Entry<String, String> e : _prepared.entrySet())
      {
        delete.setString(1, e.getKey());
        delete.setString(2, language);
        delete.executeUpdate();
        insert.setString(1, e.getKey());
        insert.setString(2, language);
        insert.setString(3, e.getValue());
        insert.executeUpdate();
      }
    }
    _changed.clear();
    _prepared = null;
  }
}
