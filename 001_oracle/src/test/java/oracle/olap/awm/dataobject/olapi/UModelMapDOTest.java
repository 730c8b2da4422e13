/*
 * Tests a mapping object that holds a current column text and several lists: mapped columns,
 * dimension maps and dimension parent maps. It also checks that the object parses mapping text
 * into query expressions and splits qualified names. Every test shares one workspace, built once
 * in schema GLOBAL with cube UNITS_CUBE and measure SALES, so unqualified names resolve against
 * that schema.
 */
package oracle.olap.awm.dataobject.olapi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.DataProvider;
import oracle.olapi.metadata.deployment.AW;
import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.metadata.mdm.MdmDatabaseSchema;
import oracle.olapi.metadata.mdm.MdmMeasure;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.syntax.ColumnExpression;
import oracle.olapi.syntax.Query;
import oracle.olapi.syntax.ValueComparisonCondition;

import org.junit.BeforeClass;
import org.junit.Test;

public class UModelMapDOTest
{
  private static WorkspaceDO _wdo;

  @BeforeClass
  public static void workspace() throws Exception
  {
    MdmMetadataProvider mdp =
      new MdmMetadataProvider(new DataProvider(DriverManager.getConnection("jdbc:stub:mapstest"),
                                               "AMERICAN"));
    // The measure, cube and schema are not kept in any field. The extract test still finds
    // UNITS_CUBE.SALES through the provider as GLOBAL.UNITS_CUBE.
    new MdmMeasure("SALES", new MdmCube("UNITS_CUBE", new MdmDatabaseSchema("GLOBAL", mdp)));
    _wdo = new WorkspaceDO(new AW("GLOBAL_AW", "GLOBAL", BaseMetadataObject.NEW, mdp));
  }

  private static UModelMapDO map(String column)
  {
    // Each call makes a new map named MAP, and setColumn both sets the current column and adds it
    // to the column list.
    UModelMapDO map = new UModelMapDO(_wdo, null, "MAP");
    map.setColumn(column);
    return map;
  }

  /**
   * Reads each entry of getColumns as a mapping object and collects its column text in list order.
   */
  private static List<String> columns(UModelMapDO map)
  {
    List<String> out = new ArrayList<String>();
    for (Object o : map.getColumns())
      out.add(((UModelMapDO)o).getColumn());
    return out;
  }

  @Test
  public void columnMaps()
  {
    // Quotes are removed: "S"."T"."C" is stored as S.T.C.
    UModelMapDO map = map("\"S\".\"T\".\"C\"");
    assertEquals("S.T.C", map.getColumn());
    assertEquals(Arrays.asList("S.T.C"), columns(map));
    // Setting a list makes the first map's column the current one. The columns are merged in
    // sorted order without duplicates: T.B, T.A and T.B added to S.T.C give S.T.C, T.A, T.B.
    map.setColumn(Arrays.asList(map("T.B"), map("T.A"), map("T.B")));
    assertEquals("T.B", map.getColumn());
    assertEquals(Arrays.asList("S.T.C", "T.A", "T.B"), columns(map));
    // Removal matches a quoted name against the unquoted entry, and it also resets the current
    // column to the empty string.
    map.removeColumn("\"T\".\"A\"");
    assertEquals("", map.getColumn());
    assertEquals(Arrays.asList("S.T.C", "T.B"), columns(map));
    // Blank text sets the column to null and empties the column list.
    map.setColumn("  ");
    assertNull(map.getColumn());
    assertTrue(map.getColumns().isEmpty());
  }

  @Test
  public void dimensionMapsAndShallowClone() throws Exception
  {
    UModelMapDO map = map("T.C");
    UModelMapDO member = map("T.M");
    UModelMapDO parent = map("T.P");
    map.addDimensionMap(member);
    map.addDimensionParentMap(parent);
    // The clone shares the original's dimension map list. After clearMaps, the clone has an empty
    // list while the original still holds its member map.
    UModelMapDO clone = (UModelMapDO)map.clone();
    assertSame(map.getDimensionMaps(), clone.getDimensionMaps());
    assertEquals(Arrays.asList(parent), clone.getDimensionParentMaps());
    assertEquals("T.C", clone.getColumn());
    clone.clearMaps();
    assertNull(clone.getColumn());
    assertTrue(clone.getDimensionMaps().isEmpty());
    assertEquals(Arrays.asList(member), map.getDimensionMaps());
    assertTrue(map.getAttributeProjectionDOs().isEmpty());
  }

  @Test
  public void mappingTextParsesInTheWorkspaceSchema()
  {
    UModelMapDO map = map(null);
    assertNull(map.getExpression(""));
    // An unqualified table name is qualified with the workspace's schema, giving GLOBAL.T.
    assertEquals("GLOBAL.T", ((ColumnExpression)map.getExpression("T.C")).getQuery().getName());
    ValueComparisonCondition eq = (ValueComparisonCondition)map.getEQCondition("T.A", "\"C\"");
    assertEquals("C", ((ColumnExpression)eq.getRhsArgument()).getColumnName());
    assertTrue(map.isColumnExpression());
    assertTrue(map("\"S\".\"T\".\"C\"").isColumnExpression());
    // A concatenation and an unfinished expression are not column expressions, while a plain or
    // quoted qualified column is.
    assertFalse(map("T.A || T.B").isColumnExpression());
    assertFalse(map("T.A +").isColumnExpression());
  }

  @Test
  public void extractQueryFindsTheFirstColumnOfEachForm()
  {
    UModelMapDO map = map(null);
    // Each case pairs mapping text with the query of the first column reference found, whatever
    // form wraps it. In S.A.X + S.B.Y the left operand wins and gives S.A.
    String[][] cases = {
      { "'x' || S.T.C", "S.T" }, { "-S.T.C", "S.T" }, { "UPPER(S.T.C)", "S.T" },
      { "CASE WHEN 1 = 1 THEN 'a' ELSE S.T.C END", "S.T" }, { "CASE 1 WHEN 2 THEN S.T.C END", "S.T" },
      { "INTERVAL S.T.C DAY", "S.T" }, { "1 < S.T.C", "S.T" }, { "'a' LIKE S.T.C", "S.T" },
      { "1 IS CHILD OF S.T.C", "S.T" }, { "S.T.C IS NULL", "S.T" }, { "NOT 1 = S.T.C", "S.T" },
      { "1 BETWEEN 0 AND S.T.C", "S.T" }, { "UNITS_CUBE.SALES * 2", "GLOBAL.UNITS_CUBE" },
      { "S.A.X + S.B.Y", "S.A" } };
    for (String[] c : cases)
    {
      Query query = map.extractQuery(map.getExpression(c[0]), true);
      assertEquals(c[0], c[1], query.getName());
    }
    // Text that holds no column reference gives null. This includes a CASE whose branches hold
    // only literals.
    assertNull(map.extractQuery(map.getExpression("'x'"), true));
    assertNull(map.extractQuery(map.getExpression("1 + 'x'"), false));
    assertNull(map.extractQuery(map.getExpression("CASE WHEN 1 = 1 THEN 'a' END"), true));
  }

  @Test
  public void qualifiedNamesSplitFromTheRight()
  {
    // Names are upper-cased and split on dots.
    assertArrayEquals(new String[] { "S", "T", "C" }, map("s.t.c").parseColumnName());
    assertEquals("T", map("t.c").getSourceTableName());
    // A two-part name has an empty schema. Parts are counted from the right, so A.S.T.C has schema
    // S, and in S..C the empty part is skipped, leaving table S.
    assertEquals("", map("T.C").getSourceSchemaName());
    assertEquals("C", map("T.C").getSourceColumnName());
    assertEquals("S", UModelMapDO.extractSchemaName("A.S.T.C"));
    assertEquals("S", UModelMapDO.extractTableName("S..C"));
    // A null name gives an empty column name.
    assertEquals("", UModelMapDO.extractColumnName(null));
    assertEquals("T", UModelMapDO.extractQualifiedTableName("T.C"));
    // The qualified table name keeps every part except the column.
    assertEquals("S.T", UModelMapDO.extractQualifiedTableName("S.T.C"));
  }
}
