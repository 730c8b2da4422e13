package oracle.xdb;

import java.io.StringReader;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.SQLException;

import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.sql.CLOB;
import oracle.xml.parser.v2.DOMParser;

import org.w3c.dom.Document;

/**
 * Stand-in for the JDBC driver's XML value (outside code): an XML document read from a CLOB, or
 * given as a DOM to be bound as a statement parameter.
 */
public class XMLType
{
  private final Document _doc;

  private XMLType(Document doc)
  {
    _doc = doc;
  }

  /** Parses the CLOB's text; the document is an oracle.xml.parser.v2.XMLDocument. */
  public static XMLType createXML(Connection conn, CLOB clob) throws SQLException
  {
    try
    {
      DOMParser parser = new DOMParser();
      parser.setPreserveWhitespace(true);
      parser.parse(new StringReader(clob.stringValue()));
      return new XMLType(parser.getDocument());
    }
    catch (Exception e)
    {
      throw new SQLException("not an XML document: " + e.getMessage(), e);
    }
  }

  public static XMLType createXML(Connection conn, Document doc) throws SQLException
  {
    return new XMLType(doc);
  }

  public Document getDocument()
  {
    return _doc;
  }

  /** The document as XML text. */
  public String getStringVal() throws SQLException
  {
    StringWriter out = new StringWriter();
    try
    {
      TransformerFactory.newInstance().newTransformer().transform(new DOMSource(_doc),
                                                                  new StreamResult(out));
    }
    catch (Exception e)
    {
      throw new SQLException(e);
    }
    return out.toString();
  }
}
