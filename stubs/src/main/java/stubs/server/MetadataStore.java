package stubs.server;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Part of the database stand-in: stands in for the server's store of committed OLAP metadata, an
 * engine that cannot be had. It keeps the XML of each metadata object per object id and per
 * language, in the table OLAP_METADATA (OBJECT_ID, LANGUAGE, XML), and answers the statements the
 * metadata classes send on it, recognised by their text.
 */
public class MetadataStore
{
  // object id -> language -> XML, in the order first committed
  private final Map<String, Map<String, String>> _xml = new LinkedHashMap<>();

  /**
   * The statement for a text this store answers; null for any other text.
   */
  PreparedStatement prepare(String sql)
  {
    switch (sql.trim().replaceAll("\\s+", " ").toLowerCase())
    {
      case "delete from olap_metadata where object_id = ? and language = ?":
        return statement(2, p -> delete(p[0], p[1]));
      case "insert into olap_metadata (object_id, language, xml) values (?, ?, ?)":
        return statement(3, p -> insert(p[0], p[1], p[2]));
      case "select object_id, language, xml from olap_metadata":
        return statement(0, p -> all());
      case "select distinct language from olap_metadata where object_id = ?":
        return statement(1, p -> languages(p[0]));
      default:
        return null;
    }
  }

  private static PreparedStatement statement(int params, Function<String[], List<String[]>> rows)
  {
    return Calls.proxy(PreparedStatement.class, new Statement(new String[params], rows));
  }

  private synchronized List<String[]> delete(String id, String language)
  {
    List<String[]> deleted = new ArrayList<>();
    Map<String, String> byLanguage = _xml.get(id);
    if (null != byLanguage && null != byLanguage.remove(language))
      deleted.add(new String[] { id, language });
    return deleted;
  }

  private synchronized List<String[]> insert(String id, String language, String xml)
  {
    _xml.computeIfAbsent(id, k -> new LinkedHashMap<>()).put(language, xml);
    return List.<String[]>of(new String[] { id, language, xml });
  }

  private synchronized List<String[]> all()
  {
    List<String[]> rows = new ArrayList<>();
    _xml.forEach((id, byLanguage) -> byLanguage.forEach(
      (language, xml) -> rows.add(new String[] { id, language, xml })));
    return rows;
  }

  private synchronized List<String[]> languages(String id)
  {
    List<String[]> rows = new ArrayList<>();
    _xml.getOrDefault(id, Map.of()).keySet().forEach(language -> rows.add(new String[] { language }));
    return rows;
  }

  /** A statement of the store, answering as a PreparedStatement (see Calls). */
  public static class Statement
  {
    private final String[] _params;
    private final Function<String[], List<String[]>> _rows;

    Statement(String[] params, Function<String[], List<String[]>> rows)
    {
      _params = params;
      _rows = rows;
    }

    public void setString(int index, String value)
    {
      _params[index - 1] = value;
    }

    public int executeUpdate()
    {
      return _rows.apply(_params.clone()).size();
    }

    public ResultSet executeQuery()
    {
      return Calls.proxy(ResultSet.class, new Rows(new ArrayList<>(_rows.apply(_params.clone()))));
    }

    public void close()
    {
    }
  }
}
