/*
 * Read-only view of a grid cell: position, terrain, and the moveable and passable checks.
 */
package fenviren.preui.grid;

import fenviren.bindedobjects.Terrain;
import fenviren.preui.objects.general.Coords;

public interface TileInterface {

    public int getX();

    public int getY();

    public Terrain getTerrain();

    public boolean isMoveable();

    public boolean isPassable();

    public Coords getCoords();
}
