package oracle.olapi.metadata.mdm;

import oracle.olapi.metadata.XMLTag;

/**
 * A measure of a cube, a part of it. Its ID is the cube's ID and its name (OWNER.CUBE.MEASURE).
 */
public class MdmMeasure extends MdmObject
{
  public MdmMeasure(String name, MdmCube cube)
  {
    super(name, cube);
  }

  protected XMLTag getXMLTag()
  {
    return MdmXMLTags.MEASURE;
  }

  public String getID()
  {
    return generateID(new String[] { getCube().getID(), getName() });
  }

  public MdmCube getCube()
  {
    return (MdmCube)getContainer();
  }
}
