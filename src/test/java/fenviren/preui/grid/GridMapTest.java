/*
 * Runs the grid map of a live Unwanted game. A single @BeforeClass opens a real window and takes
 * the map from game state 6, and every test shares that map and its units. Rock tiles, landmarks
 * and unit positions that one test sets are still there for the tests that follow. The tests cover
 * units on the edge column and row, terrain collision, landmark search, filling and destroying,
 * construction by code, hover text, and collision of a wide object.
 */
package fenviren.preui.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static fenviren.preui.objects.states.GameDriver.*;

import org.junit.BeforeClass;
import org.junit.Test;
import org.newdawn.slick.SlickException;

import fenviren.bindedobjects.Action;
import fenviren.bindedobjects.Landmarks;
import fenviren.bindedobjects.Terrain;
import fenviren.preui.agents.Detonator;
import unwanted.Unwanted;
import unwanted.states.UnwantedTiledMapState;

/**
 * The grid map of Unwanted (data/unwanted, maps/home.map: 14 by 14 tiles of grass, three orphans),
 * started as its main starts it (needs DISPLAY and -Djava.library.path=/usr/lib/jni).
 */
public class GridMapTest {

    static UnwantedTiledMapState state;
    static Map map;
    /**
     * Its move cost is set to -1 in start, and tests put it on the tiles they want blocked.
     */
    static Terrain rock = new Terrain();

    @BeforeClass
    public static void start() throws SlickException {
        begin(new Unwanted(), "gridmap-test.log");
        isometricTiles();
        // An unscripted window takes its input from the display, and 5 frames run before state 6
        // is read.
        open(new Container(Unwanted.width, Unwanted.height, false), 5);
        state = (UnwantedTiledMapState) Detonator.INSTANCE.currentGame.getState(6);
        map = state.map;
        rock.moveCost = -1;
    }

    /**
     * Looks up the shared landmark type for a code and returns its numeric ID.
     */
    static int type(String code) { return Landmarks.getLandmarkByCode(code).ID; }

    @Test
    public void lastColumnAndRowHoldUnitsAndStopMoves() {
        Unit orphan = map.units.get(0);
        // Column sizeX itself holds the orphan, as returnTileUnit shows, and row sizeY does the
        // same.
        orphan.performTeleport(map.sizeX, 5);
        assertSame(orphan, map.returnTileUnit(map.sizeX, 5, 0));
        orphan.performTeleport(5, map.sizeY);
        assertSame(orphan, map.returnTileUnit(5, map.sizeY, 0));
        AbstractTileMovementCalculator calc = new AbstractTileMovementCalculator();
        calc.map = map;
        orphan.performTeleport(map.sizeX - 1, 5);
        // One column short of sizeX, a step of +1 in x counts as a collision and a step of -1 does
        // not.
        assertTrue(calc.terrainCollision(1, 0, orphan));
        assertFalse(calc.terrainCollision(-1, 0, orphan));
        orphan.performTeleport(5, map.sizeY - 1);
        assertTrue(calc.terrainCollision(0, 1, orphan));
        // Moves the orphan back to the interior so that later tests do not start at an edge.
        orphan.performTeleport(6, 6);
    }

    @Test
    public void closestLandmarkIsFoundOnAnImpassableTile() {
        map.getTile(9, 9).terrain = rock;
        map.placeLandmark(9, 9, "bunks");
        Landmark bunks = map.getTile(9, 9).landmarks.get(0);
        // Searching from unit 1 for the bunks type still finds the landmark that stands on rock.
        assertSame(bunks, map.returnClosestLandmark(map.units.get(1).mapCoords, type("bunks"), null));
        assertTrue(new BasicTile(9, 9, rock).isValidDestination(9, 9));
    }

    @Test
    public void landmarkFilledIntoSeveralTilesLeavesThemAllWhenDestroyed() {
        Landmark hall = new Landmark(10, 2, type("dininghall"), map);
        hall.sizeX = 2;
        hall.sizeY = 2;
        map.placeLandmark(10, 2, hall);
        // The 2 by 2 hall at 10,2 is filled into tiles 10..11 by 2..3, and the loop below checks
        // all four.
        map.fillTilesWithLandmark(hall);
        hall.becomeDestroyed();
        for (int x = 10; x <= 11; x++)
            for (int y = 2; y <= 3; y++)
                assertFalse(map.getTile(x, y).landmarks.contains(hall));
    }

    @Test
    public void landmarkMadeByCodeGetsTheActionAndSizeOfItsType() {
        Landmarks workshop = Landmarks.getLandmarkByCode("workshop");
        // The workshop type is shared data, so its action is set back to null at the end of the
        // test.
        workshop.action = Action.getActionByCode("maketoys");
        Landmark byCode = new Landmark(3, 3, "workshop", map);
        assertSame(workshop.action, byCode.currentAction);
        assertEquals(1, byCode.sizeX);
        assertEquals(1, byCode.sizeY);
        workshop.action = null;
    }

    @Test
    public void hoverInfoOfATileInARegionKeepsTerrainLandmarkAndRegion() {
        state.hoverInfo = state.addInfoGroup(100, 100);
        Tile tile = map.getTile(12, 4);
        map.placeLandmark(12, 4, "warehouse");
        tile.region = new Region();
        state.fillTileHoverInfo(tile);
        // The hover text lists the terrain name with the tile coordinates, then the landmark, then
        // the region's name line.
        assertEquals("Grass (12.0:4.0)\nWarehouse\nName: Region name\n", texts(state.hoverInfo));
    }

    @Test
    public void wideObjectAtAFractionalPositionHitsRockUnderItsFarEdge() {
        map.getTile(7, 3).terrain = rock;
        Landmark wide = new Landmark(5, 3, type("playground"), map);
        wide.mapSizeX = 1.6f;
        wide.mapSizeY = 0.1f;
        wide.mapCoords.x = 5.7f;
        wide.mapCoords.y = 3.5f;
        // The object runs from x 5.7 to 5.7 + 1.6 = 7.3, so its far edge lies on tile 7,3, which
        // is rock. Even a zero step collides there.
        assertTrue(new PlatformMovementCalculator().terrainCollision(0, 0, wide));
    }
}
