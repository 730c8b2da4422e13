package oracle.olap.awm.dataobject.olapi;

import oracle.olap.awm.dataobject.aw.WorkspaceDO;

/**
 * The map of one attribute's projection in an attribute set map.
 */
public class UAttributeProjectionMapDO
  extends UModelMapDO
{
  public UAttributeProjectionMapDO(WorkspaceDO wdo, UModelMapDO parentDO, String name)
  {
    super(wdo, parentDO, name);
  }
}
