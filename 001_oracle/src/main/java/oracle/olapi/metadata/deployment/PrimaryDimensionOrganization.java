package oracle.olapi.metadata.deployment;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;

/**
 * How a primary dimension is stored; a part of its dimension.
 */
public abstract class PrimaryDimensionOrganization extends BaseMetadataObject
{
  protected PrimaryDimensionOrganization(BaseMetadataProvider provider)
  {
    super(provider);
  }

  /**
   * Makes this the organization of the dimension.
   */
  protected PrimaryDimensionOrganization(MdmPrimaryDimension dimension)
  {
    super(dimension.getBaseMetadataProvider(), null, NEW, dimension);
    dimension.setOrganization(this);
  }
}
