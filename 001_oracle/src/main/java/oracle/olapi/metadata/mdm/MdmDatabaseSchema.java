package oracle.olapi.metadata.mdm;

import java.util.ArrayList;
import java.util.List;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.XMLTag;

/**
 * A database schema: the owner of cubes, dimensions and analytic workspaces.
 */
public class MdmDatabaseSchema extends MdmObject
{
  MdmDatabaseSchema(MdmMetadataProvider provider)
  {
    super(provider);
  }

  public MdmDatabaseSchema(String name, MdmMetadataProvider provider)
  {
    super(name, null, provider);
  }

  protected XMLTag getXMLTag()
  {
    return MdmXMLTags.DATABASE_SCHEMA;
  }

  /**
   * The schema's cubes, in the order they were read or made.
   */
  public List getCubes()
  {
    return getOwned(MdmCube.class);
  }

  /**
   * The schema's primary dimensions, in the order they were read or made.
   */
  public List getDimensions()
  {
    return getOwned(MdmPrimaryDimension.class);
  }

  private List getOwned(Class type)
  {
    List out = new ArrayList();
    for (BaseMetadataObject obj : getBaseMetadataProvider().getObjects())
    {
      if (type.isInstance(obj) && obj.getOwner() == this)
        out.add(obj);
    }
    return out;
  }
}
