package oracle.security.xs;

/**
 * XSCacheObject is the Object cached in the XSCache object.
 *
 * @see		XSCacheKey
 * @see		XSCache
 */

public interface XSCacheObject
{
	/**
	* Returns the number of bytes used by the object
	* @return Number of bytes used
	*/
	long getObjectSize();
}
