package oracle.olapi.syntax;

/**
 * An expression: a value or a condition.
 */
public abstract class Expression
  extends SyntaxObject
  implements FunctionArgument
{
}
