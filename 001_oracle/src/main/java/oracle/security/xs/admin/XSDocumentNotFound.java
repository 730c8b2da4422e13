package oracle.security.xs.admin;

/**
 * No stored document matches what was asked for, or the fetch failed (the cause).
 */
public class XSDocumentNotFound extends Exception
{
  public XSDocumentNotFound()
  {
  }

  public XSDocumentNotFound(Throwable cause)
  {
    super(cause);
  }
}
