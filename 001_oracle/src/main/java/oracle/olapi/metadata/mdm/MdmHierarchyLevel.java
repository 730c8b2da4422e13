package oracle.olapi.metadata.mdm;

import oracle.olapi.metadata.XMLTag;

/**
 * A dimension level as it stands in a level hierarchy, a part of the hierarchy, named after the
 * level.
 */
public class MdmHierarchyLevel extends MdmObject
{
  MdmHierarchyLevel(MdmMetadataProvider provider)
  {
    super(provider);
  }

  public MdmHierarchyLevel(MdmDimensionLevel level, MdmLevelHierarchy hierarchy)
  {
    super(level.getName(), hierarchy, MdmXMLTags.HIERARCHY_LEVELS);
  }

  protected XMLTag getXMLTag()
  {
    return MdmXMLTags.HIERARCHY_LEVEL;
  }
}
