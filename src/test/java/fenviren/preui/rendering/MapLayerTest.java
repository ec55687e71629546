/*
 * Renders a 4 by 2 map of 32-pixel tiles into a view rectangle. The tile drawer records each tile
 * it gets with its position, and the test checks that every tile the view overlaps is drawn once.
 */
package fenviren.preui.rendering;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;
import org.lwjgl.LWJGLException;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;
import org.newdawn.slick.geom.Vector2f;

import fenviren.bindedobjects.Terrain;
import fenviren.preui.grid.Map;
import fenviren.preui.grid.MapObject;
import fenviren.preui.grid.Tile;

/** Needs DISPLAY and -Djava.library.path=/usr/lib/jni: the layer draws into an image. */
public class MapLayerTest {

    /** A view of 100 by 40 pixels on 32-pixel tiles shows columns 0 to 3 of rows 0 and 1. */
    @Test
    public void tileDrawerDrawsEveryTileTheViewShows() throws SlickException, LWJGLException {
        Display.setDisplayMode(new DisplayMode(64, 64));
        Display.create();
        Terrain.tileWidth = 32;
        Terrain.tileHeight = 32;
        // The terrain list is static, and the layer's tiles are created after this entry is added.
        Terrain.terrains.add(new Terrain());
        Map map = new Map("field");
        // The array is indexed [x][y]: 4 columns of 2 rows.
        map.tile = new Tile[4][2];
        for (int x = 0; x < 4; x++)
            for (int y = 0; y < 2; y++)
                map.tile[x][y] = new Tile(0, x, y, null);
        MapLayer layer = new MapLayer(map);
        ArrayList<String> drawn = new ArrayList<>();
        // This drawer records each tile's coordinates and position instead of drawing it.
        layer.tileDrawer = new TileDrawer() {
            @Override public void draw(MapObject tile, Vector2f position) { drawn.add(tile.mapCoords + " at " + position.x + "," + position.y); }
        };
        layer.render(new Rectangle(0, 0, 100, 40));
        // 100 px across reaches columns 0 to 3, since column 3 starts at 96. 40 px down reaches
        // rows 0 and 1. That gives 8 tiles.
        assertEquals(8, drawn.size());
        // The last tile, 3,1, sits at 3 * 32 = 96 by 1 * 32 = 32.
        assertEquals("3.0/1.0 at 96.0,32.0", drawn.get(7));
    }
}
