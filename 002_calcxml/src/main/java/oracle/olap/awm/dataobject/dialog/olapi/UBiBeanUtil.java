/*
 * Builds modal Swing dialogs for choosing dimension members. getMembers reads each member's key
 * and description from the dimension's view through DatabaseUtils. showData lists the members in a
 * JList and returns the keys chosen. getQualifyMeasureUI gives each qualifying dimension a combo
 * box and, on OK, writes the chosen key and description back into its QualifyDimension. Members
 * are wrapped in Member, so the lists show descriptions while keys are what gets returned or
 * stored.
 */
package oracle.olap.awm.dataobject.dialog.olapi;

import java.awt.GridLayout;
import java.awt.Window;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import oracle.olap.awm.calcxml.DatabaseUtils;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olapi.metadata.mdm.MdmAttribute;
import oracle.olapi.metadata.mdm.MdmBaseAttribute;
import oracle.olapi.metadata.mdm.MdmHierarchy;
import oracle.olapi.metadata.mdm.MdmMeasure;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;

/**
 * Dialogs that choose dimension members. The members are read from the dimension's view: its key
 * column and the column of its short description attribute.
 */
public class UBiBeanUtil {

    /**
     * The member chooser: lists the dimension's members and gives the keys of those chosen, none
     * when cancelled.
     */
    public Vector showData(Connection conn, String schema, MdmMetadataProvider mdp,
                           MdmPrimaryDimension dim, MdmHierarchy hier, String selected,
                           boolean singleSelection) throws SQLException {
        Vector<Member> members = getMembers(conn, dim);
        JList list = new JList(members);
        // With singleSelection only one row can be chosen; otherwise any set of ranges can be.
        list.setSelectionMode(singleSelection ? ListSelectionModel.SINGLE_SELECTION
                              : ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        for (int i = 0; i < members.size(); i++) {
            // Preselects the row whose key equals selected; a null selected matches no key,
            // leaving nothing preselected.
            if (members.get(i).key.equals(selected)) {
                list.setSelectedIndex(i);
            }
        }
        // The title names the hierarchy when one is given, otherwise the dimension.
        String title = MessageFormat.format(ResourceUtils.getString("MEMBER_SELECTION_DIALOG_TITLE"),
                                            hier != null ? hier.getName() : dim.getName());
        Vector keys = new Vector();
        // Cancel or closing the dialog skips the loop, so the caller gets an empty Vector.
        if (JOptionPane.showConfirmDialog(null, new JScrollPane(list), title,
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {
            for (Object m : list.getSelectedValuesList()) {
                keys.add(((Member)m).key);
            }
        }
        return keys;
    }

    /**
     * The member chooser for a dimension data object, over its provider's connection.
     */
    public Vector showData(UDimensionDO dob) throws SQLException {
        MdmPrimaryDimension dim = (MdmPrimaryDimension)dob.getMetadataObject();
        MdmMetadataProvider mdp = (MdmMetadataProvider)dim.getBaseMetadataProvider();
        // The default hierarchy supplies only the title; nothing is preselected and only one
        // member can be chosen.
        return showData(mdp.getDataProvider().getConnection(), dim.getOwnerName(), mdp, dim,
                        dim.getDefaultHierarchy(), null, true);
    }

    /**
     * The qualify dialog: a member for each dimension, which may be left out unless required. On
     * OK each QualifyDimension gets its member and description and true is returned.
     */
    public boolean getQualifyMeasureUI(Window owner, MdmMeasure measure,
                                       List<QualifyDimension> dimensions, Object selection,
                                       Connection conn, String schema, MdmMetadataProvider mdp,
                                       Object listener) {
        JPanel panel = new JPanel(new GridLayout(0, 2, 5, 5));
        List<JComboBox> boxes = new ArrayList<JComboBox>();
        try {
            for (QualifyDimension q : dimensions) {
                Vector<Member> members = getMembers(conn, q.getDimension());
                if (!q.isQualifyRequired()) {
                    // Optional dimensions get a leading null item standing for "no member";
                    // required ones get none.
                    members.add(0, null);
                }
                JComboBox box = new JComboBox(members);
                // JComboBox selects its first item on construction; clearing it means a box shows
                // a member only if it matches the stored key.
                box.setSelectedItem(null);
                for (Member m : members) {
                    if (m != null && m.key.equals(q.getDimensionMember())) {
                        box.setSelectedItem(m);
                    }
                }
                // Required dimensions are marked with " *" after the name.
                panel.add(new JLabel(q.getDimension().getName() + (q.isQualifyRequired() ? " *" : "")));
                panel.add(box);
                boxes.add(box);
            }
        } catch (SQLException e) {
            // A failed member query shows the error and returns false before any dialog, leaving
            // every QualifyDimension unchanged.
            MiscUtils.showError(e);
            return false;
        }
        String title = MessageFormat.format(ResourceUtils.getString("QUALIFY_DIALOG_TITLE"),
                                            measure.getName());
        if (JOptionPane.showConfirmDialog(owner, panel, title, JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION) {
            // Cancel also returns false without touching the dimensions.
            return false;
        }
        // boxes was filled in the same order as dimensions, so index i pairs each box with its
        // dimension.
        for (int i = 0; i < dimensions.size(); i++) {
            Member m = (Member)boxes.get(i).getSelectedItem();
            // A null choice, whether the blank item or no selection, clears both member and
            // description.
            dimensions.get(i).setDimensionMember(m == null ? null : m.key);
            dimensions.get(i).setDescription(m == null ? null : m.description);
        }
        return true;
    }

    private static Vector<Member> getMembers(Connection conn, MdmPrimaryDimension dim)
    throws SQLException {
        String keyColumn = dim.getETKeyColumn().getViewColumnName();
        // If the short description attribute is not a base attribute, the key column is read twice
        // and each member's description equals its key.
        String descColumn = keyColumn;
        MdmAttribute att = dim.getShortValueDescriptionAttribute();
        if (att instanceof MdmBaseAttribute) {
            descColumn = ((MdmBaseAttribute)att).getETAttributeColumn().getName();
        }
        Vector<Member> members = new Vector<Member>();
        // View and column names are joined into the SQL text, not bound as parameters.
        for (Object row : DatabaseUtils.ExecuteSQL(conn, "select " + keyColumn + ", " + descColumn
                                                   + " from " + dim.getETViewName())) {
            List values = (List)row;
            // String.valueOf turns a null column into the text "null".
            members.add(new Member(String.valueOf(values.get(0)), String.valueOf(values.get(1))));
        }
        return members;
    }

    /** A member as listed: its description, standing for its key. */
    private static class Member {

        Member(String key, String description) {
            this.key = key;
            this.description = description;
        }

        public String toString() {
            // JList and JComboBox display toString, so users see descriptions, never keys.
            return description;
        }

        final String key;
        final String description;
    }
}
