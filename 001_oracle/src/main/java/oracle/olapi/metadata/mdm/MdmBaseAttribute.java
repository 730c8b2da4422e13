/*
 * Keeps the attribute's ET view column only as the column's name, in a string property that is
 * written as an XML attribute.
 */
package oracle.olapi.metadata.mdm;

import oracle.olapi.metadata.XMLTag;

/**
 * An attribute whose values are a column of its dimension's view (ET view).
 */
public class MdmBaseAttribute extends MdmAttribute
{
  MdmBaseAttribute(MdmMetadataProvider provider)
  {
    super(provider);
  }

  public MdmBaseAttribute(String name, MdmPrimaryDimension dimension)
  {
    super(name, dimension);
  }

  protected XMLTag getXMLTag()
  {
    return MdmXMLTags.BASE_ATTRIBUTE;
  }

  /**
   * Builds a new MdmViewColumn on each call from the stored name, which is null if no column was
   * set.
   */
  public MdmViewColumn getETAttributeColumn()
  {
    return new MdmViewColumn(getPropertyStringValue(MdmXMLTags.ET_ATTRIBUTE_COLUMN));
  }

  public void setETAttributeColumn(MdmViewColumn column)
  {
    setPropertyStringValue(MdmXMLTags.ET_ATTRIBUTE_COLUMN, column.getViewColumnName());
  }
}
