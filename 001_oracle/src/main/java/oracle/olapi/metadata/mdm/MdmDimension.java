package oracle.olapi.metadata.mdm;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

/**
 * A dimension of a schema, or a part of one that an expression may name as a dimension.
 */
public abstract class MdmDimension extends MdmObject
{
  protected MdmDimension(MdmMetadataProvider provider)
  {
    super(provider);
  }

  protected MdmDimension(String name, String ownerName, BaseMetadataProvider provider)
  {
    super(name, ownerName, provider);
  }

  /**
   * Makes a NEW part of a primary dimension, added to the list of parts given.
   */
  protected MdmDimension(String name, MdmPrimaryDimension dimension, XMLTag parts)
  {
    super(name, dimension, parts);
  }

  /**
   * The primary dimension: this one, or the one this is a part of.
   */
  public abstract MdmPrimaryDimension getPrimaryDimension();
}
