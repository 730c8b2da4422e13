package oracle.olapi.metadata;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Asks the server in which languages it holds committed metadata of given objects.
 */
public class PersistentLanguageFetcher
{
  private static final String SELECT =
    "select distinct LANGUAGE from OLAP_METADATA where OBJECT_ID = ?";

  /**
   * The languages of the given objects' committed metadata, each once, in the order found.
   */
  public static List fetchPersistentLanguages(String[] objectIds, DataProvider dataProvider)
  {
    Set<String> languages = new LinkedHashSet<>();
    try (PreparedStatement st = dataProvider.getConnection().prepareStatement(SELECT))
    {
      for (String id : objectIds)
      {
        st.setString(1, id);
        try (ResultSet rs = st.executeQuery())
        {
          while (rs.next())
            languages.add(rs.getString(1));
        }
      }
    }
    catch (SQLException e)
    {
      throw new RuntimeException(e.getMessage(), e);
    }
    return new ArrayList<>(languages);
  }
}
