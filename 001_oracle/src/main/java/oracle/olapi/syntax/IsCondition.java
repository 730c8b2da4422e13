/*
 * Holds the value of a null test and a flag choosing IS NULL or IS NOT NULL.
 */
package oracle.olapi.syntax;

/**
 * value IS NULL, or value IS NOT NULL.
 */
public class IsCondition
  extends Condition
{
  private final TypedExpression m_base;
  private final boolean m_not;

  IsCondition(TypedExpression base, boolean not)
  {
    m_base = base;
    m_not = not;
  }

  public TypedExpression getBaseExpression()
  {
    return m_base;
  }

  public String toSyntax()
  {
    // When m_not is true the text is IS NOT NULL. The base is never bracketed.
    return m_base.toSyntax() + (m_not ? " IS NOT NULL" : " IS NULL");
  }
}
