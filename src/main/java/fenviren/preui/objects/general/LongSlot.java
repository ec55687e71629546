/*
 * Holds one replaceable TLong reference, starting as a new TLong of zero.
 */
package fenviren.preui.objects.general;

public class LongSlot {
    public TLong referencedLong = new TLong(0);
    public LongSlot() {

    }
}
