package oracle.security.xs.admin;

/**
 * A name has no prefix, or its prefix is bound to another namespace on the root.
 */
public class XSPrefixAlreadyInUse extends Exception
{
  public XSPrefixAlreadyInUse(String msg)
  {
    super(msg);
  }
}
