/*
 * Sends a RAW array and a String array through generated sequence wrappers to ARRAY values, then
 * back through each wrapper's factory. It prints the collection type name, the element type name
 * and the elements read back. Both round trips share the one connection.
 */
package examples;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Types;
import java.util.Arrays;

import oracle.express.idl.jpubgen.GenRawSequence;
import oracle.express.idl.jpubgen.GenWstringSequence;
import oracle.sql.ARRAY;
import oracle.sql.RAW;

/** Turns a RAW and a string sequence into ARRAYs over a stand-in connection and back. */
public class Sequences
{
  public static void main(String[] args) throws Exception
  {
    Connection conn = DriverManager.getConnection("jdbc:stub:example");

    RAW[] raws = {new RAW(new byte[] {0x0a, 0x0b}), new RAW(new byte[] {0x0c})};
    ARRAY rawArray = (ARRAY) new GenRawSequence(raws).toDatum(conn);
    // create takes the ARRAY with Types.ARRAY as its SQL type and returns an ORAData, hence the
    // cast.
    GenRawSequence rawBack = (GenRawSequence) GenRawSequence.getORADataFactory().create(rawArray, Types.ARRAY);
    System.out.println(rawArray.getDescriptor().getName() + " of " + rawBack.getBaseTypeName() + ":");
    // Arrays.toString prints bytes as signed decimals, so the input bytes 0x0a, 0x0b would show as
    // [10, 11].
    for (RAW raw : rawBack.getArray())
      System.out.println("  " + Arrays.toString(raw.getBytes()));

    String[] words = {"alpha", "beta", "gamma", "delta"};
    ARRAY wordArray = (ARRAY) new GenWstringSequence(words).toDatum(conn);
    GenWstringSequence wordBack =
      (GenWstringSequence) GenWstringSequence.getORADataFactory().create(wordArray, Types.ARRAY);
    System.out.println(wordArray.getDescriptor().getName() + " of " + wordBack.getBaseTypeName() + ": "
                       + Arrays.toString(wordBack.getArray()));
    System.out.println("slice from 1, 2 elements: " + Arrays.toString(wordBack.getArray(1, 2)));
  }
}
