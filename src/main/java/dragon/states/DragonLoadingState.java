/*
 * Sets up the game after loading. The constructor maps the "map" and "city" codes to their state
 * IDs. Its update first runs the superclass update, then installs the coordinate calculator,
 * creature factory and hover info processor on the Detonator singleton. It then attaches every
 * game state, binds the realm's values and leaves for the main menu with a fade in.
 */
package dragon.states;

import dragon.Dragon;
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

public class DragonLoadingState extends GenericLoadingState {

	public DragonLoadingState(GameContainer gameContainer, int setStateID) throws SlickException{
		super(gameContainer, setStateID);
		
		//bind the map and city state IDs
		Binding.bindingCodes[Binding.stateBinding].put("map", Detonator.INSTANCE.currentGame.TiledMapStateID);
		// Other code can look up these two states by the codes "map" and "city" instead of by
		// number.
		Binding.bindingCodes[Binding.stateBinding].put("city", Dragon.CityStateID);
		
	}
	
	@Override
	public void update(GameContainer gameContainer, StateBasedGame game, int delta) throws SlickException {
		super.update(gameContainer, game, delta);
		
	    // These three services are set on the shared Detonator before any game state below is
	    // constructed.
	    Detonator.INSTANCE.screenCoordsCalculator = new TilelessCoordsCalculator();
	    Detonator.INSTANCE.creatureFactory = new DragonCreatureFactory();
	    Detonator.INSTANCE.hoverInfoProcessor = new DragonHoverInfoProcessor();
	    
	    // The cast requires the running game to be a SlickGame; any other game type throws
	    // ClassCastException here.
	    SlickGame dgame = (SlickGame) game;
	    dgame.attachState(gameContainer, new DragonMainMenuState(gameContainer, dgame.MainMenuStateID));
	    dgame.attachState(gameContainer, new CreditsState(gameContainer, dgame.CreditsStateID));
	    dgame.attachState(gameContainer, new StoryState(gameContainer, dgame.StoryStateID));
	    dgame.attachState(gameContainer, new QuitState(gameContainer, dgame.QuitStateID));
	    dgame.attachState(gameContainer, new DragonTiledMapState(gameContainer, dgame.TiledMapStateID));
	    // Each state gets its ID from either the SlickGame fields or the Dragon constants,
	    // matching the codes bound in the constructor.
	    dgame.attachState(gameContainer, new CityState(gameContainer, Dragon.CityStateID));
	    dgame.attachState(gameContainer, new DragonPolicyState(gameContainer, Dragon.PolicyStateID));
	    dgame.attachState(gameContainer, new DragonAdvisorState(gameContainer, Dragon.AdvisorsStateID));
	    
	    
		// Values are bound only after all states exist, then the game moves to the main menu with a fade
		// in.
		EvilRealm.evilRealm.bindValues();
		//go to the main menu
		game.enterState(dgame.MainMenuStateID, new FadeInTransition(), new EmptyTransition());
		// The log reports how many states are attached and which one is current after the switch.
		Log.info("State count: " + game.getStateCount() + " current state: " +
				game.getCurrentState().toString());
	}
		
}
