/*
 * Builds the main menu. Its buttons are rebuilt on every enter and after every click, so the
 * labels follow the current values of the Detonator flags. Game start or resume, tutorial and
 * intro toggles, credits and quit are offered in that order.
 */
package dragon.states;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.gui.ButtonEffect;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.states.GenericMainMenuState;

public class DragonMainMenuState extends GenericMainMenuState {

	public DragonMainMenuState(GameContainer gc, int setStateID)
			throws SlickException {
		super(gc, setStateID);
	}
	
	/**
	 * Each toggle label names the opposite of the flag's current value; for example, tutorialIsOn
	 * true shows "Turn tutorial off". New game and Resume game lead to the same state ID, and only
	 * New game also carries an effect on gameIsOn.
	 */
	public void refillButtons(){
		
		this.actionButtons.restartFilling();
		
        if (!Detonator.INSTANCE.gameIsOn.value)
        	this.actionButtons.addStateOption("New game", Detonator.INSTANCE.currentGame.getNewGameStateID())
        		.addPayload(new ButtonEffect(Detonator.INSTANCE.gameIsOn));
        else
        	this.actionButtons.addStateOption("Resume game", Detonator.INSTANCE.currentGame.getNewGameStateID());

        if (Detonator.INSTANCE.tutorialIsOn.value)
        	this.actionButtons.addOption("Turn tutorial off", new ButtonEffect(Detonator.INSTANCE.tutorialIsOn));
        else
        	this.actionButtons.addOption("Turn tutorial on", new ButtonEffect(Detonator.INSTANCE.tutorialIsOn));

        if (Detonator.INSTANCE.introIsOn.value)
        	this.actionButtons.addOption("Turn intro off", new ButtonEffect(Detonator.INSTANCE.introIsOn));
        else
        	this.actionButtons.addOption("Turn intro on", new ButtonEffect(Detonator.INSTANCE.introIsOn));

        this.actionButtons.addStateOption("About team", Detonator.INSTANCE.currentGame.CreditsStateID);
        this.actionButtons.addStateOption("Quit", Detonator.INSTANCE.currentGame.getQuitStateID());
        this.actionButtons.complete();
		
	}
	
	@Override
	public void enter(GameContainer container, StateBasedGame game)
			throws SlickException {
		super.enter(container, game);
		
		refillButtons();
	}
	
	@Override
	public void processClickedMarker(Marker clickedMarker, StateBasedGame game) {
		// The superclass applies the click first, so the rebuilt buttons show the flag values
		// after the click.
		super.processClickedMarker(clickedMarker, game);

		refillButtons();
	}

}
