package oracle.olapi.syntax;

import oracle.olapi.metadata.mdm.MdmMetadataProvider;

/**
 * The root of every expression syntax object. fromSyntax parses expression text into a tree of
 * these objects; toSyntax gives text that parses back to the same tree.
 */
public abstract class SyntaxObject
{
  private static final String RESERVED =
    " AND OR NOT IS NULL LIKE BETWEEN CASE WHEN THEN ELSE END INTERVAL OVER ";

  /**
   * Parses expression text, resolving names against the provider.
   * @param text expression text
   * @param provider metadata provider that knows the cubes and dimensions
   * @param defaultSchema schema of the names that give none, or null
   * @return the parsed expression or condition
   * @throws IllegalArgumentException if the text does not parse
   */
  public static SyntaxObject fromSyntax(String text,
                                        MdmMetadataProvider provider,
                                        String defaultSchema)
  {
    return new SyntaxParser(text, provider, defaultSchema).parse();
  }

  /**
   * Parses expression text with no default schema: names are full or short IDs.
   */
  public static SyntaxObject fromSyntax(String text, MdmMetadataProvider provider)
  {
    return fromSyntax(text, provider, null);
  }

  /**
   * Returns the text of this object, in the form that fromSyntax reads back.
   */
  public abstract String toSyntax();

  static boolean isReserved(String word)
  {
    return RESERVED.indexOf(" " + word + " ") >= 0;
  }

  /**
   * Gives a name part plain when it is an upper-case identifier and no reserved word, otherwise
   * in double quotes.
   */
  static String quote(String part)
  {
    if (part.matches("[A-Z][A-Z0-9_$#]*") && !isReserved(part))
      return part;
    return '"' + part.replace("\"", "\"\"") + '"';
  }

  /**
   * Quotes each part of a dotted name.
   */
  static String quoteDotted(String name)
  {
    StringBuilder sb = new StringBuilder();
    for (String part : name.split("\\.", -1))
      sb.append(sb.length() > 0 ? "." : "").append(quote(part));
    return sb.toString();
  }

  /**
   * Joins the syntax of the items with the separator.
   */
  static String join(FunctionArgument[] items, String separator)
  {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < items.length; i++)
    {
      if (i > 0)
        sb.append(separator);
      sb.append(items[i].toSyntax());
    }
    return sb.toString();
  }

  /**
   * Puts the text in brackets when asked.
   */
  static String bracket(SyntaxObject object, boolean needed)
  {
    return needed ? "(" + object.toSyntax() + ")" : object.toSyntax();
  }
}
