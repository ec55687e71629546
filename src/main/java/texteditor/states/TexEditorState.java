package texteditor.states;

import java.io.File;
import java.util.ArrayList;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Fonts;
import fenviren.bindedobjects.Tex;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.gui.RenderList;
import fenviren.preui.objects.gui.TextMarker;
import fenviren.preui.objects.states.SlickStateTemplate;
import fenviren.tex.Branch;

/**
 * Game state of the tex file editor
 */
public class TexEditorState extends SlickStateTemplate {

    /**
     * Only fileMode is ever assigned in this class; the other modes are never set here.
     */
    public static enum WorkMode {

        nullMode, fileMode, changeImageMode, changeTextMode, changeIDMode,
    };

    //names of the .tex files found in the tex directory
    public ArrayList<String> texFiles = new ArrayList<>();
    //list of the main buttons
    public RenderList buttonsMainList = new RenderList();
    //objects to store button groups
    public ButtonGroup elementSelectionButtons;
    //storage for markers
    public ArrayList<Marker> EditorUI = new ArrayList<>();
    //current working mode
    public WorkMode workMode;
    //definition for the Select File button ID
    public final int loadID = -2;
    //definition for the Save file button ID
    public final int saveID = -3;

    /**
     * Creates the editor state and its action buttons
     * 
     * @param gc - game container
     * @param setStateID - ID of the game state 
     * @throws SlickException 
     */
    public TexEditorState(GameContainer gc, int setStateID) throws SlickException {
        super(gc, setStateID);
        stateID = setStateID;
        infoFont = Fonts.Droid_Sans_16_No_Outline;
        textFont = Fonts.Droid_Sans_16_No_Outline;

        // Both groups are created before any option is added, and complete() must follow the last
        // addOption call.
        actionButtons = addGroup(810, 100);
        infoWindow = addInfoGroup(300, 50);
        elementSelectionButtons = addGroup(500, 100);

        //add the main action buttons
        actionButtons.addOption("Select file", loadID);
        actionButtons.addOption("Select story");
        actionButtons.addOption("Select branch");
        
        //and save it 
        actionButtons.complete();
    }

    /**
     * Overriding initial state for the GameState
     *  
     * @param gc - game container
     * @param sbg - state based game
     * @throws SlickException 
     */
    @Override
    public void init(GameContainer gc, StateBasedGame sbg) throws SlickException {
        super.init(gc, sbg);
    }

    /**
     * Method to draw the state
     *
     * @param gc
     * @param sbg
     * @param gx
     * @throws SlickException
     */
    @Override
    public void render(GameContainer gc, StateBasedGame sbg, Graphics gx) throws SlickException {
        // The coordinates are drawn after the other elements so they appear on top of them.
        drawAllActive();
        drawAllActive(EditorUI);
        drawCoords(600, 30); //prints coordinates of the mouse
    }

    /**
     * Method to update all objects
     *
     * @param gc
     * @param sbg
     * @param delta
     */
    @Override
    public void update(GameContainer gc, StateBasedGame sbg, int delta) throws SlickException {
        super.update(gc, sbg, delta);
    }

    /**
     * Rebuilds the selection buttons from texFiles without rescanning the directory, so call
     * getTexFileList first to get a fresh list. restartFilling must come before the options are
     * added, and complete must come before relocating and hiding.
     */
    public void showFileList() {
        Log.info("file list was shown");
        workMode = WorkMode.fileMode;
        elementSelectionButtons.restartFilling();
        for (String s : texFiles) {
            elementSelectionButtons.addOption(s);
        }
        elementSelectionButtons.complete();
        elementSelectionButtons.relocateElements(drawStorage, EditorUI);
        elementSelectionButtons.hideUnseenButtons();
    }

    /**
     * Key presses are ignored in this state.
     */
    @Override
    public void processPressedKey(Input input, StateBasedGame game) {
    }

    @Override
    public void processClickedMarker(Marker clickedMarker, StateBasedGame Game) {
        checkClickEffect(clickedMarker);

        // Only the Select file button (loadID) is handled here; it lists the .tex files, and a
        // click on one of them loads it.
        switch (clickedMarker.ID) {
            case loadID:
                getTexFileList();
                showFileList();
                break;

        }
        if (clickedMarker.inGroup == elementSelectionButtons && workMode == WorkMode.fileMode) {
            load(((TextMarker) clickedMarker).textCapsule.text);
        }
    }

    @Override
    public void enter(GameContainer container, StateBasedGame game) throws SlickException {
        super.enter(container, game);
    }

    /**
     * Method to get list of files (editable)
     */
    public void getTexFileList() {
        // The list is cleared first, so repeated scans never duplicate names and a missing
        // directory leaves the list empty.
        texFiles.clear();
        Log.info("getting file list");
        // The path is a plain concatenation, so gameDataDir must end with a separator.
        File dir = new File(Detonator.INSTANCE.gameDataDir + "tex");
        // File.list returns null when the path is not a directory or cannot be read.
        String[] fileList = dir.list();

        if (fileList == null) {
            Log.error("Specified directory does not exist");
            return;
        }
        for (int x=0; x<fileList.length; x++)
		{
			// The match is case-sensitive on bare file names, so "a.TEX" is skipped. Names keep
			// the order File.list returns.
			if (fileList[x].endsWith(".tex")) {
                Log.info(fileList[x]);
                texFiles.add(fileList[x]);
            }
		}
    }

    /**
     * Method for processing the text file
     * @param fromFile - name of the file in the tex directory
     */
    public void load(String fromFile) {
        Branch initBranch = new Branch();        
        // fromFile is a bare name as stored in texFiles; the "tex/" prefix matches the folder that
        // getTexFileList scans.
        Tex.loadText("tex/" + fromFile);
        // The branch is processed only after the text has been loaded.
        initBranch.processSilently();
        Log.info("currently loaded: "+Detonator.INSTANCE.interfaceElements.values().size());
        for (Marker m: Detonator.INSTANCE.interfaceElements.values()) {
            
        }
        buttonsMainList.triggerListActivation();
    }
}
