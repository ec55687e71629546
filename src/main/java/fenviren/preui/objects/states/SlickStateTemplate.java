/*
 * Per-frame input handling shared by the screens. The listener callbacks only record a left press
 * and the last key. Update then finds the hovered marker and refreshes the hover info when it
 * changes. It fires the click of a clickable hovered marker, lets a focused keyboard catcher take
 * the keys, and finally performs any state switch requested through
 * Detonator.SwitchStateDetonator. Enter clears the recorded input and makes this state Detonator's
 * current one. The remaining helpers set button images, convert markers to groups, reorder the
 * hover lists and name the pressed key.
 */
package fenviren.preui.objects.states;

import java.util.ArrayList;
import java.util.List;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.state.transition.EmptyTransition;
import org.newdawn.slick.state.transition.FadeOutTransition;

import fenviren.bindedobjects.Fonts;
import fenviren.bindedobjects.Images;
import fenviren.preui.agents.Detonator;
import fenviren.preui.grid.Landmark;
import fenviren.preui.grid.Map;
import fenviren.preui.grid.TilelessMap;
import fenviren.preui.objects.general.TransientImage;
import fenviren.preui.objects.gui.ButtonEffect;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.InfoGroup;
import fenviren.preui.objects.gui.KeyboardCatcher;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.gui.TextMarker;
import fenviren.tex.StoryPoint;

//base of every screen: hover, clicks, keys and state switches each frame
public abstract class SlickStateTemplate extends SlickElementsStateLayer
{
    /**
     * Returned by getID, so it must be unique among the game's states.
     */
    public int stateID;
    public String label = "";
    public Input input;
    public StateBasedGame game;

    public ButtonGroup actionButtons;
    public InfoGroup infoWindow;
    public InfoGroup hoverInfo;

    public Marker hoveredMarker = null;
    /**
     * Read from Slick's mouse press record once per update; clickedNotMarker narrows it to presses
     * that are not over a clickable marker.
     */
    public boolean clickedAnywhere = false;
    public boolean clickedNotMarker = false;
    public boolean blockedMarkers = false;
    public KeyboardCatcher focusedKeyboardCatcher = null;

    //left press seen by the listener this frame, not yet consumed from input
    protected boolean leftPressed = false;
    //key pressed this frame, -1 for none
    protected int lastKey = -1;

    public SlickStateTemplate(GameContainer gc, int setStateID) throws SlickException
    {
        stateID = setStateID;
        container = gc;
        input = gc.getInput();
        buttonFont = Fonts.defaultFont;
        infoFont = Fonts.defaultFont;
        textFont = Fonts.defaultFont;
        if (systemFont == null)
            systemFont = gc.getDefaultFont();
        // Falls back to Button1_Blue until setDefaultButtonImages has stored a used image, so
        // states built after that call start with those images.
        lastButtonImage = Images.LastUsedButtonImage != null ? Images.LastUsedButtonImage : Images.Button1_Blue;
        lastHoveredButtonImage = Images.LastUsedHoveredButtonImage != null ? Images.LastUsedHoveredButtonImage : Images.HoveredButton1_Blue;
    }

    @Override
    public int getID()
    {
        return stateID;
    }

    @Override
    public void init(GameContainer gc, StateBasedGame sbg) throws SlickException
    {
        container = gc;
        input = gc.getInput();
        game = sbg;
        ButtonEffect.sbg = sbg;
    }

    @Override
    public void enter(GameContainer gc, StateBasedGame sbg) throws SlickException
    {
        Detonator.INSTANCE.currentState = this;
        game = sbg;
        input = gc.getInput();
        // Clearing the records keeps a click or key from the previous screen from acting again
        // here.
        input.clearMousePressedRecord();
        input.clearKeyPressedRecord();
        leftPressed = false;
        lastKey = -1;
        hoveredMarker = null;
    }

    @Override
    public void update(GameContainer gc, StateBasedGame sbg, int delta) throws SlickException
    {
        game = sbg;
        Marker nowHovered = findHoveredMarker();
        // Hover hooks run only when the hovered marker changes, not on every frame.
        if (nowHovered != hoveredMarker)
        {
            hoveredMarker = nowHovered;
            processHoverChange();
            updateHoverInfo();
        }

        // Only the marker hovered this frame gets the click. The flag is reset either way, so a
        // press over nothing is not kept for later frames.
        if (leftPressed && hoveredMarker != null && hoveredMarker.isClickable())
            processClickedMarker(hoveredMarker, sbg);
        leftPressed = false;

        // Slick's isMousePressed reports a press since its last call, so this reads the press once
        // per frame.
        clickedAnywhere = input.isMousePressed(Input.MOUSE_LEFT_BUTTON);
        clickedNotMarker = clickedAnywhere && (hoveredMarker == null || !hoveredMarker.isClickable());

        processPressedKey(input, sbg);
        // Reset after key processing, so the getKey helpers report a key only in the frame it was
        // pressed.
        lastKey = -1;

        // Also catches switch requests made during the frame by anything other than a click.
        checkStateSwitch();
    }

    //first drawn and hovered marker: UI list, then hoverStorage, then map tiles
    public Marker findHoveredMarker()
    {
        // The list order sets the priority: a drawn, hovered UI marker wins over hoverStorage, and
        // map tiles are checked last. Null means nothing is hovered.
        for (ArrayList<Marker> list : List.of(UIHoverStorage, hoverStorage, minorHoverStorage))
            for (Marker m : list)
                if (m.isDrawn && m.isHovered())
                    return m;
        return null;
    }

    @Override
    public void mousePressed(int button, int x, int y)
    {
        if (button == Input.MOUSE_LEFT_BUTTON)
            leftPressed = true;
    }

    @Override
    public void keyPressed(int key, char c)
    {
        // Only the last key of a frame is kept; earlier keys in the same frame are overwritten.
        lastKey = key;
    }

    public void processPressedKey(Input input, StateBasedGame game)
    {
        if (focusedKeyboardCatcher != null)
        {
            focusedKeyboardCatcher.catchText();
            //letters typed into the field must not fire the state's shortcuts afterwards
            input.clearKeyPressedRecord();
        }
    }

    public void processClickedMarker(Marker clickedMarker, StateBasedGame game)
    {
        checkClickEffect(clickedMarker);
    }

    public void checkClickEffect(Marker m)
    {
        // The marker's own click runs first. Then the action button hook runs only for TextMarkers
        // of actionButtons. Finally, a switch requested by the click is performed at once.
        m.processClick();
        if (actionButtons != null && m.inGroup == actionButtons && m instanceof TextMarker)
            processClickedActionButton((TextMarker) m);
        checkStateSwitch();
    }

    //state change requested by a "state" act or addStateTransition
    public void checkStateSwitch()
    {
        if (Detonator.INSTANCE.SwitchStateDetonator != -1)
        {
            // The request is cleared before entering, so each request switches only once; -1 means
            // none.
            int id = Detonator.INSTANCE.SwitchStateDetonator;
            Detonator.INSTANCE.SwitchStateDetonator = -1;
            enterState(id);
        }
    }

    public void processClickedActionButton(TextMarker b)
    {
    }

    public void processHoverChange()
    {
    }

    public void updateHoverInfo()
    {
        if (hoverInfo == null)
            return;
        hoverInfo.restartFilling();
        // The group is emptied first, so with nothing hovered, or a marker without info, it is
        // completed empty.
        if (hoveredMarker != null && hoveredMarker.returnsInfoOnHover())
            hoveredMarker.fillInfo(hoverInfo);
        hoverInfo.complete();
    }

    public boolean pressedKey(int key)
    {
        // Slick's isKeyPressed reports a press since its last call, so repeated calls in one frame
        // see it only once.
        return input.isKeyPressed(key);
    }

    public boolean pressedCtrl(int key)
    {
        // True while either Control key is held down.
        return input.isKeyDown(Input.KEY_LCONTROL) || input.isKeyDown(Input.KEY_RCONTROL);
    }

    public boolean clickedAnywhere()
    {
        return clickedAnywhere;
    }

    public Marker.MarkerType hoveredMarkerType()
    {
        // NullMarker stands for nothing hovered, so callers can switch on the type without a null
        // check.
        if (hoveredMarker == null)
            return Marker.MarkerType.NullMarker;
        return hoveredMarker.markerID();
    }

    public void drawAllActive()
    {
        drawAllActive(drawStorage);
    }

    public void drawAllActive(ArrayList<Marker> list)
    {
        // Drawn in list order, so earlier markers end up underneath later ones.
        for (Marker m : list)
            if (m.isDrawn)
                m.draw();
    }

    //prints coordinates of the mouse
    public void drawCoords(int x, int y)
    {
        systemFont.drawString(x, y, input.getMouseX() + "/" + input.getMouseY());
    }

    public void queueStory(String code)
    {
        StoryPoint.queueStory(code);
    }

    public void enterState(int id)
    {
        // Before init, enter or update have set game, Detonator's current game is used instead.
        StateBasedGame g = game != null ? game : Detonator.INSTANCE.currentGame;
        g.enterState(id, new FadeOutTransition(), new EmptyTransition());
    }

    public void setColour(Color c)
    {
        currentColor = c;
    }

    public void setDefaultButtonImages(TransientImage normal, TransientImage hovered)
    {
        lastButtonImage = normal;
        lastHoveredButtonImage = hovered;
        // Stored globally as well, so states constructed later default to these images.
        Images.LastUsedButtonImage = normal;
        Images.LastUsedHoveredButtonImage = hovered;
    }

    //the group takes the marker's place in the lists
    public ButtonGroup convertMarkerToButtonGroup(TextMarker m)
    {
        // The group copies the marker's image and size, then replaces the marker at the same index
        // in drawStorage and hoverStorage, keeping the draw and hover order. UIHoverStorage and
        // minorHoverStorage are left as they are.
        ButtonGroup bg = new ButtonGroup(m, this);
        bg.assignImage(m.getImage());
        bg.imageWidth = m.imageWidth;
        bg.imageHeight = m.imageHeight;
        bg.maxWidth = m.maxWidth;
        int i = drawStorage.indexOf(m);
        if (i != -1)
            drawStorage.set(i, bg);
        i = hoverStorage.indexOf(m);
        if (i != -1)
            hoverStorage.set(i, bg);
        bg.moveMarker(m.screenCoords.getIntX(), m.screenCoords.getIntY());
        return bg;
    }

    public void passGroup(ButtonGroup g)
    {
        // The group is then bound to this state through currentState.
        passMarker(g);
        g.currentState = this;
    }

    public void moveToUIHover(Marker m)
    {
        hoverStorage.remove(m);
        // Added once only; findHoveredMarker checks this list before all others.
        if (!UIHoverStorage.contains(m))
            UIHoverStorage.add(m);
    }

    //map not hovered, tiles only in the minor list checked last
    public void minimizeMapHoverPriority(Map map)
    {
        hoverStorage.remove(map);
        minorHoverStorage.remove(map);
        drawStorage.remove(map);
        // Index 0 makes the map draw first, underneath all other markers.
        drawStorage.add(0, map);
    }

    public void maximizeTilelessMapHoverPriority(TilelessMap m)
    {
        for (Landmark l : m.landmarks)
            l.minimizeCompositionPriority(hoverStorage);
    }

    public String getKeyLetter()
    {
        String s = getKeyString();
        // A single capital letter name such as "A" is returned; anything else gives the empty
        // string.
        return s.length() == 1 && s.charAt(0) >= 'A' && s.charAt(0) <= 'Z' ? s : "";
    }

    public String getKeyNumber()
    {
        String s = getKeyString();
        // A single digit name such as "7" is returned; anything else gives null rather than an
        // empty string.
        return s.length() == 1 && Character.isDigit(s.charAt(0)) ? s : null;
    }

    public String getKeyString()
    {
        // No key this frame, or a key without a name, gives the empty string.
        if (lastKey == -1)
            return "";
        String s = Input.getKeyName(lastKey);
        return s == null ? "" : s;
    }
}
