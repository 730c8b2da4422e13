/*
 * Supplies the Russian-language text for a fixed set of UI keys through the standard
 * ListResourceBundle mechanism. ResourceBundle.getBundle picks this class for a Russian locale by
 * its _ru name suffix, then ListResourceBundle calls getContents once and builds its key lookup
 * from the returned pairs. The strings are labels for filter operators, query and join actions,
 * column attributes and dialog buttons.
 */
package oracle.bali.dbUI.resource;

import java.util.ListResourceBundle;

public class DBUIBundle_ru extends ListResourceBundle
{
  static final Object[][] contents = {
      {"TEXT_DOES_NOT_START_WITH", "не начинается с"},
      {"TEXT_CONTAINS", "содержит"},
      {"TABLENAME", "Имя таблицы"},
      {"TEXT_ENDS_WITH", "заканчивается на"},
      {"DEFAULTVALUE", "Значение по умолчанию"},
      {"GREATER_OR_EQUAL", ">="},
      {"TEXT_STARTS_WITH", "начинается с"},
      {"WIDTH", "Ширина"},
      {"VIEWBUILDER.DELETE_OUTER_JOIN", "Удалить внешнее соединение от {0} к"},
      {"SQL", "Отображат&ь SQL"},
      {"CREATE_NOT", "Выполнить операцию НЕ"},
      {"NOT_EQUAL", "\u2260"},
      {"CREATE_AND", "Вставить И"},
      {"BETWEEN", "Между"},
      {"GREATER", ">"},
      {"FILTER", "Фильтр:"},
      {"LESS", "<"},
      {"HEADER.ASCEND", "По возрастанию"},
      {"DELETE", "Удалить"},
      {"ACTIVATE", "Включить фильтр"},
      {"CHANGE_TO_AND", "Изменить на И"},
      {"QUERYBUILDER.TABLE_ALIAS", "{0} как {1}"},
      {"AND", "и"},
      {"LESS_OR_EQUAL", "<="},
      {"CREATE_OR", "Вставить ИЛИ"},
      {"DATATYPE", "Тип данных"},
      {"CONSTRAINTBUILDER", "Создать фра&зу Where"},
      {"ACTIVE", "Фильтр активен"},
      {"OK", "OK"},
      {"REMOVE_OR", "Удалить ИЛИ"},
      {"REMOVE_AND", "Удалить И"},
      {"DISPLAYNAME", "Отображаемое имя"},
      {"COLLAPSE", "Свернуть"},
      {"SIMPLIFY", "Упростить"},
      {"HEADER.MENU_STRING", "Фильтрация на основе {0}..."},
      {"EQUAL", "="},
      {"IS_NULL", "Является неопределенным (NULL)"},
      {"VIEWBUILDER.CREATE_OUTER_JOIN", "Создать внешнее соединение от {0} к"},
      {"NAME", "Имя"},
      {"EXPAND", "Развернуть"},
      {"VIEWBUILDER.LINK_TO", "Связать {0} с"},
      {"CANCEL", "Отмена"},
      {"NULLALLOWED", "Неопределенные значения разрешены"},
      {"COLUMNCOMPONENT", "Редактировать &атрибуты"},
      {"TEXT_DOES_NOT_END_WITH", "не заканчивается на"},
      {"SHOW_RELATED_TABLES", "Отобразить связанные таблицы"},
      {"CHANGE_TO_OR", "Изменить на ИЛИ"},
      {"IS_NOT_NULL", "НЕ является неопределенным (NULL)"},
      {"HEADER.DESCEND", "По убыванию"},
      {"NOT_BETWEEN", "НЕ между"},
      {"VIEWBUILDER.DELETE_LINK", "Удалить связь {0} с"},
      {"RESULTS", "Просмотр &результатов"},
      {"ADD_CONSTRAINT", "Добавить условие"},
      {"HIDE_RELATED_TABLES", "Скрыть связанные таблицы"},
      {"VIEWBUILDER", "Выбрать столб&цы"},
      {"VISIBLE", "Видимый"},
      {"TEXT_DOES_NOT_CONTAIN", "не содержит"},
      {"HEADER.SORT", "Сортировка"},
      {"OPTIONS", "&Параметры"}
    };

  /**
   * The implementation of {@link ListResourceBundle#getContents}.
   */
  public Object[][] getContents()
  {
    // Returns the same static array on every call. A key that is absent here is looked up in the
    // parent bundle of a less specific locale, and if no bundle has it, getString throws
    // MissingResourceException.
    return contents;
  }
}
