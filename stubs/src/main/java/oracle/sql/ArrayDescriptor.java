package oracle.sql;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;

import stubs.server.Server;

/**
 * Stand-in for the JDBC driver's description of a named SQL collection type (outside code). The
 * description comes from the type dictionary of the server the connection leads to.
 */
public class ArrayDescriptor
{
  private final String _name;
  private final int _baseType;
  private final String _baseName;

  public ArrayDescriptor(String name, int baseType, String baseName)
  {
    _name = name;
    _baseType = baseType;
    _baseName = baseName;
  }

  /**
   * Looks the collection type up on the server; a type the server does not know throws.
   */
  public static ArrayDescriptor createDescriptor(String name, Connection conn) throws SQLException
  {
    return conn.unwrap(Server.class).describeCollection(name);
  }

  public String getName()
  {
    return _name;
  }

  /** The element type, as a java.sql.Types code. */
  public int getBaseType()
  {
    return _baseType;
  }

  public String getBaseName()
  {
    return _baseName;
  }

  /**
   * Converts elements, given as an array of objects or of primitives, to an array whose runtime
   * class is the Java class of this type's elements: RAW, BigDecimal for numbers, or String.
   */
  Object[] toElements(Object elements) throws SQLException
  {
    int n = java.lang.reflect.Array.getLength(elements);
    Class<?> elementClass = _baseType == Types.BINARY ? RAW.class
                            : _baseType == Types.NUMERIC ? BigDecimal.class : String.class;
    Object[] result = (Object[]) java.lang.reflect.Array.newInstance(elementClass, n);
    for (int i = 0; i < n; i++)
    {
      Object e = java.lang.reflect.Array.get(elements, i);
      if (e instanceof Number && elementClass == BigDecimal.class)
        e = new BigDecimal(e.toString());
      if (e != null && !elementClass.isInstance(e))
        throw new SQLException("a " + e.getClass().getName() + " is not an element of " + _name);
      result[i] = e;
    }
    return result;
  }
}
