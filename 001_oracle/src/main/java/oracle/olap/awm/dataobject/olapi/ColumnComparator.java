package oracle.olap.awm.dataobject.olapi;

import java.util.Comparator;

/**
 * Orders column entries by their column name (UModelMapDO.getColumn, no column first). Entries of
 * the same column compare equal, so a sorted set holds each column once.
 */
public class ColumnComparator
  implements Comparator<UModelMapDO>
{
  public int compare(UModelMapDO a, UModelMapDO b)
  {
    return column(a).compareTo(column(b));
  }

  private static String column(UModelMapDO map)
  {
    return map.getColumn() == null ? "" : map.getColumn();
  }
}
