/*
 * Gives Brazilian Portuguese wording for the accessibility keys, from the AND/OR/NOT condition
 * actions and comparison operators to the table component's column and key descriptions. It works
 * only through one static key/value array returned by getContents, from which ListResourceBundle
 * builds its lookup map. The _pt_BR suffix lets ResourceBundle.getBundle match it for a pt_BR
 * locale ahead of any plain pt bundle.
 */
package oracle.bali.dbUI.resource;

import java.util.ListResourceBundle;

/**
 * A key absent from this table is looked up in the parent bundle that getBundle links in, such as
 * a pt or base bundle if one exists.
 */
public class AccessibleBundle_pt_BR extends ListResourceBundle {
  /**
   * Several values move the {0} placeholder away from the start of the sentence, which
   * MessageFormat allows because placement goes by index. For example, TABLECOMPONENT.NONE with
   * nome and NUMBER formats as o tipo de nome é NUMBER. Row order is irrelevant; only the key
   * strings have to match the ones callers ask for.
   */
  static final Object[][] contents = { { "TOGGLE_EXPANDED", "Alternar Expandido" },
          { "VIEWBUILDER.EQUAL", "igual a" }, 
          { "CREATE_AND", "Criar uma nova condição AND " },
          { "TABLECOMPONENT.S_P_U", 
                  "{0} está selecionado com uma chave primária e o tipo de chave exclusiva é {1}" },
          {
                  "TABLECOMPONENT.UNIQUE_KEY_DESC",
                  "pressione a barra de espaço para classificar por chave exclusiva" },
          { "CHANGE_TO_AND", "Alterar a condição OR para uma condição AND" },
          { "DELETE", "Deletar condição" }, { "VIEWBUILDER.LESS", "menor que" },
          { "VIEWBUILDER.NOT_EQUAL", "diferente de" },
          { "TABLECOMPONENT.ALL_COLUMNS", "todas as colunas são selecionadas" },
          { "TABLECOMPONENT.COLUMN_NAME", "coluna de nomes de colunas" },
          { "CREATE_OR", "Criar uma nova condição OR" },
          {
                  "TABLECOMPONENT.ALL_COLUMNS_DESC",
                  "pressione a barra de espaço para desselecionar todas as colunas" },
          { "REMOVE_OR", "Remover a condição OR" }, { "PERFORM_NOT", "Executar booleano NOT" },
          { "REMOVE_AND", "Remover a condição AND" }, { "REMOVE_NOT", "Remover a condição NOT" },
          { "VIEWBUILDER.LESSEQUAL", "menor que ou igual a" },
          { "SIMPLIFY", "Simplificar layout de condição" },
          { "TABLECOMPONENT.UNIQUE_KEY", "coluna de chaves exclusivas" },
          { "VIEWBUILDER.GREATEREQUAL", "maior que ou igual a" },
          { "VIEWBUILDER_CANVAS_NAME", "Canvas do ViewBuilder" },
          { "SCHEMA_VIEWER_NAME", "Explorar banco de dados" },
          { "TOGGLE_MINIMIZE", "Alternar Minimizado" },
          { "TABLECOMPONENT.NONE", "o tipo de {0} é {1}" },
          { "TABLECOMPONENT.S_U", "{0} está selecionado e o tipo de chave exclusiva é {1}" },
          { "TOGGLE_SELECT", "Alternar Selecionado" },
          { "TABLECOMPONENT.PRIMARY_KEY", "coluna de chaves primárias" },
          { "CLOSE_COMPONENT", "Fechar componente" },
          { "TABLECOMPONENT.S_P", "{0} está selecionado e o tipo de chave primária é {1}" },
          { "TABLECOMPONENT.NOT_ALL_COLUMNS", "nem todas as colunas são selecionadas" },
          {
                  "TABLECOMPONENT.NOT_ALL_COLUMNS_DESC",
                  "pressione a barra de espaço para selecionar todas as colunas" },
          { "TABLECOMPONENT.U", "{0} é a chave exclusiva e o tipo é {1}" },
          { "TABLECOMPONENT.S", "{0} está selecionado e o tipo é {1}" },
          { "SCHEMAVIEWER.TABLE", "tabela" },
          {
                  "TABLECOMPONENT.PRIMARY_KEY_DESC",
                  "pressione a barra de espaço para classificar por chave primária" },
          { "TABLECOMPONENT.P", "{0} é a chave primária e o tipo é {1}" },
          { "SCHEMAVIEWER.SCHEMA", "esquema" }, { "SCHEMAVIEWER.DATABASE", "banco de dados" },
          { "CHANGE_TO_OR", "Transformar a condição AND em uma condição OR" },
          { "VIEWBUILDER.GREATER", "maior que" }, { "ROOT", "Componente-raiz" },
          {
                  "TABLECOMPONENT.COLUMN_NAME_DESC",
                  "pressione a barra de espaço para classificar por nome de coluna" },
          { "ADD_CONSTRAINT", "Adicionar nova condição" }, { "SCHEMAVIEWER.COLUMN", "coluna" },
          { "TABLECOMPONENT.P_U", "{0} é a chave primária e o tipo é {1}" }

  };

  /**
   * Returns the shared static array. On first use, ListResourceBundle copies its rows into a map
   * and throws NullPointerException if any key or value is null.
   */
  public Object[][] getContents() {
    return contents;
  }

}
