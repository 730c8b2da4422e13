package oracle.ewt.graphics;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;

public class ImageUtils
{
  /**
   * Returns a new image made by passing src through the filter, or src itself when the filter is
   * null.
   */
  public static Image createFilteredImage(Image src, ImageFilter filter)
  {
    if (filter == null)
      return src;

    return Toolkit.getDefaultToolkit().createImage(
             new FilteredImageSource(src.getSource(), filter));
  }

  private ImageUtils()
  {
  }
}
