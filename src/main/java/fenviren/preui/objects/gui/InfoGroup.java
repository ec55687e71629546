/*
 * Keeps a vertical stack of left- and top-aligned text lines as a Menu, and reuses those lines
 * from one fill to the next. restartFilling sets the fill counter to zero and registers this group
 * as the last one. Each addOption call then re-texts the element at the counter or creates a new
 * one through the state layer. complete shows the first counter-many elements and hides the rest.
 * setInfo is the one place where position, size, colours, wrapping and running text are applied.
 */
package fenviren.preui.objects.gui;

import org.newdawn.slick.Font;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Images;
import fenviren.preui.objects.states.SlickElementsStateLayer;
import fenviren.preui.utils.layout.HorizontalAlign;
import fenviren.preui.utils.layout.VerticalAlign;

public class InfoGroup extends Menu {

    public SlickElementsStateLayer currentState = null;

    int TextStartXOffset = 0; //temp variables, for use of different sized images.
    int TextStartYOffset = 0;

/**
 * Set by restartFilling, so code that fills info can find the group being filled.
 */
public static InfoGroup lastInfoGroup;
/**
 * The most recently created or re-texted line; showLastLine makes it drawn.
 */
public TextInfo lastLine;


/**
 * When true, only element 0 shows running text, and every later line is hidden in setInfo.
 */
public boolean runningText = false;

public TextMarker currentRunningElement = null;

    public void setFont(Font font) {
        textFont = font;
    }

public InfoGroup(TextMarker fromMarker, SlickElementsStateLayer setState) {
        super(null, fromMarker.screenCoords.getIntX(), fromMarker.screenCoords.getIntY(), fromMarker.fontReference.font);
        setDefaultValues(setState);
        setBothImages(fromMarker.getImage());
        isDrawn = true;
    }

    /**
     * Keeps the Menu's button images unless images were recorded in Images.LastUsedButtonImage or
     * Images.LastUsedHoveredButtonImage.
     */
    public final void setDefaultValues(SlickElementsStateLayer setState) {
        currentState = setState;
        if (Images.LastUsedButtonImage != null) {
            buttonImage = Images.LastUsedButtonImage;
        }
        if (Images.LastUsedHoveredButtonImage != null) {
            hoveredButtonImage = Images.LastUsedHoveredButtonImage;
        }
    }

    /**
     * Starts hidden, and setting highlightedColour equal to colour makes hovering show no change.
     */
    public InfoGroup(int setX, int setY, Font setFont, SlickElementsStateLayer setState) {
        super(null, setX, setY, setFont);
        isDrawn = false;
        setDefaultValues(setState);
        highlightedColour = colour;
    }

    @Override
    public void restartFilling() {
        lastInfoGroup = this;
        Menu.LastMenu = this;
        setOptionsCount = 0;
    }

    @Override
    public void clear() {
        hideAll();

    }

    @Override
    public void showLastLine() {
        lastLine.isDrawn = true;
    }


    @Override
    public void complete() { //INFO ONLY: hides all other elements which were previously added
        for (TextMarker m : elements) { //switch all elements to visible first
            m.isOnScreen = true;
            m.isDrawn = true;
        }

        // For example, with 5 elements and setOptionsCount 3, elements 0 to 2 stay visible and
        // elements 3 and 4 are hidden.
        for (int x = setOptionsCount; x < elements.size(); x++) {
            elements.get(x).isDrawn = false;
            elements.get(x).isOnScreen = false;
        }
    }


    private TextMarker addInfo(int setX, int setY, String setText) {

        // currentState.addInfo leaves the new marker in TextMarker.lastTextMarker, which the next
        // line picks up; the cast below expects a TextInfo.
        currentState.addInfo(setX + ButtonStartXOffset, setY + ButtonStartYOffset, setText); //buttonshift

        elements.add(TextMarker.lastTextMarker);
        lastLine = (TextInfo) elements.get(elements.size() - 1);
        // The stored index lets setInfo place this line under the element just before it.
        lastLine.addressInGroup = elements.size() - 1;
        lastLine.inGroup = this;

        setInfo(lastLine);
        lastLine.setFont(textFont); //font set-based
        lastLine.relocate(currentState.drawStorage, inList);

        return lastLine;
    }

    public void setInfo(TextInfo theInfo) { //re-set info using all the rules of the information group

        theInfo.textCapsule.textHAlign = HorizontalAlign.left;
        theInfo.textCapsule.textVAlign = VerticalAlign.top;

        if (theInfo.addressInGroup > 0) {
            theInfo.screenCoords.y = elements.get(theInfo.addressInGroup - 1).screenCoords.getIntY() + elements.get(theInfo.addressInGroup - 1).imageHeight + buttonYOffset; //position
        }
        theInfo.textCapsule.font = textFont;
        theInfo.recountImageWidth();                   //width

        theInfo.textCapsule.colour = colour; //colours
        theInfo.textCapsule.highlightedColour = highlightedColour;

        // Replaces the width from recountImageWidth, so every line uses the group's maxWidth.
        theInfo.imageWidth = maxWidth; //max width
        theInfo.maxWidth = maxWidth;

        theInfo.adjustConstraints(); //Make sure text and maxwidth are connected

        theInfo.textCapsule.x = (int) theInfo.screenCoords.x;
        theInfo.textCapsule.y = theInfo.screenCoords.getIntY();

        if (runningText == false) {
            theInfo.textCapsule.runningText = false;
        } else if (theInfo.addressInGroup == 0) {
            theInfo.textCapsule.runningText = runningText;
            currentRunningElement = theInfo;
        } else {
            theInfo.isDrawn = false;
            theInfo.isOnScreen = false;
            theInfo.textCapsule.runningText = false;
        }

        // Wrapping has to run before the height step, because textLines is read below.
        theInfo.textCapsule.cut();

        // A line with no image and several wrapped lines is sized to its full text height;
        // otherwise the height comes from recountImageHeight.
        if (theInfo.getImage() == null && theInfo.textCapsule.textLines.length > 1) { //the situation of the "call it yourself" button
            theInfo.calculateTotalHeight();
            theInfo.imageHeight = theInfo.totalTextSize;
        } else {
            theInfo.recountImageHeight(); //current height (for text - last string height)
        }
    }

    public void setInfo(TextInfo theInfo, String setText) { //set text without rewrapping, then re-set info
        theInfo.setTextNoRewrap(setText);

        setInfo(theInfo);

        // setInfo may hide the line for running text, so visibility is copied only after it
        // returns.
        theInfo.isDrawn = theInfo.isOnScreen; //last!
        lastLine = theInfo;
        lastLine.setFont(textFont);
    }

    @Override
    public TextMarker addOption(String setText) {
        if (setOptionsCount == 0) {
            return addOption(screenCoords.getIntX(), screenCoords.getIntY(), setText);
        }
        else {
            return addOption(screenCoords.getIntX(), TextMarker.calculateNextYPosition(buttonYOffset), setText);
        }
    }

    public TextMarker addOption(int setX, int setY, String setText) {
        TextMarker result;
        // A line is created only after all existing elements are used. A reused line ignores setX
        // and setY and is placed by setInfo.
        if (setOptionsCount >= elements.size()) {
            result = addInfo(setX, setY, setText);
        } else {
            setInfo((TextInfo) elements.get(setOptionsCount), setText);
            result = elements.get(setOptionsCount);
        }

        setOptionsCount++;
        return result;
    }

    /**
     * Re-wraps every element and leaves setOptionsCount equal to the element count, so a following
     * complete shows all of them.
     */
    public void cut() {
        Log.info("infogroup mass cut");
        setOptionsCount = 0;
        for (int x = 0; x < elements.size(); x++) {
            elements.get(x).textCapsule.cut();
            setOptionsCount++;
        }
    }
}
