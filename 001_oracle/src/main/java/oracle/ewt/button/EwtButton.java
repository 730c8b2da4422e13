package oracle.ewt.button;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;

import oracle.ewt.border.Border;
import oracle.ewt.lwAWT.LWComponent;
import oracle.ewt.painter.Painter;
import oracle.ewt.plaf.EwtButtonUI;

/**
 * A lightweight push button showing a ButtonContent. A mouse press on it arms it; dragging off
 * it disarms it and dragging back arms it again; releasing disarms it, even if it was disabled
 * while held, and if it was armed and is enabled calls activate. Its borders and painters come
 * from its EwtButtonUI: raised while not pressed, lowered while pressed.
 */
public class EwtButton extends LWComponent
{
  /**
   * Creates a button with the default borders of its UI.
   */
  public EwtButton(ButtonContent content)
  {
    this(content, null, null);
  }

  /**
   * Creates a button with the given borders; a null border stands for the default one.
   * @param enabledBorder The border while enabled and not pressed.
   * @param disabledBorder The border while disabled.
   */
  public EwtButton(ButtonContent content, Border enabledBorder, Border disabledBorder)
  {
    _content = content;
    _enabledBorder = enabledBorder;
    _disabledBorder = disabledBorder;
    enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK |
                 AWTEvent.FOCUS_EVENT_MASK);
  }

  /**
   * Runs the button's action; called when a press is released over the button. A plain
   * EwtButton has no action of its own: subclasses give it one.
   */
  public void activate()
  {
  }

  public boolean isArmed()
  {
    return _armed;
  }

  @Override
  public String getUIClassID()
  {
    return "EwtButtonUI";
  }

  @Override
  public Dimension getPreferredSize()
  {
    EwtButtonUI ui = (EwtButtonUI) getUI();
    Insets insets = _getBorder(ui).getInsets(this);
    Dimension content = _getContentSize(ui);
    Dimension focus = ui.getFocusPainter(this).getPreferredSize(this, null);

    return new Dimension(content.width + focus.width + insets.left + insets.right + 2 * _MARGIN,
                         content.height + focus.height + insets.top + insets.bottom);
  }

  @Override
  public void paint(Graphics g)
  {
    EwtButtonUI ui = (EwtButtonUI) getUI();
    Dimension size = getSize();
    Color background = getBackground();

    if (background != null)
    {
      g.setColor(background);
      g.fillRect(0, 0, size.width, size.height);
    }

    Border border = _getBorder(ui);
    border.paint(this, g, 0, 0, size.width, size.height);

    Insets insets = border.getInsets(this);
    int x = insets.left;
    int y = insets.top;
    int width = size.width - insets.left - insets.right;
    int height = size.height - insets.top - insets.bottom;

    // the content moves one pixel down and right while pressed
    int shift = _armed ? 1 : 0;
    Dimension content = _getContentSize(ui);
    int cx = x + (width - content.width) / 2 + shift;
    Image image = _getImage(ui);

    if (image != null)
    {
      Painter imagePainter = ui.getImagePainter(this);
      int imageWidth = imagePainter.getPreferredSize(this, image).width;
      imagePainter.paint(this, g, image, cx, y + shift, imageWidth, height);
      cx += imageWidth + _GAP;
    }

    String text = _content.getText();

    if (text != null)
    {
      Painter textPainter = ui.getTextPainter(this);
      g.setColor(isEnabled() ? getForeground() : Color.gray);
      textPainter.paint(this, g, text, cx, y + shift,
                        textPainter.getPreferredSize(this, text).width, height);
    }

    if (hasFocus())
      ui.getFocusPainter(this).paint(this, g, null, x, y, width, height);
  }

  @Override
  protected void processEventImpl(AWTEvent e)
  {
    if (e instanceof MouseEvent && (isEnabled() || e.getID() == MouseEvent.MOUSE_RELEASED))
    {
      MouseEvent me = (MouseEvent) e;

      switch (me.getID())
      {
        case MouseEvent.MOUSE_PRESSED:
          if (me.getButton() == MouseEvent.BUTTON1)
          {
            _pressed = true;
            setArmed(true);
          }
          break;

        case MouseEvent.MOUSE_DRAGGED:
          if (_pressed)
            setArmed(contains(me.getX(), me.getY()));
          break;

        case MouseEvent.MOUSE_RELEASED:
          if (_pressed)
          {
            boolean wasArmed = isArmed();

            _pressed = false;
            setArmed(false);

            if (wasArmed && isEnabled())
              activate();
          }
          break;

        default:
          break;
      }
    }
    else if (e instanceof FocusEvent)
    {
      repaint();
    }

    super.processEventImpl(e);
  }

  /**
   * Sets whether the button is armed (pressed), and repaints it.
   */
  protected void setArmed(boolean armed)
  {
    _armed = armed;
    repaint();
  }

  private Border _getBorder(EwtButtonUI ui)
  {
    if (!isEnabled())
      return (_disabledBorder != null) ? _disabledBorder : ui.getDisabledBorder(this);

    if (_armed)
      return ui.getPressedBorder(this);

    return (_enabledBorder != null) ? _enabledBorder : ui.getUnpressedBorder(this);
  }

  /**
   * Returns the image to paint: the content's image, greyed while disabled.
   */
  private Image _getImage(EwtButtonUI ui)
  {
    Image image = _content.getImage();

    if (image == null || isEnabled())
      return image;

    if (_disabledImage == null)
      _disabledImage = ui.createDisabledImage(this, image);

    return _disabledImage;
  }

  private Dimension _getContentSize(EwtButtonUI ui)
  {
    Dimension size = new Dimension();
    Image image = _content.getImage();
    String text = _content.getText();

    if (image != null)
    {
      Dimension imageSize = ui.getImagePainter(this).getPreferredSize(this, image);
      size.width = imageSize.width;
      size.height = imageSize.height;
    }

    if (text != null)
    {
      Dimension textSize = ui.getTextPainter(this).getPreferredSize(this, text);
      size.width += textSize.width + ((image != null) ? _GAP : 0);
      size.height = Math.max(size.height, textSize.height);
    }

    return size;
  }

  private static final int _GAP = 4;
  private static final int _MARGIN = 4;

  private ButtonContent _content;
  private Border _enabledBorder;
  private Border _disabledBorder;
  private Image _disabledImage;
  private boolean _armed;
  private boolean _pressed;
}
