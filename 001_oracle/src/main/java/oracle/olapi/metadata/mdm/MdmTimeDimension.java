/*
 * A primary dimension that differs only in its XML tag, TimeDimension, which the provider's class
 * table maps back to this class.
 */
package oracle.olapi.metadata.mdm;

import oracle.olapi.metadata.XMLTag;

/**
 * A primary dimension whose members are time periods.
 */
public class MdmTimeDimension extends MdmPrimaryDimension
{
  MdmTimeDimension(MdmMetadataProvider provider)
  {
    super(provider);
  }

  public MdmTimeDimension(String name, MdmDatabaseSchema schema)
  {
    super(name, schema);
  }

  protected XMLTag getXMLTag()
  {
    return MdmXMLTags.TIME_DIMENSION;
  }
}
