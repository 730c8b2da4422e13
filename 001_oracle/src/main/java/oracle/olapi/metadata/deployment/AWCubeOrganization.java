/*
 * Ties a cube to the analytic workspace that keeps it. The organization is a part of the cube and
 * names the workspace by its AnalyticWorkspace property, which is written as a reference because
 * that tag is not contained.
 */
package oracle.olapi.metadata.deployment;

import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;

/**
 * Keeps a cube in an analytic workspace.
 */
public class AWCubeOrganization extends CubeOrganization
{
  /**
   * The reader makes an empty organization through this constructor, then sets its properties from
   * the element's attributes.
   */
  AWCubeOrganization(MdmMetadataProvider provider)
  {
    super(provider);
  }

  public AWCubeOrganization(MdmCube cube, AW aw)
  {
    super(cube);
    setPropertyObjectValue(DeploymentXMLTags.ANALYTIC_WORKSPACE, aw);
  }

  protected XMLTag getXMLTag()
  {
    return DeploymentXMLTags.AW_CUBE_ORGANIZATION;
  }

  protected XMLTag getPropertyXMLTag(String localName, String namespace)
  {
    XMLTag tag = findXMLTag(localName, namespace,
                            new XMLTag[] { DeploymentXMLTags.ANALYTIC_WORKSPACE });
    return null == tag ? super.getPropertyXMLTag(localName, namespace) : tag;
  }

  public MdmCube getCube()
  {
    return (MdmCube)getContainer();
  }

  public AW getAW()
  {
    return (AW)getPropertyObjectValue(DeploymentXMLTags.ANALYTIC_WORKSPACE);
  }
}
