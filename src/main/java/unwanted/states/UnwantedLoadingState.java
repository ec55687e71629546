/*
 * Does all game setup on its update pass, after the parent's own update. It fills the shared
 * Detonator singleton with the isometric coordinate calculator, the texture processor, the
 * creature factory and the current map, and attaches the menu, credits, story, quit, warehouse and
 * orphan overview states. It then builds the tiled map state, loads the first catalogue map and
 * hands control to the main menu with a fade-in. The map state is tied to the creature factory and
 * initialised only after the map is loaded, because its init reads Maps.currentMap.
 */
package unwanted.states;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.state.transition.EmptyTransition;
import org.newdawn.slick.state.transition.FadeInTransition;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Maps;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.states.CreditsState;
import fenviren.preui.objects.states.GenericLoadingState;
import fenviren.preui.objects.states.QuitState;
import fenviren.preui.objects.states.SlickGame;
import fenviren.preui.objects.states.StoryState;
import fenviren.preui.utils.layout.IsometricScreenCoordsCalculator;

import unwanted.Unwanted;
import unwanted.UnwantedCreatureFactory;
import unwanted.UnwantedTexProcessor;

public class UnwantedLoadingState extends GenericLoadingState {
    public UnwantedLoadingState(GameContainer gameContainer, int setStateID) throws SlickException {
        super(gameContainer, setStateID);
    }

    @Override
    public void update(GameContainer gameContainer, StateBasedGame game, int delta) throws SlickException {
        super.update(gameContainer, game, delta);

        Detonator.INSTANCE.screenCoordsCalculator = new IsometricScreenCoordsCalculator();
        Detonator.INSTANCE.screenCoordsCalculator.setValues();
        Detonator.INSTANCE.texProcessor = new UnwantedTexProcessor();
        SlickGame dgame = (SlickGame) game;
        // State IDs used elsewhere: 1 menu, 3 story, 4 quit, 5 credits, 6 map, 9 warehouse, 10
        // orphan overview.
        dgame.attachState(gameContainer, new UnwantedMainMenuState(gameContainer, dgame.MainMenuStateID));
        dgame.attachState(gameContainer, new CreditsState(gameContainer, dgame.CreditsStateID));
        dgame.attachState(gameContainer, new StoryState(gameContainer, dgame.StoryStateID));
        dgame.attachState(gameContainer, new QuitState(gameContainer, dgame.QuitStateID));

        dgame.attachState(gameContainer, new UnwantedWarehouseState(gameContainer, Unwanted.WarehouseStateID));
        dgame.attachState(gameContainer, new UnwantedOrphanOverviewState(gameContainer, Unwanted.OrphanOverviewStateID));

        // The map state is kept in a local so the creature factory and the explicit init below
        // reach the same instance. It is added with addState, which in Slick does not call init,
        // so init is called by hand further down.
        UnwantedTiledMapState tiledMapState =
                new UnwantedTiledMapState(gameContainer, dgame.TiledMapStateID);
        dgame.addState(tiledMapState);

        Detonator.INSTANCE.creatureFactory = new UnwantedCreatureFactory();
        Detonator.INSTANCE.creatureFactory.state = tiledMapState;

        Maps.loadGameMap(Maps.mapCatalogue.get(0).filePath);
        Detonator.INSTANCE.currentMap = Maps.currentMap;
        // The movement calculator must point at the same map object as Detonator, so movement is
        // computed on the map just loaded.
        Detonator.INSTANCE.tileMovementCalculator.map = Detonator.INSTANCE.currentMap;
        tiledMapState.init(gameContainer, dgame);


        game.enterState(dgame.MainMenuStateID, new FadeInTransition(),
                new EmptyTransition());

        Log.info("State count: " + Integer.toString(game.getStateCount()) + " current state: " +
                game.getCurrentState().toString());
    }
}
