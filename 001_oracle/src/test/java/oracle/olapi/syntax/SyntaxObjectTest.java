/*
 * Tests the text parser behind SyntaxObject.fromSyntax against a small schema built once: GLOBAL,
 * with cube UNITS_CUBE holding measures SALES and COST, and dimension TIME. It covers operator
 * precedence and how dotted names resolve to cube measures or to relational table columns. It also
 * covers OLAP functions with hierarchy clauses and qualified references. Further tests require
 * toSyntax output to parse back to the same shape and malformed text to raise
 * IllegalArgumentException.
 */
package oracle.olapi.syntax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.DriverManager;

import oracle.olapi.metadata.DataProvider;
import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.metadata.mdm.MdmDatabaseSchema;
import oracle.olapi.metadata.mdm.MdmMeasure;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;

import org.junit.BeforeClass;
import org.junit.Test;

public class SyntaxObjectTest
{
  /**
   * Shared by every test and filled once by the BeforeClass method, so tests only read the schema
   * and never change it.
   */
  private static MdmMetadataProvider _mdp;
  /**
   * Kept so tests can check by identity that a parsed dimension reference is this very object.
   */
  private static MdmPrimaryDimension _time;

  @BeforeClass
  public static void schema() throws Exception
  {
    _mdp = new MdmMetadataProvider(new DataProvider(DriverManager.getConnection("jdbc:stub:syntaxtest"),
                                                    "AMERICAN"));
    MdmDatabaseSchema schema = new MdmDatabaseSchema("GLOBAL", _mdp);
    MdmCube cube = new MdmCube("UNITS_CUBE", schema);
    new MdmMeasure("SALES", cube);
    new MdmMeasure("COST", cube);
    _time = new MdmPrimaryDimension("TIME", schema);
  }

  /**
   * Parses with GLOBAL as the default schema, so an unqualified table gets that prefix; fromSyntax
   * without it leaves such names as written, as GLOBAL.T against T shows below.
   */
  private static SyntaxObject parse(String text)
  {
    return SyntaxObject.fromSyntax(text, _mdp, "GLOBAL");
  }

  @Test
  public void operatorsTakeTheirPrecedence()
  {
    BinaryOperatorExpression plus = (BinaryOperatorExpression)parse("t.a + t.b * 2");
    assertEquals("+", plus.getOperator());
    // Argument 1 of the plus node is the product, so * binds tighter than +: t.a + (t.b * 2).
    BinaryOperatorExpression times = (BinaryOperatorExpression)plus.getArguments()[1];
    assertEquals("*", times.getOperator());
    assertEquals("2", times.getArguments()[1].toSyntax());

    // The right argument of || is the subtraction node, so - binds tighter than ||.
    BinaryOperatorExpression concat = (BinaryOperatorExpression)parse("t.a || t.b - 1");
    assertEquals("||", concat.getOperator());
    assertTrue(concat.getArguments()[1] instanceof BinaryOperatorExpression);

    // brackets give no node; a number keeps its text
    BinaryOperatorExpression optional =
      (BinaryOperatorExpression)SyntaxObject.fromSyntax("(UNITS_CUBE.SALES) * 100.50", _mdp);
    assertTrue(optional.getArguments()[0] instanceof ColumnExpression);
    assertEquals("100.50", ((NumberExpression)optional.getArguments()[1]).getValue().toString());
    // toSyntax writes the measure with its schema, GLOBAL, even though the text named only
    // UNITS_CUBE, and it drops the brackets that changed nothing.
    assertEquals("GLOBAL.UNITS_CUBE.SALES * 100.50", optional.toSyntax());
  }

  @Test
  public void namesResolveToMeasuresOrTables()
  {
    ColumnExpression measure = (ColumnExpression)SyntaxObject.fromSyntax("UNITS_CUBE.SALES", _mdp);
    // UNITS_CUBE is found as a cube of GLOBAL even without a default schema, so the column's query
    // is GLOBAL.UNITS_CUBE; the lower-case name in the next line resolves the same way.
    assertEquals("GLOBAL.UNITS_CUBE", measure.getQuery().getName());
    assertEquals("SALES", measure.getColumnName());
    assertEquals("GLOBAL.UNITS_CUBE",
                 ((ColumnExpression)parse("global.units_cube.cost")).getQuery().getName());

    // t is no cube, so t.c is a relational column: with the default schema its query is GLOBAL.T,
    // without it just T, and unquoted names are upper-cased.
    ColumnExpression column = (ColumnExpression)parse("t.c");
    assertEquals("GLOBAL.T", column.getQuery().getName());
    assertEquals("T", ((ColumnExpression)SyntaxObject.fromSyntax("T.C", _mdp)).getQuery().getName());
    // Quoted identifiers keep their case, here schema s, table t and column MyCol.
    column = (ColumnExpression)parse("\"s\".\"t\".\"MyCol\"");
    assertEquals("s.t", column.getQuery().getName());
    assertEquals("MyCol", column.getColumnName());
    // A bare name has no table part, so its query is null.
    assertNull(((ColumnExpression)parse("c")).getQuery());
  }

  @Test
  public void olapFunctionsAndQualifiedReferences()
  {
    // The OVER part is kept apart from the ordinary arguments as hierarchy clause arguments, and
    // the function name comes back upper-cased.
    OLAPFunctionExpression lag =
      (OLAPFunctionExpression)SyntaxObject.fromSyntax("lag(UNITS_CUBE.SALES, 1, parent) " +
                                                      "over (TIME within level 2)", _mdp);
    assertEquals("LAG", lag.getFunctionName());
    FunctionArgument[] args = lag.getArguments();
    assertTrue(args[0] instanceof ColumnExpression);
    assertTrue(args[1] instanceof NumberExpression);
    // An unquoted keyword such as parent becomes a KeywordArgument with an upper-case name.
    assertEquals("PARENT", ((KeywordArgument)args[2]).getName());
    assertTrue(lag.hasHierarchyClause());
    FunctionArgument[] clause = lag.getHierarchyClauseArguments();
    // TIME in the clause resolves to the dimension object itself, followed by the keywords WITHIN
    // and LEVEL and the number 2.
    assertSame(_time, ((DimensionArgument)clause[0]).getDimension());
    assertEquals("WITHIN", ((KeywordArgument)clause[1]).getName());
    assertEquals("LEVEL", ((KeywordArgument)clause[2]).getName());
    assertTrue(clause[3] instanceof NumberExpression);

    // A bracketed qualifier fixes a dimension to a value: the base is the SALES column, and the
    // qualifier pairs TIME with the string Q1, without its quotes.
    QDRExpression qdr = (QDRExpression)SyntaxObject.fromSyntax("UNITS_CUBE.SALES[TIME = 'Q1']", _mdp);
    assertEquals("SALES", ((ColumnExpression)qdr.getBaseExpression()).getColumnName());
    assertSame(_time, qdr.getQualifiers()[0].getDimension());
    assertEquals("Q1", ((StringExpression)qdr.getQualifiers()[0].getExpression()).getValue());

    // a call on relational columns alone is a row function
    RowFunctionExpression upper = (RowFunctionExpression)parse("upper(t.c)");
    assertTrue(upper.getArguments()[0] instanceof ColumnExpression);
  }

  @Test
  public void toSyntaxParsesBack()
  {
    // Each text exercises one form: unary minus, brackets that subtraction on the right needs,
    // doubled quotes, both CASE forms, intervals, predicates, an OLAP window, and quoted arguments
    // that look like keywords.
    String[] texts = {
      "(t.a + t.b) * -t.c - -1", "t.a - (t.b - t.c)", "'it''s' || \"s\".\"t\".\"MyCol\"",
      "CASE WHEN t.a = 1 THEN 'x' WHEN t.b LIKE 'a%' THEN t.c END",
      "case t.a when 1 then 2 else 3 end", "INTERVAL '3' DAY", "interval (t.d + 1) month",
      "t.a BETWEEN 1 AND 2 AND t.b IS NOT NULL OR NOT (t.c IS NULL OR t.d <> 4)",
      "t.a is child of t.b", "nvl(c, 0)", "f()",
      "UNITS_CUBE.SALES[TIME = 'Q1'] / (UNITS_CUBE.COST + 1)",
      "rank() over (TIME order by UNITS_CUBE.SALES desc between 2 preceding and current member)",
      "share(UNITS_CUBE.SALES, \"PARENT\", \"and\")" };
    for (String text : texts)
    {
      // Text goes to a tree, back to text and to a tree again; both trees must have the same node
      // class and print the same text, which requires toSyntax to keep every bracket the
      // precedence needs.
      SyntaxObject tree = parse(text);
      SyntaxObject back = parse(tree.toSyntax());
      assertSame(text, tree.getClass(), back.getClass());
      assertEquals(text, tree.toSyntax(), back.toSyntax());
    }
    // Left-nested || prints with no brackets, since left association already gives that grouping.
    assertFalse(parse("(t.a || t.b) || t.c").toSyntax().contains("("));
  }

  @Test
  public void unparsableTextThrows()
  {
    // Each text breaks one rule: trailing operator, too many name parts, unclosed string or
    // bracket, chained comparison, adjacent terms, unknown operator, empty CASE, AND on plain
    // columns, a relational column as qualifier, an unknown interval unit, arithmetic on a
    // dimension, a negated IS CHILD OF, and empty text.
    String[] texts = { "t.a +", "a.b.c.d.e", "'open", "t.a = t.b = 1", "(t.a", "t.a t.b", "t.a ! 1",
                       "case end", "t.a and t.b", "UNITS_CUBE.SALES[t.c = 1]", "interval 1 week",
                       "TIME + 1", "t.a is not child of t.b", "" };
    for (String text : texts)
    {
      try
      {
        parse(text);
        // fail throws an AssertionError, which the catch for IllegalArgumentException does not
        // take, so any text that parses fails the test.
        fail(text);
      }
      catch (IllegalArgumentException expected)
      {
      }
    }
  }
}
