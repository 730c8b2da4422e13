/*
 * Supplies strings for the zh_TW locale through the standard ResourceBundle machinery.
 * ResourceBundle.getBundle selects this class by the _zh_TW suffix of its name. ListResourceBundle
 * then calls getContents the first time a key is requested, loads the rows into a key-to-value
 * map, and answers later lookups from that map. Nothing here formats text, so entries holding {0}
 * and {1} come back as patterns the caller must fill in.
 */
package oracle.bali.dbUI.resource;

import java.util.ListResourceBundle;

/**
 * Holds no instance state, so every instance serves the same static table and nothing depends on
 * when or how it was constructed.
 */
public class AccessibleBundle_zh_TW extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this while building its lookup map. Each inner array must be a
   * {String key, Object value} pair. A null key or value in any row makes that build throw
   * NullPointerException.
   */
  public Object[][] getContents()
  {
    // Hands back the shared static array itself, not a copy, so no allocation happens per call.
    return contents;
  }
 
  /**
   * Row order carries no meaning because lookup is by key, and if a key appeared twice the later
   * row would overwrite the earlier one in the built map. The TABLECOMPONENT entries S, P, U and
   * their combinations each hold two placeholders, {0} then {1}. Formatting one with
   * MessageFormat.format(pattern, "X", "Y") puts X where {0} stands and Y where {1} stands. Keys
   * absent here are resolved through whatever parent bundle getBundle links, when one exists.
   */
  static final Object[][] contents =
  {
    {"TOGGLE_EXPANDED", "\u5207\u63db\u81f3\u5c55\u958b\u7684\u9805\u76ee"},
    {"VIEWBUILDER.EQUAL", "\u7b49\u65bc"},
    {"CREATE_AND", "\u5efa\u7acb\u65b0 AND \u689d\u4ef6"},
    {"TABLECOMPONENT.S_P_U", "\u9078\u53d6\u7684 {0} \u662f\u4e3b\u7d22\u5f15\u9375\uff0c\u552f\u4e00\u7d22\u5f15\u9375\u985e\u578b\u662f {1}"},
    {"TABLECOMPONENT.UNIQUE_KEY_DESC", "\u6309\u7a7a\u683c\u9375\u4f9d\u552f\u4e00\u7d22\u5f15\u9375\u6392\u5e8f"},
    {"CHANGE_TO_AND", "\u5c07 OR \u689d\u4ef6\u8b8a\u66f4\u6210 AND \u689d\u4ef6"},
    {"DELETE", "\u522a\u9664\u689d\u4ef6"},
    {"VIEWBUILDER.LESS", "\u5c0f\u65bc"},
    {"VIEWBUILDER.NOT_EQUAL", "\u4e0d\u7b49\u65bc"},
    {"TABLECOMPONENT.ALL_COLUMNS", "\u9078\u53d6\u6240\u6709\u8cc7\u6599\u6b04"},
    {"TABLECOMPONENT.COLUMN_NAME", "\u8cc7\u6599\u6b04\u540d\u7a31\u8cc7\u6599\u6b04"},
    {"CREATE_OR", "\u5efa\u7acb\u65b0 OR \u689d\u4ef6"},
    {"TABLECOMPONENT.ALL_COLUMNS_DESC", "\u6309\u7a7a\u683c\u9375\u53d6\u6d88\u9078\u53d6\u6240\u6709\u8cc7\u6599\u6b04"},
    {"REMOVE_OR", "\u79fb\u9664 OR \u689d\u4ef6"},
    {"PERFORM_NOT", "\u57f7\u884c NOT \u5e03\u6797\u503c"},
    {"REMOVE_AND", "\u79fb\u9664 AND \u689d\u4ef6"},
    {"REMOVE_NOT", "\u79fb\u9664 NOT \u689d\u4ef6"},
    {"VIEWBUILDER.LESSEQUAL", "\u5c0f\u65bc\u6216\u7b49\u65bc"},
    {"SIMPLIFY", "\u7c21\u5316\u689d\u4ef6\u914d\u7f6e"},
    {"TABLECOMPONENT.UNIQUE_KEY", "\u552f\u4e00\u7d22\u5f15\u9375\u8cc7\u6599\u6b04"},
    {"VIEWBUILDER.GREATEREQUAL", "\u5927\u65bc\u6216\u7b49\u65bc"},
    {"VIEWBUILDER_CANVAS_NAME", "ViewBuilder \u5de5\u4f5c\u5340"},
    {"SCHEMA_VIEWER_NAME", "Explore \u8cc7\u6599\u5eab"},
    {"TOGGLE_MINIMIZE", "\u5207\u63db\u6700\u5c0f\u5316"},
    {"TABLECOMPONENT.NONE", "{0} \u7684\u985e\u578b\u662f {1}"},
    {"TABLECOMPONENT.S_U", "\u9078\u53d6\u7684 {0} \u662f\u552f\u4e00\u7d22\u5f15\u9375\uff0c\u985e\u578b\u662f {1}"},
    {"TOGGLE_SELECT", "\u5207\u63db\u5df2\u9078\u53d6"},
    {"TABLECOMPONENT.PRIMARY_KEY", "\u4e3b\u7d22\u5f15\u9375\u8cc7\u6599\u6b04"},
    {"CLOSE_COMPONENT", "\u95dc\u9589\u5143\u4ef6"},
    {"TABLECOMPONENT.S_P", "\u9078\u53d6\u7684 {0} \u662f\u4e3b\u7d22\u5f15\u9375\uff0c\u985e\u578b\u662f {1}"},
    {"TABLECOMPONENT.NOT_ALL_COLUMNS", "\u672a\u9078\u53d6\u6240\u6709\u8cc7\u6599\u6b04"},
    {"TABLECOMPONENT.NOT_ALL_COLUMNS_DESC", "\u6309\u7a7a\u683c\u9375\u9078\u53d6\u6240\u6709\u8cc7\u6599\u6b04"},
    {"TABLECOMPONENT.U", "{0} \u662f\u552f\u4e00\u7d22\u5f15\u9375\uff0c\u985e\u578b\u662f {1}"},
    {"TABLECOMPONENT.S", "\u9078\u53d6\u4e4b {0} \u7684\u985e\u578b\u662f {1}"},
    {"SCHEMAVIEWER.TABLE", "\u8868\u683c"},
    {"TABLECOMPONENT.PRIMARY_KEY_DESC", "\u6309\u7a7a\u683c\u9375\u4f9d\u4e3b\u7d22\u5f15\u9375\u6392\u5e8f"},
    {"TABLECOMPONENT.P", "{0} \u662f\u4e3b\u7d22\u5f15\u9375\uff0c\u985e\u578b\u662f {1}"},
    {"SCHEMAVIEWER.SCHEMA", "\u7db1\u8981"},
    {"SCHEMAVIEWER.DATABASE", "\u8cc7\u6599\u5eab"},
    {"CHANGE_TO_OR", "\u5c07 AND \u689d\u4ef6\u8b8a\u66f4\u6210 OR \u689d\u4ef6"},
    {"VIEWBUILDER.GREATER", "\u5927\u65bc"},
    {"ROOT", "\u6839\u76ee\u9304\u5143\u4ef6"},
    {"TABLECOMPONENT.COLUMN_NAME_DESC", "\u6309\u7a7a\u683c\u9375\u4f9d\u8cc7\u6599\u6b04\u540d\u7a31\u6392\u5e8f"},
    {"ADD_CONSTRAINT", "\u65b0\u589e\u689d\u4ef6"},
    {"SCHEMAVIEWER.COLUMN", "\u8cc7\u6599\u6b04"},
    {"TABLECOMPONENT.P_U", "{0} \u662f\u4e3b\u7d22\u5f15\u9375\uff0c\u552f\u4e00\u7d22\u5f15\u9375\u985e\u578b\u662f {1}"}
  };

}
