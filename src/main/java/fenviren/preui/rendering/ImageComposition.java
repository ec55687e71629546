/*
 * Holds a list of image layers and folds them into one with compose, pairwise from first to last.
 */
package fenviren.preui.rendering;

import java.util.ArrayList;
import java.util.Iterator;

public class ImageComposition {
	
	public ComposedImage finalImage;
	public ArrayList<ComposedImage> imageLayers;
	
	public ImageComposition()	{
		imageLayers = new ArrayList<ComposedImage>();
	}
	
	public ComposedImage compose(ComposedImage image1, ComposedImage image2) {
		ComposedImage result = new ComposedImage(null, null);
		return result;
	}
	
	/**
	 * An empty list makes the first iter.next() throw NoSuchElementException; a single layer is
	 * returned unchanged.
	 */
	public ComposedImage composeAll() {
		Iterator<ComposedImage> iter = imageLayers.iterator();
		
		ComposedImage result = iter.next();
		while (iter.hasNext())
			result = compose(result, iter.next());
		
		return result;
	}
}
