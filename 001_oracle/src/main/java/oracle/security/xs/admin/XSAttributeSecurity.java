package oracle.security.xs.admin;

import java.util.List;

import javax.xml.namespace.QName;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Represents an <attributeSec> tag.
 * The attribute names the attribute protected by the privilege.
 *
 * EBNF Grammar:
 * <pre>
 *  XSAttributeSecurity ::= (title? , description? , attribute , privilege, otherData?)
 * </pre>
 *
 */
public class XSAttributeSecurity extends XSObject
{
  // String representing the attribute.
  private String attribute; 

  // Qualified name representing the privilege name
  private QName privilege; 

  /**
   * Constructs the attribute security object using the definitions for the 
   * required fields.
   *
   * @param attr - string representing the fully qualified attribute name.
   * @param privname - qualified name representing the privilege protecting the attribute. 
   */
  public XSAttributeSecurity(String attr, QName privname) 
  {
    attribute = attr;
    privilege = privname;
  } // XSAttributeSecurity(String, QName)

  /**
   * Constructs the attribute security object using the definitions for the 
   * required fields.
   *
   * @param title - the title of the tag.
   * @param description - the description of the tag.
   * @param attr - string representing the fully qualified attribute name.
   * @param privname - qualified name representing the privilege protecting the attribute. 
   * @param otherData - the other data of the attribute security tag.
   */
  public XSAttributeSecurity(TranslatedString title , TranslatedString description ,
                             String attr, QName privname , List<Node> otherData
                             ) 
  {
    super(title,description,otherData);
    this.attribute = attr;
    this.privilege = privname;
  } // XSAttributeSecurity(TranslatedString, TranslatedString, String, QName, List<Node>)

  /**
   * Constructor to representing an attributeSec XMLElement.
   *
   * @param ele - the element which represents a tag destined to be converted to an XSAttributeSecurity.
   */
  protected XSAttributeSecurity(XMLElement ele) 
  {
    // process title and description
    title = getChildTitle(ele);
    description = getChildDescription(ele);

    // Tracks the last recognised child so other data is collected from what follows it. It stays
    // null if neither attribute nor privilege is present.
    XMLElement lastNode = null;

    // process the attribute
    NodeList elementNodes = ele.getChildrenByTagName("attribute");
    if (elementNodes.getLength() > 0) {
      // Only the first attribute child's text is used. A child with no text node makes
      // getFirstChild return null.
      attribute = elementNodes.item(0).getFirstChild().getNodeValue();
      // The last matching child, not the first, marks where other data starts.
      lastNode = (XMLElement) elementNodes.item(elementNodes.getLength() - 1);
    }

    // process the privilege
    elementNodes = ele.getChildrenByTagName("privilege");
    if (elementNodes.getLength() > 0) {
      // The prefixed text is turned into a QName with the owning document as context.
      privilege = getQName(elementNodes.item(0).getFirstChild().getNodeValue(), ele.getDocument()); 
      // Privilege follows attribute in the grammar, so its last match overrides lastNode.
      lastNode = (XMLElement) elementNodes.item(elementNodes.getLength() - 1);
    }

    // process the otherdata
    otherData = XSObject.getSiblingOtherData(lastNode);

  } // XSAttributeSecurity(XMLElement)

  /**
   * Modifies the attribute.
   */
  public void setAttribute(String attr)
  {
    attribute = attr;
  } // setAttribute(String)

  /**
   * Returns the attribute.
   *
   * @return String
   *   the value representing the attribute name. 
   */
  public String getAttribute() 
  {
    return attribute;
  } // getAttribute()

  /**
   * Modifies the privilege affecting the attribute.
   */
  public void setPrivilege(QName priv)
  {
    privilege = priv;
  } // setPrivilege(QName)

  /**
   * Returns the privilege affecting the attribute.
   *
   * @return QName 
   *   the qualified name representing the privilege.
   */
  public QName getPrivilege() 
  {
    return privilege;
  } // getPrivilege()
                                                                      
  /**
   * Returns an XML element reepresenting the object.
   */
  protected XMLElement getElement(XMLDocument xmldoc) throws XSPrefixAlreadyInUse 
  {
   // Created in the root element's namespace. Children follow the grammar order: title,
   // description, attribute, privilege, other data.
   XMLElement node = 
     (XMLElement)xmldoc.
                   createElementNS(xmldoc.getDocumentElement().getNamespaceURI() , "attributeSec");
   appendTitle(node,xmldoc);
   appendDiscription(node,xmldoc);

    // Create the attribute element.
    XMLElement attrNode = (XMLElement)
        xmldoc.createElementNS(xmldoc.getDocumentElement().getNamespaceURI(),
                               "attribute");
    attrNode.appendChild(xmldoc.createTextNode(attribute));
    node.appendChild(attrNode);

    // Create the privilege element.
    XMLElement privNode = (XMLElement)
        xmldoc.createElementNS(xmldoc.getDocumentElement().getNamespaceURI(),
                               "privilege");
    // The privilege prefix is bound on the document root before the prefix:local text is written.
    // A throw here occurs before the node is attached to the document.
    setRootNamespacePrefix(xmldoc, privilege);
    // A privilege with prefix p and local part read gives the text p:read.
    privNode.appendChild(xmldoc.createTextNode(privilege.getPrefix() + ":" + privilege.getLocalPart()));
    node.appendChild(privNode);

    // append others
    appendOtherData(node);                                                              
    return node;
  }  // getElement(XMLDocument)

} // class XSAttributeSecurity
