package oracle.jdbc;

/**
 * Stand-in for the JDBC driver's prepared statement interface (outside code). Statements of the
 * stand-in server (stubs.server) implement it.
 */
public interface OraclePreparedStatement extends java.sql.PreparedStatement
{
}
