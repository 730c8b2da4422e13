/*
 * Round-trips two generated SQL array wrappers, a RAW sequence and a wide-string sequence. Each is
 * turned into a JDBC ARRAY on a connection and then rebuilt by its factory. Checks cover the
 * descriptor name, the base type, element contents and null input, plus slicing and growth for the
 * string sequence.
 */
package oracle.express.idl.jpubgen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Types;

import oracle.sql.ARRAY;
import oracle.sql.RAW;

import org.junit.Test;

public class SequencesTest
{
  private static Connection connect() throws Exception
  {
    // Each test opens a fresh connection through DriverManager for this URL.
    return DriverManager.getConnection("jdbc:stub:sequences");
  }

  @Test
  public void rawSequenceRoundTrip() throws Exception
  {
    RAW[] raws = {new RAW(new byte[] {1, 2}), new RAW(new byte[] {3})};
    ARRAY array = (ARRAY) new GenRawSequence(raws).toDatum(connect());
    assertEquals("SYS.GENRAWSEQUENCE", array.getDescriptor().getName());

    GenRawSequence back = (GenRawSequence) GenRawSequence.getORADataFactory().create(array, Types.ARRAY);
    assertEquals(2, back.length());
    assertEquals("RAW", back.getBaseTypeName());
    assertArrayEquals(new byte[] {3}, back.getArray()[1].getBytes());
    // A null datum gives null rather than an empty sequence.
    assertNull(GenRawSequence.getORADataFactory().create(null, Types.ARRAY));
  }

  @Test
  public void wstringSequenceRoundTripSliceAndSet() throws Exception
  {
    ARRAY array = (ARRAY) new GenWstringSequence(new String[] {"a", "b", "c", "d"}).toDatum(connect());
    GenWstringSequence back = (GenWstringSequence) GenWstringSequence.getORADataFactory().create(array, Types.ARRAY);
    assertArrayEquals(new String[] {"a", "b", "c", "d"}, back.getArray());
    assertEquals(Types.NVARCHAR, back.getBaseType());
    assertNull(GenWstringSequence.getORADataFactory().create(null, Types.ARRAY));

    // The slice starts at zero-based index 1 and takes two elements: from a, b, c, d it gives b
    // and c.
    assertArrayEquals(new String[] {"b", "c"}, back.getArray(1, 2));
    // Setting index 4 on a sequence of four elements appends an element, so the length becomes 5.
    back.setElement("e", 4);
    assertEquals("e", back.getElement(4));
    assertEquals(5, back.length());
  }
}
