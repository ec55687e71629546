/*
 * Calls its processor only when more than clickDelay turns have passed since the last call,
 * reading Detonator's turnCounter. For example, with delay 100 and a last call at turn 0, it fires
 * at turn 101.
 */
package fenviren.preui.agents;

public class InternalTimeGuard extends AbstractGuard {

    long lastClick, lastCheck, clickDelay;

    public InternalTimeGuard() {
        clickDelay = 100;
        lastCheck = Detonator.INSTANCE.turnCounter.value;
        lastClick = lastCheck;
    }
    
     public InternalTimeGuard(long setDelay) {
        // lastClick stays 0, so the first check fires once turnCounter exceeds setDelay.
        clickDelay = setDelay;
    }
    
    public boolean isClickTime() {
        lastCheck = Detonator.INSTANCE.turnCounter.value;
        if (lastCheck-lastClick>clickDelay) {
            lastClick = lastCheck;
            return true;
        } else return false;
    }
    
    @Override
    public void checkProcessor() {
        if (isClickTime()) processor.process();
    }
    
}
