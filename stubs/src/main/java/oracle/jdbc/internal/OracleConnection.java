package oracle.jdbc.internal;

import java.sql.SQLException;

/**
 * Stand-in for the JDBC driver's internal connection interface (outside code): the members the
 * project's code calls on it and no more. Connections of the stand-in server (stubs.server)
 * implement it.
 */
public interface OracleConnection extends oracle.jdbc.OracleConnection
{
  /** Creates a lightweight user session; returns its 16-byte id. */
  byte[] createLightweightUserSession(String user, KeywordValue[] in, int flags,
                                      KeywordValue[][] out, int[] outFlags) throws SQLException;

  /** Runs a lightweight-session operation on the session with this id. */
  void executeLightweightUserSessionFunction(int operation, byte[] sessionId, KeywordValue[] in,
                                             int flags, KeywordValue[][] out, int[] outFlags)
    throws SQLException;

  /** Runs a namespace or attribute operation on the session with this id. */
  void executeLightweightUserSessionAttributeFunction(int operation, byte[] sessionId,
                                                      String namespace, String attribute,
                                                      KeywordValue[] in, int flags)
    throws SQLException;
}
