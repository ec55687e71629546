/*
 * Shows the screen between nights and decides the game's outcome on entry: each entry counts a
 * night, ends the game well if no villagers remain, ends it badly after the seventh night, and
 * otherwise refreshes the night GUI text. It reads the villager list shared statically with the
 * tiled map state.
 */
package saucer.states;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

import saucer.ui.NightGUI;

import fenviren.bindedobjects.Fonts;
import fenviren.bindedobjects.Images;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.states.SlickStateTemplate;

public class SaucerNightState extends SlickStateTemplate{
	
	public NightGUI nightGUI;
	/**
	 * Counts entries into this state, not turns; it is never reset here.
	 */
	public int nightCount = 0;

	public SaucerNightState(GameContainer gc, int setStateID)
			throws SlickException {
		super(gc, setStateID);
			stateID = setStateID;
		this.infoFont = Fonts.Droid_Sans_16_No_Outline;
		this.textFont = Fonts.Droid_Sans_16_No_Outline;
		this.actionButtons = this.addGroup(810, 100);
		this.infoWindow = this.addInfoGroup(300, 50);
		this.actionButtons.complete();
	}
	public void init(GameContainer gc, StateBasedGame sbg) throws SlickException {
		super.init(gc, sbg);
		
		nightGUI = new NightGUI();
		nightGUI.init(this);
	}
	
	public void render(GameContainer gc, StateBasedGame sbg, Graphics gx)	throws SlickException {
		
		this.drawAllActive();
	}
	
	public void update(GameContainer gc, StateBasedGame sbg,int delta) throws SlickException {
	
		super.update(gc, sbg, delta);

	}
	
	@Override
	public void processPressedKey(Input input, StateBasedGame game) {
	}
	
	@Override
	public void processClickedMarker(Marker clickedMarker, StateBasedGame Game){
		super.processClickedMarker(clickedMarker, Game);
	}
	
	/**
	 * Checks run in order: villagers gone wins first, even on a night past the limit. With a limit
	 * of 7, the first seven entries continue play and the eighth entry (nightCount 8 > 7) leads to
	 * the "burnwitch" background and the "end_bad" story.
	 */
	@Override
	public void enter (GameContainer container, StateBasedGame game) throws SlickException
	{
		super.enter(container, game);
		nightCount++;
		if (SaucerTiledMapState.villagers.isEmpty()){
			Detonator.INSTANCE.currentGame.getStoryState().storyStateUI.back.setBothImages(Images.getImageByCode("happy"));
			queueStory("end_good");
			enterState(Detonator.INSTANCE.currentGame.StoryStateID);
		}
		else if (nightCount > 7){
			Detonator.INSTANCE.currentGame.getStoryState().storyStateUI.back.setBothImages(Images.getImageByCode("burnwitch"));
			queueStory("end_bad");
			enterState(Detonator.INSTANCE.currentGame.StoryStateID);
		}
 		// The GUI text is refreshed after the ending checks, whichever branch ran.
 		nightGUI.updateText();
		
	}

}
