package oracle.sql;

/**
 * Stand-in for the JDBC driver's base class of SQL values (outside code).
 */
public abstract class Datum
{
}
