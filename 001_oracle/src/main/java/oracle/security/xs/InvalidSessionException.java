package oracle.security.xs;

/**
 * The constructors are package-private, so only classes in oracle.security.xs can create it.
 */
public class InvalidSessionException extends Exception 
{
  // Base constructors
  // Default constructor
  InvalidSessionException()
  {
    super();
  }
  
  // Message constructor
  InvalidSessionException(String info)
  {
    super(info);
  }
}
