package oracle.security.xs;

/**
 * Holds the lightweight session of a JAAS Subject; put in the Subject's private credentials.
 */
public interface XSSessionHolder
{
  /**
   * @return the session attached for the current Subject
   */
  Session getAttachedSession() throws XSSessionException;
}
