package oracle.security.xs;

/**
 * The result of an ACL check: a code (0 granted, 5 denied or not all granted) and, where an
 * entry decided, what that entry was.
 */
public class AuthResult
{
  private final int m_code;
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
   * Records the access control entry that decided the result.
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
  }
}
