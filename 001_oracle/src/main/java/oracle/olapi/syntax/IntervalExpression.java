/*
 * Holds an INTERVAL literal's value expression and its unit word.
 */
package oracle.olapi.syntax;

/**
 * An interval: INTERVAL base UNIT, e.g. INTERVAL '3' DAY.
 */
public class IntervalExpression
  extends TypedExpression
{
  private final TypedExpression m_base;
  private final String m_unit;

  IntervalExpression(TypedExpression base, String unit)
  {
    m_base = base;
    m_unit = unit;
  }

  public TypedExpression getBaseExpression()
  {
    return m_base;
  }

  public String toSyntax()
  {
    // The base is bracketed only when SyntaxParser.isPrimary rejects it, so a sum would come out
    // inside brackets before the unit.
    return "INTERVAL " + bracket(m_base, !SyntaxParser.isPrimary(m_base)) + " " + m_unit;
  }
}
