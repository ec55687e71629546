package fenviren.preui.utils.layout;

import fenviren.bindedobjects.Terrain;
import fenviren.preui.grid.GenericMap;
import fenviren.preui.grid.MapObject;
import fenviren.preui.objects.general.Coords;

/**
 * Square tiles: the eye position is the map point drawn at the top-left of the screen.
 */
public class ScreenCoordsCalculator extends AbstractScreenCoordsCalculator {

    @Override
    protected Coords toScreen(float x, float y, GenericMap map) {
        // With eye x 10 and 32 px tiles, map x 12 is drawn at 64 px.
        return new Coords((x - map.eyePosition.x) * Terrain.tileWidth + MapObject.screenOffsetX,
                (y - map.eyePosition.y) * Terrain.tileHeight + MapObject.screenOffsetY);
    }

    /** Inside the eye: eyeSizeX by eyeSizeY tiles from the eye position. */
    @Override
    protected boolean isOnScreen(MapObject o) {
        float relX = o.mapCoords.x - o.onMap.eyePosition.x;
        float relY = o.mapCoords.y - o.onMap.eyePosition.y;
        // Half-open ranges: an eye of 20 takes rel 0 up to but not including 20; screen offsets
        // are ignored.
        return relX >= 0 && relX < o.onMap.eyeSizeX && relY >= 0 && relY < o.onMap.eyeSizeY;
    }
}
