package oracle.xml.binxml;

import javax.xml.namespace.QName;

/**
 * Stand-in for the binary XML processor's factory (outside code). Its processors map qualified
 * names to token ids and back through the metadata repository they are given.
 */
public class BinXMLProcessorFactory
{
  public static BinXMLProcessor createProcessor() throws BinXMLException
  {
    return new BinXMLProcessor()
    {
      private DBMetadataProvider _provider;

      public void setMetadataRepository(BinXMLMetadataProvider provider)
      {
        _provider = (DBMetadataProvider) provider;
      }

      public long getTokenId(String namespaceURI, String localName, boolean simple)
        throws BinXMLException
      {
        return provider().tokenId(new QName(namespaceURI, localName));
      }

      public QName getTokenName(long tokenId) throws BinXMLException
      {
        return provider().tokenName(tokenId);
      }

      private DBMetadataProvider provider() throws BinXMLException
      {
        if (_provider == null)
          throw new BinXMLException("the processor has no metadata repository");
        return _provider;
      }
    };
  }
}
