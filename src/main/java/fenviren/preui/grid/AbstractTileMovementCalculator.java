/*
 * Decides whether a move reaches open ground on the map in `map`. `terrainCollision` adds the
 * offset to the object's map position, truncates the result to tile indices and asks `isBlocked`.
 */
package fenviren.preui.grid;

public class AbstractTileMovementCalculator
{
	public	GenericMap	map;

	public boolean terrainCollision(double deltaX, double deltaY, MapObject mo)
	{
		double checkX = mo.mapCoords.x + deltaX;
		double checkY = mo.mapCoords.y + deltaY;

		return isBlocked((int) checkX, (int) checkY);
	}

	public boolean isBlocked(int onX, int onY)
	{
      // Indices at or beyond size minus one count as blocked, and so does 0. With `sizeX` 10, only
      // indices 1 to 9 can pass.
      if ((onX <= 0) || (onY <= 0) || (onX >= this.map.getActualSizeX() - 1) || (onY >= this.map.getActualSizeY() - 1)) {
		return true;
		}

		return map.getTile(onX, onY).isObstacle();
	}

	public float getCost(int onX, int onY)
	{
		return map.getTile(onX, onY).terrain.moveCost;
	}
}
