package fenviren.preui.objects.states;

import java.io.File;

import org.lwjgl.input.Cursor;
import org.newdawn.slick.Game;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Image;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.opengl.ImageData;

import fenviren.bindedobjects.Terrain;
import fenviren.bindedobjects.Tex;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.Initializer;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.gui.Menu;
import fenviren.preui.objects.gui.TextMarker;

/**
 * Drives a program's game from its tests on the test's thread: the window (needs DISPLAY and
 * -Djava.library.path=/usr/lib/jni) or a container without one, screens, clicks and button texts.
 */
public class GameDriver {

    /**
     * The game's window, run frame by frame. A scripted one takes no input from the display: the
     * mouse is pressed when press is set, and key is pressed, each for one frame. Markers take its
     * height, as the mains give it to them.
     */
    public static class Container extends SlickGameContainer {
        public boolean press;
        public int key = -1;
        public Container(int width, int height, boolean scripted) throws SlickException {
            // The game comes from Detonator, so begin must run before a Container is built.
            super(Detonator.INSTANCE.currentGame, width, height, false);
            Marker.ScreenHeight = height;
            if (scripted)
                input = new Input(height) {
                    // Reading the flag clears it, so a second check in the same frame sees
                    // nothing; key -1 matches no key code.
                    @Override public boolean isMousePressed(int button) { boolean p = press; press = false; return p; }
                    @Override public boolean isKeyPressed(int code) { boolean p = code == key; if (p) key = -1; return p; }
                };
        }
        /**
         * Sets up the display without starting a loop; frames then drives each update and render.
         */
        void open() throws SlickException { setup(); }
        /**
         * Each frame counts as 50 ms, so 25 frames advance the game by 1.25 s.
         */
        public void frames(int n) throws SlickException { for (int i = 0; i < n; i++) updateAndRender(50); }
        /**
         * True once the container has stopped running.
         */
        public boolean quit() { return !running(); }
    }

    /** A container without a window loop. */
    public static class WindowlessContainer extends GameContainer {
        public boolean exited;
        public WindowlessContainer(Game game, Input keys) {
            super(game);
            // Input is taken as given, since no display creates one.
            input = keys;
        }
        /**
         * Only records the call, so a test can check it and the JVM goes on.
         */
        @Override public void exit() { exited = true; }
        /**
         * A fixed 1024 by 768 screen; the icon and cursor setters below do nothing.
         */
        @Override public int getScreenWidth() { return 1024; }
        @Override public int getScreenHeight() { return 768; }
        @Override public void setIcon(String ref) { }
        @Override public void setIcons(String[] refs) { }
        @Override public void setMouseCursor(String ref, int x, int y) { }
        @Override public void setMouseCursor(ImageData data, int x, int y) { }
        @Override public void setMouseCursor(Image image, int x, int y) { }
        @Override public void setMouseCursor(Cursor cursor, int x, int y) { }
        @Override public void setDefaultMouseCursor() { }
        @Override public void setMouseGrabbed(boolean grabbed) { }
        @Override public boolean isMouseGrabbed() { return false; }
        @Override public boolean hasFocus() { return true; }
    }

    /**
     * The window of the running test class; static, so one at a time per JVM.
     */
    public static Container gc;
    /** The frames run after a click. */
    public static int clickFrames = 25;

    /** Starts the engine for game as its main does, with the log in the temp folder. */
    public static void begin(SlickGame game, String logName) {
        // currentGame is set first: Container reads it, and the log name must be in place before
        // Initializer.start.
        Detonator.INSTANCE.currentGame = game;
        Initializer.logName = new File(System.getProperty("java.io.tmpdir"), logName).getPath();
        Initializer.start();
        Tex.runGlobalInit();
    }

    /** Isometric tiles of 64 by 32 pixels, as the mains of Saucer and Unwanted set them. */
    public static void isometricTiles() {
        Terrain.tileWidth = 64;
        Terrain.tileHeight = 32;
    }

    /** Opens the window, always rendered, and runs its first frames. */
    public static void open(Container window, int frames) throws SlickException {
        gc = window;
        // Always rendered: otherwise Slick skips rendering while the window lacks focus.
        gc.setAlwaysRender(true);
        gc.open();
        gc.frames(frames);
    }

    public static int screen() { return Detonator.INSTANCE.currentGame.getCurrentStateID(); }

    public static SlickStateTemplate current() { return (SlickStateTemplate) Detonator.INSTANCE.currentGame.getCurrentState(); }

    public static SlickStateTemplate go(int id) throws SlickException {
        Detonator.INSTANCE.currentGame.enterState(id);
        // Slick switches states during an update, so two frames run before current() is read.
        gc.frames(2);
        return current();
    }

    /** The screen's own click handler, as a mouse press runs it. */
    public static void click(Marker m) throws SlickException {
        // Calls the handler directly; no mouse position is checked.
        current().processClickedMarker(m, Detonator.INSTANCE.currentGame);
        gc.frames(clickFrames);
    }

    /**
     * Only drawn elements count, one trimmed text per line, each ending in a newline; an empty
     * group gives an empty string.
     */
    public static String texts(Menu group) {
        StringBuilder s = new StringBuilder();
        for (TextMarker m : group.elements)
            if (m.isDrawn)
                s.append(m.textCapsule.text.trim()).append('\n');
        return s.toString();
    }

    /**
     * The label must match the untrimmed text of a drawn button; otherwise the error lists the
     * drawn texts.
     */
    public static TextMarker button(Menu group, String label) {
        for (TextMarker m : group.elements)
            if (m.isDrawn && m.textCapsule.text.equals(label))
                return m;
        throw new AssertionError("no button " + label + " in\n" + texts(group));
    }
}
