package oracle.security.xs.admin;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Set;
import java.util.Vector;

import javax.xml.XMLConstants;
import javax.xml.namespace.QName;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.internal.OracleConnection;
import oracle.security.xs.XSRuntimeException;
import oracle.security.xs.XSSessionException;
import oracle.xdb.XMLType;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * <p>
 * Superclass for all of the security policy data classes.
 * </p>
 * 
 */
public abstract class XSObject {
	/**
	 * Keeps all the descriptions for this object.
	 */
	protected TranslatedString description;
	
	/**
	 * Keeps all the titles for this object.
	 */
	protected TranslatedString title;
	
	/**
	 * Extension nodes under the root.
	 */
	protected List<Node> otherData;
	
	protected static final String TITLE = "title";
	protected static final String DESCRIPTION = "description";
	
	/**
	 * Empty containers let the append methods run with nothing to write instead of failing on
	 * null.
	 */
	protected XSObject() {
		description= new TranslatedString();
		title= new TranslatedString();
		otherData = new Vector<Node>();
	}
	
	/**
	 * All three references are stored as given; a null otherData makes appendOtherData and
	 * insertOtherDataBefore throw.
	 */
	protected XSObject(TranslatedString title, TranslatedString description, List<Node> list) {
		this.description=description;
		this.title=title;
		otherData = list;
	}
	
	/**
	 * Get the translated description objects.
	 * 
	 * @return the {@link TranslatedString} object with all the descriptions.
	 */
	public TranslatedString getDescription() {
		return description;
	}

	/**
	 * Set the translated description.
	 * 
	 * @param description the {@link TranslatedString} object with all the descriptions.
	 */
	public void setDescription(TranslatedString description) {
		this.description = description;
	}

	/**
	 * Get the translated title objects.
	 * 
	 * @return the {@link TranslatedString} object with all the titles.
	 */
	public TranslatedString getTitle() {
		return title;
	}

	/**
	 * Set the translated title.
	 * 
	 * @param title the {@link TranslatedString} object with all the titles.
	 */
	public void setTitle(TranslatedString title) {
		this.title = title;
	}

	/**
	 * Set a list of non-XS DOM {@link Node} that belong to the XS object.<br>
	 * 
	 * @param otherData a list of {@link Node} that belong to this object.
	 */
	public void setOtherData(List<Node> otherData) {
		this.otherData = otherData;
	}
	
	/**
	 * @return a list of non-XS DOM {@link Node} that belong to the XS object.
	 */
	public List<Node> getOtherData() {
		return otherData;
	}
	
	/**
	 * append the titles to the outdoc
	 * 
	 * @param e the element to append the titles
	 * @param outDoc the document
	 */
	protected void appendTitle(XMLElement e, XMLDocument outDoc) {
		// One title element per locale, which is kept in its xml:lang attribute.
		Iterator<Locale> it = title.keySet().iterator();
		while (it.hasNext()) {
			Locale locale = it.next();
			XMLElement subelem = (XMLElement)outDoc.createElementNS(outDoc.getDocumentElement().getNamespaceURI(), "title");
			subelem.setAttributeNS(XMLConstants.XML_NS_URI, "xml:lang", locale.toLanguageTag());
			subelem.appendChild(outDoc.createTextNode(title.get(locale)));
			e.appendChild(subelem);
		}
	}
	
	/**
	 * append the descriptions to the outdoc
	 * 
	 * @param e the element to append the descriptions
	 * @param outDoc the document
	 */
	protected void appendDiscription(XMLElement e, XMLDocument outDoc) {
		Iterator<Locale> it = description.keySet().iterator();
		while (it.hasNext()) {
			Locale locale = it.next();
			XMLElement subelem = (XMLElement)outDoc.createElementNS(outDoc.getDocumentElement().getNamespaceURI(), "description");
			subelem.setAttributeNS(XMLConstants.XML_NS_URI, "xml:lang", locale.toLanguageTag());
			subelem.appendChild(outDoc.createTextNode(description.get(locale)));
			e.appendChild(subelem);
		}
	}
	
	/**
	 * append the other data to the element
	 */
	protected void appendOtherData(XMLElement doc) {
		ListIterator<Node> it = otherData.listIterator();
		while (it.hasNext()) {
			// DOM appendChild moves a node already in a tree, so a second call finds the nodes
			// already under the first element; nodes must belong to this document.
			doc.appendChild((it.next()));
		}
	}
	
	/**
	 * insert the title nodes before the node
	 * @param n the node to insert to
	 * @param doc the document
	 */
	protected void insertTitleBefore(Node n, XMLDocument doc) {
		Set<Locale> s = title.keySet();
		Node parent = doc.getDocumentElement();
		Iterator<Locale> i = s.iterator();
		while (i.hasNext()) {
			Locale l= i.next();
			XMLElement e = (XMLElement)doc.createElementNS(doc.getDocumentElement().getNamespaceURI(), "title");
			e.setAttributeNS(XMLConstants.XML_NS_URI, "xml:lang", l.toLanguageTag());
			e.appendChild(doc.createTextNode(title.get(l)));
			// Every title is inserted directly before n, so n stays after all of them.
			parent.insertBefore(e, n);
		}
	}
	
	/**
	 * insert the descrption nodes before the node
	 * @param n the node to insert to
	 * @param doc the document
	 */
	protected void insertDiscriptionBefore(Node n, XMLDocument doc) {
		Set<Locale> s = description.keySet();
		Node parent = doc.getDocumentElement();
		Iterator<Locale> i = s.iterator();
		while (i.hasNext()) {
			Locale l= i.next();
			XMLElement e = (XMLElement)doc.createElementNS(doc.getDocumentElement().getNamespaceURI(), "description");
			e.setAttributeNS(XMLConstants.XML_NS_URI, "xml:lang", l.toLanguageTag());
			e.appendChild(doc.createTextNode(description.get(l)));
			parent.insertBefore(e, n);
		}
	}
	
	/**
	 * insert the other data nodes before the node
	 * 
	 * @param n the node to insert to
	 */
	protected void insertOtherDataBefore(Node n) {
		// n must have a parent; the extension nodes are moved in front of n under that parent.
		Node parent = n.getParentNode();
		Iterator<Node> i = otherData.iterator();
		while (i.hasNext()) {
			Node next = i.next();
			parent.insertBefore(next, n);
		}
	}
	
	/**
	 * Get the title elements from parent.
	 * 
	 * @param parent the parent of the title elements.
	 * @return all of the title objects.
	 */
	protected static TranslatedString getChildTitle(XMLElement parent) {
		TranslatedString ret = new TranslatedString();
		NodeList findlist = parent.getChildrenByTagName(TITLE);
		for (int i = 0; i < findlist.getLength(); i++) {
			ret.put(getLocale(findlist.item(i)), findlist.item(i).getFirstChild().getNodeValue());
		}
		return ret;
	}
	
	/**
	 * Get the description elements from parent.
	 * 
	 * @param parent the parent of the description elements.
	 * @return all of the description objects.
	 */
	protected static TranslatedString getChildDescription(XMLElement parent) {
		TranslatedString ret = new TranslatedString();
		NodeList findlist = parent.getChildrenByTagName(DESCRIPTION);
		for (int i = 0; i < findlist.getLength(); i++) {
			ret.put(getLocale(findlist.item(i)), findlist.item(i).getFirstChild().getNodeValue());
		}
		return ret;
	}
	
	/**
	 * The locale named by the element's xml:lang attribute; English when it has none.
	 */
	private static Locale getLocale(Node element) {
		String lang = ((XMLElement)element).getAttributeNS(XMLConstants.XML_NS_URI, "lang");
		return lang.length() > 0 ? Locale.forLanguageTag(lang) : Locale.ENGLISH;
	}
	
	/**
	 * Get the extension data elements.
	 * 
	 * @param doc the element before the extension data elements.
	 * @return a list of DOM Node of extension data objects.
	 */
	protected static List<Node> getSiblingOtherData(Node doc) {
		List<Node> l = new Vector<Node>();
		if (doc != null) {
			Node next = doc.getNextSibling();
			while (next != null) {
				// Text, whitespace and comment siblings are dropped.
				if (next.getNodeType() == Node.ELEMENT_NODE ) l.add(next);
				next = next.getNextSibling();
			}
		}
		return l;
	}
	
	/**
	 * Setup the prefix in the XML document.
	 * 
	 * @param doc the XML document with the root element to setup namespace prefix.
	 * @param name the QName with namespace and prefix information to adjust the root element.
	 */
	protected static void setRootNamespacePrefix(XMLDocument doc, QName name)throws XSPrefixAlreadyInUse {
		String namespace = name.getNamespaceURI();
		String prefix = name.getPrefix();
		// An unprefixed QName is refused here because the prefix is needed for the xmlns attribute
		// below.
		if (prefix.length() == 0)throw new XSPrefixAlreadyInUse("Please set prefix for QName " + name);
		setRootNamespacePrefix(doc, namespace, prefix);
	}
	
	/**
	 * Setup the prefix in the XML document.
	 * 
	 * @param doc the XML document with the root element to setup namesapce prefix.
	 * @param namespace the namespace for the prefix.
	 * @param prefix the prefix string.
	 * @exception XSPrefixAlreadyInUse if there is an existing namespace uses this prefix
	 * that is not the input namespace.
	 */
	protected static void setRootNamespacePrefix(XMLDocument doc, String namespace, String prefix)throws XSPrefixAlreadyInUse {
		XMLElement root = (XMLElement)doc.getDocumentElement();
		String boundNamespace = root.resolveNamespacePrefix(prefix);
		// An unmapped prefix gets a new xmlns declaration on the root; the same mapping again
		// changes nothing; a different namespace throws.
		if (boundNamespace == null) {
			root.setAttribute("xmlns:" + prefix, namespace);
		} else if (!boundNamespace.equals(namespace)) {
			throw new XSPrefixAlreadyInUse("Prfix " + prefix + " has previously mapped to " 
					+ boundNamespace);
		}
	}
	
	protected static boolean createResource(OracleConnection connect, String path, String content) throws XSDocumentExists, XSKeyNotUnique {
		boolean success = false;
		CallableStatement call = null;
		try {
			String sql = "{? = call DBMS_XDB.addResource( ?, ?)}";
			call = connect.prepareCall(sql);
			call.registerOutParameter(1, java.sql.Types.INTEGER);
			call.setString(2, path);
			call.setString(3, content);
			call.execute();
			int out = call.getInt(1);
			// The procedure result decides the outcome: 2 throws XSDocumentExists, 1 returns true,
			// any other value returns false.
			if (out == 2) {
				throw new XSDocumentExists(path);
			} else if (out == 1) {
				success = true;
			}
		} catch (SQLException e) {
			throw new XSRuntimeException(e);
		} finally {
			close(null, call);
		}
		return success;
	}
	
	/**
	 * Fetch the data for a document from policy store.
	 * @param sql the select statement
	 * @param bindings the string values bound to the statement parameters
	 * @param forupdate add 'for update' to the select statement
	 * @return the XML document of the first row
	 */
	protected static XMLDocument fetchXMLDocument(String sql, List<String> bindings, boolean forupdate)throws XSDocumentNotFound {
		XMLDocument doc = null;
		OracleConnection connect = null;
		try {
			connect = XSSessionCredential.getConnection();
		} catch (XSSessionException e1) {
			throw new XSRuntimeException(e1);
		}
		OraclePreparedStatement ps = null;
		ResultSet rs = null;
		try {
			if (forupdate) {
				// The clause goes at the very end, so sql must not end with anything that cannot
				// precede it.
				sql = sql + " for update";
			}
			ps = (OraclePreparedStatement)connect.prepareStatement(sql);
			// Bindings fill the placeholders in list order, starting at JDBC parameter index 1.
			for (int i = 0; i < bindings.size(); i++) {
				ps.setString(i + 1, bindings.get(i));
			}
			rs = ps.executeQuery();
			OracleResultSet ors=(OracleResultSet) rs;
			if (ors.next()) {
				// Only the first row is read; column 1 must hold the document as a CLOB.
				doc = (XMLDocument)XMLType.createXML(connect, ors.getCLOB(1)).getDocument();
			}
			else {
				// No row also ends in XSDocumentNotFound, the same exception used for SQL errors.
				throw new XSDocumentNotFound();
			}
		} catch (SQLException e) {
			throw new XSDocumentNotFound(e);
		} finally {
			close(rs, ps);
		}
		return doc;
	}
	
	/**
	 * Update data in the xs$ tables, based on th sql statement.
	 * @param sql the update statement
	 * @param binds the values bound to the statement parameters
	 */
	protected static void update(String sql, List<Object> binds) {
		OracleConnection connect = null;
		try {
			connect = XSSessionCredential.getConnection();
		} catch (XSSessionException e1) {
			throw new XSRuntimeException(e1);
		}
		OraclePreparedStatement ps = null;
		try {
			ps = (OraclePreparedStatement)connect.prepareStatement(sql);
			// Values are bound in list order through setObject, starting at index 1.
			for (int i = 0; i < binds.size(); i++) {
				ps.setObject(i + 1, binds.get(i));
			}
			ps.execute();
		} catch (SQLException e) {
			throw new XSRuntimeException(e);
		} finally {
			close(null, ps);
		}
	}

	/**
	 * Closes the result set, then the statement, either of which may be null. A failed close is
	 * ignored, so the outcome of the statement stands.
	 */
	static void close(ResultSet rs, Statement st) {
		try {
			if (rs != null) rs.close();
			if (st != null) st.close();
		} catch (SQLException e) {
			// A failed close leaves the outcome above as it is.
		}
	}
	
	protected static XMLDocument initXMLDocument(String s) {
		XMLDocument doc = null;
		try {
			DOMParser parser = new DOMParser();
			// Whitespace is kept so text nodes such as indentation survive a later print.
			parser.setPreserveWhitespace(true);
		    parser.parse(new StringReader(s));
			doc = parser.getDocument();
		} catch (Exception e) {
			e.printStackTrace(System.out);
		}
		return doc;
	}
	
	protected static XMLType toXMLType(Document doc) {
		OracleConnection connect = null;
		try {
			connect = XSSessionCredential.getConnection();
		} catch (XSSessionException e1) {
			throw new XSRuntimeException(e1);
		}
		try {
			return XMLType.createXML(connect, doc);
		} catch (SQLException e) {
			throw new XSRuntimeException(e);
		}	
	}
	
	protected static String xmlToString(XMLDocument doc) {
		StringWriter writer = new StringWriter();
		try {
			doc.print(new PrintWriter(writer));
		} catch (IOException exc) {
			// On failure whatever was already written is returned.
			exc.printStackTrace(System.out);
		}
		return writer.toString();
	}
	
	protected static QName getQName(String str, XMLDocument doc) {
		// str must contain a colon; without one index is -1 and substring(0, -1) throws. Example:
		// "a:b:c" gives prefix "a:b", local part "c".
		int index = str.lastIndexOf(':');
		String prefix = str.substring(0, index).trim();
		String localpart = str.substring(index + 1).trim();
		// Resolved only against the root element; an unknown prefix gives a null namespace.
		String namespace = ((XMLElement)doc.getDocumentElement()).resolveNamespacePrefix(prefix);
		return new QName(namespace, localpart, prefix);
	}
	
	protected static Node getInsertBeforeNode(String[] list, XMLDocument doc) {
		XMLElement root = (XMLElement)doc.getDocumentElement();
		for (int i = 0; i < list.length; i++) {
			// The first tag in list with a match among the root's children wins, so callers pass
			// tags from the latest expected position back to the earliest.
			NodeList nl = root.getChildrenByTagName(list[i]);
			if (nl.getLength() > 0) {
				// The anchor is the node right after the last match, so new content lands behind
				// every existing element of that tag; null when that match is the root's last child.
				return nl.item(nl.getLength() - 1).getNextSibling();
			}
		}
		// With no match the anchor is the root's first child, putting new content at the start.
		return root.getFirstChild();
	}
	
	protected static void setXSAttribute(String key, String value, XMLDocument doc) {
		((XMLElement)doc.getDocumentElement()).setAttribute(key, value);
	}

	protected static String getObjectId(String path) {
		String obj_id = null;
		OracleConnection connect = null;
		try {
			connect = XSSessionCredential.getConnection();
		} catch (XSSessionException e1) {
			throw new XSRuntimeException(e1);
		}
		OraclePreparedStatement ps = null;
		ResultSet rs = null;
		String sql = "select sys_op_r2o(extractValue(r.res, '/Resource/XMLRef'))"
				+ " from resource_view r where equals_path(r.res, ? ) > 0 ";
		try {
			ps = (OraclePreparedStatement)connect.prepareStatement(sql);
			ps.setString(1, path);
			rs = ps.executeQuery();
			OracleResultSet ors=(OracleResultSet) rs;
			if (ors.next()) {
				// No matching resource leaves the result null.
				obj_id = ors.getString(1).trim();
			}
			ps.close();
			rs.close();
		} catch (SQLException e) {
			throw new XSRuntimeException(e);
		}
		return obj_id;
	}
}
