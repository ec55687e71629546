/*
 * Holds one replaceable TBoolean reference, starting as a new false TBoolean.
 */
package fenviren.preui.objects.general;

public class BooleanSlot {
    
    public TBoolean referencedBoolean = new TBoolean(false);
    public BooleanSlot() {
        
    }
    
}
