package oracle.ewt.shuttle;

import java.awt.Component;
import java.awt.ItemSelectable;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionListener;

/**
 * One side of a shuttle: a picker whose items move to and from the other side as
 * Transferables. Its action listeners hear a double click; its item listeners hear each item
 * selected and deselected.
 */
public interface ToMultiItemPicker extends ItemSelectable
{
  public void addActionListener(ActionListener listener);

  public void removeActionListener(ActionListener listener);

  /**
   * Adds items taken from the other side; returns false when one of them cannot be read.
   */
  public boolean addSelectedItems(Transferable[] items);

  public boolean canAcceptFlavors(DataFlavor[] flavors);

  public DataFlavor[] getSupportedDataFlavors();

  public void deselectAll();

  public Transferable[] getAllSelectableItems();

  public Transferable[] getSelectedItems();

  public Component getComponent();

  public boolean isItemSelected();

  public boolean isSelectableItemPresent();

  public boolean isReorderable();

  public boolean isSelectionDownwardlyMobile();

  public boolean isSelectionUpwardlyMobile();

  public void moveSelectionDown();

  public void moveSelectionUp();

  public void removeAllSelectableItems();

  public void removeSelectedItems();
}
