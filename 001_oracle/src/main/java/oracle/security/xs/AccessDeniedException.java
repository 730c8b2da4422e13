package oracle.security.xs;

/**
 * Exception signalling that access was denied.
 */
public class AccessDeniedException extends Exception 
{
  /**
   * Returns the required privilege for a denied access; always null here.
   */
  public String getRequiredPrivilege()
  {
    // Both accessors return null, so callers must handle a missing privilege and ACL.
    return null;
  }
  
  /** 
   * Returns the ACL that denies the access; always null here.
   */
  public ACL getACL()
  {
    return null;
  }
}
