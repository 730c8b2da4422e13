package oracle.security.xs.admin;

import java.util.List;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

/**
 * The proxy user of a user: a user name and the roles it may use as proxy.
 * It is written as &lt;proxyUser user="NAME"&gt;&lt;proxyRole&gt;ROLE&lt;/proxyRole&gt;*&lt;/proxyUser&gt;.
 */
public class XSProxyUser {
	private String user;
	private List<String> proxyRoles;

	public XSProxyUser(String user, List<String> proxyRoles) {
		this.user = user;
		this.proxyRoles = proxyRoles;
	}

	public String getUser() {
		return user;
	}

	public List<String> getProxyRoles() {
		return proxyRoles;
	}

	/**
	 * Builds the proxyUser element in the namespace of doc's root.
	 */
	XMLElement getElement(XMLDocument doc) {
		String ns = doc.getDocumentElement().getNamespaceURI();
		XMLElement e = (XMLElement) doc.createElementNS(ns, XSUser.PROXYUSER);
		e.setAttribute("user", user);
		for (String role : proxyRoles) {
			XMLElement r = (XMLElement) doc.createElementNS(ns, "proxyRole");
			r.appendChild(doc.createTextNode(role));
			e.appendChild(r);
		}
		return e;
	}
}
