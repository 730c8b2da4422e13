package oracle.security.xs;

import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.xml.namespace.QName;

import oracle.xml.binxml.BinXMLException;
import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

final class ACL implements XSCacheObject
{
  
  // Privilege inheritance type
  public static final int ACL_INHERIT_NONE = 0;
  public static final int ACL_INHERIT_EXTENDS = 1;
  public static final int ACL_INHERIT_CONSTRAINED = 2;

  public static final String ACL_SECURITY_CLASS_TAG = "security-class";
  public static final String ACL_SECURITY_CLASS_ID_TAG = "securityClassID";
  public static final String ACL_EXTENDS_FROM_TAG = "extends-from";
  public static final String ACL_CONSTRAINED_WITH_TAG = "constrained-with";
  public static final String ACL_PARENT_ACLID_TAG = "parentACLID";
  public static final String ACL_ACE_TAG = "ace";
  public static final String ACL_ACL_TAG = "acl"; 

  private Vector m_aceVec = null;
  private ACL m_parentACL = null;
  private int m_inheritType = ACL_INHERIT_NONE;
  private SecurityClass m_secClass = null;
  private long m_ObjectSize = 0;

  private static ResourceBundle m_msgBundle = 
    ResourceBundle.getBundle("oracle.security.xs.XSMsg", 
                             Locale.getDefault());
  
  public ACL(XMLDocument document) 
    throws BinXMLException, SQLException, InvalidSecurityClassException,
    XSSecurityManagerException
  {
    NodeList aclList = document.getElementsByTagName(ACL_ACL_TAG);
    if (aclList.getLength() != 1) {}
    // Only the first acl element in the document supplies the attributes.
    NamedNodeMap aclAttr = aclList.item(0).getAttributes();
    Node parentACLIDNode = aclAttr.getNamedItem(ACL_PARENT_ACLID_TAG);
    if (parentACLIDNode != null)
    {
      m_parentACL = XSSecurityManager.fetchACL(parentACLIDNode.getNodeValue());
    }
    
    Node securityClassIDNode = aclAttr.getNamedItem(ACL_SECURITY_CLASS_ID_TAG);

    QName securityClass = null;
    if (securityClassIDNode != null)
    {
      // look up the security class name by its hex id
      securityClass = 
        XSSecurityManager.getTokenName(Long.valueOf(securityClassIDNode.getNodeValue(), 16));
    }
    else
    {
      // get the dav security class
      String localName = new String("dav");
      // With no securityClassID, the ACL falls back to the DAV class, QName("DAV:", "dav").
      String namespace = new String("DAV:");
      securityClass = new QName(namespace, localName);
    }

    m_secClass = XSSecurityManager.fetchSecurityClass(securityClass, null);
    // extends-from is checked first, so it wins when both are present. Each counts only when it
    // occurs exactly once in the document.
    if (document.getElementsByTagName(ACL_EXTENDS_FROM_TAG).getLength()
        == 1)
      m_inheritType = ACL_INHERIT_EXTENDS;
    else if (document.getElementsByTagName(ACL_CONSTRAINED_WITH_TAG).getLength()
             == 1)
      m_inheritType = ACL_INHERIT_CONSTRAINED;
    if (!(m_inheritType == ACL_INHERIT_NONE) && (m_parentACL == null))
    {

    }
    
    // getElementsByTagName searches the whole document, so ace elements at any depth are included,
    // in document order.
    NodeList aceTree = document.getElementsByTagName(ACL_ACE_TAG);
    
    // m_aceVec stays null when there are no ace elements. The loop runs only when aceTree is
    // non-empty, so m_aceVec is set by then.
    if (aceTree.getLength() > 0)
      m_aceVec = new Vector(aceTree.getLength());
    
    for (int i = 0; i < aceTree.getLength(); i++)
    {
      ACE ace = new ACE(aceTree.item(i));
      m_aceVec.addElement(ace);
    }

    m_ObjectSize = estimateObjectSize();
  }

  /** 
   * Get the security class for this ACL 
   * @return the security class as a SecurityClass object
   */ 
  SecurityClass getSecurityClass()
  {
    return m_secClass;
  }

  /** Get the parent ACL of this ACL
   */

  ACL getParentACL()
  {
    return m_parentACL;
  }

  /** get the inheritance type of this ACL. The two types are
   *  extends-from and constrained with. "NONE" if it does not 
   *  contain either of them
   */

  int getInheritanceType()
  {
    return m_inheritType;
  }

  /** return the vector of ACEs */
  Vector getAccessControlEntries()
  {
    return m_aceVec;
  }

  private long estimateObjectSize()
  {
    long size = 0;
    size += Estimate.size(ACL_SECURITY_CLASS_TAG);
    size += Estimate.size(ACL_SECURITY_CLASS_ID_TAG);
    size += Estimate.size(ACL_EXTENDS_FROM_TAG);
    size += Estimate.size(ACL_CONSTRAINED_WITH_TAG);
    size += Estimate.size(ACL_PARENT_ACLID_TAG);
    size += Estimate.size(ACL_ACE_TAG);
    size += Estimate.size(ACL_ACL_TAG);
    // Each element is an ACE, counted through ACE.getObjectSize, which is already scaled by 8;
    // getObjectSize below scales the whole estimate by 8, so the ACEs' part is divided back once.
    size += Estimate.size(m_aceVec) / 8;
    size += Estimate.size(m_inheritType);
    size += Estimate.size(m_ObjectSize);

    return size;
  }

  public long getObjectSize()
  {
    return (m_ObjectSize * 8);
  } 
}
