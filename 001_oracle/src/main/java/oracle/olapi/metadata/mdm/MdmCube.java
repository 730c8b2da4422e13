package oracle.olapi.metadata.mdm;

import java.util.List;

import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.deployment.CubeOrganization;

/**
 * A cube of a schema: its dimensions, in order, and its measures, parts of it.
 */
public class MdmCube extends MdmObject
{
  MdmCube(MdmMetadataProvider provider)
  {
    super(provider);
  }

  public MdmCube(String name, MdmDatabaseSchema schema)
  {
    super(name, schema.getName(), schema.getBaseMetadataProvider());
  }

  protected XMLTag getXMLTag()
  {
    return MdmXMLTags.CUBE;
  }

  /**
   * How the cube is stored; null if that is not set.
   */
  public CubeOrganization getOrganization()
  {
    return (CubeOrganization)getPropertyObjectValue(MdmXMLTags.ORGANIZATION);
  }

  public void setOrganization(CubeOrganization organization)
  {
    setPropertyObjectValue(MdmXMLTags.ORGANIZATION, organization);
  }

  /**
   * The cube's primary dimensions, in order.
   */
  public List getDimensions()
  {
    return getPropertyListValue(MdmXMLTags.DIMENSIONS);
  }

  public void addDimension(MdmPrimaryDimension dimension)
  {
    addPropertyListValue(MdmXMLTags.DIMENSIONS, dimension);
  }

  /**
   * The cube's stored and derived measures, in the order they were made.
   */
  public List getMeasures()
  {
    return getPropertyListValue(MdmXMLTags.MEASURES);
  }

  /**
   * The cube's derived measure of this name; a new one if it has none.
   * @throws IllegalArgumentException if a measure of the cube that is not derived has this name
   */
  public MdmDerivedMeasure findOrCreateDerivedMeasure(String name)
  {
    for (Object measure : getMeasures())
    {
      if (!name.equals(((MdmMeasure)measure).getName()))
        continue;
      if (measure instanceof MdmDerivedMeasure)
        return (MdmDerivedMeasure)measure;
      throw new IllegalArgumentException(getName() + " already has a measure " + name);
    }
    return new MdmDerivedMeasure(name, this);
  }

  public void removeMeasure(MdmMeasure measure)
  {
    removePropertyListValue(MdmXMLTags.MEASURES, measure);
  }
}
