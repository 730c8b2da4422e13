package oracle.security.xs.admin;

import java.sql.SQLException;
import java.util.List;
import java.util.Vector;

import oracle.jdbc.internal.OracleConnection;
import oracle.security.xs.XSRuntimeException;
import oracle.security.xs.XSSessionException;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class represents a role set object.
 */
public class XSRoleSet
{
    /**
     * Holds one entry per roleName element in document order; it may hold nulls.
     */
    private List<String> roles;
    private String roleSetName;
    private int UID; 
    private XMLDocument doc;
    private boolean mutable;
    private String path;
    
    private static String roleSetHeader = 
    "<roleSet xmlns=\"http://xmlns.oracle.com/xs\" " + 
    "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " + 
    "xsi:schemaLocation=\"http://xmlns.oracle.com/xs " + 
    "http://xmlns.oracle.com/xs/roleset.xsd\"> " + 
    "</roleSet>";
    

    /**
     * initXSRoleSet overwrites the roleSetName passed in with the root's roleSetName element.
     */
    protected XSRoleSet(XMLDocument doc, String roleSetName, boolean isMutable)
    {
        this.doc = doc;
        this.roleSetName = roleSetName;
        this.mutable = isMutable;
        initXSRoleSet();
    }

    protected XSRoleSet(XMLDocument doc, boolean isMutable, String path)
    {
        this.doc= doc;
        this.path = path;
        this.mutable = isMutable;
        initXSRoleSet();
    }    

    private void initXSRoleSet()
    {
        XMLElement root = (XMLElement) doc.getDocumentElement();
        NodeList names = root.getChildrenByTagName("roleSetName");
        if (names.getLength() > 0)
            roleSetName = names.item(0).getFirstChild().getNodeValue();
        roles = new Vector<String>();
        NodeList list = doc.getElementsByTagName("roleName");
        for (int i=0; i<list.getLength();i++)
        {
            // the role name is the text content of the element
            Node text = list.item(i).getFirstChild();
            // An empty roleName element adds null rather than being skipped, so list positions
            // match the elements.
            roles.add(text != null ? text.getNodeValue() : null);
        }
        list = doc.getElementsByTagName("UID");
        // Only the first UID element is read. UID stays 0 when none exists, and text that is not
        // an int throws NumberFormatException.
        if (list.getLength() > 0)
        {
            String uid = list.item(0).getFirstChild().getNodeValue();
            UID = new Integer(uid).intValue();
        }
    }    

    /**
     * This fetches the role set corresponding to the specified name.
     * @param roleSetName role set name.
     * @param isMutable set the returned object as mutable
     * @return role set object.
     * @exception XSDocumentNotFound 
     * @exception XSKeyNotUnique 
     */
    public static XSRoleSet fetchDocumentByName(String roleSetName,
                                                boolean isMutable) 
        throws XSDocumentNotFound, XSKeyNotUnique 
    {
        // The placeholder is bound to the role set name.
        String wheresql = "select p.object_value.getClobVal() " +
            "from XDB.XS$ROLESETS p  " + 
            "where extractValue(object_value, '/roleSet/roleSetName')= ? ";
        List<String> param = new Vector<String>();
        param.add(0, roleSetName);
        XMLDocument doc =XSObject.fetchXMLDocument(wheresql, param, isMutable);
        return new XSRoleSet(doc, roleSetName, isMutable);
    }

    /**
     * This fetches the role set stored at the specified path.
     * @param path path name
     * @param isMutable set the returned object as mutable
     * @return role set object.
     * @exception XSDocumentNotFound
     */
    public static XSRoleSet fetchDocumentByPath(String path, boolean isMutable)
        throws XSDocumentNotFound
    {
        // Finds the resource at the path, then picks the role set row whose object id matches that
        // resource's XMLRef.
        String wheresql = "select a.object_value.getClobVal() " +
          "from xdb.XS$ROLESETS a, resource_view r where " + 
          "equals_path(r.res, ? )> 0 and a.object_id=sys_op_r2o(extractValue(r.res, '/Resource/XMLRef'))";
        List<String> param = new Vector<String>();
        param.add(0, path);
        XMLDocument doc =XSObject.fetchXMLDocument(wheresql, param, isMutable);
        return new XSRoleSet(doc, isMutable, path);
    }
    
    /**
     * This creates a new role set object.
     * @param path path name.
     * @param rolesetName roleset name.
     * @return role set object 
     * @exception XSKeyNotUnique 
     * @exception XSDocumentExists 
     */
    public static XSRoleSet createNewDocument(String path,
                                              String rolesetName)
        throws XSDocumentExists, XSKeyNotUnique
    {
        XMLDocument doc = XSObject.initXMLDocument(roleSetHeader);
        // Built with mutable false, so update() on the returned object throws XSNotMutable.
        XSRoleSet roleSet = new XSRoleSet(doc, false, path);
        // Set before serializing so the stored resource is written with it.
        roleSet.setRoleSetName(rolesetName);
        
        OracleConnection conn = null; 
        try {
	    // Session errors are rethrown unchecked as XSRuntimeException. The same is done for a
	    // failed commit.
	    conn = XSSessionCredential.getConnection();
        }
        catch(XSSessionException e) {
            throw new XSRuntimeException(e);
        }
        XSObject.createResource(conn, path, roleSet.xmlToString());
        try { 
            conn.commit();
        } catch(SQLException e) {
            throw new XSRuntimeException(e);
        }

        return roleSet;
    }
    
    /**
     * Stores the caller's list itself, so later changes to it show through this object.
     */
    public void setRoles(List<String> roleList)
    {
        roles = roleList;
        setElements("roleName", roleList);
    }

    /**
     * Replaces the root's child elements of this name by one per value, at the end of the root.
     */
    private void setElements(String name, List<String> values)
    {
        XMLElement root = (XMLElement) doc.getDocumentElement();
        NodeList old = root.getChildrenByTagName(name);
        for (int i = 0; i < old.getLength(); i++)
            root.removeChild(old.item(i));
        for (String value : values)
        {
            XMLElement e = (XMLElement) doc.createElementNS(root.getNamespaceURI(), name);
            e.appendChild(doc.createTextNode(value));
            root.appendChild(e);
        }
    }

    /**
     * This returns a list of the roles in the role set.
     * @return list of roles.
     */
    public List<String> getRoles()
    {
        return roles;
    }

    protected void setRoleSetName(String rolesetName)
    {
        roleSetName = rolesetName;
        setElements("roleSetName", java.util.Collections.singletonList(rolesetName));
    }
    /**
     * This returns the role set name.
     * @return role set name
     */
    public String getRoleSetName()
    {
        return roleSetName;
    }

    public void setUID(int uid)
    {
        UID = uid;
        setElements("UID", java.util.Collections.singletonList(String.valueOf(uid)));
    }

    /**
     * This returns the UID of the role set.
     * @return UID
     */
    public int getUID()
    {
        return UID;
    }

    /**
     * This updates the role set object in the database.
     * @exception XSNotMutable 
     */
    public void update()
        throws XSNotMutable
    {
        // Checked before any SQL runs.
        if (!mutable)
            throw new XSNotMutable();

        // The row is matched on the roleSetName this object holds when update() runs.
        String sql = "update XDB.XS$ROLESETS " + 
        " set OBJECT_VALUE = ? " + 
        " where " +
        "extractValue(object_value, '/roleSet/roleSetName')= ? " ;
        List<Object> param = new Vector<Object>();
        param.add(0, XSObject.toXMLType(doc));
        param.add(1, roleSetName);
        XSObject.update(sql,param);
    }

    protected String xmlToString()
    {
        return XSObject.xmlToString(doc);
    }

}
