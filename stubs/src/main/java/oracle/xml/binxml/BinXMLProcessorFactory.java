package oracle.xml.binxml;

/**
 * Stand-in for the binary XML processor's factory (outside code). The stand-in server does not
 * answer token lookups yet, so it makes none.
 */
public class BinXMLProcessorFactory
{
  public static BinXMLProcessor createProcessor() throws BinXMLException
  {
    throw new BinXMLException("the stand-in has no binary XML processor");
  }
}
