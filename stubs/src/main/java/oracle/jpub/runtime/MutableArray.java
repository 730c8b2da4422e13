package oracle.jpub.runtime;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Arrays;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.Datum;
import oracle.sql.ORADataFactory;

/**
 * Stand-in for the JDBC driver's runtime helper behind generated collection wrappers (outside
 * code): a Java array of elements that turns into an ARRAY of a named type and back. Indexes are
 * 0-based, as in the Java array it holds.
 */
public class MutableArray
{
  /** The element type (java.sql.Types) the wrapper gives; the base type until a descriptor is known. */
  private int _sqlType;
  private Object[] _elements;
  private ArrayDescriptor _descriptor;

  public MutableArray(int sqlType, Object[] a, ORADataFactory factory)
  {
    _sqlType = sqlType;
    _elements = a == null ? null : a.clone();
  }

  public MutableArray(int sqlType, ARRAY a, ORADataFactory factory)
  {
    _sqlType = sqlType;
    _elements = a.getOracleArray();
    _descriptor = a.getDescriptor();
  }

  /** Marks string elements as national-character ones; this stand-in holds them as Strings either way. */
  public void setNChar()
  {
    _sqlType = Types.NCHAR;
  }

  public Datum toDatum(Connection c, String sqlName) throws SQLException
  {
    _descriptor = ArrayDescriptor.createDescriptor(sqlName, c);
    return new ARRAY(_descriptor, c, _elements == null ? new Object[0] : _elements);
  }

  public int length()
  {
    return _elements == null ? 0 : _elements.length;
  }

  public int getBaseType()
  {
    return _descriptor == null ? _sqlType : _descriptor.getBaseType();
  }

  public String getBaseTypeName()
  {
    return _descriptor == null ? null : _descriptor.getBaseName();
  }

  public ArrayDescriptor getDescriptor()
  {
    return _descriptor;
  }

  public Object[] getOracleArray()
  {
    return _elements == null ? null : _elements.clone();
  }

  public Object[] getOracleArray(long index, int count)
  {
    int from = (int) index;
    return Arrays.copyOfRange(_elements, from, Math.min(from + count, _elements.length));
  }

  public void setOracleArray(Object[] a)
  {
    _elements = a == null ? null : a.clone();
  }

  /** Puts the elements of a from index on, growing the array as needed. */
  public void setOracleArray(Object[] a, long index)
  {
    for (int i = 0; i < a.length; i++)
      setOracleElement(a[i], index + i);
  }

  public Object getOracleElement(long index)
  {
    return _elements[(int) index];
  }

  /** Sets the element at index, growing the array as needed. */
  public void setOracleElement(Object a, long index)
  {
    int i = (int) index;
    if (_elements == null)
      _elements = (Object[]) java.lang.reflect.Array.newInstance(a.getClass(), i + 1);
    else if (i >= _elements.length)
      _elements = Arrays.copyOf(_elements, i + 1);
    _elements[i] = a;
  }

  public Object[] getObjectArray()
  {
    return getOracleArray();
  }

  public Object[] getObjectArray(long index, int count)
  {
    return getOracleArray(index, count);
  }

  public void setObjectArray(Object[] a)
  {
    setOracleArray(a);
  }

  public void setObjectArray(Object[] a, long index)
  {
    setOracleArray(a, index);
  }

  public Object getObjectElement(long index)
  {
    return getOracleElement(index);
  }

  public void setObjectElement(Object a, long index)
  {
    setOracleElement(a, index);
  }
}
