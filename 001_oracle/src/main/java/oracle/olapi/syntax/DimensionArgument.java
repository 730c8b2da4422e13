package oracle.olapi.syntax;

import oracle.olapi.metadata.mdm.MdmDimension;

/**
 * A dimension, hierarchy or level given as a function argument.
 */
public class DimensionArgument
  extends SyntaxObject
  implements FunctionArgument
{
  private final MdmDimension m_dimension;

  DimensionArgument(MdmDimension dimension)
  {
    m_dimension = dimension;
  }

  public MdmDimension getDimension()
  {
    return m_dimension;
  }

  public String toSyntax()
  {
    return quoteDotted(m_dimension.getID());
  }
}
