/*
 * Runs the story screen. It takes the text box and choice group from Detonator's interface
 * elements, or builds them, and passes them to the current Story, which fills them as the player
 * clicks or presses keys. Entering the state reads StoryPoint.currentPoint, looks that story up in
 * the global story list and starts it. A click either reveals the rest of the running text or
 * advances the story. A clicked marker can also carry story or branch switch requests through
 * Detonator's detonator fields. The image points, the background and the branch history are
 * static, so every instance shares them.
 */
package fenviren.preui.objects.states;

import java.util.ArrayList;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Binding;
import fenviren.bindedobjects.Fonts;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.Int;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.InfoGroup;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.gui.TextCapsule;
import fenviren.preui.utils.layout.HorizontalAlign;
import fenviren.preui.utils.layout.VerticalAlign;
import fenviren.tex.Story;
import fenviren.tex.StoryList;
import fenviren.tex.StoryPoint;

public class StoryState extends SlickStateTemplate {
	/**
	 * Only set when init has to build the text box from the storystate GUI file; otherwise it
	 * stays null.
	 */
	public StoryStateUI storyStateUI;
	
	public Story nowStory;
	
	/**
	 * Set by readCurrentStory; -1 means no story point was selected, and it makes
	 * startPlayingStory do nothing.
	 */
	int storyID;
	int branchID;
	
	public boolean	isInterrupted = false;

	InfoGroup	textBox;
	/**
	 * Branch ids in visit order, appended by fillBranchHistory; the B key steps back to the
	 * second-to-last entry.
	 */
	public static ArrayList<Int> branchHistory = new ArrayList<Int>();
	
	public static ArrayList<Marker> imagePoints = new ArrayList<Marker>();
	
	public static Marker background;
	
	/** Список UI-элементов */
	public ArrayList<Marker> storyUI = new ArrayList<Marker>();
	
	/**
	 * Delegates to the current branch of nowStory, so nowStory must already be set.
	 */
	public void resetBranchCounters()
		{ nowStory.branches.currentBranch.resetBranchCounters(); }
	
	/**
	 * Linear search that returns the first image point whose ID matches, or null when none does.
	 */
	public static Marker getImagePoint(int byCode) {
		for (Marker m : imagePoints) 
			if (m.ID == byCode)
				return m;
		
		return null;
	}
	
	/**
	 * Resolves the string code through Binding.getBinding(interfaceElementBinding, ...) and searches by the resulting
	 * number.
	 */
	public static Marker getImagePoint(String byCode)
		{ return getImagePoint(Binding.getBinding(Binding.interfaceElementBinding, byCode)); }
	
	
	/**
	 * Both elements come from Detonator's interfaceElements and may be null. A missing text box or
	 * choice group is replaced in init.
	 */
	public StoryState(GameContainer gc,	int setStateID) throws SlickException
	{
		super(gc, setStateID);
		
		this.stateID = setStateID;

		infoFont = Fonts.Droid_Sans_20_Outline;
		textFont = Fonts.Droid_Sans_24_Outline;
		
		// background is static, so each new StoryState replaces the one all instances share; a
		// found background is passed without hover handling.
		background = Detonator.INSTANCE.interfaceElements.get("texbackground");
		if (background != null)
			passMarkerNoHover(background);
		
		textBox = (InfoGroup)Detonator.INSTANCE.interfaceElements.get("maintext");
		actionButtons = (ButtonGroup) Detonator.INSTANCE.interfaceElements.get("mainchoices");
		if (actionButtons != null)
			passGroup(actionButtons);
	}
	
	
	@Override
	public void init(GameContainer gc, StateBasedGame sbg) throws SlickException	{
		
		super.init(gc, sbg);
		
		if (textBox == null)
		{
			storyStateUI = new StoryStateUI();
			
			storyStateUI.init(this);
			textBox = storyStateUI.textBox;
		}
		
		if (textBox == null)
			Log.error("No textbox \"maintext\" defined in interfaceElements context");
		
		passInfoGroup(textBox);

		textBox.isDrawn = true;
		textBox.runningText = Detonator.INSTANCE.runningText;
		// Offsets come from the bound values textoffsetx and textoffsety, and the x offset also
		// shrinks maxWidth below.
		textBox.ButtonStartXOffset = Detonator.INSTANCE.getBindedValue("textoffsetx").value;
		textBox.ButtonStartYOffset = Detonator.INSTANCE.getBindedValue("textoffsety").value;

		textBox.maxWidth -= textBox.ButtonStartXOffset;
		textBox.maxWidth -= textBox.ButtonStartXOffset;
		textBox.maxWidth -= textBox.ButtonStartXOffset;
		textBox.maxWidth -= textBox.ButtonStartXOffset;
		textBox.colour = TextCapsule.transientGray;
		textBox.highlightedColour = TextCapsule.transientGray;
		
		// With no "mainchoices" element, the choices get a group of their own, placed where
		// StoryAgent places its choices.
		if (actionButtons == null)
			passGroup(actionButtons = new ButtonGroup(100, 500, buttonFont, this));
		
		actionButtons.ButtonStartXOffset = Detonator.INSTANCE.getBindedValue("choicesoffsetx").value;
		actionButtons.ButtonStartYOffset = Detonator.INSTANCE.getBindedValue("choicesoffsety").value;
		
		actionButtons.highlightedColour = Color.lightGray;
		actionButtons.textHAlign = HorizontalAlign.left; 
		actionButtons.textVAlign = VerticalAlign.top;
		
		//Locate elements correctly
		Log.info("Start relocating");

		// Relocation puts the elements into drawStorage and storyUI, and storyUI is what drawUI
		// draws, so this runs after both groups are configured.
		actionButtons.relocateElements(drawStorage, storyUI);
		textBox.relocateElements(drawStorage, storyUI);
		
		actionButtons.currentState = this;

	}	

	public void drawAllImagePoints() {
		for (Marker m : imagePoints)
			if ((m.getImage() != null) && m.isDrawn)
				m.draw();
	}
	
	public void drawUI() {
		for (Marker m : storyUI)
			if (m.isDrawn)
				m.draw();
	}
	
	@Override
	public void render(GameContainer gc, StateBasedGame sbg, Graphics gx) throws SlickException {
		// Draw order sets the layering: active elements first, then image points, then the story
		// UI on top.
		drawAllActive();//drawing all
		drawAllImagePoints();
		drawUI();
	}

	
	@Override
	public void update(GameContainer gc, StateBasedGame sbg, int delta) throws SlickException {

		super.update(gc, sbg, delta);
		
		// The else pairs with the inner if. A click while running text is still unrevealed only
		// reveals it, and any other click advances the story by one iteration.
		if (clickedAnywhere)
			if (textBox.runningText && !textBox.currentRunningElement.textCapsule.fullyRevealed)
				while (!textBox.currentRunningElement.textCapsule.fullyRevealed)
					textBox.currentRunningElement.textCapsule.revealAllSymbols();
			else	{
				if (nowStory != null)
					nowStory.processIteration(actionButtons, textBox);
			}
		
	}

	@Override
	public void processPressedKey(Input input, StateBasedGame game)	{
		if (pressedKey(Input.KEY_B))
		{
			// Needs at least two entries, the last being the current branch. With history [3, 5,
			// 8], the switch goes to 5, then 8 and 5 are removed, leaving [3].
			if (branchHistory.size() > 1)
			{
				Log.info("Back!");
				Detonator.INSTANCE.switchBranchDetonator = branchHistory.get( branchHistory.size() - 2).value;
				branchHistory.remove(branchHistory.size() - 1);
				branchHistory.remove(branchHistory.size() - 1);
			}
			// play still runs when the history was too short to step back.
			if (nowStory != null)
				nowStory.play(actionButtons, textBox);
		}
		if (pressedKey(Input.KEY_H))
		{
			// Restart: the history is emptied and the choice group refilled before startPlaying.
			branchHistory.clear();
			actionButtons.restartFilling();
			actionButtons.complete();
			if (nowStory != null)
				nowStory.startPlaying(actionButtons, textBox);
		}
		
		// The relative path resolves against the working directory.
		if (pressedKey(Input.KEY_F5))
			Detonator.INSTANCE.serializeSimpleData("save.json");

		
		if (pressedKey(Input.KEY_SPACE))
			if (textBox.runningText)
				while (!textBox.currentRunningElement.textCapsule.fullyRevealed)
					textBox.currentRunningElement.textCapsule.revealAllSymbols();
	}
	
	/**
	 * Static, so a branch can be recorded without a StoryState reference; each call appends,
	 * duplicates included.
	 */
	public static void fillBranchHistory(int getBranch) {
		branchHistory.add(new Int(getBranch));
	}
	
	@Override
	public void processClickedMarker(Marker clickedMarker, StateBasedGame game)	{
		checkClickEffect(clickedMarker);
		
		// -1 means no pending story switch. It is reset first so the same request is not handled
		// twice; the checks below still see the value the click brought.
		int storyDetonator = Detonator.INSTANCE.switchStoryDetonator;
		if (storyDetonator != -1) {
			Detonator.INSTANCE.switchStoryDetonator = -1;
			Log.info("Time to switch story");

			readCurrentStory();
			startPlayingStory();
		}
		
		// A branch switch other than -1 and zeroBranch plays the story on, so nowStory must
		// already be set here.
		if ((Detonator.INSTANCE.switchBranchDetonator != -1)
		&&  (Detonator.INSTANCE.switchBranchDetonator != Detonator.INSTANCE.zeroBranch))
		{
			
			// The result is dropped; in Slick, isMousePressed clears the recorded left press, so
			// the same click is not reported again.
			input.isMousePressed(Input.MOUSE_LEFT_BUTTON);
			nowStory.play(actionButtons, textBox);
		}

		// zeroBranch ends play. If the same click requested story 0, the program exits; any other
		// story value, -1 included, sets isInterrupted back to false.
		if (Detonator.INSTANCE.switchBranchDetonator == Detonator.INSTANCE.zeroBranch) {
			isInterrupted = true;
			if (isInterrupted && (storyDetonator == 0))
				System.exit(0);
			if (storyDetonator != 0)
				isInterrupted = false;
		}
	}
	
	public void readCurrentStory() {
		// With no current point, storyID becomes -1 and nowStory keeps its previous value.
		if (StoryPoint.currentPoint == null) {
			Log.error("no story selected!");
			storyID = -1;
			return;
		}

		storyID = StoryPoint.currentPoint.ID;
		Log.info("nowStory = "+storyID);
		// An ID of -1 leaves nowStory unchanged.
		if (storyID != -1)
			nowStory = StoryList.globalStoryList.returnStory(storyID);
	}
	
	public void startPlayingStory() {
		// Branch counters are reset before startPlaying so the story begins with fresh counts.
		if (storyID != -1) {
			resetBranchCounters();
			nowStory.startPlaying(actionButtons, textBox);
		}
	}
	
	/**
	 * Called when the state is entered; a story switch click runs the same two steps.
	 */
	public void processPhase() {
		readCurrentStory();
		startPlayingStory();
	}
	
	@Override
	public void enter(GameContainer container, StateBasedGame game)
			throws SlickException {
		super.enter(container, game);
		Log.info("Entered story state");
		processPhase();
	}
	
}
