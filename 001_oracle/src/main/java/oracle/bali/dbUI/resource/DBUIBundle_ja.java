/*
 * Provides the Japanese texts for the DBUI resource keys through ListResourceBundle. getBundle
 * picks this class for the ja language and builds it with the public no-argument constructor. On
 * the first string lookup, ListResourceBundle calls getContents once and caches the pairs in a
 * map. Keys missing here fall back to parent bundles along the chain.
 */
package oracle.bali.dbUI.resource;

import java.util.ListResourceBundle;

/**
 * Chosen by the _ja suffix on the bundle's base name.
 */
public class DBUIBundle_ja extends ListResourceBundle {
    /**
     * Each key/value pair maps a key to Japanese text, and each key appears once. Where a value
     * holds &, the marked letter is written in parentheses after the text, as in SQLを表示(&Q),
     * because Japanese words have no Latin letter to mark. In {0}から外部結合を削除 the placeholder comes
     * first, to fit Japanese word order.
     */
    static final Object[][] contents = 
  {
    {"TEXT_DOES_NOT_START_WITH", "で始まらない"}, 
    {"TEXT_CONTAINS", "を含む"}, 
    {"TABLENAME", "表名"}, 
    {"TEXT_ENDS_WITH", "で終わる"}, 
    {"DEFAULTVALUE", "デフォルト値"}, 
    {"GREATER_OR_EQUAL", ">="}, 
    {"TEXT_STARTS_WITH", "で始まる"}, 
    {"WIDTH", "幅"}, 
    {"VIEWBUILDER.DELETE_OUTER_JOIN", "{0}から外部結合を削除"}, 
    {"SQL", "SQLを表示(&Q)"}, 
    {"CREATE_NOT", "NOTを実行"}, 
    {"NOT_EQUAL", "≠"}, 
    {"CREATE_AND", "ANDを挿入"}, 
    {"BETWEEN", "の間にある"}, 
    {"GREATER", ">"}, 
    {"FILTER", "フィルタ:"}, 
    {"LESS", "<"}, 
    {"HEADER.ASCEND", "昇順"}, 
    {"DELETE", "削除"}, 
    {"ACTIVATE", "フィルタをアクティブにする"}, 
    {"CHANGE_TO_AND", "ANDに変更"}, 
    {"QUERYBUILDER.TABLE_ALIAS", "{0}({1}とする)"}, 
    {"AND", "および"}, 
    {"LESS_OR_EQUAL", "<="}, 
    {"CREATE_OR", "ORを挿入"}, 
    {"DATATYPE", "データ型"}, 
    {"CONSTRAINTBUILDER", "WHERE句を作成(&W)"}, 
    {"ACTIVE", "フィルタはアクティブ"}, 
    {"OK", "OK"}, 
    {"REMOVE_OR", "ORを削除"}, 
    {"REMOVE_AND", "ANDを削除"}, 
    {"DISPLAYNAME", "表示名"}, 
    {"COLLAPSE", "閉じる"}, 
    {"SIMPLIFY", "単純化"}, 
    {"HEADER.MENU_STRING", "{0}を基にしたフィルタ..."}, 
    {"EQUAL", "="}, 
    {"IS_NULL", "NULLである"}, 
    {"VIEWBUILDER.CREATE_OUTER_JOIN", "{0}から外部結合を作成"}, 
    {"NAME", "名前"}, 
    {"EXPAND", "拡張"}, 
    {"VIEWBUILDER.LINK_TO", "{0}にリンクを設定"}, 
    {"CANCEL", "取消"}, 
    {"NULLALLOWED", "NULLを許可"}, 
    {"COLUMNCOMPONENT", "属性を編集(&A)"}, 
    {"TEXT_DOES_NOT_END_WITH", "で終わらない"}, 
    {"SHOW_RELATED_TABLES", "関連表を表示"}, 
    {"CHANGE_TO_OR", "ORに変更"}, 
    {"IS_NOT_NULL", "NULLではない"}, 
    {"HEADER.DESCEND", "降順"}, 
    {"NOT_BETWEEN", "の間にない"}, 
    {"VIEWBUILDER.DELETE_LINK", "{0}からリンクを削除"}, 
    {"RESULTS", "結果を表示(&R)"}, 
    {"ADD_CONSTRAINT", "条件を追加"}, 
    {"HIDE_RELATED_TABLES", "関連表を非表示"}, 
    {"VIEWBUILDER", "列を選択(&C)"}, 
    {"VISIBLE", "表示可能"}, 
    {"TEXT_DOES_NOT_CONTAIN", "を含まない"}, 
    {"HEADER.SORT", "ソート"}, 
    {"OPTIONS", "オプション(&O)"}, 
  };

    
  /**
   * getBundle needs this public no-argument constructor to build the bundle by reflection.
   */
  public DBUIBundle_ja() {
  }
  /**
   * Hands out the same static array on every call; changes made to it after the first lookup are
   * not seen by this bundle, whose map is already built.
   */
  public Object[][] getContents() {
    return contents;
  }
}
