/*
 * Holds one grid cell's position and terrain. A terrain move cost of exactly -1 makes the cell
 * impassable, and a cell counts as a valid destination only when the queried coordinates equal its
 * own.
 */
package fenviren.preui.grid;

import fenviren.bindedobjects.Terrain;
import fenviren.preui.objects.general.Coords;

public class BasicTile implements TileInterface
{
	int x;
	int y;

	public Terrain terrain;

	boolean wasUsed = false;

	public double distFromStart;
	public double distFromFinish;

	public BasicTile(int setX, int setY, Terrain setTerrain)
	{
		this.x = setX;
		this.y = setY;
		this.terrain = setTerrain;
	}

	public int getX()
	{
		return this.x;
	}

	public int getY()
	{
		return this.y;
	}

	public Coords getCoords()
	{
		return null;
	}

	public Terrain getTerrain()
	{
		return this.terrain;
	}

	public boolean isMoveable()
	{
		return this.terrain.moveCost != -1.0F;
	}

	public boolean isPassable()
	{
		return isMoveable();
	}

	public boolean isValidDestination(int toX, int toY)
	{
		return (toX == getX()) && (toY == getY());
	}
}
