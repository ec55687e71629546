/*
 * Runs process on the brain of each unit on the current map that has one, in list order.
 */
package fenviren.preui.agents;

import fenviren.bindedobjects.Maps;
import fenviren.preui.grid.Unit;

public class AIAgent implements ClickProcessor {

    @Override
    public void process() {
        for (Unit u : Maps.currentMap.units) {
            if (u.AIBrain != null) {
                u.AIBrain.process();
            }
        }
    }

}
