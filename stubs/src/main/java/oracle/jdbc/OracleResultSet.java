package oracle.jdbc;

import java.sql.SQLException;

import oracle.sql.CLOB;

/**
 * Stand-in for the JDBC driver's result set interface (outside code): the members the project's
 * code calls beyond java.sql.ResultSet. Result sets of the stand-in server implement it.
 */
public interface OracleResultSet extends java.sql.ResultSet
{
  CLOB getCLOB(int column) throws SQLException;
}
