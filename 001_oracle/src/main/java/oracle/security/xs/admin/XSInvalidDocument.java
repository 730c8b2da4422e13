package oracle.security.xs.admin;

/**
 * The document would break a rule of its schema.
 */
public class XSInvalidDocument extends Exception
{
  public XSInvalidDocument(String msg)
  {
    super(msg);
  }

  public XSInvalidDocument(Throwable cause)
  {
    super(cause);
  }
}
