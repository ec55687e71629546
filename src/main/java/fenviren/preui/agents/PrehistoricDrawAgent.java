/*
 * Draws every active element of Detonator's current state, after making its own Graphics instance
 * the current one for Slick.
 */
package fenviren.preui.agents;

import org.newdawn.slick.Graphics;

public class PrehistoricDrawAgent implements ClickProcessor{
    
    Graphics graphics;

    public PrehistoricDrawAgent() {
    	graphics = new Graphics();
    }
    
	@Override
	public void process() {
		Graphics.setCurrent(graphics);		
		Detonator.INSTANCE.currentState.drawAllActive();
	}

}
