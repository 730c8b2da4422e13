package oracle.security.xs;

/* compact string encoding in which each string is preceded by its
   length written as four hex digits. getNextString reads the strings
   back one after another.
 */
class EncodedString 
{
  int index;
  char[] currentString;

/* constructor */

  EncodedString(String s)
  {
    currentString = s.toCharArray();
    index = 0;
  }

  /* reads the string incrementally, 'index' keeping track of where to start
     scanning in the current string 
  */
  String getNextString()
  {
    // if two or fewer characters remain, don't bother trying to decompact.
    if(index + 2 >= currentString.length)
      return null;

    // The length is read high byte first; for example, "0003abc" gives length 3 and returns "abc".
    String highval = new String(currentString, index, 2);
    String lowval = new String(currentString, index+2, 2);

    index += 4; 
    int len = Integer.parseInt(highval,16)*256 + Integer.parseInt(lowval,16);
    String ret_str;    

    // A zero length returns null but still advances past the four length digits.
    if (len != 0)
    {
      ret_str = new String(currentString, index, len);
    }
    else
      ret_str = null;
    
    index += len;
    return ret_str;
  }
  
/* converts string of hex values upto two bytes, low byte first, to the
   respective int value. */

  static int convertStringToInt(String s)
  {
    int[] intVal = {0, 0};

    int strLen  = s.length();

    // An odd length or more than four digits returns 0, and an empty string also gives 0.
    if ((strLen % 2 != 0) || (strLen > 4))
      return 0;  /* incorrect id passed */ 
    else
    {
      if (strLen >= 2)
        intVal[0] = Integer.parseInt(s.substring(0,2),16);
      if (strLen == 4)
        intVal[1] = Integer.parseInt(s.substring(2,4), 16);
    }
    // Low byte first; for example, "3412" gives 0x12*256 + 0x34 = 4660, which is 0x1234.
    return (intVal[1] * 256 + intVal[0]);
  }

/* converts string of hex values upto four bytes, low byte first, to a
   long value
 */

  static long convertStringToLong(String s)
  {
    long[] longVal = {0L, 0L, 0L, 0L};

    int strLen  = s.length();

    // An odd length or more than eight digits returns 0.
    if ((strLen % 2 != 0) || (strLen > 8))
      return 0L;  /* incorrect id passed */ 
    else
    {
      if (strLen >= 2)
        longVal[0] = Integer.parseInt(s.substring(0,2),16);
      if (strLen >= 4)
        longVal[1] = Integer.parseInt(s.substring(2,4), 16);
      if (strLen >= 6)
        longVal[2] = Integer.parseInt(s.substring(4,6), 16);
      if (strLen == 8)
        longVal[3] = Integer.parseInt(s.substring(6,8), 16);
    }

    // Low byte first; for example, "78563412" gives 0x12345678.
    return longVal[3]*((long)16777216) + 
        longVal[2]*((long)65536) + longVal[1]*((long)256)
        + longVal[0];
  }

/* converts int values upto 16bits to their byte (hex) equivalents,
   high byte first. Handles only unsigned 2 byte values.
 */

  static String convertIntToString(int integer)
  {
    String temp = "";
    int lowval = integer % 256;
    int highval = (integer - lowval)/256;

    // Each byte is padded to two uppercase digits, high byte first; for example, 4660 gives
    // "1234".
    if (highval < 16)
      temp += "0" + Integer.toHexString(highval).toUpperCase();
    else
      temp += Integer.toHexString(highval).toUpperCase();

    if (lowval < 16)
      temp += "0" + Integer.toHexString(lowval).toUpperCase();
    else
      temp += Integer.toHexString(lowval).toUpperCase();

    return temp;
  }

  static String convertLongToString(long longVal)
  {
    String temp = "";
    
    // first get the corresponding four, one byte integer values 
    int level0 = (int)Math.floor(longVal/16777216);
    int level1 = (int)Math.floor((longVal%16777216)/65536);
    int level2 = 
      (int)Math.floor(((longVal % 16777216) - level1*65536)/256); 
    int level3 = (int)(longVal % 256);
    // get the corresponding byte representations of the integers, low byte first.

    if (level3 < 16)
      temp += "0" + Integer.toHexString(level3).toUpperCase();
    else
      temp += Integer.toHexString(level3).toUpperCase();
    if (level2 < 16)
      temp += "0" + Integer.toHexString(level2).toUpperCase();
    else
      temp += Integer.toHexString(level2).toUpperCase();
    if (level1 < 16)
      temp += "0" + Integer.toHexString(level1).toUpperCase();
    else
      temp += Integer.toHexString(level1).toUpperCase();
    if (level0 < 16)
      temp += "0" + Integer.toHexString(level0).toUpperCase();
    else
      temp += Integer.toHexString(level0).toUpperCase();

    return temp;
  }

  static byte[] getBinaryUuidFromHex(char[] hexVal)
  {
    byte[] bin = new byte[16];

    if(hexVal.length != 32)
      return null;
    // Each pair becomes one byte, and values above 7F wrap negative; for example, "FF" gives -1.
    for(int i=0; i<(32); i+=2)
    {
      bin[i/2] = (new Integer(Integer.parseInt(new String(hexVal,i,(2)),16))).byteValue();
    }
    return bin;
  }

  static char[] getHexUuidFromBinary(byte[] binVal)
  {
    String temp = "";

    if(binVal.length != 16)
      return null;
    for(int i=0; i<16; i++)
    {
      //convert signed byte to 0-255 value before converting to hex.
      int val;
      
      // Maps a negative byte back to 0-255; for example, -1 gives 255, which becomes "FF" after
      // upper-casing.
      if (binVal[i] < 0)
        {
          val = 256 + (new Byte(binVal[i])).intValue();
        }
      else
        {
          val = (new Byte(binVal[i])).intValue();
        }

      if (val < 16)
        temp += "0" + Integer.toHexString(val);
      else
        temp += Integer.toHexString(val);
    }
    return temp.toUpperCase().toCharArray();
  }

  /** returns the string prefixed by its length as four hex digits,
      low byte first followed by high byte. */

  public static String encodeString(String str)
  {
    int lowval = str.length() % 256;
    int highval = (str.length() - lowval)/256;
    String lowstr = Integer.toHexString(lowval).toUpperCase();
    String highstr = Integer.toHexString(highval).toUpperCase();
    if (lowval < 16)
      lowstr = "0" + lowstr;
    if (highval < 16)
      highstr = "0" + highstr;

    // Low byte first. For example, "abc" gives "0300abc", and a length of 300 gives the prefix
    // "2C01".
    str = lowstr + highstr + str;

    return str;
  }
}
