/*
 * Blocks the border using the raw map size. An impassable tile still passes when it is the map's
 * current pathfinding goal.
 */
package fenviren.preui.grid;

public class ComplexMovementCalculator extends AbstractTileMovementCalculator
{
	public boolean isBlocked(int onX, int onY)
	{
      if ((onX <= 0) || (onY <= 0) || (onX >= this.map.sizeX-1) || (onY >= this.map.sizeY-1)) {
		return true;
		}

      return (!this.map.getTile(onX, onY).isPassable()) && (!this.map.getTile(onX, onY).isValidDestination(this.map.pathfindingGoalX, this.map.pathfindingGoalY));
	}
}
