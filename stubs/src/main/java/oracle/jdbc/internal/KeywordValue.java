package oracle.jdbc.internal;

import java.sql.SQLException;

/**
 * Stand-in for the JDBC driver's keyword-value pair of the lightweight-session calls (outside
 * code): a numeric key and its text.
 */
public class KeywordValue
{
  private final int _keyword;
  private final String _text;

  private KeywordValue(int keyword, String text)
  {
    _keyword = keyword;
    _text = text;
  }

  public static KeywordValue constructKeywordValue(int keyword, String text) throws SQLException
  {
    return new KeywordValue(keyword, text);
  }

  public int getKeyword()
  {
    return _keyword;
  }

  public String getTextValue() throws SQLException
  {
    return _text;
  }
}
