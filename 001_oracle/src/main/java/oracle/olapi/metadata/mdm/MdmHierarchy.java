package oracle.olapi.metadata.mdm;

/**
 * A hierarchy of a primary dimension, a part of it.
 */
public abstract class MdmHierarchy extends MdmDimension
{
  protected MdmHierarchy(MdmMetadataProvider provider)
  {
    super(provider);
  }

  protected MdmHierarchy(String name, MdmPrimaryDimension dimension)
  {
    super(name, dimension, MdmXMLTags.HIERARCHIES);
  }

  public MdmPrimaryDimension getPrimaryDimension()
  {
    return (MdmPrimaryDimension)getContainer();
  }
}
