/*
 * Checks that a story screen with no queued story point can init, enter and handle B and H
 * presses. After init, its action buttons are part of its UI. Beyond that check the test asks only
 * that no exception is thrown. Logging goes to the temp folder before the initializer starts.
 */
package fenviren.preui.objects.states;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Proxy;

import org.junit.Test;
import org.newdawn.slick.Font;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;

import fenviren.bindedobjects.Fonts;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.Initializer;
import fenviren.preui.objects.gui.InfoGroup;

/** The story screen of a module. */
public class StoryStateTest {

    @Test
    public void screenWithoutChoicesGroupOrStoryTakesBackAndHomeKeys() throws SlickException {
        Font font = (Font) Proxy.newProxyInstance(Font.class.getClassLoader(), new Class<?>[] {Font.class},
                (p, m, a) -> m.getName().equals("getWidth") ? 8 * ((String) a[0]).length() : m.getReturnType() == int.class ? 16 : null);
        Fonts.defaultFont = font;
        Initializer.logName = new File(System.getProperty("java.io.tmpdir"), "storystate.log").getPath();
        Initializer.start();
        // B and H are held; no story point was queued
        GameContainer gc = new GameDriver.WindowlessContainer(null, new Input(768) {
            @Override public boolean isKeyDown(int code) { return false; }
            @Override public boolean isKeyPressed(int code) { return code == Input.KEY_B || code == Input.KEY_H; }
        });
        // The main text group is registered in the shared interface elements before the screen is
        // built.
        Detonator.INSTANCE.interfaceElements.put("maintext", new InfoGroup(112, 60, font, null));
        StoryState story = new StoryState(gc, 3);

        story.init(gc, null);
        // After init, the screen's action buttons belong to its story UI.
        assertTrue(story.storyUI.contains(story.actionButtons));
        story.enter(gc, null);
        // Both B and H report as pressed, and no assertion follows, so the test passes as long as
        // this call returns.
        story.processPressedKey(gc.getInput(), null);
    }
}
