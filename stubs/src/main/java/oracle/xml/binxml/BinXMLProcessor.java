package oracle.xml.binxml;

import javax.xml.namespace.QName;

/**
 * Stand-in for the binary XML processor (outside code): maps qualified names to token ids and
 * back, through its metadata provider.
 */
public interface BinXMLProcessor
{
  void setMetadataRepository(BinXMLMetadataProvider provider);

  long getTokenId(String namespaceURI, String localName, boolean simple) throws BinXMLException;

  QName getTokenName(long tokenId) throws BinXMLException;
}
