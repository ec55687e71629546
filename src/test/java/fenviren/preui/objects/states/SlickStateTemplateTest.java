/*
 * Drives a SlickGame with screens 1 and 7 through Slick's own mousePressed, keyPressed and update
 * calls on a windowless container. One test shows that a click on a marker with a state transition
 * ends on that screen. The other shows that keys reach the focused text field once each. start
 * rebuilds the game for every test and resets the detonator's shared current game and state
 * switch.
 */
package fenviren.preui.objects.states;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;

import org.junit.Before;
import org.junit.Test;
import org.newdawn.slick.Font;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

import fenviren.bindedobjects.Fonts;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.gui.TextField;

/** Per-frame input handling of every screen, driven through the game as Slick drives it. */
public class SlickStateTemplateTest {

    /**
     * A concrete template with nothing to draw, so only its input handling runs.
     */
    static class Screen extends SlickStateTemplate {
        Screen(GameContainer gc, int id) throws SlickException { super(gc, id); }
        @Override public void render(GameContainer gc, StateBasedGame sbg, Graphics g) { }
    }

    /** A container without a window; shift is never held. */
    GameContainer gc = new GameDriver.WindowlessContainer(null, new Input(768) {
        // Reporting no key as held keeps shift out of both tests.
        @Override public boolean isKeyDown(int code) { return false; }
    });
    Screen menu, target;
    SlickGame game = new SlickGame("test") {
        @Override public void initStatesList(GameContainer c) throws SlickException {
            // Slick's StateBasedGame makes the first state added the current one, so screen 1 is
            // where input arrives.
            addState(menu = new Screen(c, 1));
            addState(target = new Screen(c, 7));
        }
    };

    @Before
    public void start() throws SlickException {
        Fonts.defaultFont = (Font) Proxy.newProxyInstance(Font.class.getClassLoader(), new Class<?>[] {Font.class},
                (p, m, a) -> m.getName().equals("getWidth") ? 8 * ((String) a[0]).length() : m.getReturnType() == int.class ? 16 : null);
        Detonator.INSTANCE.currentGame = game;
        // The switch is static, so a value left by another test is cleared before init.
        Detonator.INSTANCE.SwitchStateDetonator = -1;
        game.init(gc);
    }

    @Test
    public void clickOnMarkerWithStateActEntersThatState() throws SlickException {
        // the mouse of a display that was never created stays at 0,0: the marker lies under it
        Marker door = new Marker(null, null, 0, Marker.ScreenHeight - 5);
        door.imageWidth = 10;
        door.imageHeight = 10;
        // Clicking the marker should lead to screen 7.
        door.acts.addStateTransition(7);
        menu.passMarker(door);

        game.mousePressed(0, 0, 0);
        // The queued press is handled during this update, and the transition to screen 7 begins.
        game.update(gc, 16);
        game.update(gc, 1000); // the fade out ends
        assertEquals(7, game.getCurrentStateID());
        // The detonator's current state follows the game's change of screen.
        assertEquals(target, Detonator.INSTANCE.currentState);
    }

    @Test
    public void keyPressReachesFocusedTextField() throws SlickException {
        TextField field = new TextField(null, null, 0, 0, -1);
        // The menu screen hands key presses to this field.
        menu.focusedKeyboardCatcher = field;

        game.keyPressed(Input.KEY_Q, 'q');
        game.update(gc, 16);
        // Each key is followed by its own update, so the field receives the characters one frame
        // at a time.
        game.keyPressed(Input.KEY_7, '7');
        game.update(gc, 16);
        game.update(gc, 16); // no key this frame: nothing more is typed
        // Both keys were typed once, with nothing added on the idle frame.
        assertEquals("q7", field.textCapsule.text);
    }
}
