package oracle.olapi.metadata;

/**
 * Names a metadata object type (its XML element) or a property of a metadata object (its XML
 * attribute, or the element that holds the object it refers to). Tags are equal by name, so two
 * tag constants for the same attribute address the same property. Metadata tags are in no XML
 * namespace.
 */
public class XMLTag
{
  private final String _name;
  private final boolean _contained;
  private final boolean _list;

  public XMLTag(String name)
  {
    this(name, false);
  }

  /**
   * @param contained true for a property whose object is a part of the object holding it: it is
   *                  written in full inside it, where another object is written as a reference
   */
  public XMLTag(String name, boolean contained)
  {
    this(name, contained, false);
  }

  /**
   * @param list true for a property that holds a list of objects, in order
   */
  public XMLTag(String name, boolean contained, boolean list)
  {
    _name = name;
    _contained = contained;
    _list = list;
  }

  public String getName()
  {
    return _name;
  }

  boolean isContained()
  {
    return _contained;
  }

  boolean isList()
  {
    return _list;
  }

  /**
   * Sets the first value of this property on an object, as it was made or read, without counting
   * it as a change of the object; a NEW object is in the current transaction anyway.
   */
  public void initializeProperty(BaseMetadataObject obj, String value, short objectStatus)
  {
    obj.initializeProperty(this, value, objectStatus);
  }

  public boolean equals(Object other)
  {
    return other instanceof XMLTag && _name.equals(((XMLTag)other)._name);
  }

  public int hashCode()
  {
    return _name.hashCode();
  }
}
