package oracle.security.xs.admin;

/**
 * A privilege's namespace is not the target namespace of its security class.
 */
public class XSNameSpaceMismatch extends Exception
{
  public XSNameSpaceMismatch(String msg)
  {
    super(msg);
  }
}
