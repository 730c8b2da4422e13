package oracle.xml.parser.v2;

import java.util.ArrayList;
import java.util.List;

import org.apache.xerces.dom.CoreDocumentImpl;
import org.apache.xerces.dom.ElementNSImpl;
import org.w3c.dom.Attr;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the XML parser's element (outside code), handing on to Xerces, with the parser's
 * own calls: direct children by name, prefix lookup and the owner document.
 */
public class XMLElement extends ElementNSImpl implements XMLNode
{
  XMLElement(CoreDocumentImpl owner, String namespaceURI, String qualifiedName)
  {
    super(owner, namespaceURI, qualifiedName);
  }

  XMLElement(CoreDocumentImpl owner, String namespaceURI, String qualifiedName, String localName)
  {
    super(owner, namespaceURI, qualifiedName, localName);
  }

  /**
   * The direct child elements with this tag name, as a list that does not change when the
   * children do.
   */
  public NodeList getChildrenByTagName(String name)
  {
    return children(name, null);
  }

  /**
   * The direct child elements with this local name in this namespace.
   */
  public NodeList getChildrenByTagName(String localName, String namespaceURI)
  {
    return children(localName, namespaceURI);
  }

  private NodeList children(String name, String ns)
  {
    final List<Node> found = new ArrayList<>();
    for (Node n = getFirstChild(); n != null; n = n.getNextSibling())
    {
      if (n.getNodeType() != ELEMENT_NODE)
        continue;
      if (ns == null ? name.equals(n.getNodeName())
                     : name.equals(n.getLocalName()) && ns.equals(n.getNamespaceURI()))
        found.add(n);
    }
    return new NodeList()
    {
      public Node item(int i)
      {
        return i >= 0 && i < found.size() ? found.get(i) : null;
      }

      public int getLength()
      {
        return found.size();
      }
    };
  }

  /**
   * The namespace URI bound to prefix on this element or an ancestor, by an xmlns:prefix
   * attribute however it was added; null if none.
   */
  public String resolveNamespacePrefix(String prefix)
  {
    for (Node n = this; n != null && n.getNodeType() == ELEMENT_NODE; n = n.getParentNode())
    {
      Attr a = ((XMLElement) n).getAttributeNode("xmlns:" + prefix);
      if (a != null)
        return a.getValue();
    }
    return null;
  }

  public XMLDocument getDocument()
  {
    return (XMLDocument) getOwnerDocument();
  }
}
