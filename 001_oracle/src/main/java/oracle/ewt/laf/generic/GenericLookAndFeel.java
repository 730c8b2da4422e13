/*
 * Fills one UIDefaults table at construction with the generic button UI class, text and image
 * painters and a gray disabling filter, then hands out that table.
 */
package oracle.ewt.laf.generic;

import javax.swing.GrayFilter;

import oracle.ewt.UIDefaults;
import oracle.ewt.laf.basic.BasicLookAndFeel;
import oracle.ewt.painter.ImagePainter;
import oracle.ewt.painter.TextPainter;

/**
 * The generic look and feel, the default one.
 */
public class GenericLookAndFeel extends BasicLookAndFeel
{
  public GenericLookAndFeel()
  {
    _defaults.put("EwtButtonUI", GenericEwtButtonUI.class);
    _defaults.put(DEFAULT_TEXT_PAINTER, new TextPainter());
    _defaults.put(IMAGE_PAINTER, new ImagePainter());
    _defaults.put(DISABLING_FILTER, new GrayFilter(true, 50));
  }

  public UIDefaults getDefaults()
  {
    // Returns the field itself, not a copy, so a caller's put changes these defaults.
    return _defaults;
  }

  private UIDefaults _defaults = new UIDefaults();
}
