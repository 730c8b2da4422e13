package oracle.olapi.syntax;

/**
 * The source of a column: a table or view (SCHEMA.TABLE) or a cube (OWNER.CUBE).
 */
public class Query
{
  private final String m_name;

  Query(String name)
  {
    m_name = name;
  }

  /**
   * Returns the dotted name of the source.
   */
  public String getName()
  {
    return m_name;
  }
}
