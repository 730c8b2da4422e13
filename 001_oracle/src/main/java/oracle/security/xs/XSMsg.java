/*
 * Supplies the English text for package error messages as key/text pairs in a ListResourceBundle;
 * callers look up text by key through ResourceBundle, as XSCache does with CACHE_SIZE_TOO_SMALL
 * when a requested maximum is under one megabyte.
 */
package oracle.security.xs;

import java.util.ListResourceBundle;

/**
 * This class contains the messages that callers can receive
 * in the form of an exception or dbms message
 *
 * @see		XSSecurityClass
 * @see		XSPrivilege
 * @see		XSUtil
 */

public class XSMsg extends ListResourceBundle 
{
	/**
	 * ListResourceBundle calls this to build its lookup table, so any key absent here cannot be
	 * found by getString.
	 */
	public Object[][] getContents() 
	{
	    return contents;
	}

	/**
	 * Each row is a two-element pair: the lookup key first, then the message text; keys must match
	 * the caller's string exactly.
	 */
	static final Object[][] contents = {
        // LOCALIZE THIS
        {"NO_PARENT_SECURITY_CLASS", "There is no parent for the security class"},
        {"CYCLE_IN_SECURITY_CLASS", "There is cyclic inheritance in the security class"},
        {"UNDEFINED_PRIVILEGE", "Un-defined Privilege used in an aggregate privilege of the security class"},
        {"AGGREGATE_PRIVILEGE_CYCLE", "There is cyclic dependency in the aggregate privilege definitions"},
        {"NO_NAMESPACE_OR_LOCALNAME", "The NamespaceURI or LocalName component was missing from this QName"},
        {"CACHE_SIZE_TOO_SMALL", "The size of the Mid-Tier cache needs to be equal to or higher than 1048576 bytes (1 Meg)"},
        {"CACHE_IDLETIME_TOO_SMALL", "The duration of time chosen for the Cache Max Idle time should be higher than 1 minute"},
        {"SECMAN_NOT_INIT", "XSSecurityManager is not properly initialized"},
        {"MISSING_PRINCIPAL", "The ACL is missing a Principal"},
		{"INCORRECT_CACHE_ACTION", "Incorrect value for mid-tier Cache action"},
		{"NO_CONNECTION", "There is no JDBC Connection available to XSSecurityManager. Check the HOST, PORT, SID and username/password used in the connection URI"},
        {"INVALID_PRINCIPAL", "The ACL has an invalid Principal"}
	  };
	
}
