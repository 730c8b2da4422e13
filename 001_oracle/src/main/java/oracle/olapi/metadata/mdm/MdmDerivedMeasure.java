package oracle.olapi.metadata.mdm;

import oracle.olapi.metadata.XMLTag;
import oracle.olapi.syntax.Expression;
import oracle.olapi.syntax.SyntaxObject;

/**
 * A measure whose values an expression gives. The expression is kept as its text, and parsed
 * again when first asked for after the measure was read.
 */
public class MdmDerivedMeasure extends MdmMeasure
{
  private Expression _expression;

  MdmDerivedMeasure(MdmMetadataProvider provider)
  {
    super(provider);
  }

  MdmDerivedMeasure(String name, MdmCube cube)
  {
    super(name, cube);
  }

  protected XMLTag getXMLTag()
  {
    return MdmXMLTags.DERIVED_MEASURE;
  }

  public Expression getMeasureExpression()
  {
    String text = getPropertyStringValue(MdmXMLTags.EXPRESSION);
    if (null == _expression && null != text)
      _expression = (Expression)SyntaxObject.fromSyntax(text,
                                                        (MdmMetadataProvider)getBaseMetadataProvider());
    return _expression;
  }

  public void setMeasureExpression(Expression expression)
  {
    _expression = expression;
    setPropertyStringValue(MdmXMLTags.EXPRESSION, expression.toSyntax());
  }
}
