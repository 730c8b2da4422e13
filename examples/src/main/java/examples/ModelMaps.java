/*
 * Builds a workspace over in-memory metadata holding the cube UNITS_CUBE with measure SALES and a
 * TIME dimension, then exercises a column map data object on it. The map is set to one quoted
 * column and its schema, table and column parts are printed. It is then given a list of
 * single-column maps, and one of them is removed. Each mapping text is parsed by getExpression and
 * handed by reflection to the package-private extractQuery to print its source query, and an
 * equality condition is built last.
 */
package examples;

import java.lang.reflect.Method;
import java.sql.DriverManager;
import java.util.Arrays;

import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.olapi.UModelMapDO;
import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.DataProvider;
import oracle.olapi.metadata.deployment.AW;
import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.metadata.mdm.MdmDatabaseSchema;
import oracle.olapi.metadata.mdm.MdmMeasure;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;
import oracle.olapi.syntax.Expression;
import oracle.olapi.syntax.Query;

/**
 * Makes a column map in the workspace of the metadata example's schema, sets and removes its
 * columns, and prints the parsed form and the source of a few mapping texts.
 */
public class ModelMaps
{
  public static void main(String[] args) throws Exception
  {
    DataProvider dp = new DataProvider(DriverManager.getConnection("jdbc:stub:modelmaps"), "AMERICAN");
    MdmMetadataProvider mdp = new MdmMetadataProvider(dp);
    MdmDatabaseSchema schema = new MdmDatabaseSchema("GLOBAL", mdp);
    // UNITS_CUBE.SALES is created so that the last mapping text names a measure that exists in the
    // schema.
    new MdmMeasure("SALES", new MdmCube("UNITS_CUBE", schema));
    new MdmPrimaryDimension("TIME", schema);
    WorkspaceDO wdo = new WorkspaceDO(new AW("GLOBAL_AW", "GLOBAL", BaseMetadataObject.NEW, mdp));

    UModelMapDO map = new UModelMapDO(wdo, null, "PRODUCT");
    // Each part of schema.table.column is double-quoted here.
    map.setColumn("\"GLOBAL\".\"PRODUCT_DIM\".\"ITEM_ID\"");
    System.out.println("column " + map.getColumn() + ", plain column: " + map.isColumnExpression());
    System.out.println("split of " + map.getColumn() + ": schema " + map.getSourceSchemaName() +
                       ", table " + map.getSourceTableName() + ", column " + map.getSourceColumnName());
    // The list holds FAMILY_ID twice, so the printed columns show whether the map keeps the
    // duplicate.
    map.setColumn(Arrays.asList(column(wdo, "GLOBAL.PRODUCT_DIM.FAMILY_ID"),
                                column(wdo, "GLOBAL.PRODUCT_DIM.CLASS_ID"),
                                column(wdo, "GLOBAL.PRODUCT_DIM.FAMILY_ID")));
    System.out.println("columns " + columns(map));
    // Removal is by the quoted name, while the listed maps were set with unquoted names.
    map.removeColumn("\"GLOBAL\".\"PRODUCT_DIM\".\"CLASS_ID\"");
    System.out.println("after removing CLASS_ID: " + columns(map));
    System.out.println("qualified table of PRODUCT_DIM.ITEM_ID: " +
                       UModelMapDO.extractQualifiedTableName("PRODUCT_DIM.ITEM_ID"));

    // extractQuery is package-private, for the data objects of its package; reached here by reflection
    Method extractQuery = UModelMapDO.class.getDeclaredMethod("extractQuery", Expression.class,
                                                              boolean.class);
    // setAccessible lifts the package-level access check, so invoke does not throw
    // IllegalAccessException.
    extractQuery.setAccessible(true);
    // The texts range over a plain column, a string concatenation, a CASE with an alias, a
    // comparison and a measure expression.
    String[] texts = { "product_dim.item_id",
                       "'Item ' || PRODUCT_DIM.ITEM_ID",
                       "CASE WHEN p.level_name = 'ITEM' THEN p.item_desc ELSE 'Other' END",
                       "sh.times.calendar_year > 2000",
                       "UNITS_CUBE.SALES * 2" };
    for (String text : texts)
    {
      Expression e = map.getExpression(text);
      // The second argument fills extractQuery's boolean parameter, and the result is cast to
      // Query so that its name can be printed.
      Query source = (Query)extractQuery.invoke(map, e, true);
      System.out.println(text + "\n  parsed " + e.getClass().getSimpleName() + ": " + e.toSyntax() +
                         "\n  source " + source.getName());
    }
    System.out.println("condition: " + map.getEQCondition("PRODUCT_DIM.ITEM_ID", "\"ITEM\"").toSyntax());
  }

  /**
   * Builds one single-column map for the list passed to setColumn in main.
   */
  private static UModelMapDO column(WorkspaceDO wdo, String column)
  {
    UModelMapDO map = new UModelMapDO(wdo, null, column);
    map.setColumn(column);
    return map;
  }

  private static String columns(UModelMapDO map)
  {
    StringBuilder sb = new StringBuilder();
    for (Object o : map.getColumns())
      sb.append(sb.length() == 0 ? "" : ", ").append(((UModelMapDO)o).getColumn());
    return "[" + sb + "]";
  }
}
