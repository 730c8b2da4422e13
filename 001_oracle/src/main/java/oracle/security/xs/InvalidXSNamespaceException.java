package oracle.security.xs;

/**
 * A session namespace whose name, handler or ACL id is invalid.
 */
public class InvalidXSNamespaceException extends Exception
{
  public InvalidXSNamespaceException(String msg)
  {
    super(msg);
  }
}
