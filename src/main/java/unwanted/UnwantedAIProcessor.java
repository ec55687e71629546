/*
 * Per-click driver for creature AI: each process call advances the click counter and then lets
 * every unit's AI act once. When the counter passes Director.cycleSize, the shared day cycle in
 * Director advances, wrapping from night back to morning, and every unit's AI is told the new
 * cycle.
 */
package unwanted;

import java.util.Iterator;

import fenviren.preui.agents.ClickProcessor;
import fenviren.preui.grid.Map;
import fenviren.preui.grid.Unit;
import fenviren.preui.objects.general.Int;

import unwanted.ai.OrphanActivityAI;

/**Class that starts AI's of creatures and lets them think and act*/
public class UnwantedAIProcessor implements ClickProcessor{
    
    public Map map;
    public Int gameCycleClick = new Int (0);
    public static final int morningCycle = 0;
    public static final int dayCycle = 1;
    public static final int eveningCycle = 2;
    public static final int nightCycle = 3;
    
    public UnwantedAIProcessor(Map setMap) {
        this.map = setMap;
    }
    
    /**Activates segment of AI*/
    public void processCycleAI (int theCycle) {
        // Assumes that every unit on the map carries an OrphanActivityAI; any other brain type
        // makes this cast throw ClassCastException.
        for (Unit u: this.map.units) {
            ((OrphanActivityAI)(u.AIBrain)).processCycle(theCycle);
        }
    }
    
    @Override
    public void process() {
        nextCycleClick();
        Unit u;
		for(Iterator<Unit> j =map.units.iterator(); j.hasNext(); ) {
            
            u = j.next();
            
            u.AIBrain.process();
            
        }
    }
    
    /**Converts game clicks to game cycles*/
    public void nextCycleClick() {
        this.gameCycleClick.value++;
        // Fires on the 101st call after a reset, since the counter must exceed 100; starting from
        // cycle 1, the sequence runs 2, 3, then wraps to 0.
        if (this.gameCycleClick.value>Director.cycleSize) {
            Director.director.gameCycle.value++;
            this.gameCycleClick.value = 0;
            if (Director.director.gameCycle.value>nightCycle) {
                Director.director.gameCycle.value = morningCycle;
            }
            this.processCycleAI(Director.director.gameCycle.value);
        }
    }
    
}
