/*
 * Named scene whose layer and tween lists start empty; the lists are final but can be changed in
 * place.
 */
package fenviren.cinematics;

import java.util.ArrayList;
import java.util.List;

class Scene {

	public final String identifier;
	public final List<Layer> layers;
	public final List<Tween> timers;
	
	public Scene(final String identifier) {
		layers = new ArrayList<>();
		timers = new ArrayList<>();
		this.identifier = identifier;
	}
	
}
