/*
 * Keeps one role as an XML document in `doc` and mirrors its name, enable flag, duration and
 * effective dates in Java fields. Both constructors hand the parsed document to initXSRole, which
 * fills those fields. Each setter updates its field and also edits the DOM so the two stay in
 * step. fetchDocument loads a role by external source and name, or by path. createDocument builds
 * a role from the root template, stores it and commits. update writes the whole document back, but
 * only for a mutable instance.
 */
package oracle.security.xs.admin;

import java.sql.SQLException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import oracle.jdbc.internal.OracleConnection;
import oracle.security.xs.XSRuntimeException;
import oracle.security.xs.XSSessionException;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class represents the metadata of a Role.
 * It represents the Class Representation for all the fields
 * defined for a Role. For the attributes that do not have a setter
 * and getter defined, the attribute must be retrieved as a XML
 * string.
 * See {@link oracle.security.xs.admin.XSRoleGrant}
 */
public class XSRole extends XSPrincipal
{
    /**
     * Holds the text of the first name element; initXSRole overwrites any constructor argument
     * when the document has one.
     */
    protected String roleName;
    private boolean enable;
    /**
     * A document carries either a duration or an effectiveDates element; setDuration and
     * setEffectiveDate each remove both before inserting their own.
     */
    private int duration;
    private Date startDate;
    private Date endDate;

    
    /**
     * Empty root template used by createDocument; new elements take this root's namespace URI when
     * the setters create them.
     */
    private static String roleHeader = 
    "<role xmlns=\"http://xmlns.oracle.com/xs\" " +
    "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " + 
    "xsi:schemaLocation=\"http://xmlns.oracle.com/xs " +    
    "http://xmlns.oracle.com/xs/principal.xsd\" " + 
    "xmlns:xlink=\"http://www.w3.org/1999/xlink\"> " + 
    "</role>";
    
    
    private static final String ENABLE = "enable";
    protected static final String NAME = "name";
    protected static final String DURATION = "duration";
    protected static final String EFFECTIVEDATES = "effectiveDates";
    private static final String START_DATE = "start_date";
    private static final String END_DATE = "end_date";

    /**
     * Fields are assigned before initXSRole runs, so a name element already in the document
     * replaces the roleName argument.
     */
    XSRole(XMLDocument doc, String externalSource, 
           String roleName, boolean isMutable)
    {
        super(doc);
        this.enable = false;
        this.externalSource = externalSource;
        this.roleName = roleName;
        this.mutable = isMutable;
        initXSRole();
    }

    XSRole(XMLDocument doc, boolean isMutable, String path)
    {
        super(doc);
        this.enable = false;
        this.path = path;
        this.mutable = isMutable;
        initXSRole();
    }

    /**
     * Reads the role fields from the DOM and then records the unrecognised trailing content as
     * otherData.
     */
    private final void initXSRole()
    {
        XMLElement root = (XMLElement) doc.getDocumentElement();
        // Ends up as the last element read among name, duration and effectiveDates, checked in
        // that order; otherData is collected from the siblings that follow it.
        XMLElement lastParsedElement = null;
        String enable = root.getAttribute(ENABLE);
        // Only the exact string "true" enables the role; any other value leaves it false.
        this.enable = enable.equals("true");

        // getElementsByTagName searches every descendant in document order, and the first match
        // supplies the name.
        NodeList list = doc.getElementsByTagName(NAME);
        if (list.getLength() > 0) {
            roleName = list.item(0).getFirstChild().getNodeValue();
            lastParsedElement = (XMLElement) list.item(list.getLength() - 1);
        }
        list = doc.getElementsByTagName(DURATION);
        if (list.getLength() > 0)
        {
            // Non-numeric duration text throws NumberFormatException from the Integer constructor.
            duration = new Integer(list.item(0).getFirstChild().getNodeValue()).intValue();
            lastParsedElement = (XMLElement) list.item(list.getLength() - 1);
        }
        else
        {
            // effectiveDates is read only when there is no duration element, and only direct
            // children of the root are searched.
            list = root.getChildrenByTagName(EFFECTIVEDATES);
            if (list.getLength() > 0)
            {
                Node n = list.item(0);
                NamedNodeMap nodeMap = n.getAttributes();
                Node startDateNode = nodeMap.getNamedItem(START_DATE);
                Node endDateNode = nodeMap.getNamedItem(END_DATE);
                if(startDateNode != null)
                {
                    // parse with a ParsePosition returns null instead of throwing when the text
                    // does not fit the pattern, so an unparsable attribute leaves the date null.
                    SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-d'T'HH:mm:ss.S");
                    ParsePosition pos = new ParsePosition(0);
                    startDate = simple.parse(startDateNode.getNodeValue(), pos);
                }
                if(endDateNode != null)
                {
                    SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-d'T'HH:mm:ss.S");
                    ParsePosition pos = new ParsePosition(0);
                    endDate = simple.parse(endDateNode.getNodeValue(), pos);
                }
                lastParsedElement = (XMLElement) list.item(list.getLength() - 1);
            }
        }

        // If none of the three elements was found, null is passed here.
        otherData = XSObject.getSiblingOtherData(lastParsedElement);
    }

    /**
     * This fetches the XS Role corresponding to the role name
     * from the specified IDP.
     * @param externalSource external source name.
     * @param roleName role name
     * @param isMutable set the returned object as mutable
     * @return XS Role object
     * @throws XSDocumentNotFound
     * @throws XSKeyNotUnique 
     */
    public static XSRole fetchDocument(String externalSource, 
                                       String roleName, 
                                       boolean isMutable) 
        throws XSDocumentNotFound, XSKeyNotUnique
    {
        String wheresql = "select p.object_value.getClobVal() from XDB.XS$principals p " + 
                " where extractValue(object_value, '/role/externalSource')= ? " + 
                " and extractValue(object_value,  '/role/name') = ? ";
        List<String> param = new Vector<String>();
        param.add(0, externalSource);
        param.add(1, roleName);
        
        // Parameters bind in order: the first placeholder gets externalSource and the second gets
        // roleName.
        XMLDocument doc =  XSObject.fetchXMLDocument(wheresql, 
                                                     param, isMutable);
        return new XSRole(doc, externalSource, roleName, isMutable);
    }

    /**
     * This fetches the XS Role stored at the specified path.
     * @param path path
     * @param isMutable set the returned object as mutable
     * @return XS Role Object
     * @throws XSDocumentNotFound
     */
    public static XSRole fetchDocument(String path, boolean isMutable)
        throws XSDocumentNotFound
    {
        XMLDocument doc = fetchDocumentByPath(path, isMutable);
        return new XSRole(doc, isMutable, path);
    }

    /**
     * This creates a new XS role object. Once the role object is created,
     * the role elements can be set.
     * @param externalSource external source name.
     * @param roleName role name.
     * @param path path.
     * @return XS Role Object
     * @exception XSKeyNotUnique 
     * @exception XSDocumentExists 
     */
    public static XSRole createDocument(String externalSource, 
                                        String roleName, 
                                        String path)
        throws XSDocumentExists, XSKeyNotUnique
    {
        // The role is built as immutable, so calling update() on the returned object throws
        // XSNotMutable; fetch it again as mutable to change it.
        XMLDocument doc = XSObject.initXMLDocument(roleHeader);
        XSRole role = new XSRole(doc, false, path);
        // External source and name are set before serialisation so that the stored resource
        // already contains them.
        role.setExternalSource(externalSource);
        role.setRoleName(roleName);
        OracleConnection conn = null; 
        
        try {
	    conn = XSSessionCredential.getConnection();
        }
        catch(XSSessionException e) {
            // A failure to get a connection is rethrown as the unchecked XSRuntimeException, as is
            // a failed commit below.
            throw new XSRuntimeException(e);
        }
        // The serialised document is stored at path and then committed on the same session
        // connection.
        XSObject.createResource(conn, path, role.xmlToString());
        try { 
            conn.commit();
        } catch(SQLException e) {
            throw new XSRuntimeException(e);
        }

        return role;
    }

    public boolean isDefault()
    {
        return enable;
    }
    
    public void makeDefault()
    {
        this.enable = true;
        // The attribute is written to the DOM as well, so a later update() persists the change.
        setXSAttribute(ENABLE, "true", doc);
    }

    public void makeNonDefault()
    {
        this.enable = false;
        setXSAttribute(ENABLE, "false", doc);
    }

    /**
     * Removes the first name element anywhere in the document and inserts a fresh one, keeping the
     * field and the DOM in step.
     */
    protected void setRoleName(String roleName)
    {
        this.roleName = roleName;
        Node root = doc.getDocumentElement();
        
        NodeList list = doc.getElementsByTagName(NAME);
        if (list.getLength() > 0) {
            Node node = list.item(0);
            Node parentNode = node.getParentNode();
            parentNode.removeChild(node);
        }

        // These are the element names passed to XSObject.getInsertBeforeNode; its result is the
        // anchor for insertBefore, and under DOM a null anchor appends at the end of root.
        String[] elementsAfter = {"roleGrant", "grant_type", "externalSource", 
                                  "GUID", "UID", "description", "title"};
        Node insertBeforeNode = XSObject.getInsertBeforeNode(elementsAfter, doc);
        
        XMLElement nameElement = (XMLElement) doc.createElementNS(
                             doc.getDocumentElement().getNamespaceURI(), NAME);
        nameElement.appendChild(doc.createTextNode(this.roleName));
        root.insertBefore(nameElement, insertBeforeNode);
    }

    public void setOtherData(List<Node> nodelist)
    {
        this.otherData = nodelist;
        // Same anchor lookup as the setters, extended with duration, effectiveDates and name.
        String[] elementsAfter = {DURATION, EFFECTIVEDATES, NAME, "roleGrant",
                                  "grant_type", "externalSource", "GUID",
                                  "UID", "description", "title"};
        // The anchor node and every sibling after it are treated as the old other data.
        Node insertBeforeNode = XSObject.getInsertBeforeNode(elementsAfter, doc);
        // remove the old trailing data before inserting the new one
        Node node = insertBeforeNode;
        // The next sibling is read before removeChild, because a detached node no longer links to
        // its former siblings.
        while (node != null) {
            Node nodeToBeRemoved = node;
            node = node.getNextSibling();
            Node parentNode = nodeToBeRemoved.getParentNode();
            parentNode.removeChild(nodeToBeRemoved);
        }
        // appendOtherData adds the new nodes under the root element.
        appendOtherData((XMLElement) doc.getDocumentElement());
    }
    
    public String getRoleName()
    {
        return roleName;
    }

    /**
     * This updates the XS Role Object in the database.
     * @exception XSNotMutable 
     */
    public void update()
        throws XSNotMutable
    {
        // Immutable instances, including the one createDocument returns, reject writes.
        if (!mutable)
            throw new XSNotMutable();

        String sql = "update XDB.XS$principals " + 
            " set OBJECT_VALUE = ? " + 
            " where  extractValue(object_value, "+
            "'/role/externalSource')=? and extractValue(object_value, " + 
            "'/role/name')=? ";
        List<Object> param = new Vector<Object>();
        // The whole document is sent as XMLType; the row is matched on the current externalSource
        // and roleName fields.
        param.add(0, XSObject.toXMLType(getXML()));
        param.add(1, externalSource);
        param.add(2, roleName);
        XSObject.update(sql, param);
    }

    protected void setExternalSource(String source)
    {
        super.setExternalSource(source);
    }

    /**
     * This sets the role duration.
     * @param duration 
     */
    public void setDuration(int duration)
    {
        this.duration = duration;
        Node root = doc.getDocumentElement();
        
        // Removing effectiveDates here means a role keeps a duration or dates, never both, in its
        // XML.
        NodeList et = ((XMLElement) root).getChildrenByTagName(EFFECTIVEDATES);
        if (et.getLength() > 0)
        {
            Node node = et.item(0);
            Node parentNode = node.getParentNode();
            parentNode.removeChild(node);
        }
        NodeList list = doc.getElementsByTagName(DURATION);
        if (list.getLength() > 0)
        {
            Node node = list.item(0);
            Node parentNode = node.getParentNode();
            parentNode.removeChild(node);
        }

        String[] elementsAfter = {NAME, "roleGrant", "grant_type", 
                                  "externalSource", "GUID", "UID", 
                                  "description", "title"};
        Node insertBeforeNode = XSObject.getInsertBeforeNode(elementsAfter, doc);
        
        XMLElement durationElement = (XMLElement) doc.createElementNS(
             doc.getDocumentElement().getNamespaceURI(), DURATION);
        // Written as decimal text, so a duration of 30 becomes the text "30".
        String durationTxt = new Integer(this.duration).toString();
        durationElement.appendChild(doc.createTextNode(durationTxt));
        root.insertBefore(durationElement, insertBeforeNode);
    }

    /**
     * This returns the role duration.
     * @return duration
     */
    public int getDuration()
    {
        return duration;
    }

    /**
     * This sets the role effective date.
     * @param startDate start date
     * @param endDate end date.
     */
    public void setEffectiveDate(Date startDate, Date endDate)
    {
        this.startDate = startDate;
        this.endDate = endDate;
        Node root = doc.getDocumentElement();
        
        // Both representations are cleared first, mirroring setDuration.
        NodeList et = ((XMLElement) root).getChildrenByTagName(EFFECTIVEDATES);
        if (et.getLength() > 0)
        {
            Node node = et.item(0);
            Node parentNode = node.getParentNode();
            parentNode.removeChild(node);
        }
        NodeList list = doc.getElementsByTagName(DURATION);
        if (list.getLength() > 0)
        {
            Node node = list.item(0);
            Node parentNode = node.getParentNode();
            parentNode.removeChild(node);
        }

        String[] elementsAfter = {NAME, "roleGrant", "grant_type", 
                                  "externalSource", "GUID", "UID", 
                                  "description", "title"};
        Node insertBeforeNode = XSObject.getInsertBeforeNode(elementsAfter, doc);
        XMLElement effectiveDate = (XMLElement) doc.createElementNS(
             doc.getDocumentElement().getNamespaceURI(), EFFECTIVEDATES);
        // Uses the same pattern that initXSRole parses, so the written values can be read back.
        SimpleDateFormat simple = new SimpleDateFormat(
                 "yyyy-MM-d'T'HH:mm:ss.S");
        // A null date omits its attribute; if both dates are null, an empty effectiveDates element
        // is still inserted.
        if(this.startDate != null)
        {
            String startDateTxt = simple.format(this.startDate);
            effectiveDate.setAttribute(START_DATE, startDateTxt);
        }
        if(this.endDate != null)
        {
            String endDateTxt = simple.format(this.endDate);
            effectiveDate.setAttribute(END_DATE, endDateTxt);
        }
        root.insertBefore(effectiveDate, insertBeforeNode);
    }

    /**
     * This returns the role effective start date.
     * @return startdate 
     */
    public Date getStartDate()
    {
        return startDate;
    }

    /**
     * This returns the role effective end date.
     * @return enddate 
     */
    public Date getEndDate()
    {
        return endDate;
    }

}
