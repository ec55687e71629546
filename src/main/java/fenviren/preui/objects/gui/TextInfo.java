/*
 * Defines a single line of plain informational text on the GUI. It is built on TextMarker but has
 * no images, is left- and centre-aligned, and cannot be clicked until a click payload is attached.
 * setText re-cuts the capsule's lines and then resizes the element to the text's font metrics,
 * while setTextNoRewrap only swaps the string. saveToFile writes the element as a block of
 * element, setelementtext and setelementwidth commands, and adds disableelement when isInvisible
 * is set.
 */
package fenviren.preui.objects.gui;

import java.io.IOException;
import java.io.Writer;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.newdawn.slick.Color;
import org.newdawn.slick.Font;
import org.newdawn.slick.util.Log;

import fenviren.preui.agents.ClickProcessor;
import fenviren.preui.objects.general.TBoolean;
import fenviren.preui.utils.layout.HorizontalAlign;
import fenviren.preui.utils.layout.VerticalAlign;

public class TextInfo extends TextMarker
{
	
	/**
	 * Set to true in addPayload, and returned by isClickable, so a line without a payload ignores
	 * clicks.
	 */
	public boolean canBeClicked = false;
	/**
	 * saveToFile appends a disableelement command when this is true.
	 */
	public TBoolean isInvisible = new TBoolean(false);


	public TextInfo(	int setx,
						int sety,
						String setText,
						int setID,
						Font setFont
					)
	{
		// Passes no normal or hovered image, so the draw override below renders only the text
		// capsule.
		super(null, null, setx, sety, setID);
		
		
		textCapsule.text = setText;
		textCapsule.font = setFont;

		// Hover colour equals the normal colour, so hovering shows no change until addPayload
		// switches it to gray.
		textCapsule.highlightedColour = textCapsule.colour;
		
		textCapsule.textHAlign = HorizontalAlign.left;
		textCapsule.textVAlign = VerticalAlign.center;
		
		infoOnHover = false;
		// rewrap is final, so this constructor call cannot reach a subclass override; it cuts the
		// text into lines before the first draw.
		rewrap();
		
	}


	@Override
	public boolean isClickable()
	{
		return canBeClicked;
	}
	


	@Override
	public void draw()
	{
		// A single space counts as empty and is not drawn; an empty string is still passed to the
		// capsule.
		if (!" ".equals(textCapsule.text))
			textCapsule.draw();
	}



	@Override
	public Marker.MarkerType markerID()
	{
		return Marker.MarkerType.TextLine;
	}
	
	
	public void setTextNoRewrap(String newText)
	{
		textCapsule.text = newText;
	}

	@Override
	public void setText(String newText)
	{
		textCapsule.text = newText;
		rewrap();
		// Runs after the cut and measures the whole unwrapped string, so imageWidth and
		// imageHeight reflect the full text and not the wrapped lines.
		countTextSize();
	}


	@Override
	public final void rewrap()
	{
		textCapsule.cut();
	}

	@Override
	public void saveToFile(Writer out)
	{
		StringBuilder outputString = new StringBuilder();

		// First row holds the type, id, x, y, image name, font name and width, separated by
		// spaces.
		outputString.append("element textinfo ");
		outputString.append(stringID);
		outputString.append(" ");
		
		outputString.append(screenCoords.getIntX());
		outputString.append(" ");
		outputString.append(screenCoords.getIntY());
		outputString.append(" ");
		outputString.append("-");				//placeholder for an image name
		outputString.append(" ");
		outputString.append(fontReference.LName.value);
		outputString.append(" ");
		outputString.append(imageWidth);
		outputString.append("\n");
		
		
		outputString.append("setelementtext ");
		outputString.append(stringID);
		outputString.append(" ");
		outputString.append(textCapsule.text);
		outputString.append("\n");
		
		outputString.append("setelementwidth ");
		outputString.append(stringID);
		outputString.append(" ");
		outputString.append(maxWidth);
		outputString.append("\n");
		outputString.append("\n");
		
		
		if (isInvisible.value)
		{
			outputString.append("disableelement ");
			outputString.append(stringID);
			outputString.append("\n");
			outputString.append("\n");
		}
		
		
		Log.info("String was written: " +outputString.toString());
		try
		{
			out.write(outputString.toString());
		}
		catch (IOException ex)
		{
			// Write failures are logged and swallowed, so the caller gets no signal.
			Logger.getLogger(Marker.class.getName()).log(Level.SEVERE, null, ex);
		}
	}


	/**
	 * Widens the wrap limit to the full text width; nothing is re-cut here, so the new limit
	 * applies on the next rewrap.
	 */
	public final void expandConstraints()
	{
		countTextSize();
		textCapsule.maxWidth = imageWidth;
	}
	
	
	/**
	 * Leaves isInvisible untouched, so a later save still writes the element as enabled unless
	 * isInvisible is set.
	 */
	public void disable()
	{
		isActive = false;
		isDrawn = false;
	}



	@Override
	public void addPayload(ClickProcessor cp)
	{
		super.addPayload(cp);
		// Gray hover gives clickable lines visible feedback, and canBeClicked makes isClickable
		// return true.
		textCapsule.highlightedColour = Color.gray;
		canBeClicked = true;
	}
	

}
