package oracle.xml.parser.v2;

import java.io.IOException;
import java.io.PrintWriter;

import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.xerces.dom.DocumentImpl;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * Stand-in for the XML parser's document (outside code), handing on to Xerces: its elements are
 * XMLElements and its text nodes XMLTexts, and it prints itself as XML text.
 */
public class XMLDocument extends DocumentImpl implements XMLNode
{
  public XMLDocument()
  {
  }

  public Element createElementNS(String namespaceURI, String qualifiedName)
  {
    return new XMLElement(this, namespaceURI, qualifiedName);
  }

  /** The form the Xerces parser calls. */
  public Element createElementNS(String namespaceURI, String qualifiedName, String localName)
  {
    return new XMLElement(this, namespaceURI, qualifiedName, localName);
  }

  public Text createTextNode(String data)
  {
    return new XMLText(this, data);
  }

  public XMLDocument getDocument()
  {
    return this;
  }

  /**
   * Writes the document as XML text.
   */
  public void print(PrintWriter out) throws IOException
  {
    try
    {
      TransformerFactory.newInstance().newTransformer().transform(new DOMSource(this),
                                                                  new StreamResult(out));
    }
    catch (TransformerException e)
    {
      throw new IOException(e);
    }
    out.flush();
  }
}
