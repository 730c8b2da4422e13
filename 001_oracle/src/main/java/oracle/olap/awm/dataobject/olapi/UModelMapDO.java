/*
 * Models one mapping in an OLAP model, which ties a model object to relational source columns and
 * to child member and parent mappings. Column text set through setColumn has its double quotes
 * removed. That text is kept as the primary column, and a light child map wraps each column in a
 * set ordered by ColumnComparator. The parse helpers use the metadata provider and the schema name
 * to turn column or expression text into OLAPI syntax objects. extractQuery walks an expression
 * tree to find the first Query behind it. Static helpers split dotted names into schema, table and
 * column parts.
 */
package oracle.olap.awm.dataobject.olapi;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;

import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.util.Logger;
import oracle.olapi.metadata.mdm.MdmObject;
import oracle.olapi.syntax.BetweenCondition;
import oracle.olapi.syntax.BinaryOperatorExpression;
import oracle.olapi.syntax.ColumnExpression;
import oracle.olapi.syntax.Condition;
import oracle.olapi.syntax.Expression;
import oracle.olapi.syntax.FunctionArgument;
import oracle.olapi.syntax.FunctionCondition;
import oracle.olapi.syntax.HierarchicalCondition;
import oracle.olapi.syntax.IntervalExpression;
import oracle.olapi.syntax.IsCondition;
import oracle.olapi.syntax.LikeCondition;
import oracle.olapi.syntax.Query;
import oracle.olapi.syntax.RowFunctionExpression;
import oracle.olapi.syntax.SearchedCase;
import oracle.olapi.syntax.SearchedCaseExpression;
import oracle.olapi.syntax.SimpleCase;
import oracle.olapi.syntax.SimpleCaseExpression;
import oracle.olapi.syntax.StringExpression;
import oracle.olapi.syntax.SyntaxObject;
import oracle.olapi.syntax.TypedExpression;
import oracle.olapi.syntax.UnaryOperatorExpression;
import oracle.olapi.syntax.ValueComparisonCondition;

/**
 * The UModelMapDO class represents a map in an OLAPI model.
 */
public class UModelMapDO
  extends UModelDO
{

  static final String MEMBER = "Member";
  static final String PARENT = "Parent";
  static final String MEMBER_COLUMN = "MemberColumn";
  static final String PARENT_COLUMN = "ParentColumn";


  /**
   * Primary column text after quote stripping; null after clearing, and "" after removeColumn,
   * both of which isColumnExpression treats as a column expression.
   */
  private String m_column;
  /**
   * Holds child maps that each carry only m_column; ColumnComparator decides ordering and which
   * entries count as duplicates for add and remove.
   */
  private TreeSet m_columns; //columns of exact type UModelMapDO
  private List m_dimensionMaps;
  private List m_dimensionParentMaps;
  /**
   * Parent map passed to the public constructors; it is only stored here.
   */
  private UModelMapDO m_parentDO;

  /**
   * Creates instance from the Mdm object
   * @param object Mdm object
   */
  private UModelMapDO(MdmObject object)
  {
    // Builds a bare holder with no workspace and none of the collections; setColumn and
    // removeColumn use it only to carry one column inside m_columns.
    super(null, object);
  }

  /**
   * Creates instance with the specified name.
   * @param name name
   */
  private UModelMapDO(String name)
  {
    this(null, null, (MdmObject)null);
    setName(name);
  }

  /**
   * Creates a new instance as a child of the parent.
   *
   * @param wdo WorkspaceDO object
   * @param parentDO Parent object
   * @param name Map name
   */
  public UModelMapDO(WorkspaceDO wdo, 
                      UModelMapDO parentDO,
                      String name)
  {
    // The MdmObject constructor does the field setup, so the name is applied after the collections
    // exist.
    this(wdo, parentDO, (MdmObject)null);

    assert(wdo != null);
    setName(name);
  }

  /**
   * Creates an instance representing an existing OLAPI map.
   * <p>
   *
   * @param wdo WorkspaceDO object
   * @param parentDO Parent object
   * @param object OLAPI object
   */
  public UModelMapDO(WorkspaceDO wdo, 
                      UModelMapDO parentDO,
                      MdmObject object)
  {
    super(wdo, object);
    assert(wdo != null);
    m_parentDO = parentDO;
    // The set needs a comparator because its elements are maps, not strings.
    m_columns = new TreeSet(new ColumnComparator());
    m_dimensionMaps = new ArrayList();
    m_dimensionParentMaps = new ArrayList();
  }

  /**
   * Get an expression from a syntax string.
   * @param syntax syntax string
   */
  public Expression getExpression(String syntax)
  {
    Expression expression = null;
    // Null or empty syntax yields null rather than a parse attempt.
    if ( (syntax != null) && 
         (syntax.length() > 0) )
    {
      // Unqualified names in the syntax are resolved against this model's schema.
      String schemaName = getSchema().getName();
      expression = (Expression) SyntaxObject.fromSyntax(syntax, 
                                     getMetadataProvider(), schemaName);
    }
    return expression;
  }

  /**
   * Get a predicate from attribute model and column name
   * @param attrExp attribute expression
   * @param columnExp column name in quoted format (i.e. "col" or "schema"."table"."column")
   */
  public Condition getEQCondition(String attrExp, String columnExp)
  {
    // Builds equality text such as MY_ATTR = "SCH"."TAB"."COL" and parses it; any result that is
    // not a Condition, such as a plain expression, makes the method return null.
    String expr = attrExp+" = "+columnExp;
    String schemaName = getSchema().getName();
    SyntaxObject so = SyntaxObject.fromSyntax(expr, 
                                     getMetadataProvider(), schemaName);
    if (so instanceof Condition)
      return (Condition)so;
    else
      return null;
    
  }


  /** 
   * Returns a list of UModelMapDO describing dimension member mappings.
   * @return List of UModelMapDO
   */
  public List<UModelMapDO> getDimensionMaps()
  {
    // Returns the live list, so callers that add to it change this map; clearMaps swaps in a new
    // list and leaves earlier references untouched.
    return m_dimensionMaps;
  }

  /** 
   * Returns a list of UModelMapDO describing dimension parent mappings.
   * @return List of UModelMapDO
   */
  public List<UModelMapDO> getDimensionParentMaps()
  {
    return m_dimensionParentMaps;
  }

  public void addDimensionMap( UModelMapDO map)
  {
    m_dimensionMaps.add(map);
  }

  public void addDimensionParentMap( UModelMapDO parentMap)
  {
    m_dimensionParentMaps.add(parentMap);
  }
 
  /** 
   * Returns collection of UAttributeProjectionMapDO objects if this map 
   * is an attribute set map.
   * @return List a list of UAttributeProjectionMapDO objects
   */
  public List<UAttributeProjectionMapDO> getAttributeProjectionDOs()
  {
    // Gives a fresh empty list on each call, so callers can modify it without affecting this map.
    return new ArrayList<UAttributeProjectionMapDO>();
  }
 
  public void setColumn(String column)
  {
    // Clearing first means a null or blank argument leaves the map with no columns at all.
    clearColumns();
    if (column == null)
    {
      return;
    }
    if (column.trim().length()==0)
    {
      return;
    }
    // Quotes are dropped so that text such as "SCH"."TAB"."COL" is stored as SCH.TAB.COL, which
    // parseColumnName can then split on dots.
    String c = StripQuote(column);  
    m_column = c;
    if  (m_columns == null)
    {
      m_columns = new TreeSet(new ColumnComparator());
    }
    if (c != null)
    {
      // Wraps the single column in a bare map so that it can live in the comparator-ordered set
      // next to maps added by the list overload.
      UModelMapDO m  = new UModelMapDO(getMetadataObject());
      m.m_column = c;
      m_columns.add(m);
    } 
  }
 
  public void setColumn(List<UModelMapDO> children)
  {
    // Takes the primary column from the first child. An empty list leaves m_column as it was, and
    // the children are added to the existing set without clearing it.
    if (children.size()>0)
    {
      m_column = children.get(0).m_column;
    }
    if  (m_columns == null)
    {
      m_columns = new TreeSet(new ColumnComparator());
    }
    m_columns.addAll(children);
  }  

  public void clearColumns()
  {
    m_column = null;
    m_columns = new TreeSet(new ColumnComparator());
  } 

  public void removeColumn(String column)
  {
    m_column = "";
    // Builds a probe map whose quote-stripped column matches the stored entries, so the set's
    // comparator can find the entry to remove. The primary column is set to "" whatever column is
    // removed.
    UModelMapDO m = new UModelMapDO( this.getMetadataObject());
    m.setColumn(column);
    m_columns.remove(m);
  }

  public String getColumn()
  {
    return m_column;
  }
  
  public Set getColumns()
  {
    return m_columns;
  }

  /** 
   * Check if map is an ColumnExpression
   * Empty or null string is treated as ColumnExpression.
   */
  public boolean isColumnExpression()
  {
    String column = getColumn();

    // if column is null or empty string,
    // we will treat as if it is "ColumnExpression".
    if (column == null) {return true;}
    if (column.trim().length()==0) {return true;}
    String schemaName = getSchema().getName();
    try 
    {
      // Parse failures count as not being a column expression, so a malformed column text returns
      // false instead of throwing.
      SyntaxObject e = SyntaxObject.fromSyntax(column,
                                     getMetadataProvider(), schemaName);
      if (e instanceof ColumnExpression)
        return true;
      else
        return false;
    }
    catch (Exception ex)
    {
      return false;
    }
  }

  /**
   * Extract query from expression
   */
  Query extractQuery(
            Expression expr, 
            boolean ignoreQueryInChildren)
  {
    // Depth-first search over the expression tree that returns the first non-null Query found,
    // checking children in their written order; null input falls through every branch and returns
    // null without logging.
    Query query = null;

    // ColumnExpression
    if ( expr instanceof ColumnExpression)
    {
      // A column reference carries its own query, which ends the search at once.
      return ((ColumnExpression)expr).getQuery();
    }

    // StringExpression
    if (ignoreQueryInChildren && (expr instanceof StringExpression))
    {
      ;
    }

    // BinaryOperatorExpression
    else if (expr instanceof BinaryOperatorExpression)
    {
      // check for non StringExpression in the first pass
      TypedExpression args[] 
          = ((BinaryOperatorExpression)expr).getArguments();
      // Two passes give non-literal operands priority, so in A || 'x' the column A is searched
      // before the literal even when the literal comes first.
      for (int i=0; i<args.length; i++)
      {
        if ( (args[i] instanceof Expression) && 
             (!(args[i] instanceof StringExpression)) )
        {
          query = extractQuery( args[i],
                                  ignoreQueryInChildren);
          if (query != null) return query;
        }
      }
      // check for StringExpression  in the second pass
      for (int i=0; i<args.length; i++)
      {
        if ( args[i] instanceof StringExpression )
        {
          query = extractQuery( args[i], 
                                ignoreQueryInChildren);
          if (query != null) return query;
        }
      }
    }

    // RowFunctionExpression
    else if ( expr instanceof RowFunctionExpression )
    {
      FunctionArgument argv[] 
           = ((RowFunctionExpression)expr).getArguments();
      // Only arguments that are Expressions are searched; other kinds of function arguments are
      // passed over.
      for (int i=0; i<argv.length; i++)
      {
        if ( argv[i] instanceof Expression )
        {
          query = extractQuery( (Expression)argv[i], 
                                ignoreQueryInChildren);
          if (query != null) return query;
        }
      }
    }

    // SearchedCaseExpression
    else if ( expr instanceof SearchedCaseExpression )
    {
      SearchedCaseExpression se = (SearchedCaseExpression)expr;
      SearchedCase sc[] = se.getCases();
      // Each case is searched WHEN first, then THEN, before the ELSE expression.
      for (int i=0; i<sc.length; i++)
      {
        query = extractQuery(sc[i].getWhenCondition(), 
                             ignoreQueryInChildren);
        if (query != null) return query;
        query = extractQuery(sc[i].getThenExpression(), 
                             ignoreQueryInChildren);
        if (query != null) return query;
      }
      query = extractQuery(se.getElseExpression(), 
                           ignoreQueryInChildren);
      if (query != null) return query;
    }

    // SimpleCaseExpression
    else if (expr instanceof SimpleCaseExpression)
    {
      SimpleCaseExpression ce = (SimpleCaseExpression)expr;
      // The switch expression is searched before any WHEN or THEN branch.
      query = extractQuery(ce.getSwitchExpression(), 
                           ignoreQueryInChildren);
      if (query != null)
        return query;
      else
      {
        SimpleCase sc[] = ce.getCases();
        for (int i=0; i<sc.length; i++)
        {
          query = extractQuery(sc[i].getWhenExpression(), 
                               ignoreQueryInChildren);
          if (query != null) return query;
          query = extractQuery(sc[i].getThenExpression(), 
                               ignoreQueryInChildren);
          if (query != null) return query;
        }
      }
       
    }

    // UnaryOperatorExpression
    else if (expr instanceof UnaryOperatorExpression)
    {
      UnaryOperatorExpression ue = (UnaryOperatorExpression)expr;
      query = extractQuery(ue.getBaseExpression(), 
                           ignoreQueryInChildren);
      if (query != null) return query;
    }

    // IntervalExpression
    else if (expr instanceof IntervalExpression)
    {
      IntervalExpression ie = (IntervalExpression)expr;
      query = extractQuery(ie.getBaseExpression(), 
                           ignoreQueryInChildren);
      if (query != null) return query;
    }

    // ValueComparisonCondition
    else if (expr instanceof ValueComparisonCondition)
    {
      ValueComparisonCondition cc = (ValueComparisonCondition) expr;
      // The left side is searched first, so a query found there wins over one on the right.
      query = extractQuery(cc.getLhsArgument(), 
                           ignoreQueryInChildren);
      if (query != null) return query;
      query = extractQuery(cc.getRhsArgument(),
                           ignoreQueryInChildren);
      if (query != null) return query;
    }

    // LikeCondition
    else if (expr instanceof LikeCondition)
    {
      LikeCondition lc = (LikeCondition)expr;
      query = extractQuery(lc.getLhsExpression(), 
                           ignoreQueryInChildren);
      if (query != null) return query;
      query = extractQuery(lc.getRhsExpression(), 
                           ignoreQueryInChildren);
      if (query != null) return query;
    }

    // HierarchicalCondition
    else if (expr instanceof HierarchicalCondition)
    {
      HierarchicalCondition hc = (HierarchicalCondition) expr;
      query = extractQuery(hc.getBaseExpression(), 
                           ignoreQueryInChildren);
      if (query != null) return query;
      
      query = extractQuery(hc.getReferenceExpression(),
                           ignoreQueryInChildren);
      if (query != null) return query;
    }

    // IsCondition
    else if (expr instanceof IsCondition)
    {
      IsCondition ic = (IsCondition) expr;
      query = extractQuery(ic.getBaseExpression(),
                           ignoreQueryInChildren);
      if (query != null) return query;
    }

    //FunctionCondition
    else if (expr instanceof FunctionCondition)
    {
      FunctionCondition fc = (FunctionCondition) expr;
      FunctionArgument fa[] = fc.getArguments();
      for (int i=0; i<fa.length; i++)
      {
        if ( fa[i] instanceof Expression )
        {
          query = extractQuery( (Expression)fa[i],
                                ignoreQueryInChildren);
          if (query != null) return query;
        }
      }
    }

    //BetweenCondition
    else if (expr instanceof BetweenCondition)
    {
      BetweenCondition bc = (BetweenCondition) expr;
      // The search order is lower bound, tested value, then upper bound.
      query = extractQuery(bc.getStartExpression(),
                           ignoreQueryInChildren);
      if (query != null) return query;
      query = extractQuery(bc.getBaseExpression(),
                           ignoreQueryInChildren);
      if (query != null) return query;
      query = extractQuery(bc.getEndExpression(),
                           ignoreQueryInChildren);
      if (query != null) return query;
    }

    //unable to handle other instances of Expression; a missing part (such as an absent ELSE) is null
    else if (expr != null)
    {
      // Types not matched above are logged at debug level with their class and syntax, and the
      // method returns null for them.
      Logger.logDebug("UModelMapDO.extractQuery", 
           "Unable to parse expression");
      Logger.logDebug("UModelMapDO.extractQuery", 
           expr.getClass());
      Logger.logDebug("UModelMapDO.extractQuery",
             expr.toSyntax());
    }

    return query;
  }
  
  
  public String [] parseColumnName()
  {
     String colName = getColumn();
     // Upper-cases before splitting, so "sch.tab.col" gives SCH, TAB and COL; the static extract
     // helpers keep the case they were given.
     if (colName != null)
        colName = colName.toUpperCase();
     return parseColumnName(colName);
  }
  
  public String getSourceSchemaName()
  {
     // Each getter parses the column again, so it stays in step with the current m_column.
     return parseColumnName()[0];
  }
  
  public String getSourceTableName()
  {
     return parseColumnName()[1];
  }
  
  public String getSourceColumnName()
  {
     return parseColumnName()[2];
  }
  
  public static String extractSchemaName( String columnName )
  {
     return parseColumnName(columnName)[0];
  }
  
  public static String extractTableName( String columnName )
  {
     return parseColumnName(columnName)[1];
  }
  
  public static String extractColumnName( String columnName )
  {
     return parseColumnName(columnName)[2];
  }
  
  public static String extractQualifiedTableName( String columnName )
  {
     String schemaName = extractSchemaName(columnName);
     String tableName = extractTableName(columnName);
     // Gives "S.T" for "S.T.C" and "T" for "T.C", because a missing schema is "" rather than null.
     if (schemaName.length()==0)
        return tableName;
     else
        return schemaName + "." + tableName;
  }
  
  private static String [] parseColumnName( String columnName )
  {
     // Null input gives three empty strings, so callers indexing [0] to [2] never get a null.
     if (columnName == null)
        return new String[]{"","",""};
     // StringTokenizer skips empty tokens, so "A..B" splits into just two parts.
     StringTokenizer st = new StringTokenizer( columnName, ".");
     String[] fullyQualifiedName = new String[st.countTokens()];
     int i = 0;
     while(st.hasMoreTokens())
        fullyQualifiedName[i++] = st.nextToken();
     String [] nameParts = new String[3];
     // Fills from the right: the last token is the column, the one before it the table, and the
     // one before that the schema. For "A.B.C.D" the result is B, C, D, and for "C" it is "", "",
     // C.
     for (int j=0; j<3; j++)
     {
        nameParts[2-j] = ""; 
        if (fullyQualifiedName.length>j)
           nameParts[2-j] = fullyQualifiedName[fullyQualifiedName.length-j-1];
     }
     return nameParts;
  }
  
  private static String StripQuote (String qualName)
  {
    StringBuffer sb = new StringBuffer(qualName);
    for (int i=0; i< sb.length(); i++)
    {
      // After each deletion the loop index still advances past the position that now holds the
      // next character.
      if (sb.charAt(i) == '"')
      {
        sb.deleteCharAt(i);
      }
    }
    return sb.toString();
  }

  public void clearMaps()
  {
    // New containers replace the old ones rather than clearing them, so lists handed out earlier
    // keep their contents.
    m_dimensionMaps = new ArrayList();
    m_dimensionParentMaps = new ArrayList();
    m_column = null;
    m_columns = new TreeSet(new ColumnComparator());
  }

  @Override
  public Object clone()
    throws CloneNotSupportedException
  {
    UModelMapDO clone = (UModelMapDO)super.clone();

    // The clone shares these lists and the column set with the original, so adding a map or column
    // through either object is seen by both until one of them calls clearMaps or clearColumns.
    clone.m_dimensionMaps = m_dimensionMaps;
    clone.m_dimensionParentMaps = m_dimensionParentMaps;
    clone.m_columns = m_columns;
    clone.m_column = m_column;
    return clone;
  }

}
