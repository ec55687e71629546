package fenviren.preui.objects.states;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

import fenviren.preui.agents.Detonator;

/**
 * State 4: entering it ends the program.
 */
public class QuitState extends SlickStateTemplate
{
    public QuitState(GameContainer gc, int setStateID) throws SlickException
    {
        super(gc, setStateID);
    }

    /**
     * Stops the game loop; the container then destroys the display and sound and the program ends.
     */
    public static void quitProtocol()
    {
        // Stops through the container of the current game.
        Detonator.INSTANCE.currentGame.getContainer().exit();
    }

    @Override
    public void enter(GameContainer gc, StateBasedGame sbg) throws SlickException
    {
        // super.enter runs first, so currentState points here before the exit.
        super.enter(gc, sbg);
        quitProtocol();
    }

    /**
     * Nothing is drawn, because the program exits on entering.
     */
    @Override
    public void render(GameContainer gc, StateBasedGame sbg, Graphics gx) throws SlickException
    {
    }
}
