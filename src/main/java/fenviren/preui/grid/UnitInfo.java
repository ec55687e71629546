/*
 * Passes its two coordinates to the Menu constructor and adds nothing else.
 */
package fenviren.preui.grid;

import fenviren.preui.objects.gui.Menu;

public class UnitInfo extends Menu {
    
    public UnitInfo(int setX, int setY) {
        super(setX,setY);
    }
    
}
