package oracle.security.xs.admin;

/**
 * Parameters asked of or given to an ACL that is not rule-based.
 */
public class XSNotRuleBasedACL extends Exception
{
  public XSNotRuleBasedACL()
  {
  }
}
