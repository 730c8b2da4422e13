package oracle.security.xs;

/**
 * The Role class is a derived class of Principal representing
 * Oracle XML DB roles.
 *
 * The maximum length of a role name is 4000 characters.
 */
public class Role extends Principal
{
  /**
   * Constructor to create a Role object with the passed in name, UUID and 
   * DBID args.
   *
   * @param  principalName Principal name.
   * @param  principalUUID Principal UUID.
   * @param  principalDBID Principal DBID.
   *
   * @throws XSPrincipalException
   */ 
  public Role(String principalName, String principalUUID, long principalDBID) 
              throws XSPrincipalException
  { 
    // All checks happen in Principal: a name over 4000 characters or a UUID not 32 long throws
    // XSPrincipalException.
    super(principalName, principalUUID, principalDBID);
  }
}
