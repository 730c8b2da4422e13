/*
 * One WHEN/THEN arm, which SearchedCaseExpression writes in order after CASE.
 */
package oracle.olapi.syntax;

/**
 * One WHEN condition THEN expression pair of a searched CASE.
 */
public class SearchedCase
  extends SyntaxObject
{
  private final Condition m_when;
  private final Expression m_then;

  SearchedCase(Condition when, Expression then)
  {
    m_when = when;
    m_then = then;
  }

  public Condition getWhenCondition()
  {
    return m_when;
  }

  public Expression getThenExpression()
  {
    return m_then;
  }

  public String toSyntax()
  {
    // Neither the condition nor the result is bracketed; the WHEN and THEN words delimit them.
    return "WHEN " + m_when.toSyntax() + " THEN " + m_then.toSyntax();
  }
}
