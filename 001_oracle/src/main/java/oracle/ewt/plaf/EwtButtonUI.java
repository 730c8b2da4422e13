package oracle.ewt.plaf;

import java.awt.Image;

import oracle.ewt.border.Border;
import oracle.ewt.lwAWT.LWComponent;
import oracle.ewt.painter.Painter;

/**
 * What an EwtButton asks of its look and feel: its borders, painters and disabled image.
 */
public interface EwtButtonUI
{
  public Image createDisabledImage(LWComponent comp, Image srcImage);

  public Border getDisabledBorder(LWComponent comp);

  public Painter getFocusPainter(LWComponent comp);

  public Painter getImagePainter(LWComponent comp);

  public Border getPressedBorder(LWComponent comp);

  public Painter getTextPainter(LWComponent comp);

  public Border getUnpressedBorder(LWComponent comp);
}
