package oracle.security.xs.admin;

/**
 * More than one document matches the key, or the document could not be stored under it.
 */
public class XSKeyNotUnique extends Exception
{
  public XSKeyNotUnique(String msg)
  {
    super(msg);
  }
}
