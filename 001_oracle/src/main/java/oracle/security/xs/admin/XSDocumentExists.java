package oracle.security.xs.admin;

/**
 * A document already exists at the path given (the message).
 */
public class XSDocumentExists extends Exception
{
  public XSDocumentExists(String msg)
  {
    super(msg);
  }
}
