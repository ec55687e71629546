package fenviren.preui.objects.gui;

import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;

/**
 * Lets different elements of the graphical interface catch characters and
 * transfer them into text.
 *
 */
public interface KeyboardCatcher {

    /**
     * Put inside a method which will catch key characters from keyboard.
     */
    public void catchText();

    /**
     * Should return true depending on when the input from keyboard should be
     * considered finished. For example, if "enter" button was pressed while
     * there are characters in the buffer.
     *
     * @return true when catching test was finished, and ClickProcessors should
     * be executed.
     */
    public boolean isFinished();

    /**
     * A method to reset all entered text and cached values inside while
     * re-catching text from keyboard. Useful when non-empty values are cached to
     * some caching TextBuffer and would cause problems if not erased, including
     * interception with other GUI elements.
     */
    public void reset();

    /**
     * Method which describes what to do after the InGUI keyboard text catching
     * was finished (when {@link #isFinished()} == true
     */
    public void processFinish();

    /**
     * Should draw something like borders of the element which is currently
     * catching keyboard to illustrate it.
     *
     * @param g graphics of the element which will keep the borders drawn
     * something artificial to illustrate that it's the one catching text.
     * @param withColor colour for the borders to be drawn along the edges of
     * this element when it catches letters from keyboard
     */
    public void drawCatcherBorders(Graphics g, Color withColor);

}
