package oracle.jdbc.internal;

import java.sql.SQLException;

import oracle.sql.ARRAY;

/**
 * Stand-in for the JDBC driver's internal callable statement interface (outside code): the
 * members the project's code calls beyond java.sql.CallableStatement. Callable statements of the
 * stand-in server (stubs.server) implement it.
 */
public interface OracleCallableStatement extends java.sql.CallableStatement
{
  ARRAY getARRAY(int parameterIndex) throws SQLException;
}
