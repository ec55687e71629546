/*
 * Brain that fires a shoot action whenever the host has 20 action points and spends them.
 * Otherwise it gains one point per process call.
 */
package fenviren.objects.creatures.ai;

import fenviren.bindedobjects.Action;
import fenviren.preui.grid.Unit;

public class SimpleDefenderBrain extends AbstractAIBrain {

    public SimpleDefenderBrain(Unit setHost) {
        super(setHost);
        // Starting at 20 lets the first process call shoot at once.
        host.actionPoints.value = 20;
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
    }
    
}
