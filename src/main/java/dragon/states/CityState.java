/*
 * Runs the screen for one city, held in the static currentCity, which must be set before the state
 * is entered. The constructor places the info groups and init builds the city screen, the action
 * buttons, the music, the card hand panel and the story agent. Clicks go to the story agent first,
 * and it can hold back normal marker handling. Each enter and each click it lets through rebuilds
 * the hand, the action list, the info text and the pictures from currentCity.
 */
package dragon.states;

import dragon.City;
import dragon.EvilRealm;
import dragon.ui.CityScreen;
import dragon.ui.MainPanel;

import org.newdawn.slick.Color;
import org.newdawn.slick.Font;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Action;
import fenviren.bindedobjects.Fonts;
import fenviren.bindedobjects.MusicTrack;
import fenviren.preui.agents.Detonator;
import fenviren.preui.agents.FrameGuard;
import fenviren.preui.agents.MusicBundle;
import fenviren.preui.agents.PrehistoricDrawAgent;
import fenviren.preui.agents.StoryAgent;
import fenviren.preui.objects.gui.InfoGroup;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.gui.TextMarker;
import fenviren.preui.objects.states.SlickStateTemplate;

public class CityState extends SlickStateTemplate {

	public StoryAgent storyAgent;
	/**
	 * Static, so every CityState shares it; enter, the refill methods and the action handlers read
	 * it without a null check.
	 */
	public static City currentCity;
	public CityScreen cityScreen = new CityScreen();
	public MainPanel mainPanel = new MainPanel();
	public InfoGroup nameWindow;
	public InfoGroup tributeWindow;
	public Font titleFont;
	
	
	FrameGuard drawGuard;
	PrehistoricDrawAgent drawAgent;

	
	public MusicBundle music = new MusicBundle();
	
	public CityState(GameContainer gc, int setStateID) throws SlickException {
		super(gc, setStateID);

		stateID = setStateID;

		//set fonts
		infoFont = Fonts.Droid_Sans_16_No_Outline;
		textFont = Fonts.Droid_Sans_16_No_Outline;
		titleFont = Fonts.Droid_Sans_24_Outline;

		//init InfoWindow
		nameWindow = addInfoGroup(10, 50);
		nameWindow.setFont(Fonts.Liberation_Sans_64_Outline);
		
		// The name, hordes and tribute groups share y 50 at x 10, 175 and 325, forming three
		// columns.
		infoWindow = addInfoGroup(175, 50);
		tributeWindow = addInfoGroup(325, 50);

		//set up hoverInfo
		hoverInfo = addInfoGroup(100, 300);
		hoverInfo.maxWidth = 385;		
		
		
		drawAgent = new PrehistoricDrawAgent();
		drawGuard = new FrameGuard();
		drawGuard.processor = drawAgent;
		
	}

	
	
	/**
	 * A null advisor or dragon name becomes an empty label, so text from a previously shown city
	 * does not stay on screen.
	 */
	public void refillPics(){
		
		if (currentCity.advisorName.value != null)
			cityScreen.advisor_name.setText(currentCity.advisorName.value);
		else
			cityScreen.advisor_name.setText("");
			
		cityScreen.portrait.setBothImages(currentCity.advisorPic);

		if (currentCity.dragon_name.value != null)
			cityScreen.dragon_name.setText(currentCity.dragon_name.value);
		else
			cityScreen.dragon_name.setText("");
		
		cityScreen.dragon_pic.setBothImages(currentCity.dragonPic);
		
	}
	
	/**
	 * Each window is rebuilt between restartFilling and complete. For a player-side city the
	 * middle column shows used of reserved, for example faith 3 with faith_reserved 5 gives "3 of
	 * 5 Souls", and the right column shows tribute. For any other side the middle column stays
	 * empty and the right one lists the guards.
	 */
	public void refillInfoList(){
		
		//refill Name
		nameWindow.restartFilling();
		nameWindow.addOption("The City of ");
		// lastLine is the line just added, so only "The City of " is switched to the smaller font.
		nameWindow.lastLine.setFont(infoFont);
		nameWindow.addOption(currentCity.LName.value);
		
		if (currentCity.selectedAction != null){
			nameWindow.addOption("Action: " + currentCity.selectedAction.LName);
		}
		nameWindow.complete();
		
		//refill Hordes
		infoWindow.restartFilling();

		if (currentCity.side.value == EvilRealm.pcSide){

			infoWindow.addOption("Hordes:");
			infoWindow.lastLine.setFont(titleFont);
			
			infoWindow.addOption(currentCity.faith.value + " of " + currentCity.faith_reserved.value + " Souls");
			infoWindow.addOption(currentCity.loyalty.value + " of " + currentCity.loyalty_reserved.value + " Gold");
			infoWindow.addOption(currentCity.military.value + " of " + currentCity.military_reserved.value + " Army");

		}
		infoWindow.complete();

		
		
		//refill Tribute
		tributeWindow.restartFilling();
		
		if (currentCity.side.value == EvilRealm.pcSide){
			tributeWindow.addOption("Tribute:");
			tributeWindow.lastLine.setFont(titleFont);
			tributeWindow.addOption("1 " + currentCity.tribute_type.value + " per turn");
		}else{
			tributeWindow.addOption("Guards:");
			tributeWindow.lastLine.setFont(titleFont);
			tributeWindow.addOption(currentCity.faith.value + " Faith");
			tributeWindow.addOption(currentCity.loyalty.value + " Loyalty");
			tributeWindow.addOption(currentCity.military.value + " Military");
		}
		tributeWindow.complete();
	}
	
	/**
	 * Called from refillActionList, so every enter and every unblocked marker click draws a fresh
	 * hand.
	 */
	public void refillCardList(){
		//take a new hand of cards
		
		EvilRealm.evilRealm.deck.drawHand();
		
	}
	
	public void refillActionList(){
				
		refillCardList();

		this.actionButtons.restartFilling();
				
		this.actionButtons.collectAllActionsInGroup("cityfree");
		this.actionButtons.collectAllActionsInGroup("dragon");
		this.actionButtons.collectAllActionsInGroup("militant");
		this.actionButtons.collectAllActionsInGroup("spy");
		
		this.actionButtons.addStateOption("Return to map", Detonator.INSTANCE.currentGame.TiledMapStateID);

		this.actionButtons.complete();

		
	}

	
	
	@Override
	public void init(GameContainer gc, StateBasedGame sbg)
			throws SlickException {
		super.init(gc, sbg);

		cityScreen.init(this);
		mainPanel.init(this);
		
		// cityScreen must be initialised first because its sidebar marker becomes the action
		// button group here.
		actionButtons = convertMarkerToButtonGroup(cityScreen.sidebar);
		actionButtons.setXOffsetToTheMiddle();
		actionButtons.highlightedColour = Color.red;
		
		music.add(MusicTrack.getMusicByCode("citytheme1"));
		
		EvilRealm.evilRealm.deck.placeHandPanel(this);
		
		// Created last; update, enter and the click handlers use it, so they depend on init having
		// run.
		storyAgent = new StoryAgent(this);
	}
	
	@Override
	public void render(GameContainer gc, StateBasedGame sbg, Graphics gx)
			throws SlickException {
		
		drawGuard.checkProcessor();
		drawAllActive();
		
		drawCoords(600, 30);
	}

	@Override
	public void update(GameContainer gc, StateBasedGame sbg, int delta)
			throws SlickException {
		super.update(gc, sbg, delta);
		// The top panel values refresh every frame, and a click that hits no marker goes to the
		// story agent.
		mainPanel.refreshValues();
		
		if (clickedAnywhere()){
			Log.info("time to process click anywhere");
			storyAgent.processClickAnywhere();
		}
	}

	@Override
	public void processPressedKey(Input input, StateBasedGame game) {
		
	}

	/**
	 * The story agent always sees the click first. The block flag is cleared once the story branch
	 * is at its end after the click. Only then do the normal marker handling and the rebuild of
	 * lists and pictures run.
	 */
	@Override
	public void processClickedMarker(Marker clickedMarker, StateBasedGame game) {
						
		if (!storyAgent.nowStory.branches.currentBranch.atBranchEnd)
			blockedMarkers = true;
		
		storyAgent.processClickedMarker(clickedMarker, game);

		if (storyAgent.nowStory.branches.currentBranch.atBranchEnd)
			blockedMarkers = false;

		if (!blockedMarkers){
		
			super.processClickedMarker(clickedMarker, game);
			refillActionList();
			refillInfoList();
			refillPics();
		}
	}

	@Override
	public void enter(GameContainer container, StateBasedGame game)
			throws SlickException {
		super.enter(container, game);
		
		Log.info("City state entered");
		Log.info("city: " + currentCity.LName.value);

		//activate city list
		EvilRealm.currentScope.value = EvilRealm.listScope.value;
		mainPanel.topButtons.focusMarker(mainPanel.cities);
		
		refillActionList();
		refillInfoList();
		refillPics();

		music.playNext();
		
		//call the intro story for this screen
		storyAgent.queueStory("intro");
	}

	@Override
	public void processClickedActionButton(TextMarker clickedButton) {
		

		//has a special case for infiltration: an infiltrated city gets an advisor
		if (clickedButton.relatedNode != null){

			Action action = clickedButton.relatedAction();
			if (!action.hasTag("list")){

				if (action.reqs.isFulfilled() &&
						(action.reqsToActivate.isFulfilled())){

					currentCity.selectAction(action);
				}

			}else
				clickedButton.processRelatedAction();
			
			// Checked after every such click; the null-name test keeps a city that already has an
			// advisor name from getting another.
			if (currentCity.isInfiltrated.value && 
					currentCity.advisorName.value == null)
				currentCity.addAdvisor();
			
		}
		
	}

	@Override
	public void processHoverChange() {
		// Moving the hover to another marker resets the city's costs.
		currentCity.resetCosts();
	}

}
