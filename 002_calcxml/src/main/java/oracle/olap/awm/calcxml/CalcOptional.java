package oracle.olap.awm.calcxml;

/**
 * An optional suffix of a calculation template, such as "($x$) * 100": the text of the
 * calculation goes between the two "$" marks. Checked when the user chooses it.
 */
public class CalcOptional {

    public CalcOptional(String expression) {
        this.expression = expression;
    }

    public String getExpression() {
        return expression;
    }

    public boolean isOptionalCheck() {
        return optionalCheck;
    }

    public void setOptionalCheck(boolean optionalCheck) {
        this.optionalCheck = optionalCheck;
    }

    private final String expression;
    private boolean optionalCheck;
}
