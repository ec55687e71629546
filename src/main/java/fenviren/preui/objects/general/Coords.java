/*
 * Holds a mutable float point and a z value that only the constructors and copyFrom touch. It
 * provides grid helpers: rounding, distance, exact and near comparison, and conversion between a
 * position and the numpad-style direction codes 1 to 9. returnAdjustedCoords and calculateVector
 * invert each other for one-step neighbours, with y growing downward. A static helper clamps a
 * map's eyePosition.
 */
package fenviren.preui.objects.general;

import org.newdawn.slick.geom.Vector2f;

import fenviren.preui.grid.GenericMap;

public class Coords {

    public float x;
    public float y;
    public float z;

    public Coords() {
        x = 0;
        y = 0;
        z = 0;
    }

    public Coords(float setX, float setY) {
        x = setX;
        y = setY;
        z = 0;
    }
    
    /**
     * Each axis goes through Math.round, so 2.5 becomes 3 and -2.5 becomes -2; z is left as it is.
     */
    public void roundValues() {
        x = Math.round(x);
        y = Math.round(y);
    }

    public Coords(Vector2f vector) {
        x = vector.x;
        y = vector.y;
        z = 0;
    }

    @Override
    public String toString() {
        return x + "/" + y;
    }

    /**
     * The cast truncates toward zero, so 3.9 gives 3 and -1.7 gives -1.
     */
    public int getIntX() {
        return (int) x;
    }

    public int getIntY() {
        return (int) y;
    }

    /**
     * Computes Euclidean distance over x and y only, rounded to the nearest whole number. (0,0) to
     * (3,4) gives 5, and (0,0) to (1,1) gives 1.
     */
    public float returnDistance(Coords c) {
        float x1 = x;
        float y1 = y;

        float x2 = c.x;
        float y2 = c.y;

        float distance = (float) Math.round (Math.sqrt (Math.pow ((x2 - x1), 2) + Math.pow ((y2 - y1), 2)));
        return distance;
    }

    /**
     * Limits the map's eyePosition on each axis to between minus the eye size and the map size.
     * For example, with eyeSizeX 10, an x of -12 becomes -10. The tests use the truncated integer,
     * so -10.5 truncates to -10 and is left unchanged.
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

    public void move(float dx, float dy) {
        x+= dx;
        y += dy;
    }

    /**
     * Snaps each axis separately onto the other point's value when they differ by less than 0.1,
     * so an exact isSame check can match afterwards.
     */
    public void checkIfApproximatelySame(Coords otherCoords) {
        if (Math.abs(otherCoords.x - x) < 0.1) {
            x = otherCoords.x;
        }

        if (Math.abs(otherCoords.y - y) < 0.1) {
            y = otherCoords.y;
        }
    }

    public boolean isSame(Coords otherCoords) {
        return (x == otherCoords.x && y == otherCoords.y);
    }
    
    public boolean isSame(int onX, int onY) {
        return (x == onX && y == onY);
    }

    /**
     * Steps one cell in numpad layout with y increasing downward. From (5,5), direction 9 gives
     * (6,4) and 2 gives (5,6). A code outside 1 to 9 leaves the new result at (0,0), not at this
     * point.
     */
    public Coords returnAdjustedCoords(int direction) {
        Coords result = new Coords();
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
    
    public int calculateVector(int toX, int toY) {
        return calculateVector(new Coords(toX,toY));
    }
    
    /**
     * Uses only the signs of the differences, not their size, so (5,5) to (7,2) gives 9. Equal
     * points give -1.
     */
    public int calculateVector(Coords targetCoords) {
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
    
    public void copyFrom(Coords screenCoords) {
        x = screenCoords.x;
        y = screenCoords.y;
        z = screenCoords.z;
    }
    
    public String toRoundedString() {
        return Math.round(x) + "/" + Math.round(y);
    }
}
