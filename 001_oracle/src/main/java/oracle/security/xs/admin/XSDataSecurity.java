package oracle.security.xs.admin;

import java.sql.SQLException;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import javax.xml.namespace.QName;

import oracle.jdbc.internal.OracleConnection;
import oracle.security.xs.XSRuntimeException;
import oracle.security.xs.XSSessionException;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds the grants and relational views of a database object together.
 */

public final class XSDataSecurity extends XSObject {

	/* The doc in memory  */
	private XMLDocument doc;
	/**
	 * Whether <code>update</code> is allowed on this object.
	 */
	private boolean mutable = false;
	/**
	 *  Repository path of the document; <code>null</code> when the object was
	 *  fetched by schema and object name.
	 */
	private String path;

	private String dbSchemaName;
	private String objectName;
	/**
	 *  Base security class; could be null.
	 */
	private QName baseSecurityClass;
	
	/** <li>To be used for normal grants and relational views.
	 *  <li> could be null.
	 */
	private List<String> constrainingAclids;

	/** relational views(attribute sec)  */
	private List<XSAttributeSecurity> attributeSecurityConstraints;
	
	/** given in the instance set */
	private List<XSInstanceSet> instanceSets;


	/**
	 * Empty DataSecurity document used as the template for new documents.
	 */
	private static String dataSecurityHeader =
		"<DataSecurity " +
		"xmlns=\"http://xmlns.oracle.com/xs\" " +
		"xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " +
		"xsi:schemaLocation=\"http://xmlns.oracle.com/xs " +
		"http://xmlns.oracle.com/xs/dataSecurity.xsd\"> " +
		"</DataSecurity>";
	
	private static final String DBSCHEMANAME = "dbSchemaName";
	private static final String OBJECTNAME = "objectName";
	private static final String BASESECURITYCLASS = "baseSecurityClass";
	private static final String CONSTRAININGACLIDS = "ConstrainingAclids";
	private static final String DBOBJECTPRIVGRANT = "dbObjectPrivGrant";
	private static final String ATTRIBUTESECS = "attributeSecs";
	private static final String INSTANCESETS = "instanceSets";
	private static final String ATTRSEC = "attributeSec";
	private static final String INSTSET = "instanceSet";
	private static final String ACLID = "aclid";
	


	/**
	 *  <li>Constructs <code>XSDataSecurity</code> by providing document information.
	 */
	private XSDataSecurity(
			XMLDocument doc, String dbSchemaName, String objectName, boolean mutable) {

		// The fields are set before initDataSecurity runs, so names found in the document replace
		// these arguments. The arguments remain only when the document has no such element.
		this.doc = doc;
		this.dbSchemaName = dbSchemaName;
		this.objectName = objectName;
		this.mutable = mutable;
		initDataSecurity();
	}

	/**
	 * Here dbSchemaName and objectName come only from the document. They stay null when it has no
	 * such elements.
	 */
	private XSDataSecurity(XMLDocument doc, boolean mutable, String path) {
		this.doc = doc;
		this.path = path;
		this.mutable = mutable;
		initDataSecurity();
	}

	/**
	 * Loads the document into the fields. constrainingAclids stays null when its element is
	 * absent. attributeSecurityConstraints and instanceSets are always non-null, possibly empty,
	 * lists.
	 */
	private void initDataSecurity() {
		XMLElement el = (XMLElement) doc.getDocumentElement();

		// XSOBject
		title = getChildTitle(el);
		description = getChildDescription(el);

		// dbSchemaName
		XMLElement last = null;
		NodeList nl = doc.getElementsByTagName(DBSCHEMANAME); 
		if (nl.getLength() > 0) {
			// Only the first dbSchemaName element is read. It must have a child node: for an empty
			// element, getFirstChild returns null and this line throws NullPointerException.
			dbSchemaName = nl.item(0).getFirstChild().getNodeValue(); 
			last = (XMLElement) nl.item(nl.getLength() - 1);
		}

		// objectName
		nl = doc.getElementsByTagName(OBJECTNAME); 
		if (nl.getLength() > 0) {
			objectName = nl.item(0).getFirstChild().getNodeValue(); 
			last = (XMLElement) nl.item(nl.getLength() - 1);
		}

		// baseSecurityClass
		nl = doc.getElementsByTagName(BASESECURITYCLASS);
		if (nl.getLength() > 0) {
			baseSecurityClass =
				getQName(nl.item(0).getFirstChild().getNodeValue(), doc);
			last = (XMLElement) nl.item(nl.getLength() - 1);
		}


		// constrainingAclids
		nl = doc.getElementsByTagName(CONSTRAININGACLIDS);
		if (nl.getLength() > 0) {

			// To store aclid
			constrainingAclids = new Vector<String>();
			String aclid ;
			XMLElement xmle = (XMLElement) nl.item(0);	

			NodeList nodeList = xmle.getChildrenByTagName(ACLID);
						
			for (int i = 0; i < nodeList.getLength(); i++) {
				aclid = nodeList.item(i).getFirstChild().getNodeValue();
				constrainingAclids.add(aclid);
			}
			last = (XMLElement) nl.item(nl.getLength() - 1);
		}
		
		// dbObjectPrivGrant is not kept in a field, but it is no other data either
		nl = doc.getElementsByTagName(DBOBJECTPRIVGRANT);
		if (nl.getLength() > 0) {
			last = (XMLElement) nl.item(nl.getLength() - 1);
		}

		// attributeSecs
		attributeSecurityConstraints = new Vector<XSAttributeSecurity>();
		// getElementsByTagName searches the whole document in document order. It collects
		// attributeSec elements at any depth, not only those directly under attributeSecs.
		NodeList nodeList = doc.getElementsByTagName(ATTRSEC);
		for (int i = 0; i < nodeList.getLength(); i++) {
			attributeSecurityConstraints.add(
					new XSAttributeSecurity((XMLElement) nodeList.item(i)));
			last = (XMLElement) nodeList.item(i).getParentNode();
		}
		
		// instanceSets
		instanceSets = new Vector<XSInstanceSet>();
		nodeList = doc.getElementsByTagName(INSTSET);
		for (int i = 0; i < nodeList.getLength(); i++) {
			instanceSets.add(
					new XSInstanceSet((XMLElement) nodeList.item(i)));
			last = (XMLElement) nodeList.item(i).getParentNode();
		}


		otherData = getSiblingOtherData(last); 
	}

	/**
	 * The names are bound as parameters, not concatenated, so quotes in them need no escaping.
	 * Parameter order follows the placeholders: schema name first, object name second.
	 */
	public static XSDataSecurity fetchDocument(
			String dbSchemaName, String objectName, boolean mutable) 
	throws XSDocumentNotFound {
		String sql = "select p.object_value.getClobVal() " +
		"from XDB.XS$DATA_SECURITY p " +
		" where extractValue(object_value, '/DataSecurity/dbSchemaName')="
		+	" ? " +
		" and extractValue(object_value, " +
		" '/DataSecurity/objectName') "	+
		"= ? ";

		List<String> param = new Vector<String>();
		param.add(0, dbSchemaName);
		param.add(1, objectName);


		XMLDocument xmlDoc = fetchXMLDocument(sql, param, mutable);		
		// Passing the lookup names on lets update find the same row even though this object has no
		// path.
		return new XSDataSecurity(xmlDoc, dbSchemaName, objectName, mutable);
	}



	/**
	 * Creates a data security document for the given schema object and
	 * instance sets, stores it at <code>path</code> and commits.
	 * @param    dbSchemaName
	 * @param    objectName
	 * @param    instanceSets
	 * @param    path
	 * @return   XSDataSecurity
	 * @throws   XSDocumentExists
	 * @throws   XSKeyNotUnique
	 * @throws   XSPrefixAlreadyInUse
	 */

	public static XSDataSecurity createDocument(
			String dbSchemaName, String objectName,	List<XSInstanceSet> instanceSets,
			String path)
	throws XSDocumentExists, XSKeyNotUnique, XSPrefixAlreadyInUse {	

		// The object is built with mutable false, so update on the returned object throws
		// XSNotMutable. To change it later, fetch it again as mutable.
		XMLDocument xmlDoc = initXMLDocument(dataSecurityHeader);
		XSDataSecurity dataSecurity = new XSDataSecurity(xmlDoc, false, path);
		dataSecurity.setDbSchemaName(dbSchemaName);
		dataSecurity.setObjectName(objectName);
		// The DOM is filled before a connection is taken, so an XSPrefixAlreadyInUse thrown here
		// leaves nothing stored.
		dataSecurity.setInstanceSets(instanceSets);



		// persist to db
		OracleConnection conn = null;
		try {
			conn = XSSessionCredential.getConnection();
		} catch (XSSessionException e) {
			// Session failures become the unchecked XSRuntimeException, so callers only have to
			// handle the declared checked exceptions.
			throw new XSRuntimeException(e);
		}
		createResource(conn, path, dataSecurity.xmlToString());


		try {
			// The new resource is committed straight away. A failing commit is also wrapped in
			// XSRuntimeException.
			conn.commit();
		} catch (SQLException e) {
			throw new XSRuntimeException(e);
		}

		return dataSecurity;
	}




	/**
	 * <li>Sets the database schema name.
	 * <li>In datasecurity, there will be only one dbschemaName.
	 * @param dbSchemaName
	 */
	public void setDbSchemaName(String dbSchemaName) {
		// update in memory obj first.
		this.dbSchemaName = dbSchemaName;
		
		// Only the first existing dbSchemaName element is removed before a fresh one is inserted,
		// so repeated calls leave exactly one.
		Node root = doc.getDocumentElement();

		NodeList nl = doc.getElementsByTagName(DBSCHEMANAME); 
		if (nl.getLength() > 0) {
			Node node = nl.item(0);
			node.getParentNode().removeChild(node);
		}	


		// These elements come before dbSchemaName in the document, nearest first.
		// getInsertBeforeNode uses them to place the new element after whichever of them is
		// present.
		String previousName[] = {	
				"description", 
				"title"};

		Node sibling = getInsertBeforeNode(previousName, doc);
		XMLElement xmle = (XMLElement)doc.createElementNS(
				doc.getDocumentElement().getNamespaceURI(), DBSCHEMANAME);			

		xmle.appendChild(doc.createTextNode(this.dbSchemaName));
		root.insertBefore(xmle, sibling);

	}
	public String getDbSchemaName() {
		return dbSchemaName;
	}


	public void setObjectName(String objectName) {
		// update in memory obj first.
		this.objectName = objectName;
		Node root = doc.getDocumentElement();

		NodeList nl = doc.getElementsByTagName(OBJECTNAME); 
		if (nl.getLength() > 0) {
			Node node = nl.item(0);
			node.getParentNode().removeChild(node);
		}	

		String previousName[] = {	
				DBSCHEMANAME,
				"description", 
				"title"};
		Node sibling = getInsertBeforeNode(previousName, doc);
		XMLElement xmle = (XMLElement)doc.createElementNS(
				doc.getDocumentElement().getNamespaceURI(), OBJECTNAME);			

		xmle.appendChild(doc.createTextNode(this.objectName));
		root.insertBefore(xmle, sibling);
	}
	public String getObjectName() {
		return objectName;
	}

	// 	constraining aclids, for normal grants and relational views
	public void setConstrainingAclids(List<String> constrainingAclids) {
		// save in memory
		this.constrainingAclids = constrainingAclids;
		
		// persisit into DOM
		Node root = doc.getDocumentElement();

		NodeList nl = doc.getElementsByTagName(CONSTRAININGACLIDS); 
		if (nl.getLength() > 0) {
			Node node = nl.item(0);
			node.getParentNode().removeChild(node);
		}	

		String previousName[] = {	
				BASESECURITYCLASS,
				OBJECTNAME,
				DBSCHEMANAME,
				"description", 
				"title"};

		Node sibling = getInsertBeforeNode(previousName, doc);
		XMLElement xmle = (XMLElement)doc.createElementNS(
				doc.getDocumentElement().getNamespaceURI(), CONSTRAININGACLIDS);			
		root.insertBefore(xmle, sibling);
		
		// aclids
		XMLElement xmlElement;
		ListIterator li = constrainingAclids.listIterator (constrainingAclids.size());
		while (li.hasPrevious()){
			xmlElement = (XMLElement)doc.createElementNS(
					doc.getDocumentElement().getNamespaceURI(), ACLID);
			xmlElement.appendChild(doc.createTextNode((String)li.previous()));
			xmle.insertBefore(xmlElement, xmle.getFirstChild());
		}
		
	}
	public List<String> getConstrainingAclids() {
		return constrainingAclids;
	}

	// attribute security
	/**
	 * Sets attribute security constraints of a data security document.
	 * </br></br><b>Note:</b> A data security document may include one or more 
	 * attribute securities.
	 * @param   attributeSecurityConstraints
	 * @throws  XSPrefixAlreadyInUse
	 * @see     #getAttributeSecurityConstraints() a list of XSAttributeSecurity instances
	 */
	public void setAttributeSecurityConstraints(
			List<XSAttributeSecurity> attributeSecurityConstraints) 
	throws XSPrefixAlreadyInUse{
		// The list is kept by reference, not copied. Later changes to it show in the getter but
		// not in the DOM until this setter runs again. A null list throws NullPointerException in
		// the loop below, after the old attributeSecs element has already been replaced by an
		// empty one.
		this.attributeSecurityConstraints = attributeSecurityConstraints;

		Node root = doc.getDocumentElement();
		NodeList nl = doc.getElementsByTagName(ATTRIBUTESECS); 
		if (nl.getLength() > 0) {
			Node node = nl.item(0);
			node.getParentNode().removeChild(node);
		}	

		String previousName[] = {	
				DBOBJECTPRIVGRANT,
				CONSTRAININGACLIDS,
				BASESECURITYCLASS,
				OBJECTNAME,
				DBSCHEMANAME,			
				"description", 
				"title"};
		
		Node sibling = getInsertBeforeNode(previousName, doc);

		XMLElement xmle = (XMLElement)doc.createElementNS(
				doc.getDocumentElement().getNamespaceURI(), ATTRIBUTESECS);			
		root.insertBefore(xmle, sibling);
		
		// attributeSec
		for (XSAttributeSecurity ats : attributeSecurityConstraints){			
			xmle.appendChild(ats.getElement(doc));			
		}
		
	}
	public List<XSAttributeSecurity> getAttributeSecurityConstraints() {
		return attributeSecurityConstraints;
	}

	
	// instanceSets
	/**
	 * Sets instance set of a data security document.
	 * </br></br><b>Note:</b> A data security may have one or more instance sets.
	 * @param   instanceSets
	 * @throws  XSPrefixAlreadyInUse
	 * @see     #getInstanceSets() a list of XSInstanceSet instances
	 */
	public void setInstanceSets(
			List<XSInstanceSet> instanceSets) throws XSPrefixAlreadyInUse {

		this.instanceSets = instanceSets;	
		Node root = doc.getDocumentElement();
		NodeList nl = doc.getElementsByTagName(INSTANCESETS); 
		if (nl.getLength() > 0) {
			Node node = nl.item(0);
			node.getParentNode().removeChild(node);
		}	

		// This keeps the same order as the other setters. instanceSets goes after attributeSecs,
		// so calling setAttributeSecurityConstraints afterwards still places it before
		// instanceSets.
		String previousName[] = {	
				ATTRIBUTESECS,
				DBOBJECTPRIVGRANT,
				CONSTRAININGACLIDS,
				BASESECURITYCLASS,
				OBJECTNAME,
				DBSCHEMANAME,
				"description", 
				"title"};
		Node sibling = getInsertBeforeNode(previousName, doc);
		XMLElement xmle = (XMLElement)doc.createElementNS(
				doc.getDocumentElement().getNamespaceURI(), INSTANCESETS);			
		root.insertBefore(xmle, sibling);
		for (XSInstanceSet instset : instanceSets){
			
			xmle.appendChild(instset.getElement(doc));			
		}

	}
	public List<XSInstanceSet> getInstanceSets() {
		return instanceSets;
	}
	

	/**
	 *  Persist the data security changes.  Provide xml string information in
	 * <code>xmlType</code>, and also dbSchemaName and objectName as filter
	 * criteria in query to locate the data security information  from database.
	 * @throws  XSNotMutable if the object was fetched as not mutable
	 */
	public void update() throws XSNotMutable{

		// The check comes before any SQL is built, so a non-mutable object never writes to the
		// table.
		if (!mutable) {
			throw new XSNotMutable();
		}

		// update the database
		String sql = 
			"update XDB.XS$DATA_SECURITY " + 
			" set OBJECT_VALUE " +  
			"= ? " +
			" where " + 
			" extractValue(object_value, '/DataSecurity/dbSchemaName')=? " + 
			"and extractValue(object_value, '/DataSecurity/objectName')" + 
			"=? ";

		List<Object> param = new Vector<Object>();
		// Index 0 fills the SET placeholder. Indexes 1 and 2 fill the two where-clause
		// placeholders in order.
		param.add(0, toXMLType(getXML()));
		param.add(1, dbSchemaName);
		param.add(2, objectName);

		update(sql, param);
	}



	// ==========implementation of xsobject===============
	public void setRootNamespacePrefix(String prefix,
			String namespaceUri) throws XSPrefixAlreadyInUse {
		XSObject.setRootNamespacePrefix(doc, namespaceUri, prefix);
	}	

	@Override
	public void setDescription(TranslatedString tstring){
		description = tstring;
		Node root = doc.getDocumentElement();

		NodeList nl = ((XMLElement) root).getChildrenByTagName("description"); 
		for (int i = 0; i < nl.getLength(); i++) {
			Node node = nl.item(i);
			node.getParentNode().removeChild(node);
		}	

		// The description goes right after title, or first when there is no title.
		String previousName[] = {"title"};
		Node sibling = getInsertBeforeNode(previousName, doc);
		insertDiscriptionBefore(sibling, doc);

	}


	@Override
	public void setTitle(TranslatedString tstring){
		title = tstring;
		Node root = doc.getDocumentElement();

		NodeList nl = ((XMLElement) root).getChildrenByTagName("title"); 
		for (int i = 0; i < nl.getLength(); i++) {
			Node node = nl.item(i);
			node.getParentNode().removeChild(node);
		}	

		// Nothing may come before title, so the empty list makes it the first child.
		String previousName[] = {};
		Node sibling = getInsertBeforeNode(previousName, doc);
		insertTitleBefore(sibling, doc);
	}

	@Override
	public void setOtherData(List<Node> nodeList){
		otherData = nodeList;

		Node root = doc.getDocumentElement();

		// Other data follows every known element. The list names those elements nearest first.
		String previousName[] = {
				INSTANCESETS,
				ATTRIBUTESECS,
				DBOBJECTPRIVGRANT,
				CONSTRAININGACLIDS,
				BASESECURITYCLASS,
				OBJECTNAME,
				DBSCHEMANAME,
				"description", 
				"title"};
		Node sibling = getInsertBeforeNode(previousName, doc);
		Node refChild = sibling;
		// Removes the returned node and every sibling after it. The new node list therefore
		// replaces all trailing content rather than being added to it.
		while (refChild != null){
			Node tmp = refChild.getNextSibling();
			refChild.getParentNode().removeChild(refChild);
			refChild = tmp;
		}	
		appendOtherData((XMLElement) root);
	}

	/**
	 *  Returns the DOM document of the initialized <code>XMLDocument</code>
	 *  object.
	 * @return  DOM Document
	 */
	public Document getXML() {
		return doc.getDocument();
	}    

	protected String xmlToString() {
		return xmlToString(doc);
	}




}
