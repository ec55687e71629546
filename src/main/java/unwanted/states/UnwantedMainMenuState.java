/*
 * Main menu whose button list is rebuilt from the flags held on the Detonator singleton.
 * refillButtons restarts the group and adds a resume or new-game entry depending on gameIsOn. It
 * then adds tutorial and intro toggles, each labelled with the action its click performs, followed
 * by the credits and quit entries, and closes the group with complete. It runs on every entry and
 * after every click, so the labels follow whatever flag a button has just changed.
 */
package unwanted.states;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.gui.ButtonEffect;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.states.GenericMainMenuState;
import fenviren.preui.rendering.CompositionTest;

import unwanted.Unwanted;

public class UnwantedMainMenuState extends GenericMainMenuState {
    public CompositionTest testProcessor = new CompositionTest();

    public UnwantedMainMenuState(GameContainer gc, int setStateID) throws SlickException {
        super(gc, setStateID);
    }

    public void refillButtons() {
        actionButtons.restartFilling();

        // Once a game is running, the first entry returns to the state reported by
        // getNewGameStateID instead of starting a new game.
        if (Detonator.INSTANCE.gameIsOn.value) {
            actionButtons.addStateOption("Resume game", Detonator.INSTANCE.currentGame.getNewGameStateID());
        } else {
            // With the intro on, a new game opens the warehouse state; otherwise it opens the
            // map state. In both cases the click also toggles gameIsOn.
            if (Detonator.INSTANCE.introIsOn.value) {
                actionButtons.addStateOption("New full game", Unwanted.WarehouseStateID)
                        .addPayload(new ButtonEffect(Detonator.INSTANCE.gameIsOn));
            } else {
                actionButtons.addStateOption("New full game", Detonator.INSTANCE.currentGame.TiledMapStateID)
                        .addPayload(new ButtonEffect(Detonator.INSTANCE.gameIsOn));
            }
        }

        // Each toggle gets a ButtonEffect bound to its own flag, and the label names the opposite
        // of the flag's current value. For example, with tutorialIsOn false the button reads "Turn
        // tutorial on".
        if (Detonator.INSTANCE.tutorialIsOn.value) {
            actionButtons.addOption("Turn tutorial off", new ButtonEffect(Detonator.INSTANCE.tutorialIsOn));
        } else {
            actionButtons.addOption("Turn tutorial on", new ButtonEffect(Detonator.INSTANCE.tutorialIsOn));
        }

        if (Detonator.INSTANCE.introIsOn.value) {
            actionButtons.addOption("Turn intro off", new ButtonEffect(Detonator.INSTANCE.introIsOn));
        } else {
            actionButtons.addOption("Turn intro on", new ButtonEffect(Detonator.INSTANCE.introIsOn));
        }


        actionButtons.addStateOption("About team", Detonator.INSTANCE.currentGame.CreditsStateID);
        actionButtons.addStateOption("Quit", Detonator.INSTANCE.currentGame.getQuitStateID());
        actionButtons.complete();
    }

    @Override
    public void enter(GameContainer container, StateBasedGame game) throws SlickException {
        super.enter(container, game);
        // The intro flag is cleared on every entry, so the branch to the warehouse state above is never shown
        // when refillButtons runs from here.
        Detonator.INSTANCE.introIsOn.value = false;

        refillButtons();


    }

    @Override
    public void render(GameContainer gc, StateBasedGame sbg, Graphics gx) throws SlickException {
        super.render(gc, sbg, gx);
    }

    @Override
    public void processClickedMarker(Marker clickedMarker, StateBasedGame Game) {
        super.processClickedMarker(clickedMarker, Game);
        // Refilling after the parent has handled the click picks up a flag it just changed.
        // Turning the intro on from this menu is the only way the warehouse variant of "New full
        // game" appears, since enter clears the flag again on the next visit.
        refillButtons();
    }
}
