package oracle.olapi.metadata.mdm;

import oracle.olapi.metadata.BaseMetadataProvider;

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
}
