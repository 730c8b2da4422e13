package oracle.xml.binxml;

import java.sql.Connection;

/**
 * Stand-in for the binary XML processor's source of token ids kept on the database server
 * (outside code).
 */
public interface DBBinXMLMetadataProvider extends BinXMLMetadataProvider
{
  void setConnection(Connection conn);
}
