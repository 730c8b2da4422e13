/*
 * Pairs a primary dimension with the member expression that fixes that dimension inside a
 * qualified data reference.
 */
package oracle.olapi.syntax;

import oracle.olapi.metadata.mdm.MdmPrimaryDimension;

/**
 * DIMENSION = member: fixes one dimension of a qualified data reference.
 */
public class Qualifier
  extends SyntaxObject
{
  private final MdmPrimaryDimension m_dimension;
  private final TypedExpression m_expression;

  Qualifier(MdmPrimaryDimension dimension, TypedExpression expression)
  {
    m_dimension = dimension;
    m_expression = expression;
  }

  public MdmPrimaryDimension getDimension()
  {
    return m_dimension;
  }

  public TypedExpression getExpression()
  {
    return m_expression;
  }

  public String toSyntax()
  {
    // The dimension is named by its metadata ID, owner and name joined with a dot, written through
    // quoteDotted and followed by = and the member's text.
    return quoteDotted(m_dimension.getID()) + " = " + m_expression.toSyntax();
  }
}
