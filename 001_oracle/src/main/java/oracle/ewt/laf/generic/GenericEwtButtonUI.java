/*
 * Supplies the generic look and feel's button borders, painters and disabled images. Raised and
 * lowered frame borders of thickness 2 serve as the unpressed (and disabled) and pressed borders.
 * Focus and image painters are built on first request and cached in static fields shared by every
 * instance. The text painter and the disabled image come from the component's UI defaults on each
 * call.
 */
package oracle.ewt.laf.generic;

import java.awt.Image;

import oracle.ewt.LookAndFeel;
import oracle.ewt.UIDefaults;
import oracle.ewt.border.Border;
import oracle.ewt.border.FrameBorder;
import oracle.ewt.graphics.ImageUtils;
import oracle.ewt.graphics.frame.LoweredFramePainter;
import oracle.ewt.graphics.frame.RaisedFramePainter;
import oracle.ewt.laf.basic.BasicComponentUI;
import oracle.ewt.laf.basic.BasicLookAndFeel;
import oracle.ewt.lwAWT.LWComponent;
import oracle.ewt.painter.AlignmentPainter;
import oracle.ewt.painter.FixedBorderPainter;
import oracle.ewt.painter.Painter;
import oracle.ewt.plaf.EwtButtonUI;

public class GenericEwtButtonUI extends BasicComponentUI
  implements EwtButtonUI
{
  /**
   * Each construction rebuilds both static borders, so every instance shares whichever pair was
   * made last. The border getters return these shared objects whatever component is passed in.
   */
  public GenericEwtButtonUI(LWComponent comp)
  {
    super(comp);

    _sUnpressedBorder = new FrameBorder(_DEFAULT_BORDER_THICKNESS,
                                        RaisedFramePainter.getFramePainter());

    _sPressedBorder = new FrameBorder(_DEFAULT_BORDER_THICKNESS,
                                      LoweredFramePainter.getFramePainter());
  }

  /**
   * Runs the source image through the disabling filter from the component's UI defaults, making a
   * new filtered image on every call.
   */
  public Image createDisabledImage(LWComponent comp, Image srcImage)
  {
    UIDefaults uid = getUIDefaults(comp);

    return ImageUtils.createFilteredImage(srcImage,
                                          uid.getImageFilter(LookAndFeel.DISABLING_FILTER));
  }

  // Disabled buttons look like unpressed buttons.
  public Border getDisabledBorder(LWComponent comp)
  {
    return _sUnpressedBorder;
  }

  /**
   * Created on the first call and reused by every instance afterwards; the component argument is
   * never consulted.
   */
  public Painter getFocusPainter(LWComponent comp)
  {
    if (_sFocusPainter == null)
      _sFocusPainter = new FixedBorderPainter(new GenericFocusPainter(null),
                                              0, 2, 0, 2);

    return _sFocusPainter;
  }

  /**
   * Only the first caller's UI defaults supply the wrapped image painter; later calls for other
   * components get the same cached alignment wrapper.
   */
  public Painter getImagePainter(LWComponent comp)
  {
    if (_sImagePainter == null)
    {
      UIDefaults uid = getUIDefaults(comp);

      Painter imagePainter =
        uid.getPainter(LookAndFeel.IMAGE_PAINTER);
      _sImagePainter = new AlignmentPainter(imagePainter);
    }

    return _sImagePainter;
  }

  public Border getPressedBorder(LWComponent comp)
  {
    return _sPressedBorder;
  }

  /**
   * Unlike the image painter, this is looked up again from the given component's defaults on each
   * call, so it follows that component's look and feel.
   */
  public Painter getTextPainter(LWComponent comp)
  {
    UIDefaults uid = getUIDefaults(comp);

    return uid.getPainter(BasicLookAndFeel.DEFAULT_TEXT_PAINTER);
  }

  public Border getUnpressedBorder(LWComponent comp)
  {
    return _sUnpressedBorder;
  }

  // PRIVATE VARIABLES


  private static final int _DEFAULT_BORDER_THICKNESS = 2;

  private static Border _sUnpressedBorder;
  private static Border _sPressedBorder;
  private static Painter _sFocusPainter;
  private static Painter _sImagePainter;
}
