package oracle.security.xs;

/**
 * A principal whose name is too long or whose UUID is malformed.
 */
public class XSPrincipalException extends Exception
{
  public XSPrincipalException(String msg)
  {
    super(msg);
  }
}
