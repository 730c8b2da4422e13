/*
 * Converts the SQL collection type SYS.GENWSTRINGSEQUENCE to and from a Java array of Strings for
 * the Oracle JDBC custom-type mechanism. Each instance wraps a MutableArray, initially of VARCHAR
 * elements, to which all accessors delegate. A shared static instance serves as the factory whose
 * create wraps a fetched ARRAY datum and then tries to switch it to national-character handling.
 * toDatum writes the current values back under the SQL name.
 */
package oracle.express.idl.jpubgen;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;

import oracle.jpub.runtime.MutableArray;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;

public class GenWstringSequence implements ORAData, ORADataFactory
{
  public static final String _SQL_NAME = "SYS.GENWSTRINGSEQUENCE";
  public static final int _SQL_TYPECODE = Types.ARRAY;

   MutableArray _array;

   private static final GenWstringSequence _GenWstringSequenceFactory =
     new GenWstringSequence();

   public static ORADataFactory getORADataFactory()
   { return _GenWstringSequenceFactory; }

   /* constructors */
   public GenWstringSequence()
   {
     this((String [] ) null);
   }

   public GenWstringSequence(String [] a)
   {
     // VARCHAR is the element type unless the NCHAR switch below succeeds.
     _array = new MutableArray(Types.VARCHAR, a, null);
   }

   /* ORAData interface */
   public Datum toDatum(Connection c) throws SQLException
   {
     // Whatever element type the wrapped array holds is used here; only create attempts the NCHAR
     // switch, so sequences built through the constructors keep VARCHAR.
     return _array.toDatum(c, _SQL_NAME);
   }

   /* ORADataFactory interface */
   public ORAData create(Datum d, int sqlType) throws SQLException
   {
     // A SQL NULL collection yields null rather than an empty sequence.
     if (d == null) return null;
     GenWstringSequence a = new GenWstringSequence();
     a._array = new MutableArray(Types.VARCHAR, (ARRAY) d, null);
     
     // Trying to use NCHAR instead of VARCHAR2
     try{
     	 // Looking the method up by reflection lets this code run with drivers that lack setNChar.
     	 // Any failure, including an exception thrown inside setNChar itself, prints the warning
     	 // and leaves the VARCHAR array in use, so create still returns a usable sequence.
     	 Method m = MutableArray.class.getMethod("setNChar");
    	 m.invoke(a._array, new Object[0]);
     } catch (Exception e) {
     	System.err.println("Oracle JDBC 11 is recommended to NCHAR properly");
    }
    
     return a;
   }

   public int length() throws SQLException
   {
     return _array.length();
   }

   public int getBaseType() throws SQLException
   {
     return _array.getBaseType();
   }

   public String getBaseTypeName() throws SQLException
   {
     return _array.getBaseTypeName();
   }

   public ArrayDescriptor getDescriptor() throws SQLException
   {
     return _array.getDescriptor();
   }

   /* array accessor methods */
   public String [] getArray() throws SQLException
   {
     // Uses the object-array accessors, so elements come back as Java Strings rather than Oracle
     // datum objects.
     return (String [])_array.getObjectArray();
   }

   public String [] getArray(long index, int count) throws SQLException
   {
     return (String [])_array.getObjectArray(index, count);
   }

   public void setArray(String [] a) throws SQLException
   {
     _array.setObjectArray(a);
   }

   public void setArray(String [] a, long index) throws SQLException
   {
     _array.setObjectArray(a, index);
   }

   public String getElement(long index) throws SQLException
   {
     return (String)_array.getObjectElement(index);
   }

   public void setElement(String a, long index) throws SQLException
   {
     _array.setObjectElement(a, index);
   }

}
