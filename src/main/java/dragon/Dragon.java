/*
 * Launches the game: it registers the game instance, starts logging and loads the game data, then
 * sizes the window from values bound by that load. The order matters, because the screen size and
 * fullscreen flag are read only after the Tex initialisation calls. Once running, the game adds
 * the loading state first and enters it at once. Three state ID constants for the city, policy and
 * advisor screens are kept here.
 */
package dragon;

import dragon.states.DragonLoadingState;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Tex;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.Initializer;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.states.SlickGame;
import fenviren.preui.objects.states.SlickGameContainer;

public class Dragon extends SlickGame {

    /**
     * The defaults of 1024 by 768 are overwritten in main by the bound screensizex and screensizey
     * values.
     */
    public static int width = 1024;
    public static int height = 768;

    public static final int CityStateID = 9;
    public static final int PolicyStateID = 10;
    public static final int AdvisorsStateID = 11;

    public static boolean isFullscreen = false;

    public static void main(String[] args) throws SlickException {
        Detonator.INSTANCE.currentGame = new Dragon();

        Initializer.logName = "game.log";
        Initializer.start();

        Tex.runGlobalInit();
        Tex.runGameInit("data/dragon");

        // The container is created before the display settings are read and applied to it.
        SlickGameContainer app = new SlickGameContainer(Detonator.INSTANCE.currentGame);

        height = Detonator.INSTANCE.getBindedValue("screensizey").value;
        width = Detonator.INSTANCE.getBindedValue("screensizex").value;
        isFullscreen = Detonator.INSTANCE.getBindedTrigger("fullscreen").value;

        // Marker gets the screen height before the display starts.
        Marker.ScreenHeight = height;

        app.setDisplayMode(width, height, isFullscreen);
        // Caps rendering at 100 frames per second.
        app.setTargetFrameRate(100);
        app.start();
    }

    public Dragon() {
        super("That Dragon Game");

        // Marks this game's module as "dragon".
        Detonator.INSTANCE.currentModuleID = "dragon";
    }

    public void initStatesList(GameContainer gameContainer) throws SlickException {
        // The loading state is entered right away.
        addState(new DragonLoadingState(gameContainer, LoadingStateID));
        Log.info("enter loading state");
        enterState(LoadingStateID);
    }

}
