/*
 * Gives a connection one security session: getAttachedSession takes the first principal of the
 * current access-control Subject, builds a Session for that User, creates and attaches it on the
 * held connection, and returns that same session on every later call. destroy detaches and then
 * destroys it on the connection, and isDestroyed asks the connection whether the session is still
 * valid.
 */
package oracle.security.xs;

import java.security.AccessController;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

import javax.security.auth.Subject;

import oracle.jdbc.internal.OracleConnection;

public class XSSessionHolderImpl implements XSSessionHolder {

    private Session session;
    OracleConnection conn;
    boolean gotSession = false;
    public XSSessionHolderImpl(OracleConnection conn)
    {
        this.conn = conn;
    }
    public Session getAttachedSession() throws XSSessionException
    {
        // gotSession is set only once create and attach succeed; a failure is thrown, and the
        // next call tries again.
        if(!gotSession)
        {
            Subject subject =
              Subject.getSubject
              (AccessController.getContext());
            if ( subject== null)
                throw new XSRuntimeException(" Subject null");
            // Only the first principal is used and it is cast to User; an empty principal set
            // leaves user null and ends in the "Principal null" error.
            Iterator itPrin = subject.getPrincipals().iterator();
            User user = null;
            if ( itPrin.hasNext())
                user = (User)itPrin.next();
            if ( user == null )
                throw new XSRuntimeException ("Principal null");
            session = new Session(user);
            
        try
        {
            session.create(conn);
            // Attach runs only after create has succeeded on the same connection.
            session.attach((Vector)null,(Vector)null,null,null,conn);
        }
        catch(Exception e)
        {
            throw new XSSessionException(e);
        }
            gotSession = true;
        }
        return session;
    }
    public void destroy()
    {
        try
        {
            session.detach();
            session.destroy(conn);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    public boolean isDestroyed()
    {
        try
        {
            // checkSession returning false means destroyed; a SQLException is printed and the
            // session is also reported as destroyed.
            return !session.checkSession(conn);
        }
        catch(SQLException e)
        {
            e.printStackTrace();
        }
        return true;
    }
}
