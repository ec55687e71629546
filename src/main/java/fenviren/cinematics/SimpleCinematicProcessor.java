/*
 * Tracks whether the cinematic has started and the total milliseconds passed to update. process
 * marks it started and then calls update with zero, which leaves the time unchanged.
 */
package fenviren.cinematics;

import java.util.HashSet;
import java.util.Set;

public class SimpleCinematicProcessor implements CinematicProcessor {

	private boolean isStarted;
	private long time;
	
	private final Set<Scene> scenes;
	
	public SimpleCinematicProcessor() {
		isStarted = false;
		time = 0;
		loadResources();
		scenes = new HashSet<>();
	}
	
	@Override
	public void process() {
		isStarted = true;
		update(0);
	}

	@Override
	public void update(int ms) {
		time += ms;
	}

	@Override
	public void render() {
	}

	private void loadResources() {
		throw new UnsupportedOperationException("Not yet implemented");
	}

}
