package oracle.security.xs;

import java.util.BitSet;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.xml.namespace.QName;

/*
 * Rough size estimates for objects stored in the cache.
 *     static long size(Object object);
 *             This method checks the type of its argument and in turn 
 *             calls the corresponding "size" method.
 *     static long size(<specific type> object);
 *             These methods calculate the "estimated" size of an object
 *             of that type.
 */    
class Estimate 
{

  static long size(int i)
  {
    return 4; // 32 bit int
  }

  static long size(long i)
  {
    return 8; // 64bit long
  }

  static long size(String s)
  {
     // assume one byte/char
    return s.length();
  }

  static long size(Locale l)
  {
    return l.toString().length();
  }

  static long size(QName q)
  {
    // assume one byte per char
    long size = 0;
    
    if (q != null)
    {
      size = (q.getLocalPart()).length() + 
      (q.getNamespaceURI()).length() + (q.getPrefix()).length();
    }
    return size;
  }
  
  static long size(Privilege p)
  {
    // assume one byte per char. 
    long size = 0;
    
    if(p != null)
    {
      size = p.toString().length();
    }
    return size;
  } 

  static long size(BitSet b)
  {
    long size = 0;
    if(b != null)
      size = b.length();
    return size;
  }
  /**
   * Each element goes through size(Object), so a Vector of ACEs sums their getObjectSize values. A
   * null Vector counts as 0.
   */
  static long size(Vector v)
  {
    long size = 0;
    if(v != null)
      for(int i=0; i < v.size(); i++)
        size += size(v.elementAt(i));
    return size;
  }
  
  static long size(boolean b)
  {
    // natural word size
    return 8;
  }
  static long size(Date d)
  {
    long size = 0;
    
    if(d != null)
    {
      size = d.toString().length();
    }
    return size;
  }

  static long size(Integer i)
  { 
    long size = 0;
    if(i != null)
      size = 32;
    return size;
  }

  static long size(Principal p)
  {
    long size = 0;

    if(p != null)
    {
      if(p.getUUID() != null)
 	size = size + size(p.getUUID()); 
      // A database ID is counted only when it is positive, at 8 bytes.
      if(p.getDBID() > 0)
	size = size + size(p.getDBID());
      if(p.getName() != null)
	size = size + size(p.getName());
    }
    return size;
  }

  static long size(Hashtable ht)
  {
    // ht must be non-null, and each key and its value go through size(Object).
    long size = 0;

    for(Enumeration e = ht.keys(); e.hasMoreElements(); )
    {
      Object key = e.nextElement();
	size = size + size(key) 
	  + size(ht.get(key));
    }
    return size;
  }

  /**
   * Only reached when the static type is Object, for example for Vector or Hashtable elements. A
   * null argument falls through to type.toString(), so callers must not pass null.
   */
  static long size(Object type)
  {
    if(type instanceof String)
      return size((String)type);
    else if(type instanceof Date)
      return size((Date)type);
    else if(type instanceof Principal)
      return size((Principal)type);
    else if(type instanceof QName)
      return size((QName)type);
    else if(type instanceof Locale)
      return size((Locale)type);
    else if(type instanceof Vector)
      return size((Vector)type);
    else if(type instanceof Hashtable)
      return size((Hashtable)type);
    else if(type instanceof BitSet)
      return size((BitSet)type);
    else if(type instanceof ACE)
      return ((ACE)type).getObjectSize();
    else if(type instanceof Privilege)
      return size((Privilege)type);
    else if(type instanceof Integer)
      return size((Integer)type);
    else // handle default case
      return size(type.toString());
  }

}
