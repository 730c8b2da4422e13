/*
 * Holds one user principal as an in-memory XML document and keeps a set of Java fields in step
 * with it. The fetch methods load the document by external source and user name, or by repository
 * path. createDocument builds the document from an empty template, stores it as a resource and
 * commits. Every path ends in a constructor that runs initXSUser, which copies root attributes and
 * child element texts into fields and locates the trailing other data. Setters store the field and
 * then edit the document: simple properties become root attributes, while profile, credential,
 * dates and similar values are child elements that are removed and reinserted in front of a named
 * later sibling. update writes the whole document back to the principal row matched by external
 * source and user name, and getPath looks up and caches the repository path on first use.
 */
package oracle.security.xs.admin;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.internal.OracleConnection;
import oracle.security.xs.XSRuntimeException;
import oracle.security.xs.XSSessionException;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** 
 * 
 * Provides support for creating, retrieving and modifying user objects.
 */

public class XSUser extends XSPrincipal 
{
	// Private attributes
	private Date startDate;
	/**
	 * Together with startDate, these come from the start_date and end_date attributes of the
	 * effectiveDates element, and stay null when that element is absent or its text does not match
	 * the date pattern.
	 */
	private Date endDate;
	/**
	 * Set by the first constructor and by setUserName; initXSUser replaces it with the text of the
	 * userName child when one exists. update and getPath use it as a lookup key alongside
	 * externalSource.
	 */
	private String userName;


	/**
	 * Built from the first proxyUser element: its user attribute plus the text of each proxyRole
	 * child, in document order.
	 */
	private XSProxyUser proxyUser;
	private String profile;
	private String credential;
	private String schema;
	private String tableSpace;
	/**
	 * Kept as the raw element text; it is never parsed as a number here.
	 */
	private String failedLogins;


	// User Attributes
	private String surName;
	/**
	 * Each of these fields mirrors the root attribute of the same name; it is read once in
	 * initXSUser and afterwards changed only through its setter, which also rewrites the
	 * attribute.
	 */
	private String commonName;
	private String distinguishedName;
	private String kerberosPrincipalName;
	private String email;
	private String audio;
	private String businessCategory;
	private String carLicense;
	private String departmentNumber;
	private String displayName;
	private String employeeNumber;
	private String employeeType;
	private String givenName;
	private String homePhone;
	private String homePostalAddress;
	private String initials;
	private String jpegPhoto;
	private String labeledURI;
	private String mail;
	private String manager;
	private String mobile;
	private String organization;     
	private String pager;
	private String photo;
	private String roomNumber;
	private String secretary;
	private String userCertificate;
	private String x500uniqueIdentifier;
	private String preferredLanguage;
	private String userSMIMECertificate;
	private String userPKCS12;
	private String description;
	private String destinationIndicator;
	private String facsimileTelephoneNumber;
	private String internationaliSDNNumber;
	private String locality;
	private String organizationalUnit;
	private String physicalDeliveryOfficeName;
	private String postalAddress;
	private String postalCode;
	private String postOfficeBox;
	private String preferredDeliveryMethod;
	private String registeredAddress;
	private String seeAlso;
	private String state;
	private String street;
	private String telephoneNumber;
	private String teletexTerminalIdentifier;
	private String telexNumber;
	private String title;
	private String x121Address;

	// Empty user document template
	private static String userHeader = "<user xmlns=\"http://xmlns.oracle.com/xs\" " +
	" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " +
	"xsi:schemaLocation=\"http://xmlns.oracle.com/xs" +
	" http://xmlns.oracle.com/xs/principal.xsd\" " +
	"xmlns:xlink=\"http://www.w3.org/1999/xlink\"> " +
	"</user>";

	// Element and attribute names
	protected static final String USERNAME     =  "userName";
	/**
	 * Each names a child element of the root, except START_DATE and END_DATE, which are attributes
	 * of the effectiveDates element.
	 */
	protected static final String PROXYUSER    = "proxyUser";
	protected static final String PROFILE      = "profile";
	protected static final String CREDENTIAL   = "credential";
	protected static final String EFFECTIVEDATES = "effectiveDates";
	protected static final String START_DATE   = "start_date";
	protected static final String END_DATE     = "end_date";
	protected static final String SCHEMA       = "schema";
	protected static final String TABLESPACE   = "tableSpace";
	protected static final String FAILEDLOGINS = "failedlogins";

	/**
	 * The elements of a user document, which the setters place in no fixed order; the other data
	 * are the nodes after the last of them.
	 */
	private static final List<String> USER_ELEMENTS = java.util.Arrays.asList(FAILEDLOGINS,
			CREDENTIAL, PROFILE, TABLESPACE, SCHEMA, EFFECTIVEDATES, PROXYUSER, USERNAME, "roleGrant",
			"grant_type", "externalSource", "GUID", "UID", "description", "title");


	/**
	 * Used by the key-based fetch. externalSource is taken as given, while userName is set here
	 * and then overwritten in initXSUser if the document has a userName child.
	 */
	XSUser(XMLDocument doc, String externalSource,
			String userName, boolean mutable) {
		super(doc);
		this.externalSource = externalSource;
		this.userName   = userName;
		this.mutable = mutable;
		initXSUser();
	}


	/**
	 * Used by the path fetch and by createDocument; the stored path lets getPath answer without a
	 * query.
	 */
	XSUser(XMLDocument doc, boolean mutable,String path) {
		super(doc);
		this.path   = path;
		this.mutable = mutable;
		initXSUser();
	}

	/**
	 * The userName and effectiveDates lookups look only at direct children of the root, while
	 * profile, credential, proxyUser, schema, tableSpace and failedlogins use getElementsByTagName
	 * over the whole document. Each element lookup reads the first match's first child, so a
	 * matched element must hold a text node or the getNodeValue call throws.
	 */
	private void initXSUser() {
		XMLElement root = (XMLElement) doc.getDocumentElement();
		XMLElement adjacentNode = null;
		// user attributes
		surName          = root.getAttribute("surName");
		commonName       = root.getAttribute("commonName");
		distinguishedName       = root.getAttribute("distinguishedName");
		kerberosPrincipalName       = root.getAttribute("kerberosPrincipalName");
		email            = root.getAttribute("email");
		audio            = root.getAttribute("audio");
		businessCategory = root.getAttribute("businessCategory");
		carLicense       = root.getAttribute("carLicense");
		departmentNumber = root.getAttribute("departmentNumber");
		displayName      = root.getAttribute("displayName");
		employeeNumber   = root.getAttribute("employeeNumber");
		employeeType     = root.getAttribute("employeeType");
		givenName        = root.getAttribute("givenName");
		homePhone        = root.getAttribute("homePhone");
		homePostalAddress= root.getAttribute("homePostalAddress");
		initials         = root.getAttribute("initials");
		jpegPhoto        = root.getAttribute("jpegPhoto");
		labeledURI       = root.getAttribute("labeledURI");
		mail             = root.getAttribute("mail");
		manager          = root.getAttribute("manager");
		mobile           = root.getAttribute("mobile");
		organization     = root.getAttribute("organization");     
		pager            = root.getAttribute("pager");
		photo            = root.getAttribute("photo");
		roomNumber       = root.getAttribute("roomNumber");
		secretary        = root.getAttribute("secretary");
		userCertificate  = root.getAttribute("userCertificate");
		x500uniqueIdentifier = root.getAttribute("x500uniqueIdentifier");
		preferredLanguage    = root.getAttribute("preferredLanguage");
		userSMIMECertificate = root.getAttribute("userSMIMECertificate");
		userPKCS12           = root.getAttribute("userPKCS12");
		description          = root.getAttribute("description");
		destinationIndicator = root.getAttribute("destinationIndicator");
		facsimileTelephoneNumber = root.getAttribute("facsimileTelephoneNumber");
		internationaliSDNNumber  = root.getAttribute("internationaliSDNNumber");
		locality             = root.getAttribute("locality");
		organizationalUnit   = root.getAttribute("organizationalUnit");
		physicalDeliveryOfficeName = root.getAttribute("physicalDeliveryOfficeName");
		postalAddress        = root.getAttribute("postalAddress");
		postalCode           = root.getAttribute("postalCode");
		postOfficeBox        = root.getAttribute("postOfficeBox");
		preferredDeliveryMethod  = root.getAttribute("preferredDeliveryMethod");
		registeredAddress    = root.getAttribute("registeredAddress");
		seeAlso              = root.getAttribute("seeAlso");
		state                = root.getAttribute("state");
		street               = root.getAttribute("street");
		telephoneNumber      = root.getAttribute("telephoneNumber");
		teletexTerminalIdentifier = root.getAttribute("teletexTerminalIdentifier");
		telexNumber          = root.getAttribute("telexNumber");
		title                = root.getAttribute("title");
		x121Address          = root.getAttribute("x121Address");

		// username
		NodeList nl = root.getChildrenByTagName(USERNAME);
		if (nl.getLength() > 0) {
			userName = nl.item(0).getFirstChild().getNodeValue();
			// adjacentNode records the last user element seen so far. The loop at the end replaces
			// it with the last direct child named in USER_ELEMENTS, so these assignments only
			// decide the result when that loop finds no such child.
			adjacentNode =(XMLElement) nl.item(nl.getLength() - 1);
		}
		// profile
		nl = doc.getElementsByTagName(PROFILE);
		// Because this searches the whole document, a profile element nested below the root's
		// children is also found, and only the first match gives the value.
		if (nl.getLength() > 0) {
			profile = nl.item(0).getFirstChild().getNodeValue();
			adjacentNode = (XMLElement) nl.item(nl.getLength() - 1);
		}

		// credential
		nl =  doc.getElementsByTagName(CREDENTIAL);
		if  (nl.getLength() > 0) {
			credential = nl.item(0).getFirstChild().getNodeValue();
			adjacentNode =(XMLElement) nl.item(nl.getLength() - 1);
		}

		// Proxy users
		nl = doc.getElementsByTagName(PROXYUSER);
		if (nl.getLength() > 0) {
			// Only the first proxyUser element is read, and only its direct proxyRole children
			// contribute roles.
			XMLElement e = (XMLElement) nl.item(0);
			String pUName = e.getAttribute("user");
			NodeList roles = e.getChildrenByTagName("proxyRole");
			List<String> roleList = new Vector<String>();
			for (int i = 0; i < roles.getLength(); i++) {
				roleList.add(roles.item(i).getFirstChild().getNodeValue());
			}
			proxyUser = new XSProxyUser(pUName,roleList);
			adjacentNode = e;
		}
		// Effectivedates 
		nl = root.getChildrenByTagName(EFFECTIVEDATES);
		if (nl.getLength() > 0) {
			XMLElement e = (XMLElement) nl.item(0);
			String sd = e.getAttribute(START_DATE);
			String ed = e.getAttribute(END_DATE);
			// setEffectiveDate writes with the same pattern, so dates it stores parse back here:
			// four-digit year, two-digit month, unpadded day, a literal T, then time and
			// milliseconds.
			SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-d'T'HH:mm:ss.S");

			// parse with a ParsePosition returns null instead of throwing when the text does not
			// match, so a malformed attribute leaves the date null rather than failing
			// construction.
			startDate = ft.parse(sd,new ParsePosition(0));
			endDate = ft.parse(ed,new ParsePosition(0));
			adjacentNode = e;
		}
		// Schema
		nl = doc.getElementsByTagName(SCHEMA);
		if (nl.getLength() > 0) {
			schema = nl.item(0).getFirstChild().getNodeValue();
			adjacentNode = (XMLElement) nl.item(nl.getLength() - 1);
		}

		// tableSpace
		nl = doc.getElementsByTagName(TABLESPACE);
		if (nl.getLength() > 0) {
			tableSpace = nl.item(0).getFirstChild().getNodeValue();
			adjacentNode = (XMLElement) nl.item(nl.getLength() - 1);
		}

		// failedlogins
		nl = doc.getElementsByTagName(FAILEDLOGINS);
		if (nl.getLength() > 0) {
			failedLogins = nl.item(0).getFirstChild().getNodeValue();
			adjacentNode = (XMLElement) nl.item(nl.getLength() - 1);
		}
		// The other data are the elements after the last user element in document order.
		for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (USER_ELEMENTS.contains(n.getNodeName())) adjacentNode = (XMLElement) n;
		}
		otherData = XSObject.getSiblingOtherData(adjacentNode);

	}

	/**
	 *  Fetches the database object representing the user with the given
	 *  external source and user name.
	 *   
	 * @return The user object
	 */
	public static XSUser fetchDocument(String externalSource, String userName, boolean mutable) 
	throws XSDocumentNotFound,XSKeyNotUnique {
		// pick up the clob
		String stmtText = "select p.object_value.getClobVal() "
			+"from XDB.XS$principals p "
			+" where extractValue(object_value,"
			+" '/user/externalSource')= ? "
			+" and extractValue(object_value, "
			+" '/user/userName') = ? ";
		// Parameters bind by position: index 0 fills the externalSource placeholder and index 1
		// the userName placeholder, in query order. XSDocumentNotFound and XSKeyNotUnique are
		// declared for this lookup.
		List <String> param = new Vector<String>();
		param.add(0, externalSource);
		param.add(1, userName);
		// The mutable flag passed through here decides whether update is allowed later on the
		// returned object.
		XMLDocument doc = XSObject.fetchXMLDocument(stmtText, param, mutable);
		return new XSUser(doc, externalSource, userName, mutable);    
	}


	/**
	 * Fetches the user with the given path
	 * 
	 * @param path The repository path of the object to be fetched
	 * @return The user object
	 */
	public static XSUser fetchDocument(String path, boolean mutable) 
	throws XSDocumentNotFound,XSKeyNotUnique  {
		// Keeping the path on the object means a later getPath returns it without running its
		// query.
		XMLDocument doc = XSPrincipal.fetchDocumentByPath(path, mutable);
		return new XSUser(doc, mutable, path);
	}

	/**
	 * Creates a principal of type user in the database and returns a XSUser representing it.
	 * @param userName Name of the user
	 */    
	public static XSUser createDocument(String externalSource, 
			String userName, 
			String path) throws XSDocumentExists,XSKeyNotUnique {
		// Starts from the empty template; its root declares the namespace that the element setters
		// reuse for new children.
		XMLDocument doc = XSObject.initXMLDocument(userHeader);
		// Created with mutable false, so calling update on the returned user throws XSNotMutable.
		XSUser user = new XSUser(doc, false,path);
		// Both keys go into the document before it is serialised, since the stored resource is the
		// XML text at that moment.
		user.setExternalSource(externalSource);
		user.setUserName(userName);
		OracleConnection conn = null;
		try {
			// A session failure is rethrown unchecked, as the method declares only the document
			// and key exceptions.
			conn = XSSessionCredential.getConnection();
		} catch (XSSessionException e) {
			throw new XSRuntimeException(e);
		}

		System.out.println("Document to be created : \n"+user.xmlToString());
		XSPrincipal.createResource(conn, path, user.xmlToString());
		try {
			// JDBC commit applies to the whole transaction on the session connection, so any other
			// uncommitted work on that connection is committed here too.
			conn.commit();
		} catch (SQLException e) {
			throw new XSRuntimeException(e);
		}

		return user;       
	}

	/**
	 * The login of the user
	 * 
	 * @param userName The user name
	 */
	protected void setUserName(String userName) {
		// Removes the first userName element found anywhere in the document, then inserts a fresh
		// one in front of the reference node chosen from the listed later elements. DOM
		// insertBefore appends at the end when the reference node is null.
		this.userName = userName;
		Node first = doc.getDocumentElement();
		NodeList nl = doc.getElementsByTagName(USERNAME);
		if (nl.getLength() > 0) {
			Node n = nl.item(0);
			n.getParentNode().removeChild(n);
		}
		// Insert before roleGrant, grant_type, externalSource, GUID, UID, description, title 
		Node nextNode = XSObject.getInsertBeforeNode(new String[] {"roleGrant", "grant_type",
				"externalSource", "GUID", "UID","description","title"}, doc);
		// The new element takes the root's namespace URI so it matches siblings built from the
		// template.
		XMLElement e = (XMLElement) doc.createElementNS(doc.getDocumentElement().getNamespaceURI(),USERNAME);
		e.appendChild(doc.createTextNode(userName));
		first.insertBefore(e, nextNode);
	}

	/**
	 * Returns the user name
	 * 
	 * @return The user name
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * Sets the proxy user of the user object
	 * 
	 * @param proxyUser The proxy user to be set
	 */
	public void setProxyUser(XSProxyUser proxyUser) {
		// The field is set first; proxyUser must be non-null because getElement is called on it
		// after the old element has already been removed.
		this.proxyUser = proxyUser;
		Node first = doc.getDocumentElement();
		NodeList nl = doc.getElementsByTagName(PROXYUSER);
		if (nl.getLength() > 0) {
			Node n = nl.item(0);
			n.getParentNode().removeChild(n);
		}

		// Insert before userName, roleGrant, grant_type, externalSource, GUID, UID, description, title 
		Node nextNode = XSObject.getInsertBeforeNode(new String[] {
				USERNAME, "roleGrant", "grant_type", "externalSource", 
				"GUID", "UID", "description", "title" }, doc);
		// getElement builds the element for this document, so it can be inserted without importing
		// it.
		first.insertBefore(proxyUser.getElement(doc), nextNode);
	}

	/**
	 * Returns the proxy user
	 * 
	 * @return The proxy user
	 */
	public XSProxyUser getProxyUser() {
		return proxyUser;
	}


	public String getSurName() {
		return surName;
	}

	/**
	 * Every attribute setter below follows the same two steps: store the field, then call
	 * setXSAttribute with the matching root attribute name, so the getter and the document agree.
	 */
	public void setSurName(String surName) {
		this.surName = surName;
		setXSAttribute("surName",surName,doc);
	}

	public String getCommonName() {
		return commonName;
	}
	
	public void setCommonName(String commonName) {
		this.commonName = commonName;
		setXSAttribute("commonName", commonName,doc);
	}
	
	public void setDistinguishedName(String distinguishedName) {
		this.distinguishedName = distinguishedName;
		setXSAttribute("distinguishedName", distinguishedName,doc);		
	}
	
	public String getDistinguishedName() {
		return distinguishedName;
	}
	
	public void setKerberosPrincipalName(String kerberosPrincipalName) {
		this.kerberosPrincipalName = kerberosPrincipalName;
		setXSAttribute("kerberosPrincipalName", kerberosPrincipalName,doc);
	}
	
	public String getKerberosPrincipalName() {
		return kerberosPrincipalName;
	}
	
	public void setEmail(String email) {
		this.email = email;
		setXSAttribute("email", email,doc);
	}
	
	public String getEmail() {
		return email;
	}
	
	public void setAudio(String audio) {
		this.audio = audio;
		setXSAttribute("audio", audio,doc);
	}
	
	public String getAudio() {
		return audio;
	}
	
	public void setBusinessCategory(String businessCategory) {
		this.businessCategory = businessCategory;
		setXSAttribute("businessCategory", businessCategory,doc);
	}
	
	public String getBusinessCategory() {
		return businessCategory;
	}
	
	public void setCarLicense(String carLicense) {
		this.carLicense = carLicense;
		setXSAttribute("carLicense", carLicense,doc);
	}
	
	public String getCarLicense() {
		return carLicense;
	}
	
	public void setDepartmentNumber(String departmentNumber) {
		this.departmentNumber = departmentNumber;
		setXSAttribute("departmentNumber", departmentNumber,doc);
	}
	
	public String getDepartmentNumber() {
		return departmentNumber;
	}
	
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
		setXSAttribute("displayName", displayName,doc);
	}
	
	public String getDisplayName() {
		return displayName;
	}
	
	public void setEmployeeNumber(String employeeNumber) {
		this.employeeNumber = employeeNumber;
		setXSAttribute("employeeNumber", employeeNumber,doc);
	}
	
	public String getEmployeeNumber() {
		return employeeNumber;
	}
	
	public void setEmployeeType(String employeeType) {
		this.employeeType = employeeType;
		setXSAttribute("employeeType", employeeType,doc);
	}
	
	public String getEmployeeType() {
		return employeeType;
	}
	
	public void setGivenName(String givenName) {
		this.givenName = givenName;
		setXSAttribute("givenName", givenName,doc);
	}
	
	public String getGivenName() {
		return givenName;
	}
	
	public void setHomePhone(String homePhone) {
		this.homePhone = homePhone;
		setXSAttribute("homePhone", homePhone,doc);
	}
	
	public String getHomePhone() {
		return homePhone;
	}
	
	public void setHomePostalAddress(String homePostalAddress) {
		this.homePostalAddress = homePostalAddress;
		setXSAttribute("homePostalAddress", homePostalAddress,doc);
	}
	
	public String getHomePostalAddress() {
		return homePostalAddress;
	}
	
	public void setInitials(String initials) {
		this.initials = initials;
		setXSAttribute("initials", initials,doc);
	}
	
	public String getInitials() {
		return initials;
	}
	
	public void setJpegPhoto(String jpegPhoto) {
		this.jpegPhoto = jpegPhoto;
		setXSAttribute("jpegPhoto", jpegPhoto,doc);
	}
	
	public String getJpegPhoto() {
		return jpegPhoto;
	}
	
	public void setLabeledURI(String labeledURI) {
		this.labeledURI = labeledURI;
		setXSAttribute("labeledURI", labeledURI,doc);
	}
	
	public String getLabeledURI() {
		return labeledURI;
	}
	
	public void setMail(String mail) {
		this.mail = mail;
		setXSAttribute("mail", mail,doc);
	}
	
	public String getMail() {
		return mail;
	}
	
	public void setManager(String manager) {
		this.manager = manager;
		setXSAttribute("manager", manager,doc);
	}
	
	public String getManager() {
		return manager;
	}
	
	public void setMobile(String mobile) {
		this.mobile = mobile;
		setXSAttribute("mobile", mobile,doc);
	}
	
	public String getMobile() {
		return mobile;
	}
	
	public void setOrganization(String organization) {
		this.organization = organization;
		setXSAttribute("organization", organization,doc);
	}
	
	public String getOrganization() {
		return organization;
	}
	
	public void setPager(String pager) {
		this.pager = pager;
		setXSAttribute("pager", pager,doc);
	}
	
	public String getPager() {
		return pager;
	}
	
	public void setPhoto(String photo) {
		this.photo = photo;
		setXSAttribute("photo", photo,doc);
	}
	
	public String getPhoto() {
		return photo;
	}
	
	public void setRoomNumber(String roomNumber) {
		this.roomNumber = roomNumber;
		setXSAttribute("roomNumber", roomNumber,doc);
	}
	
	public String getRoomNumber() {
		return roomNumber;
	}
	
	public void setSecretary(String secretary) {
		this.secretary = secretary;
		setXSAttribute("secretary", secretary,doc);
	}
	
	public String getSecretary() {
		return secretary;
	}
	
	public void setUserCertificate(String userCertificate) {
		this.userCertificate = userCertificate;
		setXSAttribute("userCertificate", userCertificate,doc);
	}
	
	public String getUserCertificate() {
		return userCertificate;
	}
	
	public void setX500uniqueIdentifier(String x500uniqueIdentifier) {
		this.x500uniqueIdentifier = x500uniqueIdentifier;
		setXSAttribute("x500uniqueIdentifier", x500uniqueIdentifier,doc);
	}
	
	public String getX500uniqueIdentifier() {
		return x500uniqueIdentifier;
	}
	
	public void setPreferredLanguage(String preferredLanguage) {
		this.preferredLanguage = preferredLanguage;
		setXSAttribute("preferredLanguage", preferredLanguage,doc);
	}
	
	public String getPreferredLanguage() {
		return preferredLanguage;
	}
	
	public void setUserSMIMECertificate(String userSMIMECertificate) {
		this.userSMIMECertificate = userSMIMECertificate;
		setXSAttribute("userSMIMECertificate", userSMIMECertificate,doc);
	}
	
	public String getUserSMIMECertificate() {
		return userSMIMECertificate;
	}
	
	public void setUserPKCS12(String userPKCS12) {
		this.userPKCS12 = userPKCS12;
		setXSAttribute("userPKCS12", userPKCS12,doc);
	}
	
	public String getUserPKCS12() {
		return userPKCS12;
	}
	
	/**
	 * Writes the root attribute named description, which is distinct from a description child
	 * element such as USER_ELEMENTS lists.
	 */
	public void setUserDescription(String description) {
		this.description = description;
		setXSAttribute("description", description,doc);
	}
	
	public String getUserDescription() {
		return description;
	}
	
	public void setDestinationIndicator(String destinationIndicator) {
		this.destinationIndicator = destinationIndicator;
		setXSAttribute("destinationIndicator", destinationIndicator,doc);
	}
	
	public String getDestinationIndicator() {
		return destinationIndicator;
	}
	
	public void setFacsimileTelephoneNumber(String facsimileTelephoneNumber) {
		this.facsimileTelephoneNumber = facsimileTelephoneNumber;
		setXSAttribute("facsimileTelephoneNumber", facsimileTelephoneNumber,doc);
	}
	
	public String getFacsimileTelephoneNumber() {
		return facsimileTelephoneNumber;
	}
	
	public void setInternationaliSDNNumber(String internationaliSDNNumber) {
		this.internationaliSDNNumber = internationaliSDNNumber;
		setXSAttribute("internationaliSDNNumber", internationaliSDNNumber,doc);
	}
	
	public String getInternationaliSDNNumber() {
		return internationaliSDNNumber;
	}
	
	public void setLocality(String locality) {
		this.locality = locality;
		setXSAttribute("locality", locality,doc);
	}
	
	public String getLocality() {
		return locality;
	}
	
	public void setOrganizationalUnit(String organizationalUnit) {
		this.organizationalUnit = organizationalUnit;
		setXSAttribute("organizationalUnit", organizationalUnit,doc);
	}
	
	public String getOrganizationalUnit() {
		return organizationalUnit;
	}
	
	public void setPhysicalDeliveryOfficeName(String physicalDeliveryOfficeName) {
		this.physicalDeliveryOfficeName = physicalDeliveryOfficeName;
		setXSAttribute("physicalDeliveryOfficeName", physicalDeliveryOfficeName,doc);
	}
	
	public String getPhysicalDeliveryOfficeName() {
		return physicalDeliveryOfficeName;
	}
	
	public void setPostalAddress(String postalAddress) {
		this.postalAddress = postalAddress;
		setXSAttribute("postalAddress", postalAddress,doc);
	}
	
	public String getPostalAddress() {
		return postalAddress;
	}
	
	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
		setXSAttribute("postalCode", postalCode,doc);
	}
	
	public String getPostalCode() {
		return postalCode;
	}
	
	public void setPostOfficeBox(String postOfficeBox) {
		this.postOfficeBox = postOfficeBox;
		setXSAttribute("postOfficeBox", postOfficeBox,doc);
	}
	
	public String getPostOfficeBox() {
		return postOfficeBox;
	}
	
	public void setPreferredDeliveryMethod(String preferredDeliveryMethod) {
		this.preferredDeliveryMethod = preferredDeliveryMethod;
		setXSAttribute("preferredDeliveryMethod", preferredDeliveryMethod,doc);
	}
	
	public String getPreferredDeliveryMethod() {
		return preferredDeliveryMethod;
	}
	
	public void setRegisteredAddress(String registeredAddress) {
		this.registeredAddress = registeredAddress;
		setXSAttribute("registeredAddress", registeredAddress,doc);
	}
	
	public String getRegisteredAddress() {
		return registeredAddress;
	}
	
	public void setSeeAlso(String seeAlso) {
		this.seeAlso = seeAlso;
		setXSAttribute("seeAlso", seeAlso,doc);
	}
	
	public String getSeeAlso() {
		return seeAlso;
	}
	
	public void setState(String state) {
		this.state = state;
		setXSAttribute("state", state,doc);
	}
	
	public String getState() {
		return state;
	}
	
	public void setStreet(String street) {
		this.street = street;
		setXSAttribute("street", street,doc);
	}
	
	public String getStreet() {
		return street;
	}
	
	public void setTelephoneNumber(String telephoneNumber) {
		this.telephoneNumber = telephoneNumber;
		setXSAttribute("telephoneNumber", telephoneNumber,doc);
	}
	
	public String getTelephoneNumber() {
		return telephoneNumber;
	}
	
	public void setTeletexTerminalIdentifier(String teletexTerminalIdentifier) {
		this.teletexTerminalIdentifier = teletexTerminalIdentifier;
		setXSAttribute("teletexTerminalIdentifier", teletexTerminalIdentifier,doc);
	}
	
	public String getTeletexTerminalIdentifier() {
		return teletexTerminalIdentifier;
	}
	
	public void setTelexNumber(String telexNumber) {
		this.telexNumber = telexNumber;
		setXSAttribute("telexNumber", telexNumber,doc);
	}
	
	public String getTelexNumber() {
		return telexNumber;
	}
	
	/**
	 * Stores the root attribute named title; the method name differs from the attribute name.
	 */
	public void setNameTitle(String title) {
		this.title = title;
		setXSAttribute("title", this.title,doc);
	}
	
	public String getNameTitle() {
		return title;
	}
	
	public void setX121Address(String x121Address) {
		this.x121Address = x121Address;
		setXSAttribute("x121Address", x121Address,doc);
	}
	
	public String getX121Address() {
		return x121Address;
	}




	/**
	 * Allowed only when the object was fetched with mutable true. The serialised document replaces
	 * the stored value of the row whose externalSource and userName equal the current fields, so
	 * if either field no longer equals the stored values, no row matches.
	 */
	public void update() throws XSNotMutable {
		if (!mutable) {
			throw new XSNotMutable();
		}
		// update using a JDBC update statement
		String stmtText = "update XDB.XS$principals "
			+" set OBJECT_VALUE = ? "
			+" where  extractValue(object_value, '/user/externalSource')=? "
			+"and extractValue(object_value, '/user/userName')=? ";
		List <Object> param = new Vector<Object>();

		// Parameter order follows the placeholders: new document value, then externalSource, then
		// userName.
		param.add(0, XSObject.toXMLType(getXML()));
		param.add(1, externalSource);
		param.add(2, userName);
		XSObject.update(stmtText, param);
	}


	/**
	 * Queries only while path is null and caches the answer. When no row matches, the field stays
	 * null and the next call queries again. Only the first row is used, trimmed of surrounding
	 * spaces. SQL and session errors are wrapped in XSRuntimeException, which must be unchecked
	 * since the method declares no exceptions.
	 */
	public String getPath() {
		if (path == null) {
			OracleConnection conn;
			try {
				conn = XSSessionCredential.getConnection();
			} catch (XSSessionException e1) {
				throw new XSRuntimeException(e1);
			}
			OraclePreparedStatement pstmt = null;
			ResultSet rset = null;
			String stmtText = null;
			try {
				// The r and s prefixes are bound inside each extractValue call to the resource and
				// user namespaces, so the paths reach externalSource and userName inside the
				// resource contents.
				stmtText = "select ANY_PATH " 
					+"from RESOURCE_VIEW r "
					+"where  extractValue(r.RES,  " 
					+"'/r:Resource/r:Contents/s:user/s:externalSource', "
					+"'xmlns:r=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\"  "
					+" xmlns:s=\"http://xmlns.oracle.com/xs\"') = ? "
					+"and  extractValue(r.RES,  "
					+"'/r:Resource/r:Contents/s:user/s:userName', "
					+"'xmlns:r=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\"  "
					+" xmlns:s=\"http://xmlns.oracle.com/xs\"') = ? ";
				pstmt =(OraclePreparedStatement) conn.prepareStatement(stmtText);
				pstmt.setString(1,externalSource);
				pstmt.setString(2,userName);
				rset = pstmt.executeQuery();
				OracleResultSet orset = (OracleResultSet) rset;
				if (orset.next()) {
					path = orset.getString(1).trim();        
				}
			} catch (SQLException ex) {
				throw new XSRuntimeException(ex);

			} finally {
				// The result set is closed before the statement. An exception thrown while closing
				// is wrapped too and, as a Java rule, replaces any exception already leaving the
				// try block.
				try {
					if (rset != null) rset.close();
					if (pstmt != null) pstmt.close();
				} catch (SQLException ex) {
					throw new XSRuntimeException(ex);
				}
			}
		}

		return path;
	}

	/**
	 * Its reference list names neither schema nor tableSpace, so where profile ends up relative to
	 * those elements depends on call order; USER_ELEMENTS and setOtherData allow for that.
	 */
	public void setProfile(String profile) {
		this.profile = profile;
		Node first = doc.getDocumentElement();
		// Searches the whole document and removes only the first match, as the other element
		// setters do.
		NodeList nl = doc.getElementsByTagName(PROFILE);
		if (nl.getLength() > 0) {
			Node n = nl.item(0);
			n.getParentNode().removeChild(n);
		}
		// Insert before effectiveDates, proxyUser, userName, roleGrant, grant_type, externalSource, GUID, UID, description, title 
		Node nextNode = XSObject.getInsertBeforeNode(
				new String[] { EFFECTIVEDATES, PROXYUSER, USERNAME, "roleGrant", "grant_type", "externalSource", "GUID",  "UID","description", "title" }, doc);
		XMLElement e = (XMLElement) doc.createElementNS(doc.getDocumentElement().getNamespaceURI(),PROFILE);
		e.appendChild(doc.createTextNode(profile));
		first.insertBefore(e, nextNode);
	}

	/**
	 * Returns the profile of the user
	 * 
	 * @return The profile name
	 */
	public String getProfile() {
		return profile;
	}

	/**
	 * Credential is inserted ahead of whichever listed element serves as reference, which can be
	 * profile; schema and tableSpace are not in its list.
	 */
	public void setCredential(String credential) {
		this.credential = credential;
		Node first = doc.getDocumentElement();
		NodeList nl = doc.getElementsByTagName(CREDENTIAL);
		if (nl.getLength() > 0) {
			Node n = nl.item(0);
			n.getParentNode().removeChild(n);
		}
		// Insert before profile, effectiveDates, proxyUser, userName, roleGrant, grant_type, externalSource, GUID, UID, description, title 
		Node nextNode = XSObject.getInsertBeforeNode(
				new String[] { PROFILE, EFFECTIVEDATES, PROXYUSER, USERNAME, "roleGrant", "grant_type", "externalSource", "GUID", "UID", "description", "title" }, doc);
		XMLElement e = (XMLElement) doc.createElementNS(doc.getDocumentElement().getNamespaceURI(),CREDENTIAL);
		e.appendChild(doc.createTextNode(credential));
		first.insertBefore(e, nextNode);
	}

	/**
	 * Returns the credential of the user
	 * 
	 * @return The credential name
	 */
	public String getCredential() {
		return credential;
	}



	/**
	 *  Set the effective dates for the user.
	 *  
	 * @param startDate The start date
	 * @param endDate The end date
	 */
	public void setEffectiveDate(Date startDate, Date endDate) {
		// Unlike the other element setters, this removes only a direct effectiveDates child of the
		// root. A null date writes no attribute, and the element is inserted even when both dates
		// are null.
		this.startDate = startDate;
		this.endDate = endDate;
		Node first = doc.getDocumentElement();
		NodeList nl = ((XMLElement) first).getChildrenByTagName(EFFECTIVEDATES);
		if (nl.getLength() > 0) {
			Node n = nl.item(0);
			n.getParentNode().removeChild(n);
		}
		// Insert before proxyUser, userName, roleGrant, grant_type, externalSource, GUID, UID, description, title 
		Node nextNode = XSObject.getInsertBeforeNode(
				new String[] { PROXYUSER, USERNAME, "roleGrant", "grant_type", "externalSource", "GUID", "UID", "description", "title" }, doc);
		XMLElement e = (XMLElement) doc.createElementNS(doc.getDocumentElement().getNamespaceURI(),EFFECTIVEDATES);
		// Same pattern as initXSUser, so the attributes parse back there: month 3 is written as
		// 03, while day 5 is written as 5.
		SimpleDateFormat ft = 
			new SimpleDateFormat("yyyy-MM-d'T'HH:mm:ss.S");
		if(this.startDate != null)
			e.setAttribute(START_DATE, ft.format(this.startDate));
		if(this.endDate != null)
			e.setAttribute(END_DATE, ft.format(this.endDate));
		first.insertBefore(e, nextNode);
	}

	/**
	 * Returns the start date
	 * 
	 * @return The start date
	 */
	public Date getStartDate() {
		return startDate;
	}
	/**
	 * Returns the end date
	 * 
	 * @return The end date
	 */
	public Date getEndDate() {
		return endDate;
	}


	/**
	 * Uses the same reference list as setProfile, so it is placed before effectiveDates and the
	 * later elements.
	 */
	public void setSchema(String schema) {
		this.schema = schema;
		Node first = doc.getDocumentElement();
		NodeList nl = doc.getElementsByTagName(SCHEMA);
		if (nl.getLength() > 0) {
			Node n = nl.item(0);
			n.getParentNode().removeChild(n);
		}
		// Insert before effectiveDates, proxyUser, userName, roleGrant, grant_type, externalSource, GUID, UID, description, title 
		Node nextNode = XSObject.getInsertBeforeNode(
				new String[] { EFFECTIVEDATES, PROXYUSER, USERNAME, "roleGrant", "grant_type", "externalSource", "GUID","UID", "description", "title" }, doc);
		XMLElement e = (XMLElement) doc.createElementNS(doc.getDocumentElement().getNamespaceURI(),SCHEMA);
		e.appendChild(doc.createTextNode(schema));
		first.insertBefore(e, nextNode);
	}

	/**
	 * Returns the schema
	 * 
	 * @return The schema name
	 */
	public String getSchema() {
		return schema;
	}

	/**
	 * Sets the name of the default tablespace of the user.
	 * 
	 * @param tableSpace The table space name
	 */

	public void setTableSpace(String tableSpace) {
		// Apart from setFailedLogins, this is the only setter that lists schema, so an existing
		// schema element can serve as its reference node.
		this.tableSpace = tableSpace;
		Node first = doc.getDocumentElement();
		NodeList nl = doc.getElementsByTagName(TABLESPACE);
		if (nl.getLength() > 0) {
			Node n = nl.item(0);
			n.getParentNode().removeChild(n);
		}
		// Insert before schema, effectiveDates, proxyUser, userName, roleGrant, grant_type, externalSource, GUID, UID, description, title 
		Node nextNode = XSObject.getInsertBeforeNode(
				new String[] { SCHEMA, EFFECTIVEDATES, PROXYUSER,
						USERNAME, "roleGrant", "grant_type", "externalSource", "GUID",  "UID", "description", "title" },
						doc);
		XMLElement e = (XMLElement) doc.createElementNS(doc.getDocumentElement().getNamespaceURI(),TABLESPACE);
		e.appendChild(doc.createTextNode(tableSpace));
		first.insertBefore(e, nextNode);
	}
	/**
	 * Returns the tablespace name
	 * 
	 * @return The tablespace name
	 */
	public String getTableSpace() {
		return tableSpace;
	}    

	/**
	 * Its reference list names every other user element in USER_ELEMENTS, so failedlogins goes
	 * ahead of whichever of them is chosen. The text is stored exactly as given.
	 */
	public void setFailedLogins(String failedLogins) {
		this.failedLogins = failedLogins;
		Node first = doc.getDocumentElement();
		NodeList nl = doc.getElementsByTagName(FAILEDLOGINS);
		if (nl.getLength() > 0) {
			Node n = nl.item(0);
			n.getParentNode().removeChild(n);
		}
		// Insert before credential, profile, tableSpace, schema, effectiveDates, proxyUser, userName, roleGrant, grant_type, externalSource, GUID, UID, description, title 
		Node nextNode = XSObject.getInsertBeforeNode(
				new String[] { CREDENTIAL, PROFILE,TABLESPACE,SCHEMA, EFFECTIVEDATES, PROXYUSER, USERNAME, "roleGrant", "grant_type", "externalSource", "GUID", "UID", "description", "title" }, doc);
		XMLElement e = (XMLElement) doc.createElementNS(doc.getDocumentElement().getNamespaceURI(),
				FAILEDLOGINS);
		e.appendChild(doc.createTextNode(failedLogins));
		first.insertBefore(e, nextNode);
	}

	public String getFailedLogins() {
		return failedLogins;
	}




	/**
	 * Replaces the nodes after the last user element the list finds by the new other data.
	 */
	@Override
	public void setOtherData(List<Node> otherData) {
		// The field is replaced first, and appendOtherData is then called to add the new nodes to
		// the root once the old ones are gone.
		this.otherData = otherData;
		// Remove existing otherData: as initXSUser reads it, the nodes after the last user element
		// in document order, since the setters place these elements in no fixed order.
		Node nextNode = doc.getDocumentElement().getFirstChild();
		for (Node n = nextNode; n != null; n = n.getNextSibling()) {
			if (USER_ELEMENTS.contains(n.getNodeName())) nextNode = n.getNextSibling();
		}
		Node node = nextNode;
		Node next;
		while (node != null) {
			// The next sibling is saved before removal, because a node removed from the tree no
			// longer has siblings.
			next = node.getNextSibling();
			node.getParentNode().removeChild(node);
			node = next;
		}
		appendOtherData((XMLElement) doc.getDocumentElement());
	}
}
