package oracle.security.xs;

/**
 * A security class document that breaks a rule: no parent, a cycle, an undefined aggregate child.
 */
public class InvalidSecurityClassException extends Exception
{
  public InvalidSecurityClassException(String msg)
  {
    super(msg);
  }
}
