package oracle.olapi.syntax;

import java.util.ArrayList;
import java.util.List;

import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.metadata.mdm.MdmDatabaseSchema;
import oracle.olapi.metadata.mdm.MdmDimension;
import oracle.olapi.metadata.mdm.MdmMeasure;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.metadata.mdm.MdmObject;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;

/**
 * Recursive-descent parser of expression text, behind SyntaxObject.fromSyntax. The grammar, from
 * the loosest binding down (words in capitals are keywords, in any case):
 * <pre>
 * or        := and (OR and)*
 * and       := not (AND not)*
 * not       := NOT not | predicate
 * predicate := concat [ (= | &lt;&gt; | != | &lt; | &gt; | &lt;= | &gt;=) concat
 *                     | LIKE concat | BETWEEN concat AND concat
 *                     | IS [NOT] NULL | IS (PARENT | CHILD | ANCESTOR | DESCENDANT) OF concat ]
 * concat    := sum (|| sum)*
 * sum       := product ((+ | -) product)*
 * product   := unary ((* | /) unary)*
 * unary     := - unary | postfix
 * postfix   := primary ('[' dimension = concat (, dimension = concat)* ']')*
 * primary   := number | 'string' | ( or ) | INTERVAL primary unit
 *            | CASE WHEN or THEN or ... [ELSE or] END
 *            | CASE or WHEN or THEN or ... [ELSE or] END
 *            | name ( [or (, or)*] ) [OVER ( item* )] | name
 * name      := part (. part)*, a part being a word (upper-cased) or a "quoted" word (kept)
 * item      := number | 'string' | name
 * </pre>
 * Brackets give no node of their own. A name that names a cube's measure in the provider is a
 * measure column whose query is the cube; a name of a dimension, hierarchy or level is a dimension
 * argument; any other name is a relational column whose query is its table (in the default schema
 * when the name gives none), or, named alone, a column with no query. A call is an OLAP function
 * when it has a hierarchy clause or its arguments refer to cube data (measures, dimensions, data
 * references or OLAP functions); in it a column named alone is a keyword argument. Other calls
 * are row functions.
 */
class SyntaxParser
{
  private static final String COMPARISONS = " = <> != < > <= >= ";
  private static final String SYMBOLS = " ( ) , . [ ] + - * / = < > || <> != <= >= ";
  private static final String RELATIONS = " PARENT CHILD ANCESTOR DESCENDANT ";
  private static final String UNITS = " YEAR MONTH DAY HOUR MINUTE SECOND ";

  private final String m_text;
  private final MdmMetadataProvider m_provider;
  private final String m_defaultSchema;
  /** Token kinds: I word, Q quoted word, S string, N number, P symbol, E end. */
  private final StringBuilder m_kinds = new StringBuilder();
  private final List<String> m_values = new ArrayList<String>();
  private final List<Integer> m_starts = new ArrayList<Integer>();
  private int m_pos;
  /** Set when cube data is referenced; it makes the enclosing call an OLAP function. */
  private boolean m_olap;

  SyntaxParser(String text, MdmMetadataProvider provider, String defaultSchema)
  {
    m_text = text;
    m_provider = provider;
    m_defaultSchema = defaultSchema;
    tokenize();
  }

  /**
   * Parses the whole text.
   */
  SyntaxObject parse()
  {
    SyntaxObject result = or();
    if (kind() != 'E')
      throw error("Unexpected " + value());
    return result;
  }

  /**
   * True for the objects that print as a primary, needing no brackets as an operand.
   */
  static boolean isPrimary(SyntaxObject object)
  {
    return !(object instanceof BinaryOperatorExpression ||
             object instanceof UnaryOperatorExpression ||
             object instanceof QDRExpression || object instanceof Condition);
  }

  private void tokenize()
  {
    int i = 0;
    int n = m_text.length();
    while (true)
    {
      while (i < n && Character.isWhitespace(m_text.charAt(i)))
        i++;
      int start = i;
      if (i >= n)
      {
        add('E', "end of text", i);
        return;
      }
      char c = m_text.charAt(i);
      if (Character.isLetter(c))
      {
        while (i < n && (Character.isLetterOrDigit(m_text.charAt(i)) ||
                         "_$#".indexOf(m_text.charAt(i)) >= 0))
          i++;
        add('I', m_text.substring(start, i).toUpperCase(), start);
      }
      else if (Character.isDigit(c))
      {
        while (i < n && Character.isDigit(m_text.charAt(i)))
          i++;
        if (i + 1 < n && m_text.charAt(i) == '.' && Character.isDigit(m_text.charAt(i + 1)))
        {
          i++;
          while (i < n && Character.isDigit(m_text.charAt(i)))
            i++;
        }
        add('N', m_text.substring(start, i), start);
      }
      else if (c == '\'' || c == '"')
      {
        // a doubled quote stands for one quote
        StringBuilder sb = new StringBuilder();
        for (i++; ; i++)
        {
          if (i >= n)
            throw new IllegalArgumentException("Unterminated quote at position " + start +
                                               ": " + m_text);
          if (m_text.charAt(i) == c && (i + 1 >= n || m_text.charAt(i + 1) != c))
            break;
          if (m_text.charAt(i) == c)
            i++;
          sb.append(m_text.charAt(i));
        }
        i++;
        add(c == '"' ? 'Q' : 'S', sb.toString(), start);
      }
      else
      {
        String symbol = m_text.substring(i, Math.min(i + 2, n));
        if (symbol.length() < 2 || SYMBOLS.indexOf(" " + symbol + " ") < 0)
          symbol = String.valueOf(c);
        if (SYMBOLS.indexOf(" " + symbol + " ") < 0)
          throw new IllegalArgumentException("Unexpected character " + c + " at position " +
                                             start + ": " + m_text);
        i += symbol.length();
        add('P', symbol, start);
      }
    }
  }

  private void add(char kind, String value, int start)
  {
    m_kinds.append(kind);
    m_values.add(value);
    m_starts.add(start);
  }

  private char kind()
  {
    return m_kinds.charAt(m_pos);
  }

  private String value()
  {
    return m_values.get(m_pos);
  }

  /**
   * True if the current token is the symbol, or the unquoted word, of the text.
   */
  private boolean is(String text)
  {
    return (kind() == 'P' || kind() == 'I') && value().equals(text);
  }

  private boolean accept(String text)
  {
    if (!is(text))
      return false;
    m_pos++;
    return true;
  }

  private void expect(String text)
  {
    if (!accept(text))
      throw error("Expected " + text + " but found " + value());
  }

  /**
   * Takes the current word if it is one of the words listed, space-separated, in the list.
   */
  private String acceptOneOf(String list)
  {
    if (kind() != 'I' || list.indexOf(" " + value() + " ") < 0)
      return null;
    return m_values.get(m_pos++);
  }

  private IllegalArgumentException error(String message)
  {
    return new IllegalArgumentException(message + " at position " + m_starts.get(m_pos) + ": " +
                                        m_text);
  }

  private Expression expression(SyntaxObject object)
  {
    if (!(object instanceof Expression))
      throw error("Expected an expression");
    return (Expression)object;
  }

  private TypedExpression typed(SyntaxObject object)
  {
    if (!(object instanceof TypedExpression))
      throw error("Expected a value");
    return (TypedExpression)object;
  }

  private Condition condition(SyntaxObject object)
  {
    if (!(object instanceof Condition))
      throw error("Expected a condition");
    return (Condition)object;
  }

  private SyntaxObject or()
  {
    SyntaxObject left = and();
    while (accept("OR"))
      left = new FunctionCondition("OR", condition(left), condition(and()));
    return left;
  }

  private SyntaxObject and()
  {
    SyntaxObject left = not();
    while (accept("AND"))
      left = new FunctionCondition("AND", condition(left), condition(not()));
    return left;
  }

  private SyntaxObject not()
  {
    if (accept("NOT"))
      return new FunctionCondition("NOT", condition(not()));
    return predicate();
  }

  private SyntaxObject predicate()
  {
    SyntaxObject left = binary(0);
    if (kind() == 'P' && COMPARISONS.indexOf(" " + value() + " ") >= 0)
    {
      String operator = m_values.get(m_pos++);
      return new ValueComparisonCondition(operator, typed(left), typed(binary(0)));
    }
    if (accept("LIKE"))
      return new LikeCondition(typed(left), typed(binary(0)));
    if (accept("BETWEEN"))
    {
      TypedExpression start = typed(binary(0));
      expect("AND");
      return new BetweenCondition(typed(left), start, typed(binary(0)));
    }
    if (accept("IS"))
    {
      boolean not = accept("NOT");
      if (accept("NULL"))
        return new IsCondition(typed(left), not);
      String relation = not ? null : acceptOneOf(RELATIONS);
      if (relation == null)
        throw error("Expected NULL but found " + value());
      expect("OF");
      return new HierarchicalCondition(typed(left), relation, typed(binary(0)));
    }
    return left;
  }

  /**
   * Parses the binary operators of the level and above, left to right.
   */
  private SyntaxObject binary(int level)
  {
    if (level == BinaryOperatorExpression.OPERATORS.length)
      return unary();
    SyntaxObject left = binary(level + 1);
    while (kind() == 'P' &&
           BinaryOperatorExpression.OPERATORS[level].indexOf(" " + value() + " ") >= 0)
    {
      String operator = m_values.get(m_pos++);
      left = new BinaryOperatorExpression(operator, typed(left), typed(binary(level + 1)));
    }
    return left;
  }

  private SyntaxObject unary()
  {
    if (accept("-"))
      return new UnaryOperatorExpression("-", typed(unary()));
    SyntaxObject base = primary();
    while (accept("["))
    {
      List<Qualifier> qualifiers = new ArrayList<Qualifier>();
      do
      {
        SyntaxObject dimension = resolve(name());
        if (!(dimension instanceof DimensionArgument) ||
            !(((DimensionArgument)dimension).getDimension() instanceof MdmPrimaryDimension))
          throw error("Expected a dimension");
        expect("=");
        qualifiers.add(new Qualifier((MdmPrimaryDimension)((DimensionArgument)dimension).getDimension(),
                                     typed(binary(0))));
      }
      while (accept(","));
      expect("]");
      base = new QDRExpression(typed(base), qualifiers.toArray(new Qualifier[0]));
      m_olap = true;
    }
    return base;
  }

  private SyntaxObject primary()
  {
    char kind = kind();
    String value = value();
    if (kind == 'N' || kind == 'S')
    {
      m_pos++;
      return kind == 'N' ? new NumberExpression(value) : new StringExpression(value);
    }
    if (accept("("))
    {
      SyntaxObject inner = or();
      expect(")");
      return inner;
    }
    if (accept("CASE"))
      return caseExpression();
    if (accept("INTERVAL"))
    {
      TypedExpression base = typed(primary());
      String unit = acceptOneOf(UNITS);
      if (unit == null)
        throw error("Expected an interval unit but found " + value());
      return new IntervalExpression(base, unit);
    }
    if (kind == 'Q' || (kind == 'I' && !SyntaxObject.isReserved(value)))
    {
      List<String> name = name();
      return accept("(") ? call(name) : resolve(name);
    }
    throw error("Unexpected " + value);
  }

  private SyntaxObject caseExpression()
  {
    Expression switchExpression = is("WHEN") ? null : expression(or());
    List<SyntaxObject> cases = new ArrayList<SyntaxObject>();
    expect("WHEN");
    do
    {
      SyntaxObject when = or();
      expect("THEN");
      Expression then = expression(or());
      cases.add(switchExpression == null ? new SearchedCase(condition(when), then) :
                new SimpleCase(expression(when), then));
    }
    while (accept("WHEN"));
    Expression elseExpression = accept("ELSE") ? expression(or()) : null;
    expect("END");
    if (switchExpression == null)
      return new SearchedCaseExpression(cases.toArray(new SearchedCase[0]), elseExpression);
    return new SimpleCaseExpression(switchExpression, cases.toArray(new SimpleCase[0]),
                                    elseExpression);
  }

  /**
   * Parses the arguments and the optional hierarchy clause of a call, after its "(".
   */
  private SyntaxObject call(List<String> name)
  {
    boolean outer = m_olap;
    m_olap = false;
    List<FunctionArgument> arguments = new ArrayList<FunctionArgument>();
    if (!accept(")"))
    {
      do
        arguments.add((FunctionArgument)or());
      while (accept(","));
      expect(")");
    }
    FunctionArgument[] clause = null;
    if (accept("OVER"))
    {
      expect("(");
      List<FunctionArgument> items = new ArrayList<FunctionArgument>();
      while (!accept(")"))
        items.add(clauseItem());
      clause = items.toArray(new FunctionArgument[0]);
    }
    boolean olap = m_olap || clause != null;
    m_olap = outer || olap;
    FunctionArgument[] args = arguments.toArray(new FunctionArgument[0]);
    String functionName = String.join(".", name);
    if (!olap)
      return new RowFunctionExpression(functionName, args);
    for (int i = 0; i < args.length; i++)
      args[i] = keyword(args[i]);
    return new OLAPFunctionExpression(functionName, args, clause);
  }

  private FunctionArgument clauseItem()
  {
    char kind = kind();
    String value = value();
    if (kind == 'N' || kind == 'S')
    {
      m_pos++;
      return kind == 'N' ? new NumberExpression(value) : new StringExpression(value);
    }
    if (kind != 'I' && kind != 'Q')
      throw error("Unexpected " + value);
    return keyword((FunctionArgument)resolve(name()));
  }

  /**
   * Turns a column named alone, with no query, into a keyword argument of an OLAP function.
   */
  private static FunctionArgument keyword(FunctionArgument argument)
  {
    if (argument instanceof ColumnExpression && ((ColumnExpression)argument).getQuery() == null)
      return new KeywordArgument(((ColumnExpression)argument).getColumnName());
    return argument;
  }

  /**
   * Reads a dotted name; words are upper-cased, quoted words kept as written.
   */
  private List<String> name()
  {
    List<String> parts = new ArrayList<String>();
    do
    {
      if (kind() != 'I' && kind() != 'Q')
        throw error("Expected a name but found " + value());
      parts.add(m_values.get(m_pos++));
    }
    while (accept("."));
    return parts;
  }

  /**
   * Resolves a name against the provider: a measure, a dimension (hierarchy, level) or a
   * relational column.
   */
  private SyntaxObject resolve(List<String> parts)
  {
    if (parts.size() > 3)
      throw error("Too many parts in the name " + String.join(".", parts));
    MdmObject object = lookup(String.join(".", parts));
    if (object instanceof MdmMeasure)
    {
      m_olap = true;
      MdmCube cube = ((MdmMeasure)object).getCube();
      return new ColumnExpression(new Query(cube.getID()), object.getName());
    }
    if (object instanceof MdmDimension)
    {
      m_olap = true;
      return new DimensionArgument((MdmDimension)object);
    }
    String column = parts.get(parts.size() - 1);
    if (parts.size() == 1)
      return new ColumnExpression(null, column);
    String table = String.join(".", parts.subList(0, parts.size() - 1));
    if (parts.size() == 2 && m_defaultSchema != null)
      table = m_defaultSchema + "." + table;
    return new ColumnExpression(new Query(table), column);
  }

  /**
   * Finds the object of a full ID, or of an ID short of its owner: in the default schema, or in
   * the first schema that has it when there is no default schema.
   */
  private MdmObject lookup(String id)
  {
    MdmObject object = m_provider.getMetadataObject(id);
    if (object != null || m_defaultSchema != null)
      return object != null ? object : m_provider.getMetadataObject(m_defaultSchema + "." + id);
    for (Object schema : m_provider.getObjects())
    {
      if (schema instanceof MdmDatabaseSchema)
        object = m_provider.getMetadataObject(((MdmDatabaseSchema)schema).getID() + "." + id);
      if (object != null)
        return object;
    }
    return null;
  }
}
