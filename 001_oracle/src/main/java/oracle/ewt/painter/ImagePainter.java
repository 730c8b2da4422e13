/*
 * Paints the Image passed as data at the rectangle's top left at its own size, ignoring width and
 * height.
 */
package oracle.ewt.painter;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

/**
 * Paints the data's image at the top left of the rectangle.
 */
public class ImagePainter implements Painter
{
  public Dimension getPreferredSize(Component comp, Object data)
  {
    Image image = (Image) data;

    // An image still loading reports -1, which becomes 0 here.
    return new Dimension(Math.max(image.getWidth(comp), 0), Math.max(image.getHeight(comp), 0));
  }

  public void paint(Component comp, Graphics g, Object data,
                    int x, int y, int width, int height)
  {
    g.drawImage((Image) data, x, y, comp);
  }
}
