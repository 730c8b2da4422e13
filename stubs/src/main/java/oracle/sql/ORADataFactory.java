package oracle.sql;

import java.sql.SQLException;

/**
 * Stand-in for the JDBC driver's factory interface that wraps SQL values read from the server
 * (outside code).
 */
public interface ORADataFactory
{
  ORAData create(Datum d, int sqlType) throws SQLException;
}
