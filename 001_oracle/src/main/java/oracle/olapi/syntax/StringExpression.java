package oracle.olapi.syntax;

/**
 * A string literal, such as 'Q1'.
 */
public class StringExpression
  extends TypedExpression
{
  private final String m_value;

  StringExpression(String value)
  {
    m_value = value;
  }

  /**
   * Returns the literal's content, without quotes.
   */
  public String getValue()
  {
    return m_value;
  }

  public String toSyntax()
  {
    return "'" + m_value.replace("'", "''") + "'";
  }
}
