/*
 * Draws a TextMarker over a filled rectangle that blends from black to red. The rectangle and
 * gradient are built from the image's size and the constructor's position. In draw, a focused
 * marker shows its focused image instead of the gradient.
 */
package fenviren.preui.objects.gui;

import org.newdawn.slick.Color;
import org.newdawn.slick.fills.GradientFill;
import org.newdawn.slick.geom.Rectangle;
import org.newdawn.slick.geom.Shape;

import fenviren.bindedobjects.Fonts;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.TransientImage;

public class GradientedTextMarker extends TextMarker{
	
	public GradientedTextMarker(TransientImage setImage,  TransientImage setHoveredImage, int setx, int sety, int setID) {
		super(setImage, setHoveredImage, setx, sety, setID);
		
		setFont(Fonts.defaultFont);
		
		// The image must not be null, because its width and height set the gradient area.
		addGradient(setx, setImage.getWidth(), sety, setImage.getHeight(), Color.black, Color.red);
	}
	
	

	public final void addGradient(int x, int xSize, int y, int ySize, Color colour1, Color colour2){
		// The gradient runs from minus the size to plus the size; a 100x40 image gives (-100,-40)
		// to (100,40).
		gradient = new GradientFill(xSize*-1, ySize*-1, colour1, xSize, ySize, colour2);
		
		// The rectangle keeps the x and y passed here.
		shape = new Rectangle(x, y, xSize, ySize);
	}
	
	public GradientFill gradient;
	public Shape shape;
	
	@Override
	public void draw(){
		
		if (getImage() != null) { 
			if(this.isFocused==true) {
				focusedImageLink.draw(screenCoords.getIntX(), screenCoords.getIntY());
			}
			
			else if (!isHovered()) {
				// Hovered and unhovered markers get the same gradient fill.
				Detonator.INSTANCE.currentState.container.getGraphics().fill(shape, gradient);
			}
			
			else {
				Detonator.INSTANCE.currentState.container.getGraphics().fill(shape, gradient);
			} 
		}
		
		// The text is drawn unless it is exactly one space.
		if (!" ".equals(this.textCapsule.text)) {
			 textCapsule.draw();
		}
	}

}
