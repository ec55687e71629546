package fenviren.preui.utils.layout;

import fenviren.bindedobjects.Terrain;
import fenviren.preui.grid.GenericMap;
import fenviren.preui.grid.MapObject;
import fenviren.preui.objects.general.Coords;

/**
 * Diamond tiles (64 by 32 in Unwanted): map x runs up-right and map y down-right, so the draw
 * loops of Unwanted (x from high to low, y from low to high) paint back to front. The eye tile is
 * the left corner at half the surface height, where a 20 by 16 tile eye fits the height.
 */
public class IsometricScreenCoordsCalculator extends AbstractScreenCoordsCalculator {

    // Surface the Unwanted map is drawn on (UnwantedMapDrawAgent).
    private static final int screenWidth = 1024;
    private static final int screenHeight = 768;
    /**
     * 768 / 2 is exact, so originY is 384.
     */
    private static final float originY = screenHeight / 2;

    @Override
    protected Coords toScreen(float x, float y, GenericMap map) {
        float relX = x - map.eyePosition.x;
        float relY = y - map.eyePosition.y;
        float halfWidth = Terrain.tileWidth / 2f;
        float halfHeight = Terrain.tileHeight / 2f;
        // With 64 by 32 tiles, relX 1 lands at 32/368 and relY 1 at 32/400, before offsets.
        return new Coords((relX + relY) * halfWidth + MapObject.screenOffsetX,
                originY + (relY - relX) * halfHeight + MapObject.screenOffsetY);
    }

    /** The tile's bounding box overlaps the surface. */
    @Override
    protected boolean isOnScreen(MapObject o) {
        // The box is tileWidth by tileHeight from the top-left corner; touching an edge does not
        // count.
        return o.screenCoords.x + Terrain.tileWidth > 0 && o.screenCoords.x < screenWidth
                && o.screenCoords.y + Terrain.tileHeight > 0 && o.screenCoords.y < screenHeight;
    }
}
