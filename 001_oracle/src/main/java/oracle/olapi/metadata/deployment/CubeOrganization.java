package oracle.olapi.metadata.deployment;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.mdm.MdmCube;

/**
 * How a cube is stored; a part of its cube.
 */
public abstract class CubeOrganization extends BaseMetadataObject
{
  protected CubeOrganization(BaseMetadataProvider provider)
  {
    super(provider);
  }

  /**
   * Makes this the organization of the cube.
   */
  protected CubeOrganization(MdmCube cube)
  {
    super(cube.getBaseMetadataProvider(), null, NEW, cube);
    cube.setOrganization(this);
  }
}
