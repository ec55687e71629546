/*
 * Base class for brains that drive a grid unit. The constructor needs a non-null host and caches
 * its map and pathfinder. Subclasses put their per-tick behaviour in process.
 */
package fenviren.objects.creatures.ai;

import fenviren.preui.grid.GenericMap;
import fenviren.preui.grid.PathFinder;
import fenviren.preui.grid.Unit;

public abstract class AbstractAIBrain {
    public GenericMap map;
    public PathFinder pathfinder;
    public Unit host = null;
    
    public AbstractAIBrain (Unit setHost) {
        host = setHost;
        map = host.onMap;
        pathfinder = host.pathfinder;
    }
    
    abstract public void process();
}
