/*
 * Layer that draws a region of one image, starting at the view rectangle's position scaled by
 * translationFactor.
 */
package fenviren.preui.rendering;

import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import fenviren.preui.objects.general.TransientImage;

public class ImageLayer extends BaseLayer {

	TransientImage theImage;
			
	public ImageLayer(TransientImage image) throws SlickException {
		this.theImage = image;
	}

	/**
	 * Визуализировать данный слой.
	 */
	@Override
	public void renderTo(Graphics buffer, Rectangle rect) {
		int height		= theImage.getHeight();
		int width		= theImage.getWidth();
		
		// Makes buffer the current Slick graphics context, so the draw at 0, 0 lands on it.
		Graphics.setCurrent(buffer);
		
		// With translationFactor 0.5 and a view at x 200, the sub-image starts at x 100.
		theImage.getSubImage(
				(int)(rect.getX()*translationFactor),
				(int)(rect.getY()*translationFactor),
				width, height).draw(0, 0);
	}
}
