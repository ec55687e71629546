/*
 * Click processor that can also be advanced by milliseconds and rendered.
 */
package fenviren.cinematics;

import fenviren.preui.agents.ClickProcessor;

public interface CinematicProcessor extends ClickProcessor {

	void update(int ms);
	
	void render();
	
}
