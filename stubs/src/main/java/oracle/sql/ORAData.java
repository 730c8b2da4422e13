package oracle.sql;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Stand-in for the JDBC driver's interface of Java objects that turn themselves into SQL values
 * (outside code).
 */
public interface ORAData
{
  Datum toDatum(Connection c) throws SQLException;
}
