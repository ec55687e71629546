/*
 * Scene layer holding an ordered, initially empty list of images.
 */
package fenviren.cinematics;

import java.util.ArrayList;
import java.util.List;

class Layer {

	public final List<LayerImage> images;
	
	public Layer() {
		images = new ArrayList<>();
	}
	
}
