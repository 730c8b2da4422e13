package oracle.ewt.lwAWT;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;

import javax.swing.SwingUtilities;

import oracle.ewt.painter.TextPainter;

/**
 * A lightweight label. Its mnemonic character is underlined; pressing it with Alt in the
 * label's window moves the focus to the component the label is for.
 */
public class LWLabel extends LWComponent
{
  /**
   * @param alignment 0 for left, 1 for centre, 2 for right.
   */
  public LWLabel(String text, int alignment)
  {
    _text = text;
    _alignment = alignment;
  }

  public String getText()
  {
    return _text;
  }

  public void setText(String text)
  {
    _text = text;
    invalidate();
    repaint();
  }

  public void setLabelFor(Component comp)
  {
    _labelFor = comp;
  }

  /**
   * Sets the index in the text of the mnemonic character; -1 for none.
   */
  public void setMnemonicIndex(int index)
  {
    _mnemonicIndex = index;
    repaint();
  }

  @Override
  public Dimension getPreferredSize()
  {
    Dimension size = _TEXT_PAINTER.getPreferredSize(this, _text);

    return new Dimension(size.width + 2 * _MARGIN, size.height + 2 * _MARGIN);
  }

  @Override
  public void paint(Graphics g)
  {
    int width = _TEXT_PAINTER.getPreferredSize(this, _text).width;
    int x = _MARGIN + _alignment * (getWidth() - 2 * _MARGIN - width) / 2;

    g.setColor(getForeground());
    _TEXT_PAINTER.paint(this, g, _text, x, 0, width, getHeight());

    if (_mnemonicIndex >= 0 && _mnemonicIndex < _text.length())
    {
      FontMetrics fm = g.getFontMetrics();
      int ux = x + fm.stringWidth(_text.substring(0, _mnemonicIndex));
      int uy = (getHeight() - fm.getHeight()) / 2 + fm.getAscent() + 1;

      g.drawLine(ux, uy, ux + fm.charWidth(_text.charAt(_mnemonicIndex)) - 1, uy);
    }
  }

  @Override
  public void addNotify()
  {
    super.addNotify();
    KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(_mnemonicKey);
  }

  @Override
  public void removeNotify()
  {
    KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(_mnemonicKey);
    super.removeNotify();
  }

  /**
   * Moves the focus to the component the label is for when the key is the mnemonic.
   */
  private boolean _dispatchMnemonic(KeyEvent e)
  {
    if (e.getID() != KeyEvent.KEY_PRESSED || !e.isAltDown() || _labelFor == null ||
        _mnemonicIndex < 0 || _mnemonicIndex >= _text.length() || !isShowing() ||
        e.getKeyCode() != Character.toUpperCase(_text.charAt(_mnemonicIndex)) ||
        SwingUtilities.getWindowAncestor(this) !=
          KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow())
      return false;

    _labelFor.requestFocus();
    return true;
  }

  private final KeyEventDispatcher _mnemonicKey = this::_dispatchMnemonic;

  private static final TextPainter _TEXT_PAINTER = new TextPainter();
  private static final int _MARGIN = 2;

  private String _text;
  private int _alignment;
  private Component _labelFor;
  private int _mnemonicIndex = -1;
}
