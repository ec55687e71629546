/*
 * Holds one replaceable Int reference, starting as a new Int of zero.
 */
package fenviren.preui.objects.general;

public class IntSlot {
    
    public Int referencedInt = new Int(0);
    public IntSlot() {
        
    }
    
}
