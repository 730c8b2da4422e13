package oracle.security.xs.admin;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.xml.namespace.QName;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.internal.OracleConnection;
import oracle.security.xs.XSRuntimeException;
import oracle.security.xs.XSSessionException;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Represents an ACL document for access to Oracle XML DB resources. 
 * 
 * The acl document along with the ACEs are represented by this class. 
 * @see oracle.security.xs.admin.XSACE
 * 
 * Example ACL:
 * <pre>
 * &lt;?xml version="1.0" encoding="UTF-8"?&gt;
 * &lt;acl xmlns="http://xmlns.oracle.com/xdb/acl.xsd" xmlns:acl-all-users="http://xmlns.oracle.com/xs/security/all-users" xmlns:dav="DAV:" xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance" description="sampleacldesc0" xsi:schemaLocation="http://xmlns.oracle.com/xdb/acl.xsd http://xmlns.oracle.com/xdb/acl.xsd"&gt;
 *   &lt;ace&gt;
 *     &lt;title&gt;sampleacetitle0&lt;/title&gt;
 *     &lt;description&gt;sampleacedesc0&lt;/description&gt;
 *     &lt;principal&gt;acl-all-users:sampleprincipal&lt;/principal&gt;
 *     &lt;privilege&gt;alter&lt;/privilege&gt;
 *     &lt;granted&gt;1&lt;/granted&gt;
 *     &lt;inheritable&gt;1&lt;/inheritable&gt;
 *   &lt;/ace&gt;
 *   &lt;security-class&gt;acl-all-users:show-acl&lt;/security-class&gt;
 * &lt;/acl&gt;
 * </pre>
 */
public final class XSACL
{
  // Instance fields.
  private String            aclid;                            // The ACL unique id
  private String            path;                             // The ACL path
  private XMLDocument       doc;                              // The orginal DOM document used to construct the XSACL object.
  private boolean           mutable;                          // True if ACL is mutable otherwise false.
  
  private QName             securityClass;                    // The security class applied on the ACL.
  private List<XSACE>       aces;                             // List of ACEs in the ACL.
  private boolean           constrainingInheritance;          // True if the ACL has constrained inheritance otherwise false.
  private boolean           extendingInheritance;             // True if the ACL has extended inheritance otherwise false
  private String            parentACL;                        // The parent ACL is the ACL this ACL is inheriting from.
  private Map<String, String>  params;                        // List of params if the ACL is a rule based ACL.
  private boolean           ruleBasedAcl;                     // True if the ACL is a rule based ACL 
  private TranslatedString  description;                      // The description for this ACL
  // other data
  private List<Node>        otherData;                        // List of DOM Node for other data e.g comments/text 
  
  // Static constants.
  private static String     aclHeader =
                    "<acl xmlns=\"http://xmlns.oracle.com/xdb/acl.xsd\" " +
                         "xmlns:dav=\"DAV:\" " +
                         "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"  " +
                         "xsi:schemaLocation=\"http://xmlns.oracle.com/xdb/acl.xsd http://xmlns.oracle.com/xdb/acl.xsd\" > </acl>";
  
  protected static final String ACE = "ace";
  private static final String SECURITY_CLASS = "security-class";
  private static final String EXTENDS_FROM = "extends-from";
  private static final String CONSTRAINED_WITH = "constrained-with";
  private static final String HREF = "href";
  private static final String TYPE = "type";
  private static final String TYPE_VALUE = "simple";
  private static final String XSI_TYPE = "xsi:type";
  private static final String RULE_BASED_ACL = "rule-based-acl";
  private static final String PARAM = "param";
  private static final String NAME = "name";
  
  /**
   * Constructor for the XSACL class with document id represented by parameter <b>aclid</b>.  
   * 
   * @param <b>doc XMLDocument</b> represents the ACl document being constructed.
   * @param <b>aclid String</b> is the unique identifier of the ACL document.
   */  
  private XSACL(XMLDocument doc, boolean mutable, String aclid)
  {
    // Only aclid is set here. Path stays null until getPath resolves it from this id on first
    // call.
    this.aclid =  aclid;
    this.doc = doc; 
    this.mutable = mutable;
    constrainingInheritance = false;
    extendingInheritance = false;
    // Must run after doc is assigned, since every field it fills is read from the document.
    initXSACL();
  }  // XSACL(XMLDocument, boolean, String)
    
  /**
   * Constructor for the XSACL class with the document path represented by parameter <b>path</b>.
   * 
   * @param <b>doc XMLDocument</b> represents the ACL document being constructed.
   * @param <b>path String</b> represents the ACL document path.
   */  
  private XSACL(String path, XMLDocument doc, boolean mutable)
  {
    // Only path is set here. Aclid stays null until getACLID resolves it from the path on first
    // call.
    this.path = path;
    this.doc = doc;
    this.mutable = mutable;
    constrainingInheritance = false;
    extendingInheritance = false;
    initXSACL();
  } // XSACL(String, XMLDocument, boolean)
    
  // Initialize the new XSACL instance.  
  private void initXSACL()
  {
    // Tracks the last structural element read, so other data is collected from the siblings that
    // follow it. Each later match overwrites it, so it ends on the last param, else on the last ACE.
    Node                   lastNode                 = null;                                        
    XMLElement             rootElement              = 
        (XMLElement) doc.getDocumentElement();

    // Get description
    description = new TranslatedString();
    // DOM getAttribute returns an empty string, not null, when the attribute is absent, so the
    // English entry is always a string.
    description.put(Locale.ENGLISH, rootElement.getAttribute("description"));
    ruleBasedAcl = RULE_BASED_ACL.equals(rootElement.getAttribute(XSI_TYPE));
    if (ruleBasedAcl) {
      params = new HashMap<String, String>();
      NodeList paramNodes = rootElement.getChildrenByTagName(PARAM);
      for (int i = 0; i < paramNodes.getLength(); i++) {
        XMLElement param = (XMLElement) paramNodes.item(i);
        params.put(param.getAttribute(NAME), param.getFirstChild().getNodeValue());
      }
    }
    // Searches every descendant by tag name. Only the first match of each metadata element is
    // used.
    NodeList metaList = doc.getElementsByTagName(SECURITY_CLASS);
    // Get security class
    if( metaList.getLength() > 0) { // if the ACL has an security class
      // need to get the meta information
      XMLElement sclassElement = (XMLElement) metaList.item(0);
      lastNode = metaList.item(0);
      // Expects the element's text to be its first child. An element with no child makes
      // getFirstChild return null here.
      String scString = sclassElement.
      getFirstChild().getNodeValue();
      securityClass =   // Check if the classString is plain or qualified
         XSObject.getQName( scString , doc);  
    }
    // check if the ACL has extended inheritance
    metaList = doc.getElementsByTagName(EXTENDS_FROM);
    if ( metaList.getLength() > 0 ) { 
      XMLElement extendsElement = (XMLElement) metaList.item(0);
      lastNode = metaList.item(0);
      // Both inheritance elements write parentACL. When both are present, the constrained-with
      // href read below replaces this one and both flags end up true.
      parentACL = extendsElement.getAttribute(HREF);
      extendingInheritance = true;
    }
    // check if the ACL has constrained inheritance
    metaList = doc.getElementsByTagName(CONSTRAINED_WITH);
    if ( metaList.getLength() > 0 ) {
      XMLElement constrainedElement = (XMLElement) metaList.item(0);
      lastNode = metaList.item(0);
      parentACL = constrainedElement.getAttribute(HREF);
      constrainingInheritance = true;
    }
    // get all the Access Control Entries
    aces = 
      new Vector<XSACE>();

    // Read in document order, so the aces list keeps the order of the ace elements.
    NodeList aceNodes = doc.getElementsByTagName(ACE);
    for (int i= 0; i < aceNodes.getLength() ; i++)
    {
      XMLElement aceElement = (XMLElement) aceNodes.item(i);
      aces.add(new XSACE(aceElement));
      lastNode = aceElement;     // update last sibling node to ace
    }
    // The params of a rule-based ACL follow the ACEs and are no other data.
    NodeList paramNodes = rootElement.getChildrenByTagName(PARAM);
    if (paramNodes.getLength() > 0)
      lastNode = paramNodes.item(paramNodes.getLength() - 1);
                                                                      
    // Get other data.
    otherData = XSObject.getSiblingOtherData(lastNode);
                                            
  } // initXSACL()
    
  /**
   * Fetches the ACL document with the specified <b>aclid</b>.
   * 
   * @param <b>aclid java.lang.String</b> is the unique identifier of the ACL to be fetched.
   * @param <b>mutable boolean</b> to indicate if the document would be modifiable.
   * 
   * @returns XSACL handle to the fetched XSACL object.
   * 
   * @throws XSDocumentNotFound will be thrown if the ACL document with the specified <b>aclid</b> does not exist.
   */
  public static XSACL fetchDocumentbyACLID(String aclid, boolean mutable) throws XSDocumentNotFound
  {
                                                                      
    // Sql query.
    String sql = "select a.object_value.getClobVal()  " +
                 "from XDB.XDB$ACL a " +
                 "where a.object_id = ?";
                                                                      
    // SQL parameters.
    List<String> params = new Vector<String>();
    // Index 0 binds the single placeholder in the query.
    params.add(0, aclid);
                                                                      
    // Fetch the document.
    XMLDocument doc = XSObject.fetchXMLDocument(sql, params, mutable);
                                                                      
    // Create, initialize and return the XSACL
    return new XSACL(doc,mutable,aclid);
                                                                      
  }  // fetchDocumentbyACLID(String, boolean)
    
    
  /**
   * Fetches the ACL document with the specified <b>path</b>.
   * 
   * @param <b>path java.lang.String</b> is the path of the ACL to be fetched.
   * @param <b>mutable boolean</b> to indicate if the document would be modifiable.
   * 
   * @returns XSACL handle to the fetched XSACL object.
   * 
   * @throws XSDocumentNotFound will be thrown if the ACL document with the specified <b>path</b> does not exist.
   */
  public static XSACL fetchDocumentbyPath(String path, boolean mutable) throws XSDocumentNotFound
  {                                                                   
    // Get the aclid
    String aclid = getACLID(path);
                                                                      
    // Create, initialize and return the XSACL
    return fetchDocumentbyACLID(aclid, mutable);

  }  // fetchDocumentbyPath(String, boolean)
    
  /**
   * Creates the ACL document and returns the object corresponding to the path.
   * 
   * @param <b>path java.lang.String</b> is the path of the ACL document to be created.
   * @param <b>aces List<XSACE></b> is the list of Access Control Entries for the new ACL document.
   * 
   * @returns XSACL handle to the newly created ACL document.
   * @throws XSDocumentExists is thrown if the ACL document with the specified <b>path</b> already exist.
   * @throws XSKeyNotUnique is thrown if the document identifier is not unique.
   * @throws XSInvalidDocument is thrown if the <b>xml</b> does not represent a valid ACL document.
   * @throws XSPrefixAlreadyInUse is thrown if the granted ACE defined has the dav prefix.
   */
  public static XSACL createDocument(String path, List<XSACE> aces) 
      throws XSDocumentExists, XSKeyNotUnique, XSInvalidDocument, XSPrefixAlreadyInUse
  {
    // Initialize an empty xml document
    XMLDocument doc = XSObject.initXMLDocument(aclHeader);
                                                                      
    // Create an XSACL object 
    XSACL acl = new XSACL(path, doc, false);
                                                                      
    // Add the ACEs to the document
    acl.setACEEntries(aces);
                                                                      
    // The ACEs were already validated by setACEEntries, so an empty list fails with
    // XSInvalidDocument before any connection is taken or anything is written.
    OracleConnection conn = null;
    try {
      conn = XSSessionCredential.getConnection();
    }
    catch(XSSessionException ex) {
      // Session failures are rethrown unchecked, as they are not among the declared exceptions.
      throw new XSRuntimeException(ex);
    }
                                                                      
    // Writes the serialized document as a new resource at path, then commits on the same
    // connection.
    XSObject.createResource(conn, path, acl.xmlToString());
                                                                      
    try {
      conn.commit();
    }
    catch(SQLException sqlex) {
      throw new XSRuntimeException(sqlex);
    }

    // The result was built with mutable false, so update() on it throws XSNotMutable; fetch it
    // again with mutable true to change it. Its aclid stays null until getACLID is called.
    return acl; 
  } // createDocument(String, List<XSACE>)
    
  /**
   * Creates the ACL document and returns the object corresponding to the path.
   * 
   * @param <b>path java.lang.String</b> is the path of the ACL document to be created.
   * @param <b>secClass QName</b> is the QName of the security class that this ACL adheres.
   * @param <b>aces List<XSACE></b> is the list of Access Control Entries for the new ACL document.
   * 
   * @returns XSACL handle to the newly created ACL document.
   * @throws XSDocumentExists is thrown if the ACL document with the specified <b>path</b> already exist.
   * @throws XSKeyNotUnique is thrown if the document identifier is not unique.
   * @throws XSInvalidDocument is thrown if the <b>xml</b> does not represent a valid ACL document.
   * @throws XSPrefixAlreadyInUse is thrown if the granted ACE defined has the dav prefix.
   */
  public static XSACL createDocument(String path, QName secClass, List<XSACE> aces) 
      throws XSDocumentExists, XSKeyNotUnique, XSInvalidDocument, XSPrefixAlreadyInUse
  {
    // Initialize an empty xml document
    XMLDocument doc = XSObject.initXMLDocument(aclHeader);
                                                                      
    // Create an XSACL object 
    XSACL acl = new XSACL(path, doc, false);

    // Set the security class
    acl.setSecurityClass(secClass); 
                                                                      
    // Add the ACEs to the document
    acl.setACEEntries(aces);
   
   // Same flow as the two-argument form. The security class was placed first, so setACEEntries can
   // position the ACEs relative to the security-class element.
   OracleConnection conn = null;
    try {
      conn = XSSessionCredential.getConnection();
    }
    catch(XSSessionException ex) {
      throw new XSRuntimeException(ex);
    }
                                                                      
    XSObject.createResource(conn, path, acl.xmlToString());
                                                                      
    try {
      conn.commit();
    }
    catch(SQLException sqlex) {
      throw new XSRuntimeException(sqlex);
    }

    // As above, the returned object is not mutable and holds only the path.
    return acl; 
  } // createDocument(String, QName, List<XSACE>)

  /**
   * Returns the acl document path.
   * 
   * @returns <b>String</b> the path of the ACL document. 
   */
  public String getPath()
  {
    // Resolved once from aclid and cached. If no resource matches, null is returned and the query
    // runs again on the next call.
    if (path == null)
    {
      OracleConnection conn;
      try {
        conn = XSSessionCredential.getConnection();
      }
      catch(XSSessionException ex) {
         throw new XSRuntimeException(ex);
      }
                                                                      
      OraclePreparedStatement ps = null;
      ResultSet rs         = null;

      try
      {
        // Looks up the repository path of the resource whose XMLRef maps to aclid. Only the first
        // row is read.
        ps = (OraclePreparedStatement)
             conn.prepareStatement("select  ANY_PATH " +
                                   "from resource_view r " +
                                   "where sys_op_r2o" +
                                   "(extractValue(r.res, '/Resource/XMLRef')) = ? ");  

        // Holds when the object came from the aclid constructor. The assert is checked only with
        // assertions enabled.
        assert aclid != null;
        ps.setString(1, aclid);
        
        rs = ps.executeQuery();
        OracleResultSet rset = (OracleResultSet) rs;
        
        if (rset.next())
        {
          // Surrounding whitespace is trimmed before the path is cached.
          path = rset.getString(1).trim();
        } // fi
        
      } // try
      catch(SQLException sqlex)
      {
          // SQL failures surface unchecked, since getPath declares no exceptions.
          throw new XSRuntimeException(sqlex);
      } // catch   
      finally
      {
        XSObject.close(rs, ps);
      } // finally
    } // fi
    return path;
  } // getPath()
  
  /**
   * Returns the aclid of the ACL document.
   * 
   * @return <b>String</b> the aclid of the ACL document.
   */
  public String getACLID()
  {
    // Resolved from the path on first call and cached. Objects from createDocument start with only
    // a path.
    if (aclid == null)
    {
      assert path != null;  
      aclid = getACLID(path);
    } // fi
    return aclid;  
  } // getACLID()

  /**
   * Return the aclId for the resource at <b>path</b>
   */
  public static String getACLID(String path)
  {
    return XSObject.getObjectId(path);
  } // getACLId(String)
    
  /**
   * Indicate if the ACL object is mutable.
   *
   * @returns boolean. 
   *   Returns true if the ACL is mutable otherwise false.
   */
  public boolean isMutable()
  {
    return mutable;
  } // isMutable() 
  
  /**
   * Indicate if the ACL object has a parent ACL. This is true if 
   * the ACL has a extended inheritance referance or a constraining inheritnace reference.
   *
   * @return boolean
   *   Returns true if the ACL object has a parent acl otherwise false.
   */
  public boolean hasParent()
  {
    // True when either inheritance flag is set. parentACL holds the href of that link.
    return constrainingInheritance || extendingInheritance;
  } // hasParent()
  
  /**
   * Gets the URL of the parent ACL of this ACL object.
   *
   * @return String 
   *  the URL of the parent ACL of this ACL object.
   */
  public String getParentACL()
  {
    return parentACL;
  } // getParentACL() 
  
  /**
   * Indicate if the ACL object has a constraining inheritance.
   *
   * @return boolean
   *   Returns true if the ACL object has a constraining inheritance. Returns
   *   false otherwise.
   */
  public boolean isConstrainingInheritance()
  {
    return constrainingInheritance; 
  } // isConstrainingInheritance()

  /**
   * Set the current ACL with constraining inheritance and the parent ACL 
   * assigned by the url.
   *
   * @param url - the URL of the parent ACL that the current ACL will inherit from.
   *
   */
  public void setConstrainingInheritance(String url)
  {
    // Any existing inheritance link is replaced. The first extends-from and the first
    // constrained-with element are removed before the new element is written.
    constrainingInheritance = true;
    extendingInheritance = false;
    parentACL = url;
    // remove the extendingInheritance tag if found
    NodeList metaList = doc.getElementsByTagName(EXTENDS_FROM);
    if (metaList.getLength() > 0) {
      Node link = metaList.item(0);
      link.getParentNode().removeChild(link);
    }
    // remove the constrainingInheritance tag if found
    metaList = doc.getElementsByTagName(CONSTRAINED_WITH);
    if (metaList.getLength() > 0) {
      Node cnstTag = metaList.item(0);
      cnstTag.getParentNode().removeChild(cnstTag);
    }
    XMLElement rootElement = (XMLElement) doc.getDocumentElement();
    // Security-class is named as the element that precedes the link. With a null reference node,
    // DOM insertBefore appends at the end of the root.
    Node insertBefNode = XSObject.getInsertBeforeNode(
                               new String[]{SECURITY_CLASS}, doc);
    XMLElement href = (XMLElement) 
    doc.createElementNS(doc.getDocumentElement().getNamespaceURI(),
                        CONSTRAINED_WITH);
    // Written as type="simple", with href set to the given URL.
    href.setAttribute(TYPE, TYPE_VALUE);
    href.setAttribute(HREF, parentACL);
    rootElement.insertBefore(href, insertBefNode);
  } // setConstrainingInheritance()

  /**
   * Indicate if the ACL object has a extending inheritance.
   *
   * @return boolean
   *   Returns true if the ACL object has a extending inheritance. Returns
   *   false otherwise.
   */
  public boolean isExtendingInheritance()
  {
    return extendingInheritance; 
  } // isExtendingInheritance()

  /**
   * Set the current ACL with extended inheritance and the parent ACL 
   * assigned by the url.
   *
   * @param url - the URL of the parent ACL that the current ACL will inherit from.
   *
   */
  public void setExtendingInheritance(String url)
  {
    // Same replacement as setConstrainingInheritance, but writes extends-from instead.
    extendingInheritance = true;
    constrainingInheritance = false;
    parentACL = url;
    // remove the extendingInheritance tag if found
    NodeList metaList = doc.getElementsByTagName(EXTENDS_FROM);
    if (metaList.getLength() > 0) {
      Node link = metaList.item(0);
      link.getParentNode().removeChild(link);
    }
    // remove the constrainingInheritance tag if found
    metaList = doc.getElementsByTagName(CONSTRAINED_WITH);
    if (metaList.getLength() > 0) {
      Node cnstTag = metaList.item(0);
      cnstTag.getParentNode().removeChild(cnstTag);
    }
    XMLElement rootElement = (XMLElement) doc.getDocumentElement();
    Node insertBefNode = XSObject.getInsertBeforeNode(
                               new String[]{SECURITY_CLASS}, doc);
    XMLElement href = (XMLElement) 
    doc.createElementNS(doc.getDocumentElement().getNamespaceURI(),
                        EXTENDS_FROM);
    href.setAttribute(TYPE, TYPE_VALUE);
    href.setAttribute(HREF, parentACL);
    rootElement.insertBefore(href, insertBefNode);
  } // setExtendingInheritance()

  /**
    * Set the current ACL to no inheritance.
    * Change both extending inheritance and constraining inheritance to false.
    * Reset the parent ACL string to null
    */
   public void setNoInheritance()
   {
     // Clears both flags and parentACL together, so hasParent and getParentACL agree with the
     // document.
     extendingInheritance = false;
     constrainingInheritance = false;
     parentACL = null;
     // remove the extendingInheritance tag
     NodeList metaList = doc.getElementsByTagName(EXTENDS_FROM);
     // Only the first element of each kind is removed, matching initXSACL, which reads only the
     // first.
     if (metaList.getLength() > 0) {
       Node link = metaList.item(0);
       link.getParentNode().removeChild(link);
     }
     // remove the constrainingInheritance tag
     metaList = doc.getElementsByTagName(CONSTRAINED_WITH);
     if (metaList.getLength() > 0) {
       Node cnstTag = metaList.item(0);
       cnstTag.getParentNode().removeChild(cnstTag);
     }

  } // setNoInheritance()

  /**
   * Returns the security class applied on the ACl document.
   * 
   * @returns QName representing the security class assigned to the 
   * ACL instance.  
   */
  public QName getSecurityClass()
  {
    return securityClass;      
  } // getSecurityClass()
    
  /**
   * Set the ACL document to have <b>securityClass</b> as the security class.
   * 
   * @param <b>securityClass QName</b> represnts the qname of the security class.
   * @throws XSPrefixAlreadyInUse will be thrown if the security class prefix is dav. 
   */
  public void setSecurityClass(QName securityClass) throws XSPrefixAlreadyInUse
  {
    this.securityClass = securityClass;
    // getFirstChild is the root element only when no comment or processing instruction comes
    // before it in the document.
    XMLElement rootElement = (XMLElement) doc.getFirstChild();
    // remove the previous security class
    NodeList secClassElements  =  rootElement.getChildrenByTagName(SECURITY_CLASS);
    // Remove the element from the document.
    for (int i = 0; i < secClassElements.getLength(); i++)
      rootElement.removeChild(secClassElements.item(i));
    
    // insert new
    Node insertBefNode = XSObject.getInsertBeforeNode(new String[]{}, doc);  
    // The prefix must be bound on the root before the prefix:local text is written. A throw here
    // leaves the field already changed and the old security-class element already removed.
    XSObject.setRootNamespacePrefix(doc, securityClass);
    
    String secNodeValue = securityClass.getLocalPart();
    String secNodePrefix = securityClass.getPrefix();
    XMLElement secClass = (XMLElement) 
                doc.createElementNS(doc.getDocumentElement().getNamespaceURI(), 
                                    SECURITY_CLASS);
    // For example, prefix acl-all-users and local part show-acl give the text
    // acl-all-users:show-acl.
    secClass.appendChild(doc.createTextNode(secNodePrefix + ":" + secNodeValue));
    // An empty predecessor list means no structural element has to come before security-class.
    rootElement.insertBefore(secClass, insertBefNode);  
    
  } // setSecurityClass(QName)
    
  /**
   * Returns the list of Access Control Entries on the ACL document.
   * 
   * @returns List list of ACL entries.
   */
  public List<XSACE> getACEEntries()
  {
    // Returns the held list, not a copy. The document is rebuilt from a list only by
    // setACEEntries.
    return aces;
  } // getACEEntries()
    
  /**
   * Sets the list of Access Control Entries on the ACL document.
   * 
   * @param <b>aces</b> List<XSACE> of XSACE objects.
   * @throws XSPrefixAlreadyInUse will be thrown if the ACE tag contains the dav prefix.
   * @throws <b>XSInvalidDocument</b> will be thrown if the ACL document will not contain any aces.
   */
  public void setACEEntries(List<XSACE> aces) throws XSPrefixAlreadyInUse, XSInvalidDocument
  {
    // An empty list is rejected before any change. A null list fails here with
    // NullPointerException.
    if (aces.size() == 0) {
      throw new XSInvalidDocument("ACL must have alteast one ACE");        
    }
    // Keeps the caller's list itself, so later changes to it show in getACEEntries but not in the
    // document.
    this.aces = aces;
    Node rootElement = doc.getDocumentElement ();
    // remove the previous ace entries
    NodeList matchingElements  =  doc.getElementsByTagName(ACE);
    // Remove the element from the document.
    for (int i = matchingElements.getLength() - 1; i >= 0; i--)
      rootElement.removeChild((XMLElement)matchingElements.item(i));
    // Now insert the ACEs at the right place, walking backwards
    Node insertBefNode = XSObject.getInsertBeforeNode(new String[] {EXTENDS_FROM , CONSTRAINED_WITH , SECURITY_CLASS}, doc);  
    // Walking backwards and inserting each ACE before the one placed just before keeps list order.
    // For [a, b, c] and anchor X: c goes before X, b before c, a before b, giving a, b, c, X.
    ListIterator<XSACE> iter = aces.listIterator(aces.size());
    while (iter.hasPrevious()) {
      XSACE ace = iter.previous();
       // getElement can throw XSPrefixAlreadyInUse part way through. The removals above and any
       // ACEs already inserted then remain.
       XMLElement aceNode = ace.getElement(doc);
       // Perform the insertion
       rootElement.insertBefore(aceNode, insertBefNode);
       insertBefNode = aceNode;
    }  // while
  } // setACEEntries(List<XSACE>)
    
  /**
   * Returns the xml document represented by this XSACL object. 
   * 
   * @returns Document the xml document represented by this XSACL object. 
   */
  public Document getXML()
  {
    // The held document itself, which is what update() serializes and writes.
    return doc;   
  } // getXML()
    
  /**
   * Updates an existing ACL document.
   * 
   * @throws XSNotMutable is thrown if this XSACL is not mutable.
   */
  public void update() throws XSNotMutable 
  {
    
    // Checked before any lookup or SQL runs.
    if (!mutable) // check whether the ACL is mutable
      throw new XSNotMutable();
    
    // make sure the acl path exist
    if (path == null)
      getPath();
    
    // Generate query to update resource.
    String sql = "UPDATE RESOURCE_VIEW r " +
                 " SET r.RES = updateXML( r.RES, " +
                 "'/r:Resource/r:Contents/a:acl', ?, " +
                 "'xmlns:r=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" " +
                 "xmlns:a=\"http://xmlns.oracle.com/xdb/acl.xsd\"') " +
                 "WHERE r.ANY_PATH= ? ";
    
    // Parameter list.
    List<Object> params = new Vector<Object>();
    // Parameter order matches the placeholders: the new acl content first, then the resource path
    // from getPath. The whole acl element under the resource contents is replaced.
    params.add(0, XSObject.toXMLType(this.getXML())); // New XML document.
    params.add(1, path); // Document path
    
    // Perform the update.
    XSObject.update(sql, params);
    
  } // update() 
     
  /**
   * Constructs and sets the parameters for the ACl document as a requisite for defining it as 
   * a rule-based ACl.
   * 
   * @param <b>params Map</b> the list of parameter tuples. 
   * 
   * @throws XSNotRuleBasedACL will be thrown if the ACL type is not a rule based ACL. 
   */
  public void setParam(Map<String, String> params) throws XSNotRuleBasedACL
  {
    // Rule-based status comes from this object's flag, which initXSACL reads from xsi:type.
    if (isRuleBasedAcl())
    {
      this.params = params;   
    }
    else
    {
      throw new XSNotRuleBasedACL();     
    }
    // All existing param children of the root are dropped before the new ones are written.
    XMLElement rootElement = (XMLElement) doc.getDocumentElement();
    // remove the previous params 
    NodeList paramElements  =  rootElement.getChildrenByTagName(PARAM);
    // Remove the element from the document.
    for (int i = 0; i < paramElements.getLength(); i++)
      rootElement.removeChild(paramElements.item(i));

    // insert new params
    // PARAM is predecessed either by ACE, EXTENDS-FROM, 
    // CONSTRAINED-WITH or SECURITY-CLASS.
    Node insertBefNode = XSObject.getInsertBeforeNode(
            new String[]{ACE, EXTENDS_FROM, CONSTRAINED_WITH, SECURITY_CLASS}, doc);  
    // Entries are written in the map's iteration order. Each goes before the same anchor, so keys
    // k1, k2 produce k1, k2, then the anchor.
    Iterator<Map.Entry<String, String>> iter = params.entrySet().iterator();
    while (iter.hasNext())
    {
      XMLElement paramNode = (XMLElement) 
         doc.createElementNS(doc.getDocumentElement().getNamespaceURI(), PARAM);
      Map.Entry<String, String> entry = iter.next();
      // The key becomes the name attribute and the value becomes the element text.
      paramNode.setAttribute(NAME, entry.getKey());
      paramNode.appendChild(doc.createTextNode(entry.getValue()));
      rootElement.insertBefore(paramNode, insertBefNode);
    } // while
    
  } // setParam(Map<String, String>)
  
  /**
   * Returns the params for the ACl document as a requisite for defining it as 
   * a rule-based ACl.
   * 
   * @returns the parameters.
   * @throws XSNotRuleBasedACL will be thrown if the ACL type is not a rule based ACL. 
   */
  public Map<String, String> getParams() throws XSNotRuleBasedACL
  {
    // Returns null for a rule-based ACL until setParam has stored a map.
    if (isRuleBasedAcl())
    {
      return params;
    }
    else
    {
      throw new XSNotRuleBasedACL();     
    }
  } // getParams()
    
  /**
   * Sets the ACL as a rule-based ACL.
   */
  public void setRuleBasedAcl()
  {
    // An existing non-empty xsi:type is kept as is. The attribute is written only when absent.
    ruleBasedAcl = true;
    // Set the xsi:type attribute to rule-based-acl
    XMLElement rootElement = (XMLElement) doc.getDocumentElement();
    // Check if the attribute exists (DOM returns an empty string when absent).
    String currentType = rootElement.getAttribute(XSI_TYPE);
    if (currentType == null || currentType.length() == 0)    
      rootElement.setAttribute(XSI_TYPE, RULE_BASED_ACL);
  } // setRuleBasedAcl()
  
  /**
   * Reset the ACL from a Rule-based ACL to a Normal ACL if it is Rule-based.
   * Remove xsi:type attribute from root and remove all param children.
   */
  public void setNonRuleBasedAcl()
  {
    // Remove the xsi:type attribute
    ruleBasedAcl = false;   // flag for Rule-Based is reset to false
    // xsi:type is removed whatever its value. The stored params map is kept, but getParams now
    // throws.
    XMLElement rootElement = (XMLElement) doc.getDocumentElement();
    rootElement.removeAttribute(XSI_TYPE);
    // remove all param element if Rule-based
    NodeList paramElements  =  rootElement.getChildrenByTagName(PARAM);
    // Remove the element from the document.
    for (int i = 0; i < paramElements.getLength(); i++)
      rootElement.removeChild((XMLElement)paramElements.item(i));
    
  } // setNonRuleBasedAcl()
  
  /**
   * Sets the prefix of the root element.
   * 
   * @param <b>prefix String</b> the new root namespace prefix.
   * @param <b>namespaceURI String</b> the namespace URI bound to the prefix.
   * @throws XSPrefixAlreadyInUse will be thrown if the prefix if already used in the document
   */
  public void setRootNamespacePrefix(String prefix, String namespaceURI)
    throws XSPrefixAlreadyInUse
  {
    XSObject.setRootNamespacePrefix(doc, namespaceURI, prefix);
  } // setRootNamespacePrefix(String, String)
  
  /**
   * Indicates if the document is rule based
   *
   * @return boolean
   *    Returns true if the document is rule-based.
   */
  public boolean isRuleBasedAcl() 
  {
    return ruleBasedAcl;
  } // isRuleBasedAcl()
  
  /**
   * Sets the description for the object. Only the English description is written to the document.
   * @param descr - the description
   */
  public void setDescription(TranslatedString descr) 
  {
    // The whole object is kept, but only its English entry reaches the document.
    description = descr;
    XMLElement rootElement = (XMLElement)doc.getDocumentElement ();
    rootElement.setAttribute("description" , descr.get(Locale.ENGLISH));
  } // setDescription(TranslatedString)

  public void setOtherData(List<Node> otherData) 
  {
    this.otherData = otherData;

    // The anchor is the first node after the last structural element. That node and every later
    // sibling count as other data.
    Node insertBefNode = XSObject.getInsertBeforeNode(
                           new String[]{PARAM,
                                        ACE,
                                        EXTENDS_FROM, 
                                        CONSTRAINED_WITH, 
                                        SECURITY_CLASS}, doc);  
    // remove other data
    List<Node> deleteNodes = new Vector<Node>();
    // Siblings are collected first so that removing them does not disturb the walk along
    // getNextSibling.
    Node deleteNode = insertBefNode;
    while(deleteNode != null)
    {
      deleteNodes.add(deleteNode); 
      deleteNode = deleteNode.getNextSibling();
    }   
    ListIterator<Node> iter = deleteNodes.listIterator();
    while(iter.hasNext())
    {
      deleteNode = iter.next();
      deleteNode.getParentNode().removeChild(deleteNode); 
    }
    // add other data
    Node otherDataSibling = doc.getDocumentElement();
    iter = otherData.listIterator();
    while(iter.hasNext())
    {
      otherDataSibling.appendChild(iter.next());
    } // while
  } // setOtherData(List<Node>)
 
  /**
   * Holds the list as parsed, or as last passed to setOtherData.
   */
  public List<Node> getOtherData() 
  {
    return otherData;
  } // getOtherData()
    

  /**
   * Serialized form that createDocument stores as the resource content.
   */
  protected String xmlToString()
  {
    return XSObject.xmlToString(doc);
  } // xmlToString()
} // class XSACL
