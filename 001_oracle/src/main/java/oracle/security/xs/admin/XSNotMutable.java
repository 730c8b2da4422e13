package oracle.security.xs.admin;

/**
 * An update of an object that was not fetched as mutable.
 */
public class XSNotMutable extends Exception
{
  public XSNotMutable()
  {
  }
}
