package oracle.security.xs;

/**
 * An internal error met where no checked exception may be thrown.
 */
public class XSRuntimeException extends RuntimeException
{
  public XSRuntimeException(String msg)
  {
    super(msg);
  }

  public XSRuntimeException(Throwable cause)
  {
    super(cause);
  }

  public XSRuntimeException(String msg, Throwable cause)
  {
    super(msg, cause);
  }
}
