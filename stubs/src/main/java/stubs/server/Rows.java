package stubs.server;

import java.sql.Timestamp;
import java.util.List;

import oracle.sql.CLOB;

/**
 * Part of the database stand-in: the rows a query answers, handed out as an
 * oracle.jdbc.OracleResultSet (see Calls). Columns are numbered from 1.
 */
public class Rows
{
  private final List<Object[]> _rows;
  private int _at = -1;

  Rows(List<Object[]> rows)
  {
    _rows = rows;
  }

  public boolean next()
  {
    return ++_at < _rows.size();
  }

  public String getString(int column)
  {
    Object value = _rows.get(_at)[column - 1];
    return value == null ? null : value.toString();
  }

  public long getLong(int column)
  {
    return ((Number) _rows.get(_at)[column - 1]).longValue();
  }

  public int getInt(int column)
  {
    return ((Number) _rows.get(_at)[column - 1]).intValue();
  }

  public Timestamp getTimestamp(int column)
  {
    return (Timestamp) _rows.get(_at)[column - 1];
  }

  public CLOB getCLOB(int column)
  {
    String text = getString(column);
    return text == null ? null : new CLOB(text);
  }

  public void close()
  {
  }
}
