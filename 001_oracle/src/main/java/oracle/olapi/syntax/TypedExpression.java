package oracle.olapi.syntax;

/**
 * An expression that gives a value (as opposed to a condition).
 */
public abstract class TypedExpression
  extends Expression
{
}
