/*
 * Credits screen: the constructor stacks the game title, a blank line and two engine lines, each
 * one centred, then adds a single Back button that switches to the main menu state. Render only
 * draws the active markers.
 */
package fenviren.preui.objects.states;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

import fenviren.preui.agents.Detonator;
import fenviren.preui.utils.layout.HorizontalAlign;

/**
 * State 5: the credits and a button back to the main menu.
 */
public class CreditsState extends SlickStateTemplate
{
    public CreditsState(GameContainer gc, int setStateID) throws SlickException
    {
        super(gc, setStateID);
        String[] credits = {Detonator.INSTANCE.currentGame.getTitle(), "", "Made with the fenviren engine", "on Slick2D and LWJGL"};
        int y = 100;
        for (String line : credits)
        {
            addInfo(HorizontalAlign.center, y, line);
            y += 40;
        }
        int buttonWidth = lastButtonImage != null ? lastButtonImage.getWidth() : 0;
        // After the four lines y is 260, so the button group sits at y 320, centred on the last
        // button image's width, or starting at mid-screen when there is no image.
        actionButtons = addGroup((gc.getWidth() - buttonWidth) / 2, y + 60);
        actionButtons.restartFilling();
        actionButtons.addStateOption("Back", Detonator.INSTANCE.currentGame.MainMenuStateID);
        actionButtons.complete();
    }

    @Override
    public void render(GameContainer gc, StateBasedGame sbg, Graphics gx) throws SlickException
    {
        drawAllActive();
    }
}
