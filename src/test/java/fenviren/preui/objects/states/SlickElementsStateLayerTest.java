/*
 * Checks that a text box added with centre alignment on a screen that has a menu is centred in
 * that menu's image area. The box is measured with a proxy font of 8 pixels a character and 16
 * pixels high.
 */
package fenviren.preui.objects.states;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.newdawn.slick.Font;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.state.StateBasedGame;

import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.TextBox;
import fenviren.preui.utils.layout.HorizontalAlign;
import fenviren.preui.utils.layout.VerticalAlign;

/** Placing the elements that a screen adds. */
public class SlickElementsStateLayerTest {

    @Test
    public void alignedTextBoxLiesInsideTheMenu() {
        SlickElementsStateLayer screen = new SlickElementsStateLayer() {
            @Override public int getID() { return 1; }
            @Override public void init(GameContainer gc, StateBasedGame sbg) { }
            @Override public void render(GameContainer gc, StateBasedGame sbg, Graphics g) { }
            @Override public void update(GameContainer gc, StateBasedGame sbg, int delta) { }
        };
        // 8 pixels a character, 16 high
        screen.buttonFont = screen.infoFont = (Font) Proxy.newProxyInstance(Font.class.getClassLoader(), new Class<?>[] {Font.class},
                (p, m, a) -> m.getName().equals("getWidth") ? 8 * ((String) a[0]).length() : m.getReturnType() == int.class ? 16 : null);
        // With hasMenu set, the expected position comes from the group added next, not from the
        // screen.
        screen.hasMenu = true;
        ButtonGroup menu = screen.addGroup(200, 300);
        menu.imageWidth = 400;
        menu.imageHeight = 200;
        // Zero button offsets centre the box on the bare 400 by 200 image area.
        menu.ButtonStartXOffset = menu.ButtonStartYOffset = 0;

        TextBox box = screen.addTextBox(HorizontalAlign.center, VerticalAlign.center, 100, 50, "Hello");
        // "Hello" is 5 characters, so 40 px wide: x = 200 + 180 = 380.
        assertEquals(200 + (400 - 40) / 2, box.screenCoords.getIntX());
        // One line is 16 px high: y = 300 + 92 = 392.
        assertEquals(300 + (200 - 16) / 2, box.screenCoords.getIntY());
    }
}
