/*
 * An Int that carries a separate Int ceiling; nothing here clamps the value to that ceiling.
 */
package fenviren.preui.objects.general;

public class IntWithMax extends Int {

    public Int maxValue = new Int(0);

    public IntWithMax (int setValue, int setMaxValue, String setKey) {
        super(setValue);
        maxValue.value = setMaxValue;
    }

    public IntWithMax (int setValue, int setMaxValue) {
        super(setValue);
        maxValue.value = setMaxValue;
    }

    /**
     * The ceiling starts equal to the given value.
     */
    public IntWithMax (int setValue) {
        super(setValue);
        maxValue.value = setValue;
    }
}
