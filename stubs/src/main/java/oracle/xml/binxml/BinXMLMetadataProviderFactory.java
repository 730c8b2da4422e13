package oracle.xml.binxml;

/**
 * Stand-in for the factory of binary XML metadata providers (outside code). The stand-in server
 * does not answer token lookups yet, so it makes none.
 */
public class BinXMLMetadataProviderFactory
{
  public static DBBinXMLMetadataProvider createDBMetadataProvider() throws BinXMLException
  {
    throw new BinXMLException("the stand-in has no binary XML metadata provider");
  }
}
