/*
 * Holds one replaceable Action reference, which stays null until a caller sets it.
 */
package fenviren.preui.objects.general;

import fenviren.bindedobjects.Action;

public class ActionSlot {
    
    public Action action = null;
    
}
