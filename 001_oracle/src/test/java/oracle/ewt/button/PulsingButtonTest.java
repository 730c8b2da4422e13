/*
 * Drives buttons with synthetic mouse events dispatched straight to them. A pulsing button runs
 * its action once on press, then repeatedly while held. It stops on release, on a drag outside, or
 * after its action disables it. A plain button's painted border is checked to go from raised to
 * lowered while pressed.
 */
package oracle.ewt.button;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class PulsingButtonTest
{
  /**
   * Sends a left-button event at the given x, with y fixed at 5. Only a release carries no
   * button-down modifier.
   */
  private static void mouse(Component c, int id, int x)
  {
    c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(),
                                   id == MouseEvent.MOUSE_RELEASED ? 0 : MouseEvent.BUTTON1_DOWN_MASK,
                                   x, 5, 1, false, MouseEvent.BUTTON1));
  }

  /**
   * Sleeps briefly so that a run already under way can finish before the count is read.
   */
  private static int settledCount(AtomicInteger runs) throws InterruptedException
  {
    Thread.sleep(50);
    return runs.get();
  }

  @Test
  public void runsWhileHeldAndStopsWhenReleasedOrDraggedOff() throws Exception
  {
    AtomicInteger runs = new AtomicInteger();
    List<String> heard = new ArrayList<String>();
    PulsingButton button = new PulsingButton(new ButtonContent("Hold"), runs::incrementAndGet);
    button.setSize(60, 24);
    button.addPulsingButtonListener(new PulsingButtonListener()
    {
      public void pulseStartPulsing(PulsingButtonEvent e) { heard.add("start " + runs.get()); }
      public void pulseEndPulsing(PulsingButtonEvent e) { heard.add("end"); }
    });
    button.setDelay(10);

    mouse(button, MouseEvent.MOUSE_PRESSED, 5);
    // The first run happens on the press itself, before any delay.
    assertEquals(1, runs.get());
    Thread.sleep(200);
    mouse(button, MouseEvent.MOUSE_RELEASED, 5);
    int first = settledCount(runs);
    // Holding for 200 ms with a 10 ms delay gives well over five runs, which leaves room for timer
    // jitter.
    assertTrue("runs while held: " + first, first > 5);
    Thread.sleep(100);
    assertEquals(first, runs.get());

    // a second press starts a second chain, with the delay now in force; dragging off ends it
    button.setDelay(10000);
    mouse(button, MouseEvent.MOUSE_PRESSED, 5);
    Thread.sleep(100);
    // With a 10-second delay, only the run made by the press happens within 100 ms.
    assertEquals(first + 1, runs.get());
    mouse(button, MouseEvent.MOUSE_DRAGGED, -20);
    // The listener heard two chains. The first start came before any run, and the second came
    // after all of the first chain's runs.
    assertEquals(Arrays.asList("start 0", "end", "start " + first, "end"), heard);
    // Shortening the delay after the drag must not restart the chain that has already ended.
    button.setDelay(10);
    Thread.sleep(50);
    assertEquals(first + 1, runs.get());
  }

  @Test
  public void stopsWhenReleasedAfterItsRunnableDisabledIt() throws Exception
  {
    AtomicInteger runs = new AtomicInteger();
    AtomicInteger ends = new AtomicInteger();
    PulsingButton[] button = new PulsingButton[1];
    // The one-element array lets the lambda reach the button before the button is assigned. The
    // action disables the button on its fifth run.
    button[0] = new PulsingButton(new ButtonContent("Up"), () -> {
      if (runs.incrementAndGet() == 5)
        button[0].setEnabled(false);
    });
    button[0].setSize(60, 24);
    button[0].addPulsingButtonListener(new PulsingButtonListener()
    {
      public void pulseStartPulsing(PulsingButtonEvent e) {}
      public void pulseEndPulsing(PulsingButtonEvent e) { ends.incrementAndGet(); }
    });
    button[0].setDelay(10);

    mouse(button[0], MouseEvent.MOUSE_PRESSED, 5);
    Thread.sleep(200);
    mouse(button[0], MouseEvent.MOUSE_RELEASED, 5);
    // A release after the action has disabled the button still disarms it and ends pulsing exactly
    // once.
    assertFalse(button[0].isArmed());
    assertEquals(1, ends.get());
    int settled = settledCount(runs);
    Thread.sleep(100);
    assertEquals(settled, runs.get());

    // still disabled, a press does not start it again
    mouse(button[0], MouseEvent.MOUSE_PRESSED, 5);
    assertFalse(button[0].isArmed());
  }

  @Test
  public void genericBorderIsRaisedUntilPressedThenLowered()
  {
    EwtButton button = new EwtButton(new ButtonContent("OK"));
    button.setSize(60, 24);
    assertTrue(button.getUI() instanceof oracle.ewt.laf.generic.GenericEwtButtonUI);

    assertTrue("raised", topLeftMinusBottomRight(button) > 0);
    mouse(button, MouseEvent.MOUSE_PRESSED, 5);
    assertTrue("lowered", topLeftMinusBottomRight(button) < 0);
    mouse(button, MouseEvent.MOUSE_RELEASED, 5);
    assertTrue("raised again", topLeftMinusBottomRight(button) > 0);
  }

  private static int topLeftMinusBottomRight(EwtButton button)
  {
    BufferedImage image = new BufferedImage(60, 24, BufferedImage.TYPE_INT_RGB);
    button.paint(image.getGraphics());
    // Compares the blue channel of the top-left and bottom-right pixels. A raised border gives a
    // positive difference and a lowered border a negative one.
    return (image.getRGB(0, 0) & 0xff) - (image.getRGB(59, 23) & 0xff);
  }
}
