package oracle.security.xs.admin;

import java.util.List;

import javax.xml.namespace.QName;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Node;

/**
 * The class represent a privilege to be granted to roles.
 * 
 */
public class XSPrivilege extends XSObject {
	private QName name;

	/**
	 * @param name name of the privilege
	 */
	public XSPrivilege(QName name) {
		super();
		this.name = name;
	}
	
	/**
	 * @param name name of the privilege
	 * @param title the title string
	 * @param description the description string
	 * @param otherData list of other data objects.
	 */
	public XSPrivilege(QName name, TranslatedString title, TranslatedString description, List<Node> otherData) {
		super(title, description, otherData);
		this.name = name;
	}

	/**
	 * @return the name of the privilege
	 */
	public QName getName() {
		return name;
	}

	/**
	 * Only the local part of the name is written; its namespace and prefix are not kept.
	 */
	protected XMLElement getElement(XMLDocument doc)throws XSPrefixAlreadyInUse  {
		XMLElement e = 
			(XMLElement)doc.createElementNS(doc.getDocumentElement().getNamespaceURI(),  
					"privilege");
		e.setAttribute("name", name.getLocalPart());
		// Child order is title, description, then extension nodes, which are moved out of any
		// earlier parent.
		appendTitle(e, doc);
		appendDiscription(e, doc);
		appendOtherData(e);
		return e;
	}
}
