package oracle.olap.awm.calcxml;

/**
 * The kinds of parameter a calculation template has. Measure and dimension kinds hold short
 * IDs, LIST one of its values and NUMBER the number's text.
 */
public enum CalcParamType {
    MEASURE, TIME_MEASURE, MEASURE_LIST, TIME_MEASURE_LIST,
    DIMENSION, TIME_DIMENSION, DIMENSION_MEMBER,
    HIERARCHY, LEVEL, ATTRIBUTE, HIERARCHY_LEVEL,
    LIST, NUMBER
}
