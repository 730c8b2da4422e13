package oracle.olapi.syntax;

/**
 * A keyword given as a function argument, e.g. PARENT: a word that names no object.
 */
public class KeywordArgument
  extends SyntaxObject
  implements FunctionArgument
{
  private final String m_name;

  KeywordArgument(String name)
  {
    m_name = name;
  }

  public String getName()
  {
    return m_name;
  }

  public String toSyntax()
  {
    return quote(m_name);
  }
}
