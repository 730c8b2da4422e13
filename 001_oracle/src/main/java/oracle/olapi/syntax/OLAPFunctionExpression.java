package oracle.olapi.syntax;

/**
 * A call of a function on cube data: NAME(argument, ...) [OVER (item ...)]. The arguments may be
 * keywords and dimensions besides expressions; the optional hierarchy clause after OVER is a run
 * of keywords, dimensions, measures and literals.
 */
public class OLAPFunctionExpression
  extends TypedExpression
{
  private final String m_name;
  private final FunctionArgument[] m_arguments;
  private final FunctionArgument[] m_clause;

  OLAPFunctionExpression(String name, FunctionArgument[] arguments, FunctionArgument[] clause)
  {
    m_name = name;
    m_arguments = arguments;
    m_clause = clause;
  }

  public String getFunctionName()
  {
    return m_name;
  }

  public FunctionArgument[] getArguments()
  {
    return m_arguments;
  }

  public boolean hasHierarchyClause()
  {
    return m_clause != null;
  }

  /**
   * Returns the items of the hierarchy clause, or null when there is none.
   */
  public FunctionArgument[] getHierarchyClauseArguments()
  {
    return m_clause;
  }

  public String toSyntax()
  {
    StringBuilder sb = new StringBuilder(quoteDotted(m_name)).append('(')
      .append(join(m_arguments, ", ")).append(')');
    if (m_clause == null)
      return sb.toString();
    // in the clause a keyword may be any word, even a reserved one
    for (int i = 0; i < m_clause.length; i++)
    {
      String item = m_clause[i].toSyntax();
      if (m_clause[i] instanceof KeywordArgument &&
          ((KeywordArgument)m_clause[i]).getName().matches("[A-Z][A-Z0-9_$#]*"))
        item = ((KeywordArgument)m_clause[i]).getName();
      sb.append(i == 0 ? " OVER (" : " ").append(item);
    }
    return sb.append(m_clause.length == 0 ? " OVER ()" : ")").toString();
  }
}
