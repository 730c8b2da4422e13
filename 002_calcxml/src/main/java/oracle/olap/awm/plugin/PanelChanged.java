package oracle.olap.awm.plugin;

/**
 * A wizard panel that is told when what it shows has changed.
 */
public interface PanelChanged {

    void changed();
}
