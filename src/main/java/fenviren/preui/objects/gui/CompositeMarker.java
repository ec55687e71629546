package fenviren.preui.objects.gui;

import fenviren.preui.objects.general.TransientImage;
import fenviren.preui.utils.layout.Position;

/**
 * TextMarker whose text can be placed to the right of its image.
 */
public class CompositeMarker extends TextMarker{
	
	public CompositeMarker(TransientImage setImage, int setx, int sety, Position setPosition, int setID) {
		super(setImage, setImage, setx, sety, setID);
		
		// Only Position.right moves the text, to where the image ends; any other position keeps
		// the default text placement.
		if (setPosition==Position.right){
			this.textCapsule.x = getImageEndX();
		}
	}

	
}
