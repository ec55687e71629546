/*
 * Integer counterpart of Coords with the same grid helpers: numpad-style direction codes 1 to 9
 * with y growing downward, rounded Euclidean distance, a clamp on a map's eyePosition, and a copy
 * method that also logs.
 */
package fenviren.preui.objects.general;

import org.newdawn.slick.geom.Vector2f;
import org.newdawn.slick.util.Log;

import fenviren.preui.grid.GenericMap;

//this is also technically a coord! just integer

public class IntCoords {

    public int x;
    public int y;
    public int z;

    public IntCoords() {
        x = 0;
        y = 0;
        z = 0;
    }
    
    public IntCoords(int setX, int setY) {
        x = setX;
        y = setY;
        z = 0;
    }
    
    public void roundValues() {
        x = Math.round(x);
        y = Math.round(y);
    }
    
    /**
     * The casts truncate toward zero, so (2.9, -2.9) becomes (2, -2).
     */
    public IntCoords(Vector2f vector) {
        x = (int) vector.x;
        y = (int) vector.y;
        z = 0;
    }

    @Override
    public String toString() {
        return x + "/" + y;
    }

    public int getIntX() {
        return x;
    }

    public int getIntY() {
        return y;
    }

    /**
     * Rounds to a whole number but returns a double. (1,2) to (4,6) gives 5.0, and (0,0) to (1,1)
     * gives 1.0.
     */
    public double returnDistance(IntCoords c) {
        double x1 = x;
        double y1 = y;

        double x2 = c.x;
        double y2 = c.y;

        double distance = Math.round (Math.sqrt (Math.pow ((x2 - x1), 2) + Math.pow ((y2 - y1), 2)));
        return distance;
    }    
    
    /**
     * Limits eyePosition on each axis to between minus the eye size and the map size. For example,
     * with sizeY 40, a y of 55 becomes 40.
     */
    public static void checkIfValidScrolling(GenericMap mapLink) {

        if (mapLink.eyePosition.getIntX() < (mapLink.eyeSizeX) * -1) {
            mapLink.eyePosition.x = (mapLink.eyeSizeX) * -1;
        }

        if (mapLink.eyePosition.getIntY() < (mapLink.eyeSizeY) * -1) {
            mapLink.eyePosition.y = (mapLink.eyeSizeY) * -1;
        }

        if (mapLink.eyePosition.getIntX() > (mapLink.sizeX)) {
            mapLink.eyePosition.x = (mapLink.sizeX);
        }

        if (mapLink.eyePosition.getIntY() > (mapLink.sizeY)) {
            mapLink.eyePosition.y = (mapLink.sizeY);
        }

    }

    /**
     * Shifts the point in place with no bounds check, and int overflow wraps silently.
     */
    public void move(int dx, int dy) {
        x+=dx;
        y+=dy;
    }

    public void checkIfApproximatelySame(IntCoords otherCoords) {
        if (Math.abs(otherCoords.x - x) < 0.1) {
            x = otherCoords.x;
        }

        if (Math.abs(otherCoords.y - y) < 0.1) {
            y = otherCoords.y;
        }
    }

    public boolean isSame(IntCoords otherCoords) {
        return (x == otherCoords.x && y == otherCoords.y);
    }

    /**
     * Returns the one-cell neighbour in numpad layout. From (2,3), direction 1 gives (1,4), 8
     * gives (2,2) and 5 gives a copy of the point. Codes outside 1 to 9 give (0,0).
     */
    public IntCoords returnAdjustedCoords(int direction) {
        IntCoords result = new IntCoords();
        if (direction == 1) {
            result.x = x - 1;
            result.y = y + 1;
        }
        if (direction == 2) {
            result.x = x;
            result.y = y + 1;
        }
        if (direction == 3) {
            result.x = x + 1;
            result.y = y + 1;
        }
        if (direction == 4) {
            result.x = x - 1;
            result.y = y;
        }
        if (direction == 5) {
            result.x = x;
            result.y = y;
        }
        if (direction == 6) {
            result.x = x + 1;
            result.y = y;
        }
        if (direction == 7) {
            result.x = x - 1;
            result.y = y - 1;
        }
        if (direction == 8) {
            result.x = x;
            result.y = y - 1;
        }
        if (direction == 9) {
            result.x = x + 1;
            result.y = y - 1;
        }
        return result;

    }
    
    /**
     * Wraps the target in a temporary IntCoords and delegates to the other overload.
     */
    public int calculateVector(int toX, int toY) {
        return calculateVector(new IntCoords(toX,toY));
    }
    
    /**
     * Chooses the code by the signs of the differences alone, so (0,0) to (10,1) gives 3 even
     * though the target lies mostly to the right. Equal points give -1.
     */
    public int calculateVector(IntCoords targetCoords) {
        if (targetCoords.x > x && targetCoords.y > y) { return 3; }
        if (targetCoords.x > x && targetCoords.y == y) { return 6; }
        if (targetCoords.x == x && targetCoords.y > y) { return 2; }
        if (targetCoords.x < x && targetCoords.y > y) { return 1; }
        if (targetCoords.x > x && targetCoords.y < y) { return 9; }
        if (targetCoords.x == x && targetCoords.y < y) { return 8; }
        if (targetCoords.x < x && targetCoords.y < y) { return 7; }
        if (targetCoords.x < x && targetCoords.y == y) { return 4; }
        return -1;
    }
    
    public Vector2f toVector2f() {
        return new Vector2f (x,y);
    }
    
    /**
     * Copies z as well, and logs the new x at info level on every call.
     */
    public void copyFrom(IntCoords screenCoords) {
        x = screenCoords.x;
        y = screenCoords.y;
        z = screenCoords.z;
        Log.info("Set X to "+x);
    }

}
