package oracle.security.xs;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.BitSet;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Stack;
import java.util.Vector;

import javax.xml.namespace.QName;

import oracle.jdbc.internal.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.xml.binxml.BinXMLException;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This internal class has the representation 
 * for a security class. It contains a map of the leaf privileges
 * and aggregate privileges that may be associated with an ACE.
 */
final class SecurityClass implements XSCacheObject
{
  private static ResourceBundle m_msgBundle =
    ResourceBundle.getBundle("oracle.security.xs.XSMsg", Locale.getDefault());
    
  // class name
  private QName className = null;
  
  // all parents
  private Vector parents = null;

  // all ancestors
  private Vector ancestors = null;

  // leaf privileges and aggregate privileges
  private Vector leafPrivileges = null;
  private Hashtable privileges = null;
  private Hashtable privileges_sc = null;
  
  private Hashtable agg_privileges;

  // Map of the privileges defined in this class to a vector of
  // their child Privileges
  private Hashtable curr_privileges;

  // Number of leaf privileges declared in this class.
  // This does not include inherited privileges.
  private int num_curr_leaf_privs;

  // Target namespace
  private String targetNamespace;

  private long m_ObjectSize;
  
  private static Connection conn = null;

  private static final String XS_NAMESPACE = "http://xmlns.oracle.com/xs";

  private final String  SYS_NMSP1    = new String("http://xmlns.oracle.com/xdb/acl.xsd");

  private final String  SYS_SCCLASS1 = new String("baseSystemPrivileges");

  private final String  SYS_NMSP2    = new String("DAV:");

  private final String  SYS_SCCLASS2 = new String("baseDav");
  
  /**
   * The Constructor. Builds the security class from its XML document.
   * The stack is used to detect cycles in the inheritance.
   */
  public SecurityClass(XMLDocument doc, Object cycleStack) throws
                       InvalidSecurityClassException, SQLException,
                       XSSecurityManagerException
  {
    this.ancestors = new Vector();
    this.parents = new Vector();
    this.leafPrivileges = new Vector();
    this.privileges = new Hashtable();
    this.curr_privileges = new Hashtable();
    this.agg_privileges  = new Hashtable();
    this.privileges_sc   = new Hashtable();
    
    // A null stack marks the root of a load. The stack then carries the chain of class names being
    // loaded through parent recursion.
    if (cycleStack == null) {
      cycleStack = new Stack();
    }
    
    // Establish the connection.
    try
    {
      // The connection is kept in a static field that expandPrivileges also uses. Any failure is
      // rethrown unchecked.
      this.conn = XSSecurityManager.getConnection();
    }
    catch(Exception ex)
    {
      throw new XSRuntimeException(ex.toString());
    }

    Node nd = null;

    XMLElement root = (XMLElement)doc.getDocumentElement();

    this.targetNamespace = root.getAttribute("targetNamespace");
    String nameString    = root.getAttribute("name");

    this.className = new QName(targetNamespace, nameString);

    // Only the root class pushes its own name; each parent is pushed by the loop below before
    // recursing.
    if (((Stack)cycleStack).size() == 0) {
      ((Stack)cycleStack).push(this.className);
    }
    
    // Fill in the parents information
    NodeList parentList = doc.getElementsByTagName("inherits-from");

    // Only these two system base classes may omit inherits-from; every other class must name a
    // parent.
    QName sysClass1 = new QName(SYS_NMSP1, SYS_SCCLASS1);
    QName sysClass2 = new QName(SYS_NMSP2, SYS_SCCLASS2);

    // Only the system base classes may have no parent
    if (!((this.className.equals(sysClass1)) || (this.className.equals(sysClass2))) && (parentList.getLength() == 0)) {
      throw new InvalidSecurityClassException(m_msgBundle.getString("NO_PARENT_SECURITY_CLASS"));
    }

    int i;
    for (i = 0; i < parentList.getLength(); i++)
    {
      nd = parentList.item(i);
      // A parent must be written prefix:local, with the prefix resolved against the root element.
      // Without a colon, substring throws StringIndexOutOfBoundsException.
      String parv = nd.getFirstChild().getNodeValue();
      int indx = parv.indexOf(':');
      String prefix = parv.substring(0,indx);
      String name = parv.substring(indx+1);
      String namespace = root.resolveNamespacePrefix(prefix);
      QName qname = new QName(namespace, name);
      // now to confirm that this parent does not
      // introduce a cycle!
      if(((Stack)cycleStack).search(qname) > 0) {
        throw new InvalidSecurityClassException(m_msgBundle.getString("CYCLE_IN_SECURITY_CLASS"));
      }
      ((Stack)cycleStack).push(qname);
      // Parent leaves are appended before this class's own, so inherited leaves take the lower
      // positions.
      loadParent(qname, cycleStack);
      ((Stack)cycleStack).pop();
      parents.addElement(qname);
      ancestors.addElement(qname);
    }

    // Put in all leaf privileges declared in this class, each
    // mapped to its security class.
    NodeList privilegeList = doc.getElementsByTagName("privilege");
    num_curr_leaf_privs = privilegeList.getLength();
    for (i = 0; i < privilegeList.getLength(); i++)
    {
      nd = privilegeList.item(i);
      String pname   = ((XMLElement)nd).getAttribute("name");
      QName priv = new QName(targetNamespace, pname);
      // Each leaf is appended even when its name is already known. The maps keep the earlier
      // entry, so a name inherited at index 2 and redeclared at index 5 still maps to 2 and to the
      // parent's class.
      leafPrivileges.addElement(priv);
      int pos = leafPrivileges.size();
      // check if name already exists
      if (privileges.get(priv) == null) {
        // pos-1 is the index just appended; for example, the fourth leaf gets position 3.
        privileges.put(priv, new Integer(pos-1));
        privileges_sc.put(priv, className);
        curr_privileges.put(priv, new Vector());
      }
    }

    // AggReGate Privileges
    NodeList privilegeList2 = doc.getElementsByTagNameNS(XS_NAMESPACE, "aggregatePrivilege");
    String elemTag = new String("privilegeRef");
    for (i = 0; i < privilegeList2.getLength(); i++)
    {
      nd = privilegeList2.item(i);
      XMLElement xmle = (XMLElement)nd;
      String name = xmle.getAttribute("name");
      QName aggpriv = new QName(targetNamespace, name);
      // An aggregate whose name is already a leaf privilege is skipped entirely.
      if (privileges.get(aggpriv) == null) {
        agg_privileges.put(aggpriv, className);
        // Now all its children
        NodeList children = xmle.getChildrenByTagName(elemTag, XS_NAMESPACE);
        Vector myVal = new Vector();
      
      int j = 0;
      for (j = 0; j < children.getLength(); j++) {
	nd = children.item(j);
	xmle = (XMLElement)nd;
	name = xmle.getAttribute("name");
	int indx = name.indexOf(':');
	String prefix = name.substring(0,indx);
	String lname = name.substring(indx+1);
	String namespace = root.resolveNamespacePrefix(prefix);
	QName priv = new QName(namespace, lname);
	Privilege priv_obj;
	boolean agg_priv = false;
	QName pr_cl;
	    
	// A child that is not a leaf is treated as aggregate. An aggregate declared later in this
	// document is not yet in agg_privileges, so it falls back to this class. validateAggregates
	// then rejects the child if the name is still undefined.
	if (privileges.get(priv) == null) {
	  agg_priv = true;
	  pr_cl = (QName)agg_privileges.get(priv);
	}
	else {
	  pr_cl = (QName)privileges_sc.get(priv);
	}

	if (pr_cl != null) {
	  priv_obj = new Privilege(priv, pr_cl, agg_priv);
	}
	else {
	  priv_obj = new Privilege(priv, className, agg_priv);
	}	
	myVal.addElement(priv_obj);  
      }
      curr_privileges.put(aggpriv, myVal);
      }
    } 

    // Runs only after all aggregates are read, so forward references within the document resolve.
    validateAggregates();

    this.m_ObjectSize = this.estimateObjectSize();
  }

  /**
   * Routine for verification of aggregate privileges. This routine does two
   * things, one is to make sure that the aggregate children are actually
   * defined, the other is to check for cycles among aggregate privileges.
   */
  private void validateAggregates() throws InvalidSecurityClassException
  {
    // First pass: every aggregate child must be defined here or inherited.
    Enumeration e1 = curr_privileges.keys();
    while (e1.hasMoreElements())
    {
      QName key = (QName)e1.nextElement();
      Vector hisvalue = (Vector)curr_privileges.get(key);
      int i = 0;
      for (i = 0; i < hisvalue.size(); i++) {
	Privilege p = (Privilege)hisvalue.elementAt(i);
	if (p.isAggregate()) {
	  QName pname = p.getQName();	  
	  if (agg_privileges.get(pname) == null) {
	    throw new InvalidSecurityClassException(m_msgBundle.getString("UNDEFINED_PRIVILEGE") + pname.toString());
	  }
	}
      }
    }
    
    // Now to check for cycles
    e1 = curr_privileges.keys();
    while (e1.hasMoreElements()) {
      QName key = (QName)e1.nextElement();
      Vector hisvalue = (Vector)curr_privileges.get(key);
      int i = 0;
      for (i = 0; i < hisvalue.size(); i++) {
	Privilege p = (Privilege)hisvalue.elementAt(i);
	if (p.isAggregate()) {
	  QName pname = p.getQName();
	  // A direct self-reference is the simplest cycle.
	  if (pname.equals(key)) {
	    throw new InvalidSecurityClassException(m_msgBundle.getString("AGGREGATE_PRIVILEGE_CYCLE"));
	  }
	  // Has to be checked for cycles across aggregate privileges.
	  if (p.getSecurityClassQName().equals(className)) {
	    // now to find out whether there is a cycle or not!
	    // Searches from p's own aggregate children for a path back to key. For example, with A->B
	    // and B->A, B's children include A, which throws.
	    Vector hiskids = getChildAggsDefinedHere((Vector)curr_privileges.get(p.getQName()));
	    // Built with this class and aggregate=true so that equals matches a child entry that
	    // points back to key.
	    Privilege p1 = new Privilege(key, this.className, true);
	    checkforAggCycle(hiskids, p1, new Vector());
	  }
	}
      }
    }	      
  }

  /**
   * This method returns the children aggregate privileges for a particular parent privilege
   */
  private Vector getChildAggsDefinedHere(Vector kids_desc) {
    Vector chi = new Vector();
    int m = 0;
    for (m = 0; m < kids_desc.size(); m++) {
      Privilege np = (Privilege)kids_desc.elementAt(m);
      QName sc = np.getSecurityClassQName();
      if (np.isAggregate() && (sc.equals(this.className))) {
	chi.addElement(np);
      }
    }
    return chi;
  }

  /**
   * This is a recursive method for checking for aggregate cycles. seen holds the aggregates
   * already searched, so a cycle that does not lead back to i_am ends there.
   */
  private void checkforAggCycle(Vector kids, Privilege i_am, Vector seen) throws InvalidSecurityClassException
  {
    // Depth-first search over aggregate children defined in this class; throws as soon as a
    // descendant equals i_am.
    if (kids.size() == 0) return;
    int i = 0;
    for (i = 0; i < kids.size(); i++) {
      Privilege kid = (Privilege)kids.elementAt(i);
      if (kid.equals(i_am)) {
	throw new InvalidSecurityClassException(m_msgBundle.getString("AGGREGATE_PRIVILEGE_CYCLE"));
      }
      else {
	if (kid.getSecurityClassQName().equals(this.className) && !seen.contains(kid)) {
	  seen.addElement(kid);
	  checkforAggCycle(getChildAggsDefinedHere((Vector)curr_privileges.get(kid.getQName())), i_am, seen);
	} 
      }       
    }
  }

  /**
   * load a parent of this class, taking over its leaf privileges,
   * aggregate privileges and parents.
   */
  private void loadParent(QName parent, Object cycleStack) throws
                       InvalidSecurityClassException, SQLException,
                       XSSecurityManagerException
  {
    SecurityClass sc = null;
    // Passing the stack lets the parent's own load continue the cycle detection.
    sc = XSSecurityManager.fetchSecurityClass(parent, cycleStack);

    // Leaf Privileges
    Enumeration e = sc.getAllLeafPrivileges();
    while (e.hasMoreElements()) {
      QName leafpriv = (QName)e.nextElement();
      leafPrivileges.addElement(leafpriv);
      int pos = leafPrivileges.size();
      // A name seen from an earlier parent gets its position overwritten by this parent's later
      // one.
      privileges.put(leafpriv, new Integer(pos-1));
    }    
    // For a name present in several parents, the last parent loaded wins.
    privileges_sc.putAll(sc.getAllLeafprivileges_SCHT());

    // Aggregate privileges.
    agg_privileges.putAll(sc.getAllAggregatePrivileges());

    // parents

    e = sc.getParents();
    while (e.hasMoreElements()) {
      QName p = (QName)e.nextElement();
      ancestors.addElement(p);
    }
  }

  /**
   * Gets the direct children privileges of a certain privilege
   * defined in this class; empty if there are none.
   */
  Enumeration getChildPrivileges(QName priv) {
    Vector mine = (Vector)curr_privileges.get(priv);
    if (mine == null) {
      Vector empty = new Vector();
      return empty.elements();
    }
    else {
      return mine.elements();
    }
  }

  /**
   * Function getPrivilegesBits.
   * This function is sent a vector of QName to be converted to bits.
   * Names that are not leaf privileges of this class are ignored.
   * The second parameter decides whether the processed elements are to be
   * removed or not.
   */
  BitSet getPrivilegesBits(Vector pvect, boolean TBR) {
    // Bit i stands for leafPrivileges index i. The size is only an initial capacity.
    BitSet myPBits = new BitSet(this.getNumberLeafPrivileges());
    int i = 0;
    for (i = 0; i < pvect.size(); i++) {
      if (leafPrivileges.contains((QName)pvect.elementAt(i))) {
	// indexOf returns the first occurrence, so a duplicated leaf always sets the lower bit.
	int pos = leafPrivileges.indexOf((QName)pvect.elementAt(i));
	myPBits.set(pos, true);
      // The matched name is removed and i stepped back, so the element shifted into slot i is
      // still examined. Unmatched names stay in pvect.
      if (TBR) {
	pvect.remove(i);
	i--;
      }
      }
    }
    return myPBits;
  }

  /**
   * Get the privileges out of the bits!
   */
  Vector getLeafPrivilegesFromBitSet(BitSet ch) {
    Vector leaves = new Vector();
    // Each set bit must be below getNumberLeafPrivileges, or get throws.
    int ipos = ch.nextSetBit(0);
    while (ipos >=0 ) {
      leaves.addElement((QName)leafPrivileges.get(ipos));
      ipos = ch.nextSetBit(ipos+1);
    }
    return leaves;
  }

  /**
   * is having an ancestor.
   */
  protected boolean isAncestor(QName name)
  {
    return this.ancestors.contains(name);
  }

  /**
   * get the number of leaf privileges -- used in the creation
   * of the bit sets.
   */
  int getNumberLeafPrivileges() {
    return this.leafPrivileges.size();
  }

  /**
   * Converts privilege bits of the given security class into
   * privilege bits of this security class.
   */
  BitSet normalizePrivileges(QName myclassName, BitSet currbits) throws
                              InvalidSecurityClassException, SQLException,
                              XSSecurityManagerException
  {
    // Decodes against the source class's leaf order and re-encodes against this class. Privileges
    // this class lacks are dropped, and bit 0 in the source may become bit 3 here.
    SecurityClass sc = XSSecurityManager.
                   fetchSecurityClass(myclassName, null);
    Vector currprivs = sc.getLeafPrivilegesFromBitSet(currbits);
    return getPrivilegesBits(currprivs, false);
  }

  /**
   * Routine for expanding the given privileges into their
   * constituent leaf privileges, using the database.
   */
  static Vector expandPrivileges(Vector names) throws
                             SQLException,
                             InvalidSecurityClassException,
                             BinXMLException,
                             XSSecurityManagerException
  {
    Vector pvec = new Vector();
    Vector myAggs = new Vector();
    for (int i = 0; i < names.size(); i++) {
      QName pname = (QName)names.elementAt(i);
      // Null names are skipped, so the id array can be shorter than names.
      if (pname != null) {
	long pval = XSSecurityManager.getTokenId(pname, false);
	myAggs.addElement(new Long(pval));
      }
    }

    long[] aggIds = new long[myAggs.size()];    
    int j = 0;
    for (j = 0; j < myAggs.size(); j++) {
      aggIds[j] = ((Long)myAggs.elementAt(j)).longValue();
    }

    // Now to run the function
    String fn_call = "begin sys.dbms_xs_secclass_int.get_leaf_privileges(?, ?);"
                      + " END;";
    // conn is only set by the constructor, so a SecurityClass must have been built before this
    // call.
    OracleCallableStatement
       stmt = (OracleCallableStatement)conn.
                           prepareCall(fn_call);
    try
    {
      ArrayDescriptor desc2 =
      ArrayDescriptor.createDescriptor("SYS.DBMS_XS_PRIVID_LIST", conn);
      stmt.setArray(1, new ARRAY(desc2, conn, aggIds));

      stmt.registerOutParameter(2, Types.ARRAY, "SYS.DBMS_XS_PRIVID_LIST");
      stmt.execute();
      ARRAY Agg_Priv_List = stmt.getARRAY(2);
      // A null result yields an empty vector.
      if (Agg_Priv_List != null) {
        long priv_ids[] = Agg_Priv_List.getLongArray();
        int pi = 0;
        for (pi = 0; pi < Agg_Priv_List.length(); pi++) {
	  pvec.addElement(XSSecurityManager.getTokenName(priv_ids[pi]));
        }
      }
    }
    finally
    {
      stmt.close();
    }

    return pvec;
  }  

  QName getName()
  {
    return this.className;
  }

  private Enumeration getAllLeafPrivileges()
  {
    // A copy, so later appends do not affect the caller's enumeration.
    Vector clone = new Vector(leafPrivileges);
    return clone.elements();
  }
  
  private Hashtable getAllLeafprivileges_SCHT()
  {
    return this.privileges_sc;
  }

  private Hashtable getAllAggregatePrivileges()
  {
    return this.agg_privileges;
  }

  private Enumeration getParents()
  {
    return this.parents.elements();
  }

  private long estimateObjectSize()
  {
    long size = 0L;
    size += Estimate.size(this.className);
    size += Estimate.size(this.parents);
    size += Estimate.size(this.ancestors);
    size += Estimate.size(this.leafPrivileges);
    size += Estimate.size(this.privileges);
    size += Estimate.size(this.privileges_sc);
    size += Estimate.size(this.agg_privileges);
    size += Estimate.size(this.curr_privileges);
    size += Estimate.size(this.num_curr_leaf_privs);
    size += Estimate.size(this.targetNamespace);
    size += Estimate.size(this.m_ObjectSize);
    
    return size;
  }
  
  public long getObjectSize()
  {
    return (m_ObjectSize * 4);
  }
    
}
