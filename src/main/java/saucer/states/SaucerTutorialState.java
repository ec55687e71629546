/*
 * Shows the tutorial screen: a centered background picture, three text panels explaining goal,
 * spells and the seven-night limit, and a single Back button to the main menu. Text and button are
 * built in init, while the panels and button group are created during construction.
 */
package saucer.states;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

import fenviren.bindedobjects.Fonts;
import fenviren.bindedobjects.Images;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.gui.InfoGroup;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.states.SlickStateTemplate;

public class SaucerTutorialState extends SlickStateTemplate{
	
	/**
	 * These field initialisers run before the constructor body, so both panels exist before
	 * actionButtons and infoWindow are created.
	 */
	InfoGroup infoWindow2 = this.addInfoGroup(447, 200);
	InfoGroup infoWindow3 = this.addInfoGroup(315, 570);
	public Marker centerPic;

	public SaucerTutorialState(GameContainer gc, int setStateID)
			throws SlickException {
		super(gc, setStateID);
			stateID = setStateID;
		this.infoFont = Fonts.Droid_Sans_16_No_Outline;
		this.textFont = Fonts.Droid_Sans_16_No_Outline;
		this.actionButtons = this.addGroup(810, 100);
		this.infoWindow = this.addInfoGroup(365, 30);
		this.actionButtons.complete();
	}
	public void init(GameContainer gc, StateBasedGame sbg) throws SlickException {
		super.init(gc, sbg);
		
		// The picture is placed at (1, 1) and then centered; it is added without hover handling.
		centerPic = new Marker (Images.getImageByCode("menufull"), 1, 1);
		this.passMarkerNoHover(centerPic);
		centerPic.centerImage();
		// The constructor already completed the button group empty, so it is reopened, filled with
		// Back and completed again.
		this.actionButtons.restartFilling();
		this.actionButtons.addStateOption("Back", Detonator.INSTANCE.currentGame.MainMenuStateID);
		this.actionButtons.complete();
		
		// Surrounding spaces pad the lines to similar widths inside the panel.
		infoWindow.addOption("           You are a witch.           ");
		infoWindow.addOption("Village people want to burn you alive.");
		infoWindow.addOption("        The feeling is mutual.        ");
		infoWindow2.addOption("Click on objects to cask spells. ");
		infoWindow2.addOption("Use plagues to kill slowly. ");
		infoWindow2.addOption("Or burn them. Burn them all! ");
		infoWindow2.addOption("  ");
		infoWindow2.addOption("But be carefull: if a villiger sees you cast a " +
				"spell they will chase you and tie you to a stake.");
		
		infoWindow3.addOption(" You only have 7 nights to kill everything ");
		infoWindow3.addOption(" Between nights you can prepare more spells. ");
		infoWindow3.addOption(" Steal and sacrifice goats for more power. ");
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
	
	/**
	 * Clicks go through checkClickEffect instead of the base handler, matching the main menu.
	 */
	@Override
	public void processClickedMarker(Marker clickedMarker, StateBasedGame Game){
		checkClickEffect(clickedMarker);
	}
	
	@Override
	public void enter (GameContainer container, StateBasedGame game) throws SlickException
	{
		super.enter(container, game);

		
	}

}
