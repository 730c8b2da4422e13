package oracle.security.xs.admin;

import java.util.List;
import java.util.ListIterator;
import java.util.UUID;
import java.util.Vector;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The superclass of security principal, include session, application user and
 * user group.
 * 
 */
public abstract class XSPrincipal extends XSObject {
	private long uid;
	private UUID uuid;
	protected String externalSource;
	private String grant_type;
	private List<XSRoleGrant> grants;
	
	/**
	 * The path to access this particular security principal.
	 */
	protected String path;
	
	/**
	 * The XML document of this security principal.
	 */
	protected XMLDocument doc;
	protected boolean mutable;
	protected static final String UID = "UID";
	protected static final String GUID = "GUID";
	protected static final String EXTERNALSOURCE = "externalSource";
	protected static final String GRANT_TYPE = "grant_type";	
	
	protected XSPrincipal(XMLDocument doc) {
		this.doc = doc;
		initXSPrincipal();
	}

	/**
	 * Missing elements leave uid at 0 and uuid, externalSource and grant_type null.
	 */
	private void initXSPrincipal() {
		XMLElement root = (XMLElement)doc.getDocumentElement();
		this.title = getChildTitle(root);
		this.description = getChildDescription(root);
		NodeList list = root.getChildrenByTagName(UID);
		if (list.getLength() > 0) {
			// The text must be a decimal long; anything else throws NumberFormatException.
			uid = new Long(list.item(0).getFirstChild().getNodeValue());
		}
		list = root.getChildrenByTagName(GUID);
		if (list.getLength() > 0) {
			// A malformed GUID text throws IllegalArgumentException.
			uuid = UUID.fromString(
					list.item(0).getFirstChild().getNodeValue());
		}
		list = root.getChildrenByTagName(EXTERNALSOURCE);
		if (list.getLength() > 0) {
			externalSource = list.item(0).getFirstChild().getNodeValue();
		}
		list = root.getChildrenByTagName(GRANT_TYPE);
		if (list.getLength() > 0) {
			grant_type = list.item(0).getFirstChild().getNodeValue();
		}
		grants = new Vector<XSRoleGrant>();
		list = root.getChildrenByTagName(XSRoleGrant.ROLEGRANT);
		for (int i = 0; i < list.getLength(); i++) {
			grants.add(new XSRoleGrant((XMLElement) list.item(i)));
		}
	}

	/**
	 * @return the integer UID.
	 */
	public long getUID() {
		return uid;
	}

	/**
	 * @return the UUID.
	 */
	public UUID getUUID() {
		return uuid;
	}

	/**
	 * @return the external source.
	 */
	public String geExternalSource() {
		return externalSource;
	}
	
	/**
	 * @return true if the access control entity can be modified.
	 */
	public boolean isMutable() {
		return mutable;
	}

	/**
	 * Get the XML Document represents the xml fields in the security policy
	 * store.<br> The client should not use it directly, but use the public
	 * methods in this class.
	 * 
	 * @return the XML document.
	 */
	public Document getXML() {
		return doc;
	}

	/**
	 * @return a list of {@link XSRoleGrant} including all the grants to roles
	 *         with this principal.
	 */
	public List<XSRoleGrant> getRoleGrants() {
		return grants;
	}

	/**
	 * Privileged procedure.<br>
	 * Set the grants with the security principal. The previous grant
	 * settings will be overwrite by this grant setting.
	 * 
	 * @param grants a list of {@link XSRoleGrant}.
	 */
	public void setRoleGrants(List<XSRoleGrant> grants) {
		// Every roleGrant element is removed; grants must not be null.
		this.grants = grants;
		Node parent = doc.getDocumentElement();
		NodeList nodes = doc.getElementsByTagName("roleGrant");
		while (nodes.getLength() > 0) {
			Node oldGrant = nodes.item(0);
			oldGrant.getParentNode().removeChild(oldGrant);
		}
		// Grants go after the last of these tags, so the root keeps the order title, description,
		// UID, GUID, externalSource, grant_type, then grants.
		String[] list = { GRANT_TYPE, EXTERNALSOURCE, GUID, UID, DESCRIPTION, TITLE };
		Node insertBefore = getInsertBeforeNode(list, doc);
		ListIterator<XSRoleGrant> it = grants.listIterator();
		// Each element is inserted directly before the same anchor, so they keep the list order.
		while (it.hasNext()) {
			Node n = it.next().getElement(doc);
			parent.insertBefore(n, insertBefore);
		}
	}
	
	/**
	 * Convert the DOM document of the principal to string.
	 * @return the String of the XML document represents the principal data.
	 */
	protected String xmlToString() {
		return XSPrincipal.xmlToString(doc);
	}
	
	/**
	 * Privileged procedure.<br>
	 * Set the external source of the principal.
	 * @param ext the external source
	 */
	protected void setExternalSource(String ext) {
		externalSource = ext;
		Node parent = doc.getDocumentElement();
		Node insertBefore = null;
		// Only the first externalSource element is removed before the new one is added.
		NodeList nodes = doc.getElementsByTagName(EXTERNALSOURCE);
		if (nodes.getLength() > 0) {
			Node oldsource = nodes.item(0);
			oldsource.getParentNode().removeChild(oldsource);
		}
		// Placing it after the last GUID, UID, description or title keeps externalSource before
		// grant_type and grants.
		String[] list = { GUID, UID, DESCRIPTION, TITLE };
		insertBefore = getInsertBeforeNode(list, doc);
		XMLElement newsource = (XMLElement)doc.createElementNS(doc.getDocumentElement().getNamespaceURI(), EXTERNALSOURCE);
		newsource.appendChild(doc.createTextNode(externalSource));
		parent.insertBefore(newsource, insertBefore);
	}
	
	/**
	 * @return the external source of the principal.
	 */
	public String getExternalSource() {
		return externalSource;
	}

	/**
	 * @param namespace the namespace for the prefix
	 * @param prefix the prefix string
	 */
	public void setRootNamespacePrefix(String namespace, String prefix)throws XSPrefixAlreadyInUse {
		XSObject.setRootNamespacePrefix(doc, namespace, prefix);
	}
	
	/**
	 * Privileged procedure.<br>
	 * Set the whole description element for  user/group/session.
	 * 
	 * @param description the TranslatedString object with all the descriptions.
	 */
	public void setDescription(TranslatedString description) {
		this.description = description;
		// The root's description elements are replaced; the new ones go after the last title, or
		// at the start of the root.
		NodeList nodes = ((XMLElement)doc.getDocumentElement()).getChildrenByTagName(DESCRIPTION);
		for (int i = 0; i < nodes.getLength(); i++) {
			Node oldDescription = nodes.item(i);
			oldDescription.getParentNode().removeChild(oldDescription);
		}
		String[] list = { TITLE };
		Node insertBefore = getInsertBeforeNode(list, doc);
		insertDiscriptionBefore(insertBefore, doc);
	}
	
	/**
	 * Privileged procedure.<br>
	 * Set the whole title element for  user/group/session.
	 * 
	 * @param title the TranslatedString object with all the titles.
	 */
	public void setTitle(TranslatedString title) {
		this.title = title;
		Node parent = doc.getDocumentElement();
		Node insertBefore = null;
		NodeList nodes = ((XMLElement)parent).getChildrenByTagName(TITLE);
		for (int i = 0; i < nodes.getLength(); i++) {
			Node oldTitle = nodes.item(i);
			oldTitle.getParentNode().removeChild(oldTitle);
		}
		// With no tags to search the anchor is always the root's first child, so titles come
		// first.
		String[] list = { };
		insertBefore = getInsertBeforeNode(list, doc);
		insertTitleBefore(insertBefore, doc);
	}
	
	/**
	 * Get the XML document object for the principal by resource path.
	 * 
	 * @param name the resource path of the principal
	 * @param forupdate add 'for update' to the select statement
	 * @return the XML document object of the principal
	 * @exception XSDocumentNotFound
	 */
	protected static XMLDocument fetchDocumentByPath(String name, boolean forupdate)throws XSDocumentNotFound {
		// The principal row is found by matching the resource object id for the given path.
		String sql = "select a.object_value.getClobVal() from " + 
			"xdb.xs$principals a, resource_view r where equals_path(r.res, ? )> 0 and " +
			"a.object_id=sys_op_r2o(extractValue(r.res, '/Resource/XMLRef'))";
		List<String> list = new Vector<String>();
		list.add(0, name);
		return fetchXMLDocument(sql, list, forupdate);
	}
}
