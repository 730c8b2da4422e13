/*
 * Holds a minus sign and one value operand, and prints them back as text that the parser reads
 * into the same tree.
 */
package oracle.olapi.syntax;

/**
 * A unary minus before an operand.
 */
public class UnaryOperatorExpression
  extends TypedExpression
{
  private final String m_operator;
  private final TypedExpression m_base;

  UnaryOperatorExpression(String operator, TypedExpression base)
  {
    m_operator = operator;
    m_base = base;
  }

  public TypedExpression getBaseExpression()
  {
    return m_base;
  }

  public String toSyntax()
  {
    // A binary operand is bracketed so that -(a + b) keeps its grouping when the text is parsed
    // again.
    return m_operator + bracket(m_base, m_base instanceof BinaryOperatorExpression);
  }
}
