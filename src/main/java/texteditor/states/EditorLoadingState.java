/*
 * Builds the text editor's game once a data module is chosen, acting as its loading screen. On
 * entry it picks the only module, or, with zero or several modules, lists their names and waits
 * for a click. Both paths then run the same three steps in order: basicInit sets the data
 * directory and attaches all states, loadModuleData loads every data catalogue and chooses the
 * editor map, and finalizeStates switches to the main menu. The static MapEditorState.map is
 * filled here and is read when that state is entered.
 */
package texteditor.states;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.state.transition.EmptyTransition;
import org.newdawn.slick.state.transition.FadeInTransition;
import org.newdawn.slick.util.Log;

import texteditor.CreatureFactory;
import texteditor.TextEditor;

import fenviren.bindedobjects.Action;
import fenviren.bindedobjects.Animations;
import fenviren.bindedobjects.Creatures;
import fenviren.bindedobjects.Effects;
import fenviren.bindedobjects.Images;
import fenviren.bindedobjects.Items;
import fenviren.bindedobjects.Job;
import fenviren.bindedobjects.Landmarks;
import fenviren.bindedobjects.Looks;
import fenviren.bindedobjects.Maps;
import fenviren.bindedobjects.Module;
import fenviren.bindedobjects.MusicTrack;
import fenviren.bindedobjects.Nation;
import fenviren.bindedobjects.Perk;
import fenviren.bindedobjects.PersonalName;
import fenviren.bindedobjects.Skill;
import fenviren.bindedobjects.Sounds;
import fenviren.bindedobjects.Stats;
import fenviren.bindedobjects.Tech;
import fenviren.bindedobjects.Terrain;
import fenviren.bindedobjects.Tex;
import fenviren.preui.agents.Detonator;
import fenviren.preui.grid.MapObject;
import fenviren.preui.grid.TilelessMap;
import fenviren.preui.objects.general.TransientImage;
import fenviren.preui.objects.gui.ButtonEffect;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.states.CreditsState;
import fenviren.preui.objects.states.GenericLoadingState;
import fenviren.preui.objects.states.QuitState;
import fenviren.preui.objects.states.SlickGame;
import fenviren.preui.objects.states.StoryState;
import fenviren.preui.utils.layout.HorizontalAlign;
import fenviren.preui.utils.layout.ScreenCoordsCalculator;
import fenviren.preui.utils.layout.TilelessCoordsCalculator;
import fenviren.preui.utils.layout.VerticalAlign;

public class EditorLoadingState extends GenericLoadingState {

	private TransientImage loadingScreen = null;
	private int HorizontalMid = 0;
	private int VerticalMid = 0;
	public GameContainer gContainer;

	/**
	 * One option per module; each option's relatedNode holds its Module so a click can recover
	 * which module was picked.
	 */
	public ButtonGroup moduleList = addGroup(100, 100);

	public EditorLoadingState(GameContainer gameContainer, int setStateID)
			throws SlickException {
		super(gameContainer, setStateID);

		// Light gray highlight with left and top aligned text makes the module names read as a
		// plain list.
		moduleList.highlightedColour = Color.lightGray;
		moduleList.textHAlign = HorizontalAlign.left;
		moduleList.textVAlign = VerticalAlign.top;

	}

	@Override
	public void render(GameContainer gc, StateBasedGame sbg, Graphics gx)
			throws SlickException {
		drawAllActive();
	}

	/**
	 * Images and Tex initialisation come before any state is built because state constructors use
	 * them; MapEditorState's constructor, for instance, looks up the tile border image. The cast
	 * requires the running game to be a SlickGame.
	 */
	public void addStates(GameContainer gameContainer, StateBasedGame game) {
		Images.loadUIImages();
		Images.loadImages();
		Tex.runInit();
		SlickGame sgame = (SlickGame) game;
		Log.info("adding states");

		// A single try covers every attach, so if one constructor throws SlickException it is
		// logged and the states after it are not attached.
		try {
			sgame.attachState(gameContainer, new MainMenuState(gameContainer,
					sgame.MainMenuStateID));
			sgame.attachState(gameContainer, new StoryState(gameContainer,
					sgame.StoryStateID));
			sgame.attachState(gameContainer, new QuitState(gameContainer,
					sgame.QuitStateID));
			sgame.attachState(gameContainer, new CreditsState(gameContainer,
					sgame.CreditsStateID));
			
			// The editor states take their IDs from TextEditor, while the shared states above use
			// IDs held on the SlickGame.
			sgame.attachState(gameContainer, new MapEditorState(gameContainer, TextEditor.MapEditorStateID)); 
			sgame.attachState(gameContainer, new GUIEditorState(gameContainer, TextEditor.GUIEditorStateID)); 
			sgame.attachState(gameContainer, new TexEditorState(gameContainer, TextEditor.TexEditorStateID)); 
			
		} catch (SlickException ex) {
			Logger.getLogger(EditorLoadingState.class.getName()).log(
					Level.SEVERE, null, ex);
		}
	}

	/**
	 * Must run after addStates, since entering the main menu needs that state to be attached; the
	 * menu fades in and the loading screen leaves with no transition.
	 */
	public void finalizeStates(GameContainer gameContainer, StateBasedGame game) {

		Detonator.INSTANCE.StoredMainMenuStateID = Detonator.INSTANCE.currentGame.MainMenuStateID;
		Detonator.INSTANCE.StoredTiledMapStateID = Detonator.INSTANCE.currentGame.TiledMapStateID;

		game.enterState(
				Detonator.INSTANCE.currentGame.MainMenuStateID,
				new FadeInTransition(),
				new EmptyTransition());
		Log.info("State count: "+Integer.toString(game.getStateCount())+" current state: "+game.getCurrentState().toString());

	}

	@Override
	public void loadingRoutine(StateBasedGame game) {

	}

	@Override
	public void update(GameContainer gameContainer, StateBasedGame game,
			int delta) throws SlickException {
		super.update(gameContainer, game, delta);
	}

	/**
	 * Requires Detonator.INSTANCE.currentModule to be set first: its dirName becomes gameDataDir,
	 * the base path that saveMap writes maps under. The container passed on is gContainer, which
	 * enter stores.
	 */
	public void basicInit(StateBasedGame game, GameContainer container) {
		ButtonEffect.sbg = game;
		Detonator.INSTANCE.gameDataDir = Detonator.INSTANCE.currentModule.dirName;

		Log.info("Add states.");
		addStates(gContainer, game);

		Log.info("Load module data");

	}

	@Override
	public void enter(GameContainer container, StateBasedGame game)
			throws SlickException {
		super.enter(container, game);

		Log.info("Entered Golem Load State");
		gContainer = container;

		// Exactly one module is chosen without asking; otherwise, including when there are none,
		// the list is filled and loading waits for processClickedMarker.
		if (Module.modules.size() == 1) {

			Detonator.INSTANCE.currentModule = Module.modules.get(0);

			basicInit(game, container);

			// Data initialisation
			loadModuleData();
			finalizeStates(gContainer, game);
		} else {

			moduleList.restartFilling();
			for (Module m : Module.modules) {
				moduleList.addOption(m.name());
				moduleList.lastLine.relatedNode = m;
			}
			moduleList.complete();
		}

	}
	
	/**
	 * Creates the creature factory and a screen coordinate calculator, then shifts map drawing 60
	 * pixels down. It loads the catalogues in a fixed sequence, with maps and texts last, and
	 * finally chooses which map the editor shows.
	 */
	public void loadModuleData() {
		Detonator.INSTANCE.creatureFactory = new CreatureFactory();
		Detonator.INSTANCE.screenCoordsCalculator = new ScreenCoordsCalculator();
		MapObject.screenOffsetX = 0;
		MapObject.screenOffsetY = 60;
		Skill.loadSkills();
		Perk.loadPerks();
		Stats.loadStats();
		Looks.loadLooks();
		Nation.loadNations();
		PersonalName.loadNames();
		Job.loadJobs();
		Tech.loadTech();
		MusicTrack.loadMusic();
		Sounds.loadSounds();
		Animations.loadAnimations();

		Action.loadAllActions();
		Effects.loadEffects();
		Terrain.loadTerrain();

		Landmarks.loadAllLandmarks();
		Creatures.loadCreatures();
		Items.loadItems();

		Log.info("load all maps");

		// Load all maps
		Maps.loadAllMaps();
		Tex.loadTexts();
		
		Log.info("Have maps: "+Maps.mapCatalogue.size());
		
		// The first catalogue map is loaded; in tiled mode it becomes the editor map. With an
		// empty catalogue in tiled mode, MapEditorState.map keeps whatever value it already had.
		if (Maps.mapCatalogue.size()>0) {
			Maps.loadGameMap(Maps.mapCatalogue.get(0).filePath);
			if (!Detonator.INSTANCE.getBindedTrigger("tilelessmap").value) {
				Log.info("it's tiled");
				MapEditorState.map = Maps.currentMap;
			}
		}
		
		// The tileless trigger overrides the choice above: the editor edits TilelessMap.map and
		// the coordinate calculator is replaced, whether or not a catalogue map was loaded.
		if (Detonator.INSTANCE.getBindedTrigger("tilelessmap").value) {
			Log.info("it's tileless");
			MapEditorState.map = TilelessMap.map;
			Detonator.INSTANCE.screenCoordsCalculator = new TilelessCoordsCalculator();
		}	

	}

	@Override
	public void processClickedMarker(Marker clickedMarker, StateBasedGame game) {
		// A click on a module name runs the same sequence as the single-module case in enter.
		if (clickedMarker.inGroup == moduleList) {
			Detonator.INSTANCE.currentModule = ((Module) clickedMarker.relatedNode);

			basicInit(game, container);
			// Data initialisation

			loadModuleData();
			finalizeStates(gContainer, game);
		}
	}

	@Override
	public void init(GameContainer gc, StateBasedGame sbg)
			throws SlickException {
		super.init(gc, sbg);
		Log.info("first init!");
	}
}
