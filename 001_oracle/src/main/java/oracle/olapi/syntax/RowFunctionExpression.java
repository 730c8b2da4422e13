package oracle.olapi.syntax;

/**
 * A call of a row function on relational values, e.g. UPPER(T.C).
 */
public class RowFunctionExpression
  extends TypedExpression
{
  private final String m_name;
  private final FunctionArgument[] m_arguments;

  RowFunctionExpression(String name, FunctionArgument[] arguments)
  {
    m_name = name;
    m_arguments = arguments;
  }

  public FunctionArgument[] getArguments()
  {
    return m_arguments;
  }

  public String toSyntax()
  {
    return quoteDotted(m_name) + "(" + join(m_arguments, ", ") + ")";
  }
}
