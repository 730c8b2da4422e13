package oracle.security.xs;

/**
 * A session attribute whose name or value is missing or too long.
 */
public class InvalidXSAttributeException extends Exception
{
  public InvalidXSAttributeException(String msg)
  {
    super(msg);
  }
}
