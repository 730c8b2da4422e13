package oracle.sql;

/**
 * Stand-in for the JDBC driver's RAW value (outside code): a SQL binary value.
 */
public class RAW extends Datum
{
  private final byte[] _bytes;

  public RAW(byte[] bytes)
  {
    _bytes = bytes.clone();
  }

  public byte[] getBytes()
  {
    return _bytes.clone();
  }
}
