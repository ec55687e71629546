/*
 * Task that gathers progress points toward a needed total, which defaults to 100. Reaching that
 * total makes its target landmark the Detonator's active landmark. calculateMovementCoords sets
 * movementCoords by pathfinding to the target's adjusted coordinates for counters 1 to 9 and
 * keeping the shortest result. bindValues registers the task and both progress counters with the
 * Detonator singleton.
 */
package fenviren.gameobjects;

import fenviren.bindedobjects.Action;
import fenviren.bindedobjects.Maps;
import fenviren.preui.agents.Detonator;
import fenviren.preui.grid.GenericMap;
import fenviren.preui.grid.Landmark;
import fenviren.preui.grid.Map;
import fenviren.preui.grid.PathFinder;
import fenviren.preui.grid.Tile;
import fenviren.preui.grid.Unit;
import fenviren.preui.objects.general.Coords;
import fenviren.preui.objects.general.Int;

public class GenericTask {

    public int ID;

    public Tile onTile;

    public Action action;

    public Coords targetCoords = new Coords();

    public Landmark targetLandmark = null;
    public Coords movementCoords = new Coords();

    public Unit assignedMinion;

    public Int progressPoints = new Int(0);
    public Int progressPointsNeeded = new Int(100);

    public Item targetItem = null;

    public GenericTask() {
    }

    public void killTask() {
    }

    public void finishTask() {
        Detonator.INSTANCE.activeLandmark = targetLandmark;
    }

    public void performTask(int taskPoints) {

        progressPoints.value += taskPoints;

        // Overshooting also finishes: for example, 90 points plus 20 gives 110 of 100. finishTask
        // runs again on every later call while the total stays at or above the need.
        if (progressPoints.value >= progressPointsNeeded.value) {
            finishTask();
        }

    }

    // Pick the neighbouring coords with the shortest path from the given coords
    public void calculateMovementCoords(Coords fromCoords, GenericMap fromMap) {

        PathFinder pathfinder = new PathFinder(fromCoords, fromMap);

        // The start value is larger than any realistic path length, so the first candidate with a
        // path replaces it.
        int bestResult = 999999999;
        int bestDirection = -1;
        Map onMap = Maps.currentMap;

            for (int counter = 1; counter < 10; counter++) {

                Coords adjustedCoords = targetCoords.returnAdjustedCoords(counter);
                int setX = adjustedCoords.getIntX();
                int setY = adjustedCoords.getIntY();

                // The goal is set on Maps.currentMap, not on fromMap, and after the loop it is
                // left at the counter 9 candidate.
                onMap.pathfindingGoalX = setX;
                onMap.pathfindingGoalY = setY;

                pathfinder.goalX = setX;
                pathfinder.goalY = setY;

                pathfinder.updatePath();

                // Candidates without a path are skipped. Strict less-than keeps the lowest counter
                // on ties.
                if (pathfinder.path != null && pathfinder.path.getLength() < bestResult) {
                    bestResult = pathfinder.path.getLength();
                    bestDirection = counter;
                }

            }

        // If no candidate had a path, the unit moves toward the target coordinates themselves.
        if (bestDirection != -1) {

            Coords adjustedCoords = targetCoords.returnAdjustedCoords(bestDirection);
            movementCoords.x = adjustedCoords.x;
            movementCoords.y = adjustedCoords.y;
        } else {

            movementCoords.x = targetCoords.x;
            movementCoords.y = targetCoords.y;
        }
    }

    public void bindValues(String prefix) {
        Detonator.INSTANCE.activeTask = this;

        Detonator.INSTANCE.setBindedValue("progress", progressPoints);
        Detonator.INSTANCE.setBindedValue("progressneeded", progressPointsNeeded);
    }

    public Landmark getLandmark() {
        return targetLandmark;
    }
}
