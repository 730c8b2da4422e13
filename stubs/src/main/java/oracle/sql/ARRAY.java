package oracle.sql;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Arrays;
import java.util.Map;

/**
 * Stand-in for the JDBC driver's value of a named SQL collection type (outside code). Its elements
 * are held converted to the Java class of the type's element (see ArrayDescriptor).
 */
public class ARRAY extends Datum implements java.sql.Array
{
  private final ArrayDescriptor _descriptor;
  private final Object[] _elements;

  /**
   * @param elements an array of objects or of primitives
   */
  public ARRAY(ArrayDescriptor type, Connection conn, Object elements) throws SQLException
  {
    _descriptor = type;
    _elements = type.toElements(elements);
  }

  public ArrayDescriptor getDescriptor()
  {
    return _descriptor;
  }

  public int length()
  {
    return _elements.length;
  }

  /** The elements of a numeric collection, as longs. */
  public long[] getLongArray()
  {
    long[] values = new long[_elements.length];
    for (int i = 0; i < values.length; i++)
      values[i] = ((Number) _elements[i]).longValue();
    return values;
  }

  /** The elements, in an array of their Java class. */
  public Object[] getOracleArray()
  {
    return _elements.clone();
  }

  public String getBaseTypeName()
  {
    return _descriptor.getBaseName();
  }

  public int getBaseType()
  {
    return _descriptor.getBaseType();
  }

  public Object getArray()
  {
    return getOracleArray();
  }

  public Object getArray(Map<String, Class<?>> map)
  {
    return getOracleArray();
  }

  /** As java.sql.Array says, index is 1-based. */
  public Object getArray(long index, int count)
  {
    int from = (int) index - 1;
    return Arrays.copyOfRange(_elements, from, Math.min(from + count, _elements.length));
  }

  public Object getArray(long index, int count, Map<String, Class<?>> map)
  {
    return getArray(index, count);
  }

  public ResultSet getResultSet() throws SQLException
  {
    throw new SQLFeatureNotSupportedException("ARRAY.getResultSet");
  }

  public ResultSet getResultSet(Map<String, Class<?>> map) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("ARRAY.getResultSet");
  }

  public ResultSet getResultSet(long index, int count) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("ARRAY.getResultSet");
  }

  public ResultSet getResultSet(long index, int count, Map<String, Class<?>> map) throws SQLException
  {
    throw new SQLFeatureNotSupportedException("ARRAY.getResultSet");
  }

  public void free()
  {
  }
}
