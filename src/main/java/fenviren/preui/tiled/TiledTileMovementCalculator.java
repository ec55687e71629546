package fenviren.preui.tiled;

import fenviren.preui.grid.AbstractTileMovementCalculator;

/**
 * Movement calculator that also respects the passability of the Tiled map.
 * @see fenviren.preui.tiled.TransientTiledMap#isPassable(int, int)
 */
public class TiledTileMovementCalculator extends AbstractTileMovementCalculator {
    public TransientTiledMap tiledMap;
    @Override
    public boolean isBlocked(int onX, int onY) {
        // Tiled maps count from row 0 and column 0; bounds are checked first so the tile lookups
        // never see an out-of-range coordinate.
        if (onX >= 0 && onY >= 0 && onX < map.getActualSizeX() && onY < map.getActualSizeY() && tiledMap.isPassable(onX, onY) && !map.tileIsObstacle(onX, onY)) {
            return false;
        } else {
            return true;
        }
    }
    @Override
    public float getCost(int onX, int onY) {
        return map.getTile(onX, onY).terrain.moveCost;
    }
}
