package oracle.olapi.syntax;

/**
 * A logical function of conditions: AND and OR of two, NOT of one.
 */
public class FunctionCondition
  extends Condition
{
  private static final String PRECEDENCE = " OR AND NOT ";

  private final String m_name;
  private final Condition[] m_arguments;

  FunctionCondition(String name, Condition... arguments)
  {
    m_name = name;
    m_arguments = arguments;
  }

  public FunctionArgument[] getArguments()
  {
    return m_arguments;
  }

  /**
   * Precedence of a condition: OR lowest, then AND, NOT, then every other condition.
   */
  private static int precedence(Condition c)
  {
    return c instanceof FunctionCondition ?
      PRECEDENCE.indexOf(" " + ((FunctionCondition)c).m_name + " ") : PRECEDENCE.length();
  }

  public String toSyntax()
  {
    int p = precedence(this);
    if (m_arguments.length == 1)
      return m_name + " " + bracket(m_arguments[0], precedence(m_arguments[0]) < p);
    return bracket(m_arguments[0], precedence(m_arguments[0]) < p) + " " + m_name + " " +
      bracket(m_arguments[1], precedence(m_arguments[1]) <= p);
  }
}
