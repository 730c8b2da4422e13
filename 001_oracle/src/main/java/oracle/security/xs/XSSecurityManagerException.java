package oracle.security.xs;

/**
 * The security manager is not initialised, or a cache setting or a name given to it is out of range.
 */
public class XSSecurityManagerException extends Exception
{
  public XSSecurityManagerException(String msg)
  {
    super(msg);
  }
}
