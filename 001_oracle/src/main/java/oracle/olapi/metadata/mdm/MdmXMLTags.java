package oracle.olapi.metadata.mdm;

import oracle.olapi.metadata.XMLTag;

/**
 * The XML tags of the multidimensional metadata objects and their properties.
 */
public final class MdmXMLTags
{
  private MdmXMLTags()
  {
  }

  public static final XMLTag DATABASE_SCHEMA = new XMLTag("DatabaseSchema");
  public static final XMLTag CUBE = new XMLTag("Cube");
  public static final XMLTag PRIMARY_DIMENSION = new XMLTag("PrimaryDimension");
  public static final XMLTag MEASURE = new XMLTag("Measure");
  public static final XMLTag DERIVED_MEASURE = new XMLTag("DerivedMeasure");
  public static final XMLTag TIME_DIMENSION = new XMLTag("TimeDimension");
  public static final XMLTag LEVEL_HIERARCHY = new XMLTag("LevelHierarchy");
  public static final XMLTag DIMENSION_LEVEL = new XMLTag("DimensionLevel");
  public static final XMLTag HIERARCHY_LEVEL = new XMLTag("HierarchyLevel");
  public static final XMLTag BASE_ATTRIBUTE = new XMLTag("BaseAttribute");

  public static final XMLTag NAME = new XMLTag("Name");
  public static final XMLTag OWNER = new XMLTag("Owner");
  /** A cube's or dimension's organization, a part of it. */
  public static final XMLTag ORGANIZATION = new XMLTag("Organization", true);
  /** A cube's dimensions, in order. */
  public static final XMLTag DIMENSIONS = new XMLTag("Dimensions", false, true);
  /** The parts of a cube, a dimension and a level hierarchy. */
  public static final XMLTag MEASURES = new XMLTag("Measures", true, true);
  public static final XMLTag HIERARCHIES = new XMLTag("Hierarchies", true, true);
  public static final XMLTag DIMENSION_LEVELS = new XMLTag("DimensionLevels", true, true);
  public static final XMLTag ATTRIBUTES = new XMLTag("Attributes", true, true);
  public static final XMLTag HIERARCHY_LEVELS = new XMLTag("HierarchyLevels", true, true);
  /** A derived measure's expression, as text. */
  public static final XMLTag EXPRESSION = new XMLTag("Expression");
  /** A dimension's view of members, its key column and default parts, the latter by name. */
  public static final XMLTag ET_VIEW_NAME = new XMLTag("ETViewName");
  public static final XMLTag ET_KEY_COLUMN = new XMLTag("ETKeyColumn");
  public static final XMLTag DEFAULT_HIERARCHY = new XMLTag("DefaultHierarchy");
  public static final XMLTag SHORT_VALUE_DESCRIPTION_ATTRIBUTE =
    new XMLTag("ShortValueDescriptionAttribute");
  /** A base attribute's column in its dimension's view. */
  public static final XMLTag ET_ATTRIBUTE_COLUMN = new XMLTag("ETAttributeColumn");
}
