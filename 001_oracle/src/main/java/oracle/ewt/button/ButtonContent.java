package oracle.ewt.button;

import java.awt.Image;

/**
 * What a button shows: a text, an image, or both (the image left of the text).
 */
public class ButtonContent
{
  public ButtonContent(String text)
  {
    this(text, null);
  }

  /**
   * @param text the text, or null for none.
   * @param image the image, or null for none.
   */
  public ButtonContent(String text, Image image)
  {
    _text = text;
    _image = image;
  }

  public String getText()
  {
    return _text;
  }

  public Image getImage()
  {
    return _image;
  }

  private String _text;
  private Image _image;
}
