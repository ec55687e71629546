/*
 * Each tick this brain shoots if the host has 20 action points, and otherwise gains one point. It
 * then moves the host right, and jumps when a tile ahead cannot be entered or holds a trap.
 */
package fenviren.objects.creatures.ai;

import fenviren.bindedobjects.Action;
import fenviren.preui.grid.Unit;

public class SimpleRunnerBrain extends AbstractAIBrain {

    public SimpleRunnerBrain(Unit setHost) {
        super(setHost);
    }

    @Override
    public void process() {
        int shootingCost = 20;
        if (host.actionPoints.value >= shootingCost) {
            host.assignAction(Action.getActionByCode("shoot"));
            host.processAction();
            host.actionPoints.value = host.actionPoints.value - shootingCost;
        } else {
            host.actionPoints.value++;
        }        
        host.assignAction(Action.getActionByCode("moveright"));
        host.processAction();
         // When the tile one unit to the right has moveCost -1, x is cut to its whole-tile value.
         if (host.deltaTile(1f, 0f).terrain.moveCost == -1) host.mapCoords.x = host.mapCoords.getIntX();
         host.currentAction = null;
         // Probes 1.6 tiles ahead, at y offsets of 0 and 0.0001.
         if (!host.deltaTile(1.6f,0f).isMoveable() || host.deltaTile(1.6f,0f).hasLandmarkByGroup("trap") || !host.deltaTile(1.6f,0.0001f).isMoveable() || host.deltaTile(1.6f,0.0001f).hasLandmarkByGroup("trap")) {
          host.assignAction(Action.getActionByCode("jump"));
          host.processAction();
         }
    }
    
}
