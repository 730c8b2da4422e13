package oracle.olapi.syntax;

/**
 * CASE WHEN condition THEN expression ... [ELSE expression] END.
 */
public class SearchedCaseExpression
  extends TypedExpression
{
  private final SearchedCase[] m_cases;
  private final Expression m_else;

  SearchedCaseExpression(SearchedCase[] cases, Expression elseExpression)
  {
    m_cases = cases;
    m_else = elseExpression;
  }

  public SearchedCase[] getCases()
  {
    return m_cases;
  }

  /**
   * Returns the ELSE expression, or null when there is none.
   */
  public Expression getElseExpression()
  {
    return m_else;
  }

  public String toSyntax()
  {
    StringBuilder sb = new StringBuilder("CASE");
    for (SearchedCase c : m_cases)
      sb.append(' ').append(c.toSyntax());
    if (m_else != null)
      sb.append(" ELSE ").append(m_else.toSyntax());
    return sb.append(" END").toString();
  }
}
