package oracle.xml.parser.v2;

import java.io.IOException;
import java.io.Reader;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Stand-in for the XML parser (outside code): the Xerces DOM parser, building XMLDocuments.
 */
public class DOMParser
{
  private final org.apache.xerces.parsers.DOMParser _parser =
    new org.apache.xerces.parsers.DOMParser();

  public DOMParser() throws SAXException
  {
    _parser.setProperty("http://apache.org/xml/properties/dom/document-class-name",
                        XMLDocument.class.getName());
  }

  public void setPreserveWhitespace(boolean preserve) throws SAXException
  {
    _parser.setFeature("http://apache.org/xml/features/dom/include-ignorable-whitespace", preserve);
  }

  public void parse(Reader in) throws SAXException, IOException
  {
    _parser.parse(new InputSource(in));
  }

  public XMLDocument getDocument()
  {
    return (XMLDocument) _parser.getDocument();
  }
}
