/*
 * Base main menu: the constructor places an empty, completed action button group a third of the
 * way down the screen, centred on the last button image's width. Render only draws the active
 * markers.
 */
package fenviren.preui.objects.states;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

/**
 * State 1: an empty, imageless button group in the middle of the screen, filled by the games.
 */
public class GenericMainMenuState extends SlickStateTemplate
{
    public GenericMainMenuState(GameContainer gc, int setStateID) throws SlickException
    {
        super(gc, setStateID);
        // With no button image the width is 0, so the group starts at mid-screen.
        int buttonWidth = lastButtonImage != null ? lastButtonImage.getWidth() : 0;
        actionButtons = addGroup((gc.getWidth() - buttonWidth) / 2, gc.getHeight() / 3);
        actionButtons.restartFilling();
        actionButtons.complete();
    }

    @Override
    public void render(GameContainer gc, StateBasedGame sbg, Graphics gx) throws SlickException
    {
        drawAllActive();
    }
}
