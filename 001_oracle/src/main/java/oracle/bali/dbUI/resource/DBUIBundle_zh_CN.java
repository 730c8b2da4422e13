/*
 * Supplies the simplified-Chinese wording for the database UI as a key and value table that
 * java.util.ListResourceBundle reads through getContents. ResourceBundle.getBundle selects it for
 * a locale with language zh and country CN. It uses the same keys, in the same order, as the Thai,
 * Turkish and traditional-Chinese bundles here. The static table is built once at class
 * initialization, and every lookup reads from it.
 */
package oracle.bali.dbUI.resource;

import java.util.ListResourceBundle;

/**
 * For a zh_CN locale, getBundle tries this class before any zh-only or base DBUIBundle class, by
 * appending _zh_CN to the base name oracle.bali.dbUI.resource.DBUIBundle. A key missing here
 * therefore falls back through the parent chain that getBundle sets up, and it raises
 * MissingResourceException only when no bundle in that chain has it.
 */
public class DBUIBundle_zh_CN extends ListResourceBundle {
  /**
   * Each row pairs a key with its simplified-Chinese value, 59 rows in all, and a null key or
   * value causes NullPointerException on first load. Here the & sits in a parenthesized letter
   * after the label, for example 显示 SQL(&Q), and it is stored exactly as written. Patterns keep
   * their numbered slots: QUERYBUILDER.TABLE_ALIAS formatted with EMP and E gives EMP 作为 E. Keys
   * containing dots, such as VIEWBUILDER.LINK_TO, must be requested with the full dotted string.
   */
  static final Object[][] contents = new Object[][] { { "TEXT_DOES_NOT_START_WITH", "开头不为"},
                                                      { "TEXT_CONTAINS", "包含"},
                                                      { "TABLENAME", "表名"},
                                                      { "TEXT_ENDS_WITH", "结尾为"},
                                                      { "DEFAULTVALUE", "默认值"},
                                                      { "GREATER_OR_EQUAL", ">="},
                                                      { "TEXT_STARTS_WITH", "开头为"},
                                                      { "WIDTH", "宽度"},
                                                      { "VIEWBUILDER.DELETE_OUTER_JOIN", "删除从 {0} 到以下对象的外部联接"},
                                                      { "SQL", "显示 SQL(&Q)"},
                                                      { "CREATE_NOT", "执行 NOT"},
                                                      { "NOT_EQUAL", "\u2260"},
                                                      { "CREATE_AND", "插入 AND"},
                                                      { "BETWEEN", "介于"},
                                                      { "GREATER", ">"},
                                                      { "FILTER", "过滤器:"},
                                                      { "LESS", "<"},
                                                      { "HEADER.ASCEND", "升序"},
                                                      { "DELETE", "删除"},
                                                      { "ACTIVATE", "激活过滤器"},
                                                      { "CHANGE_TO_AND", "更改为 AND"},
                                                      { "QUERYBUILDER.TABLE_ALIAS", "{0} 作为 {1}"},
                                                      { "AND", "与"},
                                                      { "LESS_OR_EQUAL", "<="},
                                                      { "CREATE_OR", "插入 OR"},
                                                      { "DATATYPE", "数据类型"},
                                                      { "CONSTRAINTBUILDER", "创建 Where 子句(&W)"},
                                                      { "ACTIVE", "活动的过滤器"},
                                                      { "OK", "确定"},
                                                      { "REMOVE_OR", "删除 OR"},
                                                      { "REMOVE_AND", "删除 AND"},
                                                      { "DISPLAYNAME", "显示名"},
                                                      { "COLLAPSE", "隐藏"},
                                                      { "SIMPLIFY", "简化"},
                                                      { "HEADER.MENU_STRING", "基于 {0} 的过滤器..."},
                                                      { "EQUAL", "="},
                                                      { "IS_NULL", "为空"},
                                                      { "VIEWBUILDER.CREATE_OUTER_JOIN", "创建从 {0} 到以下对象的外部联接"},
                                                      { "NAME", "名称"},
                                                      { "EXPAND", "展开"},
                                                      { "VIEWBUILDER.LINK_TO", "将 {0} 链接到"},
                                                      { "CANCEL", "取消"},
                                                      { "NULLALLOWED", "允许空值"},
                                                      { "COLUMNCOMPONENT", "编辑属性(&A)"},
                                                      { "TEXT_DOES_NOT_END_WITH", "结尾不为"},
                                                      { "SHOW_RELATED_TABLES", "显示相关表"},
                                                      { "CHANGE_TO_OR", "更改为 OR"},
                                                      { "IS_NOT_NULL", "不为空"},
                                                      { "HEADER.DESCEND", "降序"},
                                                      { "NOT_BETWEEN", "非介于"},
                                                      { "VIEWBUILDER.DELETE_LINK", "删除从 {0} 到以下对象的链接"},
                                                      { "RESULTS", "查看结果(&R)"},
                                                      { "ADD_CONSTRAINT", "添加条件"},
                                                      { "HIDE_RELATED_TABLES", "隐藏相关表"},
                                                      { "VIEWBUILDER", "选择列(&C)"},
                                                      { "VISIBLE", "是可见的"},
                                                      { "TEXT_DOES_NOT_CONTAIN", "不包含"},
                                                      { "HEADER.SORT", "排序"},
                                                      { "OPTIONS", "选项(&O)"},
  } ;


  /**
   * ListResourceBundle invokes this lazily on the first lookup and turns the rows into its lookup
   * map. Later lookups on this instance are served from that map.
   */
  public Object[][] getContents() {
    // Returns the one static array, so every instance loads the same pairs.
    return contents;
  }
}
