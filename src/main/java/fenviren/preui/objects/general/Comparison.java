/*
 * Evaluates one of six relational operators, chosen at construction, on integers held in Int
 * wrappers or given as a plain int on the right.
 */
package fenviren.preui.objects.general;

public class Comparison {
    ComparisonValue value;
    /**
     * Each constant reads with the first operand on the left, so BELOW means value1 < value2.
     */
    public enum ComparisonValue {BELOW, EQUAL_OR_BELOW, NON_EQUAL, EQUAL, EQUAL_OR_ABOVE, ABOVE};
    
    public Comparison(ComparisonValue setValue) {
        value = setValue;
    }
    
    /**
     * Compares the two wrapped values. For example, with ABOVE, 5 and 3 give 5 > 3, which is true.
     * A null operator field makes value.equals throw before any branch runs.
     */
    public boolean compare(Int value1, Int value2) {
        if (value.equals(ComparisonValue.BELOW)) {
            return value1.value < value2.value;
        } else if (value.equals(ComparisonValue.EQUAL_OR_BELOW)) {
            return value1.value <= value2.value;
        } else if (value.equals(ComparisonValue.NON_EQUAL)) {
            return value1.value != value2.value;
        } else if (value.equals(ComparisonValue.EQUAL)) {
            return value1.value == value2.value;
        } else if (value.equals(ComparisonValue.EQUAL_OR_ABOVE)) {
            return value1.value >= value2.value;
        } else if (value.equals(ComparisonValue.ABOVE)) {
            return value1.value > value2.value;
        } else {
            return false;
        }
    }
    
    /**
     * Works like the Int overload but takes a raw int on the right. For example, EQUAL_OR_BELOW
     * with 4 and 4 gives true.
     */
    public boolean compare(Int value1, int value2) {
        if (value.equals(ComparisonValue.BELOW)) {
            return value1.value < value2;
        } else if (value.equals(ComparisonValue.EQUAL_OR_BELOW)) {
            return value1.value <= value2;
        } else if (value.equals(ComparisonValue.NON_EQUAL)) {
            return value1.value != value2;
        } else if (value.equals(ComparisonValue.EQUAL)) {
            return value1.value == value2;
        } else if (value.equals(ComparisonValue.EQUAL_OR_ABOVE)) {
            return value1.value >= value2;
        } else if (value.equals(ComparisonValue.ABOVE)) {
            return value1.value > value2;
        } else {
            return false;
        }
    }
    
}
