package oracle.olapi.syntax;

/**
 * A column of a table or view, or a measure of a cube.
 */
public class ColumnExpression
  extends TypedExpression
{
  private final Query m_query;
  private final String m_columnName;

  /**
   * @param query source of the column, or null for a column named alone
   * @param columnName column or measure name
   */
  ColumnExpression(Query query, String columnName)
  {
    m_query = query;
    m_columnName = columnName;
  }

  public Query getQuery()
  {
    return m_query;
  }

  public String getColumnName()
  {
    return m_columnName;
  }

  public String toSyntax()
  {
    String column = quote(m_columnName);
    return m_query == null ? column : quoteDotted(m_query.getName()) + "." + column;
  }
}
