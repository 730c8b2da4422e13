package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the database stand-in: stands in for the server's store of committed OLAP metadata, an
 * engine that cannot be had. It keeps the XML of each metadata object per object id and per
 * language, in the table OLAP_METADATA (OBJECT_ID, LANGUAGE, XML), and answers the statements the
 * metadata classes send on it, recognised by their shape (see Server.answer).
 */
public class MetadataStore
{
  // object id -> language -> XML, in the order first committed
  private final Map<String, Map<String, String>> _xml = new LinkedHashMap<>();

  /**
   * Answers a statement of the store, given by its shape (see Server.answer): a count for an
   * update, rows for a query; null for any other text.
   */
  Object answer(String shape, List<Object> binds)
  {
    switch (shape.toLowerCase())
    {
      case "delete from olap_metadata where object_id=? and language=?":
        return delete((String) binds.get(0), (String) binds.get(1));
      case "insert into olap_metadata(object_id,language,xml)values(?,?,?)":
        return insert((String) binds.get(0), (String) binds.get(1), (String) binds.get(2));
      case "select object_id,language,xml from olap_metadata":
        return all();
      case "select distinct language from olap_metadata where object_id=?":
        return languages((String) binds.get(0));
      default:
        return null;
    }
  }

  private int delete(String id, String language)
  {
    Map<String, String> byLanguage = _xml.get(id);
    return null != byLanguage && null != byLanguage.remove(language) ? 1 : 0;
  }

  private int insert(String id, String language, String xml)
  {
    _xml.computeIfAbsent(id, k -> new LinkedHashMap<>()).put(language, xml);
    return 1;
  }

  private Rows all()
  {
    List<Object[]> rows = new ArrayList<>();
    _xml.forEach((id, byLanguage) -> byLanguage.forEach(
      (language, xml) -> rows.add(new String[] { id, language, xml })));
    return new Rows(rows);
  }

  private Rows languages(String id)
  {
    List<Object[]> rows = new ArrayList<>();
    _xml.getOrDefault(id, Map.of()).keySet().forEach(language -> rows.add(new String[] { language }));
    return new Rows(rows);
  }
}
