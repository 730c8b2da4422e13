package oracle.olap.awm.calcxml;

/**
 * The back end of the calculation wizard, as the calculation templates see it.
 */
public interface CalcManager {

    /**
     * True if a param of the child type takes its candidates from the value of a param of the
     * parent type.
     */
    boolean dependsOn(CalcParamType parent, CalcParamType child);

    /**
     * Tells that a param's value has changed.
     */
    void changed();
}
