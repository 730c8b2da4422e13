package oracle.security.xs;

/**
 * The session has no JDBC connection to work on.
 */
public class NoConnectionException extends XSSessionException
{
  public NoConnectionException()
  {
    super("no JDBC connection");
  }
}
