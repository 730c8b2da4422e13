package oracle.olapi.syntax;

/**
 * Two operands joined by an operator: || (lowest), + and -, * and / (highest).
 */
public class BinaryOperatorExpression
  extends TypedExpression
{
  /** Operators by precedence, lowest first. */
  static final String[] OPERATORS = { " || ", " + - ", " * / " };

  private final String m_operator;
  private final TypedExpression[] m_arguments;

  BinaryOperatorExpression(String operator, TypedExpression left, TypedExpression right)
  {
    m_operator = operator;
    m_arguments = new TypedExpression[] { left, right };
  }

  /**
   * Returns the operator symbol as written, e.g. "*".
   */
  public String getOperator()
  {
    return m_operator;
  }

  /**
   * Returns the two operands, left first.
   */
  public TypedExpression[] getArguments()
  {
    return m_arguments;
  }

  static int precedence(SyntaxObject object)
  {
    if (!(object instanceof BinaryOperatorExpression))
      return OPERATORS.length;
    String op = " " + ((BinaryOperatorExpression)object).m_operator + " ";
    int i = 0;
    while (OPERATORS[i].indexOf(op) < 0)
      i++;
    return i;
  }

  public String toSyntax()
  {
    int p = precedence(this);
    return bracket(m_arguments[0], precedence(m_arguments[0]) < p) + " " + m_operator + " " +
      bracket(m_arguments[1], precedence(m_arguments[1]) <= p);
  }
}
