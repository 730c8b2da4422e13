/*
 * Turns XML element names of multidimensional and deployment metadata into the classes that stand
 * for them, through a fixed table. It also looks up objects by ID and keeps only multidimensional
 * ones. getObjectClass reads the table. getMetadataObject narrows the base provider's lookup by
 * ID.
 */
package oracle.olapi.metadata.mdm;

import java.sql.SQLException;
import java.util.Map;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.DataProvider;
import oracle.olapi.metadata.deployment.AW;
import oracle.olapi.metadata.deployment.AWCubeOrganization;
import oracle.olapi.metadata.deployment.AWPrimaryDimensionOrganization;
import oracle.olapi.metadata.deployment.DeploymentXMLTags;

import org.xml.sax.SAXException;

/**
 * The metadata provider of multidimensional and deployment metadata.
 */
public class MdmMetadataProvider extends BaseMetadataProvider
{
  /**
   * Immutable table keyed by tag name. Map.ofEntries throws IllegalArgumentException on a
   * duplicate key, so every tag name listed here must differ. Both the MDM tags and the deployment
   * AW and organization tags are listed.
   */
  private static final Map<String, Class<?>> CLASSES = Map.ofEntries(
    Map.entry(MdmXMLTags.DATABASE_SCHEMA.getName(), MdmDatabaseSchema.class),
    Map.entry(MdmXMLTags.CUBE.getName(), MdmCube.class),
    Map.entry(MdmXMLTags.PRIMARY_DIMENSION.getName(), MdmPrimaryDimension.class),
    Map.entry(MdmXMLTags.MEASURE.getName(), MdmMeasure.class),
    Map.entry(MdmXMLTags.DERIVED_MEASURE.getName(), MdmDerivedMeasure.class),
    Map.entry(MdmXMLTags.TIME_DIMENSION.getName(), MdmTimeDimension.class),
    Map.entry(MdmXMLTags.LEVEL_HIERARCHY.getName(), MdmLevelHierarchy.class),
    Map.entry(MdmXMLTags.DIMENSION_LEVEL.getName(), MdmDimensionLevel.class),
    Map.entry(MdmXMLTags.HIERARCHY_LEVEL.getName(), MdmHierarchyLevel.class),
    Map.entry(MdmXMLTags.BASE_ATTRIBUTE.getName(), MdmBaseAttribute.class),
    Map.entry(DeploymentXMLTags.AW_TAG.getName(), AW.class),
    Map.entry(DeploymentXMLTags.AW_CUBE_ORGANIZATION.getName(), AWCubeOrganization.class),
    Map.entry(DeploymentXMLTags.AW_PRIMARY_DIMENSION_ORGANIZATION.getName(),
              AWPrimaryDimensionOrganization.class));

  /**
   * Opens a provider on a data provider, with the metadata committed on its server.
   */
  public MdmMetadataProvider(DataProvider dataProvider) throws SQLException, SAXException
  {
    // The base constructor's SQLException and SAXException pass straight to the caller.
    super(dataProvider);
  }

  protected Class<?> getObjectClass(String elementName)
  {
    // An element name missing from the table gives null.
    return CLASSES.get(elementName);
  }

  /**
   * The multidimensional object of the given ID; null if there is none.
   */
  public MdmObject getMetadataObject(String id)
  {
    BaseMetadataObject obj = getObjectByID(id);
    // Gives null for a found object that is not an MdmObject and for an ID with no object, since
    // instanceof is false for null.
    return obj instanceof MdmObject ? (MdmObject)obj : null;
  }
}
