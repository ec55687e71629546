/*
 * Pairs a long current value with a per-step change, which process adds once on each call.
 */
package fenviren.preui.objects.general;

public class LargeVectorPoints {
    public TLong now = new TLong(0);
    public TLong delta = new TLong(0);

    public LargeVectorPoints (long setValue, long setDelta) {
        now.value = setValue;
        delta.value = setDelta;
    }

    public void process() {
        now.value = now.value + delta.value;
    }

    public String toFullString() {

        StringBuilder tmp = new StringBuilder();
        tmp.append (now.value);
        tmp.append (" (");
        // A zero delta gets no sign. With now 100, delta 0 prints "100 (0)", while delta 5 prints
        // "100 (+5)".
        if (delta.value > 0) {
            tmp.append ("+");
        }
        // a negative delta already prints its own minus sign
        tmp.append (delta.value);
        tmp.append (")");

        return tmp.toString();
    }

}
