package oracle.xml.binxml;

/**
 * Stand-in for the factory of binary XML metadata providers (outside code).
 */
public class BinXMLMetadataProviderFactory
{
  public static DBBinXMLMetadataProvider createDBMetadataProvider() throws BinXMLException
  {
    return new DBMetadataProvider();
  }
}
