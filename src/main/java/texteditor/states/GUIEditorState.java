/*
 * Runs an editor screen for laying out GUI markers (text markers, animations and text info lines)
 * on a stack of layers, editing their position, text, ID and draw order, and writing them to .gui
 * files or bundling every layer into one .pak file. The constructor builds a right-hand panel of
 * RenderLists that hold ButtonGroups, and the buttons carry ClickProcessor payloads (the inner
 * classes) that call back into this state to refill the shared elementSelectionButtons list and
 * set currentMode and selectedMarkerType. update handles mouse focus, and processPressedKey
 * handles keyboard editing. Every text prompt reuses nameInput, and its text is applied once the
 * field reports finished, according to currentMode. The state shared across all of this is
 * focusedMarker, placementMarker, activeUILayer, UILayers and currentMode.
 */
package texteditor.states;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.lwjgl.input.Mouse;
import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.util.Log;

import texteditor.GUIMarkerProcessor;
import texteditor.UILayer;

import fenviren.bindedobjects.Animations;
import fenviren.bindedobjects.Fonts;
import fenviren.bindedobjects.Images;
import fenviren.bindedobjects.Tex;
import fenviren.preui.agents.ClickProcessor;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.TBoolean;
import fenviren.preui.objects.gui.ButtonEffect;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.ElementFactory;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.gui.RenderList;
import fenviren.preui.objects.gui.RenderListPack;
import fenviren.preui.objects.gui.TextField;
import fenviren.preui.objects.gui.TextInfo;
import fenviren.preui.objects.gui.TextMarker;
import fenviren.preui.objects.states.SlickStateTemplate;
import fenviren.tex.Branch;
import fenviren.tex.StringAnalyst;

/**
 * All fields are public because markerClickProcessor is handed this state on every click and works
 * on it directly.
 */
public class GUIEditorState extends SlickStateTemplate {

    /**
     * Records what the editor is waiting for. In this class only changeTextMode, changeIDMode,
     * fileMode and savePakFileMode are read when nameInput finishes, and newMarkerMode is read by
     * FillImageList.
     */
    public static enum selectionMode {

        nullMode,
        newMarkerMode,
        fileMode,
        changeImageMode,
        changeTextMode,
        convertToTextMarkerMode,
        convertToTextInfoMode,
        changeIDMode,
        addLayerMode,
        savePakFileMode,
        loadPakFileMode
    }
    /**
     * Starts out null until a button or key sets a mode, so none of the == checks on it match
     * before then.
     */
    public selectionMode currentMode;
    /**
     * Filled by getGUIFileList and getPakFileList, which replace the whole list each time.
     */
    public ArrayList<String> GUIFiles = new ArrayList<String>();
    public ArrayList<String> PakFiles = new ArrayList<String>();
    /**
     * A Tex marker type constant stored by InitiateMarkerPlacement and read later by
     * GenerateNewMarker and FillImageList, so a marker's type is fixed before its asset is picked.
     */
    public int selectedMarkerType;
    public GUIMarkerProcessor markerClickProcessor = new GUIMarkerProcessor();
    /**
     * The marker that follows the mouse in update; null when nothing is being moved.
     */
    public Marker placementMarker = null;
    public ButtonGroup elementSelectionButtons;
    public TextField nameInput;
    public TextField textInput;
    public TextMarker buttonBack;
    public TextMarker buttonSetID;
    /**
     * Index into activeUILayer.markers used by Tab cycling; it wraps back to 0 once it runs past
     * the last marker.
     */
    public int focusedMarkerCounter = 0;
    public boolean drawUI = true;
    /**
     * Option IDs for the panel buttons. They start at -2 because the Back option uses -1, so no
     * two of them are equal.
     */
    public final int SaveID = -2;
    public final int LoadID = -3;
    public final int ChangeImageID = -4;
    public final int ChangeTextID = -5;
    public final int ChangeIDID = -6;
    public final int ChangeTypeID = -7;
    public final int GenerateImagesDatID = -8;
    public final int AddLayerID = -9;
    public final int LayersID = -10;
    public final int SavePakID = -11;
    public final int LoadPakID = -12;
    public final int FilesID = -13;
    /**
     * The layer that receives placed markers, that Ctrl+S saves and that Delete removes from;
     * IncreaseCompositionPriority replaces it with the clicked layer.
     */
    public UILayer activeUILayer = new UILayer();
    public RenderList editorPanelList = new RenderList();
    public RenderList elementMenuButtonsList = new RenderList();
    public RenderList markerEditList = new RenderList();
    public RenderList fileActionList = new RenderList();
    public RenderList filterList = new RenderList();
    public RenderListPack rightPanel = new RenderListPack();
    public Marker focusedMarker = null;
    /**
     * The editor's own controls, drawn only while drawUI is true and kept apart from the layers'
     * markers.
     */
    public ArrayList<Marker> EditorUI = new ArrayList<Marker>();
    public ButtonGroup markerEditButtons;
    public ButtonGroup fileActionsButtons;
    public ButtonGroup filterButtons;
    public TextMarker convertType;
    public ArrayList<UILayer> UILayers = new ArrayList<UILayer>();
    /**
     * Filter flags for fillImageList, flipped by the ButtonEffect payloads in the filter list;
     * buttons and menus start hidden, misc and generics start shown.
     */
    public TBoolean showButtons = new TBoolean(false);
    public TBoolean showMenus = new TBoolean(false);
    public TBoolean showMisc = new TBoolean(true);
    public TBoolean showGeneric = new TBoolean(true);
    public String pakFileName = null;
    /**
     * Boxed Boolean, but every assignment here is a literal, so the == false test in update never
     * meets null.
     */
    public Boolean withResult = false;

    /**
     * The build order matters: each group is filled and completed, then placed into its
     * RenderList, then relocated into drawStorage and EditorUI, and only then is the main list
     * activated. The "Add TextMarker" payloads are attached so that FillImageList comes before
     * SetImageButtonsToNewMarker, since the second walks the buttons the first has just made.
     */
    public GUIEditorState(GameContainer gc, int setStateID) throws SlickException {
        super(gc, setStateID);
        stateID = setStateID;
        infoFont = Fonts.Droid_Sans_16_No_Outline;
        textFont = Fonts.Droid_Sans_16_No_Outline;
        editorPanelList.LName = "MainButtonList";
        elementMenuButtonsList.LName = "ElementList";
        activeUILayer.LName = "placedMarkerList";
        markerEditList.LName = "Marker Edit List";
        fileActionList.LName = "fileAction List";
        UILayers.add(activeUILayer);
        rightPanel.add(editorPanelList);
        rightPanel.add(elementMenuButtonsList);
        rightPanel.add(markerEditList);
        rightPanel.add(fileActionList);
        rightPanel.add(filterList);
        // The four right-panel groups share one anchor at 710,100; the filter buttons sit further
        // left at 520,100 so they can appear beside the element list.
        actionButtons = addGroup(710, 100);
        markerEditButtons = addGroup(710, 100);
        fileActionsButtons = addGroup(710, 100);
        elementSelectionButtons = addGroup(710, 100);
        filterButtons = addGroup(520, 100);
        infoWindow = addInfoGroup(300, 50);
        // Shows at most 8 options at a time; the Prev and Next markers created below scroll
        // through the rest.
        elementSelectionButtons.maxShownPositions = 8;
        fileActionsButtons.addOption("Save layer", SaveID);
        fileActionsButtons.addOption("Save layer pak", SavePakID);
        // These three options also switch to the element list, where the file names are shown for
        // picking.
        fileActionsButtons.addOption("Replace layer from file", LoadID).addPayload(new ButtonEffect(elementMenuButtonsList));
        fileActionsButtons.addOption("Add layer from file", AddLayerID).addPayload(new ButtonEffect(elementMenuButtonsList));
        fileActionsButtons.addOption("Load layer pak", LoadPakID).addPayload(new ButtonEffect(elementMenuButtonsList));
        fileActionsButtons.addOption("Regenerate images.dat", GenerateImagesDatID);
        fileActionsButtons.addOption("Back", -1).addPayload(new ButtonEffect(editorPanelList));
        fileActionsButtons.complete();
        // "Add TextMarker" sets the mode and type, shows the element list, fills it with images,
        // then arms each listed image to create a marker.
        TextMarker button = actionButtons.addOption("Add TextMarker");
        button.addPayload(new InitiateMarkerPlacement(Tex.TextMarkerType));
        button.addPayload(new ButtonEffect(elementMenuButtonsList));
        button.addPayload(new FillImageList());
        button.addPayload(new SetImageButtonsToNewMarker());
        button = actionButtons.addOption("Add Animation");
        button.addPayload(new FillAnimationList());
        button.addPayload(new InitiateMarkerPlacement(Tex.AnimationMarkerType));
        button.addPayload(new ButtonEffect(elementMenuButtonsList));
        button.addPayload(new SetAnimaButtonsToNewMarker());
        // TextInfo needs no asset, so its button creates the marker straight away with -1 for both
        // asset IDs.
        button = actionButtons.addOption("Add TextInfo");
        button.addPayload(new InitiateMarkerPlacement(Tex.TextInfoType));
        button.addPayload(new GenerateNewMarker(-1, -1));
        actionButtons.addOption("Layer list", LayersID).addPayload(new ShowLayerList());
        actionButtons.addOption("Files", FilesID).addPayload(new ButtonEffect(fileActionList));
        actionButtons.complete();
        // One text field is reused for file names, new text and IDs; it stays hidden until a
        // prompt sets isDrawn.
        nameInput = new TextField(Images.getImageByCode("textfield"), Images.getImageByCode("textfield"), 640, 700, -1);
        nameInput.isDrawn = false;
        passMarkerHoverOnly(nameInput);
        EditorUI.add(nameInput);
        // Prev sits at y 700 and Next at y 600, beside the Back button at 900,700.
        elementSelectionButtons.setScrollUpMarker(addTextMarker(810, 700, "Prev"));
        elementSelectionButtons.setScrollDownMarker(addTextMarker(810, 600, "Next"));
        buttonBack = addTextMarker(900, 700, "Back");
        buttonBack.addPayload(new ButtonEffect(editorPanelList));
        editorPanelList.add(actionButtons);
        markerEditList.add(markerEditButtons);
        elementMenuButtonsList.add(elementSelectionButtons);
        elementMenuButtonsList.add(buttonBack);
        elementMenuButtonsList.add(elementSelectionButtons.scrollUpButton);
        elementMenuButtonsList.add(elementSelectionButtons.scrollDownButton);
        elementMenuButtonsList.add(filterButtons);
        // Each time the element list is activated, the filter buttons are rebuilt so their labels
        // show the current flag values.
        elementMenuButtonsList.activationProcessor.add(new FillFilterList());
        fileActionList.add(fileActionsButtons);
        // Relocating into drawStorage and EditorUI is what makes these controls draw and respond
        // as part of the editor UI.
        buttonBack.relocate(drawStorage, EditorUI);
        elementSelectionButtons.scrollUpButton.relocate(drawStorage, EditorUI);
        elementSelectionButtons.scrollDownButton.relocate(drawStorage, EditorUI);
        actionButtons.relocateElements(drawStorage, EditorUI);
        elementSelectionButtons.relocateElements(drawStorage, EditorUI);
        markerEditButtons.relocateElements(drawStorage, EditorUI);
        fileActionsButtons.relocateElements(drawStorage, EditorUI);
        filterButtons.relocateElements(drawStorage, EditorUI);
        // The editor starts with the main action buttons showing.
        editorPanelList.triggerListActivation();
    }

    @Override
    public void init(GameContainer gc, StateBasedGame sbg) throws SlickException {
        super.init(gc, sbg);
    }

    public void storeEditorUI() {
    }

    /**
     * Builds four toggle options with the same four payloads: flip the flag, refill the list
     * (images, or animations while an animation is being added), arm the refreshed buttons with
     * GenerateNewMarker, and rebuild this list so the label shows the new value. For example,
     * clicking "Show menus: " with showMenus false flips it to true, adds images in the "menus"
     * group and rewrites the label.
     */
    public final void fillFilterList() {
        filterButtons.restartFilling();
        filterButtons.addOption("Show buttons: " + showButtons.toString());
        filterButtons.lastLine.addPayload(new ButtonEffect(showButtons));
        filterButtons.lastLine.addPayload(new FillImageList());
        filterButtons.lastLine.addPayload(new SetImageButtonsToNewMarker());
        filterButtons.lastLine.addPayload(new FillFilterList());
        filterButtons.addOption("Show menus: " + showMenus.toString());
        filterButtons.lastLine.addPayload(new ButtonEffect(showMenus));
        filterButtons.lastLine.addPayload(new FillImageList());
        filterButtons.lastLine.addPayload(new SetImageButtonsToNewMarker());
        filterButtons.lastLine.addPayload(new FillFilterList());
        filterButtons.addOption("Show misc: " + showMisc.toString());
        filterButtons.lastLine.addPayload(new ButtonEffect(showMisc));
        filterButtons.lastLine.addPayload(new FillImageList());
        filterButtons.lastLine.addPayload(new SetImageButtonsToNewMarker());
        filterButtons.lastLine.addPayload(new FillFilterList());
        filterButtons.addOption("Show generics: " + showGeneric.toString());
        filterButtons.lastLine.addPayload(new ButtonEffect(showGeneric));
        filterButtons.lastLine.addPayload(new FillImageList());
        filterButtons.lastLine.addPayload(new SetImageButtonsToNewMarker());
        filterButtons.lastLine.addPayload(new FillFilterList());
        filterButtons.complete();
    }

    /**
     * Runs minimizeCompositionPriority on hoverStorage for each editor UI marker; it is called
     * after load and after a new marker is created, once the layer markers have changed.
     */
    public void maximizeEditorUIPriority() {
        for (Marker m : EditorUI) {
            m.minimizeCompositionPriority(hoverStorage);
        }
    }

    /**
     * Rebuilds the edit options for the focused marker: Change image, a visibility toggle only for
     * TextLine markers, Change text, ID and Convert. buttonSetID and convertType are new objects
     * on each rebuild, so their text has to be set after this call, as focusMarker does.
     */
    public void fillMarkerActionList() {
        markerEditButtons.restartFilling();
        markerEditButtons.addOption("Change image", ChangeImageID).addPayload(new ButtonEffect(elementMenuButtonsList));
        if (focusedMarker != null && focusedMarker.markerID() == Marker.MarkerType.TextLine) {
            // TextLine markers are cast to TextInfo here, as they are in processPressedKey and
            // load.
            markerEditButtons.addOption("Toggle invisible (" + (((TextInfo) focusedMarker).isInvisible.toString()) + ")").addPayload(new ButtonEffect(((TextInfo) focusedMarker).isInvisible));
        }
        markerEditButtons.addOption("Change text", ChangeTextID);
        buttonSetID = markerEditButtons.addOption("ID: ", ChangeIDID);
        convertType = markerEditButtons.addOption("Convert: ", ChangeTypeID);
        markerEditButtons.complete();
        markerEditButtons.relocateElements(drawStorage, EditorUI);
    }

    /**
     * Lists every layer by its LName in stacking order, with the active layer in green; clicking a
     * line makes that layer active and moves it one place later.
     */
    public void fillLayerList() {
        elementSelectionButtons.restartFilling();
        for (UILayer l : UILayers) {
            elementSelectionButtons.addOption(l.LName);
            elementSelectionButtons.lastLine.addPayload(new IncreaseCompositionPriority(l));
            if (l.equals(activeUILayer)) {
                elementSelectionButtons.lastLine.textCapsule.colour = Color.green;
            } else {
                elementSelectionButtons.lastLine.textCapsule.colour = Color.white;
            }
        }
        elementSelectionButtons.complete();
        elementSelectionButtons.relocateElements(drawStorage, EditorUI);
        elementSelectionButtons.hideUnseenButtons();
    }

    /**
     * Shows only images in an enabled group ("buttons", "menus" or "misc"), and drops those tagged
     * "generic" when generics are hidden. For example, a "misc" image tagged "generic" is listed
     * only when both showMisc and showGeneric are true.
     */
    public void fillImageList() {
        Log.info("image list was shown");
        elementSelectionButtons.restartFilling();
        TextMarker option = null;
        for (Images i : Images.imageList) {
            if (((("buttons".equals(i.group) && showButtons.value) || ("menus".equals(i.group) && showMenus.value) || ("misc".equals(i.group) && showMisc.value)) && (showGeneric.value || !i.hasTag("generic")))) {
                option = elementSelectionButtons.addNodeOption(i.name(), i);
            }
            // option holds the most recently added button, so nothing is done before the first
            // match.
            if (option != null) {
                option.minimizeCompositionPriority(hoverStorage);
            }
        }
        elementSelectionButtons.complete();
        elementSelectionButtons.relocateElements(drawStorage, EditorUI);
        elementSelectionButtons.hideUnseenButtons();
    }

    /**
     * Lists every animation, with no filtering.
     */
    public void fillAnimationList() {
        Log.info("animation list was shown");
        elementSelectionButtons.restartFilling();
        for (Animations i : Animations.animations) {
            elementSelectionButtons.addNodeOption(i.name(), i);
        }
        elementSelectionButtons.complete();
        elementSelectionButtons.relocateElements(drawStorage, EditorUI);
        elementSelectionButtons.hideUnseenButtons();
    }

    /**
     * Shows the names as plain options with no payloads and switches to fileMode.
     */
    public void showFileList(ArrayList<String> fromList) {
        Log.info("file list was shown");
        currentMode = selectionMode.fileMode;
        elementSelectionButtons.restartFilling();
        for (String s : fromList) {
            elementSelectionButtons.addOption(s);
        }
        elementSelectionButtons.complete();
        elementSelectionButtons.relocateElements(drawStorage, EditorUI);
        elementSelectionButtons.hideUnseenButtons();
    }

    /**
     * Layers are drawn in list order, so a later layer's markers are painted over an earlier
     * layer's.
     */
    public void drawAllLayers() {
        for (UILayer l : UILayers) {
            for (Marker m : l.markers) {
                m.draw();
            }
        }
    }

    /**
     * Paint order is layers, then editor UI, then the marker being moved, so the moving marker
     * stays on top. The focused marker's border and position text come last.
     */
    @Override
    public void render(GameContainer gc, StateBasedGame sbg, Graphics gx) throws SlickException {
        drawAllLayers();
        if (drawUI) {
            drawAllActive(EditorUI);
        }
        if (placementMarker != null) {
            placementMarker.draw();
        }
        drawCoords(600, 30);
        if (focusedMarker != null) {
            focusedMarker.drawBorders(gx);
            systemFont.drawString(600, 70, "Focused: " + focusedMarker.screenCoords.getIntX() + "/" + focusedMarker.screenCoords.getIntY());
        }
    }

    /**
     * Clears the focus, returns the panel to the main action list and leaves any pending mode.
     */
    public void deselectMarker() {
    	focusedMarker = null;
    	editorPanelList.triggerListActivation();
    	currentMode = selectionMode.nullMode;
    }
    
    /**
     * Applies mouse focus rules after the base update has processed input for this frame.
     */
    @Override
    public void update(GameContainer gc, StateBasedGame sbg, int delta) throws SlickException {
        super.update(gc, sbg, delta);
        if (placementMarker != null) {
            // LWJGL counts mouse y from the bottom while markers count from the top, so the y is
            // flipped; a mouse at the bottom edge (y 0) puts the marker at ScreenHeight.
            placementMarker.moveMarker(Mouse.getX(), Marker.ScreenHeight - Mouse.getY());
        }
        if (input.isMousePressed(Input.MOUSE_RIGHT_BUTTON)) {
        	deselectMarker();
        }
        if (clickedNotMarker) {
            Log.info("focus removed");
            // A click on empty space clears focus unless a marker was just created by this same
            // click.
            if (hoveredMarkerType() == Marker.MarkerType.NullMarker
            	&& focusedMarker != null
            	&& (withResult == false)) {
            	deselectMarker();
            }
            Log.info(hoveredMarkerType().toString());
            // Clicking a TextLine focuses it only when nothing is focused yet; otherwise the
            // current focus is kept.
            if (hoveredMarkerType() == Marker.MarkerType.TextLine && focusedMarker == null) {
                focusMarker(hoveredMarker);
            }
        }
        // the flag tells of this frame's click only, or of the edit whose text field is still open
        if (focusedKeyboardCatcher == null) {
            withResult = false;
        }
    }

    /**
     * Ctrl+S is checked even while a text field is open; every other shortcut works only when no
     * field has keyboard focus, and the else branch applies a finished field.
     */
    @Override
    public void processPressedKey(Input input, StateBasedGame game) {
        super.processPressedKey(input, game);
        if (pressedCtrl(stateID) && pressedKey(Input.KEY_S)) {// save, asking for a file name first if none is set
            if (activeUILayer.inFile == null) {
                nameInput.isDrawn = true;
                focusedKeyboardCatcher = nameInput;
                currentMode = selectionMode.fileMode;
            } else {
                save(activeUILayer);
            }
        }
        if (focusedKeyboardCatcher == null) {
            // A widens and Z narrows a focused text line by 1 pixel, changing both maxWidth and
            // imageWidth together.
            if (pressedKey(Input.KEY_A) && focusedMarker != null && focusedMarker.markerID() == Marker.MarkerType.TextLine) {
                ((TextInfo) focusedMarker).maxWidth++;
                ((TextInfo) focusedMarker).imageWidth++;
            }

            if (pressedKey(Input.KEY_Z) && focusedMarker != null && focusedMarker.markerID() == Marker.MarkerType.TextLine) {
                ((TextInfo) focusedMarker).maxWidth--;
                ((TextInfo) focusedMarker).imageWidth--;
            }

            // Home raises the focused marker in the draw and layer lists and lowers it in hover
            // storage; End does the reverse.
            if (pressedKey(Input.KEY_HOME) && focusedMarker != null) {
                focusedMarker.increaseCompositionPriority(drawStorage);
                focusedMarker.increaseCompositionPriority(activeUILayer.markerStorage);
                focusedMarker.increaseCompositionPriority(activeUILayer.markers);
                focusedMarker.decreaseCompositionPriority(hoverStorage);
            }

            if (pressedKey(Input.KEY_END) && focusedMarker != null) {
                focusedMarker.decreaseCompositionPriority(drawStorage);
                focusedMarker.decreaseCompositionPriority(activeUILayer.markerStorage);
                focusedMarker.decreaseCompositionPriority(activeUILayer.markers);
                focusedMarker.increaseCompositionPriority(hoverStorage);
            }

            if (pressedKey(Input.KEY_BACK)) {
            	deselectMarker();
            }

            // Tab cycles focus through the active layer. With 3 markers and the counter at 2, it
            // rises to 3, which is past index 2, so it wraps to 0.
            if (pressedKey(Input.KEY_TAB) && activeUILayer.markers.size() > 0) {
                focusedMarkerCounter++;
                if (focusedMarkerCounter > activeUILayer.markers.size() - 1) {
                    focusedMarkerCounter = 0;
                }
                focusMarker(activeUILayer.markers.get(focusedMarkerCounter));
            }

            if (pressedKey(Input.KEY_ESCAPE)) {
                // A marker picked up with M is both the placement and the focused marker, so
                // Escape removes it from the layer as well; a new unplaced marker is only removed
                // from the state.
                if (placementMarker == focusedMarker) {
                    removePlacedMarker(placementMarker);
                } else {
                    removeMarker(placementMarker);
                }
                placementMarker = null;
            }

            if (pressedKey(Input.KEY_U)) {
                drawUI = !drawUI;
            }

            if (pressedKey(Input.KEY_DELETE) && focusedMarker != null) {
                removePlacedMarker(focusedMarker);
                focusedMarker = null;
                editorPanelList.triggerListActivation();
            }

            // M picks up the focused marker so that update moves it with the mouse.
            if (pressedKey(Input.KEY_M) && focusedMarker != null) {
                placementMarker = focusedMarker;
            }

            if (focusedMarker != null) {

                // Arrow keys nudge by 1 pixel; y grows downward, so Up subtracts.
                if (pressedKey(Input.KEY_UP)) {
                    focusedMarker.moveMarker(focusedMarker.screenCoords.getIntX(), focusedMarker.screenCoords.getIntY() - 1);
                }
                if (pressedKey(Input.KEY_DOWN)) {
                    focusedMarker.moveMarker(focusedMarker.screenCoords.getIntX(), focusedMarker.screenCoords.getIntY() + 1);
                }
                if (pressedKey(Input.KEY_LEFT)) {
                    focusedMarker.moveMarker(focusedMarker.screenCoords.getIntX() - 1, focusedMarker.screenCoords.getIntY());
                }
                if (pressedKey(Input.KEY_RIGHT)) {
                    focusedMarker.moveMarker(focusedMarker.screenCoords.getIntX() + 1, focusedMarker.screenCoords.getIntY());
                }
            }

        } else {
            if (focusedKeyboardCatcher.isFinished()) {
                if (currentMode == selectionMode.changeTextMode) {
                    ((TextMarker) focusedMarker).setText(nameInput.textCapsule.text);
                    focusedKeyboardCatcher.reset();
                    focusedKeyboardCatcher = null;
                    nameInput.isDrawn = false;
                }
                // An empty entry leaves the ID unchanged; the field is cleared and hidden either
                // way.
                if (currentMode == selectionMode.changeIDMode) {
                    if (nameInput.textCapsule.text.length() > 0) {
                        focusedMarker.stringID = nameInput.textCapsule.text;
                    }
                    focusedKeyboardCatcher.reset();
                    focusedKeyboardCatcher = null;
                    nameInput.isDrawn = false;
                }
                if (currentMode == selectionMode.fileMode) {
                    // An empty name stores nothing and leaves the layer unnamed, so the next save
                    // asks again.
                    if (nameInput.textCapsule.text.length() > 0) {
                        activeUILayer.inFile = nameInput.textCapsule.text;
                        save(activeUILayer);
                    }
                    focusedKeyboardCatcher.reset();
                    focusedKeyboardCatcher = null;
                    nameInput.isDrawn = false;
                    currentMode = selectionMode.nullMode;
                }
                if (currentMode == selectionMode.savePakFileMode) {
                    // A pak file is written, and its name kept, only when a name was entered.
                    if (nameInput.textCapsule.text.length() > 0) {
                        pakFileName = nameInput.textCapsule.text;
                        saveLayerList();
                    }
                    focusedKeyboardCatcher.reset();
                    focusedKeyboardCatcher = null;
                    nameInput.isDrawn = false;
                    currentMode = selectionMode.nullMode;
                }
            }
        }
    }

    /**
     * Removes the marker from the active layer's two lists, then from the state's own storage;
     * markers on other layers are not searched.
     */
    public void removePlacedMarker(Marker marker) {
        activeUILayer.markers.remove(marker);
        activeUILayer.markerStorage.remove(marker);
        removeMarker(marker);
    }

    /**
     * Rewrites animations.dat to list every .png in the anima folder as an "animation <name>"
     * line, a "file <name>.png" line and a blank line. For example, walk.png gives "animation
     * walk" and "file walk.png". If the folder does not exist, an error is logged and the file is
     * left empty.
     */
    public void regenerateAnimaFile() {

        //prepare destination file
        File animas;
        animas = new File(Detonator.INSTANCE.gameDataDir + "animations.dat");
        if (animas.exists()) {
            animas.delete();
        }
        animas = null;
        // Create file 
        Log.info("start saving");
        FileWriter fstream;
        BufferedWriter out;
        try {
            Log.info("to file: " + Detonator.INSTANCE.gameDataDir + "animations.dat");
            fstream = new FileWriter(Detonator.INSTANCE.gameDataDir + "animations.dat");
            out = new BufferedWriter(fstream);

            File dir = new File(Detonator.INSTANCE.gameDataDir + "anima");
            String[] fileList = dir.list();
            if (fileList == null) {
                Log.error("Specified directory does not exist");
            } else {
                for (int x = 0; x < fileList.length; x++) {
                    if (fileList[x].endsWith(".png")) {
                        Log.info(fileList[x]);
                        out.write("animation " + fileList[x].substring(0, fileList[x].length() - 4));
                        out.write("\n");
                        out.write("file " + fileList[x]);
                        out.write("\n");
                        out.write("\n");
                    }
                }
            }
            //Close the output stream
            out.close();
        } catch (IOException ex) {
            // Write failures are only logged, so the caller gets no signal.
            Logger.getLogger(GUIEditorState.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * m must not be null because its stringID is read. Markers that are neither TextLine nor
     * ButtonMarker keep the plain "Convert: " label from fillMarkerActionList.
     */
    public void focusMarker(Marker m) {
        focusedMarker = m;
        fillMarkerActionList();
        markerEditList.triggerListActivation();
        buttonSetID.setText("ID: " + m.stringID);
        if (focusedMarker.markerID() == Marker.MarkerType.TextLine) {
            convertType.setText("Convert to TextMarker");
        }
        if (focusedMarker.markerID() == Marker.MarkerType.ButtonMarker) {
            convertType.setText("Convert to TextLine");
        }
    }

    /**
     * Only a marker that is not in any render list yet is added, so placing the same marker twice
     * has no effect; it then gets a unique ID against the active layer.
     */
    public void placeMarker(Marker m) {
        if (m.inRenderList == null) {
            activeUILayer.markerStorage.add(m);
            activeUILayer.add(m);
            assignUniqueID(m);
        }
    }

    /**
     * The suffix is the layer count before adding, so with one layer the new ID ends in "_1". The
     * new layer is not made active.
     */
    public UILayer addNewLayer() {
        UILayer layer = new UILayer();
        layer.ID = layer.ID + "_" + UILayers.size();
        UILayers.add(layer);
        return layer;
    }

    /**
     * After the processor acts, a click on an edit button rebuilds the edit list, so labels such
     * as the invisibility toggle show the new state.
     */
    @Override
    public void processClickedMarker(Marker clickedMarker, StateBasedGame Game) {
    	markerClickProcessor.processClickedMarker(clickedMarker, Game, this);
        if(clickedMarker.inGroup == markerEditButtons){
        	fillMarkerActionList();
        }
    }

    @Override
    public void enter(GameContainer container, StateBasedGame game) throws SlickException {
        super.enter(container, game);
    }

    /**
     * stringID is set to "-" first so the marker's old ID cannot count as taken while it sits in
     * storage. Candidates are tried in lowercase from the marker's own ID upward: if
     * "element_button_3" is taken, "element_button_4" is tried next, and so on.
     */
    public void assignUniqueID(Marker marker) {
        marker.stringID = "-";
        String tryString;
        int tempID = marker.ID;
        tryString = "element_" + marker.name() + "_" + tempID;
        while (!searchMarkerStorage(marker, tryString.toLowerCase())) {
            tempID++;
            tryString = "element_" + marker.name() + "_" + tempID;
        }
        marker.stringID = tryString.toLowerCase();
    }

    /**
     * Returns true when no marker in the active layer has this ID; the comparison ignores case on
     * both sides.
     */
    public boolean searchMarkerStorage(Marker marker, String searchTerm) {
        boolean isUnique = true;
        for (Marker m : activeUILayer.markerStorage) {
            if (m.stringID.toLowerCase().equals(searchTerm)) {
                isUnique = false;
                break;
            }
        }
        return isUnique;
    }

    /**
     * Adds each layer's markers to hover storage, skipping any already present, so it can be
     * called repeatedly without creating duplicates.
     */
    public void fillLayerHoverStorage() {
        for (UILayer l : UILayers) {
            for (Marker m : l.markers) {
                if (hoverStorage.contains(m) == false) {
                    hoverStorage.add(m);
                }
            }
        }
    }

    public void fillUIHoverStorage() {
        for (Marker m : EditorUI) {
            if (hoverStorage.contains(m) == false) {
                hoverStorage.add(m);
            }
        }
    }

    /**
     * Parses gui/<fromFile> through a fresh Branch without clearing or copying anything into a
     * layer, unlike load.
     */
    public void loadPak(String fromFile) {
        Branch initBranch;
        initBranch = new Branch();
        Tex.loadText("gui/" + fromFile);
        initBranch.processSilently();
    }

    /**
     * Replaces the contents of toLayer with the markers parsed from gui/<fromFile>. fromFile must
     * end in a four-character extension: "menu.gui" gives the layer the name and file "menu".
     * Hover storage is rebuilt with editor UI first, then every layer. The shared interface
     * element registries are emptied before parsing, so only this file's markers are copied in.
     */
    public void load(String fromFile, UILayer toLayer) {
        toLayer.markerStorage.clear();
        hoverStorage.clear();
        toLayer.markers.clear();
        toLayer.menus.clear();
        toLayer.inFile = fromFile.substring(0, fromFile.length() - 4);
        fillUIHoverStorage();
        fillLayerHoverStorage();
        Detonator.INSTANCE.interfaceElements.clear();
        Detonator.INSTANCE.interfaceElementList.clear();
        Branch initBranch;
        initBranch = new Branch();
        Tex.loadText("gui/" + fromFile);
        initBranch.processSilently();
        toLayer.LName = toLayer.inFile;
        Log.info("currently loaded: " + Detonator.INSTANCE.interfaceElements.values().size());
        for (Marker m : Detonator.INSTANCE.interfaceElementList) {
            toLayer.markerStorage.add(m);
            toLayer.add(m);
            // Loaded markers react to hover even on transparent pixels, and text lines become
            // clickable, so every element can be selected in the editor.
            m.noHoverOnTransparent = false;
            if (m.markerID() == Marker.MarkerType.TextLine) {
                ((TextInfo) m).canBeClicked = true;
            }
            passMarkerHoverOnly(m);
        }
        maximizeEditorUIPriority();
        editorPanelList.triggerListActivation();
    }

    /**
     * Writes each layer in UILayers order into the single file gui/<pakFileName>.pak, which is why
     * pakFileName is set before this is called in savePakFileMode.
     */
    public void saveLayerList() {

        Log.info("start saving");
        FileWriter fstream;
        BufferedWriter out;
        try {
            Log.info("to file: " + Detonator.INSTANCE.gameDataDir + "gui/" + pakFileName + ".pak");
            fstream = new FileWriter(Detonator.INSTANCE.gameDataDir + "gui/" + pakFileName + ".pak");
            out = new BufferedWriter(fstream);
            for (UILayer l : UILayers) {
                l.saveToFile(out);
            }
            //Close the output stream
            out.close();
        } catch (IOException ex) {
            Logger.getLogger(GUIEditorState.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Writes fromLayer.markers, in their current order, to gui/<inFile>.gui and overwrites any
     * existing file; markerStorage is only counted for the log.
     */
    public void save(UILayer fromLayer) {
        Log.info("start saving");
        FileWriter fstream;
        BufferedWriter out;

        try {
            Log.info("to file: " + Detonator.INSTANCE.gameDataDir + "gui/" + fromLayer.inFile + ".gui");
            fstream = new FileWriter(Detonator.INSTANCE.gameDataDir + "gui/" + fromLayer.inFile + ".gui");
            out = new BufferedWriter(fstream);
            Log.info("Marker count: " + fromLayer.markerStorage.size());
            for (Marker m : fromLayer.markers) {
                Log.info("saving stuff!");
                m.saveToFile(out);
            }

            out.close();
        } catch (IOException ex) {
            Logger.getLogger(GUIEditorState.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Replaces the list with the .gui names found under gameDataDir/gui.
     */
    public void getGUIFileList() {
        GUIFiles.clear();
        GUIFiles = StringAnalyst.getFileList(".gui", Detonator.INSTANCE.gameDataDir + "gui");
    }

    public void getPakFileList() {
        PakFiles.clear();
        PakFiles = StringAnalyst.getFileList(".pak", Detonator.INSTANCE.gameDataDir + "gui");
    }

    /**
     * The inner classes are button payloads; each one calls back into this state when its button
     * is clicked.
     */
    public class FillFilterList implements ClickProcessor {

        @Override
        public void process() {
            fillFilterList();
        }
    }

    /**
     * Used by both "Add TextMarker" and every filter toggle, so the toggles refresh whichever list
     * is showing.
     */
    public class FillImageList implements ClickProcessor {

        @Override
        public void process() {
            // while an animation is being added, the list keeps showing the animations
            if (currentMode == selectionMode.newMarkerMode && selectedMarkerType == Tex.AnimationMarkerType) {
                fillAnimationList();
            } else {
                fillImageList();
            }
        }
    }

    public class FillAnimationList implements ClickProcessor {

        @Override
        public void process() {
            fillAnimationList();
        }
    }

    /**
     * Shows the layers in the element list and leaves any pending mode, so picking a layer is not
     * read as picking an asset.
     */
    public class ShowLayerList implements ClickProcessor {

        @Override
        public void process() {
            fillLayerList();
            elementMenuButtonsList.triggerListActivation();
            currentMode = selectionMode.nullMode;
        }
    }

    /**
     * Makes the clicked layer active, lowers its markers in hover storage, and moves it one place
     * later in UILayers, so it draws above its next neighbour. With [A,B,C], clicking A gives
     * [B,A,C]. Clicking C leaves it last, because its index is not below size-1 and it is
     * reinserted where it was.
     */
    public class IncreaseCompositionPriority implements ClickProcessor {

        public UILayer renderList;

        public IncreaseCompositionPriority(UILayer setRenderList) {
            renderList = setRenderList;
        }

        @Override
        public void process() {
            activeUILayer = renderList;
            for (Marker m : renderList.markers) {
                m.decreaseCompositionPriority(hoverStorage);
            }
            int compositionPosition = UILayers.indexOf(renderList);
            if (compositionPosition < UILayers.size() - 1) {
                compositionPosition++;
            }
            UILayers.remove(renderList);
            UILayers.add(compositionPosition, renderList);
            fillLayerList();
        }
    }

    /**
     * Only records the marker type and enters newMarkerMode; the marker itself is created later by
     * GenerateNewMarker.
     */
    public class InitiateMarkerPlacement implements ClickProcessor {

        public int markerType;

        public InitiateMarkerPlacement(int setType) {
            markerType = setType;
        }

        @Override
        public void process() {
            currentMode = selectionMode.newMarkerMode;
            selectedMarkerType = markerType;
        }
    }

    /**
     * Creates the marker to be placed at 0,0 from the stored type, using the animation ID for
     * animation markers and the image ID for every other type. The marker then follows the mouse
     * from the next update. Setting withResult true stops update from treating this same click as
     * a click on empty space.
     */
    public class GenerateNewMarker implements ClickProcessor {

        public int imageAssetID;
        public int animationAssetID;

        public GenerateNewMarker(int setImageID, int setAnimationID) {
            imageAssetID = setImageID;
            animationAssetID = setAnimationID;
        }

        @Override
        public void process() {

            if (selectedMarkerType != Tex.AnimationMarkerType) {
                placementMarker = ElementFactory.GenericFactory.generateMarker(selectedMarkerType, 0, 0, null, imageAssetID);
            } else {
                placementMarker = ElementFactory.GenericFactory.generateMarker(selectedMarkerType, 0, 0, null, animationAssetID);
            }
            placementMarker.noHoverOnTransparent = false;
            if (selectedMarkerType != Tex.MarkerType) {
            }
            // A text info marker is made clickable and sized from its text before it is shown.
            if (selectedMarkerType == Tex.TextInfoType) {
                ((TextInfo) placementMarker).canBeClicked = true;
                ((TextInfo) placementMarker).countTextSize();
            }
            Log.info("Marker isNull: " + (placementMarker == null));
            passMarker(placementMarker);
            maximizeEditorUIPriority();
            currentMode = selectionMode.nullMode;
            withResult = true;
        }
    }

    /**
     * Must run after the list has been filled, because it arms whichever buttons
     * elementSelectionButtons holds at that moment.
     */
    public class SetImageButtonsToNewMarker implements ClickProcessor {

        public void process() {
            for (TextMarker tm : elementSelectionButtons.elements) {
                // Each listed button gets a payload that creates a marker from the image (or the
                // animation) it lists, added to the existing payloads. Hidden lines list nothing.
                if (tm.isOnScreen) {
                    tm.addPayload(new GenerateNewMarker(tm.relatedNode.ID, tm.relatedNode.ID));
                }
            }
        }
    }

    /**
     * Animation lines pass -1 as the image ID, since GenerateNewMarker reads only the animation ID
     * for this type.
     */
    public class SetAnimaButtonsToNewMarker implements ClickProcessor {

        public void process() {
            for (TextMarker tm : elementSelectionButtons.elements) {
                // lines left over from a longer list are hidden and list nothing
                if (tm.isOnScreen) {
                    tm.addPayload(new GenerateNewMarker(-1, tm.relatedNode.ID));
                }
            }
        }
    }
    
}
