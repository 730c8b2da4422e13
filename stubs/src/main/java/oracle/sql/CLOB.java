package oracle.sql;

/**
 * Stand-in for the JDBC driver's character large object (outside code): the text of a CLOB
 * column read from the server.
 */
public class CLOB extends Datum
{
  private final String _text;

  public CLOB(String text)
  {
    _text = text;
  }

  public String stringValue()
  {
    return _text;
  }
}
