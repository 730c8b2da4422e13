package oracle.olapi.metadata.mdm;

/**
 * An attribute of a primary dimension, a part of it.
 */
public abstract class MdmAttribute extends MdmObject
{
  protected MdmAttribute(MdmMetadataProvider provider)
  {
    super(provider);
  }

  protected MdmAttribute(String name, MdmPrimaryDimension dimension)
  {
    super(name, dimension, MdmXMLTags.ATTRIBUTES);
  }
}
