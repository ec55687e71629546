/*
 * Editor entry point. main registers the editor as the current game, starts logging to editor.log,
 * reads the optional data path, runs the global init, sizes the window from bound values and
 * starts the loop. Once the container is running, initStatesList loads fonts and modules, then
 * adds and enters the loading state.
 */
package texteditor;

import java.io.File;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.util.Log;

import texteditor.states.EditorLoadingState;

import fenviren.bindedobjects.Fonts;
import fenviren.bindedobjects.Module;
import fenviren.bindedobjects.Tex;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.Initializer;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.states.SlickGame;
import fenviren.preui.objects.states.SlickGameContainer;
import fenviren.tex.StringAnalyst;

public class TextEditor extends SlickGame {

    /**
     * Defaults only; main overwrites both from the bound screen size values before the window
     * opens.
     */
    public static int width = 1280;
    public static int height = 950;
    public static final int StorySelectStateID = 10;
    public static final int MapEditorStateID = 11;
    public static final int GUIEditorStateID = 12;
    public static final int TexEditorStateID = 13;
    public static final int ExploreStateID = 8;
    public static final int CombatStateID = 9;
    public static TextEditor TheGame;

    public static void main(String[] args) throws SlickException {

        TheGame = new TextEditor();
        // Set first, so everything started below can reach this game through Detonator.
        Detonator.INSTANCE.currentGame = TheGame;
        Initializer.logName = "editor.log";
        Initializer.start();

        // Runs before Tex.runGlobalInit, so pathToData is already set from path.dat when that init
        // runs.
        readPathToData();

        Tex.runGlobalInit();

        SlickGameContainer app = new SlickGameContainer(TheGame);
        height = Detonator.INSTANCE.getBindedValue("screensizey").value;
        width = Detonator.INSTANCE.getBindedValue("screensizex").value;
        // Set before the display is created, from the same bound height used for the window.
        Marker.ScreenHeight = height;

        Log.info("Time to set display");
        // The third argument false asks Slick for a window, not full screen.
        app.setDisplayMode(width, height, false);

        app.setTargetFrameRate(100);
        app.start();
    }

    public static void readPathToData() {
        File check = new File("path.dat");
        // Without path.dat, pathToData keeps its earlier value. With it, only the first row is
        // read, and whatever restOfRow returns for that row is used.
        if (check.exists()) {
            StringAnalyst reader = new StringAnalyst();
            reader.openGlobalFile("path.dat");
            reader.readRow();
            Detonator.INSTANCE.pathToData = reader.restOfRow();
            Log.info("DATA PATH: " + Detonator.INSTANCE.pathToData);
            reader.closeFile();
        }
    }

    public TextEditor() {
        super("Transient");
    }

    public void initStatesList(GameContainer gc) throws SlickException {
        Fonts.loadGlobalFonts();
        Module.loadModules();
        Log.info("Finished loading data. Initializing states.");
        // The loading state is the only state added here, with an ID from the base class.
        this.addState(new EditorLoadingState(gc, LoadingStateID));
        this.enterState(LoadingStateID);
    }
}
