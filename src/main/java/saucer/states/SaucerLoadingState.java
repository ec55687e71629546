/*
 * Finishes game setup once loading is under way: each update installs the creature factory and
 * texture processor, builds and attaches every game state, prepares the tiled map state, sets tile
 * size and then switches to the main menu. The order matters because the tiled map state's init
 * reads the tile movement calculator and the factory set up here.
 */
package saucer.states;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.state.transition.EmptyTransition;
import org.newdawn.slick.state.transition.FadeInTransition;
import org.newdawn.slick.util.Log;

import saucer.Saucer;
import saucer.SaucerCreatureFactory;
import saucer.SaucerTexProcessor;

import fenviren.bindedobjects.Binding;
import fenviren.bindedobjects.Events;
import fenviren.bindedobjects.Terrain;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.states.CreditsState;
import fenviren.preui.objects.states.GenericLoadingState;
import fenviren.preui.objects.states.QuitState;
import fenviren.preui.objects.states.SlickGame;
import fenviren.preui.objects.states.StoryState;
import fenviren.preui.tiled.TiledTileMovementCalculator;

public class SaucerLoadingState extends GenericLoadingState{
	
	public SaucerLoadingState(GameContainer gameContainer, int setStateID)throws SlickException {
		super(gameContainer, setStateID);
		// "map" leads to the tiled map state
		Binding.bindingCodes[Binding.stateBinding].put("map", Detonator.INSTANCE.currentGame.TiledMapStateID);
	}

	@Override
	public void update(GameContainer gc, StateBasedGame game, int delta)
			throws SlickException {
		super.update(gc, game, delta);
		// Events are loaded before any state is built, so states created below can use them.
		Events.loadAllEvents();
		
		Detonator.INSTANCE.screenCoordsCalculator.setValues();
		// Factory and texture processor go in before the states are constructed, since the map
		// built during the tiled map state's init is created afterwards.
		Detonator.INSTANCE.creatureFactory = new SaucerCreatureFactory();
		Detonator.INSTANCE.texProcessor = new SaucerTexProcessor();
		SlickGame dgame = (SlickGame) game;
					
		dgame.attachState(gc, new StoryState(gc, dgame.StoryStateID));
		dgame.attachState(gc, new CreditsState(gc, dgame.CreditsStateID));
		dgame.attachState(gc, new SaucerMainMenuState(gc, dgame.MainMenuStateID));
		dgame.attachState(gc, new SaucerTutorialState(gc, dgame.TutorialStateID));
		dgame.attachState(gc, new QuitState(gc, dgame.QuitStateID));
		dgame.attachState(gc, new SaucerNightState(gc, Saucer.NightStateID));
		
		SaucerTiledMapState tiledMapState = new SaucerTiledMapState(gc, dgame.TiledMapStateID);
		
		
		// The tiled map state is added with addState and initialised by hand below rather than
		// attached like the others.
		dgame.addState(tiledMapState);
		// The calculator must exist before init runs, because init writes the new map into it;
		// creating it afterwards would leave init writing to a missing object.
		Detonator.INSTANCE.tileMovementCalculator = new TiledTileMovementCalculator();
	
		tiledMapState.init(gc, dgame);
		
		queueStory("intro");
		
		// Tiles are 48 by 48 pixels.
		Terrain.tileHeight = 48;
		Terrain.tileWidth = 48;
		
		// Entering the main menu fades in and triggers that state's enter, which re-initialises
		// the tiled map state again.
		game.enterState(dgame.MainMenuStateID, new FadeInTransition(), new EmptyTransition());
		Log.info("State count: " + game.getStateCount() + " current state: " + game.getCurrentState().toString());

		
	}
	


}
