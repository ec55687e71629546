/*
 * Implements a GUI element that pairs an optional image with a TextCapsule that wraps and draws
 * its text. The capsule keeps its own x, y and maxWidth. The constructors and text setters copy
 * the element's position and imageWidth into it, and the move methods shift it by the same delta
 * before the superclass moves the element. A static lastTextMarker lets layout code place the next
 * element below the previous one or overwrite its text. saveToFile writes the element back as
 * script commands, and processRelatedAction runs the bound Action when its requirements hold.
 */
package fenviren.preui.objects.gui;

import java.io.IOException;
import java.io.Writer;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.newdawn.slick.Color;
import org.newdawn.slick.Font;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Action;
import fenviren.bindedobjects.Fonts;
import fenviren.preui.agents.ClickProcessor;
import fenviren.preui.objects.general.TransientImage;
import fenviren.preui.utils.layout.FontHelper;
import fenviren.preui.utils.layout.HorizontalAlign;
import fenviren.preui.utils.layout.VerticalAlign;

public class TextMarker extends Marker
{

	/**
	 * Filled by calculateTotalHeight: the vertical-align start offset plus the summed heights of
	 * all wrapped lines.
	 */
	public int totalTextSize;

	/**
	 * Used here only for its name when saving; measuring and drawing use textCapsule.font.
	 */
	public Fonts fontReference = null;
	public TextCapsule textCapsule = new TextCapsule();

	
	/**
	 * Not assigned in this class, but calculateNextYPosition, calculateNextXPosition and
	 * setLastText dereference it, so it must be set before they are called.
	 */
	public static TextMarker lastTextMarker;
	
	
	@Override
	public void saveToFile(Writer out)
	{
		StringBuilder outputString = new StringBuilder();

		outputString.append("element textmarker ");
		outputString.append(stringID);
		outputString.append(" ");
		
		outputString.append(screenCoords.getIntX());
		outputString.append(" ");
		outputString.append(screenCoords.getIntY());
		outputString.append(" ");
		
		// "-" stands for no image, as the element row reads it
		outputString.append(originalImage == null ? "-" : originalImage.LName.value);
		
		outputString.append(" ");
		outputString.append(fontReference.LName.value);
		outputString.append(" ");
		
		outputString.append(imageWidth);
		
		
		// Empty or single-space text writes no setelementtext row, leaving only the element row.
		if (!"".equals(textCapsule.text) && !" ".equals(textCapsule.text))
		{
			outputString.append("\n");
			outputString.append("setelementtext ");

			outputString.append(stringID);
			outputString.append(" ");
			outputString.append(textCapsule.text);
		}
		
		// The first newline ends the last command, and the second leaves a blank line between
		// element blocks.
		outputString.append("\n");
		outputString.append("\n");
		
		
		Log.info("String was written: " +outputString.toString());
		try
		{
			out.write(outputString.toString());
		}
		catch (IOException ex)
		{
			Logger.getLogger(Marker.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
	
	
	@Override
	public MarkerType markerID()
	{
		// TextInfo overrides this with TextLine, so a plain TextMarker reports itself as a button.
		return MarkerType.ButtonMarker;
	}


	@Override
	public String name()
	{
		return "TextMarker";
	}


	@Override
	public int textHeight()
	{
		// Measures the raw text, not the wrapped lines.
		return textCapsule.font.getHeight(textCapsule.text);
	}

	public int textWidth()
	{
		return textCapsule.font.getWidth(textCapsule.text);
	}
	
	
	public void processRelatedAction()
	{
		// The cast requires relatedNode to be an Action; any other type throws ClassCastException.
		Action currentAction = (Action)relatedNode;

		// Both requirement sets must pass. eval is optional and runs silently before the acts.
		if (currentAction.reqs.isFulfilled() && currentAction.reqsToActivate.isFulfilled())
		{
			if (currentAction.eval != null)
				currentAction.eval.processSilently();

			currentAction.acts.process();
		}
	}

	public void calculateTotalHeight()
	{
		// The start offset is computed for a block of line count times the first line's height;
		// the loop then adds each line's own height.
		totalTextSize = TextCapsule.getStartYWithVerticalAlign(textCapsule.textLines.length * (textCapsule.font.getHeight(textCapsule.textLines[0])), getHeight(), textCapsule.textVAlign);

		int lineHeight;

		for (String line : textCapsule.textLines)
		{
			// When the capsule is scrolled sideways, the line is measured from the index
			// FontHelper returns for the offset width, and no spacing is added; otherwise two
			// lines of height 12 add 14 each, 28 in total.
			if (Math.abs(textCapsule.xoffsetHack) > 0)
			{
				int fittingOffset = FontHelper.getVisibleCharactersFromStart(textCapsule.font, line, Math.abs(textCapsule.xoffsetHack), 1);
				String substring = line.substring(fittingOffset, line.length());
				lineHeight = textCapsule.font.getHeight(substring);
			}
			else
			{
				//2 extra pixels of spacing between lines
				lineHeight = textCapsule.font.getHeight(line) + 2;
			}
			
			totalTextSize += lineHeight;
		}

	}



	public TextMarker(String textValue, int setX, int setY)
	{
		super(null, null, setX, setY);
		
		ID = -1;
		textCapsule.textHAlign = HorizontalAlign.center;
		textCapsule.textVAlign = VerticalAlign.center;
		
		textCapsule.font = Fonts.defaultFont;
		textCapsule.highlightedColour = textCapsule.colour;
		
		infoOnHover = true;
		
		
		textCapsule.text = textValue;
		
		// Order matters: maxWidth comes from imageWidth and the capsule gets the element's
		// position before the text is cut, so wrapping uses the element's width.
		adjustConstraints();

		setDefaultOffset();
		textCapsule.cut();
	}


	/**
	 * No text is set or cut here; setText does both later.
	 */
	public TextMarker(TransientImage setImage, TransientImage setHoveredImage, int setx, int sety, int setID)
	{
		super(setImage, setHoveredImage, setx, sety);
		
		ID = setID;
		textCapsule.textHAlign = HorizontalAlign.center;
		textCapsule.textVAlign = VerticalAlign.center;
		
		textCapsule.font = Fonts.defaultFont;
		textCapsule.highlightedColour = textCapsule.colour;
		
		infoOnHover = true;
		
		
		adjustConstraints();
		setDefaultOffset();
	}
	
	


	@Override
	public boolean isClickable()
	{
		return true;
	}
	



	public final void setDefaultOffset()
	{
		// Resets the capsule to the element's top-left corner, discarding any earlier text offset.
		textCapsule.parentNode = this;
		textCapsule.x = screenCoords.getIntX();
		textCapsule.y = screenCoords.getIntY();
	}



	public static int calculateNextYPosition(int YOffset)
	{
		// Example: lastTextMarker at y 100 with height 20 and YOffset 5 gives 125, just below it.
		return lastTextMarker.screenCoords.getIntY() + lastTextMarker.getHeight() + YOffset;
	}

	public static int calculateNextXPosition()
	{
		return lastTextMarker.screenCoords.getIntX();
	}

	
	/**
	 * Measures the text first, so adjustConstraints sets the wrap limit to the text's full width
	 * before the cut.
	 */
	public void setUnlimitedText(String setText)
	{
		textCapsule.text = setText;
		countTextSize();
		adjustConstraints();
		setDefaultOffset();
		rewrap();
	}

	/**
	 * Unlike setUnlimitedText, keeps the current imageWidth, so the text wraps at the element's
	 * existing width.
	 */
	public void setText(String setText)
	{
		textCapsule.text = setText;
		adjustConstraints();
		
		setDefaultOffset();
		rewrap();
	}
	
	public void setFont(Font setFont)
	{
		textCapsule.font = setFont;
		// Empty text skips the cut; the text must be non-null or length() throws.
		if (textCapsule.text.length() > 0)
			rewrap();
	}


	public void rewrap()
	{
		textCapsule.cut();
	}

	
	public static void setLastText(String setText)
	{
		// Only the string changes; unlike setText, nothing is rewrapped or repositioned.
		lastTextMarker.textCapsule.text = setText;
	}
	


	public void isFocusedOnClick()
	{
		// Attaches the effect through addPayload, which also switches the hover colour to gray.
		addPayload(new ButtonEffect(ButtonEffect.EffectType.FocusedOnClick, this));
	}



	@Override
	public void draw()
	{
		// The focused image takes priority over hover, then the hovered or normal image is chosen;
		// text is drawn on top afterwards.
		if (getImage() != null)
		{
			if (isFocused)                    
			{
				focusedImageLink.draw(screenCoords.getIntX(), screenCoords.getIntY());
			}
			else if (!isHovered())
			{
				getImage().draw(screenCoords.getIntX(), screenCoords.getIntY());
			}
			else
			{
				getHoveredImage().draw(screenCoords.getIntX(), screenCoords.getIntY());
			}
				
		}

		if (!"".equals(textCapsule.text))
			textCapsule.draw();
		
	}


	public final void adjustConstraints()
	{
		textCapsule.maxWidth = imageWidth;
	}

	
	@Override
	public void moveMarker(int toX, int toY)
	{
		// The delta is taken before super updates screenCoords, which keeps the text's offset
		// within the element; an element at x 10 moved to 30 shifts text at x 14 to 34.
		textCapsule.x = textCapsule.x  + (toX - screenCoords.getIntX());
		textCapsule.y = textCapsule.y  + (toY - screenCoords.getIntY());
		super.moveMarker(toX, toY);
	}
	
	@Override
	public void moveMarkerByDelta(int byX, int byY)
	{
		textCapsule.x = textCapsule.x  + byX;
		textCapsule.y = textCapsule.y  + byY;
		super.moveMarkerByDelta(byX, byY);
	}


	public final void countTextSize()
	{
		// Measures the whole unwrapped text; imageWidth then becomes the wrap limit in
		// adjustConstraints and expandConstraints.
		imageHeight = textCapsule.font.getHeight(textCapsule.text);
		imageWidth = textCapsule.font.getWidth(textCapsule.text);
	}

	@Override
	public void addPayload(ClickProcessor cp)
	{
		super.addPayload(cp);
		
		// A gray highlight marks the marker as reacting to the pointer once it has a click
		// payload.
		textCapsule.highlightedColour = Color.gray;
	}
	

}
