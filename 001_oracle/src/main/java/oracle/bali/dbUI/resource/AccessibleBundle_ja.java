/*
 * Supplies Japanese text for accessibility names and descriptions, keyed by strings such as
 * TOGGLE_EXPANDED or TABLECOMPONENT.S_P. The table is one fixed array of key/value pairs that
 * ListResourceBundle turns into a lookup map. ResourceBundle.getBundle selects this class for a
 * Japanese locale because its name ends in _ja.
 */
package oracle.bali.dbUI.resource;

import java.util.ListResourceBundle;

public class AccessibleBundle_ja extends ListResourceBundle {
  /**
   * Each row is {key, value}. Row order does not matter because lookups go by key, but keys must
   * be Strings and should match the keys the other locales use, or the lookup falls back to a
   * parent bundle. The {0} and {1} slots are positional: formatted with MessageFormat,
   * TABLECOMPONENT.NONE with the arguments ID and NUMBER becomes ID (型:NUMBER).
   */
  static final Object[][] contents = { { "TOGGLE_EXPANDED", "拡張切替え" },
          { "VIEWBUILDER.EQUAL", "等しい" }, { "CREATE_AND", "新しいAND条件を作成" },
          { "TABLECOMPONENT.S_P_U", "選択されている{0}は主キーです(型:{1})" },
          { "TABLECOMPONENT.UNIQUE_KEY_DESC", "一意キーでソートする場合は、[スペース]を押します" },
          { "CHANGE_TO_AND", "OR条件をAND条件に変更" }, { "DELETE", "条件を削除" },
          { "VIEWBUILDER.LESS", "より小さい" }, { "VIEWBUILDER.NOT_EQUAL", "等しくない" },
          { "TABLECOMPONENT.ALL_COLUMNS", "すべての列が選択されました。" },
          { "TABLECOMPONENT.COLUMN_NAME", "列名列" }, { "CREATE_OR", "新しいOR条件を作成" },
          {
                  "TABLECOMPONENT.ALL_COLUMNS_DESC",
                  "すべての行の選択を解除する場合は、[スペース]を押します" },
          { "REMOVE_OR", "OR条件を削除" }, { "PERFORM_NOT", "ブールNOTを実行" },
          { "REMOVE_AND", "AND条件を削除" }, { "REMOVE_NOT", "NOT条件を削除" },
          { "VIEWBUILDER.LESSEQUAL", "以下" }, { "SIMPLIFY", "条件レイアウトを単純化" },
          { "TABLECOMPONENT.UNIQUE_KEY", "一意キー列" }, { "VIEWBUILDER.GREATEREQUAL", "以上" },
          { "VIEWBUILDER_CANVAS_NAME", "ViewBuilderキャンバス" },
          { "SCHEMA_VIEWER_NAME", "データベースの参照" }, { "TOGGLE_MINIMIZE", "最小化切替え" },
          { "TABLECOMPONENT.NONE", "{0} (型:{1})" },
          { "TABLECOMPONENT.S_U", "選択されている{0}は一意キーです(型:{1})" },
          { "TOGGLE_SELECT", "選択切替え" }, { "TABLECOMPONENT.PRIMARY_KEY", "主キー列" },
          { "CLOSE_COMPONENT", "コンポーネントを閉じる" },
          { "TABLECOMPONENT.S_P", "選択されている{0}は主キーです(型:{1})" },
          { "TABLECOMPONENT.NOT_ALL_COLUMNS", "選択されていない列があります。" },
          { "TABLECOMPONENT.NOT_ALL_COLUMNS_DESC", "すべての行を選択する場合は、[スペース]を押します" },
          { "TABLECOMPONENT.U", "{0}は一意キーです(型:{1})" },
          { "TABLECOMPONENT.S", "{0}は選択されています(型:{1})" },
          { "SCHEMAVIEWER.TABLE", "表" },
          { "TABLECOMPONENT.PRIMARY_KEY_DESC", "主キーでソートする場合は、[スペース]を押します" },
          { "TABLECOMPONENT.P", "{0}は主キーです(型:{1})" },
          { "SCHEMAVIEWER.SCHEMA", "スキーマ" },
          { "SCHEMAVIEWER.DATABASE", "データベース" },
          { "CHANGE_TO_OR", "AND条件をOR条件に変更" }, { "VIEWBUILDER.GREATER", "より大きい" },
          { "ROOT", "ルート・コンポーネント" },
          {
                  "TABLECOMPONENT.COLUMN_NAME_DESC",
                  "列名でソートする場合は、[スペース]を押します" },
          { "ADD_CONSTRAINT", "新しい条件を追加" }, { "SCHEMAVIEWER.COLUMN", "列" },
          { "TABLECOMPONENT.P_U", "{0}は主キーです(型:{1})" }

  };

  /**
   * Returns the shared static array itself, not a copy, and ListResourceBundle reads it when it
   * first builds its lookup table.
   */
  public Object[][] getContents() {
    return contents;
  }

}
