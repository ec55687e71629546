/*
 * Throttles its processor by wall-clock time: checkProcessor calls process only when more than
 * clickDelay milliseconds have passed since the last accepted call.
 */
package fenviren.preui.agents;

public class RealTimeGuard extends AbstractGuard{

    long lastClick;
    long lastCheck;
    public long clickDelay = 100;
    
    public RealTimeGuard(){
        this.lastCheck = System.currentTimeMillis();
        this.lastClick = this.lastCheck;
    }
    
    /**
     * This constructor leaves lastClick at zero, so the first isClickTime call passes at once.
     */
    public RealTimeGuard(long setDelay) {
		clickDelay = setDelay;
	}

	public boolean isClickTime(){
        this.lastCheck = System.currentTimeMillis();
        // With delay 100, a check 101 ms after the last accepted one passes and restarts the
        // interval; a check at exactly 100 ms fails.
        if ((this.lastCheck-this.lastClick)>this.clickDelay){
            this.lastClick = this.lastCheck;
            return true;
        }
        return false;
    }

	@Override
	public void checkProcessor() {
		if (isClickTime()){
			processor.process();
		}			
	}
}
