package oracle.xml.binxml;

/**
 * Stand-in for the binary XML processor's source of token ids (outside code).
 */
public interface BinXMLMetadataProvider
{
}
