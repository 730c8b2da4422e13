package oracle.security.xs.admin;

import java.sql.SQLException;
import java.util.List;
import java.util.Vector;

import oracle.jdbc.internal.OracleConnection;
import oracle.security.xs.XSRuntimeException;
import oracle.security.xs.XSSessionException;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

/**
 * Represents the dynamic role.
 *
 */

public final class XSDynamicRole extends XSRole{ 
	
	/* Simply store the information specific to dynamic role here */
	
	private boolean system; // system itself.				
	
	/**
	 * The root element must stay dynamicRole, because the fetch and update queries find the
	 * document by the /dynamicRole/... paths.
	 */
	private static String dynamicRoleHeader =
		"<dynamicRole " +
		"xmlns=\"http://xmlns.oracle.com/xs\" " +
		"xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " +
		"xsi:schemaLocation=\"http://xmlns.oracle.com/xs " +
		"http://xmlns.oracle.com/xs/principal.xsd\" " +
		"xmlns:xlink=\"http://www.w3.org/1999/xlink\"> " +
		"</dynamicRole>";
	
	XSDynamicRole(XMLDocument doc, String externalSource, 
			String roleName, boolean mutable){
		super(doc, externalSource, roleName, mutable);
		initXSDynamicRole();
	}
	
	XSDynamicRole(XMLDocument doc, boolean mutable, String path){
		super(doc, mutable, path);
		initXSDynamicRole();
	}
	
	private void initXSDynamicRole(){
		XMLElement dynamicRole = (XMLElement)doc.getDocumentElement();
		// System
		// A missing attribute makes getAttribute return an empty string. Boolean.valueOf gives
		// true only for "true" in any letter case, so any other value reads as false.
		system = Boolean.valueOf(dynamicRole.getAttribute("system"));
	}
	
	/**
	 * <li>Creates a <code>XSDynamicRole</code> instance by fetching the object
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
	 * @return   XSDynamicRole
	 * @throws   XSDocumentNotFound
	 * @throws   XSKeyNotUnique
	 */
	public static XSDynamicRole fetchDocument(String externalSource, 
			String roleName, boolean mutable)
		throws XSDocumentNotFound, XSKeyNotUnique {

		// The names are bound, externalSource first and roleName second. Only documents whose root
		// is dynamicRole match, so other principal kinds with the same names are not picked up.
		String sql = "select p.object_value.getClobVal() " +
				"from XDB.XS$principals p " +
				" where extractValue(object_value, '/dynamicRole/externalSource')="
				+	" ? " +
				" and extractValue(object_value, " +
				" '/dynamicRole/name') " +
				"= ? ";

		List<String> param = new Vector<String>();
		param.add(0, externalSource);
		param.add(1, roleName);

		XMLDocument xmlDoc = fetchXMLDocument(sql, param, mutable);
		
		return new XSDynamicRole(xmlDoc, externalSource, roleName, mutable);
	}
	
	/**
	 * <li>Constructs an <code>XSDynamicRole</code> instance by fetching an
	 * object value from a  principal in the DB based on a specific 
	 * <code>path table relative to XDB</code>.
	 * </br><b>Note:</b>Document path is used as the identifier to perform 
	 * role operations.
	 * @param    path
	 * @param    mutable
	 * @return   XSDynamicRole
	 * @throws   XSDocumentNotFound
	 */
	public static XSDynamicRole fetchDocument(String path, boolean mutable) 
	throws XSDocumentNotFound {

		XMLDocument xmlDoc = fetchDocumentByPath(path, mutable);
		return new XSDynamicRole (xmlDoc, mutable, path);
	}
	
	/**
	 * <li>Creates a dynamic role document with the <code>externalSource</code>,
	 * <code>roleName</code> and <code>path</code> information in database based
	 * on the initialized session information. 
	 * </br><b>Note:</b>External namespace and grantee name are used as the 
	 * identifier in order to perform role operations.
	 * @param    externalSource
	 * @param    roleName
	 * @param    path
	 * @return   XSDynamicRole
	 * @throws   XSDocumentExists
	 * @throws   XSKeyNotUnique
	 */
	public static XSDynamicRole createDocument(String externalSource, String roleName,
			String path)
		throws XSDocumentExists, XSKeyNotUnique {

		XMLDocument xmlDoc = initXMLDocument(dynamicRoleHeader);
		// The object is built with mutable false, so update on the returned role throws
		// XSNotMutable until it is fetched again as mutable.
		XSDynamicRole dynamicRole = new XSDynamicRole(xmlDoc, false, path);
		dynamicRole.setExternalSource(externalSource);
		dynamicRole.setRoleName(roleName);
		
		// persist to db
		OracleConnection conn = null;
		try {
			conn = XSSessionCredential.getConnection();
		} catch (XSSessionException e) {
			throw new XSRuntimeException(e);
		}	
		// The resource is created and then committed. A failing commit is wrapped in the unchecked
		// XSRuntimeException.
		createResource(conn, path, dynamicRole.xmlToString());
		try {
			conn.commit();
		} catch (SQLException e) {
			throw new XSRuntimeException(e);
		}

		return dynamicRole;
	}
	
	/**
	 * Updates XSDynamicRole information to database.  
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
			" extractValue(object_value, '/dynamicRole/externalSource')=? " + 
			"and extractValue(object_value, '/dynamicRole/name')" + 
			"=? ";
		List<Object> param = new Vector<Object>();
		param.add(0, toXMLType(getXML()));
		param.add(1, externalSource);
		param.add(2, roleName);
		update(sql, param);
	}
	
	
	
	/** 
	 * Obtains whether this dynamic role is common or local.
	 * @return   boolean
	 */
	public boolean getCommonName() {
		return system;
	}

	/** 
	 * Set the common name of this dynamic role.
	 * @param    commonName
	 */
	public void setCommonName(boolean commonName) {
		// The field and the DOM attribute are updated together, so getCommonName agrees with the
		// stored document.
		system = commonName;
		setXSAttribute("system", Boolean.toString(system), doc);
	}
	
	
	
		
}
