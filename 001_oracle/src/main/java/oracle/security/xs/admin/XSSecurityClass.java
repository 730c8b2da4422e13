package oracle.security.xs.admin;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import javax.xml.namespace.QName;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.internal.OracleConnection;
import oracle.security.xs.XSRuntimeException;
import oracle.security.xs.XSSessionException;
import oracle.sql.CLOB;
import oracle.xdb.XMLType;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** 
 * This class represents the data of an XML security class document. 
 * Instances of 'XSSecurityClass' data type can be used to create new security class document
 * or manipulate an existing security class document in the database.
 * There is no public constructor for this class. The caller needs to get an instance of this class
 * by calling the factory method <code>createNewDocument</code> which creates a new security class and returns a reference to the 
 * newly created instance or by calling the factory method <code>fetchDocument</code> which returns the reference to an 
 * existing security class.
 */
final public class XSSecurityClass extends XSObject {

  private XMLDocument doc;
  /**
   * True only for objects from fetchDocument with mutable set; update() refuses to write
   * otherwise.
   */
  private  boolean mutable;
  private QName scQName;
  private String path;

  /**
   * These lists mirror the document as parsed; setParents and setPrivileges keep the caller's list
   * itself, not a copy.
   */
  List<QName> parentList;
  List<XSPrivilege> allPrivilegeList;

  private static String secClassHeader =
    "<securityClass xmlns=\"http://xmlns.oracle.com/xs\" xmlns:dav=\"DAV:\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" "
    + " xsi:schemaLocation=\"http://xmlns.oracle.com/xs http://xmlns.oracle.com/xs/securityclass.xsd\"> </securityClass>";

  /**
   * Written as the text "dav:dav" inside inherits-from; the header already binds the dav prefix to
   * "DAV:".
   */
  private static final QName DEFAULT_PARENT = new QName("DAV:","dav","dav");

  private static final String SECURITY_CLASS="securityClass";
  private static final String TARGET_NAMESPACE="targetNamespace";
  protected static final String NAME="name";
  private static final String INHERITS_FROM="inherits-from";

  protected static final String PRIVILEGE="privilege";
  protected static final String AGGREGATE_PRIVILEGE="aggregatePrivilege";
  protected static final String PRIVILEGE_REF="privilegeRef";
  
  private static final String TITLE="title";
  private static final String DESCRIPTION="description";
  

  // Accessible methods for this object, 
  // listed in order of likely use.


  private XSSecurityClass(QName scQName, XMLDocument doc, 
                          boolean mutable) {
    // This constructor leaves path null, so getPath looks it up in the repository on first use.
    this.doc = doc;
    this.scQName = scQName;
    this.mutable = mutable;
    initXSSecurityClass();
  }

  private XSSecurityClass(QName scQName, String path, XMLDocument doc, boolean mutable) {
    this.doc = doc;
    this.scQName = scQName;
    this.path = path;
    this.mutable = mutable;
    initXSSecurityClass();
  }


  /**
   * Rebuilds title, description, parents, privileges and trailing other data from the DOM, in that
   * order.
   */
  private void initXSSecurityClass() {

    XMLElement root = (XMLElement) doc.getDocumentElement();
    // Every privilege and aggregate privilege name below takes this namespace, whatever prefix the
    // document uses.
    String targetNamespace = root.getAttribute(TARGET_NAMESPACE);
    
    allPrivilegeList = new Vector<XSPrivilege>();
    
    title    = getChildTitle(root);
    description = getChildDescription(root); 
    
    //If there is no inherits-from element
    
    NodeList parent = doc.getElementsByTagName(INHERITS_FROM);
    parentList = new Vector<QName>();
    
    // getElementsByTagName searches the whole document, not just the root's children. Each
    // element's text is a prefixed name resolved against the document's declarations.
    for (int i=0; i < parent.getLength(); i++) {
      XMLElement elem = (XMLElement) parent.item(i);
      QName qname = getQName((((XMLNode)elem.getFirstChild()).getNodeValue()), doc);
      parentList.add(qname);
    }
   
    /* Parse <securityClass><privilege name="abc"><description>...</description></privilege></securityClass>*/
    
    XMLElement lastElement = null;
    // Only direct children of the root are scanned, so privilege elements nested deeper are not
    // listed.
    NodeList privilegeNodes = root.getChildNodes();
      
      for (int j = 0; j < privilegeNodes.getLength(); j++) {
        Node tempNode = privilegeNodes.item(j);
        if(tempNode.getNodeType() == XMLNode.ELEMENT_NODE){
          XMLElement ele = (XMLElement) tempNode;
          if(ele.getNodeName().equals(PRIVILEGE)){
            String mname = ele.getAttribute(NAME);
            /* !!todo error handler */
            QName mqname = new QName(targetNamespace,mname);

            NodeList descNodes = ele.getChildrenByTagName(DESCRIPTION);
            // With no description child the index is -1, and item returns null.
            Node lastNode = descNodes.item(descNodes.getLength()-1);
            
            allPrivilegeList.add(new XSPrivilege(mqname, 
                        XSObject.getChildTitle(ele), 
                        XSObject.getChildDescription(ele), 
                        XSObject.getSiblingOtherData(lastNode)));
                
            // Remembers the last privilege-like element so the other data after it can be
            // collected below.
            lastElement = ele;
          }
          if(ele.getNodeName().equals(AGGREGATE_PRIVILEGE)){
            String mname = ele.getAttribute(NAME);
            /* !!todo error handler */
            QName mqname = new QName(targetNamespace,mname);
                
            NodeList privNodes = ele.getChildrenByTagName(PRIVILEGE_REF);
                  
            List<XSPrivilege> pl = new Vector<XSPrivilege>();
            for(int k=0; k < privNodes.getLength(); k++){
              XMLElement el = (XMLElement) privNodes.item(k);
              String sqname = el.getAttribute(NAME);
              /* !!handle errors */
              QName qname = getQName(sqname, doc);
              // A reference carries only its name; title and description stay with the referenced
              // privilege.
              pl.add(new XSPrivilege(qname));
            }
            XSAggregatePrivilege ap = new XSAggregatePrivilege(mqname, pl, 
                        XSObject.getChildTitle(ele), 
                        XSObject.getChildDescription(ele), 
                        XSObject.getSiblingOtherData(privNodes.item(privNodes.getLength()-1))); 
                
            allPrivilegeList.add(ap);
                
            lastElement = ele;
          }
        }
      }
      // The thinking behind setting that to the last found node is that
      // the order of other data is not that critical, and it doesn't matter
      // too much if it moves to some other position. (In some cases there will be
      // no security class element nodes after the last privilege node!)
      otherData = getSiblingOtherData(lastElement);

  }
  

  /**
   * This method fetches from the database an existing security class document 
   * with the given name and creates an XSSecurityClass object which 
   * represents the  data of the document.
   * The parameter <code>mutable</code> 
   * determines whether the fetched document is updatable; if <code>mutable</code> 
   * is true, the document row is locked for update.
   * @param scqname Qualified name of the requested security class. 
   * @param mutable The mutable flag for the security class document.
   * @return  Reference to an XSSecurityClass object if a security class with the given name 
   *  can be found and its data extracted.
   * @throws XSDocumentNotFound if the document is not in the database or if a database 
   * error occurs while fetching it.
   */

  public static XSSecurityClass fetchDocument(QName scqname, boolean mutable) 
    throws XSDocumentNotFound 
    {
      
      String nameSpace = scqname.getNamespaceURI();
      String name = scqname.getLocalPart();
      
      if (nameSpace==null || name ==null) 
        throw new XSRuntimeException("NamespaceURI or Localname missing for QName: "+scqname);
      OracleConnection con; 
      OraclePreparedStatement st = null;
      OracleResultSet rs = null;

      try {
        con =  XSSessionCredential.getConnection();
        CLOB clb = null;

        // Takes only the first row matching both attributes. With "for update", the row stays
        // locked until the connection's transaction ends.
        st = (OraclePreparedStatement)con.prepareStatement
          ("select p.object_value.getClobVal() from "+
           "XDB.XS$securityclass p where "+ 
           "extractValue(object_value, '/securityClass/@targetNamespace')= ? and "+
           "extractValue(object_value, '/securityClass/@name')= ? " +
           (mutable ? "for update" : "")
           );
      
        st.setString(1, nameSpace);
        st.setString(2, name);
      
        ResultSet rset = st.executeQuery();
      
        rs = (OracleResultSet)rset;
        clb = null;
        if(rs.next()) {
          clb = rs.getCLOB(1);
        } else {
          throw new XSDocumentNotFound();
        }
        // The CLOB is parsed into a DOM before the statement and result set are closed.
        XMLDocument d =  (XMLDocument)XMLType.createXML(con, clb).getDocument();
      
        // The path is not known here; getPath resolves it lazily.
        return new XSSecurityClass(scqname, d, mutable);
      
      } catch (SQLException se) {
        // Any SQL error is reported as not found, so callers cannot tell a missing row from a
        // failed query.
        throw new XSDocumentNotFound(se);
      } 
      catch (XSSessionException se) {
        throw new  XSRuntimeException(se);
      }
      finally {
        close(rs, st);
      }
      
    }

  /**
   * This method creates a new security class document in the database with the given path and 
   * privileges, and returns an  XSSecurityClass object 
   * representing the data of the document.
   * By default, the current document is valid while not being mutable. This default
   * applies also if the document is fetched from the database and its mutable attribute is set to false.
   * Mutable is turned true only as a result of a successful 
   * exclusive fetch of the document.
   * <p>To create a new security class document in the database, the caller must  
   * minimally have WebDAV permission to 
   * create a resource under the path specified in the call.
   * @param scqname Qualified name of the new security class.
   * @param pathName Full path of the new security class document; this must be a valid WebDAV path such 
   * as "/public/hr-security-classes.xml".
   * @param privileges List of privileges in the new document.
   * @return XSSecurityClass object representing the newly created
   *  security class.
   * @exception XSInvalidDocument Thrown if the security class 
   * passed in violates any schema requirement.
   * @exception XSKeyNotUnique Thrown if the document could not be created at pathName.
   */

  public static XSSecurityClass createNewDocument(QName scqname, String pathName, 
                                                  List<XSPrivilege> privileges) 
    throws XSDocumentExists, XSKeyNotUnique, XSInvalidDocument {
    
    String nameSpace = scqname.getNamespaceURI();
    String name = scqname.getLocalPart();
      
    if (nameSpace==null || name ==null) 
      throw new XSRuntimeException("NamespaceURI or Localname missing for QName: "+scqname);
    
    // An empty list is rejected before any document is built.
    if(privileges.size()==0)
      throw new XSInvalidDocument("At least one privilege must be specified to create a security class");

    XMLDocument doc =
      initXMLDocument(secClassHeader);
    XMLElement root = (XMLElement) doc.getDocumentElement();

    root.setAttribute(TARGET_NAMESPACE, nameSpace);
    root.setAttribute(NAME, name);

    
    // Created immutable: update() on the returned object throws XSNotMutable until the document is
    // fetched again with mutable set.
    XSSecurityClass scd = new XSSecurityClass(scqname, pathName, doc, false);
    
    List<QName> parents = new Vector<QName>();
    // A new security class always inherits only from the default DAV parent.
    parents.add(DEFAULT_PARENT);
    
    try {
      scd.setParents(parents);
    } catch (XSPrefixAlreadyInUse tee) {
      // The parent list is built here, so a prefix clash is treated as an internal error rather
      // than bad input.
      throw new XSRuntimeException( "Internal Error", tee);
    }
    
    try {
      // A privilege outside the class's namespace becomes XSInvalidDocument.
      scd.setPrivileges(privileges);
    } catch(XSNameSpaceMismatch ns){
      throw new XSInvalidDocument(ns);
    } catch(XSPrefixAlreadyInUse pr){
      throw new XSInvalidDocument(pr);
    }
    
    OracleConnection con = null;
    try {
      con =  XSSessionCredential.getConnection();
    } catch (XSSessionException se) {
      throw new XSRuntimeException(se);
    }
    
    boolean success  = createResource(con, pathName, scd.xmlToString());
    // Nothing is committed when the resource cannot be created.
    if (!success)
      throw new XSKeyNotUnique(scqname.toString());
    try {
      // This commits whatever else is pending on the shared connection too.
      con.commit();
    } catch (SQLException se) {
      throw new XSRuntimeException (se);
    }
    return scd;
  }

  /**
   * Returns the name of the object as a QName
   * @return QName 
   */
  public QName getName() {
    return scQName;
  }

  public String getPath() {
    // Cached after the first successful lookup; if no resource matches, path stays null and the
    // query repeats on the next call.
    if (this.path==null) {
      OracleConnection con = null;
      try {
        con =  XSSessionCredential.getConnection();
      } catch (XSSessionException se) {
        throw new XSRuntimeException(se);
      }
      try {
        OraclePreparedStatement st = null;
        OracleResultSet rs = null;
        String pn = null;
      
        st =  (OraclePreparedStatement) con.prepareStatement(
                           "select  ANY_PATH from RESOURCE_VIEW r where  " + 
                           "extractValue(r.RES,  '/r:Resource/r:Contents/s:securityClass/@s:targetNamespace', 'xmlns:r=\""+
                           "http://xmlns.oracle.com/xdb/XDBResource.xsd"+"\"  xmlns:s=\""+"http://xmlns.oracle.com/xs"+"\"') = ? and  " +
                           "extractValue(r.RES,  '/r:Resource/r:Contents/s:securityClass/@s:name', 'xmlns:r=\""+"http://xmlns.oracle.com/xdb/XDBResource.xsd"+ 
                           "\"  xmlns:s=\""+"http://xmlns.oracle.com/xs"+"\"') = ? "   
                                                  );
      
        String namespace = scQName.getNamespaceURI();
        String name = scQName.getLocalPart();
      
        st.setString(1, namespace);
        st.setString(2, name);
        ResultSet rset = st.executeQuery();
        rs = (OracleResultSet) rset;
      
        if(rs.next()) {
          // Takes the first matching resource path only.
          pn= rs.getString(1).trim();
        }
      
        st.close();
        rset.close();
      
        path = pn;
      }
      catch (SQLException se) {
        throw new XSRuntimeException( se);
      } 
    }
    return path;
  }

  /**
   * Returns the mutable flag of the object. A client of this class will need to fetch a security class 
   * with its mutable flag set true in order to manipulate its privileges and update it.  
   * @return mutable flag set true or false.
   */
  public boolean isMutable() {
    return mutable;
  }

  public List<QName> getParents(){
    return parentList;
  } 

  public void setParents(List<QName> l) throws XSPrefixAlreadyInUse {
    // All existing inherits-from elements are replaced, not merged.
    parentList = l;

    //Remove all the existing inherits-from elements
    NodeList parents=doc.getElementsByTagName(INHERITS_FROM);
    
    if(parents.getLength() > 0){
      Node[] oldParents = new Node[parents.getLength()];
      for (int i=0; i < oldParents.length; i++) {
        oldParents[i] = parents.item(i);
      }
      // remove from a snapshot, since the node list may change on removal
      for (Node oldParent : oldParents) {
        oldParent.getParentNode().removeChild(oldParent);
      }
    }
    
    Node insertNodeBefore = XSObject.getInsertBeforeNode(new String[]{DESCRIPTION, TITLE}, doc); 
    Node rootNode = doc.getDocumentElement();
    
    for (ListIterator<QName> lp =  l.listIterator(l.size());  lp.hasPrevious();) {
      QName qname = lp.previous();
      // The prefix must be declared on the root so the "prefix:name" text written below resolves
      // when the document is read again.
      this.setRootNamespacePrefix(doc, qname);
      String name=qname.getLocalPart();
      String prefix = qname.getPrefix();
      XMLElement privElement = (XMLElement) doc.createElementNS(doc.getDocumentElement().getNamespaceURI(),INHERITS_FROM);
        
      privElement.appendChild(doc.createTextNode(prefix+":"+String.valueOf(name)));
      rootNode.insertBefore(privElement, insertNodeBefore);
      // Walking the list backwards keeps the original order
      insertNodeBefore = privElement;
        
    }
  }

  public List<XSPrivilege> getPrivileges() {
    return allPrivilegeList;
  }

  /**
   * Sets the new privileges of the object.
   * @param privilegeList list of new privileges to replace the current
   * privileges
   */
  public void setPrivileges(List<XSPrivilege> privilegeList) throws XSNameSpaceMismatch, XSPrefixAlreadyInUse{
    allPrivilegeList = privilegeList;
    // Remove existing privilege elements
    XMLElement firstElement = (XMLElement)doc.getFirstChild();

    NodeList privNodes = firstElement.getChildrenByTagName(PRIVILEGE);
    
    for(int i=0; i < privNodes.getLength(); i++){
      firstElement.removeChild(privNodes.item(i));
    }
    privNodes = firstElement.getChildrenByTagName(AGGREGATE_PRIVILEGE);
        
    for(int i=0; i < privNodes.getLength(); i++){
      firstElement.removeChild(privNodes.item(i));
    }
    
    //Process all the xs:privilege elements
    Node rootNode = doc.getDocumentElement();
    Node insertNodeBefore = XSObject.getInsertBeforeNode(new String[]{INHERITS_FROM, DESCRIPTION, TITLE}, doc); 

    // Walking backwards keeps list order. A namespace mismatch is thrown midway, after the old
    // privileges are removed and the later list entries are inserted, so the document is left
    // partly updated.
    for (ListIterator<XSPrivilege> lp =  privilegeList.listIterator(privilegeList.size());  lp.hasPrevious();) {
      XSPrivilege p = lp.previous();
      if(!p.getName().getNamespaceURI().equals(this.getName().getNamespaceURI())){
        throw new XSNameSpaceMismatch("Target namespace for this security class "+this.getName().getNamespaceURI() +" mismath with privilege " + p.getName());
      }
      XMLElement pe = p.getElement(doc);
      
      rootNode.insertBefore(pe, insertNodeBefore);
      insertNodeBefore = pe;
    }
  }

    
  public Document getXML() {
    return doc.getDocument();
  }

  /**
   * Updates the db stored copy with the current state of the object. An update may
   * not succeed if this object does not represent a mutable state of the
   * security class document.
   * @exception XSNotMutable Thrown if this object does not represent a mutable 
   * state of the security class document; this may happen if this object is
   * not fetched using the <code>fetchDocument</code> method call with its parameter <code>
   * mutable</code> set true.
   */

  public void update() throws XSNotMutable {
    // Guards against writing over a row that was not locked by fetchDocument.
    if (!mutable)
      throw new XSNotMutable();
    OracleConnection con;
      
    try {
      con =  XSSessionCredential.getConnection();
    } catch (XSSessionException se) {
      throw new XSRuntimeException(se);
    }
    OraclePreparedStatement st = null;
    try {
      // The row is matched by namespace and name. No commit is done here, and zero matching rows
      // raise no error.
      st =  (OraclePreparedStatement)con.prepareStatement(
          "update xdb.xs$securityclass  set OBJECT_VALUE = XMLType(?)  where  "+
          "extractValue(object_value, '/securityClass/@targetNamespace')=? and "+
          "extractValue(object_value, '/securityClass/@name')=? " 
                             );
        
      st.setString(1, xmlToString());
      st.setString(2, scQName.getNamespaceURI());
      st.setString(3, scQName.getLocalPart());
      st.execute();
    } 
    catch (SQLException se) {
      throw new XSRuntimeException( se);
    } 
    finally {
      close(null, st);
    }
     
     
  }

  protected String xmlToString() {
    return XSObject.xmlToString(doc);
  }

  /**
   * Everything after the last privilege or aggregate privilege is replaced by the new data.
   */
  public void setOtherData(List<Node> other) {
    this.otherData = other;
    
    //Append the other data to the last child element in the root
    NodeList children = ((XMLElement)doc.getDocumentElement()).getChildNodes();
    XMLElement lastElement = null;
      
    for(int i=0; i < children.getLength(); i++){
      Node node = children.item(i);
      if(node.getNodeType() == XMLNode.ELEMENT_NODE){
        XMLElement ele = (XMLElement) node;
        if(ele.getNodeName().equals(PRIVILEGE)){
          lastElement = ele;
        }
        if(ele.getNodeName().equals(AGGREGATE_PRIVILEGE)){
          lastElement = ele;
        }
      }
    }
    
    // Requires at least one privilege-like child; the check runs only when assertions are enabled.
    assert(lastElement!=null);
    // Remove everything that follows the last privilege element
    for( Node n= lastElement.getNextSibling();n!=null; ) {
      Node nd = n;
      // The next sibling is read before removal, since removing a node detaches it from its
      // siblings.
      n = n.getNextSibling();
      nd.getParentNode().removeChild(nd);
    }
    appendOtherData((XMLElement) doc.getDocumentElement());
       
      
  }

  public void setRootNamespacePrefix(String prefix, String nameSpace) throws XSPrefixAlreadyInUse{
    XSObject.setRootNamespacePrefix(doc, nameSpace, prefix);
  }
    
  public void setDescription(TranslatedString description){
    this.description = description;
    NodeList list = ((XMLElement) doc.getDocumentElement()).getChildrenByTagName(DESCRIPTION);
    for(int i = 0; i < list.getLength(); i++){
      Node old = list.item(i);
      old.getParentNode().removeChild(old);
    }
    // The new description is placed using title as the anchor element name.
    Node insertNodeBefore = XSObject.getInsertBeforeNode(new String[]{TITLE}, doc); 
    
    insertDiscriptionBefore(insertNodeBefore, doc);
  }

  public void setTitle(TranslatedString title) {
    this.title = title;
    NodeList list = ((XMLElement) doc.getDocumentElement()).getChildrenByTagName(TITLE);
    for(int i = 0; i < list.getLength(); i++){
      Node old = list.item(i);
      old.getParentNode().removeChild(old);
    }
    // No element names are given, so placement depends only on getInsertBeforeNode's default.
    Node insertNodeBefore = XSObject.getInsertBeforeNode(new String[]{}, doc); 
    
    insertTitleBefore(insertNodeBefore, doc);
  }
}
