/*
 * Converts the SQL collection type SYS.GENRAWSEQUENCE to and from a Java array of RAW values for
 * the Oracle JDBC custom-type mechanism. Each instance wraps a MutableArray of BINARY elements,
 * and every length, type, descriptor and element accessor delegates to it. A shared static
 * instance acts as the factory: create builds a new sequence from a fetched ARRAY datum, and
 * toDatum turns the held values back into a database array under the SQL name.
 */
package oracle.express.idl.jpubgen;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;

import oracle.jpub.runtime.MutableArray;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.RAW;

public class GenRawSequence implements ORAData, ORADataFactory
{
  public static final String _SQL_NAME = "SYS.GENRAWSEQUENCE";
  /**
   * This class maps the named SQL collection type.
   */
  public static final int _SQL_TYPECODE = Types.ARRAY;

   MutableArray _array;

   /**
    * Handed out by getORADataFactory; create never reads this instance's own array, so one object
    * can serve every conversion.
    */
   private static final GenRawSequence _GenRawSequenceFactory =
     new GenRawSequence();

   public static ORADataFactory getORADataFactory()
   { return _GenRawSequenceFactory; }

   /* constructors */
   public GenRawSequence()
   {
     this((RAW [] ) null);
   }

   public GenRawSequence(RAW [] a)
   {
     // With a null array, the contents are left to later set calls.
     _array = new MutableArray(Types.BINARY, a, null);
   }

   /* ORAData interface */
   public Datum toDatum(Connection c) throws SQLException
   {
     return _array.toDatum(c, _SQL_NAME);
   }

   /* ORADataFactory interface */
   public ORAData create(Datum d, int sqlType) throws SQLException
   {
     // A SQL NULL collection maps to a null reference rather than to an empty sequence.
     if (d == null) return null;
     GenRawSequence a = new GenRawSequence();
     // Replaces the empty array made by the no-argument constructor with one backed by the fetched
     // datum; the cast throws ClassCastException if the datum is not an ARRAY.
     a._array = new MutableArray(Types.BINARY, (ARRAY) d, null);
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
   public RAW [] getArray() throws SQLException
   {
     // Uses the Oracle-array accessors, so elements come back as RAW objects rather than plain
     // byte arrays.
     return (RAW [])_array.getOracleArray();
   }

   public RAW [] getArray(long index, int count) throws SQLException
   {
     return (RAW [])_array.getOracleArray(index, count);
   }

   public void setArray(RAW [] a) throws SQLException
   {
     _array.setOracleArray(a);
   }

   public void setArray(RAW [] a, long index) throws SQLException
   {
     _array.setOracleArray(a, index);
   }

   public RAW getElement(long index) throws SQLException
   {
     return (RAW)_array.getOracleElement(index);
   }

   public void setElement(RAW a, long index) throws SQLException
   {
     _array.setOracleElement(a, index);
   }

}
