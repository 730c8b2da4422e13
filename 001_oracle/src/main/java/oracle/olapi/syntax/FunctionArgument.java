package oracle.olapi.syntax;

/**
 * An argument of a function call: an expression, a keyword or a dimension.
 */
public interface FunctionArgument
{
  String toSyntax();
}
