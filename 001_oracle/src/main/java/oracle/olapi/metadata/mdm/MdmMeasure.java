package oracle.olapi.metadata.mdm;

import java.util.List;

import oracle.olapi.metadata.XMLTag;

/**
 * A measure of a cube, a part of it. Its ID is the cube's ID and its name (OWNER.CUBE.MEASURE).
 * Made by its constructor, it is a stored measure.
 */
public class MdmMeasure extends MdmObject
{
  MdmMeasure(MdmMetadataProvider provider)
  {
    super(provider);
  }

  public MdmMeasure(String name, MdmCube cube)
  {
    super(name, cube, MdmXMLTags.MEASURES);
  }

  protected XMLTag getXMLTag()
  {
    return MdmXMLTags.MEASURE;
  }

  public MdmCube getCube()
  {
    return (MdmCube)getContainer();
  }

  /**
   * The measure's dimensions: its cube's.
   */
  public List getDimensions()
  {
    return getCube().getDimensions();
  }
}
