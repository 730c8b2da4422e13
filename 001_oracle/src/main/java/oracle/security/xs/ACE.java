/*
 * Builds one access control entry from an ace DOM element, reading optional dates, the principal
 * id, its length and the dynamic flag from attributes, and grant, principal or invert, and
 * privilege entries from child elements. The constructor needs both a principal name and a
 * principal id or it throws XSRuntimeException; an id length of 4 makes the hex id a database id,
 * any other length keeps it as a UUID string. It then records a size estimate through Estimate,
 * and getObjectSize returns that estimate times 8, which is how ACL counts its entries.
 */
package oracle.security.xs;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.xml.namespace.QName;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

final class ACE implements XSCacheObject 
{
  public static final String ACE_GRANT_TAG = "grant";
  public static final String ACE_PRINCIPAL_TAG = "principal";
  public static final String ACE_PRINCIPALID_TAG = "principalID";
  public static final String ACE_INVERT_TAG = "invert";
  public static final String ACE_PRIVILEGE_TAG = "privilege";
  public static final String ACE_START_DATE_TAG = "start_date";
  public static final String ACE_END_DATE_TAG = "end_date";
  public static final String ACE_XMLNS_TAG = "xmlns";
  public static final String ACE_TAG = "ace";
  public static final String ACE_IS_DYNAMIC_TAG = "dynamic";
  public static final String ACE_PRINCIPALID_LEN_TAG = "principalIDLength";

  private Principal principal = null;
  private Date startDate = null;
  private Date endDate = null;
  private boolean isGrant = false;// By default this is deny. 
  private boolean isInvert = false;
  private Vector privileges = null;// only priviliges of privilege tag
  private boolean isDynamic = false;
  private long m_ObjectSize = 0;
  
  
  private static ResourceBundle m_msgBundle = 
          ResourceBundle.getBundle("oracle.security.xs.XSMsg", Locale.getDefault());

  public ACE(Node aceNode)
  {
    // Get the attributes of the ACE node
    NamedNodeMap attrs = aceNode.getAttributes();
    Node startDateNode = attrs.getNamedItem(ACE_START_DATE_TAG);
    Node endDateNode = attrs.getNamedItem(ACE_END_DATE_TAG);
    Node principalIDNode = attrs.getNamedItem(ACE_PRINCIPALID_TAG);
    Node isDynamicNode = attrs.getNamedItem(ACE_IS_DYNAMIC_TAG);
    Node principalIDLenNode = attrs.getNamedItem(ACE_PRINCIPALID_LEN_TAG);
    int len = 0;

    if (startDateNode != null)
    {
      // Turns the first digit followed by T into that digit and a space, so an ISO style timestamp
      // matches the pattern below. Parsing with a ParsePosition returns null instead of throwing,
      // so a value that does not parse leaves startDate null, the same as an absent attribute.
      String startDateString = 
        startDateNode.getNodeValue().replaceFirst("([0-9])T", "$1 ");
      SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-d HH:mm:ss.S");

      this.startDate = 
        dateFormatter.parse(startDateString, new ParsePosition(0));
    }

    if (endDateNode != null)
    {
      String endDateString = 
        endDateNode.getNodeValue().replaceFirst("([0-9])T", "$1 ");
      SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-d HH:mm:ss.S");

      this.endDate = dateFormatter.parse(endDateString, new ParsePosition(0));
    }

    String principalIDStr = null;
    if (principalIDNode != null)
    {
      principalIDStr = principalIDNode.getNodeValue();
      // Two hex characters per byte, so an 8 character id gives a length of 4 and a 32 character
      // id gives 16.
      len = principalIDNode.getNodeValue().length()/2;
    }

    /* a principal id length of 4 means a DBID, otherwise a UUID */
    if (principalIDLenNode != null)
    {
      // An explicit length attribute overrides the value derived from the id; a non-numeric value
      // throws NumberFormatException.
      len = Integer.valueOf(principalIDLenNode.getNodeValue());
    }

    if (isDynamicNode != null)
    {
      // Any value other than "true" gives false; an absent attribute leaves the default false.
      if (isDynamicNode.getNodeValue().equals("true"))
        this.isDynamic = true;
      else
        this.isDynamic = false;
    }
     
    Node aceChildNode = aceNode.getFirstChild();
    String principalName = null;

    while (aceChildNode != null)
    {
      // Only a grant text of exactly "true" grants; with no grant child the entry stays a deny.
      if (aceChildNode.getNodeName().equals(ACE_GRANT_TAG))
      {
        // the node value of "grant" is "true" or something else
        if (aceChildNode.getFirstChild().getNodeValue().equals("true"))
          this.isGrant = true;
        else
          this.isGrant = false;
      }
      else if (aceChildNode.getNodeName().equals(ACE_PRINCIPAL_TAG))
      {
        // Node value of principal tag is exact userid value
        Node principalTypeNode = aceChildNode.getFirstChild();
        
        // Indicates here that PRINCIPAL tag is present
        this.isInvert = false;
        // A later principal or invert child overwrites the name taken here, so the last one wins
        // and isInvert follows it.
        principalName = new String(principalTypeNode.getNodeValue());
      }
      else if (aceChildNode.getNodeName().equals(ACE_INVERT_TAG))
      {
        this.isInvert = true;
        
        // the principal name is the text of the second child of the
        // invert tag, or of the only child if there is just one
        
        NodeList children = aceChildNode.getChildNodes();
        Node principalTypeNode = null;
        // With several children the second one is taken, for example when whitespace text precedes
        // the element; the name is the text of that child's first child.
        if (children.getLength() > 1)
          principalTypeNode = children.item(1);    
        else
          principalTypeNode = children.item(0);
        
        principalTypeNode = principalTypeNode.getFirstChild();
        principalName = new String(principalTypeNode.getNodeValue());

      }
      else if (aceChildNode.getNodeName().equals(ACE_PRIVILEGE_TAG))
      {
        // collect the namespace-qualified children of the privilege tag
        Node privNode = aceChildNode.getFirstChild();

        // Each privilege tag starts a new vector, so only the last privilege tag's entries
        // survive.
        this.privileges = new Vector();
        
        while (privNode != null)
        {
          String namespace = privNode.getNamespaceURI();
          String localName = privNode.getNodeName();

          // Children without a namespace, such as whitespace text nodes, are skipped.
          if (namespace != null && !namespace.equals(""))
          {
            // The node name keeps its prefix, so "dav:read" becomes the local part "read".
            int col = localName.indexOf(':');

            if (col >= 0)
              localName = localName.substring(col + 1);

            QName qName = new QName(namespace, localName);

            this.privileges.addElement(qName);
          }

          privNode = privNode.getNextSibling();
        }
      }

      aceChildNode = aceChildNode.getNextSibling();
    }

    // Both the principal name and the principalID attribute are required.
    if (principalName == null || principalIDStr == null)
      throw new XSRuntimeException(m_msgBundle.getString("MISSING_PRINCIPAL"));

    long dbid = 0;
    String uuid = null;
    // For example an id of "0000001F" has length 4 and gives a dbid of 31; a 32 character id stays
    // as a UUID with dbid 0.
    if (len == 4)
    {
      dbid = Long.parseLong(principalIDStr, 16);
    }
    else
      uuid = principalIDStr;

    try
    {
      this.principal = new Principal(principalName, uuid, dbid);
    }
    catch (XSPrincipalException principalEx)
    {
      // The message joins the bundle text, the principal exception's message and the principal
      // name.
      throw new XSRuntimeException(m_msgBundle.getString("INVALID_PRINCIPAL") + " " + 
                                   principalEx.getMessage() + " for " + principalName);
    }

    // m_ObjectSize is still 0 here, so its own term adds only the fixed 8 for a long.
    m_ObjectSize = estimateObjectSize();
  }

  /* 
   * checks for DenyEntry 
   */

  boolean isDenyEntry()
  {
    return(!isGrant);
  }

  /* 
   * checks to see if privileges are inverted
  */
  boolean isInverted()
  {
    return isInvert;
  }

  boolean isDynamic()
  {
    return isDynamic;
  }

  /* 
   * returns principal 
   */
  Principal getPrincipal()
  {
    return principal;
  }

  /** 
   *  returns vector of privileges, or null if the ACE has no
   *  privilege tag.
   */
  Vector getPrivileges() throws AccessDeniedException
  {
    return privileges;
  }

  /* 
   * returns start date. returns null if na  
   */
  Date getStartDate()
  {
    return startDate;
  }

  /* 
   * returns end date. returns null if na 
   */
  Date getEndDate()
  {
    return endDate;
  }   
 
  /**
   * Adds the lengths of all tag names to the estimates of each field; each boolean counts 8 and a
   * null date or null privileges vector counts 0.
   */
  private long estimateObjectSize()
  {
    long size = 0;
    size += Estimate.size(ACE_GRANT_TAG);
    size += Estimate.size(ACE_PRINCIPAL_TAG);
    size += Estimate.size(ACE_PRINCIPALID_TAG);
    size += Estimate.size(ACE_INVERT_TAG);
    size += Estimate.size(ACE_PRIVILEGE_TAG);
    size += Estimate.size(ACE_START_DATE_TAG);
    size += Estimate.size(ACE_END_DATE_TAG);
    size += Estimate.size(ACE_XMLNS_TAG);
    size += Estimate.size(ACE_TAG);
    size += Estimate.size(ACE_IS_DYNAMIC_TAG);
    size += Estimate.size(ACE_PRINCIPALID_LEN_TAG);
    size += Estimate.size(privileges);
    size += Estimate.size(principal);
    size += Estimate.size(startDate);
    size += Estimate.size(endDate);
    size += Estimate.size(isGrant);
    size += Estimate.size(isInvert);
    size += Estimate.size(isDynamic);
    size += Estimate.size(m_ObjectSize);
    return size;
  }

  public long getObjectSize()
  {
    // The stored estimate is scaled by 8 on every call; ACL divides its entries' share back by 8
    // before scaling its own total.
    return (m_ObjectSize * 8);
  }

  public String toString()
  {
    String s = "principal = " + this.principal.getName() + " privileges:";

    // privileges is null when the ACE had no privilege tag; nothing is listed then.
    for (int i = 0; this.privileges != null && i < this.privileges.size(); i++)
    {
      s +=  ((QName)this.privileges.elementAt(i)).toString() + " ";
    }
    // The entry ends with its kind, so a listing reads as principal, privileges, then grant or
    // deny.
    if (this.isGrant)
      s += "grant";
    else
      s += "deny";
    return s;
  }
}
