/*
 * Shows policy lists beside a return-to-map button. Each ButtonGroup in policyLists names its
 * action group in groupOfElements, and there is one group for religion policies. On each enter the
 * return button and every policy group are rebuilt. Clicks go only to checkClickEffect.
 */
package dragon.states;

import dragon.ui.MainPanel;

import java.util.ArrayList;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

import fenviren.bindedobjects.Fonts;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.ActionSlot;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.states.SlickStateTemplate;

/**
 * This class shows the lists of available policies 
 * 
 */


public class DragonPolicyState extends SlickStateTemplate {

	/**
	 * Every group added here is refilled by refillPolicyLists, so a new policy column needs only a
	 * group with its groupOfElements set.
	 */
	ArrayList<ButtonGroup> policyLists = new ArrayList<ButtonGroup>();
	ButtonGroup religionPolicies;
	
	public MainPanel mainPanel = new MainPanel();
	
	ArrayList<ActionSlot> currentPolicies = new ArrayList<ActionSlot>();

		
	public DragonPolicyState(GameContainer gc, int setStateID)
			throws SlickException {
		super(gc, setStateID);

		stateID = setStateID;

		//set fonts
		infoFont = Fonts.Droid_Sans_16_No_Outline;
		textFont = Fonts.Droid_Sans_16_No_Outline;

		actionButtons = addGroup(110, 100);
		infoWindow = addInfoGroup(300, 50);
					
		
		//religion policies
		religionPolicies = addGroup(300, 100);
		// This code is the action group collected into this list on each refill.
		religionPolicies.groupOfElements = "religionpolicies";
		
		policyLists.add(religionPolicies);
		
		// Completed empty here; the return option is added on each enter.
		actionButtons.complete();
	
	}
	
	public void refillPolicyLists(){

		// Each group is cleared, filled with every action from its own group code, and completed.
		for (ButtonGroup bg : policyLists){
			
			bg.restartFilling();
			bg.collectAllActionsInGroup(bg.groupOfElements);
			bg.complete();
		}
	}
	
	public void refillActionList(){

		this.actionButtons.restartFilling();
		
		// The only entry is the map state's ID, so this list always holds a single return button.
		this.actionButtons.addStateOption("Return to map", Detonator.INSTANCE.currentGame.TiledMapStateID);
		this.actionButtons.complete();

		
	}

	
	
	@Override
	public void init(GameContainer gc, StateBasedGame sbg)
			throws SlickException {
		super.init(gc, sbg);
		
		// Its own copy of the top bar, so the lair payload is not added to another screen's markers.
		mainPanel.GUIFile = "mainpanel.gui";
		mainPanel.init(this);
	}
	
	@Override
	public void render(GameContainer gc, StateBasedGame sbg, Graphics gx)
			throws SlickException {
				
		drawAllActive();
		
		drawCoords(600, 30);
	}

	@Override
	public void update(GameContainer gc, StateBasedGame sbg, int delta)
			throws SlickException {
		super.update(gc, sbg, delta);
		mainPanel.refreshValues();
	}

	@Override
	public void processPressedKey(Input input, StateBasedGame game) {
		
	}

	@Override
	public void processClickedMarker(Marker clickedMarker, StateBasedGame game) {
		
		// The template's own marker handling is not called; only the click effect is checked.
		checkClickEffect(clickedMarker);

		
	}

	@Override
	public void enter(GameContainer container, StateBasedGame game)
			throws SlickException {
		super.enter(container, game);
		// Both lists are rebuilt on each enter, so policy availability reflects the state at the
		// time the screen opens.
		refillActionList();
		refillPolicyLists();
	}


	
	
	
}
