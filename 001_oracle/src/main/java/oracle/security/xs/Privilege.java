package oracle.security.xs;

import java.sql.SQLException;

import javax.xml.namespace.QName;

/**
 * A utility class to store a privilege: a QName value representing it,
 * the QName of the security class it is defined in, and a boolean to
 * indicate whether it is an aggregate privilege or a leaf privilege.
 */
final class Privilege
{
  private QName meAsQName;

  private QName mySecurityClass;

  private boolean isAggregate;

  /**
   * me must be non-null, since hashCode and toString dereference it.
   */
  public Privilege(QName me, QName securityclass, boolean aggregate)
  {
    meAsQName = me;
    mySecurityClass = securityclass;
    isAggregate     = aggregate;
  } 

  /**
   * Return the QName representation of the privilege
   */
  QName getQName()
  {
    return meAsQName;
  }

  boolean isAggregate()
  {
    return this.isAggregate;
  }

  /**
   * Function getSecurityClass is called to get the Security Class in which 
   * this privilege is defined.
   */  
  SecurityClass getSecurityClass() throws InvalidSecurityClassException,
                                          SQLException,
                                          XSSecurityManagerException
  {
    // This object keeps only the class QName, so every call looks the class up again.
    return XSSecurityManager.fetchSecurityClass(mySecurityClass, null);
  }

  /**
   * Return the QName representation of the SecurityClass in which this
   * privilege is declared!
   */
  QName getSecurityClassQName()
  {
    return mySecurityClass;
  }

  public String toString()
  {
    return (meAsQName.toString()) + ":" + (mySecurityClass.toString())
           + ":" + (isAggregate);
  }

  /**
   * Compares name, security class QName and aggregate flag. Any other object, or null, is not
   * equal.
   */
  public boolean equals(Object other)
  { 
    if (!(other instanceof Privilege))
      return false;
    Privilege comp_privilege = (Privilege)other;
    return ((comp_privilege.getQName().equals(this.meAsQName)) && 
            (comp_privilege.getSecurityClassQName().equals(this.mySecurityClass)) &&
            (comp_privilege.isAggregate() == this.isAggregate()));
  }

  /**
   * Hashes on the name only. Privileges that differ only in class or aggregate flag share a hash,
   * which agrees with equals.
   */
  public int hashCode()
  {
    return this.meAsQName.hashCode();
  }  
}
