package oracle.jdbc;

/**
 * Stand-in for the JDBC driver's connection interface (outside code): the members the project's
 * code calls on it and no more. Connections of the stand-in server (stubs.server) implement it.
 */
public interface OracleConnection extends java.sql.Connection
{
}
