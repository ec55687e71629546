package fenviren.preui.objects.states;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Binding;
import fenviren.bindedobjects.Terrain;
import fenviren.preui.agents.ClickProcessor;
import fenviren.preui.grid.GenericMap;
import fenviren.preui.grid.Landmark;
import fenviren.preui.grid.Tile;
import fenviren.preui.grid.Unit;
import fenviren.preui.objects.general.Int;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.gui.TextOutput;
import fenviren.tex.Story;
import fenviren.tex.StoryList;

/**
 * Base of the games' map state (state 6): scrolling of mapLink, the end turn processor, phase setup
 * scripts and the dispatch of clicks on tiles, units and landmarks.
 */
public abstract class GenericTiledMapState extends SlickStateTemplate
{
    /**
     * The map that scrolling moves the eye of.
     */
    public GenericMap mapLink;
    /**
     * True while a drag that began over no button is held down.
     */
    public boolean isScrolling = false;
    /**
     * While null, the end turn button does nothing.
     */
    public ClickProcessor turnProcessor;

    /**
     * Mouse position from the previous call; it is updated on every call, so a drag measures only
     * the movement since the last frame.
     */
    private int lastMouseX;
    private int lastMouseY;

    public GenericTiledMapState(GameContainer gc, int setStateID) throws SlickException
    {
        super(gc, setStateID);
    }

    //receives the text of landmark visits; null drops it
    public TextOutput getMessageLog()
    {
        return null;
    }

    /**
     * Runs the story bound to the phase code silently; a phase with no story is skipped.
     */
    public void runPhaseSetup(String phase)
    {
        // The phase is lower-cased before lookup; -1 means the phase has no bound story.
        int id = Binding.safeReadBinding(Binding.storyBinding, phase.toLowerCase());
        Story setup = id == -1 ? null : StoryList.globalStoryList.returnStory(id);
        if (setup == null)
        {
            Log.info("No setup for phase " + phase);
            return;
        }
        // Text goes to getMessageLog, which is null here, so the text is dropped unless a subclass
        // supplies a log.
        setup.branches.processSilently(getMessageLog());
    }

    /**
     * Drag scrolling: the map follows the mouse while the left button is held. Tiled maps move by
     * tiles, tileless maps by pixels.
     */
    public void processClickScrolling()
    {
        int mouseX = input.getMouseX();
        int mouseY = input.getMouseY();
        if (!input.isMouseButtonDown(Input.MOUSE_LEFT_BUTTON))
        {
            // Releasing ends the drag, but the position is still recorded below.
            isScrolling = false;
        }
        else if (!isScrolling)
        {
            // A drag starting on a button or landmark is a click, not a scroll.
            isScrolling = hoveredMarker == null || !hoveredMarker.isClickable()
                || hoveredMarker.markerID() == Marker.MarkerType.TileMarker;
        }
        else if (mouseX != lastMouseX || mouseY != lastMouseY)
        {
            // Moving the mouse 64 px right with 64 px tiles moves the eye by -1 tile, so the map
            // follows the mouse.
            float stepX = mapLink.hasTiles() ? Terrain.tileWidth : 1;
            float stepY = mapLink.hasTiles() ? Terrain.tileHeight : 1;
            mapLink.moveEye((lastMouseX - mouseX) / stepX, (lastMouseY - mouseY) / stepY);
            // The on-screen tiles are recounted after every eye move so that they match the new
            // view.
            mapLink.recountOnScreenTiles();
        }
        // Recorded even when not scrolling, so a new drag starts from the current position.
        lastMouseX = mouseX;
        lastMouseY = mouseY;
    }

    /**
     * Arrow keys move the eye by step, in the map's units.
     */
    public void processKeyboardScrolling(Int step)
    {
        // isKeyPressed gives one step per press, not one per held frame; several arrows in the
        // same frame all apply.
        if (pressedKey(Input.KEY_RIGHT))
        {
            mapLink.moveEye(step.value, 0f);
            mapLink.recountOnScreenTiles();
        }
        if (pressedKey(Input.KEY_LEFT))
        {
            mapLink.moveEye(-step.value, 0f);
            mapLink.recountOnScreenTiles();
        }
        if (pressedKey(Input.KEY_UP))
        {
            mapLink.moveEye(0f, -step.value);
            mapLink.recountOnScreenTiles();
        }
        if (pressedKey(Input.KEY_DOWN))
        {
            mapLink.moveEye(0f, step.value);
            mapLink.recountOnScreenTiles();
        }
    }

    public void processEndTurnButton()
    {
        if (turnProcessor != null)
            turnProcessor.process();
    }

    /**
     * Runs the click effect, then hands map objects to their own hook.
     */
    @Override
    public void processClickedMarker(Marker clickedMarker, StateBasedGame game)
    {
        // The click effect and any state switch it requests run before the map hooks.
        super.processClickedMarker(clickedMarker, game);
        switch (clickedMarker.markerID())
        {
            case TileMarker:
                // The casts rely on markerID matching the marker's class.
                processClickedTile((Tile) clickedMarker);
                break;
            case UnitMarker:
                processClickedUnit((Unit) clickedMarker);
                break;
            case LandmarkMarker:
                processClickedLandmark((Landmark) clickedMarker);
                break;
            default:
                break;
        }
    }

    /**
     * Empty hooks for the games to override.
     */
    public void processClickedTile(Tile clickedTile)
    {
    }

    public void processClickedUnit(Unit clickedUnit)
    {
    }

    public void processClickedLandmark(Landmark clickedLandmark)
    {
    }

    @Override
    public void updateHoverInfo()
    {
        // Tiles are always filled, even where returnsInfoOnHover would say no.
        if (hoveredMarkerType() == Marker.MarkerType.TileMarker)
            fillTileHoverInfo((Tile) hoveredMarker);
        else
            super.updateHoverInfo();
    }

    public void fillTileHoverInfo(Tile fromTile)
    {
        // No hover window means nothing is shown.
        if (hoverInfo == null)
            return;
        hoverInfo.restartFilling();
        fromTile.fillInfo(hoverInfo);
        hoverInfo.complete();
    }
}
