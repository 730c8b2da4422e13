/*
 * Holds the two sides of a LIKE match: the value on the left and the pattern on the right.
 */
package oracle.olapi.syntax;

/**
 * value LIKE pattern.
 */
public class LikeCondition
  extends Condition
{
  private final TypedExpression m_lhs;
  private final TypedExpression m_rhs;

  LikeCondition(TypedExpression lhs, TypedExpression rhs)
  {
    m_lhs = lhs;
    m_rhs = rhs;
  }

  public TypedExpression getLhsExpression()
  {
    return m_lhs;
  }

  public TypedExpression getRhsExpression()
  {
    return m_rhs;
  }

  public String toSyntax()
  {
    // Both sides are written unbracketed, left first, and no ESCAPE clause is produced.
    return m_lhs.toSyntax() + " LIKE " + m_rhs.toSyntax();
  }
}
