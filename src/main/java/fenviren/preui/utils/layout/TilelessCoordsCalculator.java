package fenviren.preui.utils.layout;

import fenviren.preui.grid.GenericMap;
import fenviren.preui.grid.MapObject;
import fenviren.preui.objects.general.Coords;

/**
 * Tileless maps: map coordinates are pixels, shifted by the eye position.
 */
public class TilelessCoordsCalculator extends AbstractScreenCoordsCalculator {

    @Override
    protected Coords toScreen(float x, float y, GenericMap map) {
        // Example: x 500 with eye x 300 and screenOffsetX 0 gives screen x 200. No scale is
        // applied.
        return new Coords(x - map.eyePosition.x + MapObject.screenOffsetX,
                y - map.eyePosition.y + MapObject.screenOffsetY);
    }

    /** Tileless maps draw all their objects. */
    @Override
    protected boolean isOnScreen(MapObject o) {
        return true;
    }
}
