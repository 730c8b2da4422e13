package oracle.olap.awm.dataobject.aw;

import oracle.olapi.metadata.deployment.AW;
import oracle.olapi.metadata.mdm.MdmDatabaseSchema;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;

/**
 * The data object of an analytic workspace, which owns the models: it gives their schema (the
 * workspace's owner) and metadata provider.
 */
public class WorkspaceDO
{
  private final AW m_aw;

  /**
   * @param aw analytic workspace made or read through an MdmMetadataProvider
   */
  public WorkspaceDO(AW aw)
  {
    m_aw = aw;
  }

  public MdmDatabaseSchema getSchema()
  {
    return m_aw.getOwner();
  }

  public MdmMetadataProvider getMetadataProvider()
  {
    return (MdmMetadataProvider)m_aw.getBaseMetadataProvider();
  }
}
