/*
 * Base map holding the unit, missile and landmark lists, the camera (eye) position and size, and
 * the pathfinding goal that movement calculators read. Its tile access and placement methods
 * return null or false, or do nothing. `returnClosestLandmark` runs a `PathFinder` over the
 * landmark list, writing each candidate into the shared goal fields before updating the path.
 */
package fenviren.preui.grid;

import java.util.ArrayList;

import org.newdawn.slick.Color;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Binding;
import fenviren.preui.objects.general.Coords;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.states.SlickStateTemplate;

public class GenericMap extends Marker
{
	public int sizeX;
	public int sizeY;

	public Coords drawOffset = new Coords(0.0F, 0.0F);
	public Coords eyePosition = new Coords(1.0F, 1.0F);

	public int eyeSizeX = 5;
	public int eyeSizeY = 5;

	public ArrayList<Unit> units = new ArrayList();
	public ArrayList<Bullet> missiles = new ArrayList();
	public ArrayList<Landmark> landmarks = new ArrayList();

	public int pathfindingGoalX;
	public int pathfindingGoalY;

	public GenericMap()
	{
		super(null, null, 0, 0);

		// -1 marks an unsized map, for which `getActualSizeX` and `getActualSizeY` return 0.
		this.sizeX = -1;
		this.sizeY = -1;
	}

	public void processUnitEncounterWithLandmark(Unit u)
	{
	}

	public Tile getTile(int x, int y)
	{
		return null;
	}

	public boolean tileIsObstacle(int x, int y)
	{
		return false;
	}

	public Tile getTile(Coords fromCoords)
	{
		return null;
	}

	public void removeUnitFromTile(int x, int y, Unit theUnit)
	{
	}

	public void addUnitToTile(int x, int y, Unit theUnit)
	{
	}

	public void reduceCompositionPriority(SlickStateTemplate state)
	{
	}

	public Unit returnUnit(int x, int y)
	{
		for (Unit u : this.units)
		{
			// The first unit in list order at those coordinates wins. If none matches, the loop
			// ends and null is returned.
			if (u.mapCoords.isSame(x, y)) {
				return u;
			}
		}

		return null;
	}

	public Unit returnTileUnit(int setX, int setY, int notSide)
	{
		return null;
	}

	public boolean hasTiles()
	{
		return false;
	}

	public void recenterEye(int setX, int setY)
	{
		this.eyePosition.x = setX;
		this.eyePosition.y = setY;
	}

	public void moveEye(float x, float y)
	{
		this.eyePosition.move(x, y);
		Coords.checkIfValidScrolling(this);
	}

	public void placeLandmark(Landmark landmark)
	{
		placeLandmark(landmark.mapCoords.getIntX(), landmark.mapCoords.getIntY(), landmark);
	}

	public void placeLandmark(int x, int y, Landmark landmark)
	{
	}

	public void recountOnScreenTiles()
	{
	}

	public void placeUnit(int x, int y, Unit unit)
	{
	}

	public void placeLandmark(int x, int y, int landmarkID)
	{
		placeLandmark(x, y, new Landmark(x, y, landmarkID, this));
	}

	public void placeLandmark(int x, int y, String landmarkCode)
	{
		placeLandmark(x, y, new Landmark(x, y, Binding.getBinding(Binding.landmarkBinding, landmarkCode), this));
	}

	public Color getTileAutomapColour(int x, int y)
	{
		return null;
	}

	public int getActualSizeX()
	{
		// One more than `sizeX`: `sizeX` 9 gives 10.
		return this.sizeX + 1;
	}

	public int getActualSizeY()
	{
		return this.sizeY + 1;
	}

	public Landmark returnClosestLandmark(Coords fromCoords, int landmarkType, Landmark fromLandmark)
	{
		// When `fromLandmark` is given, landmarks up to and including it in list order are
		// skipped, so the search resumes after it. If `fromLandmark` is not in the list, nothing
		// is examined and null is returned.
		boolean skipFlag = false;
		PathFinder pathfinder = new PathFinder(fromCoords, this);
		Landmark bestLandmark = null;
		// A path must be strictly shorter than the best so far to win, so on equal lengths the
		// earlier landmark is kept.
		int bestResult = 999999999;
		if (fromLandmark != null)  skipFlag = true;

		for (Landmark l : this.landmarks)
		{
			Log.info("Found: " + l.ofType + "; Looking for: " + landmarkType);

			if(!skipFlag)
			{
				if(l.ofType == landmarkType)
				{
					// `ComplexMovementCalculator.isBlocked` reads these fields to let the goal
					// tile pass even when it is impassable. After the loop they keep the last
					// matching landmark's coordinates.
					this.pathfindingGoalX = l.mapCoords.getIntX();
					this.pathfindingGoalY = l.mapCoords.getIntY();

					pathfinder.goalX = l.mapCoords.getIntX();
					pathfinder.goalY = l.mapCoords.getIntY();
					pathfinder.updatePath();
					// Landmarks whose path comes back null are passed over.
					if ((pathfinder.path != null) && (pathfinder.path.getLength() < bestResult))
					{
						bestResult = pathfinder.path.getLength();
						bestLandmark = l;
					}
				}
			}

			if(fromLandmark == l)  skipFlag = false;
		}

		return bestLandmark;
	}

	public Unit getPlayer()
	{
		return null;
	}
}
