/*
 * Models a dimension level as a named part of a primary dimension, written under the
 * DimensionLevel XML tag.
 */
package oracle.olapi.metadata.mdm;

import oracle.olapi.metadata.XMLTag;

/**
 * A level of a primary dimension, a part of it.
 */
public class MdmDimensionLevel extends MdmDimension
{
  MdmDimensionLevel(MdmMetadataProvider provider)
  {
    super(provider);
  }

  public MdmDimensionLevel(String name, MdmPrimaryDimension dimension)
  {
    super(name, dimension, MdmXMLTags.DIMENSION_LEVELS);
  }

  protected XMLTag getXMLTag()
  {
    return MdmXMLTags.DIMENSION_LEVEL;
  }

  public MdmPrimaryDimension getPrimaryDimension()
  {
    // The container is cast, so a container that is not an MdmPrimaryDimension throws
    // ClassCastException.
    return (MdmPrimaryDimension)getContainer();
  }
}
