package oracle.security.xs.admin;

import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class represents an instance set.
 * 
 */
public final class XSInstanceSet extends XSObject {
	
	/**
	 * Serialized as the text of the name child element; the XML constructor leaves it null when
	 * that element is absent.
	 */
	private String name;
	private String memberEvaluationRule;
	/**
	 * Null when read from XML without an aclids element; getElement then writes none.
	 */
	private List<String> aclids;
	/**
	 * Written as static="true" or "false"; the XML constructor treats any other value, or no
	 * attribute, as dynamic.
	 */
	private boolean isStatic;
	
	/**
	 * @param name instance set name
	 * @param memberEvaluationRule instance set member evaluation rule
	 * @param aclids instance set acl identifier list
	 * @param isStatic true if this instance set is static, false if dynamic
	 */
	public XSInstanceSet(String name, String memberEvaluationRule,
			List<String> aclids, boolean isStatic) {
		super();
		this.name = name;
		this.memberEvaluationRule = memberEvaluationRule;
		this.aclids = aclids;
		this.isStatic = isStatic;
	}
	
	/**
	 * @param title instance set title
	 * @param description instance set description
	 * @param name instance set name
	 * @param memberEvaluationRule instance set member evaluation rule
	 * @param aclids instance set acl identifier list
	 * @param otherData list of extension nodes for this instance set
	 * @param isStatic true if this instance set is static, false if dynamic
	 */
	public XSInstanceSet(TranslatedString title, TranslatedString description,
			String name, String memberEvaluationRule, List<String> aclids,
			List<Node> otherData, boolean isStatic) {
		// The lists are stored as given, not copied, so later changes by the caller show through.
		super(title, description, otherData);
		this.name = name;
		this.memberEvaluationRule = memberEvaluationRule;
		this.aclids = aclids;
		this.isStatic = isStatic;
	}

	/**
	 * @param element an element as shown in below example:
	 * <pre>
	 * {@code
	 *  <instanceSet>
	 *  	<title>Hr Manager instance set</title>
	 * 		<name>EmanagerInMemphis</name> 
	 * 		<memberEvaluationRule>MANAGER OF EMPLOYEE WHERE (EMPLOYEE.DEPARTMENT_ID=40)</memberEvaluationRule>
	 *  	<aclids>
	 *   		<aclid>JHR%ALL</aclid>
	 * 	 	</aclids>
	 * 	</instanceSet>
	 * }
	 * </pre>
	 */
	XSInstanceSet(XMLElement element) {
		this.title = getChildTitle(element);
		this.description = getChildDescription(element);
		Node lastNode = null;
		String value = null; 
		// A missing attribute yields an empty string under DOM, which is not "true", so such a set
		// reads as dynamic.
		this.isStatic = element.getAttribute("static").equals("true");
		NodeList list = element.getChildrenByTagName("name");
		if (list.getLength() > 0) {
			// The name element must hold a text child; an empty element leaves getFirstChild null
			// and this call throws.
			value = list.item(0).getFirstChild().getNodeValue();
			this.name = value;
			lastNode = (XMLElement)list.item(list.getLength() - 1);
		}
		list = element.getChildrenByTagName("memberEvaluationRule");
		if (list.getLength() > 0) {
			value = list.item(0).getFirstChild().getNodeValue();
			this.memberEvaluationRule = value;	
			lastNode = (XMLElement)list.item(list.getLength() - 1);
		}
		list = element.getChildrenByTagName("aclids");
		if (list.getLength() > 0) {
			// Only the first aclids element is read; each aclid element in it must hold text.
			this.aclids = new Vector<String>();
			NodeList aclids = ((XMLElement)list.item(0)).getChildrenByTagName("aclid");
			for (int i = 0; i < aclids.getLength(); i++) {
				value = aclids.item(i).getFirstChild().getNodeValue();
				this.aclids.add(value);
			}
			lastNode = (XMLElement)list.item(list.getLength() - 1);
		}
		// Only element siblings after lastNode are kept; a null lastNode gives an empty list.
		this.otherData = getSiblingOtherData(lastNode);
	}
	
	/**
	 * Privileged procedure.<br>
	 * Set the instance set name.
	 * 
	 * @param name the name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the instance set name
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * Privileged procedure.<br>
	 * Set the instance set member evaluation rule.
	 * 
	 * @param memberEvaluationRule the rule
	 */
	public void setMemberEvaluationRule(String memberEvaluationRule) {
		this.memberEvaluationRule = memberEvaluationRule;
	}
	
	/**
	 * @return the instance set member evaluation rule
	 */
	public String getMemberEvaluationRule() {
		return memberEvaluationRule;
	}
	
	/**
	 * Privileged procedure.<br>
	 * Set the instance set acl identifier list.
	 *
	 * @param aclids a list of aclid
	 */
	public void setAclids(List<String> aclids) {
		this.aclids = aclids;
	}
	
	/**
	 * @return a list of aclid
	 */
	public List<String> getAclids() {
		return aclids;
	}
	
	/**
	 * Privileged procedure.<br>
	 * Set the instance set to static.
	 */
	public void setStatic() {
		isStatic = true;
	}
	
	/**
	 * Privileged procedure.<br>
	 * Set the instance set to dynamic.
	 */
	public void setDynamic() {
		isStatic = false;
	}
	
	/**
	 * @return true if this instance set is static, false if dynamic
	 */
	public boolean isStatic() {
		return isStatic;
	}
	
	/**
	 * @return true if this instance set is dynamic, false if static
	 */
	public boolean isDynamic() {
		return !isStatic;
	}

	/**
	 * Child order is title, description, name, memberEvaluationRule, aclids, then extension nodes,
	 * matching what the XML constructor reads.
	 */
	XMLElement getElement(XMLDocument doc)throws XSPrefixAlreadyInUse {
		XMLElement e = (XMLElement)doc.createElementNS(doc.getDocumentElement().getNamespaceURI(), "instanceSet");
		if (isStatic) {
			e.setAttribute("static", "true");
		} else {
			e.setAttribute("static", "false");
		}
		appendTitle(e, doc);
		appendDiscription(e, doc);
		XMLElement child = (XMLElement)doc.createElementNS(doc.getDocumentElement().getNamespaceURI(), "name");
		child.appendChild(doc.createTextNode(name));
		e.appendChild(child);
		child = (XMLElement)doc.createElementNS(doc.getDocumentElement().getNamespaceURI(), "memberEvaluationRule");
		child.appendChild(doc.createTextNode(memberEvaluationRule));
		e.appendChild(child);
		// An empty or null list writes no aclids element at all, which reads back as a null list
		// rather than an empty one.
		if (aclids != null && aclids.size() > 0) {
			XMLElement aclidelem = (XMLElement)doc.createElementNS(doc.getDocumentElement().getNamespaceURI(), "aclids");
			ListIterator<String> it = aclids.listIterator();
			while (it.hasNext()) {
				child = (XMLElement)doc.createElementNS(doc.getDocumentElement().getNamespaceURI(), "aclid");
				child.appendChild(doc.createTextNode(it.next()));
				aclidelem.appendChild(child);
			}
			e.appendChild(aclidelem);
		}
		// Extension nodes are moved, not copied, into e, so they leave any earlier parent.
		appendOtherData(e);
		return e;
	}
}
