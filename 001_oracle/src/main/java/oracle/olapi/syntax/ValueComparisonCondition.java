/*
 * Holds one comparison operator between two value operands, as the parser builds it from a
 * predicate, and prints it back as text.
 */
package oracle.olapi.syntax;

/**
 * A comparison of two values: =, &lt;&gt;, !=, &lt;, &gt;, &lt;= or &gt;=.
 */
public class ValueComparisonCondition
  extends Condition
{
  private final String m_operator;
  private final TypedExpression m_lhs;
  private final TypedExpression m_rhs;

  ValueComparisonCondition(String operator, TypedExpression lhs, TypedExpression rhs)
  {
    m_operator = operator;
    m_lhs = lhs;
    m_rhs = rhs;
  }

  public TypedExpression getLhsArgument()
  {
    return m_lhs;
  }

  public TypedExpression getRhsArgument()
  {
    return m_rhs;
  }

  public String toSyntax()
  {
    // No brackets are added, because the parser reads each side at the concatenation level, which
    // binds tighter than any comparison.
    return m_lhs.toSyntax() + " " + m_operator + " " + m_rhs.toSyntax();
  }
}
