/*
 * Brain that, on each tick when the host has a target, aims at the target's tile, recomputes the
 * path and walks all of its steps.
 */
package fenviren.objects.creatures.ai;

import fenviren.preui.grid.Unit;

public class SimpleHunterBrain extends AbstractAIBrain {

    public SimpleHunterBrain(Unit setHost) {
        super(setHost);
    }

    @Override
    public void process() {
        if (host.target != null) {
         host.targetTile(host.target.mapCoords.getIntX(),host.target.mapCoords.getIntY());   
         pathfinder.updatePath();
         host.takeAllSteps();
        }
    }
    
}
