/*
 * Places map objects on a bare map with a given eye position and size, then checks the screen
 * coordinates and on-screen flag set by the square, isometric and tileless calculators. Tile sizes
 * and screen offsets are static fields, so each test sets the sizes it needs and the offsets are
 * cleared after every test.
 */
package fenviren.preui.utils.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import fenviren.bindedobjects.Terrain;
import fenviren.preui.agents.Detonator;
import fenviren.preui.grid.GenericMap;
import fenviren.preui.grid.MapObject;
import fenviren.preui.objects.general.Coords;

public class ScreenCoordsCalculatorTest {

    private final GenericMap map = new GenericMap();

    /**
     * Builds an anonymous object on the map at x,y and lets the calculator set its screen
     * coordinates and onScreen flag.
     */
    private MapObject placed(AbstractScreenCoordsCalculator calculator, float x, float y) {
        MapObject o = new MapObject(null, null) { };
        o.onMap = map;
        o.mapCoords = new Coords(x, y);
        calculator.calculateScreenCoords(o);
        return o;
    }

    private void eye(float x, float y, int sizeX, int sizeY) {
        map.eyePosition = new Coords(x, y);
        map.eyeSizeX = sizeX;
        map.eyeSizeY = sizeY;
    }

    @After
    public void resetOffsets() {
        MapObject.screenOffsetX = 0;
        MapObject.screenOffsetY = 0;
    }

    @Test
    public void squareTilesCountFromTheEyeWithTheOffset() {
        Terrain.tileWidth = 48;
        Terrain.tileHeight = 48;
        MapObject.screenOffsetY = 60;
        eye(10, 5, 25, 15);
        // Measured from the eye at 10,5 with 48-pixel tiles: x = 2 * 48 = 96 and y = 2.5 * 48 =
        // 120, plus the Y offset of 60.
        MapObject o = placed(new ScreenCoordsCalculator(), 12, 7.5f);
        assertEquals(96, o.screenCoords.x, 0);
        assertEquals(60 + 120, o.screenCoords.y, 0);
        assertTrue(o.onScreen);
        // The eye spans x 10 to 10 + 25 = 35. An object at 35 is already off screen, and so is one
        // at 9, left of the eye.
        assertFalse(placed(new ScreenCoordsCalculator(), 35, 7).onScreen);
        assertFalse(placed(new ScreenCoordsCalculator(), 9, 7).onScreen);
    }

    @Test
    public void isometricTilesFormADiamondFromTheLeftCorner() {
        Terrain.tileWidth = 64;
        Terrain.tileHeight = 32;
        eye(2, 3, 20, 16);
        IsometricScreenCoordsCalculator calculator = new IsometricScreenCoordsCalculator();
        MapObject eyeTile = placed(calculator, 2, 3);
        // The eye tile is placed at the left edge, x 0, with y 384.
        assertEquals(0, eyeTile.screenCoords.x, 0);
        assertEquals(384, eyeTile.screenCoords.y, 0);
        assertTrue(eyeTile.onScreen);
        // x goes up-right, y down-right
        MapObject right = placed(calculator, 3, 3);
        // One step in x moves half a tile right, 32, and half a tile up, 16; one step in y moves
        // 32 right and 16 down.
        assertEquals(32, right.screenCoords.x, 0);
        assertEquals(384 - 16, right.screenCoords.y, 0);
        MapObject down = placed(calculator, 2, 4);
        assertEquals(32, down.screenCoords.x, 0);
        assertEquals(384 + 16, down.screenCoords.y, 0);
        assertFalse(placed(calculator, 2, -40).onScreen);

        // returnScreenCoords reads the detonator's current map, so the test map is set first. The
        // result matches the object placed at 3,3.
        Detonator.INSTANCE.currentMap = map;
        Coords corner = calculator.returnScreenCoords(3, 3);
        assertEquals(32, corner.x, 0);
        assertEquals(384 - 16, corner.y, 0);
    }

    @Test
    public void tilelessMapsUsePixelsFromTheEye() {
        eye(100, 50, 1000, 1000);
        MapObject o = placed(new TilelessCoordsCalculator(), 500, 300);
        // Pixels are counted from the eye: 500 - 100 = 400 and 300 - 50 = 250.
        assertEquals(400, o.screenCoords.x, 0);
        assertEquals(250, o.screenCoords.y, 0);
        assertTrue(o.onScreen);
    }
}
