package oracle.xml.binxml;

/**
 * Stand-in for the binary XML processor's exception (outside code).
 */
public class BinXMLException extends Exception
{
  public BinXMLException(String msg)
  {
    super(msg);
  }
}
