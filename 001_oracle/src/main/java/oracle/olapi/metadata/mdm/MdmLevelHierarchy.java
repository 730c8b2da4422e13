package oracle.olapi.metadata.mdm;

import java.util.List;

import oracle.olapi.metadata.XMLTag;

/**
 * A hierarchy made of levels: its hierarchy levels, parts of it, top first.
 */
public class MdmLevelHierarchy extends MdmHierarchy
{
  MdmLevelHierarchy(MdmMetadataProvider provider)
  {
    super(provider);
  }

  public MdmLevelHierarchy(String name, MdmPrimaryDimension dimension)
  {
    super(name, dimension);
  }

  protected XMLTag getXMLTag()
  {
    return MdmXMLTags.LEVEL_HIERARCHY;
  }

  public List getHierarchyLevels()
  {
    return getPropertyListValue(MdmXMLTags.HIERARCHY_LEVELS);
  }
}
