package oracle.xml.parser.v2;

import org.apache.xerces.dom.CoreDocumentImpl;
import org.apache.xerces.dom.TextImpl;

/**
 * Stand-in for the XML parser's text node (outside code), handing on to Xerces.
 */
public class XMLText extends TextImpl implements XMLNode
{
  XMLText(CoreDocumentImpl owner, String data)
  {
    super(owner, data);
  }
}
