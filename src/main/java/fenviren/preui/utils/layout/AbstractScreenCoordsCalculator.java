package fenviren.preui.utils.layout;

import fenviren.preui.agents.Detonator;
import fenviren.preui.grid.GenericMap;
import fenviren.preui.grid.MapObject;
import fenviren.preui.objects.general.Coords;

/**
 * Maps map coordinates, seen from a map's eye, to screen coordinates. Tile sizes are read from
 * Terrain on every calculation, because Saucer changes them after setValues.
 */
public abstract class AbstractScreenCoordsCalculator {

    /** Hook for values fixed once the module is loaded; constructors already leave it usable. */
    public void setValues() {
    }

    /** Screen position of the map point x/y on the map, with MapObject.screenOffsetX/Y added. */
    protected abstract Coords toScreen(float x, float y, GenericMap map);

    protected abstract boolean isOnScreen(MapObject o);

    public void calculateScreenCoords(MapObject o) {
        Coords screen = toScreen(o.mapCoords.x, o.mapCoords.y, o.onMap);
        o.screenCoords.x = screen.x;
        o.screenCoords.y = screen.y;
        // Set after the screen coordinates, because the isometric check reads them.
        o.onScreen = isOnScreen(o);
    }

    /** Top-left screen corner of tile x/y on the current map. */
    public Coords returnScreenCoords(int x, int y) {
        // Uses the current map rather than an object's map; the ints become floats.
        return toScreen(x, y, Detonator.INSTANCE.currentMap);
    }
}
