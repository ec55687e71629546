/*
 * Brain whose process does nothing, so the unit is never moved by it.
 */
package fenviren.objects.creatures.ai;

import fenviren.preui.grid.Unit;

public class PCBrain extends AbstractAIBrain {

    public PCBrain(Unit setHost) {
        super(setHost);
    }

    @Override
    public void process() {
    }
    
}
