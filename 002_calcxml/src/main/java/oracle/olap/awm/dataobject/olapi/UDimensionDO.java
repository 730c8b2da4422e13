package oracle.olap.awm.dataobject.olapi;

import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;

/**
 * The data object of a dimension.
 */
public class UDimensionDO
  extends UModelDO
{
  /**
   * @param wdo WorkspaceDO object; null for a dimension used apart from a workspace
   * @param dimension the dimension
   */
  public UDimensionDO(WorkspaceDO wdo, MdmPrimaryDimension dimension)
  {
    super(wdo, dimension);
  }
}
