package oracle.security.xs;

/**
 * SessionNamespaceException is the base class for exceptions related to namespace creation.
 * 
 * @see     SessionAttribute
 * @see     Session
 * */
public class SessionNamespaceException extends Exception
{
  /** Namespace name already used by another session namespace */
  public static final int DUPLICATE_NAME = 1;
  /** XML schemaURL is invalid   */
  public static final int INVALID_SCHEMA_URL = 2;
  /** Invalid event handler      */
  public static final int INVALID_HANDLER = 3;

  SessionNamespaceException(String msg)
  {
    super(msg);
  }

  /** Returns exception type     */
  public int getExceptionCode()
  {
    return 0;
  }
}
