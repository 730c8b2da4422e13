package oracle.olap.awm.dataobject.olapi;

import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olapi.metadata.mdm.MdmDatabaseSchema;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.metadata.mdm.MdmObject;

/**
 * The data object of a model element of a workspace: an OLAPI metadata object, or the name of one
 * not created yet.
 */
public class UModelDO
  implements Cloneable
{
  private WorkspaceDO m_workspaceDO;
  private MdmObject m_object;
  private String m_name;

  /**
   * @param wdo WorkspaceDO object; null for an object used apart from a workspace
   * @param object OLAPI object, or null
   */
  public UModelDO(WorkspaceDO wdo, MdmObject object)
  {
    m_workspaceDO = wdo;
    m_object = object;
  }

  /**
   * Returns the schema of the workspace.
   */
  public MdmDatabaseSchema getSchema()
  {
    return m_workspaceDO.getSchema();
  }

  public MdmMetadataProvider getMetadataProvider()
  {
    return m_workspaceDO.getMetadataProvider();
  }

  /**
   * Sets the name of an object not created yet.
   */
  public void setName(String name)
  {
    m_name = name;
  }

  public MdmObject getMetadataObject()
  {
    return m_object;
  }
}
