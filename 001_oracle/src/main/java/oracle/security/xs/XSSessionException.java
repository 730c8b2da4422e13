package oracle.security.xs;

/**
 * A failure of a lightweight session operation, carrying a message or the cause.
 */
public class XSSessionException extends Exception
{
  public XSSessionException(String msg)
  {
    super(msg);
  }

  public XSSessionException(Throwable cause)
  {
    super(cause);
  }
}
