/*
 * Supplies the Turkish wording for the database UI as a table of key and value strings, which
 * java.util.ListResourceBundle loads through getContents. The keys are identical to those of the
 * Thai and Chinese bundles here, in the same order, so the same caller code works unchanged in
 * each language. When ResourceBundle.getBundle resolves a Turkish locale to this class, each key
 * returns the text listed below. No state other than the static table exists.
 */
package oracle.bali.dbUI.resource;

import java.util.ListResourceBundle;

/**
 * The _tr suffix is what lets ResourceBundle.getBundle pick this class for Turkish from the base
 * name oracle.bali.dbUI.resource.DBUIBundle, so renaming the class or moving its package breaks
 * that lookup. For keys absent here, lookup falls through to the parent bundle that getBundle
 * links in, and MissingResourceException follows only if no bundle has the key.
 */
public class DBUIBundle_tr extends ListResourceBundle {
  /**
   * Holds 59 key and value rows, and a null in either slot makes the first load throw
   * NullPointerException. Lookup uses plain String equality, so Turkish case rules never alter
   * which key matches. Placeholders are positional, not textual: QUERYBUILDER.TABLE_ALIAS is {0},
   * {1} olarak, so formatting it with EMP and E gives EMP, E olarak, with each argument placed
   * where its index appears. If these patterns pass through java.text.MessageFormat, an apostrophe
   * added to a translation would have to be doubled. The & in values such as S&QL Göster is kept
   * as part of the string.
   */
  static final Object[][] contents = new Object[][] { { "TEXT_DOES_NOT_START_WITH", "ile başlamaz"},
                                                      { "TEXT_CONTAINS", "içerir"},
                                                      { "TABLENAME", "Tablo Adı"},
                                                      { "TEXT_ENDS_WITH", "ile biter"},
                                                      { "DEFAULTVALUE", "Öndeğer"},
                                                      { "GREATER_OR_EQUAL", ">="},
                                                      { "TEXT_STARTS_WITH", "ile başlar"},
                                                      { "WIDTH", "Genişlik"},
                                                      { "VIEWBUILDER.DELETE_OUTER_JOIN", "Dış birleştirmeyi kaldır: {0} -"},
                                                      { "SQL", "S&QL Göster"},
                                                      { "CREATE_NOT", "NOT gerçekleştir"},
                                                      { "NOT_EQUAL", "\u2260"},
                                                      { "CREATE_AND", "AND ekle"},
                                                      { "BETWEEN", "Arasında"},
                                                      { "GREATER", ">"},
                                                      { "FILTER", "Filtre:"},
                                                      { "LESS", "<"},
                                                      { "HEADER.ASCEND", "Artan"},
                                                      { "DELETE", "Sil"},
                                                      { "ACTIVATE", "Filtreyi Etkinleştir"},
                                                      { "CHANGE_TO_AND", "AND olarak değiştir"},
                                                      { "QUERYBUILDER.TABLE_ALIAS", "{0}, {1} olarak"},
                                                      { "AND", "ve"},
                                                      { "LESS_OR_EQUAL", "<="},
                                                      { "CREATE_OR", "OR ekle"},
                                                      { "DATATYPE", "Veri Türü"},
                                                      { "CONSTRAINTBUILDER", "&Where Yantümcesi Yarat"},
                                                      { "ACTIVE", "Filtre Etkin"},
                                                      { "OK", "Tamam"},
                                                      { "REMOVE_OR", "OR kaldır"},
                                                      { "REMOVE_AND", "AND kaldır"},
                                                      { "DISPLAYNAME", "Görünen Ad"},
                                                      { "COLLAPSE", "Daralt"},
                                                      { "SIMPLIFY", "Basitleştir"},
                                                      { "HEADER.MENU_STRING", "Filtre temeli {0}..."},
                                                      { "EQUAL", "="},
                                                      { "IS_NULL", "NULL"},
                                                      { "VIEWBUILDER.CREATE_OUTER_JOIN", "{0} sütunundan dış birleştirme yarat:"},
                                                      { "NAME", "Adı"},
                                                      { "EXPAND", "Genişlet"},
                                                      { "VIEWBUILDER.LINK_TO", "{0} sütununu bağla:"},
                                                      { "CANCEL", "İptal"},
                                                      { "NULLALLOWED", "Boş Değere İzin Verir"},
                                                      { "COLUMNCOMPONENT", "Öz&ellikleri düzenle"},
                                                      { "TEXT_DOES_NOT_END_WITH", "ile bitmez"},
                                                      { "SHOW_RELATED_TABLES", "İlgili Tabloları Göster"},
                                                      { "CHANGE_TO_OR", "OR olarak değiştir"},
                                                      { "IS_NOT_NULL", "NOT NULL"},
                                                      { "HEADER.DESCEND", "Azalan"},
                                                      { "NOT_BETWEEN", "NOT Arasında"},
                                                      { "VIEWBUILDER.DELETE_LINK", "Bağlantıyı sil: {0} -"},
                                                      { "RESULTS", "S&onuçları Göster"},
                                                      { "ADD_CONSTRAINT", "Koşul Ekle"},
                                                      { "HIDE_RELATED_TABLES", "İlgili Tabloları Gizle"},
                                                      { "VIEWBUILDER", "&Sütunları Seç"},
                                                      { "VISIBLE", "Görünür"},
                                                      { "TEXT_DOES_NOT_CONTAIN", "içermez"},
                                                      { "HEADER.SORT", "Sırala"},
                                                      { "OPTIONS", "&Seçenekler"},
  } ;


  /**
   * ListResourceBundle calls this once, on the first key lookup, and builds its internal map from
   * the pairs. Every later getString, getObject or getKeys call reads that map instead of calling
   * this method again.
   */
  public Object[][] getContents() {
    // Returns the shared static array, not a new one, so all instances of the Turkish bundle see
    // identical rows.
    return contents;
  }
}
