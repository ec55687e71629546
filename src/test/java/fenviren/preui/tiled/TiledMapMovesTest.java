/*
 * Starts Saucer with a scripted window on screen 6 and sets tile id 1 on the terrain layer at 1,0
 * and 0,1. It then presses arrow keys one frame at a time and checks the witch's map position. Up
 * brings her to 1,0, and down then left brings her to 0,1.
 */
package fenviren.preui.tiled;

import static org.junit.Assert.assertEquals;
import static fenviren.preui.objects.states.GameDriver.*;

import org.junit.BeforeClass;
import org.junit.Test;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;

import saucer.Saucer;
import saucer.states.SaucerTiledMapState;

/**
 * The witch's moves on Saucer's Tiled map (data/saucer, maps/mapversion5.tmx: 40 by 30 tiles, a ring
 * of rock), started as its main starts it (needs DISPLAY and -Djava.library.path=/usr/lib/jni).
 */
public class TiledMapMovesTest {

    @BeforeClass
    public static void start() throws SlickException {
        begin(new Saucer(), "tiledmap-test.log");
        isometricTiles();
        open(new Container(Saucer.width, Saucer.height, true), 20);
    }

    /**
     * The scripted container reports the key as pressed for this one frame only.
     */
    static void key(int code) throws SlickException {
        gc.key = code;
        gc.frames(1);
    }

    @Test
    public void witchStepsOntoGrassInRowAndColumnZero() throws SlickException {
        // Screen 1 is entered before screen 6 is reached.
        go(1);
        SaucerTiledMapState m = (SaucerTiledMapState) go(6);
        int terrain = m.map.map.getLayerIndex("terrain");
        m.map.map.setTileId(1, 0, terrain, 1);
        m.map.map.setTileId(0, 1, terrain, 1);
        key(Input.KEY_UP);
        assertEquals("1.0/0.0", m.player.mapCoords.toString());
        key(Input.KEY_DOWN);
        key(Input.KEY_LEFT);
        assertEquals("0.0/1.0", m.player.mapCoords.toString());
    }
}
