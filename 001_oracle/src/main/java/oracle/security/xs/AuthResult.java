package oracle.security.xs;

/**
 * The result of an ACL check: a code (0 granted, 5 denied or not all granted) and, where an
 * entry decided, what that entry was.
 */
public class AuthResult
{
  private int m_code;
  private boolean m_inverted;
  private boolean m_grant;
  private boolean m_principalMatches;
  private boolean m_dynamic;
  private boolean m_userInRole;
  private Role m_role;

  public AuthResult(int code, Role role)
  {
    m_code = code;
    m_role = role;
  }

  /** The result: 0 granted, 5 denied or not all granted. */
  public int getCode()
  {
    return m_code;
  }

  /**
   * Records the access control entry that decided the result; the code is 0 only for a grant
   * that applied.
   */
  public void setAuthResult(boolean inverted, boolean grant, boolean principalMatches,
                            boolean dynamic, boolean userInRole, Role role)
  {
    m_inverted = inverted;
    m_grant = grant;
    m_principalMatches = principalMatches;
    m_dynamic = dynamic;
    m_userInRole = userInRole;
    m_role = role;
    m_code = grant && inverted != principalMatches ? 0 : 5;
  }

  /** Whether the entry was inverted (it applies to every principal but the named one). */
  public boolean isInverted()
  {
    return m_inverted;
  }

  /** Whether the entry was a grant, not a deny. */
  public boolean isGrant()
  {
    return m_grant;
  }

  /** Whether the entry's principal was the user or an enabled role. */
  public boolean isPrincipalMatch()
  {
    return m_principalMatches;
  }

  /** Whether the entry's principal was dynamic. */
  public boolean isDynamic()
  {
    return m_dynamic;
  }

  /** Whether the user holds the entry's principal as a role, enabled or not. */
  public boolean isUserInRole()
  {
    return m_userInRole;
  }

  /** The entry's principal, or null where no entry was recorded. */
  public Role getRole()
  {
    return m_role;
  }
}
