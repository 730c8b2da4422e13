package oracle.olapi.metadata.mdm;

import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.deployment.PrimaryDimensionOrganization;

/**
 * A primary dimension of a schema.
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
}
