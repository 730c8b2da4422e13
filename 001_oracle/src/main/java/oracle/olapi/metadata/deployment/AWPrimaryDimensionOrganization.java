/*
 * Ties a primary dimension to the analytic workspace that keeps it, as a part of the dimension
 * that names the workspace by reference.
 */
package oracle.olapi.metadata.deployment;

import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;

/**
 * Keeps a primary dimension in an analytic workspace.
 */
public class AWPrimaryDimensionOrganization extends PrimaryDimensionOrganization
{
  AWPrimaryDimensionOrganization(MdmMetadataProvider provider)
  {
    super(provider);
  }

  /**
   * The superclass constructor makes the object NEW, with the dimension as its container, and sets
   * it as the dimension's organization before the workspace is set here.
   */
  public AWPrimaryDimensionOrganization(MdmPrimaryDimension dimension, AW aw)
  {
    super(dimension);
    setPropertyObjectValue(DeploymentXMLTags.ANALYTIC_WORKSPACE, aw);
  }

  protected XMLTag getXMLTag()
  {
    return DeploymentXMLTags.AW_PRIMARY_DIMENSION_ORGANIZATION;
  }

  /**
   * Only AnalyticWorkspace is added here, and other names go to the superclass. When the result is
   * null, the reader fails on an element of that name but skips an attribute.
   */
  protected XMLTag getPropertyXMLTag(String localName, String namespace)
  {
    XMLTag tag = findXMLTag(localName, namespace,
                            new XMLTag[] { DeploymentXMLTags.ANALYTIC_WORKSPACE });
    return null == tag ? super.getPropertyXMLTag(localName, namespace) : tag;
  }

  public MdmPrimaryDimension getPrimaryDimension()
  {
    return (MdmPrimaryDimension)getContainer();
  }

  public AW getAW()
  {
    return (AW)getPropertyObjectValue(DeploymentXMLTags.ANALYTIC_WORKSPACE);
  }
}
