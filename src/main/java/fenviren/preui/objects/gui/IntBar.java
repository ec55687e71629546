package fenviren.preui.objects.gui;

import org.newdawn.slick.Font;

import fenviren.bindedobjects.Fonts;
import fenviren.preui.objects.general.Int;
import fenviren.preui.objects.general.TransientImage;

/**
 * Bar drawn as a horizontal crop of its image proportional to currentLevel, with optional icon,
 * text and an overlay container on top.
 */
public class IntBar extends Marker {

    /**
     * Marker which illustrate dynamic change of the integer. Currently acts like
     * Progress Bar. Has maximum value, current value, and current percentage
     * level to which it must draw itself.
     *
     */
    public IntBar(int setX, int setY, TransientImage assignImage) {
        super(setX, setY);
        setImage(assignImage);
        font=Fonts.Droid_Sans_24_Outline;
    }

    /**
     * Input result of the evaluation easily by changing {@link IntBar#nowValue}
     * or {@link IntBar#maxValue}. Then call this method to recalculate
     * {@link IntBar#currentLevel}
     */
    public void recalculate() {
        // Integer percentage; 7 of 20 gives 35. Rounds down, throws ArithmeticException while
        // maxValue is 0, and nowValue above maxValue gives more than 100.
        currentLevel.value = (nowValue.value * 100 / maxValue.value);
        
    }

    //Maximum value of the counter
    public Int maxValue = new Int(0);
    //Now value of the counter
    public Int nowValue = new Int(0);
    //Current percentage level to which the counter should draw itself
    //(percentage is how many of the full counter image should be drawn.) 
    public Int currentLevel = new Int(0);
    //icon inside the counter
    public TransientImage iconImage = null;
    //container for which goes after background and changes to give an idea where current image end is
    public TransientImage containerImage = null;
    //offset of the iconImage
    public int iconOffsetX = 0;
    public int iconOffsetY = 0;

    //if true then output nowValue the text
    public boolean outputText = false;
    //if true outputs full text "now/max"
    public boolean outputFullText = false;
    //offsets of the output text
    public int textOffsetX = 0;
    public int textOffsetY = 0;
    //font to which the text is drawn
    public Font font = null;

    @Override
    public void draw() {

        // Crop width is image width times currentLevel over 100; a 200-pixel image at 35 shows 70
        // pixels. Level 0 asks for a zero-width subimage.
        getImage().getSubImage(0, 0, getImage().getWidth() * currentLevel.value / 100, getImage().getHeight()).draw(screenCoords.getIntX(), screenCoords.getIntY());

        if (iconImage != null) {
            iconImage.draw(screenCoords.getIntX() + iconOffsetX, screenCoords.getIntY() + iconOffsetY);
        }

        // Full text takes precedence; outputText alone shows just the current value.
        if (outputFullText) {
            font.drawString(screenCoords.getIntX() + textOffsetX, screenCoords.getIntY() + textOffsetY, Integer.toString(nowValue.value) + "/" + Integer.toString(maxValue.value));
        } else if (outputText) {
            font.drawString(screenCoords.getIntX() + textOffsetX, screenCoords.getIntY() + textOffsetY, Integer.toString(nowValue.value));
        }

        // Container is drawn last so it overlays the bar, icon and text.
        if (containerImage != null) {
            containerImage.draw(screenCoords.getIntX(), screenCoords.getIntY());
        }

    }

}
