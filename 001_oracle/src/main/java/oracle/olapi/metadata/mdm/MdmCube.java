package oracle.olapi.metadata.mdm;

import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.deployment.CubeOrganization;

/**
 * A cube of a schema.
 */
public class MdmCube extends MdmObject
{
  MdmCube(MdmMetadataProvider provider)
  {
    super(provider);
  }

  public MdmCube(String name, MdmDatabaseSchema schema)
  {
    super(name, schema.getName(), schema.getBaseMetadataProvider());
  }

  protected XMLTag getXMLTag()
  {
    return MdmXMLTags.CUBE;
  }

  /**
   * How the cube is stored; null if that is not set.
   */
  public CubeOrganization getOrganization()
  {
    return (CubeOrganization)getPropertyObjectValue(MdmXMLTags.ORGANIZATION);
  }

  public void setOrganization(CubeOrganization organization)
  {
    setPropertyObjectValue(MdmXMLTags.ORGANIZATION, organization);
  }
}
