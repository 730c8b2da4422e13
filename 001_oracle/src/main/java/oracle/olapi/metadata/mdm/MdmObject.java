package oracle.olapi.metadata.mdm;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.MetadataToXMLConverter;
import oracle.olapi.metadata.MetadataXMLReader;
import oracle.olapi.metadata.XMLTag;

import org.xml.sax.Attributes;

/**
 * A named multidimensional metadata object. Its ID is its owner's name and its name, joined
 * with a dot (OWNER.CUBE); a schema's is its name; a part's is its container's ID and its name
 * (OWNER.CUBE.MEASURE). It has descriptions, one of each description type.
 */
public abstract class MdmObject extends BaseMetadataObject
{
  // The properties of all the multidimensional object types, as the XML reader finds them.
  private static final XMLTag[] TAGS =
    { MdmXMLTags.NAME, MdmXMLTags.ORGANIZATION, MdmXMLTags.DIMENSIONS, MdmXMLTags.MEASURES,
      MdmXMLTags.HIERARCHIES, MdmXMLTags.DIMENSION_LEVELS, MdmXMLTags.ATTRIBUTES,
      MdmXMLTags.HIERARCHY_LEVELS, MdmXMLTags.EXPRESSION, MdmXMLTags.ET_VIEW_NAME,
      MdmXMLTags.ET_KEY_COLUMN, MdmXMLTags.DEFAULT_HIERARCHY,
      MdmXMLTags.SHORT_VALUE_DESCRIPTION_ATTRIBUTE, MdmXMLTags.ET_ATTRIBUTE_COLUMN };

  protected MdmObject(MdmMetadataProvider provider)
  {
    super(provider);
  }

  /**
   * Makes a NEW object of this name, owned by the named schema (none if null).
   */
  protected MdmObject(String name, String ownerName, BaseMetadataProvider provider)
  {
    super(provider, ownerName, NEW, null);
    MdmXMLTags.NAME.initializeProperty(this, name, NEW);
  }

  /**
   * Makes a NEW object of this name that is a part of another object.
   */
  protected MdmObject(String name, BaseMetadataObject container)
  {
    super(container.getBaseMetadataProvider(), null, NEW, container);
    MdmXMLTags.NAME.initializeProperty(this, name, NEW);
  }

  /**
   * Makes a NEW object of this name and adds it to a list of parts of another object.
   */
  protected MdmObject(String name, MdmObject container, XMLTag parts)
  {
    this(name, container);
    container.addPropertyListValue(parts, this);
  }

  public String getName()
  {
    return getPropertyStringValue(MdmXMLTags.NAME);
  }

  public String getID()
  {
    if (getContainer() instanceof MdmObject)
      return generateID(new String[] { getContainer().getID(), getName() });
    return generateID(new String[] { getOwnerName(), getName() });
  }

  public String getOwnerName()
  {
    return getPropertyIDValue(MdmXMLTags.OWNER);
  }

  public MdmObject getOwner()
  {
    return (MdmObject)super.getOwner();
  }

  public String getDescription(MdmDescriptionType type)
  {
    return getPropertyStringValue(type.getXMLTag());
  }

  public void setDescription(MdmDescriptionType type, String description)
  {
    setPropertyStringValue(type.getXMLTag(), description);
  }

  public void setDescription(String description)
  {
    setDescription(MdmDescriptionType.DESCRIPTION, description);
  }

  public void setShortDescription(String description)
  {
    setDescription(MdmDescriptionType.SHORT_DESCRIPTION, description);
  }

  protected XMLTag getPropertyXMLTag(String localName, String namespace)
  {
    XMLTag tag = findXMLTag(localName, namespace, TAGS);
    if (null == tag)
      tag = MdmDescriptionType.findXMLTag(localName, namespace);
    return null == tag ? super.getPropertyXMLTag(localName, namespace) : tag;
  }

  protected void appendObjectRefXMLAttributes(BaseMetadataObject parent, XMLTag tag,
                                              MetadataToXMLConverter converter)
  {
    converter.appendIDAttribute(MdmXMLTags.OWNER, getOwnerName(), getOwner());
    converter.appendIDAttribute(MdmXMLTags.NAME, getName(), this);
    super.appendObjectRefXMLAttributes(parent, tag, converter);
  }

  /**
   * The ID of the object a reference written by appendObjectRefXMLAttributes names.
   */
  public static String generateIDFromXML(BaseMetadataObject context, XMLTag tag, Attributes attrs,
                                         MetadataXMLReader converter)
  {
    return generateID(new String[] { converter.getAttributeValue(attrs, MdmXMLTags.OWNER),
                                     converter.getAttributeValue(attrs, MdmXMLTags.NAME) });
  }
}
