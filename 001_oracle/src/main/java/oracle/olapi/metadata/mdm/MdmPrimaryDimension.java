package oracle.olapi.metadata.mdm;

import java.util.List;

import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.deployment.PrimaryDimensionOrganization;

/**
 * A primary dimension of a schema: its hierarchies, levels and attributes, parts of it, and the
 * view that lists its members (ET view), with their keys in its key column.
 */
public class MdmPrimaryDimension extends MdmDimension
{
  MdmPrimaryDimension(MdmMetadataProvider provider)
  {
    super(provider);
  }

  public MdmPrimaryDimension(String name, MdmDatabaseSchema schema)
  {
    super(name, schema.getName(), schema.getBaseMetadataProvider());
  }

  protected XMLTag getXMLTag()
  {
    return MdmXMLTags.PRIMARY_DIMENSION;
  }

  /**
   * How the dimension is stored; null if that is not set.
   */
  public PrimaryDimensionOrganization getOrganization()
  {
    return (PrimaryDimensionOrganization)getPropertyObjectValue(MdmXMLTags.ORGANIZATION);
  }

  public void setOrganization(PrimaryDimensionOrganization organization)
  {
    setPropertyObjectValue(MdmXMLTags.ORGANIZATION, organization);
  }

  public MdmPrimaryDimension getPrimaryDimension()
  {
    return this;
  }

  public List getHierarchies()
  {
    return getPropertyListValue(MdmXMLTags.HIERARCHIES);
  }

  public List getDimensionLevels()
  {
    return getPropertyListValue(MdmXMLTags.DIMENSION_LEVELS);
  }

  public List getAttributes()
  {
    return getPropertyListValue(MdmXMLTags.ATTRIBUTES);
  }

  /**
   * The hierarchy of this name; null if there is none.
   */
  public MdmHierarchy getDefaultHierarchy()
  {
    return (MdmHierarchy)findPart(getHierarchies(), MdmXMLTags.DEFAULT_HIERARCHY);
  }

  public void setDefaultHierarchy(MdmHierarchy hierarchy)
  {
    setPropertyStringValue(MdmXMLTags.DEFAULT_HIERARCHY, hierarchy.getName());
  }

  /**
   * The attribute that holds the members' short descriptions; null if that is not set.
   */
  public MdmAttribute getShortValueDescriptionAttribute()
  {
    return (MdmAttribute)findPart(getAttributes(), MdmXMLTags.SHORT_VALUE_DESCRIPTION_ATTRIBUTE);
  }

  public void setShortValueDescriptionAttribute(MdmAttribute attribute)
  {
    setPropertyStringValue(MdmXMLTags.SHORT_VALUE_DESCRIPTION_ATTRIBUTE, attribute.getName());
  }

  public String getETViewName()
  {
    return getPropertyStringValue(MdmXMLTags.ET_VIEW_NAME);
  }

  public void setETViewName(String viewName)
  {
    setPropertyStringValue(MdmXMLTags.ET_VIEW_NAME, viewName);
  }

  public MdmViewColumn getETKeyColumn()
  {
    return new MdmViewColumn(getPropertyStringValue(MdmXMLTags.ET_KEY_COLUMN));
  }

  public void setETKeyColumn(MdmViewColumn column)
  {
    setPropertyStringValue(MdmXMLTags.ET_KEY_COLUMN, column.getViewColumnName());
  }

  // The part whose name the property holds.
  private Object findPart(List parts, XMLTag nameTag)
  {
    for (Object part : parts)
    {
      if (((MdmObject)part).getName().equals(getPropertyStringValue(nameTag)))
        return part;
    }
    return null;
  }
}
