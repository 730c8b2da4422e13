package oracle.olapi.syntax;

/**
 * A relation of two members in a hierarchy: member IS relation OF reference, the relation being
 * PARENT, CHILD, ANCESTOR or DESCENDANT.
 */
public class HierarchicalCondition
  extends Condition
{
  private final TypedExpression m_base;
  private final String m_relation;
  private final TypedExpression m_reference;

  HierarchicalCondition(TypedExpression base, String relation, TypedExpression reference)
  {
    m_base = base;
    m_relation = relation;
    m_reference = reference;
  }

  public TypedExpression getBaseExpression()
  {
    return m_base;
  }

  public TypedExpression getReferenceExpression()
  {
    return m_reference;
  }

  public String toSyntax()
  {
    return m_base.toSyntax() + " IS " + m_relation + " OF " + m_reference.toSyntax();
  }
}
