/*
 * Holds the compared expression, its WHEN arms in order and an optional ELSE result, and writes
 * them as one CASE text.
 */
package oracle.olapi.syntax;

/**
 * CASE expression WHEN value THEN expression ... [ELSE expression] END.
 */
public class SimpleCaseExpression
  extends TypedExpression
{
  private final Expression m_switch;
  private final SimpleCase[] m_cases;
  private final Expression m_else;

  SimpleCaseExpression(Expression switchExpression, SimpleCase[] cases, Expression elseExpression)
  {
    m_switch = switchExpression;
    m_cases = cases;
    m_else = elseExpression;
  }

  public Expression getSwitchExpression()
  {
    return m_switch;
  }

  public SimpleCase[] getCases()
  {
    return m_cases;
  }

  public String toSyntax()
  {
    StringBuilder sb = new StringBuilder("CASE ").append(m_switch.toSyntax());
    // Arms are written in array order, each after one space. An empty array gives CASE X END.
    for (SimpleCase c : m_cases)
      sb.append(' ').append(c.toSyntax());
    // A null else omits the ELSE part, as in CASE X WHEN 1 THEN 'A' END.
    if (m_else != null)
      sb.append(" ELSE ").append(m_else.toSyntax());
    return sb.append(" END").toString();
  }
}
