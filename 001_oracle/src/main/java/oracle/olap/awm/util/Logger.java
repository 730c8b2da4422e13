package oracle.olap.awm.util;

import java.util.logging.Level;

/**
 * Debug and error logging, through the java.util.logging logger "oracle.olap.awm": debug messages
 * at level FINE, errors at SEVERE.
 */
public class Logger
{
  private static final java.util.logging.Logger LOG =
    java.util.logging.Logger.getLogger("oracle.olap.awm");

  /**
   * @param where the method logging, e.g. "UModelMapDO.extractQuery"
   * @param message the message, or an object to print
   */
  public static void logDebug(String where, Object message)
  {
    LOG.logp(Level.FINE, where, null, String.valueOf(message));
  }

  public static void logError(String where, Exception e)
  {
    LOG.logp(Level.SEVERE, where, null, e.toString(), e);
  }
}
