/*
 * Drives story playback on a Slick state. It owns the text box and choice buttons that stories
 * write into, and draws them together with shared image markers and extra UI markers. The story
 * comes from StoryPoint.currentPoint, looked up by ID in StoryList.globalStoryList.
 * readCurrentStory must run before startPlayingStory, because the latter relies on the storyID it
 * sets. A click anywhere first finishes revealing running text and otherwise advances the story.
 * Marker clicks react to the story and branch switch values held on Detonator.INSTANCE.
 */
package fenviren.preui.agents;

import java.util.ArrayList;

import org.newdawn.slick.Color;
import org.newdawn.slick.Font;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Binding;
import fenviren.bindedobjects.Fonts;
import fenviren.preui.objects.general.Int;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.InfoGroup;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.gui.TextCapsule;
import fenviren.preui.objects.states.SlickStateTemplate;
import fenviren.preui.utils.layout.HorizontalAlign;
import fenviren.preui.utils.layout.VerticalAlign;
import fenviren.tex.Story;
import fenviren.tex.StoryList;
import fenviren.tex.StoryPoint;

public class StoryAgent{
    
    public SlickStateTemplate state;
    
    public Story nowStory;
    
    /**
     * Set to -1 when no story point is selected; startPlayingStory then does nothing.
     */
    int storyID;
    int branchID;

    public boolean isInterrupted = false;    
    
    public InfoGroup textBox;
    
    public static ArrayList<Int> branchHistory = new ArrayList<Int>();    
    
    /**
     * Static, so shared by every StoryAgent; getImagePoint searches it by marker ID and
     * drawAllImagePoints draws from it.
     */
    public static ArrayList<Marker> imagePoints = new ArrayList<Marker>();
    
    public ButtonGroup actionButtons;            
    
    public Font textFont = Fonts.Droid_Sans_24_Outline;           
    
    public ArrayList<Marker> storyUI = new ArrayList<Marker>();

    /**
     * Text and choice offsets are read once here from the bound values textoffsetx, textoffsety,
     * choicesoffsetx and choicesoffsety.
     */
    public StoryAgent(SlickStateTemplate setState) {
        state = setState;           
        
        textBox = new InfoGroup(50,100,Fonts.Droid_Sans_24_Outline,state);
        
        textBox.isDrawn=true;
        textBox.runningText = Detonator.INSTANCE.runningText;
        textBox.ButtonStartXOffset = Detonator.INSTANCE.getBindedValue("textoffsetx").value;
        textBox.ButtonStartYOffset = Detonator.INSTANCE.getBindedValue("textoffsety").value;
        // With the next three lines, maxWidth shrinks by four times the x offset; an offset of 20
        // narrows the box by 80.
        textBox.maxWidth -= textBox.ButtonStartXOffset;
        textBox.maxWidth -= textBox.ButtonStartXOffset;
        textBox.maxWidth -= textBox.ButtonStartXOffset;
        textBox.maxWidth -= textBox.ButtonStartXOffset;
        textBox.colour = TextCapsule.transientGray;
        textBox.highlightedColour = TextCapsule.transientGray;        
        
        actionButtons = new ButtonGroup(100,500,Fonts.Djvu_16_Bold_Outline,state);
        actionButtons.ButtonStartXOffset = Detonator.INSTANCE.getBindedValue("choicesoffsetx").value;
        actionButtons.ButtonStartYOffset = Detonator.INSTANCE.getBindedValue("choicesoffsety").value;
        actionButtons.highlightedColour = Color.lightGray;
        actionButtons.textHAlign = HorizontalAlign.left;
        actionButtons.textVAlign = VerticalAlign.top;
        Log.info("Start relocating");
    }              

    public void resetBranchCounters(){
        nowStory.branches.currentBranch.resetBranchCounters();
    }
    
	/**
	 * Linear search that returns the first marker whose ID equals the code, or null.
	 */
	public static Marker getImagePoint(int byCode) {
		for (Marker m : imagePoints) {
			if (m.ID == byCode) {
				return m;
			}
		}
		return null;
	}       
	
	/**
	 * Resolves the code through interfaceElementBinding and then looks it up by ID; returns null if no
	 * marker matches.
	 */
	public static Marker getImagePoint(String byCode) {
		return getImagePoint(Binding.getBinding(Binding.interfaceElementBinding,byCode));
	}    
    
    public void drawAllImagePoints() {
		for (Marker m : imagePoints) {
			// Markers without an image, or with isDrawn false, are skipped.
			if (m.getImage() != null && m.isDrawn) {
				m.draw();
			}
		}
	}
    
	public void drawUI(){
		for (Marker m:storyUI){
			if (m.isDrawn){
				m.draw();
			}
		}
	}

    /**
     * Draw order is the text box, then choices, then image points, then UI markers, so later items
     * paint over earlier ones.
     */
    public void render(GameContainer gc, StateBasedGame sbg, Graphics gx) throws SlickException {        
        textBox.draw();                
        actionButtons.draw();
        drawAllImagePoints();
        drawUI();
    }        

    public void processClickAnywhere() {
    	// While running text is still appearing, a click only finishes revealing it:
    	// revealAllSymbols repeats until fullyRevealed. The story does not advance on that click.
    	if (textBox.runningText && !textBox.currentRunningElement.textCapsule.fullyRevealed){
    		while(!textBox.currentRunningElement.textCapsule.fullyRevealed){
    			textBox.currentRunningElement.textCapsule.revealAllSymbols();
    		}
    	}else if(nowStory != null){
        	nowStory.processIteration(actionButtons, textBox);        	
        }
    }

    public void processClickedMarker(Marker clickedMarker, StateBasedGame game) {
        // A pending story switch is consumed here, set back to -1, and the new story is loaded and
        // started. The checks below still see the value the click brought.
        int storyDetonator = Detonator.INSTANCE.switchStoryDetonator;
        if (storyDetonator != -1){
            Detonator.INSTANCE.switchStoryDetonator=-1;
            Log.info("Time to switch story");
            readCurrentStory();
            startPlayingStory();
            
        }
        if (Detonator.INSTANCE.switchBranchDetonator != -1){
            if (Detonator.INSTANCE.switchBranchDetonator != Detonator.INSTANCE.zeroBranch){
                // clears the pending press; the branch is played regardless
                state.input.isMousePressed(Input.MOUSE_LEFT_BUTTON);
                nowStory.play(actionButtons, textBox);
            }
        }
        // A zero-branch switch marks the agent interrupted. If the same click carried story switch
        // 0, the process exits. Any other story switch value clears the flag, and with no story
        // switch (-1) it stays set.
        if (Detonator.INSTANCE.switchBranchDetonator==Detonator.INSTANCE.zeroBranch){
            isInterrupted=true;            
            if (isInterrupted && storyDetonator == 0){
                System.exit(0);
            }
            if (storyDetonator !=0){
                isInterrupted = false;
            }
        }
    }
    
    /**
     * If currentPoint is null, storyID becomes -1 and nowStory keeps whatever it held.
     */
    public void readCurrentStory() {    	
        if (StoryPoint.currentPoint == null) {
            Log.error("no story selected!");
            storyID = -1;
            return;
        }
        storyID = StoryPoint.currentPoint.ID;
        Log.info("nowStory = " + storyID);
        if (storyID != -1) {
            nowStory = StoryList.globalStoryList.returnStory(storyID);
        }

    }
    
    public void startPlayingStory() {
        if (storyID != -1) {
            this.resetBranchCounters();
            nowStory.startPlaying(actionButtons, textBox);
            
        }
    }    

    public void processPhase() {
        this.readCurrentStory();
        this.startPlayingStory();
    }
    
    /**
     * Queues the story by code, then rereads StoryPoint.currentPoint and starts that story.
     */
    public void queueStory(String byCode){
    	StoryPoint.queueStory(byCode);
    	this.processPhase();
    }
}
