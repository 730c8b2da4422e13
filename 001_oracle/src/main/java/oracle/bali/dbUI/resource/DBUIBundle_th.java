/*
 * Supplies the Thai wording for the database UI as a fixed table of key and value strings, which
 * java.util.ListResourceBundle reads through getContents. The keys are the same as in the other
 * three locale bundles here, and they appear in the same order. When ResourceBundle.getBundle
 * chooses this class for a Thai locale, a caller's key resolves to the Thai text. The table is
 * built once, when the class initializes, and is never changed afterwards.
 */
package oracle.bali.dbUI.resource;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class by adding the suffix _th to the base name
 * oracle.bali.dbUI.resource.DBUIBundle, so the package and that exact suffix must stay as they
 * are. A key not found here is looked up next in the parent bundle that getBundle links in. If no
 * bundle in that chain has the key, getString throws MissingResourceException.
 */
public class DBUIBundle_th extends ListResourceBundle {
  /**
   * Each row holds one key and its Thai value, 59 rows in all, and a null in either slot makes
   * ListResourceBundle throw NullPointerException on first load. Keys match by exact string
   * equality, dots included, so HEADER.SORT is its own key. Values containing {0} or {1} are
   * patterns: formatting QUERYBUILDER.TABLE_ALIAS with EMP and E gives EMP เป็น E. An & inside a
   * value such as แส&ดง SQL is stored as part of the text. The comparison symbols, including the
   * escaped NOT_EQUAL character, are the same in every locale shown.
   */
  static final Object[][] contents = new Object[][] { { "TEXT_DOES_NOT_START_WITH", "ไม่เริ่มต้นด้วย"},
                                                      { "TEXT_CONTAINS", "มี"},
                                                      { "TABLENAME", "ชื่อตาราง"},
                                                      { "TEXT_ENDS_WITH", "สิ้นสุดด้วย"},
                                                      { "DEFAULTVALUE", "ค่าดีฟอลต์"},
                                                      { "GREATER_OR_EQUAL", ">="},
                                                      { "TEXT_STARTS_WITH", "เริ่มต้นด้วย"},
                                                      { "WIDTH", "ความกว้าง"},
                                                      { "VIEWBUILDER.DELETE_OUTER_JOIN", "ย้าย outer join ออกจาก {0} ไปยัง"},
                                                      { "SQL", "แส&ดง SQL"},
                                                      { "CREATE_NOT", "ดำเนินการ NOT"},
                                                      { "NOT_EQUAL", "\u2260"},
                                                      { "CREATE_AND", "แทรก AND"},
                                                      { "BETWEEN", "ระหว่าง"},
                                                      { "GREATER", ">"},
                                                      { "FILTER", "ฟิลเตอร์:"},
                                                      { "LESS", "<"},
                                                      { "HEADER.ASCEND", "เรียงจากน้อยไปมาก"},
                                                      { "DELETE", "ลบ"},
                                                      { "ACTIVATE", "เริ่มใช้ฟิลเตอร์"},
                                                      { "CHANGE_TO_AND", "เปลี่ยนเป็น AND"},
                                                      { "QUERYBUILDER.TABLE_ALIAS", "{0} เป็น {1}"},
                                                      { "AND", "และ"},
                                                      { "LESS_OR_EQUAL", "<="},
                                                      { "CREATE_OR", "แทรก OR"},
                                                      { "DATATYPE", "ประเภทข้อมูล"},
                                                      { "CONSTRAINTBUILDER", "&สร้างวลี Where"},
                                                      { "ACTIVE", "ฟิลเตอร์ใช้งาน"},
                                                      { "OK", "ตกลง"},
                                                      { "REMOVE_OR", "ย้าย OR ออก"},
                                                      { "REMOVE_AND", "ย้าย AND ออก"},
                                                      { "DISPLAYNAME", "ชื่อที่ปรากฏ"},
                                                      { "COLLAPSE", "ยุบ"},
                                                      { "SIMPLIFY", "ทำให้เป็นแบบง่าย"},
                                                      { "HEADER.MENU_STRING", "ฟิลเตอร์โดยใช้ {0}..."},
                                                      { "EQUAL", "="},
                                                      { "IS_NULL", "เป็นนัล"},
                                                      { "VIEWBUILDER.CREATE_OUTER_JOIN", "สร้าง outer join จาก {0} ไปยัง"},
                                                      { "NAME", "ชื่อ"},
                                                      { "EXPAND", "ขยาย"},
                                                      { "VIEWBUILDER.LINK_TO", "เชื่อมโยง {0} กับ"},
                                                      { "CANCEL", "ยกเลิก"},
                                                      { "NULLALLOWED", "ใช้ค่านัลได้"},
                                                      { "COLUMNCOMPONENT", "แ&ก้ไขแอททริบิว"},
                                                      { "TEXT_DOES_NOT_END_WITH", "ไม่สิ้นสุดด้วย"},
                                                      { "SHOW_RELATED_TABLES", "แสดงตารางที่เกี่ยวข้อง"},
                                                      { "CHANGE_TO_OR", "เปลี่ยนเป็น OR"},
                                                      { "IS_NOT_NULL", "ไม่เป็นนัล"},
                                                      { "HEADER.DESCEND", "เรียงจากมากไปน้อย"},
                                                      { "NOT_BETWEEN", "ไม่อยู่ระหว่าง"},
                                                      { "VIEWBUILDER.DELETE_LINK", "ลบการเชื่อมโยงจาก {0} ไปยัง"},
                                                      { "RESULTS", "ดูผ&ลลัพธ์"},
                                                      { "ADD_CONSTRAINT", "เพิ่มเงื่อนไข"},
                                                      { "HIDE_RELATED_TABLES", "ไม่แสดงตารางที่เกี่ยวข้อง"},
                                                      { "VIEWBUILDER", "เลือก&คอลัมน์"},
                                                      { "VISIBLE", "แสดงให้เห็นได้"},
                                                      { "TEXT_DOES_NOT_CONTAIN", "ไม่มี"},
                                                      { "HEADER.SORT", "เรียง"},
                                                      { "OPTIONS", "&ตัวเลือก"},
  } ;


  /**
   * ListResourceBundle calls this on the first lookup and copies every pair into its own map.
   * Later getString and getObject calls are answered from that map, so getContents is not
   * consulted again for this bundle instance.
   */
  public Object[][] getContents() {
    // Hands back the static array itself, so every instance of this bundle loads the same rows,
    // and a row added to the initializer becomes visible without any further change.
    return contents;
  }
}
