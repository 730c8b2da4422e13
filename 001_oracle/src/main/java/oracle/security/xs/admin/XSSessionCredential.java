package oracle.security.xs.admin;

import java.security.AccessController;
import java.util.Iterator;
import java.util.Set;

import javax.security.auth.Subject;

import oracle.jdbc.internal.OracleConnection;
import oracle.security.xs.Session;
import oracle.security.xs.XSRuntimeException;
import oracle.security.xs.XSSessionException;
import oracle.security.xs.XSSessionHolder;

/**
   This class provides the OracleConnection object which will be used by the 
   specific XS SecurityObject to read/update the DB.
*/
 public final class XSSessionCredential {
   /**
    * One connection shared by every caller in the JVM; setConnection replaces it for all later
    * lookups.
    */
   private static OracleConnection dbConnection;
   /**
    * Never reset to false, so after the first setConnection call the subject-based lookup below is
    * bypassed for good.
    */
   private static boolean isConnectionSet = false;

   /**
    * set the DB connection to the XSSessionCredential.
    * @param con The JDBC connection object for the DB where this administrator connects to read/write
    */
   public static void setConnection (OracleConnection con){
     dbConnection = con;
     isConnectionSet = true;
   }
   
   /**
    *
    * @return oracle.jdbc.internal.OracleConnection representing the Oracle connection
    * @throws XSSessionException if there is any DB interaction error while fetching the OracleConnection
   */
   protected static OracleConnection getConnection () throws XSSessionException {
     // The subject comes from the current access control context, so the session found depends on
     // the calling thread's context.
     Subject subject = Subject.getSubject(AccessController.getContext());
     OracleConnection conn;
     
     if (isConnectionSet == true) {
       System.out.println(" return HW connection");
       return dbConnection;
     }
     if (subject != null){
       XSSessionHolder s = null;
       // Only the first XSSessionHolder private credential is used; any others are ignored.
       Set privateCredentials = subject.getPrivateCredentials(XSSessionHolder.class);
       Iterator iterator = privateCredentials.iterator();
       if (iterator.hasNext())
         s = (XSSessionHolder) iterator.next();
       
       Session lws = null;
       if (s != null)
         lws = s.getAttachedSession(); 
       if (lws == null)  // no holder, or no session attached
         // nothing to do here .. throw an exception
         throw new XSRuntimeException("No lightweight session security context for current operation");
       else {
         conn = lws.getConnection();
       }
     } else {
       // Without a subject this falls back to the static connection, which is null if
       // setConnection was never called.
       conn = dbConnection;
     }
     return conn;
   }
 }
