package oracle.olapi.metadata;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.SAXException;

/**
 * Holds the metadata objects of a session: those committed on the server, read when the provider
 * is opened on a data provider (each in the data provider's language where the server has it),
 * and those made since.
 */
public abstract class BaseMetadataProvider
{
  private static final String SELECT = "select OBJECT_ID, LANGUAGE, XML from OLAP_METADATA";

  private final DataProvider _dataProvider;
  private final List<BaseMetadataObject> _objects = new ArrayList<>();

  protected BaseMetadataProvider(DataProvider dataProvider) throws SQLException, SAXException
  {
    _dataProvider = dataProvider;
    Map<String, String> committed = new LinkedHashMap<>();
    try (PreparedStatement st = dataProvider.getConnection().prepareStatement(SELECT);
         ResultSet rs = st.executeQuery())
    {
      while (rs.next())
      {
        if (!committed.containsKey(rs.getString(1)) ||
            dataProvider.getLanguage().equals(rs.getString(2)))
          committed.put(rs.getString(1), rs.getString(3));
      }
    }
    MetadataXMLReader reader = new MetadataXMLReader(this);
    for (String xml : committed.values())
      reader.read(xml);
  }

  /**
   * The class of the objects written as the element of this name; null if there is none.
   */
  protected abstract Class<?> getObjectClass(String elementName);

  public DataProvider getDataProvider()
  {
    return _dataProvider;
  }

  /**
   * The first object of the given ID; null if there is none.
   */
  public BaseMetadataObject getObjectByID(String id)
  {
    for (BaseMetadataObject obj : _objects)
    {
      if (id.equals(obj.getID()))
        return obj;
    }
    return null;
  }

  /**
   * The objects of the provider, in the order they were read or made.
   */
  public List<BaseMetadataObject> getObjects()
  {
    return Collections.unmodifiableList(_objects);
  }

  void addObject(BaseMetadataObject obj)
  {
    _objects.add(obj);
  }

  void removeObject(BaseMetadataObject obj)
  {
    _objects.remove(obj);
  }
}
