package oracle.security.xs;

import java.security.AccessControlException;
import java.security.AccessController;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

/**
 * The XSCache is an LRU based cache.
 *
 * @see		Session
 * @see		XSSecurityManager
 */
final class XSCache
{
    private static ResourceBundle m_msgBundle = ResourceBundle.getBundle("oracle.security.xs.XSMsg",
            Locale.getDefault());

    private final float loadFactor = 0.75f;
    private final int initSize = 1000;
    private static int MEGABYTE = 1024*1024;
    private static long m_currentCacheSize = 0L;
    private static long m_upperCacheMax = 10*MEGABYTE;

    private Map m_map = null;

    private static final FusionSecurityPermission CLEAR_CACHE_PERM
             = new FusionSecurityPermission("clearCache");
        
    private static final FusionSecurityPermission SET_CACHE_SIZE_PERM
             = new FusionSecurityPermission("setCacheMaxSize");

    /**
        Initializes the cache
    */
    public XSCache()
    {
        m_map = new LinkedHashMap<XSCacheKey, XSCacheObject>(initSize, loadFactor, true)
        {
            protected boolean removeEldestEntry(Map.Entry<XSCacheKey, XSCacheObject> 
                                                entry)
            {
                // Evict the eldest entry once the cache exceeds its maximum size
                if(m_currentCacheSize > m_upperCacheMax)
                {
                    m_currentCacheSize = m_currentCacheSize 
                                        - entry.getValue().
                                           getObjectSize();
                    return true;
                }
                else
                    return false; 
            }
        };
    }

    /**
     * Gets the Cached object for this key
     *
     * @param key Key
	 * @return XSCacheObject for the given key
     * @see XSCacheKey
     */
    synchronized XSCacheObject get(XSCacheKey key)
    {
        return (XSCacheObject)(m_map.get(key.toString()));
    }

    /**
     * Inserts an entry into the Cache
     *
     * @param key Key for the entry
     * @param value The new entry to be inserted
     * @see XSCacheKey
     * @see XSCacheObject
     */
    synchronized void put(XSCacheKey key, XSCacheObject value)
    {
        m_currentCacheSize+= value.getObjectSize();
        XSCacheObject old = (XSCacheObject)m_map.put(key.toString(), value);
        if (old != null)
            m_currentCacheSize = m_currentCacheSize - old.getObjectSize();

        if(m_currentCacheSize > m_upperCacheMax) {
        	final Set set = m_map.keySet();
        	final Object[] keys = set.toArray();
        	
        	for(int i = 0; i < keys.length; i++) {
        		remove(new XSCacheKey((String) keys[i]));
        		if(m_currentCacheSize < m_upperCacheMax)
        			break;
        	}
        }
    }

    /**
     * Clears all cached objects
     */
    synchronized void clear()
        throws AccessControlException
    {
        AccessController.checkPermission(CLEAR_CACHE_PERM);
        
        m_currentCacheSize = 0L;
        m_map.clear();
    }

    /**
     * Removes the entry for the given key
     *
     * @param key Key
     */
    synchronized void remove(XSCacheKey key)
    {
        if (get(key) != null)
            m_currentCacheSize = m_currentCacheSize - get(key).getObjectSize();
        m_map.remove(key.toString());
    }

    /**
     * Returns the size of the cache (number of objects cached)
     *
     * @return Size of cache
     */
    synchronized int numCachedEntries()
    {
        return m_map.size();
    }

    /**
     * Sets the Mid-Tier cache's maximum cache size
     *
     * @param cache_max_size Max cache size
     */
    synchronized void setCacheMaxSize(long cache_max_size)
         throws AccessControlException, XSSecurityManagerException
    {
        AccessController.checkPermission(SET_CACHE_SIZE_PERM);
        
        if (cache_max_size >= MEGABYTE && cache_max_size < m_upperCacheMax)
        	clear();

        if (cache_max_size >= MEGABYTE)
        	m_upperCacheMax = cache_max_size;
        else
        	throw new XSSecurityManagerException(m_msgBundle.getString("CACHE_SIZE_TOO_SMALL"));
    }
    
    /* Returns the Mid-Tier cache's maximum cache size
     *
     * @return Max cache size
     */
    synchronized long getCacheMaxSize()
    {
    	return m_upperCacheMax;
    }
}
