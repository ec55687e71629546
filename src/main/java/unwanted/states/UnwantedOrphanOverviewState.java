/*
 * Screen that shows an UnwantedOrphanOverviewPanel for whichever orphan is held in the static
 * focusedOrphan field. The constructor sets fonts and lays out the button and info groups, init
 * builds the panel, and each enter enables it and fills its stats. Rendering draws only the active
 * markers and the cursor coordinates, key presses are ignored, and clicks go only to
 * checkClickEffect.
 */
package unwanted.states;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

import fenviren.bindedobjects.Fonts;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.states.SlickStateTemplate;

import unwanted.Orphan;
import unwanted.ui.UnwantedOrphanOverviewPanel;

public class UnwantedOrphanOverviewState extends SlickStateTemplate {
    public UnwantedOrphanOverviewPanel panel;

    /**
     * Static, so one value is shared by every instance and survives leaving and re-entering the
     * state.
     */
    public static Orphan focusedOrphan;

    public UnwantedOrphanOverviewState(GameContainer gc, int setStateID) throws SlickException {
        super(gc, setStateID);
        stateID = setStateID;

        infoFont = Fonts.Droid_Sans_16_No_Outline;
        textFont = Fonts.Droid_Sans_16_No_Outline;

        actionButtons = addGroup(810, 100);
        infoWindow = addInfoGroup(300, 50);
        actionButtons.complete();
    }

    @Override
    public void init(GameContainer gc, StateBasedGame sbg) throws SlickException {
        super.init(gc, sbg);

        panel = new UnwantedOrphanOverviewPanel();
        panel.init(this);
    }

    @Override
    public void render(GameContainer gc, StateBasedGame sbg, Graphics gx) throws SlickException {
        drawAllActive();
        drawCoords(600, 30);
    }

    @Override
    public void update(GameContainer gc, StateBasedGame sbg, int delta) throws SlickException {
        super.update(gc, sbg, delta);
    }

    @Override
    public void processPressedKey(Input input, StateBasedGame game) {

    }

    @Override
    public void processClickedMarker(Marker clickedMarker, StateBasedGame Game) {
        checkClickEffect(clickedMarker);
    }

    @Override
    public void enter(GameContainer container, StateBasedGame game) throws SlickException {
        super.enter(container, game);
        // The panel is created in init, so init has to run before the first enter.
        panel.enable();
        // Before any orphan was clicked there are no stats to show.
        if (focusedOrphan != null) panel.fillStats();
    }
}
