/*
 * Supplies the traditional-Chinese wording for the database UI as a static table of key and value
 * strings, which java.util.ListResourceBundle loads through getContents. ResourceBundle.getBundle
 * uses it for a locale with language zh and country TW. Its keys match those of the Thai, Turkish
 * and simplified-Chinese bundles here, in the same order. Only the wording changes, along with the
 * place where each placeholder falls in the text.
 */
package oracle.bali.dbUI.resource;

import java.util.ListResourceBundle;

/**
 * The _zh_TW suffix on the base name oracle.bali.dbUI.resource.DBUIBundle is what getBundle
 * searches for first with a zh_TW locale, ahead of zh and the base bundle. A key this class lacks
 * falls through to the parent bundle in that chain, and getString throws MissingResourceException
 * only when no bundle has the key.
 */
public class DBUIBundle_zh_TW extends ListResourceBundle {
  /**
   * Stores 59 key and value rows, and a null in either position fails with NullPointerException
   * when ListResourceBundle first loads them. Patterns keep numbered slots that callers fill by
   * position: HEADER.MENU_STRING formatted with DEPT gives 根據 DEPT 篩選..., and
   * QUERYBUILDER.TABLE_ALIAS with EMP and E gives EMP 為 E. Values such as 顯示 SQL(&Q) hold the & as
   * literal text. Comparison symbols and the escaped NOT_EQUAL character match those of the other
   * bundles.
   */
  static final Object[][] contents = new Object[][] { { "TEXT_DOES_NOT_START_WITH", "開頭不是"},
                                                      { "TEXT_CONTAINS", "包含"},
                                                      { "TABLENAME", "表格名稱"},
                                                      { "TEXT_ENDS_WITH", "結尾是"},
                                                      { "DEFAULTVALUE", "預設值"},
                                                      { "GREATER_OR_EQUAL", ">="},
                                                      { "TEXT_STARTS_WITH", "開頭是"},
                                                      { "WIDTH", "寬度"},
                                                      { "VIEWBUILDER.DELETE_OUTER_JOIN", "移除 {0} 的外部結合至"},
                                                      { "SQL", "顯示 SQL(&Q)"},
                                                      { "CREATE_NOT", "執行 NOT"},
                                                      { "NOT_EQUAL", "\u2260"},
                                                      { "CREATE_AND", "插入 AND"},
                                                      { "BETWEEN", "介於"},
                                                      { "GREATER", ">"},
                                                      { "FILTER", "篩選:"},
                                                      { "LESS", "<"},
                                                      { "HEADER.ASCEND", "遞增"},
                                                      { "DELETE", "刪除"},
                                                      { "ACTIVATE", "啟動篩選"},
                                                      { "CHANGE_TO_AND", "變更成 AND"},
                                                      { "QUERYBUILDER.TABLE_ALIAS", "{0} 為 {1}"},
                                                      { "AND", "和"},
                                                      { "LESS_OR_EQUAL", "<="},
                                                      { "CREATE_OR", "插入 OR"},
                                                      { "DATATYPE", "資料類型"},
                                                      { "CONSTRAINTBUILDER", "建立 Where 子句(&W)"},
                                                      { "ACTIVE", "篩選作用中"},
                                                      { "OK", "確定"},
                                                      { "REMOVE_OR", "移除 OR"},
                                                      { "REMOVE_AND", "移除 AND"},
                                                      { "DISPLAYNAME", "顯示名稱"},
                                                      { "COLLAPSE", "隱藏"},
                                                      { "SIMPLIFY", "簡化"},
                                                      { "HEADER.MENU_STRING", "根據 {0} 篩選..."},
                                                      { "EQUAL", "="},
                                                      { "IS_NULL", "是 NULL"},
                                                      { "VIEWBUILDER.CREATE_OUTER_JOIN", "建立 {0} 的外部結合至"},
                                                      { "NAME", "名稱"},
                                                      { "EXPAND", "展開"},
                                                      { "VIEWBUILDER.LINK_TO", "連結 {0} 至"},
                                                      { "CANCEL", "取消"},
                                                      { "NULLALLOWED", "允許空值"},
                                                      { "COLUMNCOMPONENT", "編輯屬性(&A)"},
                                                      { "TEXT_DOES_NOT_END_WITH", "結尾不是"},
                                                      { "SHOW_RELATED_TABLES", "顯示相關表格"},
                                                      { "CHANGE_TO_OR", "變更成 OR"},
                                                      { "IS_NOT_NULL", "不是 NULL"},
                                                      { "HEADER.DESCEND", "遞減"},
                                                      { "NOT_BETWEEN", "不介於"},
                                                      { "VIEWBUILDER.DELETE_LINK", "刪除連結, 自 {0}"},
                                                      { "RESULTS", "檢視結果(&R)"},
                                                      { "ADD_CONSTRAINT", "新增條件"},
                                                      { "HIDE_RELATED_TABLES", "隱藏相關表格"},
                                                      { "VIEWBUILDER", "選取資料欄(&C)"},
                                                      { "VISIBLE", "可見"},
                                                      { "TEXT_DOES_NOT_CONTAIN", "不包含"},
                                                      { "HEADER.SORT", "排序"},
                                                      { "OPTIONS", "選項(&O)"},
  } ;


  /**
   * ListResourceBundle calls this on first use to fill its lookup map, and it answers all later
   * lookups from that map.
   */
  public Object[][] getContents() {
    // Returns the shared static array directly, so every instance of this bundle serves the same
    // rows.
    return contents;
  }
}
