package oracle.security.xs.admin;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class represents an XS role grant. A role grant is associated
 * with a role, a justification 
 * and the effective start time and end time values. 
 * The {@link #getElement} method builds a ROLEGRANT XMLElement from it.
 */
public class XSRoleGrant
{
    /**
     * The role name is stored in xlink:href, and the XML constructor reads it back from there.
     */
    private static final String XLINK_TYPE = "xlink:type";
    private static final String XLINK_VALUE = "simple";
    private static final String XLINK_HREF = "xlink:href";
    private static final String JUSTIFICATION = "justification";
    private static final String EFFECTIVEDATES = "effectiveDates";
    private static final String START_DATE = "start_date";
    private static final String END_DATE = "end_date";
    protected static final String ROLEGRANT = "roleGrant";
    
    private String role;
    private String justification = null;
    private Date startDate = null;
    private Date endDate = null;
    
    /**
     * This constructor creates a Role grant object.
     * @param roleName role name
     * @param justification justification
     */
    public XSRoleGrant(String roleName, String justification)
    {
        role = roleName;
        this.justification = justification;
    }
    
    /**
     * This constructor creates a Role grant object with the specified
     * schedule information.
     * @param roleName role name 
     * @param justification justification
     * @param startDate start time
     * @param endDate end time
     */  
    public XSRoleGrant(String roleName, String justification, Date startDate, Date endDate) {
        role = roleName;
        this.justification = justification;
        this.startDate = startDate;
        this.endDate = endDate;
    }
        
    /**
     * Builds a grant from a roleGrant element. A missing xlink:href or justification attribute
     * leaves that field as it was: null for justification.
     */
    protected XSRoleGrant(XMLElement roleGrantElem) {
        NamedNodeMap nodeMap = roleGrantElem.getAttributes();
        Node roleNode = nodeMap.getNamedItem(XLINK_HREF);
        if (roleNode != null) {
            role = roleNode.getNodeValue();
        }
        Node justiNode = nodeMap.getNamedItem(JUSTIFICATION);
        if (justiNode != null) {
            justification = justiNode.getNodeValue();
        }
        NodeList effectDates = roleGrantElem.getChildrenByTagName(EFFECTIVEDATES);
        if (effectDates.getLength() > 0) {
            XMLElement timeNode = (XMLElement) effectDates.item(0);
            // DOM getAttribute returns an empty string for a missing attribute. Parsing that text
            // yields null, so an absent date stays null.
            String startDateS = timeNode.getAttribute(START_DATE);
            String endDateS = timeNode.getAttribute(END_DATE);
            // Same pattern as getElement, so written grants read back; times are in the JVM
            // default time zone.
            SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-d'T'HH:mm:ss.S");
            ParsePosition pos = new ParsePosition(0);
            startDate = simple.parse(startDateS, pos);
            // A fresh ParsePosition is needed; the first parse has advanced the old one.
            pos = new ParsePosition(0);
            endDate = simple.parse(endDateS, pos);
        }
    }

    /**
     * This returns the role name associated with this role grant.
     * @return role
     */
    public String getRole() {
        return role;
    }

    /**
     * This sets the role
     * @param roleName role
     */
    public void setRole(String roleName) {
        role = roleName;
    }

    /**
     * This returns the justification associated with this role grant.
     * @return justification
     */ 
    public String getJustification() {
        return justification;
    }

    /**
     * This sets the justification associated with this role grant
     * @param text justification
     */ 
    public void setJustification(String text) {
        justification = text;
    }
        
    /**
     * This sets the role grant effective dates.
     * @param start start date of this role grant
     * @param end end date of this role grant
     */ 
    public void setEffectiveDate(Date start, Date end) {
        this.startDate = start;
        this.endDate = end;
    }

    /**
     * This returns the role grant effective start date.
     * @return start date.
     */ 
    public Date getStartDate() {
        return startDate;
    }

    /**
     * This returns the role grant effective end date.
     * @return end date.
     */ 
    public Date getEndDate() {
        return endDate;
    }

    /**
     * Creates the element in the namespace of doc's root. The effectiveDates child is added only
     * when at least one date is set, with one attribute per non-null date.
     */
    protected XMLElement getElement(XMLDocument doc) {
        XMLElement roleGrantNode = (XMLElement) doc.createElementNS(doc.getDocumentElement().getNamespaceURI(), ROLEGRANT);
        // Marks the link as a simple XLink, whose href holds the role name.
        roleGrantNode.setAttribute(XLINK_TYPE, XLINK_VALUE);
        roleGrantNode.setAttribute(XLINK_HREF, role);
        if (justification != null) {
            roleGrantNode.setAttribute(JUSTIFICATION, justification);
        }
        if (startDate == null && endDate == null) {
            return roleGrantNode;        
        }
        else {
            String[] elementsAfter = {};
            Node insertBeforeNode = XSObject.getInsertBeforeNode(elementsAfter, doc);
            XMLElement effectiveDate = (XMLElement) doc.createElementNS(
                  doc.getDocumentElement().getNamespaceURI(), EFFECTIVEDATES);
            SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-d'T'HH:mm:ss.S");
            if(startDate != null) {
                String startDateTxt = simple.format(startDate);
                effectiveDate.setAttribute(START_DATE, startDateTxt);
            }
            if(endDate != null) {
                String endDateTxt = simple.format(endDate);
                effectiveDate.setAttribute(END_DATE, endDateTxt);
            }
            roleGrantNode.appendChild(effectiveDate);
        }
        return roleGrantNode;
    }
}
