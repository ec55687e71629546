/*
 * Main menu screen: it loads its layout from mainmenu.gui and looks up four text markers by string
 * ID. Each marker gets a glow image for hover and a ButtonEffect that holds one of the current
 * game's state IDs. The hub starts out disabled. Enabling and disabling also switch elementList,
 * which nothing in this class adds to, so it stays empty here.
 */
package saucer.ui;

import org.newdawn.slick.Graphics;

import fenviren.bindedobjects.Images;
import fenviren.preui.agents.ClickProcessor;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.gui.ButtonEffect;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.RenderList;
import fenviren.preui.objects.gui.TextInfo;
import fenviren.preui.objects.gui.TextMarker;
import fenviren.preui.objects.gui.UIHub;
import fenviren.preui.objects.states.SlickStateTemplate;

public class MainMenuGUI extends UIHub {

    public TextMarker back;

    public TextInfo textTag;
    public RenderList elementList = new RenderList();

    public ButtonGroup buttons;

    public TextMarker newgame;
    public TextMarker quit;
    public TextMarker credits;
    public TextMarker help;

    @Override
    public void init(SlickStateTemplate toState) {
        // Set before super.init is called, so the base init already sees this layout file name.
        GUIFile = "mainmenu.gui";
        super.init(toState);
        fillElementList();
        // Runs only if the base init left isEnabled true, since disable() below is guarded by that
        // flag.
        disable();
    }

    public void fillElementList() {
    }

    @Override
    public void bindElements() {
        // The help marker is looked up under "howtoplay", not "help"; the string must match the ID
        // in the layout file.
        newgame = getTextMarker("newgame");
        quit = getTextMarker("quit");
        credits = getTextMarker("credits");
        help = getTextMarker("howtoplay");

        newgame.setHoveredImage(Images.getImageByCode("newgameglow"));
        quit.setHoveredImage(Images.getImageByCode("quitglow"));
        credits.setHoveredImage(Images.getImageByCode("creditsglow"));
        help.setHoveredImage(Images.getImageByCode("howtoplay_glow"));

        // The new-game and quit targets come from getters, while the credits and tutorial targets
        // are read from fields of the current game.
        newgame.addPayload(new ButtonEffect(Detonator.INSTANCE.currentGame.getNewGameStateID()));
        quit.addPayload(new ButtonEffect(Detonator.INSTANCE.currentGame.getQuitStateID()));
        credits.addPayload(new ButtonEffect(Detonator.INSTANCE.currentGame.CreditsStateID));
        // how-to-play state
        help.addPayload(new ButtonEffect(Detonator.INSTANCE.currentGame.TutorialStateID));

    }

    public void render(Graphics gx) {
    }

    @Override
    public void disable() {
        // The guard makes a second disable() a no-op, so the base hub and the list are switched
        // off only once.
        if (isEnabled) {
            super.disable();
            elementList.disableList();
        }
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
