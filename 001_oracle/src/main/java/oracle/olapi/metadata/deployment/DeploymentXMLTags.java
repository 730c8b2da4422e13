package oracle.olapi.metadata.deployment;

import oracle.olapi.metadata.XMLTag;

/**
 * The XML tags of the deployment metadata: analytic workspaces and the organizations that keep
 * cubes and dimensions in them.
 */
public final class DeploymentXMLTags
{
  private DeploymentXMLTags()
  {
  }

  public static final XMLTag AW_TAG = new XMLTag("AW");
  public static final XMLTag AW_CUBE_ORGANIZATION = new XMLTag("AWCubeOrganization");
  public static final XMLTag AW_PRIMARY_DIMENSION_ORGANIZATION =
    new XMLTag("AWPrimaryDimensionOrganization");

  public static final XMLTag NAME = new XMLTag("Name");
  /** The same attribute as MdmXMLTags.OWNER (tags are equal by name). */
  public static final XMLTag OWNER = new XMLTag("Owner");
  public static final XMLTag TABLESPACE_NAME = new XMLTag("Tablespace");
  public static final XMLTag VERSION = new XMLTag("Version");
  /** An organization's analytic workspace. */
  public static final XMLTag ANALYTIC_WORKSPACE = new XMLTag("AnalyticWorkspace");
}
