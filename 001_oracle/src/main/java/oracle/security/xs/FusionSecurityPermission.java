package oracle.security.xs;

import java.security.BasicPermission;

/**
 * The named permission that guards the security manager and its cache (for example
 * "initSecurityManager", "clearCache"). It has no actions.
 */
public final class FusionSecurityPermission extends BasicPermission
{
  public FusionSecurityPermission(String name)
  {
    super(name);
  }
}
