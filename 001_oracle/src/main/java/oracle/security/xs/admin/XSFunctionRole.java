package oracle.security.xs.admin;

import java.sql.SQLException;
import java.util.List;
import java.util.Vector;

import oracle.jdbc.internal.OracleConnection;
import oracle.security.xs.XSRuntimeException;
import oracle.security.xs.XSSessionException;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Represents function role.
 */


public final class XSFunctionRole extends XSRole{
	/* Simply store the information specific to function role here */
	
	/** Database schema name that contains functionality for the function role */
	private String owner;

	/** PL/SQL Package name that contains functionality for the function role.  */	
	private String PLSQLPackageName;

	/** Function name in package functionname that contains functionality for the function role. */		
	private String functionName;
		
	/**
	 * The root element must stay functionRole to match the /functionRole/... paths used by fetch
	 * and update.
	 */
	private static String functionRoleHeader =
		"<functionRole " +
		"xmlns=\"http://xmlns.oracle.com/xs\" " +
		"xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " +
		"xsi:schemaLocation=\"http://xmlns.oracle.com/xs " +
		"http://xmlns.oracle.com/xs/principal.xsd\" " +
		"xmlns:xlink=\"http://www.w3.org/1999/xlink\"> " +
		"</functionRole>";
	
	private static final String OWNER = "owner";
	private static final String PACKAGENAME = "packageName";
	private static final String FUNCTIONNAME = "functionName";
	
	XSFunctionRole(XMLDocument doc, String externalSource, 
			String roleName, boolean mutable){
		super(doc, externalSource, roleName, mutable);
		initXSFunctionRole();
	}
	
	XSFunctionRole(XMLDocument doc, boolean mutable, String path){
		super(doc, mutable, path);
		initXSFunctionRole();
	}
	private void initXSFunctionRole(){
		XMLElement element = null;

		// For owner, packageName and functionName, only the first element is read, and it must
		// have a child node or this throws NullPointerException. A field stays null when its
		// element is absent.
		NodeList nl = doc.getElementsByTagName(OWNER); 
		if (nl.getLength() > 0) {
			owner = nl.item(0).getFirstChild().getNodeValue();
			element = (XMLElement) nl.item(nl.getLength() - 1);			
		}	
		nl = doc.getElementsByTagName(PACKAGENAME); 
		if (nl.getLength() > 0) {
			PLSQLPackageName = nl.item(0).getFirstChild().getNodeValue();
			element = (XMLElement) nl.item(nl.getLength() - 1);			
		}
		nl = doc.getElementsByTagName(FUNCTIONNAME); 
		if (nl.getLength() > 0) {
			functionName = nl.item(0).getFirstChild().getNodeValue();
			element = (XMLElement) nl.item(nl.getLength() - 1);			
		}
		
		assert (element != null);
		otherData = getSiblingOtherData(element); 
	}
	
	/**
	 * <li>Creates a <code>XSFunctionRole</code> instance by fetching the object
	 * value in database based on the input arguments: <code>externalSource</code>,
	 * <code>roleName</code>.
	 * <li>Please note multiple documents may satisfy the same search criteria.
	 * In such case, it may throw an exception that requires the user to more specific 
	 * document path.  Please refer to <code>XSKeyNotUnique</code>.
	 * </br><b>Note:</b>External namespace and grantee name are used as the 
	 * identifier in order to perform role operations.
	 * @param    externalSource
	 * @param    roleName
	 * @param    mutable
	 * @return   XSFunctionRole
	 * @throws   XSDocumentNotFound
	 * @throws   XSKeyNotUnique
	 * @see      XSSessionCredential
	 */
	public static XSFunctionRole fetchDocument(String externalSource, 
			String roleName, boolean mutable)
		throws XSDocumentNotFound, XSKeyNotUnique {

		// The names are bound, externalSource first and roleName second. Only documents with a
		// functionRole root match.
		String sql = "select p.object_value.getClobVal() " +
				"from XDB.XS$principals p " +
				" where extractValue(object_value, '/functionRole/externalSource')="
				+	" ? " +
				" and extractValue(object_value, " +
				" '/functionRole/name') " +
				"= ? ";

		List<String> param = new Vector<String>();
		param.add(0, externalSource);
		param.add(1, roleName);

		XMLDocument xmlDoc = fetchXMLDocument(sql, param, mutable);
		return new XSFunctionRole(xmlDoc, externalSource, roleName, mutable);
	}	
	
	/**
	 * Updates XSFunctionRole information to database.  
	 * </br><b>Note:</b>
	 * </br>1.The local information must be up-to-date.</br>
	 * 2.If the role was fetched as not mutable, 
	 * <code>XSNotMutable</code> exception is thrown.</br>
	 * @throws  XSNotMutable
	 */
	@Override
	public void update()
	throws XSNotMutable {
		
		if (!mutable) {
			throw new XSNotMutable();
		}

		// update the database
		String sql = 
			"update XDB.XS$principals " + 
			" set OBJECT_VALUE " +  
			"= ? " +
			" where " + 
			" extractValue(object_value, '/functionRole/externalSource')=? " + 
			"and extractValue(object_value, '/functionRole/name')" + 
			"=? ";
		List<Object> param = new Vector<Object>();
		param.add(0, toXMLType(getXML()));
		param.add(1, externalSource);
		param.add(2, roleName);
		update(sql, param);
	}	
	
	/**
	 * Constructs an <code>XSFunctionRole</code> instance by fetching an
	 * object value from a  principal in the DB based on a specific 
	 * <code>path table relative to XDB</code>.
	 * </br><b>Note:</b>Document path is used as the identifier to perform 
	 * role operations.
	 * @param    path
	 * @param    mutable
	 * @return   XSFunctionRole
	 * @throws   XSDocumentNotFound
	 */
	public static XSFunctionRole fetchDocument(String path, boolean mutable) 
	throws XSDocumentNotFound {

		XMLDocument xmlDoc = fetchDocumentByPath(path, mutable);
		return new XSFunctionRole(xmlDoc, mutable, path);
	}
	
	/**
	 * <li>Creates a function role document from <code>externalSource</code>,
	 *     <code>roleName</code>, <code>owner</code>, <code>PLSQLPackageName</code>
	 *     and <code>functionName</code>.
	 * <li>Stores it at <code>path</code> in database based on the initialized
	 * session information and commits.
	 * </br><b>Note:</b>External namespace and grantee name are used as the 
	 * identifier in order to perform role operations.
	 * @see XSSessionCredential
	 * @param externalSource
	 * @param roleName
	 * @param owner
	 * @param PLSQLPackageName
	 * @param functionName
	 * @param path
	 * @return the created function role
	 * @throws XSDocumentExists
	 * @throws XSKeyNotUnique
	 */
	
	public static XSFunctionRole createNewDocument(String externalSource, String roleName,
			String owner, String PLSQLPackageName, String functionName, String path)
	throws XSDocumentExists, XSKeyNotUnique{
		// create the document
	
		XMLDocument xmlDoc = initXMLDocument(functionRoleHeader);
		// The object is built with mutable false, so update on the returned role throws
		// XSNotMutable.
		XSFunctionRole newRole = new XSFunctionRole(
				xmlDoc, false, path);
		newRole.setExternalSource(externalSource);
		newRole.setRoleName(roleName);		

		
		// The three elements are appended at the end of the root, after what the setters above
		// wrote. This gives the order owner, packageName, functionName that setOtherData relies
		// on.
		XMLElement rootNode = (XMLElement) xmlDoc.getDocumentElement();
		XMLElement element;
		
		// owner
		element = (XMLElement)xmlDoc.createElementNS(
				xmlDoc.getDocumentElement().getNamespaceURI(), OWNER);
		element.appendChild(xmlDoc.createTextNode(owner));
		rootNode.appendChild(element);
		
		// PLSQLPackageName
		element = (XMLElement)xmlDoc.createElementNS(
				xmlDoc.getDocumentElement().getNamespaceURI(), PACKAGENAME);
		element.appendChild(xmlDoc.createTextNode(PLSQLPackageName));		
		rootNode.appendChild(element);
		
		// functionName
		element = (XMLElement)xmlDoc.createElementNS(
				xmlDoc.getDocumentElement().getNamespaceURI(), FUNCTIONNAME);
		element.appendChild(xmlDoc.createTextNode(functionName));
		rootNode.appendChild(element);

		// persist to db
		OracleConnection conn = null;
		try {
			conn = XSSessionCredential.getConnection();
		} catch (XSSessionException e) {
			throw new XSRuntimeException(e);
		}	
		// The resource is stored and then committed. Session and commit failures both surface as
		// XSRuntimeException.
		createResource(conn, path, newRole.xmlToString());
		try {
			conn.commit();
		} catch (SQLException e) {
			throw new XSRuntimeException(e);
		}

		return newRole;
	}
	
	@Override
	public void setOtherData(List<Node> nodeList){
		otherData = nodeList;

		Node root = doc.getDocumentElement();

		// These are the elements that come before other data, nearest first: this role's own
		// three, then the role elements, then description and title.
		String previousName[] = {
				FUNCTIONNAME,
				PACKAGENAME,
				OWNER,
				"duration",
				"effectiveDates",
				"name",
				"roleGrant",
				"grant_type",
				"externalSource",
				"GUID",
				"UID",
				"description", 
				"title"};
		Node sibling = getInsertBeforeNode(previousName, doc);
		Node refChild = sibling;
		// Removes the returned node and all siblings after it, so the given node list replaces the
		// trailing content instead of adding to it.
		while (refChild != null){
			Node tmp = refChild.getNextSibling();
			refChild.getParentNode().removeChild(refChild);
			refChild = tmp;
		}	
		appendOtherData((XMLElement) root);
	}

	public String getOwner() {
		return owner;
	}

	public String getPLSQLPackageName() {
		return PLSQLPackageName;
	}

	public String getFunctionName() {
		return functionName;
	}
}
