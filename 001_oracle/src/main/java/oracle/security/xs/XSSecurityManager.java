package oracle.security.xs;

import java.security.AccessControlException;
import java.security.AccessController;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.sql.DataSource;
import javax.xml.namespace.QName;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.xdb.XMLType;
import oracle.xml.binxml.BinXMLException;
import oracle.xml.binxml.BinXMLMetadataProviderFactory;
import oracle.xml.binxml.BinXMLProcessor;
import oracle.xml.binxml.BinXMLProcessorFactory;
import oracle.xml.binxml.DBBinXMLMetadataProvider;
import oracle.xml.parser.v2.XMLDocument;

/**
 * Static-only manager that holds the database connection or DataSource, the shared ACL and
 * SecurityClass cache, and the state used to keep that cache in step with the database. An
 * initSecurityManager method must run before the other public calls, which otherwise throw
 * SECMAN_NOT_INIT.
 */
public final class XSSecurityManager {

    private static ResourceBundle m_msgBundle = ResourceBundle.getBundle("oracle.security.xs.XSMsg", Locale.getDefault());
    private static OracleConnection m_Conn = null;
    private static DataSource m_dataSource = null;
    private static XSCache m_cache = new XSCache();
    /**
     * Default interval between incremental cache updates, in milliseconds: 20*60*1000 = 1,200,000,
     * or 20 minutes.
     */
    private static long m_cacheSyncInterval = 20*60*1000; 
    private static long m_latestCacheUpdate = 0;
    /**
     * Database-clock time up to which the cache is known to reflect changes; compared against the
     * times in XDB.XS$CACHE_ACTIONS.
     */
    private static Timestamp m_midTierTimeStamp = null;
    /**
     * Holds one of the three constants below; updateCache acts on it and resets it to
     * CACHE_DO_NOTHING afterwards.
     */
    private static int m_cacheAction = 0;
    
    //leave the cache as it is
    private final static int CACHE_DO_NOTHING = 0;
    //update only the SecurityClass and ACL cache objects that changed (delete them and reload the new ones)
    private final static int CACHE_UPDATE = 1;
    //clean the cache
    private final static int CACHE_CLEAR = 2;
    /**
     * Set by init and used by getTokenId and getTokenName.
     */
    private static BinXMLProcessor m_BinXMLProc = null;
    private static boolean m_init = false;
    private final static FusionSecurityPermission INIT_SECMAN_PERM = 
        new FusionSecurityPermission("initSecurityManager");
    private final static FusionSecurityPermission INVALIDATE_ACL_PERM = 
        new FusionSecurityPermission("invalidateACL");
    private final static FusionSecurityPermission SET_CACHE_MAX_IDLE_PERM = 
        new FusionSecurityPermission("setCacheMaxIdleTime");


    /*****************************************************************************************************/
    /**                                                                                                 **/
    /**                                    STATIC INITIALIZATION PART                                   **/
    /**                                                                                                 **/
    /*****************************************************************************************************/

    /**
     * Initialize the security manager. This method must be called once
     * before any other method of this class is called. 
     * This method uses a Datasource to connect to the database.
     *
     * @param ds         a fully initialized DataSource, that connects 
     *                   to the Oracle Database where fusion security data
     *                   (like the SecurityClasses) is stored
     * @param maxIdle    idle time in minutes after which the manager will update its cache
     * @param maxCache   init the cache with a maximum of objects.
     *
     * @throws AccessControlException if missing fusionSecurityPermission("initSecurityManager").
     * @throws SQLException if the initialization fails for any reason.
     * @throws XSSecurityManagerException
     * @throws BinXMLException if there is trouble initializing BinXMLProcessor and Metadata provider.
     */
    public static synchronized void initSecurityManager(DataSource ds, int maxIdle, int maxCache) 
        throws SQLException, AccessControlException, XSSecurityManagerException, BinXMLException {
        // The permission check comes before any field is assigned, so a caller without the
        // permission leaves the stored DataSource unchanged.
        AccessController.checkPermission(INIT_SECMAN_PERM);
        m_dataSource = ds;
        // The DataSource must be stored before init, because init reads the first timestamp
        // through getConnection. init sets m_init, which setCacheMaxIdleTime requires, so init
        // must come first. If maxIdle is 1 or less, init has already completed, and the exception
        // leaves the default interval and cache size in place.
        init();
        setCacheMaxIdleTime(maxIdle);
        setCacheMaxSize(maxCache);
    }

    /**
     * Initialize the security manager. This method must be called once
     * before any other method of this class is called.
     * This method receives a Connection that was created by the user.
     *
     * @param conn       a fully initialized and ready to use connection 
     *                   to the OracleDatabase where fusion security data
     *                   (like the SecurityClasses) is stored
     * @param maxIdle    idle time in minutes after which the manager will update its cache
     * @param maxCache   init the cache with a maximum of objects.
     *
     * @throws AccessControlException if missing fusionSecurityPermission("initSecurityManager").
     * @throws SQLException if the initialization fails for any reason.
     * @throws XSSecurityManagerException
     * @throws BinXMLException if there is trouble initializing BinXMLProcessor and Metadata provider.
     */
    public static synchronized void initSecurityManager(Connection conn, int maxIdle, int maxCache)
        throws SQLException, AccessControlException, XSSecurityManagerException, BinXMLException {
        AccessController.checkPermission(INIT_SECMAN_PERM);
        // The connection must be an OracleConnection or the cast throws. Once set, getConnection
        // always returns it in preference to any DataSource.
        m_Conn = (OracleConnection)conn;
        init();
        setCacheMaxIdleTime(maxIdle);
        setCacheMaxSize(maxCache);
    }

    /**
     * <p>Updates the cache depending on what the cache actions say.
     * m_cacheAction determines what to do with the cache.
     * <ul><li>CACHE_CLEAR clears the complete cache.</li>
     * <li>CACHE_UPDATE removes the SecurityClass and ACL cache objects
     * that were changed, and not the whole cache.</li></ul></p>
     * <p>If the category is CACHE_DO_NOTHING, then the method just return
     * without doing anything</p>
     *
     * @throws SQLException if the connection to the database goes wrong.
     */
    private static void updateCache() throws SQLException, XSSecurityManagerException{

        OraclePreparedStatement stat = null;
        ResultSet rs = null;
        OracleConnection conn = null;

        Timestamp ts_acl = null;
        Timestamp ts_secClass = null;
        Timestamp ts_aclDel = null;
        String secClassName;
        String secClassNmSpc;
        QName secClassQName;
        String aclDelOid;
        String secClassQNameDel;
        switch(m_cacheAction) {
            case CACHE_DO_NOTHING:    //do nothing
                 return;
            case CACHE_UPDATE:    //update the SecurityClass and ACL cache objects that changed
                conn = (OracleConnection)getConnection();

                stat = (OraclePreparedStatement)conn.prepareStatement(
                    "select row_key, time_val from XDB.xs$cache_actions");
                rs = stat.executeQuery();

                //row keys: 1 = ACL changes, 2 = security class changes, 3 = deletions
                while (rs.next()) {
                    // Only the latest timestamp per row key is kept; unknown keys are ignored.
                    switch(rs.getInt(1)) {
                        case 1: 
                            ts_acl = rs.getTimestamp(2);
                            break;
                        case 2: 
                            ts_secClass = rs.getTimestamp(2);
                            break;
                        case 3: 
                            ts_aclDel = rs.getTimestamp(2);
                            break;
                        default: 
                    }
                }
                stat.close();
		          
                // ACL changes, security-class changes and deletions are each tested. Each branch
                // evicts entries so that the next fetch reloads them from the database.
                if (m_midTierTimeStamp.before(ts_acl)) {
                    stat = (OraclePreparedStatement)conn.prepareStatement(
                        "select extractValue(r.res, '/Resource/ACLOID') FROM XDB.RESOURCE_VIEW r where extractValue(r.res, '/Resource/ModificationDate') > to_timestamp(?, 'YYYY-MM-DD HH24:MI:SS.FF')");
                    stat.setTimestamp(1, m_midTierTimeStamp);
                    rs = stat.executeQuery();
                    while (rs.next()) {
                        m_cache.remove(new XSCacheKey(rs.getString(1)));
                    }
                    stat.close();

                }
                if (m_midTierTimeStamp.before(ts_secClass)) {
                    // Name and targetNamespace of every security class whose repository resource
                    // was modified after the mid-tier timestamp; entries are evicted by their
                    // QName key.
                    stat = (OraclePreparedStatement)conn.prepareStatement(
                        "select extractValue(OBJECT_VALUE,'/securityClass/@name'), extractValue(OBJECT_VALUE,'/securityClass/@targetNamespace')"+
                        	"FROM XDB.RESOURCE_VIEW r, XDB.XS$SECURITYCLASS p "+
				"where extractValue(r.res, '/Resource/ModificationDate') > to_timestamp(? , 'YYYY-MM-DD HH24:MI:SS.FF') and "+
					"extractValue(r.RES,'/r:Resource/r:Contents/s:securityClass/@s:name', "+
							"'xmlns:r=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:s=\"http://xmlns.oracle.com/xs\"') "+
						"=extractValue(OBJECT_VALUE, '/securityClass/@name') "+
				        "and extractValue(r.RES,'/r:Resource/r:Contents/s:securityClass/@s:targetNamespace',"+
							"'xmlns:r=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:s=\"http://xmlns.oracle.com/xs\"') "+
						"=extractValue(OBJECT_VALUE,'/securityClass/@targetNamespace') "+
				        "and existsNode(r.RES,'/r:Resource/r:Contents/s:securityClass/@s:name', "+
							"'xmlns:r=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:s=\"http://xmlns.oracle.com/xs\"') = 1 "+
					"and existsNode(r.RES,'/r:Resource/r:Contents/s:securityClass/@s:targetNamespace', "+
							"'xmlns:r=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\"  xmlns:s=\"http://xmlns.oracle.com/xs\"') = 1");
                    stat.setTimestamp(1, m_midTierTimeStamp);
                    rs = stat.executeQuery();
                    while (rs.next()) {
                        secClassName = rs.getString(1);
                        secClassNmSpc = rs.getString(2);
                        secClassQName = new QName(secClassNmSpc, secClassName);
                        m_cache.remove(new XSCacheKey(secClassQName));
                    }
                    stat.close();
                }
                if (m_midTierTimeStamp.before(ts_aclDel)) {
                    stat = (OraclePreparedStatement)conn.prepareStatement(
                        "select acloid, seccls_qname FROM XDB.XS$CACHE_DELETE");
                    rs = stat.executeQuery();
                    while (rs.next()) {
                        aclDelOid = rs.getString(1);
                        m_cache.remove(new XSCacheKey(aclDelOid));
                        secClassQNameDel = rs.getString(2);
                        if(secClassQNameDel != null) {
                            // Deleted security classes are stored as "namespace:::name". The limit
                            // of 2 keeps any later ":::" inside the local part, so "ns:::cls"
                            // becomes namespace "ns" and local part "cls".
                            String[] secClassQNameArr = secClassQNameDel.split(":::",2);
                            secClassQName = new QName(secClassQNameArr[0], secClassQNameArr[1]);
                            m_cache.remove(new XSCacheKey(secClassQName));
                        }

                    }
                    stat.close();
                }
                // Moving the mid-tier timestamp up to the newest action time means the same
                // changes are not matched again on the next update.
                stat = (OraclePreparedStatement)conn.prepareStatement(
                    "select max(time_val) from XDB.XS$CACHE_ACTIONS");
                rs = stat.executeQuery();
                if (rs.next()) {
                    m_midTierTimeStamp = rs.getTimestamp(1);
                }
                stat.close();
                setUpdateCacheAction(CACHE_DO_NOTHING);
                // Restarts the idle timer that fetchACL and fetchSecurityClass compare against.
                m_latestCacheUpdate = System.currentTimeMillis();
                // A connection taken from the DataSource goes back to it.
                if (m_Conn == null)
                    conn.close();
                
                return;            //can use break
            case CACHE_CLEAR:    //clean the whole cache
                // A full clear needs no per-object queries; only the timestamp is resynchronised
                // so later incremental updates start from now.
                clearCache();
                conn = (OracleConnection)getConnection();
                stat = (OraclePreparedStatement)conn.prepareStatement(
                    "select max(time_val) from XDB.XS$CACHE_ACTIONS");
                rs = stat.executeQuery();
                if (rs.next()) {
                    m_midTierTimeStamp = rs.getTimestamp(1);
                }
                stat.close();
                if (m_Conn == null)
                    conn.close();
                setUpdateCacheAction(CACHE_DO_NOTHING);
                return;
        } //end of switch
    }
    

    /**
     * Clear all the data in the cache (including SecurityClass
     * and ACL objects
     * 
     * @throws AccessControlException
     * @throws XSSecurityManagerException if SecManager is not initialized yet
     */
    public static void clearCache() throws AccessControlException,XSSecurityManagerException {
        // Requires initialization even though the cache object exists from class loading.
        if(!m_init)
            throw new XSSecurityManagerException(
                    m_msgBundle.getString("SECMAN_NOT_INIT"));
        if (m_cache != null) {
            m_cache.clear();
        }
    }
    
    /**
     * Set the max number of objects allowed in the cache.
     * maxSize is the allowed number of objects the cache can hold.
     *
     * @param maxSize   the count of maximum objects the cache can hold (not bytes)
     * @throws AccessControlException
     * @throws XSSecurityManagerException if the cache is not available
     */
    public static synchronized void setCacheMaxSize(long maxSize)throws AccessControlException,
            XSSecurityManagerException{

        // No m_init check here, so the size can be set before initialization.
        if (m_cache != null) {
            m_cache.setCacheMaxSize(maxSize);
        } else {
            throw new XSSecurityManagerException(
                    m_msgBundle.getString("SECMAN_NOT_INIT"));
        }
    }

    /**
     * Returns max number of objects allowed in the cache.
     *  
     *
     * @return maxSize  the count of maximum objects the cache can hold (not bytes)
     * @throws XSSecurityManagerException if the cache is not available
     */
    public static long getCacheMaxSize() throws XSSecurityManagerException {

        if (m_cache != null) {
            return m_cache.getCacheMaxSize();
        } else {
            throw new XSSecurityManagerException(
                    m_msgBundle.getString("SECMAN_NOT_INIT"));
        }
    }


    /**
     * Set the idle time after which the security manager will update its cache.
     * minutes is the idle time in minutes and must be greater than 1.
     *
     * @param minutes     idle time in minutes 
     * @throws AccessControlException if missing fusionSecurityPermission("setCacheMaxIdleTime")
     * @throws XSSecurityManagerException if SecManager is not initialized yet or the time is too small
     */
    public static synchronized void setCacheMaxIdleTime(int minutes)throws AccessControlException,
            XSSecurityManagerException {
        AccessController.checkPermission(SET_CACHE_MAX_IDLE_PERM);
        if (!m_init) {
            throw new XSSecurityManagerException(
                    m_msgBundle.getString("SECMAN_NOT_INIT"));
        }
        // Only 2 minutes or more is accepted; 1, 0 and negative values throw.
        if(minutes > 1) {
            // For example, 30 minutes gives 30*60*1000 = 1,800,000 ms.
            m_cacheSyncInterval = minutes*60*1000;
        } else {
            throw new XSSecurityManagerException(m_msgBundle
                    .getString("CACHE_IDLETIME_TOO_SMALL"));
        }
    }

    
    /**
     * Returns idle time in minutes after which the security manager will update its cache.
     *
     * @return  idle time in minutes 
     * @throws XSSecurityManagerException if SecManager is not initialized yet
     */
    public static synchronized int getCacheMaxIdleTime() throws XSSecurityManagerException {
        if (!m_init) {
            throw new XSSecurityManagerException(
                    m_msgBundle.getString("SECMAN_NOT_INIT"));
        }
        // Integer division truncates, so the default 1,200,000 ms returns 20.
        return (int)(m_cacheSyncInterval/(60 * 1000));
    }

    /**
     * Returns the timestamp maintained by the mid-tier
     * security manager.
     */
    static Timestamp getMidTierTimeStamp() throws XSSecurityManagerException{
        if (!m_init) {
            throw new XSSecurityManagerException(
                    m_msgBundle.getString("SECMAN_NOT_INIT"));
        }
        return m_midTierTimeStamp;
    }

    //called by both initSecurityManager methods; the BinXML processor is recreated on every call
    private static void init()
            throws SQLException, BinXMLException,XSSecurityManagerException {
        // The database timestamp is read only on the first successful init; later calls keep the
        // existing timestamp and cache state.
        if (!m_init)
        {
            OraclePreparedStatement stat = null;
            ResultSet rs = null;
            OracleConnection conn = (OracleConnection) getConnection();
            stat = (OraclePreparedStatement) conn
                    .prepareStatement("select systimestamp from dual");
            rs = stat.executeQuery();
            // systimestamp comes from the database clock, the same clock that stamps
            // XS$CACHE_ACTIONS, so the before() comparisons in updateCache do not depend on the
            // mid-tier clock.
            if (rs.next()) {
                m_midTierTimeStamp = rs.getTimestamp(1);
            }
            rs.close();
            stat.close();
            if (m_Conn == null)
                conn.close();
            m_latestCacheUpdate = System.currentTimeMillis();
            // Set only after the timestamp query succeeds, so a failed query leaves the manager
            // uninitialized and a later init retries.
            m_init = true;
        }
        // Rebuilt on every call and bound to the connection current at that moment. With a
        // DataSource, that is a newly obtained connection.
        m_BinXMLProc = BinXMLProcessorFactory.createProcessor();
        DBBinXMLMetadataProvider mdp = BinXMLMetadataProviderFactory
                .createDBMetadataProvider();
        mdp.setConnection(getConnection());
        m_BinXMLProc.setMetadataRepository(mdp);        
    }
    
    /**
     * Invalidates the acl specified by the aclOid, contained in the ACL cache, 
     * so the next time fetchACL is called the acl will be reloaded from the database.
     *
     * @param aclOid    oid of the ACL resource in the database
     * @throws AccessControlException if the caller doesn't have fusionSecurityPermission("invalidateACL")
     * @throws XSSecurityManagerException
     */
    private static synchronized void invalidateACL(String aclOid) throws AccessControlException, XSSecurityManagerException{

        // The permission check runs before the initialization check.
        AccessController.checkPermission(INVALIDATE_ACL_PERM);

        if(!m_init)
            throw new XSSecurityManagerException(
                    m_msgBundle.getString("SECMAN_NOT_INIT"));

        if (m_cache != null) {
            m_cache.remove(new XSCacheKey(aclOid));
        }
    }

    /**
     * Returns the ACL specified by the aclOid, that was previously set in the ACL 
     * attribute of any resource, to get it from the repository or from the shared
     * cache.
     *
     * @param aclOid    oid of the ACL resource in the database
     */
    static synchronized ACL fetchACL(String aclOid)
            throws BinXMLException, XSSecurityManagerException, SQLException, InvalidSecurityClassException{
        if (!m_init) {
            throw new XSSecurityManagerException(
                    m_msgBundle.getString("SECMAN_NOT_INIT"));
        }
        OraclePreparedStatement stat = null;
        ResultSet rs = null;
        ACL acl = null;
        // Schedules an incremental update once the idle interval has passed; this replaces any
        // pending CACHE_CLEAR. updateCache is always called but returns at once when the action is
        // CACHE_DO_NOTHING.
        if (System.currentTimeMillis() > m_latestCacheUpdate
                + m_cacheSyncInterval) {
            setUpdateCacheAction(CACHE_UPDATE);
        }
        updateCache();
        acl = (ACL)m_cache
                .get(new XSCacheKey(aclOid));
        if (acl != null) {
            return acl;
        }
        // On a cache miss, the ACL XML is read as a CLOB and parsed into an ACL, which is then
        // cached under its OID.
        Connection conn = getConnection();
        stat = (OraclePreparedStatement) conn
                .prepareStatement("select dbms_xdbz0.get_valid_acl(?).getClobVal() from dual");
        stat.setString(1, aclOid);
        rs = stat.executeQuery();
        OracleResultSet ors = (OracleResultSet) rs;
        if (ors.next()) {
            XMLType xt = XMLType.createXML(conn, ors.getCLOB(1));
            XMLDocument aclTree = (XMLDocument) xt.getDocument();
            acl = new ACL(aclTree);
            m_cache.put(new XSCacheKey(aclOid), acl);
        }
        stat.close();
        rs.close();
        if (m_Conn == null)
            conn.close();
        // Null when the OID returns no row; nothing is cached in that case.
        return acl;
    }

    
    /**
     * Returns the security class specified by its QName, that was previously set in any resource,
     * to fetch it from the repository or from the shared cache.
     *
     * @param secClassQName    name of the  security class
     * @param owner the owner object passed to the SecurityClass
     * @throws SQLException if a database access fails
     * @throws InvalidSecurityClassException
     */
    static synchronized SecurityClass fetchSecurityClass(QName secClassQName, Object owner) 
        throws InvalidSecurityClassException, SQLException, XSSecurityManagerException {
        if (!m_init) {
            throw new XSSecurityManagerException(
                    m_msgBundle.getString("SECMAN_NOT_INIT"));
        }
        OraclePreparedStatement stat = null;
        ResultSet rs = null;
        SecurityClass sc = null;
        // Same idle-interval check as in fetchACL, so either fetch can trigger the update.
        if (System.currentTimeMillis() > m_latestCacheUpdate
                + m_cacheSyncInterval) {
            setUpdateCacheAction(CACHE_UPDATE);
        }
        updateCache();
        sc = (SecurityClass)
                    m_cache.get(new XSCacheKey(secClassQName));
        if (sc != null) {
            return sc;
        }
        String nameSpace = secClassQName.getNamespaceURI();
        String LocalName = secClassQName.getLocalPart();
        if (nameSpace != null && LocalName != null) {
            //we have both namespace and localname so try to construct the document
            Connection conn = getConnection();
            stat = (OraclePreparedStatement) conn
                    .prepareStatement("select p.object_value.getClobVal() from XDB.XS$securityclass p where extractValue(object_value, '/securityClass/@targetNamespace')= ? and extractValue(object_value, '/securityClass/@name')= ?");
            stat.setString(1, nameSpace);
            stat.setString(2, LocalName);
            rs = stat.executeQuery();
            OracleResultSet ors = (OracleResultSet) rs;
            if (ors.next()) {
                XMLType xt = XMLType.createXML(conn, ors.getCLOB(1));
                XMLDocument scTree = (XMLDocument) xt.getDocument();
                // The cached instance keeps the owner from the first fetch. Later callers with a
                // different owner receive that same cached object.
                sc = new SecurityClass(scTree, owner);
                m_cache.put(new XSCacheKey(secClassQName),
                        sc);
            }
            stat.close();
            rs.close();
            if (m_Conn == null)
                conn.close();
        } else {
            throw new XSSecurityManagerException(
                    m_msgBundle.getString("NO_NAMESPACE_OR_LOCALNAME"));
        }
        return sc;
    }


    /**
     * Sets the action the next cache update performs.
     *
     * @param cacheAction  one of CACHE_DO_NOTHING, CACHE_UPDATE or CACHE_CLEAR
     */
    static synchronized void setUpdateCacheAction(int cacheAction) {
        // Any other value throws an unchecked XSRuntimeException and leaves the current action
        // unchanged.
        if (cacheAction == CACHE_DO_NOTHING || cacheAction == CACHE_UPDATE
                || cacheAction == CACHE_CLEAR) {
            m_cacheAction = cacheAction;
        } else {
            throw new XSRuntimeException(m_msgBundle.getString("INCORRECT_CACHE_ACTION"));
        }
    }

    /**
     * Returns connection to the Database. If a connection was given at initialization
     * it is returned, otherwise a connection is obtained from the dataSource.
     *
     * @throws SQLException if obtaining a connection from the dataSource fails
     * @throws XSSecurityManagerException if neither a connection nor a dataSource was set
     */
    static Connection getConnection() throws SQLException,XSSecurityManagerException {
        // A connection given at initialization takes priority. Otherwise each call takes a new
        // connection from the DataSource.
        if ( m_Conn!= null) {
            return m_Conn;
        } else if (m_dataSource != null) {
            return m_dataSource.getConnection();
        } else {
            throw new XSSecurityManagerException(
                    m_msgBundle.getString("NO_CONNECTION"));
        }
    }

    /**
     * Returns tokenId of the object with the namespace and object name specified.
     *
     * @param   objName QName of the object that identifies it.
     * @param   simple  flag passed on to the BinXML processor's token lookup
     * @throws BinXMLException
     * @throws XSSecurityManagerException
     */
    static long getTokenId(QName objName,  boolean simple)
        throws BinXMLException, XSSecurityManagerException {
        if (!m_init) {
            throw new XSSecurityManagerException(
                    m_msgBundle.getString("SECMAN_NOT_INIT"));
        }
        // m_BinXMLProc is created in init, which is why initialization is required.
        return m_BinXMLProc.getTokenId(objName.getNamespaceURI(),objName.getLocalPart(),simple);
    }

    /**
     * Returns Qname of the object with the tokenId.
     *
     * @param   tokenId  the object tokenId
     * @throws BinXMLException
     * @throws XSSecurityManagerException
     */
    static QName getTokenName(long tokenId) throws BinXMLException, XSSecurityManagerException{
        if (!m_init) {
            throw new XSSecurityManagerException(
                    m_msgBundle.getString("SECMAN_NOT_INIT"));
        }        
        return m_BinXMLProc.getTokenName(tokenId);
    }
}
