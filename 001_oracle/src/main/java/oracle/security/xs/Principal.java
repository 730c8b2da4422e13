package oracle.security.xs;

/**
 * The Principal class represents an Oracle XML DB user.
 */
public class Principal implements java.security.Principal
{
  /**
   * Maximum length allowed for Principal name
   */
  private final static int MAX_PRINCIPAL_NAME_LEN = 4000;

  /**
   * Constant defining the length of UUID
   */
  private final static int UUID_STRING_LEN = 32;

  /**
   * Constant defining minimum Database Id value for external users.
   */
  private final static String MINIMUM_XS_DBID = "2147483648";

  /**
   * Instance variable to store Principal name
   */
  String principalName;

  /**
   * Instance variable to store Principal's UUID
   */
  String principalUUID;

  /**
   * Instance variable to store Principal's DBID
   */
  long principalDBID;

  /**
   * Constructor.
   *
   * @param principalName The name of the principal.
   */
  public Principal(String principalName)
  {
    // This constructor applies no length checks. Use validate() to test the result.
    this.principalName = principalName;
    principalUUID = null;
    principalDBID = 0;
  }

  /**
   * Constructor.
   *
   * @param principalName The name of the principal.
   * @param principalUUID The UUID of the principal.
   * @param principalDBID The DBID of the principal.
   *
   * @throws XSPrincipalException If name or UUID is invalid.
   */
  public Principal(String principalName, String principalUUID,
                   long principalDBID) throws XSPrincipalException
  {
    // These are the same checks as validate(). A null name or UUID skips its check.
    if (principalName != null && principalName.length() > 
        MAX_PRINCIPAL_NAME_LEN )
      throw new XSPrincipalException("Principal name too long");
    // A UUID, when given, must be exactly 32 characters long, so 31 or 36 is rejected.
    if (principalUUID != null && principalUUID.length() != UUID_STRING_LEN)
      throw new XSPrincipalException("Invalid UUID length");
    
    this.principalName = principalName;
    this.principalUUID = principalUUID;
    this.principalDBID = principalDBID;
  }

  /**
   * Returns the principal name.
   */
  public String getName()
  {
    return principalName;
  }

  protected String getUUID()
  {
    return principalUUID;
  }

  protected long getDBID()
  {
    return principalDBID;
  }

  protected byte[] getPrincipalGUID()
  {
    return null;
  }

  protected String getPrincipalNickname()
  {
    return null;
  }

  /**
   * Returns true if all fields of this instance comply with required formats;
   * returns false otherwise.
   */
  protected boolean validate()
  {
    if (principalName != null && principalName.length() > 
        MAX_PRINCIPAL_NAME_LEN )
      return false;
    if (principalUUID != null && principalUUID.length() != UUID_STRING_LEN)
      return false;
    // A DBID of 0 means unset and is not range-checked. Any other value below 2147483648 (2^31)
    // makes the principal invalid.
    if(principalDBID != 0)
    {
      /* If the DBID is for external user, then it shound be greater than 
       * MINIMUM_XS_DBID
       */
      Long xsdbid = (new Long(MINIMUM_XS_DBID));
      Long pdbid  = new Long(principalDBID);
      // compareTo above 0 means the minimum exceeds the DBID. For example, 100 fails, while
      // 2147483648 and above pass.
      if (xsdbid.compareTo(pdbid) > 0) 
        return false;
    }
      
    return true;
  }

  boolean verify(String name, String uuid, long dbid)
  {
    // Only fields that are set (non-null strings, nonzero DBID) take part. A Principal built from
    // a name alone ignores uuid and dbid.
    boolean compare_result = true;
    
    if (principalName != null) compare_result &= principalName.equals(name);
    if (principalUUID != null) compare_result &= principalUUID.equals(uuid);
    if (principalDBID != 0) compare_result &= dbid == principalDBID;

    return compare_result;
  }
}
