/*
 * Shows a scrolling list of events bound to the realm's event list, with a marker that returns to
 * the map. The constructor makes actionButtons the event list's element group and adds five sample
 * events. Each enter refills that list, and clicks are handled only through checkClickEffect.
 */
package dragon.states;

import dragon.EvilRealm;
import dragon.ui.MainPanel;
import dragon.ui.MapScreen;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

import fenviren.bindedobjects.Fonts;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.gui.ButtonEffect;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.gui.TextMarker;
import fenviren.preui.objects.states.SlickStateTemplate;

/**
 * This class imitates a screen with a single advisor 
 * 
 */


public class DragonAdvisorState extends SlickStateTemplate {

	public MapScreen mapScreen = new MapScreen();
	public MainPanel mainPanel = new MainPanel();

		
	public DragonAdvisorState(GameContainer gc, int setStateID)
			throws SlickException {
		super(gc, setStateID);

		stateID = setStateID;

		//set fonts
		infoFont = Fonts.Droid_Sans_16_No_Outline;
		textFont = Fonts.Droid_Sans_16_No_Outline;

		actionButtons = addGroup(810, 100);
		infoWindow = addInfoGroup(300, 50);
				
		// From here on, the event list fills this button group, so the group must exist before the
		// binding.
		EvilRealm.evilRealm.eventList.elementList = actionButtons;//bind the list of events
				
		// Clicking this marker goes to the map.
		TextMarker marker = addTextMarker(200, 40, "Return to map"); 
		// The payload carries the map state ID, so a click on this marker leads to the map screen.
		marker.addPayload(new ButtonEffect(Detonator.INSTANCE.currentGame.TiledMapStateID));
		
		actionButtons.setScrollUpMarker(addTextMarker(810, 700, "Prev"));
		actionButtons.setScrollDownMarker(addTextMarker(810, 600, "Next"));
		
		// With five events and three positions, the Prev and Next markers scroll the list.
		actionButtons.maxShownPositions = 3;

		EvilRealm.evilRealm.eventList.addEvent("Event 1", "Event 1, full");
		EvilRealm.evilRealm.eventList.addEvent("Event 2", "Event 2, full");
		EvilRealm.evilRealm.eventList.addEvent("Event 3", "Event 3, full");
		EvilRealm.evilRealm.eventList.addEvent("Event 4", "Event 4, full");
		EvilRealm.evilRealm.eventList.addEvent("Event 5", "Event 5, full");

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
		// Top panel values are refreshed every frame.
		mainPanel.refreshValues();
	}

	@Override
	public void processPressedKey(Input input, StateBasedGame game) {
		
	}

	@Override
	public void processClickedMarker(Marker clickedMarker, StateBasedGame game) {
		
		// The template's own marker handling is not called here; only the click effect is checked.
		checkClickEffect(clickedMarker);

		
	}

	@Override
	public void enter(GameContainer container, StateBasedGame game)
			throws SlickException {
		super.enter(container, game);
		
		// Refilled on each enter, so events added while another screen was active are shown.
		EvilRealm.evilRealm.eventList.refillList();
	}


	
	
	
}
