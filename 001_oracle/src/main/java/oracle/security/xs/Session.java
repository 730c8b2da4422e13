package oracle.security.xs;

import java.security.AccessController;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.security.auth.Subject;
import javax.sql.DataSource;
import javax.xml.namespace.QName;

import oracle.jdbc.internal.KeywordValue;
import oracle.jdbc.internal.OracleConnection;
import oracle.xdb.XMLType;
import oracle.xml.binxml.BinXMLException;
import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Represents an Oracle XS Lightweight Session.
 * A session can be associated with a {@link java.sql.Connection JDBC connection}
 * through an {@link #attach attach} operation and disassociated from it
 * through a {@link #detach detach} operation.
 * <div>
 * A session instance can be in one of the following states:
 * <UL>
 * <LI> detached state.
 * <LI> attached state.
 * </UL>
 * </div>
*/
public final class Session 
{

	// operation code used by external call to server
    private static final int SESSION_OPERATION_ATTACH          = 1;
	private static final int SESSION_OPERATION_DETACH          = 2;
	private static final int SESSION_OPERATION_DESTROY         = 3;
	private static final int SESSION_OPERATION_ENABLE_ROLE     = 4;
	private static final int SESSION_OPERATION_DISABLE_ROLE    = 5;
    private static final int SESSION_OPERATION_CHECK_SESSION   =10;
	private static final int SESSION_OPERATION_SET_TIMEOUT     =11;
	private static final int SESSION_OPERATION_SET_COOKIE      =12;
	private static final int SESSION_OPERATION_REAUTH_SESSION  =13;
	private static final int SESSION_OPERATION_CHECK_GRANT     =14;
	private static final int SESSION_OPERATION_SWITCH_USER     =15;
	private static final int SESSION_OPERATION_BIND            =16;
	private static final int SESSION_OPERATION_DETACH_ID 	   =17;

	// operation codes for attribute function calls
	private static final int ATTRIBUTE_OPERATION_CREATE_NAMESPACE = 6;
	private static final int ATTRIBUTE_OPERATION_DELETE_NAMESPACE = 7;


	// keyword value send keys
	private static final int KV_SEND_KEY_DYNAMIC_ROLES	       =  2;
	private static final int KV_SEND_KEY_ROLE                  =  4;
	private static final int KV_SEND_KEY_HANDLER               =  6;
	private static final int KV_SEND_KEY_ACL                   =  7;
	private static final int KV_SEND_KEY_COOKIE                =  9;
	private static final int KV_SEND_KEY_USER                  = 10;
	private static final int KV_SEND_KEY_BIND_ID               = 11;
	private static final int KV_SEND_KEY_TIMESTAMP             = 12;
	private static final int KV_SEND_KEY_CACHE_STATUS          = 13;
	private static final int KV_SEND_KEY_SESSION_ID            = 14;
	private static final int KV_SEND_KEY_DISABLED_ROLES        = 15;
	private static final int KV_SEND_KEY_AUTH_TIME             = 16;
	private static final int KV_SEND_KEY_AUTHENTICATOR         = 17;
	private static final int KV_SEND_KEY_NS_ATTRIBUTES         = 200;

	// send flags
	private static final int KV_SEND_FLAG_HAS_ROLES			   =  1;
	private static final int KV_SEND_FLAG_IS_JAVA			   =  2;
	private static final int KV_SEND_FLAG_USE_COOKIE		   =  4;
	private static final int KV_SEND_FLAG_HAS_ATTRIBUTES	   =  8;
	private static final int KV_SEND_FLAG_DISABLES_ROLES	   = 16;
	private static final int KV_SEND_FLAG_AUTH_TIME            = 32;
	private static final int KV_SEND_FLAG_ASSIGN_USER          = 64;

	private static final int KV_SEND_FLAG_USE_UUID             =  1;
	private static final int KV_SEND_FLAG_USE_DBID             =  2;

	private static final int KV_RECEIVE_FLAG_ERROR = 0x01000000;

	private static final String   SESSION_ACLID_TAG       = "aclid";

	public static final int SESSION_CHECKACL_GRANT        = 1;
    public static final int SESSION_CHECKACL_DENY 	      = 2;
    public static final int SESSION_CHECKACL_NOT_ALL_GRANT= 3;

	public static final int MAX_COOKIE_LEN                = 4000;

	char[] sessionID;
	String sessionCookie;
	User   sessionUser;
	char[] sessionACL;
    char[] proxyID;
    char[] creatorID;
    char[] updatorID;
    GregorianCalendar createTime;
    GregorianCalendar accessTime;
	GregorianCalendar lastAuthTime;
	int  inactivityTimeout;
	int  authenticationTimeout;
    Hashtable<Long, Role> rolesHT;
	Hashtable<String, SessionNamespace> namespaces;
	boolean isAttached;
    OracleConnection dbConnection; 

	boolean isSecManInitialized;

  /**
   * Constructs a Lightweight Session object with a cookie.
   *
   * @param sessionUser user object of this session.
   *
   * @param sessionCookie the cookie to be associated with this
   * Session.
   *
   * @see Session#setSessionCookie 
   */

  public Session(User sessionUser, String sessionCookie) 
  {
    this(sessionUser);
	this.sessionCookie = sessionCookie;
  }

  /**
   * Constructs a Session object without specifying a cookie for the
   * session. 
   *
   * @param sessionUser user object of this session.
   *
   * @see #setSessionCookie
   */

  public Session(User sessionUser)
  {
      super();
      this.sessionUser = sessionUser;
	  this.sessionCookie = null;
	  isAttached = false;
      this.rolesHT = new Hashtable<Long, Role>();
	  this.namespaces = new Hashtable<String, SessionNamespace>();
  }

  /**
   * Creates a lightweight session on the connection of the session
   * attached in the current security context.
   *
   * @throws oracle.security.xs.InvalidSessionException if no connection is available or the creation fails.
   * @throws oracle.security.xs.InvalidXSUserException if no valid XS user can be determined for this session.
   * @throws oracle.security.xs.AccessDeniedException if the server denies the operation.
   *
   * @see #attach attach, #getConnection getConnection
   */
  public void create() throws InvalidSessionException, InvalidXSUserException, AccessDeniedException
  {
	 create((OracleConnection)null);
  }

  /**
   * Creates a lightweight session on a connection obtained from the given data source.
   * The connection is closed afterwards.
   *
   * @param ds DataSource object used to seek a new JDBC connection for the session creation
   *
   * @throws oracle.security.xs.InvalidSessionException if no connection is available or the creation fails.
   * @throws oracle.security.xs.InvalidXSUserException if no valid XS user can be determined for this session.
   * @throws oracle.security.xs.AccessDeniedException if the server denies the operation.
   * @throws java.sql.SQLException if error happens while seeking a new JDBC connection.
   */
  public void create(DataSource ds) throws InvalidSessionException, InvalidXSUserException, AccessDeniedException, SQLException
  {
	 OracleConnection con = (OracleConnection)ds.getConnection();
	 try
	 {
		create(con);
	 }
	 finally
	 {
		con.close();
	 }
  }

  
  /**
   * Creates a lightweight session on the given connection. If the
   * current security context does not hold this session's user, the
   * connection of the session attached in that context, if it holds a
   * session holder, is used instead.
   *
   * @param con JDBC connection used to create the session.
   *
   * @throws oracle.security.xs.InvalidSessionException if no connection is available or the creation fails.
   * @throws oracle.security.xs.InvalidXSUserException if no valid XS user can be determined for this session.
   * @throws oracle.security.xs.AccessDeniedException if the server denies the operation.
   */
  public void create(OracleConnection con) throws InvalidSessionException, InvalidXSUserException, AccessDeniedException
  {
    byte[] newID = null;
	KeywordValue kvp[];
	KeywordValue outPutKVP[][] = new KeywordValue[1][];
	int  retFlags[] = new int[1];

	int flags = 0;

	Subject subject = Subject.getSubject (AccessController.getContext());

	if (subject != null)
	{ 
		boolean findSubject = false;
		Iterator itPrin = subject.getPrincipals(User.class).iterator();
		while(!findSubject && itPrin.hasNext())
		{
	    	User usr = (User)itPrin.next();
	    	if(usr.verify(this.sessionUser.getName(), this.sessionUser.getUUID(), 0))
	    	{
	       		findSubject = true;
	       		break;
	    	}
		}

		if (!findSubject)
		{	 
        	Iterator itCred = subject.getPrivateCredentials(XSSessionHolder.class).iterator();
        	XSSessionHolder sessHolder= null; 
     		if (itCred.hasNext())
        	{
			 sessHolder = (XSSessionHolder)itCred.next();
 	 		}

			//retrieve the connection, else use the given one
			OracleConnection tmp_con = con;
			try{
				if (sessHolder != null)
					tmp_con = sessHolder.getAttachedSession().getConnection(); 
			}catch (XSSessionException xse){
				tmp_con = con;
			}
			con = tmp_con;	
		}
	}

	if (con==null){
		throw new InvalidSessionException("no valid JDBC connection available for current operation");
	}

    try
	{
		if (!sessionUser.validate())
			throw new InvalidXSUserException("invalid XS user specified");

		// find out how the user was identified
		boolean bText = false;
		boolean bNum  = false;

		String username = sessionUser.getName();
		if (username == null)
		{  		
			username = sessionUser.getUUID();
			if (username == null)
			{	
				if (sessionUser.getDBID() == 0)
				{
					throw new InvalidSessionException("no XS user specified");
				}
				else
				{
 					username = EncodedString.convertLongToString(sessionUser.getDBID());
					bNum = true;
				}
			}
			else
				bText = true;
		}
		
		if (bText)
			flags |= KV_SEND_FLAG_USE_UUID;
		else if (bNum)
			flags |= KV_SEND_FLAG_USE_DBID;
		
		if (sessionCookie != null)
		{
			kvp = new KeywordValue[1];  
			flags |= KV_SEND_FLAG_USE_COOKIE; 
			kvp[0] = KeywordValue.constructKeywordValue (KV_SEND_KEY_COOKIE, sessionCookie);
			newID = con.createLightweightUserSession(username, kvp, flags, outPutKVP, retFlags);
		}  
		else
			newID = con.createLightweightUserSession(username, null, flags, outPutKVP, retFlags);

		if ((retFlags[0] & (KV_RECEIVE_FLAG_ERROR))!=0)
		{
			// parse oubound message
			long errCode = EncodedString.convertStringToLong(outPutKVP[0][0].getTextValue());

			if(errCode == 46051)
				throw new InvalidXSUserException();
			else if (errCode == 46070)
				throw new AccessDeniedException();	
			else
				throw new InvalidSessionException("unknown create session error");
		}
	}
	catch (SQLException e)
	{
		throw new InvalidSessionException("received SQL exception: " + e);
	}
	this.sessionID = EncodedString.getHexUuidFromBinary(newID);
  }
  
  /** 
   * Creates a detached session on a connection obtained from <code>ds</code>
   * for this session's user with the given password. The connection is
   * closed afterwards.
   *
   * @param newPwd The password of the session user.
   *
   * @param ds DataSource object used to obtain the JDBC connection.
   *
   * @throws java.sql.SQLException if a SQL exception happens.
   * @throws oracle.security.xs.AccessDeniedException if the server denies the operation.
   * @throws oracle.security.xs.InvalidSessionException if the session is invalid.
   * @throws oracle.security.xs.XSSessionException if the creation fails.
   */

  public void create(String newPwd, DataSource ds) throws SQLException,
	 InvalidSessionException, AccessDeniedException, XSSessionException
  {
   	OracleConnection con = (OracleConnection)ds.getConnection(this.sessionUser.getName(), newPwd);
    try
    {
      create_(con);
    }
    finally
    {
      con.close();
    }
  }


 
   /** 
   * Creates a detached session on a new connection to the URL of <code>conn</code>
   * for this session's user with the given password. The new connection is
   * closed afterwards.
   *
   * @param newPwd The password of the session user.
   *
   * @param conn JDBC connection whose URL is used for login.
   *
   * @throws java.sql.SQLException if a SQL exception happens.
   * @throws oracle.security.xs.AccessDeniedException if the server denies the operation.
   * @throws oracle.security.xs.InvalidSessionException if the session is invalid.
   * @throws oracle.security.xs.XSSessionException if the creation fails.
   */
  
  public void create(String newPwd, Connection conn) throws SQLException,
	 InvalidSessionException, AccessDeniedException, XSSessionException
  {

    OracleConnection con=(OracleConnection) DriverManager.getConnection(conn.getMetaData().getURL(), this.sessionUser.getName(), newPwd);
	try
	{
		create_(con);  
	}
	finally
	{
		con.close();
	}
  }


  private void create_(OracleConnection con) throws SQLException,
				InvalidSessionException, AccessDeniedException, XSSessionException {

		KeywordValue outPutKVP[][];
		KeywordValue kvp[];
		int  retFlags[];
		int flags = 0;

		outPutKVP = new KeywordValue[1][];
		retFlags = new int[1];
		byte[] dummySessionID = new String ("0000000000000000").getBytes();
						
		if(sessionCookie != null)
		{
			kvp = new KeywordValue[1];  
			flags |= KV_SEND_FLAG_USE_COOKIE; 
				
			// add cookie to key value pairs
			kvp[0] = KeywordValue.constructKeywordValue (KV_SEND_KEY_COOKIE, sessionCookie);
				 
			con.executeLightweightUserSessionFunction (
				SESSION_OPERATION_DETACH_ID,
				dummySessionID,
				kvp,
				flags,
				outPutKVP,
				retFlags);
		}  
		else
			con.executeLightweightUserSessionFunction (
				SESSION_OPERATION_DETACH_ID,
				dummySessionID,
				null,
				0,
				outPutKVP,
				retFlags);
				
				if ((retFlags[0] & (KV_RECEIVE_FLAG_ERROR))!=0)
				{
					// parse oubound message

					long errCode = EncodedString.convertStringToLong(outPutKVP[0][0].getTextValue());

					if (errCode == 46070)
						throw new AccessDeniedException();
					else
						throw new XSSessionException("unknown detach error in create session");
				}
		sessionID = (outPutKVP[0][0].getTextValue()).toCharArray();
		isAttached=false;
	}






  /** 
   * Attaches this session to a JDBC connection with the given roles and namespaces.
   *
   * @param roles A list of role names that must be activated when the Session is bound to a JDBC connection
   *
   * @param disabledRoles A list of role names that must be disabled when the Session is bound to a JDBC connection
   *
   * @param globalNamespaces A Collection of namespaces that must be set when the Session is bound to a JDBC connection
   *
   * @param rolesNamespaces A Collection of attributes that must be set when the Session is bound to a JDBC connection
   *
   * @param con Oracle JDBC connection to bind this lightweight session to.
   *
   * @throws oracle.security.xs.AccessDeniedException attach session failed or not authorized to bind the roles
   * @throws oracle.security.xs.InvalidSessionException session is invalid 
   * or no valid JDBC connection is available.
   * @throws java.sql.SQLException if a SQL exception happens.
   * @throws oracle.security.xs.XSSessionException if an XS exception happens.
   *
   * @see Session#destroy destroy, Session#detach detach
   */	

  public void attach(List<String> roles, List<String> disabledRoles, 
                   Collection<SessionNamespace> globalNamespaces, Collection<SessionAttribute> rolesNamespaces, Connection con) throws SQLException, AccessDeniedException, 
                   InvalidSessionException, XSSessionException
  {
        attach(roles, disabledRoles, globalNamespaces, rolesNamespaces, null, con);
  }
  
   /** 
   * Attaches this session to a JDBC connection with the given roles, namespaces
   * and authentication time.
   *
   * @param roles A list of role names that must be activated when the Session is bound to a JDBC connection
   *
   * @param disabledRoles A list of role names that must be disabled when the Session is bound to a JDBC connection
   *
   * @param globalNamespaces A Collection of namespaces that must be set when the Session is bound to a JDBC connection
   *
   * @param rolesNamespaces A Collection of attributes that must be set when the Session is bound to a JDBC connection
   *
   * @param authenticationTime The timestamp corresponding to authentication of user
   *
   * @param con Oracle JDBC connection to bind this lightweight session to.
   *
   * @throws oracle.security.xs.AccessDeniedException attach session failed or not authorized to bind the roles
   * @throws oracle.security.xs.InvalidSessionException session is invalid 
   * or no valid JDBC connection is available.
   * @throws java.sql.SQLException if a SQL exception happens.
   * @throws oracle.security.xs.XSSessionException if an XS exception happens.
   *
   * @see Session#destroy destroy, Session#detach detach
   */	

  public void attach(List<String> roles, List<String> disabledRoles, 
                   Collection<SessionNamespace> globalNamespaces, Collection<SessionAttribute> rolesNamespaces, 
                   Timestamp authenticationTime, Connection con)
                 throws SQLException, AccessDeniedException, 
                   InvalidSessionException, XSSessionException
  {
    if (isAttached)
		throw new InvalidSessionException("Session object already bound to a JDBC connection");
	dbConnection = (OracleConnection) con; 

    ArrayList<KeywordValue> kvaList = new ArrayList<KeywordValue>();
	int  flags   = KV_SEND_FLAG_IS_JAVA;
	KeywordValue outputKVP[][] = new KeywordValue[1][];
	int  outputFlags[] = new int[1];

	String cacheStatus;
	try
	{
		cacheStatus = XSSecurityManager.getMidTierTimeStamp().toString(); 
		this.isSecManInitialized = true;
	}
	catch (Exception e)
	{
		cacheStatus = (new Timestamp(0)).toString();
		this.isSecManInitialized = false;
	} 
	// First message time stamp
	kvaList.add(KeywordValue.constructKeywordValue(
						KV_SEND_KEY_TIMESTAMP, 
                    	cacheStatus));
	
	byte[] sessIDDummy;
	if (sessionCookie != null)
	{
		kvaList.add(KeywordValue.constructKeywordValue(
						KV_SEND_KEY_COOKIE, 
                    	sessionCookie));
		flags |= KV_SEND_FLAG_USE_COOKIE;
		sessIDDummy = new byte[16];
	}
	else
	{
		 if (sessionID == null)
		   throw new InvalidSessionException("no sessionID or cookie specified to identify session to attach to");
	     sessIDDummy = EncodedString.getBinaryUuidFromHex(sessionID);
	}
	
	if (roles != null && roles.size()!=0)
	{
		flags |= KV_SEND_FLAG_HAS_ROLES;
		String encodedRoles = EncodedString.convertIntToString(roles.size());
		Iterator rolesIterator = roles.iterator();
		while (rolesIterator.hasNext())
		{
		  String roleName = (String)rolesIterator.next();
		  encodedRoles += 
			EncodedString.convertIntToString(roleName.length()) + roleName;
		}
		kvaList.add(KeywordValue.constructKeywordValue(
						KV_SEND_KEY_DYNAMIC_ROLES, 
                    	encodedRoles));
	}

	if (disabledRoles != null && disabledRoles.size()!=0)
	{
		flags |= KV_SEND_FLAG_DISABLES_ROLES;
		String encodedDisabledRoles = EncodedString.convertIntToString(disabledRoles.size());
		Iterator disabledRolesIterator = disabledRoles.iterator();
		while (disabledRolesIterator.hasNext())
		{
		  String roleName = (String)disabledRolesIterator.next();
		  encodedDisabledRoles += 
			EncodedString.convertIntToString(roleName.length()) + roleName;
		}
		kvaList.add(KeywordValue.constructKeywordValue(
						KV_SEND_KEY_DISABLED_ROLES, 
                    	encodedDisabledRoles));
	}
	
	/////////////////////////////////////////////
	// loop over collection of session namespaces
	/////////////////////////////////////////////
	int  n_kv = 0;
	String section = "";

	// <num_entries><ns1><ns2>...<nsN><attr1><attr2>...
	if (globalNamespaces != null && globalNamespaces.size() != 0)
	{
		flags |= KV_SEND_FLAG_HAS_ATTRIBUTES;	
		
		int n_ss = globalNamespaces.size();
		if (rolesNamespaces != null)
			n_ss += rolesNamespaces.size();
		section = EncodedString.convertLongToString(n_ss);

		Iterator namespaceIterator = globalNamespaces.iterator();

	    while (namespaceIterator.hasNext())
	    {
		   SessionNamespace nsObj = (SessionNamespace)namespaceIterator.next();
		   String encodedNamespace = nsObj.getEncodedString();
	       
	       // full message?
	       if (section.length()+encodedNamespace.length() > 65520)
	       {
			 KeywordValue kva1 = KeywordValue.constructKeywordValue(
						KV_SEND_KEY_NS_ATTRIBUTES+n_kv, 
						section);
			 n_kv++;
			 kvaList.add(kva1);			
	         section = encodedNamespace;
	       }
	       else
			 section += encodedNamespace;

		   namespaces.put(nsObj.getName(), nsObj);
	    }
	}

	// loop over role attributes
	if (rolesNamespaces != null && rolesNamespaces.size() != 0)
	{
		flags |= KV_SEND_FLAG_HAS_ATTRIBUTES;
		if (section.length() == 0)
			section = EncodedString.convertLongToString(rolesNamespaces.size());
		Iterator roleAttributeIterator = rolesNamespaces.iterator();

	    while (roleAttributeIterator.hasNext())
	    {
			String encodedRoleAttribute =   ((SessionAttribute)roleAttributeIterator.next()).getEncodedString();
			// full message?
			if (section.length()+encodedRoleAttribute.length() > 65520)
			{
				KeywordValue kva1 = KeywordValue.constructKeywordValue(
								KV_SEND_KEY_NS_ATTRIBUTES+n_kv, 
								section);
				n_kv++;
				kvaList.add(kva1);			
	       	    section = encodedRoleAttribute;
	        }
	        else
				section += encodedRoleAttribute;
	    }
		kvaList.add(KeywordValue.constructKeywordValue(
						KV_SEND_KEY_NS_ATTRIBUTES+n_kv, 
						section));
	}
	else if (section.length() != 0)
	{
		kvaList.add(KeywordValue.constructKeywordValue(
						KV_SEND_KEY_NS_ATTRIBUTES+n_kv, 
						section));
	}

	if(authenticationTime!=null)
	{
		kvaList.add(KeywordValue.constructKeywordValue(
						KV_SEND_KEY_AUTH_TIME, 
                    	authenticationTime.toString()));
		flags |= KV_SEND_FLAG_AUTH_TIME;
	}

	// connection the attach operation is executed on
	OracleConnection attachCon = dbConnection;

	Subject subject = Subject.getSubject (AccessController.getContext()); 
	if (subject != null)
	{
		try
		{
			OracleConnection tmp_con = null;
			boolean  findSubject = false;
			Iterator itPrin = subject.getPrincipals(User.class).iterator();
			while(!findSubject && itPrin.hasNext())
			{
	    		User usr = (User)itPrin.next();
	    		if(usr.verify(this.sessionUser.getName(), this.sessionUser.getUUID(), 0))
	    		{
		    		findSubject = true;
		        }
			}
			if (!findSubject)
			   {
				XSSessionHolder sessHolder= null; 
				Iterator itCred = subject.getPrivateCredentials(XSSessionHolder.class).iterator();
				if (itCred.hasNext())
					sessHolder = (XSSessionHolder)itCred.next();
				if (sessHolder == null)
					throw new XSSessionException("no session holder for current operation");

				Session sess = sessHolder.getAttachedSession();
				if (sess == null)
					throw new InvalidSessionException("no lightweight session security context for current operation");

				tmp_con = sess.getConnection();
				if (!sess.attached() || tmp_con == null)
					throw new InvalidSessionException("no connection for current operation");

				long sessID;

	 			Statement st;
     			if (dbConnection == null)
				{
					st = tmp_con.createStatement();
					attachCon = dbConnection = tmp_con;
				}
				else 
					st = dbConnection.createStatement();
		
				ResultSet rs = st.executeQuery("select sys_context('userenv','sid') from dual");
				sessID = 0;
					
				while(rs.next())
					sessID = rs.getLong(1);
					
				st.close();
					
				ArrayList<KeywordValue> kvaList2 = new ArrayList<KeywordValue>();
				int  flags2   = KV_SEND_FLAG_IS_JAVA;
							
				kvaList2.add(KeywordValue.constructKeywordValue(
								    KV_SEND_KEY_BIND_ID, 
								    EncodedString.convertLongToString(sessID)));
					
				if(sessionCookie != null)
				{
					kvaList2.add(KeywordValue.constructKeywordValue(
								    KV_SEND_KEY_COOKIE, 
								    sessionCookie));
					flags2 |= KV_SEND_FLAG_USE_COOKIE;
					sessIDDummy = new byte[16];
						
				}
				tmp_con.executeLightweightUserSessionFunction (
		    					    SESSION_OPERATION_BIND,
					    			sessIDDummy,
									kvaList2.toArray(new KeywordValue[0]),
									flags2,
									outputKVP,
									outputFlags);

				if ((outputFlags[0] & (KV_RECEIVE_FLAG_ERROR))!=0)
				{
					// parse oubound message

					long errCode = EncodedString.convertStringToLong(outputKVP[0][0].getTextValue());

					if (errCode == 46070)
						throw new AccessDeniedException();
					else if (errCode == 46052 || errCode ==46063)
						throw new InvalidSessionException(String.valueOf(errCode));
					else
						throw new XSSessionException("unknown bind session error");
				}
			}
		}
		catch (XSSessionException xse){
			attachCon = dbConnection;
		}	
	}

	if (attachCon==null){
		throw new InvalidSessionException("no valid JDBC connection available for current operation");
	}

	attachCon.executeLightweightUserSessionFunction (
				    SESSION_OPERATION_ATTACH,
					sessIDDummy,
					kvaList.toArray(new KeywordValue[0]),
					flags,
					outputKVP,
					outputFlags);

	// parse outbound message

	int  kv_offset = 0;
	if ((outputFlags[0] & (KV_RECEIVE_FLAG_ERROR))!=0)
	{
		// parse oubound message

		long errCode = EncodedString.convertStringToLong(outputKVP[0][0].getTextValue());

		if (errCode == 46070)
			throw new AccessDeniedException();
		else if(errCode == 46052 || errCode == 46075 || errCode ==46053 )
			throw new InvalidSessionException(String.valueOf(errCode));
		else
			throw new XSSessionException("unknown attach session error");
	}
	else
	{
		// get update bits
		cacheStatus = outputKVP[0][kv_offset++].getTextValue();
		if (this.isSecManInitialized)
		    XSSecurityManager.setUpdateCacheAction(Integer.parseInt(cacheStatus, 16));

		EncodedString eBlob = new EncodedString(outputKVP[0][kv_offset++].getTextValue());
		{
		
			String username = eBlob.getNextString();
			String uuid = eBlob.getNextString();
			long   dbid = EncodedString.convertStringToLong(eBlob.getNextString());

			sessionUser.verify(username, uuid, dbid);
			try
			{
				sessionUser = new User(username,
									   uuid,
									   dbid);
   			}
			catch (XSPrincipalException pe)
			{
				throw new XSSessionException("Server sent invalid user information");
			}
		}		
		
		// output ACL
 		String outACL = eBlob.getNextString();
		if (outACL!=null)
		{
			sessionACL = outACL.toCharArray();
		}

		String outSessID = eBlob.getNextString();
		if (outSessID != null)
		{ 
			sessionID = outSessID.toCharArray();
		}

		sessionCookie = eBlob.getNextString();  // String

		String temp = eBlob.getNextString();
		if (temp != null)
			proxyID = temp.toCharArray();

		creatorID = eBlob.getNextString().toCharArray();
		updatorID = eBlob.getNextString().toCharArray();

        temp = eBlob.getNextString();
        if (temp != null)
        {
	    	char[] createTimeA = temp.toCharArray();

	    	int year  = Integer.parseInt(new String(createTimeA,  1, 4));
	    	int month = Integer.parseInt(new String(createTimeA,  6, 2));
	    	int day   = Integer.parseInt(new String(createTimeA,  9, 2));
	    	int hour  = Integer.parseInt(new String(createTimeA, 12, 2));
	    	int min   = Integer.parseInt(new String(createTimeA, 15, 2));
	    	int sec   = Integer.parseInt(new String(createTimeA, 18, 2));
	    	createTime = new GregorianCalendar(year, month - 1, day, hour, min, sec);
        }

        temp = eBlob.getNextString();
        if (temp != null)
        {
	    	char[] accessTimeA = temp.toCharArray();

	    	int year  = Integer.parseInt(new String(accessTimeA,  1, 4));
	    	int month = Integer.parseInt(new String(accessTimeA,  6, 2));
	    	int day   = Integer.parseInt(new String(accessTimeA,  9, 2));
	    	int hour  = Integer.parseInt(new String(accessTimeA, 12, 2));
	    	int min   = Integer.parseInt(new String(accessTimeA, 15, 2));
	    	int sec   = Integer.parseInt(new String(accessTimeA, 18, 2));

	    	accessTime = new GregorianCalendar(year, month - 1, day, hour, min, sec);
   		}

        temp = eBlob.getNextString();
        if (temp != null)
        {
	    	char[] lastAuthTimeA = temp.toCharArray();

	    	int year  = Integer.parseInt(new String(lastAuthTimeA,  1, 4));
	    	int month = Integer.parseInt(new String(lastAuthTimeA,  6, 2));
	    	int day   = Integer.parseInt(new String(lastAuthTimeA,  9, 2));
	    	int hour  = Integer.parseInt(new String(lastAuthTimeA, 12, 2));
	    	int min   = Integer.parseInt(new String(lastAuthTimeA, 15, 2));
	    	int sec   = Integer.parseInt(new String(lastAuthTimeA, 18, 2));

        	lastAuthTime = new GregorianCalendar(year, month - 1, day, hour, min, sec);
   		}

		inactivityTimeout =  EncodedString.convertStringToInt(eBlob.getNextString());
		authenticationTimeout = EncodedString.convertStringToInt(eBlob.getNextString());

		//////////////////////////
		// create roles hashtable
		//////////////////////////
		temp = outputKVP[0][kv_offset++].getTextValue();
		int n_roles = (int)EncodedString.convertStringToLong(temp.substring(0,8));

		eBlob = new EncodedString(temp.substring(8));
		Hashtable<Long,  Role> hashtab = new Hashtable<Long, Role>(n_roles);
		for (int j=0; j<n_roles; j++)
		{
			String eRole = eBlob.getNextString();
			if (eRole == null)
			{
				eBlob = new EncodedString(outputKVP[0][kv_offset++].getTextValue());
				eRole =  eBlob.getNextString();
			}
			try
			{
		    	Role tmpRole = new Role(eRole.substring(40),
		    	                        eRole.substring(8,40),
		    	                        EncodedString.convertStringToLong(eRole.substring(0,8)));
    			hashtab.put(new Long(tmpRole.getDBID()), tmpRole);
			}
			catch (XSPrincipalException pe)
			{
				throw new XSSessionException("Server sent invalid role information");
			}
		}
		rolesHT.clear();
		rolesHT = hashtab;	  	 
	  
		//////////////////////////////////////////////////////
		// handle namespaces and attributes
 		/////////////////////////////////////////////////////
		temp = outputKVP[0][kv_offset++].getTextValue();
		
		// if nothing skip rest of section
		n_roles = (int)EncodedString.convertStringToLong(temp.substring(0,8));
		if (n_roles != 0)
		{
		eBlob = new EncodedString(temp.substring(8));

		for (int j=0; j<n_roles; j++)
		{
			String eRole = eBlob.getNextString();
			if (eRole == null)
			{
				eBlob = new EncodedString(outputKVP[0][kv_offset++].getTextValue());
				eRole =  eBlob.getNextString();
			}

			String isNS = eRole.substring(0, 2);
			if (isNS.equals("10")){ //namespace
				//retrieve namespace properties
				int nsLen = EncodedString.convertStringToInt(eRole.substring(2,6));
				int offset = 6;
				String nsName=null;
				if(nsLen!=0){
					nsName = eRole.substring(offset+4, offset+nsLen );
					offset+=nsLen;
				}

			int handLen = EncodedString.convertStringToInt(eRole.substring(offset, offset+4));
			offset+=4;
			String handler=null;
			if (handLen!=0){
			   handler = eRole.substring(offset, offset+handLen);
			   offset+=handLen;
			}

			int aclLen = EncodedString.convertStringToInt(eRole.substring(offset, offset+4));
			offset+=4;
			String acl=null;
			if (aclLen!=0){
			   acl = eRole.substring(offset, offset+aclLen);
			   offset+=aclLen;
			}
			
			EncodedString.convertStringToLong(eRole.substring(offset, offset+8));
			offset+=8;
			EncodedString.convertStringToLong(eRole.substring(offset, offset+8));
			offset+=8;
				
				//check if this namespace was already defined by user
				SessionNamespace ns=namespaces.get(nsName);

				if (ns==null){ //create new
					try{
					   namespaces.put(nsName,new SessionNamespace(this, nsName, handler, acl));
					}catch(InvalidXSNamespaceException inn){
						throw new XSSessionException("Server sent invalid namespace information");
					}

				}
				else{ //namespace already exist, set handler, acl	
					ns.setEventHandler(handler);
					ns.setACL(acl);
					ns.setParentSession(this);
				}
			}
			else{// it is not a namespace, it is an attribute
				SessionNamespace ns=null;
				int eAttrLen = EncodedString.convertStringToInt(eRole.substring(2,6));
				int offset = 6;
			
				String  namespace = null;
				String  attrName  = null;
				
				if (eAttrLen != 0)
				{
					int nsLen = EncodedString.convertStringToInt(eRole.substring(offset, offset+4));
					offset+=4;
					namespace = eRole.substring(offset, offset+nsLen);
					offset+=nsLen;
		
					attrName  = eRole.substring(offset, offset+eAttrLen-4-nsLen);
					offset+=eAttrLen-4-nsLen;

					ns=namespaces.get(namespace);
					if (ns==null){                       
						try{
								ns=new SessionNamespace(this, namespace);
						}catch(InvalidXSNamespaceException ine){
								throw new XSSessionException("server sent invalid namespace information");
						}
						namespaces.put(namespace, ns);

					}
				}
			
			
				int valueLen =  EncodedString.convertStringToInt(eRole.substring(offset, offset+4));
				offset += 4;
				
				String attrValue = null;

				if (valueLen!= 0)
				{
					attrValue = eRole.substring(offset, offset+valueLen);
					offset+=valueLen;
				}

				long attrFlags = EncodedString.convertStringToLong(eRole.substring(offset, offset+8));
				offset+=8;

				try{
					ns.setAttributeValue(attrName, attrValue, (attrFlags & 0x4L)>0);
				}catch(InvalidXSAttributeException inaa){
					throw new XSSessionException("server sent invalid attribute information ");
				}
			} 

					
		} // j loop
		}
	}

	isAttached=true;
  }

    /** 
   * Attaches to the existing lightweight session with the given identifier
   * using the connection of the session attached in the current security context.
   *
   * @param sessionID The lightweight session identifier.
   *
   * @param roles List of roles to be enabled.
   *
   * @throws oracle.security.xs.AccessDeniedException attach session failed or not authorized to bind the roles
   * @throws oracle.security.xs.InvalidSessionException session is invalid or sessionID is not recognized.
   * @throws java.sql.SQLException if a SQL exception happens.
   * @throws oracle.security.xs.XSSessionException if an XS exception happens.
   */	

  public void attach(char[] sessionID, Vector roles) throws SQLException, AccessDeniedException,
					   InvalidSessionException, XSSessionException
  {
	this.sessionID = sessionID;
	// clear any cookies set for the session

	this.sessionCookie = null;

	this.attach(roles, null, null, null, null);
  }
   /** 
   * Attaches to the existing lightweight session with the given identifier.
   *
   * @param sessionID The lightweight session identifier.
   *
   * @param roles List of roles to be enabled.
   *
   * @param con Oracle JDBC connection to bind this lightweight session to.
   *
   * @throws oracle.security.xs.AccessDeniedException attach session failed or not authorized to bind the roles
   * @throws oracle.security.xs.InvalidSessionException session is invalid or sessionID is not recognized.
   * @throws java.sql.SQLException if a SQL exception happens.
   * @throws oracle.security.xs.XSSessionException if an XS exception happens.
   */	

  public void attach(char[] sessionID, Vector roles, Connection con) throws SQLException, AccessDeniedException,
					   InvalidSessionException, XSSessionException
  {
	this.sessionID = sessionID;
	// clear any cookies set for the session

	this.sessionCookie = null;

	//call attach with the connection provided

	this.attach(roles, null, null, null, con);
  }

  /** 
   * Attaches to the existing lightweight session identified by the given cookie.
   *
   * @param cookie The cookie identifying the lightweight session.
   *
   * @param roles List of roles to be enabled.
   *
   * @param con Oracle JDBC connection to bind this lightweight session to.
   *
   * @throws oracle.security.xs.AccessDeniedException attach session failed or not authorized to bind the roles
   * @throws oracle.security.xs.InvalidSessionException session is invalid or the cookie is not recognized.
   * @throws java.sql.SQLException if a SQL exception happens.
   * @throws oracle.security.xs.XSSessionException if an XS exception happens.
   */	

  public void attach(String cookie, Vector roles, Connection con) throws SQLException, AccessDeniedException,
					   InvalidSessionException, XSSessionException
  {
	sessionID=null;

	this.sessionCookie = cookie;

	// call attach with the connection associated to the session

	this.attach(roles, null, null, null, con);
  }

  /** 
   * Switches to a new XS user and updates the associated namespaces and roles.
   *
   * @param user User object of the new user.
   *
   * @param roles List of roles to be enabled
   *
   * @param disabledRoles List of roles to be disabled
   *
   * @param globalNamespaces Set of namespaces
   *
   * @param rolesNamespaces Set of attributes
   *
   * @throws oracle.security.xs.AccessDeniedException if the current user does not have permission to perform
   * this operation
   * @throws oracle.security.xs.InvalidSessionException if this session object is not attached to a JDBC connection
   * @throws oracle.security.xs.InvalidXSUserException if no valid XS user can be determined for this session.
   * @throws java.sql.SQLException if a SQL exception happens.
   * @throws oracle.security.xs.XSSessionException if an XS exception happens.
   */ 
  public void switchUser(User user, List<String> roles, List<String> disabledRoles, 
	                     Collection<SessionNamespace> globalNamespaces, Collection<SessionAttribute> rolesNamespaces) throws SQLException, AccessDeniedException,
                         InvalidSessionException, InvalidXSUserException, XSSessionException{
		this.switchUser(user, roles, disabledRoles, globalNamespaces, rolesNamespaces, null, false);
	}

  
  private void switchUser(User user, List<String> roles, List<String> disabledRoles, 
	                     Collection<SessionNamespace> globalNamespaces, Collection<SessionAttribute> rolesNamespaces, Timestamp authenticationTime, boolean assignUser) throws SQLException, AccessDeniedException,
                         InvalidSessionException, InvalidXSUserException, XSSessionException
  {
    if (!isAttached)
		throw new InvalidSessionException("Session object is not bound to a JDBC connection");

	ArrayList<KeywordValue> kvaList = new ArrayList<KeywordValue>();
    int  flags   = KV_SEND_FLAG_IS_JAVA;
	KeywordValue outputKVP[][] = new KeywordValue[1][];
	int  outputFlags[] = new int[1];

	if(assignUser)
	{
		flags |= KV_SEND_FLAG_ASSIGN_USER;

		Subject subject = Subject.getSubject (AccessController.getContext());
		if (subject != null)
		{
	        XSSessionHolder sessHolder= null; 
			Iterator itCred = subject.getPrivateCredentials(XSSessionHolder.class).iterator();
			if (itCred.hasNext())
				sessHolder = (XSSessionHolder)itCred.next();
			Session sess = sessHolder == null ? null : sessHolder.getAttachedSession();
			if (sess != null)
			{
				kvaList.add(KeywordValue.constructKeywordValue(
							KV_SEND_KEY_AUTHENTICATOR, 
	                    	sess.getAuthenticator()));
				
			}	
		}
	}

	byte[] sessIDDummy = EncodedString.getBinaryUuidFromHex(sessionID);

	// user: <name_len><name><uuid_len><uuid><dbid>
	String section = "";
	
	if (user.getName() != null)
	{
		section += EncodedString.convertIntToString(user.getName().length()) + user.getName();
	}
	else
	{
		section += EncodedString.convertIntToString(0);
	}

	
	if (user.getUUID() != null)
	{
		section += EncodedString.convertIntToString(user.getUUID().length()) + user.getUUID();
	}
	else
	{
		section += EncodedString.convertIntToString(0);
	}
	
	section += EncodedString.convertLongToString(user.getDBID());
 
    kvaList.add(KeywordValue.constructKeywordValue(
						KV_SEND_KEY_USER, section));

	if (roles != null && roles.size()!=0)
	{
		flags |= KV_SEND_FLAG_HAS_ROLES;
		String encodedRoles = EncodedString.convertIntToString(roles.size());
		Iterator rolesIterator = roles.iterator();
		while (rolesIterator.hasNext())
		{
		  String roleName = (String)rolesIterator.next();
		  encodedRoles += 
			EncodedString.convertIntToString(roleName.length()) + roleName;
		}
		kvaList.add(KeywordValue.constructKeywordValue(
						KV_SEND_KEY_DYNAMIC_ROLES, 
                    	encodedRoles));
	}

	if (disabledRoles != null && disabledRoles.size()!=0)
	{
		flags |= KV_SEND_FLAG_DISABLES_ROLES;
		String encodedDisabledRoles = EncodedString.convertIntToString(disabledRoles.size());
		Iterator disabledRolesIterator = disabledRoles.iterator();
		while (disabledRolesIterator.hasNext())
		{
		  String roleName = (String)disabledRolesIterator.next();
		  encodedDisabledRoles += 
			EncodedString.convertIntToString(roleName.length()) + roleName;
		}
		kvaList.add(KeywordValue.constructKeywordValue(
						KV_SEND_KEY_DISABLED_ROLES, 
                    	encodedDisabledRoles));
	}
	
	/////////////////////////////////////////////
	// loop over collection of session namespaces
	/////////////////////////////////////////////
	int  n_kv = 0;
	section = "";

	// <num_entries><ns1><ns2>...<nsN><attr1><attr2>...
	if (globalNamespaces != null && globalNamespaces.size() != 0)
	{
		flags |= KV_SEND_FLAG_HAS_ATTRIBUTES;	
		
		int n_ss = globalNamespaces.size();
		if (rolesNamespaces != null)
			n_ss += rolesNamespaces.size();
		section = EncodedString.convertLongToString(n_ss);

		Iterator namespaceIterator = globalNamespaces.iterator();

	    while (namespaceIterator.hasNext())
	    {
		   SessionNamespace nsObj = (SessionNamespace)namespaceIterator.next();
		   String encodedNamespace = 
				nsObj.getEncodedString();
	       
	       // full message?
	       if (section.length()+encodedNamespace.length() > 65520)
	       {
			 KeywordValue kva1 = KeywordValue.constructKeywordValue(
						KV_SEND_KEY_NS_ATTRIBUTES+n_kv, 
						section);
			 n_kv++;
			 kvaList.add(kva1);			
	         section = encodedNamespace;
	       }
	       else
			 section += encodedNamespace;		     

			
			if(namespaces.get(nsObj.getName())==null){
				nsObj.setParentSession(this);			
				namespaces.put(nsObj.getName(),nsObj);
			}
			else{
				SessionNamespace temp=  namespaces.get(nsObj.getName());
				temp.setEventHandler(nsObj.getEventHandler());
				temp.setACL(nsObj.getACL());
			}
					
	    }
	}

	// loop over role attributes
	if (rolesNamespaces != null && rolesNamespaces.size() != 0)
	{
		flags |= KV_SEND_FLAG_HAS_ATTRIBUTES;
		if (section.length() == 0)
			section = EncodedString.convertLongToString(rolesNamespaces.size());
		Iterator roleAttributeIterator = rolesNamespaces.iterator();

	    while (roleAttributeIterator.hasNext())
	    {
			String encodedRoleAttribute = 
            ((SessionAttribute)roleAttributeIterator.next()).getEncodedString();
	       
	       // full message?
	       if (section.length()+encodedRoleAttribute.length() > 65520)
	       {
				KeywordValue kva1 = KeywordValue.constructKeywordValue(
								KV_SEND_KEY_NS_ATTRIBUTES+n_kv, 
								section);
				n_kv++;
				kvaList.add(kva1);			
	       	    section = encodedRoleAttribute;
	       }
	       else
			 	section += encodedRoleAttribute;		     
	    }
		kvaList.add(KeywordValue.constructKeywordValue(
						KV_SEND_KEY_NS_ATTRIBUTES+n_kv, 
						section));
	}
	else if (section.length() != 0)
	{
		kvaList.add(KeywordValue.constructKeywordValue(
						KV_SEND_KEY_NS_ATTRIBUTES+n_kv, 
						section));
	}

	if(assignUser && authenticationTime!=null)
	{
		kvaList.add(KeywordValue.constructKeywordValue(
						KV_SEND_KEY_AUTH_TIME, 
                    	authenticationTime.toString()));
		flags |= KV_SEND_FLAG_AUTH_TIME;

	}

	dbConnection.executeLightweightUserSessionFunction (
					    SESSION_OPERATION_SWITCH_USER,
						sessIDDummy,
						kvaList.toArray(new KeywordValue[0]),
						flags,
						outputKVP,
						outputFlags);

	// parse outbound message

	int  kv_offset = 0;
	if ((outputFlags[0] & (KV_RECEIVE_FLAG_ERROR))!=0)
	{
		// parse oubound message

		long errCode = EncodedString.convertStringToLong(outputKVP[0][0].getTextValue());

		if (errCode == 46070)
			throw new AccessDeniedException();
		else if(errCode == 46052 || errCode == 46075 )
			throw new InvalidSessionException(String.valueOf(errCode));			
		else
			throw new XSSessionException("unknown switchuser error");
	}
	else
	{
		// new user: <name_len><name><uuid><dbid>
		String userBlob = outputKVP[0][kv_offset++].getTextValue();
		{
			int  nameLen = EncodedString.convertStringToInt(userBlob.substring(0,4));
			proxyID = (sessionUser.getUUID()).toCharArray();

			try
			{
   	 			sessionUser = new User(userBlob.substring(4, nameLen+4),
						 			   userBlob.substring(nameLen+4, nameLen+36),
									   EncodedString.convertStringToLong(userBlob.substring(nameLen+36,nameLen+44)));
			}
			catch (XSPrincipalException pe)
			{
					throw new XSSessionException("server sent invalid user information");
			}	
		}
		
		//////////////////////////
		// create roles hashtable
		//////////////////////////
		String temp = outputKVP[0][kv_offset++].getTextValue();
		int n_roles = (int)EncodedString.convertStringToLong(temp.substring(0,8));

		Hashtable<Long, Role> hashtab = new Hashtable<Long, Role>(n_roles);
		EncodedString eBlob = new EncodedString(temp.substring(8));

		for (int j=0; j<n_roles; j++)
		{
			String eRole = eBlob.getNextString();
			if (eRole == null)
			{
			   eBlob = new EncodedString(outputKVP[0][kv_offset++].getTextValue());
			   eRole =  eBlob.getNextString();
			}
			try
			{
		    	Role tmpRole = new Role(eRole.substring(40),
		    	                        eRole.substring(8,40),
		    	                        EncodedString.convertStringToLong(eRole.substring(0,8)));
    			hashtab.put(new Long(tmpRole.getDBID()), tmpRole);
			}
			catch (XSPrincipalException pe)
			{
					throw new XSSessionException("server sent invalid role information");
			}
		}
		this.rolesHT.clear();
		this.rolesHT = hashtab;	  	 
	}
  }

    /** 
   * Assigns a new XS user to this session with its associated namespaces and roles.
   *
   * @param user User object of the new user.
   *
   * @param roles List of roles to be enabled.
   *
   * @param disabledRoles List of roles to be disabled.
   *
   * @param globalNamespaces Set of namespaces.
   *
   * @param rolesNamespaces Set of attributes.
   *
   * @param authenticationTime authentication time of the user.
   *
   * @throws oracle.security.xs.AccessDeniedException if the current user does not have permission to perform
   * this operation
   * @throws oracle.security.xs.InvalidSessionException if this session object is not attached to a JDBC connection
   * @throws oracle.security.xs.InvalidXSUserException if no valid XS user can be determined for this session.
   * @throws java.sql.SQLException if a SQL exception happens.
   * @throws oracle.security.xs.XSSessionException if an XS exception happens.
   */ 
  public void assignUser(User user, List<String> roles, List<String> disabledRoles, 
	                     Collection<SessionNamespace> globalNamespaces, Collection<SessionAttribute> rolesNamespaces, Timestamp authenticationTime) throws SQLException, AccessDeniedException,
                         InvalidSessionException, InvalidXSUserException, XSSessionException{
		this.switchUser(user, roles, disabledRoles, globalNamespaces, rolesNamespaces, authenticationTime, true);
	}

  /**
   * Checks a privilege against the given ACL for the current user of this session.
   *
   * @param aclid ACL id.
   * @param privilege Privilege to check for.
   * @return {@link #SESSION_CHECKACL_GRANT}, {@link #SESSION_CHECKACL_DENY}
   * or {@link #SESSION_CHECKACL_NOT_ALL_GRANT}.
   *
   * @throws java.sql.SQLException if error happens while fetching the ACL.
   * @throws oracle.security.xs.InvalidSecurityClassException if the
   * privilege does not belong to the Security Class of the ACL.
   * @throws oracle.xml.binxml.BinXMLException on BinaryXML errors.
   * @throws oracle.security.xs.XSSecurityManagerException if error happens 
   * in security manager caching when executing this operation.
   */

  public int checkACL(String aclid, QName privilege) 
      throws SQLException, InvalidSecurityClassException, BinXMLException,
	 		XSSecurityManagerException  
  {
	if (aclid == null)
		return SESSION_CHECKACL_NOT_ALL_GRANT;

	ACL privACL = XSSecurityManager.fetchACL(aclid);

	SecurityClass secClass = privACL.getSecurityClass();

	BitSet   grant             = new BitSet(secClass.getNumberLeafPrivileges());
    BitSet   deny              = new BitSet(secClass.getNumberLeafPrivileges());

    //deny has priority over grant.
    this.evaluateACL(privACL, grant, deny, null);

    Vector singlePrivilege = new Vector(1);
    singlePrivilege.addElement(privilege);

    Vector expandedPrivs =
      SecurityClass.expandPrivileges(singlePrivilege);
	
    BitSet docPrivs        = secClass.getPrivilegesBits(expandedPrivs, true);

	// denied?
	BitSet intersect = (BitSet) docPrivs.clone();
	intersect.and(deny);
	if (intersect.cardinality() > 0)
		return SESSION_CHECKACL_DENY;

	docPrivs.andNot(grant);

	if (docPrivs.cardinality() <= 0 && expandedPrivs.size() <= 0)
		return SESSION_CHECKACL_GRANT;
	return SESSION_CHECKACL_NOT_ALL_GRANT;
  }
  
    /**
   * Checks a privilege against all ACLs referenced by <code>aclid</code>
   * elements of the given document. The first result other than
   * {@link #SESSION_CHECKACL_NOT_ALL_GRANT} is returned.
   *
   * @param instanceDoc document holding the ACL ids.
   * @param privilege Privilege to check for.
   * @return int representing the result, see {@link #checkACL(String, QName)}.
   *
   * @throws java.sql.SQLException if error happens while fetching an ACL.
   * @throws oracle.security.xs.InvalidSecurityClassException if the
   * privilege does not belong to the Security Class of an ACL.
   * @throws oracle.xml.binxml.BinXMLException on BinaryXML errors.
   * @throws oracle.security.xs.XSSecurityManagerException if error happens 
   * in security manager caching when executing this operation.
   *
   * @see #checkACL(String, QName)
   */

  public int checkACLS(XMLType instanceDoc, QName privilege) 
	 throws  SQLException, InvalidSecurityClassException, BinXMLException,
	 XSSecurityManagerException
  {
	Vector vec = extractACLIDS(instanceDoc);
	if(vec==null || vec.size() ==0 )
		return SESSION_CHECKACL_NOT_ALL_GRANT;
	
	int ret=1;
    for(int i=0;i<vec.size();i++){
	   ret = this.checkACL((String)vec.get(i), privilege);
	   if(ret!= SESSION_CHECKACL_NOT_ALL_GRANT)
		    break;
	}
	return ret;
  } 
 

  /** 
   * Checks a privilege against the given ACL. In contrast to checkACL, this
   * method returns an AuthResult object describing the ACE that
   * denied or granted the privilege, if one was recorded.
   *
   * @param aclid ACL id.
   * @param privilege Privilege to check for.
   * @return oracle.security.xs.AuthResult object.
   *
   * @throws java.sql.SQLException if error happens while fetching the ACL.
   * @throws oracle.security.xs.InvalidSecurityClassException if the
   * privilege does not belong to the Security Class of the ACL.
   * @throws oracle.xml.binxml.BinXMLException on BinaryXML errors.
   * @throws oracle.security.xs.XSSecurityManagerException if error happens 
   * in security manager caching when executing this operation.
   *
   * @see #checkACL(String, QName)
   * @see oracle.security.xs.AuthResult 
   */

  public AuthResult checkACLResult(String aclid, QName privilege) 
      throws SQLException, InvalidSecurityClassException, BinXMLException,
	 		XSSecurityManagerException  
  {
   if (aclid == null)
		return new AuthResult(5, null);

	ACL privACL = XSSecurityManager.fetchACL(aclid);

	SecurityClass secClass = privACL.getSecurityClass();

	BitSet   grant             = new BitSet(secClass.getNumberLeafPrivileges());
    BitSet   deny              = new BitSet(secClass.getNumberLeafPrivileges());
	Hashtable<QName, AuthResult> myhashtable =new Hashtable<QName, AuthResult>();
	AuthResult currentRes =  new AuthResult(0, null); 
	
    //deny has priority over grant.
    this.evaluateACL(privACL, grant, deny, myhashtable);
     

    Vector singlePrivilege = new Vector(1);
    singlePrivilege.addElement(privilege);

    Vector expandedPrivs =
      SecurityClass.expandPrivileges(singlePrivilege);
	
    BitSet docPrivs        = secClass.getPrivilegesBits(expandedPrivs, true);

	// denied?
	BitSet intersect = (BitSet) docPrivs.clone();
	intersect.and(deny);
	if (intersect.cardinality() > 0)
	{
	    Vector TmpVec  = secClass.getLeafPrivilegesFromBitSet(intersect); 
		
		if(myhashtable.containsKey(TmpVec.elementAt(0)))
		    return myhashtable.get(TmpVec.elementAt(0));

        return new AuthResult(5, null);
	}

    	docPrivs.andNot(grant);
	 
	if (docPrivs.cardinality()>0||expandedPrivs.size() > 0)
	{  

		Vector TmpVec  = secClass.getLeafPrivilegesFromBitSet(docPrivs);

		if(TmpVec.size()>0&&myhashtable.containsKey(TmpVec.elementAt(0)))
		    return myhashtable.get(TmpVec.elementAt(0));		
		return new AuthResult(5, null);

	}
    return currentRes;
 }      




  /** 
   * Returns the privileges granted to the current user by the given ACL.
   *
   * @param aclid id of the ACL object.
   *
   * @return Vector of granted leaf privileges.
   *
   * @throws java.sql.SQLException if error happens while fetching the ACL.
   * @throws oracle.xml.binxml.BinXMLException on BinaryXML errors.
   * @throws oracle.security.xs.InvalidSecurityClassException if the
   * privileges do not belong to the Security Class of the ACL.
   * @throws oracle.security.xs.XSSecurityManagerException if error happens 
   * in security manager caching when executing this operation.
   */
    

  public Vector getPrivileges(String aclid) 
      throws BinXMLException, SQLException, InvalidSecurityClassException, 
             XSSecurityManagerException  
  {
	ACL privACL  = XSSecurityManager.fetchACL(aclid);
	SecurityClass secClass = privACL.getSecurityClass();
	
    BitSet   grant             =
      new BitSet(secClass.getNumberLeafPrivileges());
    BitSet   deny              =
      new BitSet(secClass.getNumberLeafPrivileges());
	
    //deny has priority over grant.
    this.evaluateACL(privACL, grant, deny, null);
	return secClass.getLeafPrivilegesFromBitSet(grant);
  }  
    
 /** 
   * Returns the privileges granted to the current user by the ACLs
   * referenced in the given document. Privileges denied by an earlier ACL
   * are not added as granted by a later one.
   *
   * @param doc document.
   *
   * @return Vector with privileges that are currently granted.
   *
   * @throws java.sql.SQLException if error happens while fetching an ACL.
   * @throws oracle.xml.binxml.BinXMLException on BinaryXML errors.
   * @throws oracle.security.xs.InvalidSecurityClassException if the
   * privileges do not belong to the Security Class of an ACL.
   * @throws oracle.security.xs.XSSecurityManagerException if error happens 
   * in security manager caching when executing this operation.
   *
   * @see #getPrivileges(String)
   */ 
  public Vector getPrivileges(XMLType doc) 
      throws BinXMLException, SQLException, InvalidSecurityClassException,XSSecurityManagerException
 {
	Vector vec = extractACLIDS(doc);
	Vector vec_grant = new Vector();
	Vector vec_deny = new Vector();
	
	if(vec==null || vec.size() ==0 )
		return vec_grant;
	
    
	for(int i=0;i<vec.size();i++)
	{
		String aclid = (String)vec.get(i);
		ACL privACL  = XSSecurityManager.fetchACL(aclid);
		SecurityClass secClass = privACL.getSecurityClass();
	
		BitSet   grant             = new BitSet(secClass.getNumberLeafPrivileges());
		BitSet   deny              = new BitSet(secClass.getNumberLeafPrivileges());
	
		//deny has priority over grant.
		this.evaluateACL(privACL, grant, deny, null);

		Vector temp_priv_grant = (Vector)vec_grant.clone();
		Vector temp_priv_deny = (Vector)vec_deny.clone();

		BitSet current_grant = secClass.getPrivilegesBits(temp_priv_grant, true);
		BitSet current_deny = secClass.getPrivilegesBits(temp_priv_deny, true);
			
		grant.andNot(current_deny);
		deny.andNot(current_grant);

		vec_grant.addAll(secClass.getLeafPrivilegesFromBitSet(grant));
		vec_deny.addAll(secClass.getLeafPrivilegesFromBitSet(deny));

	}
 return vec_grant; 

 }

  /** 
   * Gets all roles enabled in the session.
   *
   * @return Collection of roles currently enabled in the session.
   */

  public Collection<Role> getAllEnabledRoles()
  {
	return this.rolesHT.values();  
  }

  /** 
   * Return whether a role is currently enabled.
   *
   * @param dbid database id of the role to check for
   * @return boolean stating whether the role is currently enabled.
   */
  public boolean isRoleEnabled(long dbid)
  {
     return rolesHT.containsKey(new Long(dbid));
  }

  /** 
   * Detaches this session from its JDBC connection without destroying it.
   * 
   * @throws java.sql.SQLException if error happens while executing
   * internal operation.
   *
   * @throws oracle.security.xs.InvalidSessionException if the session 
   * is not currently attached.
   *
   * @throws oracle.security.xs.XSSessionException if the server reports an error.
   *
   * @see #destroy(OracleConnection con)
   */	
   
  public void detach() throws SQLException, InvalidSessionException, XSSessionException
  {
    
    if (!isAttached)
		throw new InvalidSessionException("Session object is not bound to a JDBC connection");

	KeywordValue outputKVP[][] = new KeywordValue[1][];
	int  outputFlags[] = new int[1];
	
	byte[] sessIDDummy = EncodedString.getBinaryUuidFromHex(sessionID);

	dbConnection.executeLightweightUserSessionFunction (
        SESSION_OPERATION_DETACH,
		sessIDDummy,
		null,
		0,
		outputKVP,
		outputFlags);

	if ((outputFlags[0] & (KV_RECEIVE_FLAG_ERROR))!=0)
	{
		// parse oubound message

		EncodedString.convertStringToLong(outputKVP[0][0].getTextValue());

		throw new XSSessionException("unknown detach session error");
	}

	this.isAttached=false;
	this.dbConnection=null;	
  }		
     
    
 /** 
   * Destroys the session using its attached connection.
   *
   * @throws oracle.security.xs.InvalidSessionException when
   * session is not attached to a connection.
   * @throws java.sql.SQLException for a SQL exception which
   * can happen during the internal JDBC method call.
   * @throws oracle.security.xs.AccessDeniedException if the server denies the operation.
   * @throws oracle.security.xs.XSSessionException if an XS exception happens.
   *
   * @see #detach
   */	

  public void destroy()throws SQLException, XSSessionException, 
          AccessDeniedException, InvalidSessionException
  {
     if (!isAttached)
     	throw new InvalidSessionException("not currently attached");

     this.destroy(this.dbConnection);  
  }	

  /**
   * Destroys the session identified by the given cookie using the
   * connection of this session object.
   *
   * @param cookie session cookie to be destroyed.
   *
   * @throws java.sql.SQLException for a SQL exception which
   * can happen during the internal JDBC method call.
   * @throws oracle.security.xs.XSSessionException if an XS exception happens.
   * @throws oracle.security.xs.AccessDeniedException if the server denies the operation.
   * @throws oracle.security.xs.InvalidSessionException if no cookie is specified.
   */
   
  public void destroySession(String cookie) throws SQLException,XSSessionException,AccessDeniedException,InvalidSessionException {
  
	if(cookie==null)  
		throw new InvalidSessionException("no cookie specified");

	KeywordValue[] kvp = new KeywordValue[1];  
	int flags = KV_SEND_FLAG_USE_COOKIE; 
	KeywordValue outPutKVP[][] = new KeywordValue[1][];
	int  retFlags[] = new int[1];
	byte[] dummySessionID = new String ("0000000000000000").getBytes();
		
	// add cookie to key value pairs
	kvp[0] = KeywordValue.constructKeywordValue (KV_SEND_KEY_COOKIE, cookie);
	
	this.dbConnection.executeLightweightUserSessionFunction (
		SESSION_OPERATION_DESTROY,
		dummySessionID,
		kvp,
		flags,
		outPutKVP,
		retFlags);
	
	if ((retFlags[0] & (KV_RECEIVE_FLAG_ERROR))!=0)
	{
		// parse oubound message

		long errCode = EncodedString.convertStringToLong(outPutKVP[0][0].getTextValue());

		if (errCode == 46070)
			throw new AccessDeniedException();
		else
			throw new XSSessionException("unknown destroy session error");
	}
  } 


  /**
   * Destroys the session through the given JDBC connection.
   *
   * @param con JDBC connection with which to destroy the session. 
   *
   * @throws java.sql.SQLException for a SQL exception which
   * can happen during the internal JDBC method call.
   * @throws oracle.security.xs.XSSessionException if an XS exception happens.
   * @throws oracle.security.xs.AccessDeniedException if the server denies the operation.
   * @throws oracle.security.xs.InvalidSessionException if the
   * session is invalid.
   */

  public void destroy(OracleConnection con) throws SQLException, XSSessionException, 
          AccessDeniedException, InvalidSessionException
  {
   	KeywordValue outputKVP[][] = new KeywordValue[1][];
	int  outputFlags[] = new int[1];

    con.executeLightweightUserSessionFunction (
 	    SESSION_OPERATION_DESTROY,
		EncodedString.getBinaryUuidFromHex(sessionID),
		null,
		0,
		outputKVP,
		outputFlags);
	if ((outputFlags[0] & (KV_RECEIVE_FLAG_ERROR))!=0)
	{
		// parse oubound message

		long errCode = EncodedString.convertStringToLong(outputKVP[0][0].getTextValue());

		if (errCode == 46070)
			throw new AccessDeniedException();
		else
			throw new XSSessionException("unknown destroy session error");
	}
  }
    
 /** 
   * Checks whether this session is valid using its connection.
   *
   * @return true if the session is valid, false otherwise.
   *
   * @throws oracle.security.xs.XSSessionException if there is no connection
   * or a SQL error happens during the check.
   *
   * @see #reauthenticateSession()
   */

  public boolean checkThisSession() throws XSSessionException 
  {

	KeywordValue outputKVP[][];
	int  outputFlags[];

    if (this.dbConnection ==null){
	   throw new NoConnectionException();
	}
	
    try{
		outputKVP = new KeywordValue[1][];
		outputFlags = new int[1];
		
        byte[] sessIDDummy = EncodedString.getBinaryUuidFromHex(sessionID);
				
        this.dbConnection.executeLightweightUserSessionFunction (
				    SESSION_OPERATION_CHECK_SESSION,
				    sessIDDummy,
				    null,
				    0,
				    outputKVP,
				    outputFlags);

    	if ((outputFlags[0] & 0x1) !=1)
			return false;
	} catch(SQLException sqle){
	throw new XSSessionException(sqle);
	}

	return true;
    
  }

  

  /** 
   * Checks whether this session is valid using its connection.
   *
   * @return Returns true if the session is valid and false otherwise.
   * @throws java.sql.SQLException for a SQL error that happens during internal JDBC operations related to
   * this method.    
   */
  public boolean checkSession() throws SQLException
  {
    KeywordValue outputKVP[][] = new KeywordValue[1][];
	int  outputFlags[] = new int[1];
	
    byte[] sessIDDummy = EncodedString.getBinaryUuidFromHex(sessionID);
	
    dbConnection.executeLightweightUserSessionFunction (
				    SESSION_OPERATION_CHECK_SESSION,
				    sessIDDummy,
				    null,
				    0,
				    outputKVP,
				    outputFlags);
    if ((outputFlags[0] & 0x1)==1)
		return true;
	return false;
  }
  
   /** 
   * Checks whether this session is valid using the given connection.
   *
   * @param con JDBC Connection used to check session.
   *
   * @return Returns true if the session is valid and false otherwise.
   *
   * @throws java.sql.SQLException for a SQL error that happens during internal JDBC operations related to
   * this method.    
   */

  public boolean checkSession(OracleConnection con) throws SQLException
  {
    KeywordValue outputKVP[][] = new KeywordValue[1][];
	int  outputFlags[] = new int[1];
	
    con.executeLightweightUserSessionFunction (
				    SESSION_OPERATION_CHECK_SESSION,
				    EncodedString.getBinaryUuidFromHex(sessionID),
				    null,
				    0,
				    outputKVP,
				    outputFlags);
    if ((outputFlags[0] & 0x1)==1)
		return true;
	return false;
  }
  
  
 

   /** 
   * Reauthenticates this session.
   *
   * @throws oracle.security.xs.InvalidSessionException if the session
   * is invalid.
   * @throws oracle.security.xs.AccessDeniedException if the user does
   * not have authorization to reauthenticate the session.
   * @throws java.sql.SQLException for a SQL error that happens during
   * internal JDBC operations related to this method.
   * @throws oracle.security.xs.XSSessionException if an XS exception happens.
   *
   * @see #checkSession()
   */

  public void reauthenticateSession() throws SQLException, AccessDeniedException, XSSessionException,
					   InvalidSessionException
  {
    KeywordValue outputKVP[][] = new KeywordValue[1][];
	int  outputFlags[] = new int[1];
	
    byte[] sessIDDummy = EncodedString.getBinaryUuidFromHex(sessionID);

    dbConnection.executeLightweightUserSessionFunction (
				    SESSION_OPERATION_REAUTH_SESSION,
				    sessIDDummy,
				    null,
				    0,
				    outputKVP,
				    outputFlags);

	if ((outputFlags[0] & (KV_RECEIVE_FLAG_ERROR))!=0)
	{
		// parse oubound message

		long errCode = EncodedString.convertStringToLong(outputKVP[0][0].getTextValue());

		if (errCode == 46070)
			throw new AccessDeniedException();
		else if (errCode == 46052)
			throw new InvalidSessionException();
		else
			throw new XSSessionException("unknown reauthenticate session error");
	}
  }

  /**
   * Updates this session by detaching it and attaching it again to the
   * same connection. Does nothing if the session is not attached.
   *
   * @throws oracle.security.xs.InvalidSessionException if the session
   * is invalid.
   * @throws oracle.security.xs.AccessDeniedException if the server denies the operation.
   * @throws java.sql.SQLException for a SQL error that happens during
   * internal JDBC operations related to this method.
   * @throws oracle.security.xs.XSSessionException if an XS exception happens.
   */
  public void updateSession() throws SQLException, AccessDeniedException, InvalidSessionException, XSSessionException
  {
	if (!this.isAttached)
		return;
	// save connection
	OracleConnection temp = this.dbConnection;
	this.detach();
	// detach clears the connection, so reattach with the saved one
	this.attach(null, null, null, null, temp);
    
  }    

 

  /** 
   * Sets inactivity timeout period for session. Does nothing if the
   * session is not attached.
   *
   * @param seconds Inactivity timeout period.
   *
   * @throws java.sql.SQLException for a SQL error that happens during internal JDBC operations related to
   * this method.
   * @throws oracle.security.xs.XSSessionException if an XS exception happens.
   * @throws oracle.security.xs.AccessDeniedException if the server denies the operation.
   * @throws oracle.security.xs.InvalidSessionException if the
   * session is invalid.
   *
   * @see #checkSession()
   */	
	    
  public void setInactivityTimeout(int seconds) throws SQLException, AccessDeniedException, XSSessionException,
					   InvalidSessionException 
  {
	if (!this.isAttached)
		return;

	KeywordValue outputKVP[][] = new KeywordValue[1][];
	int  outputFlags[] = new int[1];
	
    byte[] sessIDDummy = EncodedString.getBinaryUuidFromHex(sessionID);
    
    dbConnection.executeLightweightUserSessionFunction (
					    SESSION_OPERATION_SET_TIMEOUT, 
					    sessIDDummy,
					    null,
					    seconds,
					    outputKVP,
					    outputFlags);
	if ((outputFlags[0] & (KV_RECEIVE_FLAG_ERROR))!=0)
	{
		// parse oubound message

		long errCode = EncodedString.convertStringToLong(outputKVP[0][0].getTextValue());

		if (errCode == 46070)
			throw new AccessDeniedException();
		else if (errCode == 46052)
			throw new InvalidSessionException();
		else
			throw new XSSessionException("unknown set session timeout error");
	}

	this.inactivityTimeout = seconds;
  }

  /** 
   * Retrieves cookie of session.
   *
   * @return Session cookie of this session.
   */
  public String getSessionCookie()
  {
    return this.sessionCookie;
  }    
  
   /** 
   * Sets cookie for session.
   *
   * @param cookie The cookie to associate with this session.
   *
   * @throws java.sql.SQLException for a SQL error that happens during internal JDBC operations related to
   * this method.
   * @throws oracle.security.xs.XSSessionException if the cookie is too long or an XS exception happens.
   * @throws oracle.security.xs.AccessDeniedException if the server denies the operation.
   * @throws oracle.security.xs.InvalidSessionException if the
   * session is invalid.
   */	

  public void setSessionCookie(String cookie) throws SQLException,
   XSSessionException, AccessDeniedException, InvalidSessionException
  {
    if(cookie != null && cookie.length() > MAX_COOKIE_LEN)
		throw new XSSessionException("cookie too long");

    KeywordValue outputKVP[][] = new KeywordValue[1][];
	int  outputFlags[] = new int[1];

    byte[] sessIDDummy = EncodedString.getBinaryUuidFromHex(sessionID);
    KeywordValue[] kvp = new KeywordValue[1];

	kvp[0] = KeywordValue.constructKeywordValue (KV_SEND_KEY_COOKIE, cookie);
    dbConnection.executeLightweightUserSessionFunction (
				    SESSION_OPERATION_SET_COOKIE,
					sessIDDummy,
					kvp,
					0,
					outputKVP,
					outputFlags);
	if ((outputFlags[0] & (KV_RECEIVE_FLAG_ERROR))!=0)
	{
		// parse oubound message

		long errCode = EncodedString.convertStringToLong(outputKVP[0][0].getTextValue());

		if (errCode == 46070)
			throw new AccessDeniedException();
		else if (errCode == 46052)
			throw new InvalidSessionException();
		else
			throw new XSSessionException("unknown set session cookie error");
	}
	this.sessionCookie = cookie;
  }  
 
 /** 
   * Retrieves the identifier of the session.
   *
   * @return session id of this session.
   */	 

  public char[] getID()
  {
     return this.sessionID;
  }

   /** 
   * Determines whether the session is in attached state.
   */
  
  public boolean attached(){
	return this.isAttached;
  }

   /** 
   * Returns the user currently associated with this session.
   */

  public User getCurrentUser()
  {
    return this.sessionUser;
  }

  /** 
   * Returns database connection if attached. Otherwise returns null.
   *
   * @return Database connection for this session if the session 
   * is currently attached, null otherwise.
   */	 

  public OracleConnection getConnection(){
	  if(this.isAttached)
		return dbConnection;
	  else
		return null;
  }

  /** 
   * Enables a role in the session and refreshes the enabled roles.
   * Does nothing if the session is not attached.
   * 
   * @param role Role to be enabled.
   *
   * @throws java.sql.SQLException for a SQL error that happens during
   * internal JDBC operations related to this method. 
   * @throws oracle.security.xs.AccessDeniedException if the server denies the operation.
   * @throws oracle.security.xs.XSSessionException if an XS exception happens.
   *
   * @see #disableRole(Role role)
   */

  public void enableRole(Role role) throws AccessDeniedException, SQLException, XSSessionException
  {
	if (!this.isAttached)
		return;

	KeywordValue kvp[];
	KeywordValue outPutKVP[][];
	int  retFlags[];
	int flags = 0;

	kvp = new KeywordValue[1];  
	outPutKVP = new KeywordValue[1][];
	retFlags = new int[1];

	byte[] sessIDDummy = EncodedString.getBinaryUuidFromHex(sessionID);
		
	kvp[0] = KeywordValue.constructKeywordValue (KV_SEND_KEY_ROLE, role.getName());
	 
	dbConnection.executeLightweightUserSessionFunction (
     	SESSION_OPERATION_ENABLE_ROLE,
		sessIDDummy,
		kvp,
		flags,
		outPutKVP,
		retFlags);
	if ((retFlags[0] & (KV_RECEIVE_FLAG_ERROR))!=0)
	{
		// parse oubound message

		long errCode = EncodedString.convertStringToLong(outPutKVP[0][0].getTextValue());

		if (errCode == 46070)
			throw new AccessDeniedException();
		else
			throw new XSSessionException("unknown enable role error");
	}

	EncodedString eBlob;
	String temp = outPutKVP[0][0].getTextValue();
	int n_roles = (int)EncodedString.convertStringToLong(temp.substring(0,8));
    eBlob = new EncodedString(temp.substring(8));
	int kv_offset = 1;
	this.rolesHT.clear();

	for (int j=0; j<n_roles; j++)
	{
		String eRole = eBlob.getNextString();
		if (eRole == null)
		{
		  eBlob = new EncodedString(outPutKVP[0][kv_offset++].getTextValue());
		  eRole =  eBlob.getNextString();
		}
		try
		{
			Role tmpRole = new Role(eRole.substring(40),
									eRole.substring(8,40),
									EncodedString.convertStringToLong(eRole.substring(0,8)));

			rolesHT.put(new Long(tmpRole.getDBID()), tmpRole);

		}
		catch (XSPrincipalException pe)
		{
			throw new XSSessionException("server sent invalid role information");
		}
				
	} // roles
  }

  /** 
   * Disables a role in the session and refreshes the enabled roles.
   * Does nothing if the session is not attached.
   * 
   * @param role Role to be disabled.
   * 
   * @throws java.sql.SQLException for a SQL error that happens during internal JDBC operations related to
   * this method.
   * @throws oracle.security.xs.AccessDeniedException if the server denies the operation.
   * @throws oracle.security.xs.XSSessionException if an XS exception happens.
   *
   * @see #enableRole(Role role)
   */

  public void disableRole(Role role) throws AccessDeniedException, SQLException, XSSessionException
  {
	if (!this.isAttached)
		return;

	KeywordValue kvp[];
	KeywordValue outPutKVP[][];
	int  retFlags[];
	int flags = 0;

	kvp = new KeywordValue[1];  
	outPutKVP = new KeywordValue[1][];
	retFlags = new int[1];

	byte[] sessIDDummy = EncodedString.getBinaryUuidFromHex(sessionID);
		
	kvp[0] = KeywordValue.constructKeywordValue (KV_SEND_KEY_ROLE, role.getName());

    dbConnection.executeLightweightUserSessionFunction (
		SESSION_OPERATION_DISABLE_ROLE,
		sessIDDummy,
		kvp,
		flags,
		outPutKVP,
		retFlags);

    if ((retFlags[0] & (KV_RECEIVE_FLAG_ERROR))!=0)
	{
		// parse oubound message

		long errCode = EncodedString.convertStringToLong(outPutKVP[0][0].getTextValue());

		if (errCode == 46070)
			throw new AccessDeniedException();
		else
			throw new XSSessionException("unknown disable role error");
	}

	EncodedString eBlob;
	String temp = outPutKVP[0][0].getTextValue();
	int n_roles = (int)EncodedString.convertStringToLong(temp.substring(0,8));
    eBlob = new EncodedString(temp.substring(8));
	int kv_offset = 1;
	this.rolesHT.clear();

	for (int j=0; j<n_roles; j++)
	{
		String eRole = eBlob.getNextString();
		if (eRole == null)
		{
		  eBlob = new EncodedString(outPutKVP[0][kv_offset++].getTextValue());
		  eRole =  eBlob.getNextString();
		}
		try
		{
			Role tmpRole = new Role(eRole.substring(40),
									eRole.substring(8,40),
									EncodedString.convertStringToLong(eRole.substring(0,8)));

			rolesHT.put(new Long(tmpRole.getDBID()), tmpRole);

		}
		catch (XSPrincipalException pe)
		{
			throw new XSSessionException("server sent invalid role information");
		}
				
	} // roles
  }

   /**
   * Creates a namespace in the session.
   *
   * @param name name of namespace
   *
   * @return SessionNamespace namespace object
   *
   * @throws oracle.security.xs.AccessDeniedException when the user 
   * does not have the administerNamespace privilege.
   * @throws oracle.security.xs.InvalidXSNamespaceException if the
   * namespace name is invalid.
   * @throws oracle.security.xs.XSSessionException if an XS exception happens.
   * @throws java.sql.SQLException for a SQL error that happens during
   * internal JDBC operations related to this method.
   */

  public SessionNamespace createNamespace(String name) throws SQLException,
					  AccessDeniedException, XSSessionException, InvalidXSNamespaceException
  {
	try
	{
		if (this.checkACL(new String(this.sessionACL),
		  new QName(
			    "http://xmlns.oracle.com/xs",
			    "administerNamespace")) != SESSION_CHECKACL_GRANT)
	    	throw new AccessDeniedException();
	}
	catch (InvalidSecurityClassException issce)
	{
		throw new AccessDeniedException();
	}
	catch (BinXMLException bxe)
	{
		throw new XSSessionException("BinXML error:"+bxe.toString());
	}
	catch (XSSecurityManagerException xsme)
	{
		throw new XSSessionException("Security Manager  error:"+xsme.toString());
	}

	SessionNamespace nsObj = new SessionNamespace(this, name);

	byte[] sessIDDummy = EncodedString.getBinaryUuidFromHex(sessionID);
	dbConnection.executeLightweightUserSessionAttributeFunction(
        	ATTRIBUTE_OPERATION_CREATE_NAMESPACE,
            sessIDDummy,
            name,
            null, // attribute name
            null, // kvp
			0);   // flags

    this.namespaces.put(name, nsObj);

    return nsObj;

  }

  /**
   * Creates a namespace in the session with an event handler and an ACL.
   *
   * @param name name of namespace
   * @param eventHandler event handler
   * @param aclId id of ACL
   *
   * @return SessionNamespace namespace object
   *
   * @throws oracle.security.xs.AccessDeniedException when the user 
   * does not have the administerNamespace privilege.
   * @throws oracle.security.xs.InvalidXSNamespaceException if the
   * namespace name is invalid.
   * @throws oracle.security.xs.XSSessionException if an XS exception happens.
   * @throws java.sql.SQLException for a SQL error that happens during
   * internal JDBC operations related to this method.
   */

  public SessionNamespace createNamespace(String name, String eventHandler, String aclId) throws SQLException,
					  AccessDeniedException, XSSessionException, InvalidXSNamespaceException
  {
	try
	{
		if (this.checkACL(new String(this.sessionACL),
		  new QName(
			    "http://xmlns.oracle.com/xs",
			    "administerNamespace")) != SESSION_CHECKACL_GRANT)
	    	throw new AccessDeniedException();
	}
	catch (InvalidSecurityClassException issce)
	{
		throw new AccessDeniedException();
	}
	catch (BinXMLException bxe)
	{
		throw new XSSessionException("BinXML error:"+bxe.toString());
	}
	catch (XSSecurityManagerException xsme)
	{
		throw new XSSessionException("Security Manager  error:"+xsme.toString());
	}

	SessionNamespace nsObj = new SessionNamespace(this, name, eventHandler, aclId);

	int flags = 1;
	KeywordValue kvp[];
	if (aclId==null)
		kvp = new KeywordValue[1];
	else
		// send ACL as well
		kvp = new KeywordValue[2];

	kvp[0] = KeywordValue.constructKeywordValue (KV_SEND_KEY_HANDLER, eventHandler);
	if (aclId != null)
		kvp[1] = KeywordValue.constructKeywordValue (KV_SEND_KEY_ACL, aclId);

	byte[] sessIDDummy = EncodedString.getBinaryUuidFromHex(sessionID);
	dbConnection.executeLightweightUserSessionAttributeFunction(
        	ATTRIBUTE_OPERATION_CREATE_NAMESPACE,
            sessIDDummy,
            name,
            null, // attribute name
            kvp,
			flags);

    this.namespaces.put(name, nsObj);

    return nsObj;

  }



  /**
   * Returns the session namespace object for a given name.
   *
   * @param name name of the namespace
   *
   * @return SessionNamespace if it exists, null otherwise
   *
   * @see #listNamespaces
   */

  public SessionNamespace getNamespace(String name)
  {
    return this.namespaces.get(name);
  }

  /**
   * Retrieves the namespaces of the session.
   *
   * @return Collection of Namespace objects
   *
   * @see #getNamespace
   */

  public Collection<SessionNamespace> listNamespaces()
  {
	return this.namespaces.values();
  }

  /**
   * Deletes a namespace.
   *
   * @param name name of namespace.
   *
   * @throws java.sql.SQLException for a SQL error that happens during internal JDBC operations related to this method.
   * @throws oracle.security.xs.AccessDeniedException when the user 
   * does not have the administerNamespace privilege.
   * @throws oracle.security.xs.XSSessionException if an XS exception happens.
   */

  public void deleteNamespace(String name) throws SQLException, AccessDeniedException, XSSessionException
  {
	try
	{
		if (this.checkACL(new String(this.sessionACL),
		  new QName(
			    "http://xmlns.oracle.com/xs",
			    "administerNamespace")) != SESSION_CHECKACL_GRANT)
	    	throw new AccessDeniedException();
	}
	catch (InvalidSecurityClassException issce)
	{
		throw new AccessDeniedException();
	}
	catch (BinXMLException bxe)
	{
		throw new XSSessionException("BinXML error:"+bxe.toString());
	}
	catch (XSSecurityManagerException xsme)
	{
		throw new XSSessionException("Security Manager  error:"+xsme.toString());
	}

	byte[] sessIDDummy = EncodedString.getBinaryUuidFromHex(sessionID);
	dbConnection.executeLightweightUserSessionAttributeFunction(
        	ATTRIBUTE_OPERATION_DELETE_NAMESPACE,
            sessIDDummy,
            name,
            null, // attribute name
            null, // kvp
			0);   // flags

	// remove the namespace from the local list

    this.namespaces.remove(name);
  }

  // tests whether a user is in a role
  boolean isPrincipalInRole(Principal user, Role role) throws AccessDeniedException, SQLException
  {

	KeywordValue kvp[];
	KeywordValue outPutKVP[][];
	int  retFlags[];
	int flags = 0;

	kvp = new KeywordValue[2];  
	outPutKVP = new KeywordValue[1][];
	retFlags = new int[1];

	byte[] sessIDDummy = EncodedString.getBinaryUuidFromHex(sessionID);
		
	kvp[0] = KeywordValue.constructKeywordValue(KV_SEND_KEY_USER, EncodedString.convertLongToString(user.getDBID()));
	kvp[1] = KeywordValue.constructKeywordValue (KV_SEND_KEY_ROLE, EncodedString.convertLongToString(role.getDBID()));
 
	dbConnection.executeLightweightUserSessionFunction (
     	SESSION_OPERATION_CHECK_GRANT,
		sessIDDummy,
		kvp,
		flags,
		outPutKVP,
		retFlags);
		if ((retFlags[0] & 0x01)==1)
			return true;
		return false;
  }


  /**
   * String representation of the session
   */
  public String toString()
  {
    String retString;
	retString  = "Contents of Lightweight Session "+new String(this.sessionID)+"\n";

    retString += "Session Namespace:\n";
  
    retString += "  User Name    = "+this.sessionUser.getName()+"\n";
    retString += "  User UUID    = "+this.sessionUser.getUUID()+"\n";
    retString += "  User DBID    = "+this.sessionUser.getDBID()+"\n";
    retString += "  Session ACL  = "+(this.sessionACL==null?null:new String(this.sessionACL))+"\n";
    retString += "  Cookie       = "+this.sessionCookie+"\n";
    retString += "  Proxy UUID   = "+(this.proxyID==null?null:new String(this.proxyID))+"\n";
    retString += "  Creator UUID = "+new String(this.creatorID)+"\n";
    retString += "  Updator UUID = "+new String(this.updatorID)+"\n";
    retString += "  Create Time  = "+this.createTime.get(GregorianCalendar.YEAR)+"-"+(this.createTime.get(GregorianCalendar.MONTH)+1)+"-"
		                            +this.createTime.get(GregorianCalendar.DAY_OF_MONTH)+" "+
			                        this.createTime.get(GregorianCalendar.HOUR)+":"+
			                        this.createTime.get(GregorianCalendar.MINUTE)+":"+
			                        this.createTime.get(GregorianCalendar.SECOND)+
									"\n";
    retString += "  Access Time  = "+this.accessTime.get(GregorianCalendar.YEAR)+"-"+(this.accessTime.get(GregorianCalendar.MONTH)+1)+"-"
		                            +this.accessTime.get(GregorianCalendar.DAY_OF_MONTH)+" "+
			                        this.accessTime.get(GregorianCalendar.HOUR)+":"+
			                        this.accessTime.get(GregorianCalendar.MINUTE)+":"+
			                        this.accessTime.get(GregorianCalendar.SECOND)+
									"\n";
    retString += "  Auth Time    = "+this.lastAuthTime.get(GregorianCalendar.YEAR)+"-"+(this.lastAuthTime.get(GregorianCalendar.MONTH)+1)+"-"
		                            +this.lastAuthTime.get(GregorianCalendar.DAY_OF_MONTH)+" "+
			                        this.lastAuthTime.get(GregorianCalendar.HOUR)+":"+
			                        this.lastAuthTime.get(GregorianCalendar.MINUTE)+":"+
			                        this.lastAuthTime.get(GregorianCalendar.SECOND)+
									"\n";
    retString += "  I.   Timeout = "+this.inactivityTimeout+"\n";
    retString += "  A.   Timeout = "+this.authenticationTimeout+"\n";
    retString += "";

    retString += "Global Variable  Namespace:"+"\n";

    retString += "";

	retString += "Roles enabled:\n";
    retString += this.getAllRolesString();
    retString += "";
	retString += "Namespace and Attributes:\n";
	Iterator namespace_Iterator = this.listNamespaces().iterator();
	while (namespace_Iterator.hasNext())
		retString += ((SessionNamespace)namespace_Iterator.next()).toString();
		
    return retString;    
  }


    private String getAllRolesString()
    {
	String rolestring="";
	
	Enumeration en = this.rolesHT.elements();
	
	Vector vec = new Vector();
	
	while (en.hasMoreElements())
	    {
		Role tmp_r = (Role)en.nextElement();
		vec.addElement(tmp_r.getName());  
	    }
	Collections.sort (vec);
	
	for (int i=0; i<vec.size(); i++)
	    rolestring += "  " + vec.elementAt(i) + "\n";   
	
	return rolestring;
    }
	
	// collects the granted and denied leaf privileges of the ACL and its parents
	// for the current user; deny has priority over grant
    private void  evaluateACL(ACL A, BitSet grant, BitSet deny, Hashtable myhashtable)
			 throws SQLException, InvalidSecurityClassException, BinXMLException,
			 XSSecurityManagerException
    {
    ACL   current                = A;
    ACL   parent                 = null;
	SecurityClass   currentSC    = current.getSecurityClass();
    Vector   currentAces         = current.getAccessControlEntries();
	
	try
	{

		long currentPrincipalDbid = this.getCurrentUser().getDBID();
	
		// Check which of the ACEs are grants or denys individually
		for(int i=0;i<currentAces.size(); i++)
		{
			ACE   				   ace             = (ACE)currentAces.get(i);
	
			// first get the privilege bits associated with this privilege.
			BitSet                 PrivilegeBits=
					currentSC.getPrivilegesBits(
										 SecurityClass.expandPrivileges(ace.getPrivileges()),
										 false);
			Date currentDate = new Date();
			Date startDate   = ace.getStartDate ();
			Date endDate     = ace.getEndDate();
	
			// only ACEs valid at the current date are considered
			if ((startDate == null || !currentDate.before(startDate)) &&
			   (endDate == null || !currentDate.after(endDate)))
			{

				Principal target             = ace.getPrincipal();
				boolean   isPrincipalInRole  =  
					currentPrincipalDbid ==target.getDBID() ||
					this.isRoleEnabled(target.getDBID());

				// valid grant or invalid deny?
				if ((!ace.isInverted() && isPrincipalInRole) ||
					(ace.isInverted() && !isPrincipalInRole))
				{
					// is allow entry?
					if(!ace.isDenyEntry())
					{
						grant.or(PrivilegeBits);
						grant.andNot(deny);
					}
					else
					{
						deny.or(PrivilegeBits);
						deny.andNot(grant);

						if(myhashtable!=null){
							Role userRole= new Role(target.getName(),target.getUUID(), target.getDBID());
							Vector singlePriv;
                                    boolean userInRole=  isPrincipalInRole(this.getCurrentUser(),userRole);
                                    if(userInRole || ace.isDynamic()){
								singlePriv= currentSC.getLeafPrivilegesFromBitSet(PrivilegeBits);
								for(int ii=0;ii<singlePriv.size();ii++){
								   if(!myhashtable.containsKey(singlePriv.elementAt(ii))){
									   AuthResult ar = new AuthResult(0, null);
									   ar.setAuthResult(ace.isInverted(),!ace.isDenyEntry(), isPrincipalInRole,
														ace.isDynamic(), userInRole, userRole);
									   myhashtable.put(singlePriv.elementAt(ii),ar);
								   }
								}
							}
						}

					}
				} // negated and positive match
				else if (!ace.isDenyEntry())
				{
					// not matching grant: record why it did not apply
					   if(myhashtable!=null){
								Role userRole= new Role(target.getName(),target.getUUID(), target.getDBID());
								Vector singlePriv;
                                    boolean userInRole=  isPrincipalInRole(this.getCurrentUser(),userRole);
                                    if(userInRole || ace.isDynamic()){
								singlePriv= currentSC.getLeafPrivilegesFromBitSet(PrivilegeBits);
								for(int ii=0;ii<singlePriv.size();ii++){
								   if(!myhashtable.containsKey(singlePriv.elementAt(ii))){
									   AuthResult ar = new AuthResult(0, null);
									   ar.setAuthResult(ace.isInverted(),!ace.isDenyEntry(), isPrincipalInRole, 
														ace.isDynamic(),userInRole, userRole);
									   myhashtable.put(singlePriv.elementAt(ii),ar);
								   }
								}
							}
						}
				} // negated and positive mismatch
			}
		}

		parent = current.getParentACL();
    
		// parent available?
		if (parent != null)
		{
			int     inheritanceType      = current.getInheritanceType();
			SecurityClass   parentSC             = parent.getSecurityClass();

			parentSC.getNumberLeafPrivileges();
			BitSet   parentGrant    = new BitSet();
			BitSet   parentDeny     = new BitSet();

			// the returned grant,deny bits are relative to the parent's
			// security class and are normalized to the current class
			this.evaluateACL(parent, parentGrant, parentDeny, myhashtable);

			parentGrant = currentSC.normalizePrivileges(parentSC.getName(), parentGrant);
			parentDeny  = currentSC.normalizePrivileges(parentSC.getName(), parentDeny);

			if (inheritanceType == ACL.ACL_INHERIT_EXTENDS)
			{
				// aggregate: merge parent grants and denies
				parentGrant.andNot(deny);
				grant.or(parentGrant);

				parentDeny.andNot(grant);
				deny.or(parentDeny);

			}
			else if (inheritanceType == ACL.ACL_INHERIT_CONSTRAINED)
			{
				// mask: only privileges granted by the parent stay granted
				grant.and(parentGrant);
				deny.or(parentDeny);
			}

		} // parent available
	}
	catch (XSPrincipalException | AccessDeniedException se)
	{
		throw new XSRuntimeException(se);
	}
}
  
 private Vector extractACLIDS(XMLType doc)
   {
	Vector vec = null;
	try
	{
		XMLDocument doms_doc=(XMLDocument)doc.getDocument();
		NodeList nl = doms_doc.getElementsByTagName(SESSION_ACLID_TAG);
		
		vec = new Vector(nl.getLength());

		for(int j=0;j<nl.getLength();j++){
			Node node = nl.item(j);
			Node child = node.getFirstChild(); 
			if(child!=null && !(child.getNodeValue().equals("")))
				vec.addElement(child.getNodeValue());

		}
	}
	catch (Exception innie)
	{
		innie.printStackTrace();
	}
	return vec;
   }

	private String getAuthenticator(){

		return new String(sessionID);
	
	}
}
