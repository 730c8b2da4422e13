package oracle.olapi.syntax;

import java.math.BigDecimal;

/**
 * A number literal, kept as written.
 */
public class NumberExpression
  extends TypedExpression
{
  private final String m_text;

  NumberExpression(String text)
  {
    m_text = text;
  }

  /**
   * Returns the number; its toString() is the literal as written.
   */
  public Number getValue()
  {
    return new BigDecimal(m_text);
  }

  public String toSyntax()
  {
    return m_text;
  }
}
