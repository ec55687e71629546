/*
 * Pairs an image with its depth map; drawing shows only the image, and the depth map is kept for
 * composition.
 */
package fenviren.preui.rendering;

import fenviren.preui.objects.general.TransientImage;

public class ComposedImage {
	
	public TransientImage depthMap;
	public TransientImage image;

	public ComposedImage(TransientImage setMap, TransientImage setImage)	{
		image = setImage;
		depthMap = setMap;
		
	}
	
	public void draw(int onX, int onY)	{
		image.draw(onX, onY);
	}
}
