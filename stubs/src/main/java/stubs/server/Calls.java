package stubs.server;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.SQLException;

/**
 * Part of the database stand-in: makes a JDBC interface (connection, statement, result set) out
 * of a plain object whose public methods carry the interface methods' names and parameter types.
 * A call that the object does not answer throws an SQLException naming it.
 */
final class Calls implements InvocationHandler
{
  private final Object _target;

  private Calls(Object target)
  {
    _target = target;
  }

  static <T> T proxy(Class<T> type, Object target)
  {
    return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                                            new Calls(target)));
  }

  public Object invoke(Object proxy, Method m, Object[] args) throws Throwable
  {
    if (m.getDeclaringClass() == Object.class)
    {
      if (m.getName().equals("equals"))
        return proxy == args[0];
      return m.getName().equals("hashCode") ? System.identityHashCode(proxy) : _target.toString();
    }
    Method impl;
    try
    {
      impl = _target.getClass().getMethod(m.getName(), m.getParameterTypes());
    }
    catch (NoSuchMethodException e)
    {
      throw new SQLException("the stand-in server does not answer "
                             + m.getDeclaringClass().getName() + "." + m.getName());
    }
    try
    {
      return impl.invoke(_target, args);
    }
    catch (InvocationTargetException e)
    {
      throw e.getCause();
    }
  }
}
