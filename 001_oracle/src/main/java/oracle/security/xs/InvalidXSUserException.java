package oracle.security.xs;

/**
 * The InvalidXSUserException class represents the exception that occurs 
 * during an operation on an Oracle XML DB user with an invalid user.
 */
public class InvalidXSUserException extends Exception
{

  /**
   * Package-private constructors, so only classes in this package can raise this exception.
   */
  InvalidXSUserException()
  {
    super();
  }

  InvalidXSUserException(String str)
  {
    super(str);
  }

}
