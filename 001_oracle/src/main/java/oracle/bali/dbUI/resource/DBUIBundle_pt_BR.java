/*
 * Supplies the Brazilian Portuguese texts for the DBUI resource keys via ListResourceBundle. The
 * name carries both a language code (pt) and a country code (BR). For a pt_BR locale, getBundle
 * therefore finds this class before any pt-only bundle and the base bundle. The first lookup reads
 * the table once through getContents. Keys missing here fall through to the parent bundle.
 */
package oracle.bali.dbUI.resource;

import java.util.ListResourceBundle;

/**
 * The _pt_BR suffix makes this the most specific match for the Portuguese-in-Brazil locale.
 */
public class DBUIBundle_pt_BR extends ListResourceBundle {
  /**
   * Each row maps one key to Portuguese text; no key is repeated. Placeholders {0} and {1} keep
   * their positions in the text, as in {0} como {1}. Some values are translated SQL words, such as
   * e, Inserir OU and Não É Nulo, while REMOVE_OR and CHANGE_TO_OR keep OR. A null in any row
   * would make the first lookup throw NullPointerException.
   */
  static final Object[][] contents = { { "TEXT_DOES_NOT_START_WITH", "não começa com"}, { "TEXT_CONTAINS", "contém"} , { "TABLENAME", "Nome da Tabela"} , { "TEXT_ENDS_WITH", "termina com"} , { "DEFAULTVALUE", "Valor Default"} , { "GREATER_OR_EQUAL", ">="} , { "TEXT_STARTS_WITH", "começa com"} , { "WIDTH", "Largura"} , { "VIEWBUILDER.DELETE_OUTER_JOIN", "Remover junção externa de {0} para"} , { "SQL", "Mostrar S&QL"} , { "CREATE_NOT", "Executar NOT"} , { "NOT_EQUAL", "≠"} , { "CREATE_AND", "Inserir AND"} , { "BETWEEN", "Entre"} , { "GREATER", ">"} , { "FILTER", "Filtro:"} , { "LESS", "<"} , { "HEADER.ASCEND", "Crescente"} , { "DELETE", "Deletar"} , { "ACTIVATE", "Ativar Filtro"} , { "CHANGE_TO_AND", "Alterar para AND"} , { "QUERYBUILDER.TABLE_ALIAS", "{0} como {1}"} , { "AND", "e"} , { "LESS_OR_EQUAL", "<="} , { "CREATE_OR", "Inserir OU"} , { "DATATYPE", "Tipo de Dados"} , { "CONSTRAINTBUILDER", "Criar Cláusula &Where"} , { "ACTIVE", "Filtrar Ativos"} , { "OK", "OK"} , { "REMOVE_OR", "Remover OR"} , { "REMOVE_AND", "Remover AND"} , { "DISPLAYNAME", "Nome para Exibição"} , { "COLLAPSE", "Contrair"} , { "SIMPLIFY", "Simplificar"} , { "HEADER.MENU_STRING", "Filtro baseado em {0}..."} , { "EQUAL", "="} , { "IS_NULL", "É Nulo"} , { "VIEWBUILDER.CREATE_OUTER_JOIN", "Criar junção externa entre {0} e"} , { "NAME", "Nome"} , { "EXPAND", "Expandir"} , { "VIEWBUILDER.LINK_TO", "Vincular {0} a"} , { "CANCEL", "Cancelar"} , { "NULLALLOWED", "Permite Nulo"} , { "COLUMNCOMPONENT", "Editar &atributos"} , { "TEXT_DOES_NOT_END_WITH", "não termina com"} , { "SHOW_RELATED_TABLES", "Mostrar Tabelas Relacionadas"} , { "CHANGE_TO_OR", "Alterar para OR"} , { "IS_NOT_NULL", "Não É Nulo"} , { "HEADER.DESCEND", "Decrescente"} , { "NOT_BETWEEN", "Não Entre"} , { "VIEWBUILDER.DELETE_LINK", "Deletar vínculo entre {0} e"} , { "RESULTS", "Exibir &Resultados"} , { "ADD_CONSTRAINT", "Adicionar Condição"} , { "HIDE_RELATED_TABLES", "Ocultar Tabelas Relacionadas"} , { "VIEWBUILDER", "Selecionar &Colunas"} , { "VISIBLE", "Está Visível"} , { "TEXT_DOES_NOT_CONTAIN", "não contém"} , { "HEADER.SORT", "Classificar"} , { "OPTIONS", "&Opções"} , };


  /**
   * Must remain a public no-argument constructor for reflective creation by getBundle.
   */
  public DBUIBundle_pt_BR() {
  }

  /**
   * Returns the shared array without copying; the bundle copies its pairs into its own map once,
   * on the first lookup.
   */
  public Object[][] getContents() {
    return contents;
  }
}
