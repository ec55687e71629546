/*
 * Screen that shows an UnwantedWarehousePanel. The constructor sets fonts and lays out the button
 * and info groups, init builds the panel bound to this state, and each enter enables the panel and
 * refills its list, so the list is rebuilt on every visit. Rendering draws the active markers,
 * then the panel, a red border around the focused keyboard catcher if there is one, and the cursor
 * coordinates. Clicks go only to checkClickEffect and key presses to the parent.
 */
package unwanted.states;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

import fenviren.bindedobjects.Fonts;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.states.SlickStateTemplate;

import unwanted.ui.UnwantedWarehousePanel;

public class UnwantedWarehouseState extends SlickStateTemplate {
    public UnwantedWarehousePanel warehouse;

    public UnwantedWarehouseState(GameContainer gc, int setStateID) throws SlickException {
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
        warehouse = new UnwantedWarehousePanel();
        warehouse.init(this);
    }

    @Override
    public void render(GameContainer gc, StateBasedGame sbg, Graphics gx) throws SlickException {
        drawAllActive();
        warehouse.render(gx);
        // The border is drawn only while some keyboard catcher holds focus; null means none does.
        if (focusedKeyboardCatcher != null) {
            focusedKeyboardCatcher.drawCatcherBorders(gx, Color.red);
        }
        drawCoords(600, 30);
    }

    @Override
    public void update(GameContainer gc, StateBasedGame sbg, int delta) throws SlickException {
        super.update(gc, sbg, delta);
    }

    @Override
    public void processPressedKey(Input input, StateBasedGame game) {
        super.processPressedKey(input, game);
    }

    @Override
    public void processClickedMarker(Marker clickedMarker, StateBasedGame Game) {
        checkClickEffect(clickedMarker);
    }

    @Override
    public void enter(GameContainer container, StateBasedGame game) throws SlickException {
        super.enter(container, game);
        // The panel is created in init, so init must have run before the first enter.
        warehouse.enable();
        warehouse.fillList();
    }
}
