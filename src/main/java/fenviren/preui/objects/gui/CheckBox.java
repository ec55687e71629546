package fenviren.preui.objects.gui;

import fenviren.preui.objects.general.TransientImage;

public class CheckBox extends TextMarker{
	
	public boolean isChecked;
	public TransientImage CheckedImage;
	
	/**
	 * Sets checkbox UsedImage over the setImage.
	 * 
	 * @param setImage Image to be displayed when unchecked
	 * @param setCheckedImage Image to be displayed when checked
	 */
	public CheckBox(TransientImage setImage, TransientImage setCheckedImage, int setx, int sety, int setID) {
		// Both the normal and the hovered image are the unchecked image; the checked image is kept
		// apart.
		super(setImage, setImage, setx, sety, setID);
		
		CheckedImage = setCheckedImage;
	}

}
