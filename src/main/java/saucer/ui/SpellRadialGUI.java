/*
 * Radial spell picker: seven icon markers, spellicon1 to spellicon7, are matched by index to the
 * spells list. Slot 0 takes spells.get(0), and so on. enable() clears the previous spells, so
 * addSpells must run after each enable. updateHover fills the name and description fields from the
 * spell under the pointer.
 */
package saucer.ui;

import java.util.ArrayList;

import org.newdawn.slick.Graphics;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Action;
import fenviren.bindedobjects.Fonts;
import fenviren.preui.agents.ClickProcessor;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.gui.ButtonEffect;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.gui.RenderList;
import fenviren.preui.objects.gui.TextInfo;
import fenviren.preui.objects.gui.TextMarker;
import fenviren.preui.objects.gui.UIHub;
import fenviren.preui.objects.states.SlickStateTemplate;

public class SpellRadialGUI extends UIHub {

    public TextMarker back;

    public TextInfo textTag;
    public TextInfo textDesc;
    public RenderList elementList = new RenderList();
    public ButtonGroup buttons;
    /**
     * Fixed order, filled in bindElements; an icon's index is the index of its spell.
     */
    public ArrayList<TextMarker> spellIcons = new ArrayList<>();
    /**
     * May be shorter than spellIcons; icons past its size carry no spell.
     */
    public ArrayList<Action> spells = new ArrayList<>();

    @Override
    public void init(SlickStateTemplate toState) {
        GUIFile = "spellradial.gui";
        super.init(toState);
        fillElementList();
        disable();
    }

    public void fillElementList() {
    }

    @Override
    public void bindElements() {
        back = getTextMarker("back");
        spellIcons.add(getTextMarker("spellicon1"));
        spellIcons.add(getTextMarker("spellicon2"));
        spellIcons.add(getTextMarker("spellicon3"));
        spellIcons.add(getTextMarker("spellicon4"));
        spellIcons.add(getTextMarker("spellicon5"));
        spellIcons.add(getTextMarker("spellicon6"));
        spellIcons.add(getTextMarker("spellicon7"));

        elementList.add(back);
        elementList.add(spellIcons.get(0));
        elementList.add(spellIcons.get(1));
        elementList.add(spellIcons.get(2));
        elementList.add(spellIcons.get(3));
        elementList.add(spellIcons.get(4));
        elementList.add(spellIcons.get(5));
        elementList.add(spellIcons.get(6));

        // The back marker is still added to elementList, but it is set inactive here.
        back.isActive = false;

        textTag = getTextInfo("spellname");
        // Only the name field gets the outlined font; the description keeps the font from the
        // layout file.
        textTag.setFont(Fonts.Droid_Sans_24_Outline);
        elementList.add(textTag);
        textDesc = getTextInfo("spelldesc");
        elementList.add(textDesc);
    }

    /**
     * A non-null marker that is not a spell icon leaves both texts as they are. Null, or an icon
     * with no spell, blanks them to a single space. With 3 spells, hovering spellicon5 gives index
     * 4, and since 4 is not below 3 the texts are blanked.
     */
    public void updateHover(Marker hoveredElement) {
        if (hoveredElement != null) {
            if (spellIcons.contains(hoveredElement)) {
                int storedIndex = spellIcons.indexOf(hoveredElement);
                if (storedIndex < spells.size()) {
                    textTag.setText(spells.get(storedIndex).name());
                    textDesc.setText(spells.get(storedIndex).desc);
                } else {
                    textTag.setText(" ");
                    textDesc.setText(" ");
                }
            }
        } else {
            textTag.setText(" ");
            textDesc.setText(" ");
        }
    }

    public void render(Graphics gx) {
    }

    @Override
    public void disable() {
        if (isEnabled) {
            super.disable();
            elementList.disableList();
        }
    }

    @Override
    public void enable() {
        super.enable();
        elementList.enableList();
        // Runs after the list is enabled, so every enable starts with no spells bound.
        resetSpells();
    }

    public void resetSpells() {
        // Only the first spells.size() icons carry payloads, so the clear must come after this
        // loop.
        for (int x = 0; x < spells.size(); x++) {
            spellIcons.get(x).resetPayload();
        }

        spells.clear();
    }

    public void addSpells(String fromGroup) {
        // Replaces the list instead of appending to it. The group must hold at most seven actions,
        // since each index is also looked up in the seven-entry spellIcons.
        spells = Action.getTagActions(fromGroup);

        for (int x = 0; x < spells.size(); x++) {
            spellIcons.get(x).addPayload(new ButtonEffect(spells.get(x)));
            // Each icon fires its action first and then the shared "castedspell" trigger.
            spellIcons.get(x).addPayload(new ButtonEffect(Detonator.INSTANCE.getBindedTrigger("castedspell")));
            Log.info("added spell: " + spells.get(x).LName);
        }
    }

    public class FocusClickedElement implements ClickProcessor {

        @Override
        public void process() {
        }
    }
}
