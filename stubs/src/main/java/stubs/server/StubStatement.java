package stubs.server;

import java.sql.Array;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import oracle.jdbc.OracleResultSet;
import oracle.sql.ARRAY;

/**
 * Part of the database stand-in: one prepared or callable statement, handed out as
 * oracle.jdbc.OraclePreparedStatement or oracle.jdbc.internal.OracleCallableStatement (see
 * Calls). It collects the parameters and has its connection answer the SQL text with the values
 * of the IN parameters in order; a call's answer is the value of its OUT parameter.
 */
public class StubStatement
{
  private static final Object OUT = new Object();

  private final StubConnection _conn;
  private final String _sql;
  private final Map<Integer, Object> _params = new TreeMap<>();

  StubStatement(StubConnection conn, String sql)
  {
    _conn = conn;
    _sql = sql;
  }

  public void setString(int index, String value)
  {
    _params.put(index, value);
  }

  public void setObject(int index, Object value)
  {
    _params.put(index, value);
  }

  public void setTimestamp(int index, Timestamp value)
  {
    _params.put(index, value);
  }

  public void setArray(int index, Array value)
  {
    _params.put(index, value);
  }

  public void registerOutParameter(int index, int sqlType)
  {
    _params.put(index, OUT);
  }

  public void registerOutParameter(int index, int sqlType, String typeName)
  {
    _params.put(index, OUT);
  }

  public ARRAY getARRAY(int index)
  {
    return (ARRAY) _params.get(index);
  }

  /** As a plain statement (see StubConnection.createStatement): runs the query given. */
  public ResultSet executeQuery(String sql) throws SQLException
  {
    return new StubStatement(_conn, sql).executeQuery();
  }

  public ResultSet executeQuery() throws SQLException
  {
    Object result = answer();
    if (!(result instanceof Rows))
      throw new SQLException("not a query: " + _sql);
    return Calls.proxy(OracleResultSet.class, result);
  }

  public int executeUpdate() throws SQLException
  {
    Object result = answer();
    if (!(result instanceof Integer))
      throw new SQLException("not an update: " + _sql);
    return (Integer) result;
  }

  public boolean execute() throws SQLException
  {
    Object result = answer();
    for (Map.Entry<Integer, Object> p : _params.entrySet())
      if (p.getValue() == OUT)
        p.setValue(result);
    return result instanceof Rows;
  }

  public int getInt(int index)
  {
    return ((Number) _params.get(index)).intValue();
  }

  public void close()
  {
  }

  private Object answer() throws SQLException
  {
    List<Object> in = new ArrayList<>();
    for (Object value : _params.values())
      if (value != OUT)
        in.add(value);
    return _conn.answer(_sql, in);
  }
}
