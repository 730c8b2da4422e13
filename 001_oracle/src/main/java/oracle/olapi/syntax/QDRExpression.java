package oracle.olapi.syntax;

/**
 * A qualified data reference: base[DIMENSION = member, ...], the base (a measure) with some of its
 * dimensions fixed to members.
 */
public class QDRExpression
  extends TypedExpression
{
  private final TypedExpression m_base;
  private final Qualifier[] m_qualifiers;

  QDRExpression(TypedExpression base, Qualifier[] qualifiers)
  {
    m_base = base;
    m_qualifiers = qualifiers;
  }

  public TypedExpression getBaseExpression()
  {
    return m_base;
  }

  public Qualifier[] getQualifiers()
  {
    return m_qualifiers;
  }

  public String toSyntax()
  {
    StringBuilder sb = new StringBuilder(bracket(m_base, !SyntaxParser.isPrimary(m_base) &&
                                                         !(m_base instanceof QDRExpression)));
    for (int i = 0; i < m_qualifiers.length; i++)
      sb.append(i == 0 ? "[" : ", ").append(m_qualifiers[i].toSyntax());
    return sb.append(']').toString();
  }
}
