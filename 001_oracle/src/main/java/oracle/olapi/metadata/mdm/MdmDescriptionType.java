package oracle.olapi.metadata.mdm;

import oracle.olapi.metadata.XMLTag;

/**
 * A type of description of metadata objects, known by its name: two instances of one name address
 * the same description. Descriptions are written as attributes named "Description." and the type.
 */
public class MdmDescriptionType
{
  private static final String PREFIX = "Description.";

  static final MdmDescriptionType DESCRIPTION = new MdmDescriptionType("Description");
  static final MdmDescriptionType SHORT_DESCRIPTION = new MdmDescriptionType("ShortDescription");

  private final String _name;

  public MdmDescriptionType(String name)
  {
    _name = name;
  }

  XMLTag getXMLTag()
  {
    return new XMLTag(PREFIX + _name);
  }

  /**
   * The tag of the description an attribute holds; null if it holds none.
   */
  static XMLTag findXMLTag(String localName, String namespace)
  {
    if ((null != namespace && namespace.length() > 0) || !localName.startsWith(PREFIX))
      return null;
    return new XMLTag(localName);
  }
}
