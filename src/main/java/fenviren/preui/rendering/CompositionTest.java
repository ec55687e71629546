/*
 * Click handler that builds a two-layer ImageComposition from four images looked up by code and
 * composes them into finalImage.
 */
package fenviren.preui.rendering;

import fenviren.bindedobjects.Images;
import fenviren.preui.agents.ClickProcessor;

public class CompositionTest implements ClickProcessor {
	public ImageComposition composition = new ImageComposition();
	
	@Override
	public void process() {
		composition.imageLayers.
			add(new ComposedImage(	Images.getImageByCode("depthmap1"),
									Images.getImageByCode("image1")));
		composition.imageLayers.
			add(new ComposedImage(	Images.getImageByCode("depthmap2"),
									Images.getImageByCode("image2")));
		composition.finalImage = composition.composeAll();
	}
	
	/**
	 * finalImage is null until process has run, so process must be called first.
	 */
	public void drawComposition() {
		composition.finalImage.draw(400, 400);
	}
}
