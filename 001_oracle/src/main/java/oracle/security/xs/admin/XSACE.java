package oracle.security.xs.admin;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import javax.xml.namespace.QName;

import oracle.security.xs.Principal;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Node;

/**
 * The XSACE class represents an "Access Control Entry" (ACE) that you create
 * for adding to an ACL or deleting from an ACL. 
 *
 */

public final class XSACE {
    private Principal principal;
    private PrincipalFormat principalFormat;
    private boolean invert;
    private List<QName> privs;

    private boolean deny;
    private Date startDate;
    private Date endDate;

    private List<Node> otherData;

    private static final String GRANT = "grant";
    private static final String PRINCIPAL = "principal";
    private static final String START_DATE = "start_date";
    private static final String END_DATE = "end_date";
    private static final String INVERT = "invert";
    private static final String PRIVILEGE = "privilege";
    private static final String SHORTNAME = "ShortName";
    private static final String DISTINGUISHEDNAME = "DistinguishedName";
    private static final String GUIDTYPE = "GUID";
    private static final String XSNAME = "XSName";
    private static final String PRINCIPALFORMAT = "principalFormat";

    /**
     * Type of Principal format
     */
    public enum PrincipalFormat {
        ShortName,
        DistinguishedName,
        GUID,
        XSName
    }

    /**
     * XSACE(Principal, List) creates an allow ACE for the given Principal 
     * with the privileges given in the list. 
     *
     * @param principal Specifies the Principal that will be the subject 
     *        of this ACE.
     *
     * @param privs Specifies the privileges in the ACE.
     */

    public XSACE(Principal principal, List<QName> privs) {

        this.principal = principal;
        this.invert = false;
        this.privs = privs;

        this.deny = false;
    }

    /**
     * XSACE(Principal, PrincipalFormat, boolean, List<QName>,
     * boolean, Date, Date, List<Node>) creates an ACE for the given
     * parameters.
     *
     * @param principal Specifies the principal.
     *
     * @param principalFormat Specifies the format of the principal name.
     *
     * @param invert Specifies whether we invert the match between
     *        a principal in a session and the principal in the ACE.
     *
     * @param privs Specifies privileges list
     *
     * @param deny Specifies whether this is a DENY ACE
     *
     * @param startDate Specifies the start date for the ACE, or null.
     *
     * @param endDate Specifies the end date for the ACE, or null.
     *
     * @param otherData Specifies the <TT>xs:any</TT> data of the ACE.
     */

    public XSACE(Principal principal,
                 PrincipalFormat principalFormat,
                 boolean invert,
                 List<QName> privs,
                 boolean deny,
                 Date startDate, 
                 Date endDate,
                 List<Node> otherData) {

        this.principal = principal;
        this.principalFormat = principalFormat;
        this.invert = invert;
        this.privs = privs;

        this.deny = deny;
        this.startDate = startDate;
        this.endDate = endDate;
 
        this.otherData = otherData;
    }


    /**
     * XSACE(XMLElement el) -- this constructor initializes a
     *  new XSACE from the argument
     */

    XSACE(XMLElement el) {
        String dateStr = el.getAttribute(START_DATE);
        if (dateStr != null) {
            SimpleDateFormat dateFormatter =
                new SimpleDateFormat("yyyy-MM-d'T'HH:mm:ss.S");
            // Parsing with a ParsePosition returns null instead of throwing when the text does not
            // fit the pattern, so a malformed start_date leaves startDate null. The pattern must
            // match the one in getElement, or written dates will not read back.
            startDate = dateFormatter.parse(dateStr, new ParsePosition(0));
        }

        dateStr = el.getAttribute(END_DATE);
        if (dateStr != null) {
            SimpleDateFormat dateFormatter =
                new SimpleDateFormat("yyyy-MM-d'T'HH:mm:ss.S");
            endDate = dateFormatter.parse(dateStr, new ParsePosition(0));
        }

        // Matching is exact and case-sensitive against the same strings getElement writes; any
        // other value leaves principalFormat null.
        String pf = el.getAttribute(PRINCIPALFORMAT);
        if(pf != null) {
           if(pf.equals(SHORTNAME)) {
              principalFormat = PrincipalFormat.ShortName;
           }
           if(pf.equals(DISTINGUISHEDNAME)) {
              principalFormat = PrincipalFormat.DistinguishedName;
           }
           if(pf.equals(GUIDTYPE)) {
              principalFormat = PrincipalFormat.GUID;
           }
           if(pf.equals(XSNAME)) {
              principalFormat = PrincipalFormat.XSName;
           }
        }

        // Later child elements overwrite values set by earlier ones with the same meaning, so the
        // last grant, principal or invert element wins.
        Node child = el.getFirstChild();
        Node pvlg = null;
        String princ = null;
        while (child != null) {
            if (child.getNodeName().equals(GRANT)) {
                // The grant element needs a child node; only the text "true" gives an allow ACE,
                // and any other text gives a deny ACE.
                if (child.getFirstChild().getNodeValue().equals("true")) {
                   deny = false;
                 } 
                 else { 
                    deny = true;
                 }
            } 
            else if (child.getNodeName().equals(PRINCIPAL)) {
                Node gchild = child.getFirstChild();
                // A plain principal element clears invert, so if it follows an invert element, the
                // ACE ends up not inverted.
                invert = false;
                princ = new String(gchild.getNodeValue());
            } 
            else if (child.getNodeName().equals(INVERT)) {
                invert = true;
                Node gchild = child.getFirstChild();
                // Only a principal element nested inside invert is used; if there is none, princ
                // keeps any earlier value.
                while (gchild != null && 
                       !gchild.getNodeName().equals(PRINCIPAL)) 
                { gchild = gchild.getNextSibling(); }
                if(gchild != null) {
                    Node ggchild = gchild.getFirstChild();
                    princ = new String(ggchild.getNodeValue()); 
                } 
            } 
            else if (child.getNodeName().equals(PRIVILEGE)) {
                Node gchild = child.getFirstChild();
                pvlg = child;
                // Each privilege element starts a fresh list, so only the last one's privileges
                // are kept.
                privs = new Vector<QName> ();
                while (gchild != null) {
                    String ns = gchild.getNamespaceURI();
                    String nm = gchild.getNodeName();

                    // We may need to assign prefix names for DOM encoded
                    // available privileges

                    if (ns != null && !ns.equals("")) {
                       // The node name is split at the first colon, so "ns1:read" gives prefix
                       // "ns1" and local part "read".
                       int i = nm.indexOf(':');
                       String prefix = "";

                       if (i >= 0) {
                          prefix = nm.substring(0, i).trim();
                          nm = nm.substring(i + 1);
                       }

                       QName p = new QName(ns, nm, prefix);

                       privs.add(p);
                    }

                    gchild = gchild.getNextSibling();
                }
            }

            child = child.getNextSibling();
        }

        // Built from whatever principal text was last found, which is null if the element held
        // none.
        principal = new Principal(princ);

        // record the xs:any elements at the other siblings of the
        // xs:choice elements.
        assert pvlg != null;
        // The extra xs:any nodes are located relative to the last privilege element, so a
        // privilege element is required.
        this.otherData = XSObject.getSiblingOtherData(pvlg);

    }

    /**
     * Returns the Principal of this ACE.
     *
     * @return The Principal.
     */

    public Principal getPrincipal() { 
        return principal; 
    }

    /**
     * Returns whether this ACE represents an inverted principal.
     *
     * In database security, we can have a special kind of ACE with the
     * notation (p1 not in p2), the idea is "if it's not p2, we'll grant
     * you what follows."  The most common idiom for it is to use PUBLIC
     * as its principal: (PUBLIC not in p2).
     *
     * @return <TT>true</TT> if the ACE was built to represent an
     * inverted Principal;
     * <TT>false</TT> otherwise.
     *
     * @see #setPrincipal
     */

    public boolean isInvertedPrincipal() {
        return invert;
    }

    /**
     * Controls the formatting of Principal names. 
     *
     * principalFormat suggests a format for the database 
     * server to use when writing out Principals.
     * ShortName instructs the server to do a lookup
     * and to write out Principals as their official short names.
     * DistinguishedName instructs the server
     * to do a lookup and to write out Principals as their
     * official DNs.
     * XSName instructs the server to avoid doing a lookup, and to
     * pass the given principal straight through in the natural
     * form of the external security service.
     *
     * @param principalFormat The format to use, or null for none.
     *
     */

    public void setPrincipalFormat(PrincipalFormat principalFormat){
       this.principalFormat = principalFormat;
    }

    /**
     * Returns the current principalFormat, if set.
     */

    public PrincipalFormat getPrincipalFormat(){
       return(principalFormat);
    }

    /**
     * Sets this ACE to have a different principal.
     *
     * Setting this principal is a rare thing to do: Usually you construct the
     * ACE by supplying the principal to the constructor, and if you want to
     * change the principal, you probably should just construct it anew.
     * Should you be doing some more sneaky work, you can use this method.
     *
     * @param principal Specifies a new value for the principal.
     *
     * @param invert Specifies if the principal is an inverted principal
     *        in database text format.
     *
     * @see #isInvertedPrincipal
     */

    public void setPrincipal(Principal principal, boolean invert) {
        this.principal = principal;
        this.invert = invert;
    }

    /**
     * Retrieves the list of privileges for this ACE.
     *
     * @return The List containing the privileges.
     *
     * @see #setPrivileges
     */

    public List<QName> getPrivileges() {
        return privs;
    }

    /**
     * Sets this ACE to have a different privilege list.
     *
     * Setting this is a rare thing to do: Usually you construct the ACE
     * by supplying a list of privileges.  If you want to change the 
     * list, you probably should just construct the ACE anew  Should you be 
     * doing some sneaky work, you can use this method.
     * <p>
     *
     * @param privs  The new list of privileges.
     *
     */

    public void setPrivileges(List<QName> privs) 
                              throws  XSPrefixAlreadyInUse {
        // Override any previous privilege list
        this.privs = privs;
    }

    /** 
     * isDeny() returns <TT>true</TT> if the ACE must deny its privileges, and 
     * returns <TT>false</TT> otherwise.
     */

    public boolean isDeny() { return deny; }

    /** 
     * setDeny() modifies the ACE to be a DENY ACE. 
     *
     * @see #setAllow
     */

    public void setDeny() { this.deny = true; }

    /** 
     * setAllow() modifies the ACE to be an ALLOW ACE
     *
     * @see #setDeny
     */

    public void setAllow() { this.deny = false; }

    /** 
     * Obtains the start date of the ACE. 
     *
     * @return the ACE's start date, or null if none is set.
     *
     * @see #setStartDate
     */

    public Date getStartDate() {
        return startDate;
    }

    /**
     * Modifies the start date of the ACE.
     * 
     * @param startDate  Specifies a Java Date that reflects the system-
     *                   local time at which an ACE becomes active.
     *
     * @see #getStartDate
     */

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    /**
     * Obtains the end date of the ACE. 
     * @return the ACE's end date, or null if none is set.
     *
     * @see #setEndDate
     */

    public Date getEndDate() {
        return endDate;
    }

    /**
     * Modifies the end date of the ACE.
     * 
     * @param endDate  Specifies a Java Date that reflects the time at 
     *                 which the ACE will stop being honored.
     *
     * @see #getEndDate
     */

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    /**
     * Obtains the vector of <TT>xs:any</TT> data in the
     * encoding of org.w3c.dom.Node as the vector of other data
     * if present in the XML content.
     *
     * @return the vector of <TT>xs:any</TT> data
     * 
     */
    public List<Node> getOtherData()
    {   return this.otherData;   }

    /**
     * Modifies the vector of <TT>xs:any</TT> data in the
     * encoding of org.w3c.dom.Node as the vector of other data
     * will be treated as other data if present.
     * 
     * @param otherData  vector of <TT>xs:any</TT> data
     *
     */
    public void setOtherData(List<Node> otherData)
    {   this.otherData = otherData;   }

    XMLElement getElement(XMLDocument doc) throws  XSPrefixAlreadyInUse {
 
        // The ace and all its fixed children take the namespace of the document's root element.
        String XS_NAMESPACE_URI = doc.getDocumentElement()
                                     .getNamespaceURI();
        // Children are written in the order grant, principal or invert, privilege, then other
        // data, which is the layout the XMLElement constructor reads.
        XMLElement ace = (XMLElement) doc.createElementNS(XS_NAMESPACE_URI,
                                                          "ace");
        if (principalFormat != null) {
            switch(principalFormat){
              case ShortName:
                 ace.setAttribute(PRINCIPALFORMAT,SHORTNAME);
                 break;
              case DistinguishedName:
                 ace.setAttribute(PRINCIPALFORMAT,DISTINGUISHEDNAME);
                 break;
              case GUID:
                 ace.setAttribute(PRINCIPALFORMAT,GUIDTYPE);
                 break;
              case XSName:
                 ace.setAttribute(PRINCIPALFORMAT,XSNAME);
                 break;
            }
        }

        // SimpleDateFormat is not thread-safe, so a new one is made per call. It uses the default
        // time zone, and "d" and "S" write the day and milliseconds without zero padding.
        SimpleDateFormat dateFormatter =
            new SimpleDateFormat("yyyy-MM-d'T'HH:mm:ss.S");
        if (startDate != null) {
            ace.setAttribute(START_DATE, dateFormatter.format(startDate));
        }

        if (endDate != null) {
            ace.setAttribute(END_DATE, dateFormatter.format(endDate));
        }

        XMLElement grant = 
                (XMLElement) doc.createElementNS(XS_NAMESPACE_URI, GRANT);
        if (deny) {
            // The grant text is the inverse of deny: "false" marks a deny ACE.
            grant.appendChild(doc.createTextNode("false"));
        } else {
            grant.appendChild(doc.createTextNode("true"));
        }
        ace.appendChild(grant);

        XMLElement gchild;
        if (!invert) {
            gchild = (XMLElement) doc.createElementNS(XS_NAMESPACE_URI,
                                                      PRINCIPAL);
            // The principal must be non-null here; its name becomes the element text.
            gchild.appendChild(doc.createTextNode(principal.getName()));
        } else {
            gchild = (XMLElement) doc.createElementNS(XS_NAMESPACE_URI,
                                                      INVERT);
            XMLElement child =
                (XMLElement) doc.createElementNS(XS_NAMESPACE_URI,
                                                 PRINCIPAL);
            child.appendChild(doc.createTextNode(principal.getName()));
            gchild.appendChild(child);
        }
        ace.appendChild(gchild);

        // With an empty list and assertions off, the loop never runs and no privilege element is
        // attached to the ace.
        assert this.privs.size() > 0;

        XMLElement pvlg = 
               (XMLElement) doc.createElementNS(XS_NAMESPACE_URI, PRIVILEGE);
        ListIterator<QName> iter = privs.listIterator();
        while (iter.hasNext()) {
            QName priv = iter.next();
            String localName;

            if (priv.getPrefix().length() == 0) {
                localName = priv.getLocalPart();
            }
            else {
                // A prefixed privilege needs its prefix declared on the root element before the
                // "prefix:local" name is used.
                XSObject.setRootNamespacePrefix(doc, priv);

                localName = priv.getPrefix() + ":" + priv.getLocalPart();
            }

            pvlg.appendChild(doc.createElementNS(priv.getNamespaceURI(),
                                      localName));
            ace.appendChild(pvlg);
        }

        // set the xs:any elements as other siblings of the
        // xs:choice elements in the encoding of org.w3c.dom.Node
        appendOtherData(ace);

        return ace;

    }

    void appendOtherData(XMLElement ace)
    {   if (otherData != null) {
            // appendChild moves each node, removing it from any parent it had; the nodes must
            // belong to doc, as DOM rejects nodes from another document.
            for (Node node : otherData)
                ace.appendChild(node);
        }
    }
}
