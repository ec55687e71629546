/*
 * Tests how a ButtonGroup is filled. Options are added and complete() ends the pass, and
 * restartFilling() begins a new pass. The new pass reuses the existing elements in order and hides
 * those it does not reach. A proxy font measures 8 pixels a character and 16 pixels high. It also
 * checks that a ButtonEffect on a group flips the whole group's visibility.
 */
package fenviren.preui.objects.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;

import org.junit.Before;
import org.junit.Test;
import org.newdawn.slick.Font;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.state.StateBasedGame;

import fenviren.bindedobjects.Fonts;
import fenviren.preui.objects.general.Node;
import fenviren.preui.objects.general.SmallPoints;
import fenviren.preui.objects.general.TransientImage;
import fenviren.preui.objects.states.SlickElementsStateLayer;

/** Filling, refilling and toggling the button groups of menus and panels. */
public class ButtonGroupTest {

    /** 8 pixels a character, 16 high. */
    static final Font font = (Font) Proxy.newProxyInstance(Font.class.getClassLoader(), new Class<?>[] {Font.class},
            (p, m, a) -> m.getName().equals("getWidth") ? 8 * ((String) a[0]).length() : m.getReturnType() == int.class ? 16 : null);

    /**
     * A screen with ID 1 whose lifecycle methods do nothing; each group is built against it.
     */
    SlickElementsStateLayer state = new SlickElementsStateLayer() {
        @Override public int getID() { return 1; }
        @Override public void init(GameContainer gc, StateBasedGame sbg) { }
        @Override public void render(GameContainer gc, StateBasedGame sbg, Graphics g) { }
        @Override public void update(GameContainer gc, StateBasedGame sbg, int delta) { }
    };
    ButtonGroup group;

    @Before
    public void start() {
        // Fonts.defaultFont is static, so each test sets it before building its group.
        Fonts.defaultFont = font;
        group = new ButtonGroup(0, 0, null, font, state);
    }

    @Test
    public void refillSetsTheMarkersItReuses() {
        TransientImage icon = new TransientImage(new Image() {{ width = 32; height = 32; inited = true; }});
        Node wood = new Node(), stone = new Node();
        group.addOption(icon);
        group.addOption(icon);
        group.restartFilling();
        group.addNodeOption(icon, wood);
        group.complete();
        // The refill pass has one node option, and element 0 now carries wood as its related node.
        assertSame(wood, group.elements.get(0).relatedNode);

        ButtonGroup points = new ButtonGroup(0, 0, null, font, state);
        SmallPoints pool = new SmallPoints(5, 5);
        points.addPlusMinusOption("wood", wood, pool, 10);
        points.addPlusMinusOption("stone", stone, pool, 10);
        points.complete();
        // After the first fill, both plus-minus rows are drawn.
        assertTrue(points.elements.get(1).isDrawn);
        points.restartFilling();
        points.addPlusMinusOption("iron", wood, pool, 10);
        points.complete();
        // Refilling with one option keeps both elements. The first is relabelled "iron" plus its
        // value 0, and the second is hidden.
        assertEquals(2, points.elements.size());
        assertEquals("iron 0", points.elements.get(0).textCapsule.text);
        assertTrue(points.elements.get(0).isDrawn);
        assertFalse(points.elements.get(1).isDrawn);
    }

    @Test
    public void groupToggleHidesTheShownMenuOnTheSecondClick() {
        group.addOption("Save");
        group.addOption("Load");
        group.setAll(false);
        ButtonEffect toggle = new ButtonEffect(group);

        // Both elements start hidden, so the first effect shows them both and the second hides
        // them again.
        toggle.processEffect();
        assertTrue(group.elements.get(0).isDrawn && group.elements.get(1).isDrawn);
        toggle.processEffect();
        assertFalse(group.elements.get(0).isDrawn || group.elements.get(1).isDrawn);
    }
}
