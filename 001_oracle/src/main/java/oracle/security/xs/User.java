package oracle.security.xs;

/**
 A user is a special kind of principal that can log into the mid tier.
 Users exist as a separate entity so that they may be authenticated
 via the usual login mechanisms.
 
 @see		Principal
 @see		XSSecurityManager 
*/
public class User extends Principal
{
    /**
        Constructs a user with the supplied name.
        
        @param name  Name of the user
    */    
    public User ( String name )
    {
        super(name);
    }
    
    /**
      Constructs a user with the supplied name.
      
      @param name     User's name
      @param XSID     External XSID of the external user
      @param ID       Database ID of the internal context attribute
    */
    public User ( String name, String XSID, long ID )
            throws XSPrincipalException
    {
        super(name,XSID,ID);
    }
}
