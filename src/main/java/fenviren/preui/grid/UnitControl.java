/*
 * Turns one frame of Slick keyboard input into at most one step for a Unit, using numpad-style
 * direction codes: 8 up, 2 down, 4 left, 6 right, and 7, 9, 1, 3 for the diagonals. The key
 * bindings are static and mutable, so every UnitControl shares them, and the disable methods
 * change movement for all of them at once. processMovementInput picks a direction, asks the unit
 * to move that way and hands back the unit's answer.
 */
package fenviren.preui.grid;

import org.newdawn.slick.Input;
import org.newdawn.slick.util.Log;

public class UnitControl {
    
    //these can be changed to redefined control
    public static int Move_Up_Left_Code = org.newdawn.slick.Input.KEY_NUMPAD7;
    public static int Move_Up_Right_Code = org.newdawn.slick.Input.KEY_NUMPAD9;
    public static int Move_Down_Left_Code = org.newdawn.slick.Input.KEY_NUMPAD1;
    public static int Move_Down_Right_Code = org.newdawn.slick.Input.KEY_NUMPAD3;
    public static int Move_Left_Code = org.newdawn.slick.Input.KEY_NUMPAD4;
    public static int Move_Right_Code = org.newdawn.slick.Input.KEY_NUMPAD6;
    public static int Move_Down_Code = org.newdawn.slick.Input.KEY_NUMPAD2;
    public static int Move_Up_Code = org.newdawn.slick.Input.KEY_NUMPAD8;    
    public static int Move_Left_Alt_Code = org.newdawn.slick.Input.KEY_LEFT;
    public static int Move_Right_Alt_Code = org.newdawn.slick.Input.KEY_RIGHT;
    public static int Move_Down_Alt_Code = org.newdawn.slick.Input.KEY_DOWN;
    public static int Move_Up_Alt_Code = org.newdawn.slick.Input.KEY_UP;
    /**
     * The disable methods assign this over a binding, after which that binding no longer matches
     * the numpad key it held.
     */
    public static final int Unused_Code = 1000;
    
    /**
     * Only the four diagonal bindings are overwritten, so straight numpad and arrow-key movement
     * keep working.
     */
    public static void disableDiagonalMovement() {
        UnitControl.Move_Up_Left_Code = Unused_Code;
        UnitControl.Move_Up_Right_Code = Unused_Code;
        UnitControl.Move_Down_Left_Code = Unused_Code;
        UnitControl.Move_Down_Right_Code = Unused_Code;        
    }

    /**
     * All eight numpad bindings are overwritten, but the four arrow-key alternates are kept, so
     * the unit can still move in four directions.
     */
    public static void disableNumpadMovement() {
        UnitControl.Move_Up_Left_Code = Unused_Code;
        UnitControl.Move_Up_Right_Code = Unused_Code;
        UnitControl.Move_Down_Left_Code = Unused_Code;
        UnitControl.Move_Down_Right_Code = Unused_Code;
        UnitControl.Move_Left_Code = Unused_Code;
        UnitControl.Move_Right_Code = Unused_Code;
        UnitControl.Move_Down_Code = Unused_Code;
        UnitControl.Move_Up_Code = Unused_Code;        
    }

    public boolean processMovementInput(Input input, Unit moveUnit) {
        
        int moveDirection;
        // Directions are tested in a fixed order and the first match wins: straight moves before
        // diagonals, and left, then right, then up, then down. Holding left and up together
        // therefore yields 4. Diagonals have no arrow-key alternative.
        if (input.isKeyPressed(UnitControl.Move_Left_Code) || input.isKeyPressed(UnitControl.Move_Left_Alt_Code)) {
            moveDirection = 4;
        } else if (input.isKeyPressed(UnitControl.Move_Right_Code) || input.isKeyPressed(UnitControl.Move_Right_Alt_Code)) {
            moveDirection = 6;
        } else if (input.isKeyPressed(UnitControl.Move_Up_Code) || input.isKeyPressed(UnitControl.Move_Up_Alt_Code)) {
            moveDirection = 8;
        } else if (input.isKeyPressed(UnitControl.Move_Down_Code) || input.isKeyPressed(UnitControl.Move_Down_Alt_Code)) {
            moveDirection = 2;
        } else if (input.isKeyPressed(UnitControl.Move_Up_Left_Code)) {
            moveDirection = 7;
        } else if (input.isKeyPressed(UnitControl.Move_Down_Left_Code)) {
            moveDirection = 1;
        } else if (input.isKeyPressed(UnitControl.Move_Down_Right_Code)) {
            moveDirection = 3;
        } else if (input.isKeyPressed(UnitControl.Move_Up_Right_Code)) {
            moveDirection = 9;
        } else {
            // -1 means no movement key was seen in this call.
            moveDirection = -1;
        }
        
        boolean result;
        if (moveDirection != -1) {
            Log.info("DO MOVE: " + moveDirection);
            result = moveUnit.move(moveDirection);
            // The facing is set after the move attempt whatever move returned, so a unit whose
            // move fails still turns toward the key pressed.
            moveUnit.direction = moveDirection;
        } else {
            result = false;
        }
        
        return result;
    }
    
}
