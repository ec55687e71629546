package dragon.states;

import dragon.DragonCreatureFactory;
import dragon.DragonHoverInfoProcessor;
import dragon.EvilRealm;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.state.transition.EmptyTransition;
import org.newdawn.slick.state.transition.FadeInTransition;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Binding;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.states.CreditsState;
import fenviren.preui.objects.states.GenericLoadingState;
import fenviren.preui.objects.states.QuitState;
import fenviren.preui.objects.states.SlickGame;
import fenviren.preui.objects.states.StoryState;
import fenviren.preui.utils.layout.TilelessCoordsCalculator;

/**
 * Runs the loading step on update, then attaches every game state and leaves for the main menu.
 */
public class DragonLoadingState extends GenericLoadingState {

	public DragonLoadingState(GameContainer gameContainer, int setStateID) throws SlickException{
		super(gameContainer, setStateID);
		
		//bind the map (6) and city (9) state IDs
		Binding.bindingCodes[19].put("map", 6);
		Binding.bindingCodes[19].put("city", 9);
		
	}
	
	@Override
	public void update(GameContainer gameContainer, StateBasedGame game, int delta) throws SlickException {
		super.update(gameContainer, game, delta);
		
	    // The factories and processors are installed before the states are built, since their
	    // constructors may read them.
	    Detonator.INSTANCE.screenCoordsCalculator = new TilelessCoordsCalculator();
	    Detonator.INSTANCE.creatureFactory = new DragonCreatureFactory();
	    Detonator.INSTANCE.hoverInfoProcessor = new DragonHoverInfoProcessor();
	    
	    SlickGame dgame =  ((SlickGame) game);
	    dgame.attachState(gameContainer, new DragonMainMenuState(gameContainer, 1));
	    dgame.attachState(gameContainer, new CreditsState(gameContainer, 5));
	    dgame.attachState(gameContainer, new StoryState(gameContainer, 3));
	    dgame.attachState(gameContainer, new QuitState(gameContainer, 4));
	    dgame.attachState(gameContainer, new DragonTiledMapState(gameContainer, 6));
	    dgame.attachState(gameContainer, new CityState(gameContainer, 9));
	    dgame.attachState(gameContainer, new DragonPolicyState(gameContainer, 10));
	    dgame.attachState(gameContainer, new DragonAdvisorState(gameContainer, 11));
	    
	    
		// Values are bound only after all states exist, then the game moves to state 1 with a fade
		// in.
		EvilRealm.evilRealm.bindValues();
		//go to the main menu
		game.enterState(1, new FadeInTransition(), new EmptyTransition());
		Log.info("State count: " + Integer.toString(game.getStateCount()) + " current state: " +
				game.getCurrentState().toString());
	}
		
}
