package oracle.olapi.metadata.mdm;

/**
 * A column of a view, known by its name.
 */
public class MdmViewColumn
{
  private final String _name;

  public MdmViewColumn(String name)
  {
    _name = name;
  }

  public String getName()
  {
    return _name;
  }

  /**
   * The name of the column in its view, which is its name.
   */
  public String getViewColumnName()
  {
    return _name;
  }
}
