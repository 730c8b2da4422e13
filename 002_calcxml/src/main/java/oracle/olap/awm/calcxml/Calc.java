package oracle.olap.awm.calcxml;

import java.util.ArrayList;
import java.util.List;

/**
 * A calculation template: its params, in order, and its optional suffixes. Params of one type
 * are told apart by index: the first gets -1, the next 0, and so on.
 */
public class Calc {

    public Calc(CalcManager manager) {
        this.manager = manager;
    }

    CalcManager getManager() {
        return manager;
    }

    public CalcParam addParam(CalcParamType type) {
        return addParam(type, null, null);
    }

    /**
     * Adds a LIST param: display keys, which may hold a "{x}" slot, in parallel with the values
     * put into the expression.
     */
    public CalcParam addListParam(String[] keys, String[] values) {
        return addParam(CalcParamType.LIST, keys, values);
    }

    private CalcParam addParam(CalcParamType type, String[] keys, String[] values) {
        int index = -1;
        for (CalcParam p : params) {
            if (p.getType() == type) {
                index++;
            }
        }
        CalcParam param = new CalcParam(this, type, index, keys, values);
        params.add(param);
        return param;
    }

    public CalcOptional addOptional(String expression) {
        CalcOptional optional = new CalcOptional(expression);
        optionals.add(optional);
        return optional;
    }

    /**
     * The param of that type and index, or null.
     */
    public CalcParam getParam(CalcParamType type, int index) {
        for (CalcParam p : params) {
            if (p.getType() == type && p.getIndex() == index) {
                return p;
            }
        }
        return null;
    }

    public List<CalcParam> getParams() {
        return params;
    }

    public List<CalcOptional> getCalcOptionals() {
        return optionals;
    }

    private final CalcManager manager;
    private final List<CalcParam> params = new ArrayList<CalcParam>();
    private final List<CalcOptional> optionals = new ArrayList<CalcOptional>();
}
