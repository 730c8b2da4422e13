package oracle.olapi.syntax;

/**
 * One WHEN value THEN expression pair of a simple CASE.
 */
public class SimpleCase
  extends SyntaxObject
{
  private final Expression m_when;
  private final Expression m_then;

  SimpleCase(Expression when, Expression then)
  {
    m_when = when;
    m_then = then;
  }

  public Expression getWhenExpression()
  {
    return m_when;
  }

  public Expression getThenExpression()
  {
    return m_then;
  }

  public String toSyntax()
  {
    return "WHEN " + m_when.toSyntax() + " THEN " + m_then.toSyntax();
  }
}
