/*
 * Runs the main menu screen: it draws its active GUI markers, hands clicks to checkClickEffect and
 * ignores key presses. Each time the menu is entered it plays its theme, rebuilds the tiled map
 * state from scratch and queues the intro story, so starting again after an ending begins on a
 * fresh map.
 */
package saucer.states;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

import saucer.ui.MainMenuGUI;

import fenviren.bindedobjects.MusicTrack;
import fenviren.preui.agents.Detonator;
import fenviren.preui.agents.MusicBundle;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.states.GenericMainMenuState;

public class SaucerMainMenuState extends GenericMainMenuState{
	

	public int musicIndex = 0;
	/**
	 * Holds only the "witchtheme" track, added in init.
	 */
	public MusicBundle music = new MusicBundle();
	
	public MainMenuGUI gui;
	
	public SaucerMainMenuState(GameContainer gc, int setStateID)
			throws SlickException {
		super(gc, setStateID);
	}
	
	public void init(GameContainer gc, StateBasedGame sbg) throws SlickException {
		super.init(gc, sbg);
		music.add(MusicTrack.getMusicByCode("witchtheme"));
		gui = new MainMenuGUI();
		gui.init(this);
	}
	
	public void render(GameContainer gc, StateBasedGame sbg, Graphics gx)	throws SlickException {
		drawAllActive();
	}
	
	public void update(GameContainer gc, StateBasedGame sbg,int delta) throws SlickException {
	
		super.update(gc, sbg, delta);

	}

	@Override
	public void processPressedKey(Input input, StateBasedGame game) {
	}
	/**
	 * Clicks go to checkClickEffect instead of the base marker handling.
	 */
	@Override
	public void processClickedMarker(Marker clickedMarker, StateBasedGame Game){
		checkClickEffect(clickedMarker);
	}

	@Override
	public void enter(GameContainer container, StateBasedGame game) throws SlickException{
		super.enter(container, game);
		music.playNext();
		// Re-running the map state's init clears the villager list and loads a new map, so each
		// return to the menu resets the game world.
		Detonator.INSTANCE.currentGame.getTiledMapState().init(container, game);
		queueStory("intro");
	}
}
