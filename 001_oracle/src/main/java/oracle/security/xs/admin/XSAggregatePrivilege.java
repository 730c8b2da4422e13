package oracle.security.xs.admin;

import java.util.Iterator;
import java.util.List;

import javax.xml.namespace.QName;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Node;

/**
 * Represents an &lt;aggregatePrivilege&gt; tag.
 * The aggregate privilege must have a qualified name and a non-empty list of children.
 * The children are either Standard Privileges or Aggregate Privileges.
 *
 * EBNF Grammar:
 * <pre>
 *  XSAggregatePrivilege ::= (title? , description?, privilegeName, privilegeNameList, otherData?)
 * </pre>
 *
 */
public final class  XSAggregatePrivilege extends XSPrivilege
{
  // List of children of this aggregate privileges
  // A non-empty list of either standard privileges or aggregate privileges.
  private List<XSPrivilege> children; 

  /**
   * Constructs the aggregate privilege using the default fields.
   *
   * @param name - the qualified name of the privilege to be created based on the target namespace 
   *  and a local part. 
   *
   * @param children - a non-empty list of standard privileges or aggregate privileges.
   */
  public XSAggregatePrivilege(QName name, List<XSPrivilege> children) 
  {
    super(name);
    // The list is kept as given, without a copy. getElement writes one privilegeRef per entry.
    this.children = children;
  } // XSAggregatePrivilege(QName, List)

  /**
   * Constructs the aggregate privilege using the optional fields.
   *
   * @param name - the qualified name of the privilege to be created based on the target namespace 
   *  and a local part. 
   *
   * @param children - a non-empty list of standard privileges or aggregate privileges.
   *
   * @param title -  the title of the privilege, this is an optional field
   *
   * @param description -  the description of the privilege, this is an optional field
   *
   * @param otherData - the other data of the privilege, this is also an optional field
   */
  public XSAggregatePrivilege(QName name, List<XSPrivilege> children,
                     TranslatedString title , TranslatedString description , List<Node> otherData)
  {
    super(name,title,description,otherData);
    this.children = children;
  } // XSAggregatePrivilege(QName, List, TranslatedString, TranslatedString, List<Node>)


  /**
   * Modifies the privilege's list of children. 
   *
   * @param children - a non-empty list of either a standard or an aggregate privileges. 
   */
  public void setChildren(List<XSPrivilege> children)
  {
    this.children = children;
  } // setChildren(List<XSPrivilege>)

  
  /**
   * Returns the privilege's list of children. The privileges may be the primitive privileges
   * or aggregate privileges.
   *
   * @returns List<XSPrivilege> 
   *   Retursn a list of standard privileges or aggregate privileges that are children 
   *   of this privilege object.
   */
  public List<XSPrivilege> getChildren()
  {
    return children;
  } // getChildren()


  /**
   * Returns the root element of the xml document representing the aggregate
   * privilege descriptor. The name must prefixed if the namespace is not the
   * default one.
   *
   * @param <b>doc XMLDocument</b> the xml document to which the privilege would be added.
   *
   * @return XMLElement
   *   returns a reference of type XMLElement
   *
   * @throws XSPrefixAlreadyInUse 
   *   Thrown if a child privilege's prefix cannot be bound on the document root.
   */
  @Override
  protected XMLElement getElement(XMLDocument doc) throws XSPrefixAlreadyInUse
  {
    // Created in the root element's namespace. The name attribute carries only the local part,
    // while child references carry a prefix.
    XMLElement element = 
      (XMLElement)doc.createElementNS(doc.getDocumentElement().getNamespaceURI(),
               "aggregatePrivilege");
    element.setAttribute("name" , getName().getLocalPart());
    // Title and description come first, matching the grammar order.
    appendTitle(element,doc);
    appendDiscription(element,doc);
    
    // Append all the privilegeName children 
    Iterator<XSPrivilege> iter = children.listIterator(); 
    while (iter.hasNext()) {
      XSPrivilege priv = iter.next(); 
      XMLElement privilegeRefNode = (XMLElement)
        doc.createElementNS(doc.getDocumentElement().getNamespaceURI(),
                            "privilegeRef");
      // Each child's prefix is bound on the document root before the prefixed reference is
      // written. A throw here leaves earlier references already appended to the element.
      setRootNamespacePrefix(doc, priv.getName());
      // A child with prefix p and local part read gives name="p:read".
      privilegeRefNode.setAttribute(
        "name", priv.getName().getPrefix() + 
                  ":" + priv.getName().getLocalPart());
      element.appendChild(privilegeRefNode);
    } // while
                                                                      
    // Other data goes last, after all privilegeRef children.
    appendOtherData(element);
                                                                      
    return element;
  }  // getElement(XMLDocument)
  
} // class XSAggregatePrivilege
