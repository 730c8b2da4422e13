package oracle.olap.awm.calcxml;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A param of a calculation template. Its value is a short ID or literal text; its context is the
 * value of the param it depends on, which its candidates come from. A measure param may be
 * qualified by a member of each of some dimensions.
 */
public class CalcParam {

    CalcParam(Calc calc, CalcParamType type, int index, String[] keys, String[] values) {
        this.calc = calc;
        this.type = type;
        this.index = index;
        this.keys = keys;
        this.values = values;
    }

    public CalcParamType getType() {
        return type;
    }

    public int getIndex() {
        return index;
    }

    public String getValue() {
        return value;
    }

    /**
     * Sets the value and tells the calculation manager.
     */
    public void setValue(String value) {
        this.value = value;
        calc.getManager().changed();
    }

    public Object getContext() {
        return context;
    }

    /**
     * Sets the value, and makes it the context of the template's params that depend on this one.
     */
    public void setContextAndValue(String id) {
        setValue(id);
        for (CalcParam p : calc.getParams()) {
            if (calc.getManager().dependsOn(type, p.getType())) {
                p.context = id;
            }
        }
    }

    public String[] getKeys() {
        return keys;
    }

    public String[] getValues() {
        return values;
    }

    /**
     * Qualifies the measure by a member of a dimension, replacing an earlier member of it.
     */
    public void setQDR(String dimensionID, String member, String shortDescription) {
        qdrs.put(dimensionID, new String[] {member, shortDescription});
    }

    /**
     * Rebuilds the label that shows the qualifications, "DIM: description" each.
     */
    public void updateQualifyLabel() {
        StringBuilder label = new StringBuilder();
        for (Map.Entry<String, String[]> e : qdrs.entrySet()) {
            if (label.length() > 0) {
                label.append(", ");
            }
            String[] member = e.getValue();
            label.append(e.getKey()).append(": ").append(member[1] != null ? member[1] : member[0]);
        }
        qualifyLabel = label.toString();
    }

    public String getQualifyLabel() {
        return qualifyLabel;
    }

    public Object getQDRContext() {
        return qdrContext;
    }

    public void setQDRContext(Object qualifyDimension) {
        qdrContext = qualifyDimension;
    }

    private final Calc calc;
    private final CalcParamType type;
    private final int index;
    private final String[] keys;
    private final String[] values;
    private final Map<String, String[]> qdrs = new LinkedHashMap<String, String[]>();
    private String value;
    private Object context;
    private String qualifyLabel = "";
    private Object qdrContext;
}
