/*
 * Night screen between days: it loads nightstate.gui, binds a next button, a plague button and two
 * counters, and starts disabled. updateText refreshes the counters from global bound values and
 * shows or hides the plague button. The next button leads to the tiled map state.
 */
package saucer.ui;

import org.newdawn.slick.Graphics;

import saucer.states.SaucerTiledMapState;

import fenviren.preui.agents.ClickProcessor;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.gui.ButtonEffect;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.RenderList;
import fenviren.preui.objects.gui.TextInfo;
import fenviren.preui.objects.gui.TextMarker;
import fenviren.preui.objects.gui.UIHub;
import fenviren.preui.objects.states.SlickStateTemplate;

public class NightGUI extends UIHub {

    public TextMarker back;

    public TextInfo textTag;
    public TextInfo villagerCounter;
    public TextInfo goatCounter;
    public RenderList elementList = new RenderList();

    public ButtonGroup buttons;

    public TextMarker plagueButton;
    public TextMarker next;

    @Override
    public void init(SlickStateTemplate toState) {
        GUIFile = "nightstate.gui";
        super.init(toState);
        fillElementList();
        disable();
    }

    public void fillElementList() {
    }

    @Override
    public void bindElements() {

        next = getTextMarker("button_next");
        plagueButton = getTextMarker("plague");
        villagerCounter = getTextInfo("villagers");
        goatCounter = getTextInfo("goatcounter");

        // Two payloads in this order: the plague spell trigger, then a ButtonEffect that wraps the
        // button itself.
        plagueButton.addPayload(new ButtonEffect(Detonator.INSTANCE.getBindedTrigger("plaguespell")));
        plagueButton.addPayload(new ButtonEffect(plagueButton));

        // Uses masterState, which the base init must have set before bindElements runs.
        plagueButton.minimizeCompositionPriority(masterState.hoverStorage);
        plagueButton.noHoverOnTransparent = false;

        // next day state
        next.addPayload(new ButtonEffect(Detonator.INSTANCE.currentGame.TiledMapStateID));

    }

    public void render(Graphics gx) {
    }

    @Override
    public void disable() {
        // The guard makes a repeated disable() do nothing.
        if (isEnabled) {
            super.disable();
            elementList.disableList();
        }
    }

    /**
     * Reads the global "goats" value and the static villager list on each call, so it must be
     * called again whenever these change.
     */
    public void updateText() {
        goatCounter.setText("You have " + Detonator.INSTANCE.getBindedValue("goats").value + " goats.");

        // The button shows only while goats are at least 5 and the spell has not fired. With 4
        // goats it is hidden; with 5 goats and the trigger false it is shown; once the trigger is
        // true it stays hidden at any goat count.
        if (Detonator.INSTANCE.getBindedValue("goats").value >= 5 && !Detonator.INSTANCE.getBindedTrigger("plaguespell").value) {
            plagueButton.isDrawn = true;
        } else {
            plagueButton.isDrawn = false;
        }
        // The list holds the current map's living villagers; with 8 entries the text reads
        // "8 villagers are still alive."
        villagerCounter.setText(SaucerTiledMapState.villagers.size() + " villagers are still alive.");
    }

    @Override
    public void enable() {
        super.enable();
        elementList.enableList();
    }

    public class FocusClickedElement implements ClickProcessor {

        @Override
        public void process() {
        }
    }
}
