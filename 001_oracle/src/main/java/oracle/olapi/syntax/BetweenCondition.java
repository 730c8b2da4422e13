/*
 * Holds the tested value and the two bounds of a BETWEEN condition and writes them back as text.
 */
package oracle.olapi.syntax;

/**
 * value BETWEEN start AND end.
 */
public class BetweenCondition
  extends Condition
{
  private final TypedExpression m_base;
  private final TypedExpression m_start;
  private final TypedExpression m_end;

  BetweenCondition(TypedExpression base, TypedExpression start, TypedExpression end)
  {
    m_base = base;
    m_start = start;
    m_end = end;
  }

  public TypedExpression getBaseExpression()
  {
    return m_base;
  }

  public TypedExpression getStartExpression()
  {
    return m_start;
  }

  public TypedExpression getEndExpression()
  {
    return m_end;
  }

  public String toSyntax()
  {
    // No operand is bracketed, so each operand's own text decides how it binds. For example, X, 1
    // and 10 give X BETWEEN 1 AND 10.
    return m_base.toSyntax() + " BETWEEN " + m_start.toSyntax() + " AND " + m_end.toSyntax();
  }
}
