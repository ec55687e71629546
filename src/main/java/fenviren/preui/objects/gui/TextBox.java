/*
 * Shows static, wrapped text, either in a plain area or on a background image with the text inset
 * by a margin. The text lives in the inherited textCapsule. setText re-wraps through finalizeText,
 * which recomputes constraints, shrinks the wrap area by the inset on both sides and calls cut.
 * expandText, expandTextln and setTextOnly change the text without re-wrapping, so finalizeText
 * must follow them before new lines appear. The box is never clickable, and several TextOutput
 * methods do nothing or throw.
 */
package fenviren.preui.objects.gui;

import org.newdawn.slick.Color;
import org.newdawn.slick.Font;

import fenviren.preui.objects.general.TransientImage;
import fenviren.preui.utils.layout.HorizontalAlign;
import fenviren.preui.utils.layout.VerticalAlign;

public class TextBox extends TextMarker implements TextOutput {

    /**
     * The text's inset from the box origin in pixels. draw subtracts it when placing the
     * background image.
     */
    int TextStartXOffset = 0;
    int TextStartYOffset = 0;
    public Color colour = Color.white;
    public Color highlightedColour = Color.white;

    public TextBox(int setx, int sety, int xsize, int ysize, String setText, Font setFont) {
        super(null, null, setx, sety, 0);
        textCapsule.text = setText;
        textCapsule.font = setFont;
        imageWidth = setx + xsize;
        imageHeight = sety + ysize;

        // Text is left- and top-aligned before adjustConstraints and setDefaultOffset run.
        textCapsule.textHAlign = HorizontalAlign.left;
        textCapsule.textVAlign = VerticalAlign.top;
        textCapsule.colour = colour;
        textCapsule.highlightedColour = highlightedColour;

        adjustConstraints();
        setDefaultOffset();
    }

    public TextBox(int setx, int sety, TransientImage setImage, String setText, Font setFont) {
        super(setImage, setImage, setx, sety, 0);
        textCapsule.text = setText;
        textCapsule.font = setFont;
        // Image boxes use a fixed 45 px inset, and the text origin is shifted right and down by
        // it.
        TextStartXOffset = 45;
        TextStartYOffset = 45;
        textCapsule.textHAlign = HorizontalAlign.left;
        textCapsule.textVAlign = VerticalAlign.top;
        textCapsule.x = textCapsule.x + TextStartXOffset;
        textCapsule.y = textCapsule.y + TextStartYOffset;
        textCapsule.colour = colour;
        textCapsule.highlightedColour = highlightedColour;

        adjustConstraints();

        // The inset is taken from both edges after adjustConstraints has set the limits. For
        // example, a maxWidth of 400 becomes 400 - 90 = 310.
        textCapsule.maxWidth = textCapsule.maxWidth - TextStartXOffset * 2;
        textCapsule.maxHeight = textCapsule.maxHeight - TextStartYOffset * 2;

        setDefaultOffset();
    }

    public void expandText(String addText) {
        StringBuilder strBuf = new StringBuilder();
        strBuf.append(textCapsule.text);
        strBuf.append(addText);
        textCapsule.text = strBuf.toString();
    }

    public void expandTextln(String addText) {
        StringBuilder strBuf = new StringBuilder();
        strBuf.append(textCapsule.text);
        // The newline makes the added text start on its own line once cut splits on newlines.
        strBuf.append("\n");
        strBuf.append(addText);
        textCapsule.text = strBuf.toString();
    }

    /**
     * Must run after any text change that should be shown. cut re-splits the text into textLines
     * using the reduced limits.
     */
    public void finalizeText() {
        adjustConstraints();
        textCapsule.maxWidth = textCapsule.maxWidth - TextStartXOffset * 2;
        textCapsule.maxHeight = textCapsule.maxHeight - TextStartYOffset * 2;
        setDefaultOffset();
        textCapsule.cut();
    }

    public void setTextOnly(String newText) {
        textCapsule.text = newText;
    }

    @Override
    public void setText(String newText) {
        textCapsule.text = newText;
        finalizeText();
    }

    /**
     * Adds the new offset on top of the current text position rather than replacing it. The wrap
     * width becomes image width minus one offset, so an image is required.
     */
    public void setOffset(int XOffset, int YOffset) {
        TextStartXOffset = XOffset;
        TextStartYOffset = YOffset;
        textCapsule.x = textCapsule.x + TextStartXOffset;
        textCapsule.y = textCapsule.y + TextStartYOffset;
        textCapsule.maxWidth = getImage().getWidth() - TextStartXOffset;
    }

    @Override
    public boolean isClickable() {
        return false;
    }

    @Override
    public void draw() {
        if (getImage() != null) {
            if (!isHovered()) {
                // The background is drawn up and to the left by the inset, and the hovered image
                // is used while the pointer is over the box.
                getImage().draw(screenCoords.getIntX() - TextStartXOffset, screenCoords.getIntY()
                        - TextStartYOffset);
            } else {
                getHoveredImage().draw(screenCoords.getIntX() - TextStartXOffset, screenCoords.getIntY()
                        - TextStartYOffset);
            }
        }

        // Text that is exactly a single space is not drawn.
        if (!" ".equals(textCapsule.text)) {
            textCapsule.draw();
        }
    }

    @Override
    public void restartFilling() {

    }

    @Override
    public void complete() {

    }

    @Override
    public TextMarker addOption(String setText) {
        // Replaces the whole text instead of appending, re-wraps it, and returns null.
        setText(setText);
        return null;
    }

    @Override
    public void clear() {

    }

    @Override
    public void showLastLine() {
        
    }

    @Override
    public TextMarker getLastLine() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void hideAllButFirst() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
