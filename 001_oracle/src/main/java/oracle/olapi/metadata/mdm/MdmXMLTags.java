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

  public static final XMLTag NAME = new XMLTag("Name");
  public static final XMLTag OWNER = new XMLTag("Owner");
  /** A cube's or dimension's organization, a part of it. */
  public static final XMLTag ORGANIZATION = new XMLTag("Organization", true);
}
