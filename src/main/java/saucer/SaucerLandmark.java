/*
 * A map landmark for the saucer module with burning, plague and sickness flags set by tex
 * "setstatus" commands. Burning adds a fire overlay when drawn, sickness swaps both images for the
 * "badcropstile" picture, and "steal" sends the landmark to the kill list.
 */
package saucer;

import java.util.ArrayList;

import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Images;
import fenviren.preui.grid.GenericMap;
import fenviren.preui.grid.Landmark;

public class SaucerLandmark extends Landmark {

	public SaucerLandmark(int onX,int onY,int setType, GenericMap setMap) {
		super(onX, onY, setType, setMap);
				// Hover counts anywhere on the image, transparent pixels included.
				noHoverOnTransparent=false;
	}
	
	public boolean isBurning = false;
	public boolean isPlagued = false;
	public boolean isSick = false;
	
	@Override
	public void processTurn() {
		if (isPlagued) {
			Log.info("cause damage");
		}
		if (isSick) {
			Log.info("cause damage");
		}
		if (isBurning) {
		}
	}
	
	@Override
	public void draw() {
		super.draw();
    
		if(isBurning)	{
			Images.getImageByCode("fire_little").draw(screenCoords.getIntX(),screenCoords.getIntY());			
		}
	}
	
	@Override
	public void processTex(ArrayList<String> tokens) {
		Log.info("process saucer tex");
		
		if ("setstatus".equals(tokens.get(0))) {
			if ("burning".equals(tokens.get(1))) {
				isBurning=true;
			}
			if ("plague".equals(tokens.get(1))) {
				isPlagued=true;
			}
			if ("steal".equals(tokens.get(1))) {			
				addToKillList();
			}
			if ("sickness".equals(tokens.get(1))) {
				isSick=true;
				// Both images are replaced, so the change shows in either image state.
				setBothImages(Images.getImageByCode("badcropstile"));			
			}
		}
	}
}
