package oracle.security.xs;

import javax.xml.namespace.QName;

/**
 * XSCacheKey is the key used in XSCache.
 * Id/Name of objects are converted to String key.
 *
 * @see		XSCacheObject
 * @see		XSCache
 */
final class XSCacheKey
{
    private String m_key = null;

        
    /**
     * Constructs the Cache Key
     *
     * @param key Key
     */
    XSCacheKey(QName key)
    {
        m_key = key.toString();
    }
    
    /**
     * Constructs the Cache Key
     *
     * @param key Key
     */
    XSCacheKey(long key)
    {
        m_key = new Long(key).toString();
    }

    /**
     * Constructs the Cache Key
     *
     * @param key Key
     */
    XSCacheKey(String key)
    {
        m_key = key;
    }

    /**
     * String representation of the Cache Key
     *
     * @return key
     */
    public String toString()
    {
        return m_key;
    }

    /**
     * Compares two cache keys
     *
     * @param obj The key to compare to
     * @return True if equivalent, false otherwise
     */
    public boolean equals(Object obj)
    {
        return toString().equals(obj.toString());
    }
}
