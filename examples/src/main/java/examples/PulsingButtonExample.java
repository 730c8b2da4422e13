/*
 * Shows a frame with a PulsingButton and a label. While the button is held, its action runs
 * repeatedly and raises a shared counter, which the label displays. A listener prints the count
 * when pulsing starts and when it ends.
 */
package examples;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.concurrent.atomic.AtomicInteger;

import oracle.ewt.button.ButtonContent;
import oracle.ewt.button.PulsingButton;
import oracle.ewt.button.PulsingButtonEvent;
import oracle.ewt.button.PulsingButtonListener;

/** A window with a PulsingButton "Hold": while the mouse holds it down, the counter beside it counts. */
public class PulsingButtonExample
{
  public static void main(String[] args)
  {
    Frame frame = new Frame("PulsingButton");
    Label counter = new Label("0", Label.LEFT);
    AtomicInteger count = new AtomicInteger();
    // The action increments an AtomicInteger and passes the new text to EventQueue.invokeLater, so
    // the label is only changed on the AWT event thread, whichever thread runs the action.
    PulsingButton button = new PulsingButton(new ButtonContent("Hold"), () ->
    {
      String text = String.valueOf(count.incrementAndGet());
      EventQueue.invokeLater(() -> counter.setText(text));
    });
    button.addPulsingButtonListener(new PulsingButtonListener()
    {
      public void pulseStartPulsing(PulsingButtonEvent e) { System.out.println("pressed at " + count.get()); }
      public void pulseEndPulsing(PulsingButtonEvent e) { System.out.println("released at " + count.get()); }
    });

    frame.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 10));
    // A fixed preferred size keeps pack from sizing the label to fit only "0".
    counter.setPreferredSize(new Dimension(60, 20));
    frame.add(button);
    frame.add(counter);
    frame.addWindowListener(new WindowAdapter()
    {
      // Disposing the only frame lets AWT shut down once no window remains.
      public void windowClosing(WindowEvent e) { frame.dispose(); }
    });
    frame.pack();
    frame.setVisible(true);
  }
}
