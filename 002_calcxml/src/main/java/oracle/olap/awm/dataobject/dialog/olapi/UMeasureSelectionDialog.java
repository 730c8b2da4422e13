/*
 * Shows a modal, single-selection list of measures rendered as cube name, a dot and measure name,
 * with OK and Cancel. runDialog blocks in setVisible until a button disposes the dialog, then
 * reports whether OK was pressed with a measure selected. getSelectedMeasureID reads that measure
 * afterwards.
 */
package oracle.olap.awm.dataobject.dialog.olapi;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import oracle.olap.awm.util.ResourceUtils;
import oracle.olapi.metadata.mdm.MdmMeasure;

/**
 * The measure chooser: a modal list of measures, each shown as CUBE.MEASURE.
 */
public class UMeasureSelectionDialog extends JDialog {

    public UMeasureSelectionDialog(Frame owner, String title, List<MdmMeasure> measures,
                                   MdmMeasure defaultMeasure) {
        // The true flag makes the dialog modal, which is what makes setVisible in runDialog block.
        super(owner, title, true);
        list = new JList(measures.toArray());
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.setCellRenderer(new DefaultListCellRenderer() {
            public java.awt.Component getListCellRendererComponent(JList l, Object value,
                    int index, boolean selected, boolean focus) {
                // Each cell is a measure; the default renderer is handed its "CUBE.MEASURE" text
                // in its place.
                MdmMeasure m = (MdmMeasure)value;
                return super.getListCellRendererComponent(l, m.getCube().getName() + "." + m.getName(),
                                                          index, selected, focus);
            }
        });
        // Preselects and scrolls to the default; a null or unlisted default leaves nothing
        // selected.
        list.setSelectedValue(defaultMeasure, true);
        JButton ok = new JButton(ResourceUtils.getString("OK"));
        JButton cancel = new JButton(ResourceUtils.getString("CANCEL"));
        ok.addActionListener(e -> {
            // OK with nothing selected still closes the dialog, but chosen stays false.
            chosen = list.getSelectedValue() != null;
            dispose();
        });
        cancel.addActionListener(e -> dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        getContentPane().add(new JScrollPane(list), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // Enter presses OK.
        getRootPane().setDefaultButton(ok);
        setSize(320, 300);
        setLocationRelativeTo(owner);
    }

    /**
     * Shows the dialog until it is closed; true if a measure was chosen.
     */
    public boolean runDialog() {
        // Reset so a reopened dialog does not report an earlier choice; closing the window also
        // ends setVisible with false.
        chosen = false;
        setVisible(true);
        return chosen;
    }

    /**
     * The full ID of the chosen measure.
     */
    public String getSelectedMeasureID() {
        // Only meaningful after runDialog returned true; with no selection this throws
        // NullPointerException.
        return ((MdmMeasure)list.getSelectedValue()).getID();
    }

    private final JList list;
    private boolean chosen;
}
