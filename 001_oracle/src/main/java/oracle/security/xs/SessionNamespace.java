package oracle.security.xs;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.xml.namespace.QName;

import oracle.jdbc.internal.KeywordValue;
import oracle.jdbc.internal.OracleConnection;
import oracle.xml.binxml.BinXMLException;

/**
 * SessionNamespace represents a namespace in an current session. 
 * Every session namespace has an owner which can read, write, or
 * delete session attributes in the namespace.
 *  
 * @see                 Session
 * @see                 SessionAttribute
 */
public class SessionNamespace
{
    /** The maximum length in bytes of a session namespace         */
    public static final int MAX_NAMESPACE_NAME_LEN = 4000;    // constant
    /** The maximum length in bytes of an event handler            */
    public static final int MAX_HANDLER_NAME_LEN = 4000;      // constant
  
    private static final int ATTRIBUTE_OPERATION_SET_ATTRIBUTE=8;
    private static final int ATTRIBUTE_OPERATION_DELETE_ATTRIBUTE=9;
    
    private static final int KV_SEND_KEY_VALUE=8;

    private String                  namespaceName;
    private String                  eventHandlerName;
    private String                  aclID;
    private long                    auditOptions;
    private long                    flags;
    private Hashtable<String,SessionAttribute> attributes;
    private Session                 parentSession;

    /**
      *  Creates a SessionNamespace object from the data given.  The object created is not 
      *  currently associated with a Session object.  If the parameters are unacceptable a 
      *  InvalidXSNamespaceException is raised.
      *
      *  @param  namespaceName name of namespace
      *  @param  eventHandlerName PL/SQL name of function to handle changes in this namespace
      *  @param  aclID ACL ID to associate with this namespace.  ACL takes effect after creation of
      *         namespace
      *
      *  @see   oracle.security.xs.Session#createSessionNamespace
      *  @see   InvalidXSNamespaceException
      */
     public SessionNamespace ( 
        String namespaceName, 
        String eventHandlerName, 
        String aclID ) throws InvalidXSNamespaceException
    {
        if ((namespaceName == null) || (namespaceName.length() > SessionNamespace.MAX_NAMESPACE_NAME_LEN))
        {
            throw new InvalidXSNamespaceException ( "invalid namespace name"); 
        }
        
        if ((eventHandlerName != null) && (eventHandlerName.length() > SessionNamespace.MAX_HANDLER_NAME_LEN))
        {
            throw new InvalidXSNamespaceException ( "invalid event handler name"); 
        }
        
        if ((aclID != null) && (aclID.length() != 32))
        {
            throw new InvalidXSNamespaceException ( "invalid ACL"); 
        }
        parentSession = null;
        this.namespaceName = namespaceName;
        this.eventHandlerName = eventHandlerName;
        this.aclID = aclID;
        attributes = new Hashtable<String,SessionAttribute>();
    }
    
    /**
     *  Creates an empty session namespace.  
     *  @param parentSession        parent session
     *  @param namespaceName        namespace name.
     */
    SessionNamespace ( Session parentSession, String namespaceName) throws InvalidXSNamespaceException
    {
        if ((namespaceName == null) || (namespaceName.length() > SessionNamespace.MAX_NAMESPACE_NAME_LEN))
        {
            throw new InvalidXSNamespaceException ( "invalid namespace name"); 
        }
        this.parentSession = parentSession;
        this.namespaceName = namespaceName;
        attributes = new Hashtable<String,SessionAttribute>();
    }
    
    /**
     *  Creates a session namespace with parent session, namespaceName,
     *  eventHandlerName, and ACL.
     * 
     *  @param parentSession        parent session
     *  @param namespaceName        namespace name.
     *  @param eventHandlerName     name of the event handler function
     *  @param aclID                ACL ID
     */
    SessionNamespace ( 
        Session parentSession, 
        String namespaceName, 
        String eventHandlerName, 
        String aclID) throws InvalidXSNamespaceException
    {
        if ((namespaceName == null) || (namespaceName.length() > SessionNamespace.MAX_NAMESPACE_NAME_LEN))
        {
            throw new InvalidXSNamespaceException ( "invalid namespace name"); 
        }
        
        if ((eventHandlerName != null) && (eventHandlerName.length() > SessionNamespace.MAX_HANDLER_NAME_LEN))
        {
            throw new InvalidXSNamespaceException ( "invalid event handler name"); 
        }
        
        if ((aclID != null) && (aclID.length() != 32))
        {
            throw new InvalidXSNamespaceException ( "invalid ACL"); 
        }
            
        this.parentSession = parentSession;
        this.namespaceName = namespaceName;
        this.eventHandlerName = eventHandlerName;
        this.aclID = aclID;
        attributes = new Hashtable<String,SessionAttribute>();
    }
    

    /**
     * Creates a SessionNamespace object from an encoded string.
     * Used by other classes in the package.
     *
     * @param encodedString         encoded string
     * @see getEncodedString
     */
    SessionNamespace ( String encodedString) throws Exception
    {
        int nsLength;
        int evhLength;
        int aclLength;
        int index = 6;
        
        /* check the class ID */
        if ( ! encodedString.substring(0,2).equals( "10" ) )
            throw new Exception( "encoded string is for a different class" );
        
        // namespace name length
        nsLength = EncodedString.convertStringToInt( encodedString.substring( 2, 6 ) );
        
        if ( nsLength != 0 )
        {
            // namespace name
            namespaceName = encodedString.substring( (index+4), (index+nsLength) );
            index = index + nsLength;
            
            // event handler name length
            evhLength = EncodedString.convertStringToInt( encodedString.substring( index, (index+4) ) );
            index = index + 4;
            
            if( evhLength != 0)
            {
                // event handler name
                eventHandlerName = encodedString.substring( index, (index+evhLength) );
                index = index + evhLength;
            }
            else
            {
                eventHandlerName = null;
            }
            
            // acl id length
            aclLength = EncodedString.convertStringToInt( encodedString.substring( index, (index+4) ) );
            index = index + 4;
            
            if ( aclLength != 0)
            {
                // ACL ID
                aclID = encodedString.substring( index, (index+aclLength) );
                index = index + aclLength;
            }
            else
            {
                aclID = null;
            }
            
            // audit options
            auditOptions = EncodedString.convertStringToLong( encodedString.substring( index, (index+8) ) );
            index = index + 8;
            
            // flags
            flags = EncodedString.convertStringToLong( encodedString.substring( index, (index+8) ) );
            index = index + 8;
            
            if( index != encodedString.length() )
            {
                throw new Exception( "invalid encoded string" );
            }
        }
        else
        {
            throw new Exception( "invalid encoded string" );
        }
    }
    
    
    
    
    /**
     * Returns an enumeration of all the attributes available for this 
     * namespace in this session. This method returns an enumeration of
     * attribute objects. These objects do not reflect the most current
     * attribute values. For current values use the getAttribute method.
     * @return an enumeration of SessionAttribute objects.
     * @see SessionAttribute
     */
    public Enumeration listAttributes ()
    {
        return attributes.elements(); 
    }
    
    /**
     *   Sets the value of a session attribute in the current session.
     *
     *   @param attributeName        name of the session attribute
     *   @param attributeValue       value of the session attribute
     *   @param eventRegistration    event registration for the session
     *   @return attribute created
     */
    SessionAttribute setAttributeValue ( 
        String attributeName, String attributeValue, boolean eventRegistration)
           throws InvalidXSAttributeException
    {
        SessionAttribute sessionAttribute = attributes.get(attributeName);
        if ( sessionAttribute == null )
        {
            sessionAttribute = new SessionAttribute(this, attributeName, attributeValue, eventRegistration);
            attributes.put ( attributeName, sessionAttribute);
        }
        else
        {
            sessionAttribute.setValue(attributeValue);
            sessionAttribute.setEventRegistration( eventRegistration );
        }
        return sessionAttribute;
    }

    /**
     *  Add an attribute to the namespace.  Attribute value is stored with
     *  event registration turned off.  If the attribute exists, its value 
     *  is overwritten. AccessDeniedException is raised if there is 
     *  insufficient user privilege, SessionNamespaceException if the 
     *  attribute value is too long.   
     *
     *  @param  attributeName       attribute's name
     *  @param  attributeValue      value of the attribute
     *  @return                     SessionAttibute added to Session
     */
    public SessionAttribute setAttribute (
        String attributeName, 
        String attributeValue )
            throws  SQLException, SessionNamespaceException, AccessDeniedException,
            XSSessionException, InvalidXSAttributeException
    {
        if ((aclID != null) && (parentSession != null))
        {
            try
            {
                if ( parentSession.checkACL(aclID, new QName("http://xmlns.oracle.com/xs","setAttribute"))
                      != Session.SESSION_CHECKACL_GRANT)
                {
                    throw new AccessDeniedException();
                }
            }
            catch (InvalidSecurityClassException isce)
            {
                // this should only occur if the ACL has been deleted
            }
            catch (BinXMLException bxe)
            {
                throw new XSSessionException("BinXML error:"+bxe.toString());
            }
            catch (XSSecurityManagerException xse)
            {
                throw new XSSessionException("Security Manager  error:"+xse.toString());
            }
        }
        
        if ((attributeValue != null) && (attributeValue.length() > SessionAttribute.MAX_ATTRIBUTE_VALUE_LEN))
        {
            throw new SessionNamespaceException("Attribute value too large");
        }
        
        OracleConnection jdbcConn = parentSession.getConnection();
        KeywordValue kv[] = new KeywordValue[1];
        kv[0] = KeywordValue.constructKeywordValue(KV_SEND_KEY_VALUE,attributeValue);
        jdbcConn.executeLightweightUserSessionAttributeFunction(
                ATTRIBUTE_OPERATION_SET_ATTRIBUTE,
                EncodedString.getBinaryUuidFromHex(parentSession.getID()),
                namespaceName,
                attributeName,
                kv,
                0
        );
        
        SessionAttribute sa = attributes.get(attributeName);
        if (sa == null)
        {
            sa = new SessionAttribute(this,attributeName,attributeValue);
            attributes.put(attributeName,sa);
        }
        else
        {
            sa.setValue(attributeValue);
        }
        return sa;
    }
    
    /**
     *  Add an attribute to the namespace.  If the attribute exists, 
     *  its old value is replaced with the provided attributeValue 
     *  parameter.  A session context attribute object is returned 
     *  and the event registration is set to the value given by 
     *  eventRegistration.
     *  
     *  AccessDeniedException is raised if there is inadequate 
     *  user privilege, SessionNamespaceException if the attribute 
     *  value is too long.
     * 
     *  @param attributeName        attribute's name
     *  @param attributeValue       value of the attribute
     *  @param eventRegistration    true = register for change notification
     *  @return SessionAttibute     added to Session
     */
    public SessionAttribute setAttribute (
        String attributeName, String attributeValue, boolean eventRegistration)
             throws   SQLException, SessionNamespaceException, AccessDeniedException, 
                     XSSessionException, InvalidXSAttributeException
    {
        if ((aclID != null) && (parentSession != null))
        {
            try
            {
                if ( parentSession.checkACL(aclID, new QName("http://xmlns.oracle.com/xs","setAttribute"))
                      != Session.SESSION_CHECKACL_GRANT)
                {
                    throw new AccessDeniedException();
                }
            }
            catch (InvalidSecurityClassException isce)
            {
                // this should only occur if the ACL has been deleted
            }
            catch (BinXMLException bxe)
            {
                throw new XSSessionException("BinXML error:"+bxe.toString());
            }
            catch (XSSecurityManagerException xse)
            {
                throw new XSSessionException("Security Manager  error:"+xse.toString());
            }
        }
        
        if ((attributeValue != null) && (attributeValue.length() > SessionAttribute.MAX_ATTRIBUTE_VALUE_LEN))
        {
            throw new SessionNamespaceException("Attribute value too large");
        }
        
        OracleConnection jdbcConn = parentSession.getConnection();
        KeywordValue kv[] = new KeywordValue[1];
        kv[0] = KeywordValue.constructKeywordValue(KV_SEND_KEY_VALUE,attributeValue);
        jdbcConn.executeLightweightUserSessionAttributeFunction(
                ATTRIBUTE_OPERATION_SET_ATTRIBUTE,
                EncodedString.getBinaryUuidFromHex(parentSession.getID()),
                namespaceName,
                attributeName,
                kv,
                eventRegistration ? 1 : 0
        );
        
        SessionAttribute sa = attributes.get(attributeName);
        if (sa == null)
        {
            sa = new SessionAttribute(this,attributeName,attributeValue,eventRegistration);
            attributes.put(attributeName,sa);
        }
        else
        {
            sa.setValue(attributeValue);
            sa.setEventRegistration(eventRegistration);
        }
        return sa;
    }

    /**
     *  Set an attribute in local cache only.  Used to add attributes that exist in the session database
     *  but not in the cache on the client.  Does not write to database.
     *
     *  @param      sa  SessionAttribute object to add to the client cache.
     */
    void setAttribute( SessionAttribute sa )
    {
        attributes.put(sa.getName(), sa);
    }
    
    /**
     * Retrieve a session attribute
     *
     * @param attributeName name of the session attribute
     * @return A session attribute object or NULL
     * @see SessionAttribute
     */
    public SessionAttribute getAttribute (String attributeName )
           throws SQLException, AccessDeniedException, XSSessionException
    {
        if ((aclID != null) && (parentSession != null))
        {
            try
            {
                if ( parentSession.checkACL(aclID, new QName("http://xmlns.oracle.com/xs","readAttribute"))
                        != Session.SESSION_CHECKACL_GRANT)
                {
                    throw new AccessDeniedException();
                }
            }
            catch (InvalidSecurityClassException isce)
            {
                // this should only occur if the ACL has been deleted
            }
            catch (BinXMLException bxe)
            {
                throw new XSSessionException("BinXML error:"+bxe.toString());
            }
            catch (XSSecurityManagerException xse)
            {
                throw new XSSessionException("Security Manager  error:"+xse.toString());
            }
        }
        return attributes.get(attributeName);
    }


    /**
     * Delete a session attribute in the current session.
     *
     * @param attributeName name of the session attribute
     */
    public void deleteAttribute (String attributeName )
            throws  SQLException, AccessDeniedException, XSSessionException 
    {
        if ((aclID != null) && (parentSession != null))
        {
            try
            {
                if ( parentSession.checkACL(aclID, new QName("http://xmlns.oracle.com/xs","setAttribute"))
                        != Session.SESSION_CHECKACL_GRANT)
                {
                    throw new AccessDeniedException();
                }
            }
            catch (InvalidSecurityClassException isce)
            {
                // this should only occur if the ACL has been deleted
            }
            catch (BinXMLException bxe)
            {
                throw new XSSessionException("BinXML error:"+bxe.toString());
            }
            catch (XSSecurityManagerException xse)
            {
                throw new XSSessionException("Security Manager  error:"+xse.toString());
            }
        }
        OracleConnection jdbcConn = parentSession.getConnection();
        jdbcConn.executeLightweightUserSessionAttributeFunction(
                ATTRIBUTE_OPERATION_DELETE_ATTRIBUTE,
                EncodedString.getBinaryUuidFromHex(parentSession.getID()),
                namespaceName,
                attributeName,
                null,
                0
        );
        attributes.remove(attributeName);
    }


    /**
     * Set or change the ACL for the current session namespace.
     * This operation requires the administerNamespace privilege.
     *
     * @param aclID XSID of Access Control List
     */
    public void setACL (String aclID) 
            throws  SQLException, AccessDeniedException, XSSessionException 
    {
        if ((aclID != null) && (aclID.length() != 32))
        {
            throw new XSSessionException ( "invalid ACL"); 
        }
        
        if ((this.aclID != null) && (parentSession != null))
        {
            try
            {
                if ( parentSession.checkACL(this.aclID, new QName("http://xmlns.oracle.com/xs","administerNamespace"))
                        != Session.SESSION_CHECKACL_GRANT)
                {
                    throw new AccessDeniedException();
                }
            }
            catch (InvalidSecurityClassException isce)
            {
                // this should only occur if the ACL has been deleted
            }
            catch (BinXMLException bxe)
            {
                throw new XSSessionException("BinXML error:"+bxe.toString());
            }
            catch (XSSecurityManagerException xse)
            {
                throw new XSSessionException("Security Manager  error:"+xse.toString());
            }
        }
        this.aclID = aclID;
    }


    void setParentSession(Session parentSession)
    {
        this.parentSession = parentSession;
    }

    /**
     * Get the ACL for the current session namespace.
     *
     * @return    XSID of Access Control List
     */
    public String getACL ()
    {
        return aclID; 
    }


    /**
     * Get the namespace name.
     *
     * @return namespace name
     */
    public String getName ()
    {
        return namespaceName;
    }


    /**
     * Sets the event handler
     * 
     * @param eventHandlerName  name of event handler
     */
     public void setEventHandler ( String eventHandlerName )
             throws SQLException, AccessDeniedException, XSSessionException 
    {
        if ((eventHandlerName != null) && (eventHandlerName.length() > SessionNamespace.MAX_HANDLER_NAME_LEN))
        {
            throw new XSSessionException ( "invalid event handler name"); 
        }
        
        if ((aclID != null) && (parentSession != null))
        {
            try
            {
                if ( parentSession.checkACL(aclID, new QName("http://xmlns.oracle.com/xs","administerNamespace"))
                        != Session.SESSION_CHECKACL_GRANT)
                {
                    throw new AccessDeniedException();
                }
            }
            catch (InvalidSecurityClassException isce)
            {
                // this should only occur if the ACL has been deleted
            }
            catch (BinXMLException bxe)
            {
                throw new XSSessionException("BinXML error:"+bxe.toString());
            }
            catch (XSSecurityManagerException xse)
            {
                throw new XSSessionException("Security Manager  error:"+xse.toString());
            }
        }
        this.eventHandlerName = eventHandlerName;
    }


    /**
     * Get  the event handler for the namespace.
     *
     * @return event handler
     */
    public String getEventHandler ()
    {
        return eventHandlerName;
    }

    /**
     *overriding toString for Object
     */
    public String toString()
    {
        String returnString = "  " + namespaceName + ":" + "\n" +
            "   Event handling function = " + eventHandlerName + "\n" +
            "   ACL = " + aclID + "\n";
        Enumeration en = listAttributes();
        while(en.hasMoreElements())
        {
            returnString = returnString + "     " + ((SessionAttribute)en.nextElement()).toString() + "\n";
        }
        return returnString;
    }


    /**
     * Marshal/unmarshalling the object.  Makes rep independant.
     *
     * @return An encapsulated String representation of the object to be used in passing to the Gateway
     */
    String getEncodedString() 
    {
        //Add ALL the pieces
        String aString = EncodedString.convertIntToString(getName().length()) + getName();

        if( getEventHandler() != null )
        { 
            aString = aString +
                EncodedString.convertIntToString(getEventHandler().length()) + getEventHandler();                     
        }
        else
        {
            aString+= EncodedString.convertIntToString(0);
        }

        if( getACL() != null )
        { 
            aString = aString + 
                EncodedString.convertIntToString(getACL().length()) + getACL();
        }
        else
        {
            aString+= EncodedString.convertIntToString(0);
        }
        aString += EncodedString.convertLongToString(0);    //auditOptions
        aString += EncodedString.convertLongToString(0);    //flags

        // Prefix with the total length and the class ID
        aString = EncodedString.convertIntToString(aString.length() + 2) + "10" + aString;

        return aString;
    }
}
