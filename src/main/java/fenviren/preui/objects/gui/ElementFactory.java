/*
 * Builds one Marker subtype from an integer type code, a position, an optional font and an image
 * id. Each branch checks one code from Tex, builds the matching subtype and sets up its image and
 * font, and the shared lines at the end set originalImage and maxWidth on whatever was built. An
 * image id of -1 means no image.
 */
package fenviren.preui.objects.gui;

import fenviren.bindedobjects.Animations;
import fenviren.bindedobjects.Fonts;
import fenviren.bindedobjects.Images;
import fenviren.bindedobjects.Tex;
import fenviren.preui.objects.general.TransientImage;

/**
 * utility singleton instance generating Markers based on type codes and image identification numbers.
 * Usage:
 * ElementFactory.GenericFactory.generateMarker(Tex.TextMarkerType, x, y, font, imageID);
 */
public class ElementFactory {

	/**
	 * 
	 * @param byTypeCode	constant to be checked from Tex.MarkerType etc.
	 * @param setX 			offset for Marker
	 * @param setY			offset for Marker
	 * @param setFont		Font object to generate Marker with
	 * @param setImage		TransientImage id from Images
	 */
	public Marker generateMarker(int byTypeCode, int setX, int setY, Fonts setFont, int setImage){
		Marker result = null;
		
		if (byTypeCode==Tex.MarkerType){
			TransientImage assignImage;
			assignImage = Images.getImageByID(setImage);
			
			result = new Marker(assignImage, assignImage, setX, setY);
		}
		
		if (byTypeCode==Tex.AnimationMarkerType){
			result = new AnimationMarker(setX, setY, Animations.getAnimationByID(setImage));
		}
		
		if (byTypeCode==Tex.ButtonGroupType){
			
			TransientImage assignImage;
			if (setImage!=-1) assignImage = Images.getImageByID(setImage);
			else assignImage = null;
			
			
			
		}
		
		// A TextMarker built with image id -1 gets a null image and a maxWidth of 200, because the
		// shared maxWidth step at the end is skipped for -1.
		if (byTypeCode==Tex.TextMarkerType){
			TransientImage assignImage;
			if (setImage!=-1) assignImage = Images.getImageByID(setImage);
			else assignImage = null;
			
			result = new TextMarker(assignImage, assignImage, setX, setY, -1);
			
			
			
			result.originalImage = Images.getImagesByID(setImage);
			if (result.originalImage==null) result.maxWidth = 200;
			
			((TextMarker) result).setText("");
			
			
			// With no font given, the marker falls back to Fonts.defaultFont, and
			// Fonts.defaultFonts becomes its fontReference.
			if (setFont!=null){
				((TextMarker) result).setFont(setFont.font);
				((TextMarker) result).fontReference = setFont;
			}
			else{
				((TextMarker) result).setFont(Fonts.defaultFont);
				((TextMarker) result).fontReference = Fonts.defaultFonts;
			}
		}
		
		// A TextInfo starts with the text "Text", and it is made clickable whether or not a font
		// was given.
		if (byTypeCode==Tex.TextInfoType){
			if (setFont!=null){
				result = new TextInfo(setX, setY, "Text", -1, setFont.font);
				((TextInfo)result).fontReference = setFont;
				((TextInfo) result).canBeClicked = true;
			}
			else{
				result = new TextInfo(setX, setY, "Text", -1, Fonts.defaultFont);
				((TextInfo)result).fontReference = Fonts.defaultFonts;
				((TextInfo) result).canBeClicked = true;
			}
		} 
		
		if (byTypeCode==Tex.TextBoxType){
			result = new TextBox (setX, setY,null, " ", setFont.font);
		}
		
		// The group gets its image only when an id other than -1 was given.
		if (byTypeCode==Tex.ButtonGroupType){
			result = new ButtonGroup(setX, setY, setFont.font, null);
			if (setImage!=-1) result.setImage(Images.getImageByID(setImage));
		}
		
		if (byTypeCode==Tex.InfoGroupType){
			result = new InfoGroup(setX, setY, setFont.font, null);
			if (setImage!=-1) result.setImage(Images.getImageByID(setImage));
		}
		
		// When an image id was given, maxWidth comes from the width of the built marker's image,
		// which replaces the 200 set for TextMarkers.
		result.originalImage = Images.getImagesByID(setImage);
		if (setImage!=-1) result.maxWidth = result.imageWidth;
		
		return result;		
	}
	
	/**
	 * Shared instance that callers use, as shown in the class comment.
	 */
	public static ElementFactory GenericFactory = new ElementFactory();
}
