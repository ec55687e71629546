/*
 * Finds and draws a route for one map object using Slick's A* search over a GenericMap that must
 * also implement TileBasedMap. Callers set goalX and goalY and then call updatePath. The start
 * comes from the Coords passed to the constructor, which is held by reference, so later changes to
 * it move the start. drawPath marks each step on Maps.currentMap and prints the number of turns
 * needed at the goal.
 */
package fenviren.preui.grid;

import org.newdawn.slick.util.pathfinding.AStarPathFinder;
import org.newdawn.slick.util.pathfinding.Path;
import org.newdawn.slick.util.pathfinding.TileBasedMap;

import fenviren.bindedobjects.Maps;
import fenviren.preui.objects.general.Coords;
import fenviren.preui.objects.general.TransientImage;
import fenviren.preui.objects.states.QuitState;

public class PathFinder {
    
    public GenericMap map;
    public Path path=null;
    public int goalX;
    public int goalY;
    public Coords mapCoords;
    /**
     * Steps covered per turn; drawPath divides by it, so it must be above zero.
     */
    public int movementReach =1;
    
    /**
     * Static markers shared by all finders; both must be set before drawPath runs.
     */
    public static TransientImage path_marker;
    public static TransientImage reachable_path_marker;
    
    public boolean pathAvailable() {
        return path!=null;
    }

    public PathFinder(Coords setCoords, GenericMap setMap) {
        mapCoords = setCoords;
        map = setMap;
    }
    
    public void resetPath() {
        path=null;
    }
    
    public void drawPath() {
        if (path!=null){
            final int length = path.getLength();
            for (int i=0; i<length; i++){
                
                // Index 0 is the start tile, so steps 0 through movementReach get the reachable
                // marker.
                if (i<= movementReach ) {
                    reachable_path_marker.draw(Maps.currentMap.getTile(path.getX(i), path.getY(i)).screenCoords.getIntX(), Maps.currentMap.getTile(path.getX(i), path.getY(i)).screenCoords.getIntY() );
                } else {
                    path_marker.draw(Maps.currentMap.getTile(path.getX(i), path.getY(i)).screenCoords.getIntX(), Maps.currentMap.getTile(path.getX(i), path.getY(i)).screenCoords.getIntY() );
                }

                if (path.getX(i)==goalX && path.getY(i)==goalY){
                    // The turns needed are the steps divided by the reach, rounded up: length 6
                    // with reach 2 gives 5 steps, which is 2 plus 1 for the remainder, so 3.
                    int res = (length-1)/movementReach;
                    if ((length-1)%movementReach>0) res++;
                    QuitState.systemFont.drawString(Maps.currentMap.getTile(path.getX(i), path.getY(i)).screenCoords.getIntX()+Tile.numberXOffset, Maps.currentMap.getTile(path.getX(i), path.getY(i)).screenCoords.getIntY()+Tile.numberYOffset, Integer.toString(res));
                }
            }
            
        }
    }
    
    public void updatePath() {
        map.pathfindingGoalX=goalX;
        map.pathfindingGoalY=goalY;

        // Searches at most 100 tiles deep, without diagonal moves and with no mover; findPath
        // returns null when no route exists, which pathAvailable then reports.
        AStarPathFinder pathFinder = new AStarPathFinder((TileBasedMap) map, 100, false);
        path = pathFinder.findPath(null, mapCoords.getIntX(), mapCoords.getIntY(), goalX, goalY);
    }
}
