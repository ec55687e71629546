/*
 * Runs the playable map. It draws the loaded map through UnwantedMapDrawAgent and layers panels,
 * focus borders and debug text on top. On every update it checks three guards: turnAgent drives
 * the UnwantedAIProcessor, warehouseAgent runs the inner WarehouseProcessor, and clickAgent runs
 * an InternalTimeAgent. A non-null placementFacility means placement mode: update moves the
 * facility to the hovered tile, a tile click places it if it fits, and a right-click cancels it.
 * Clicking a unit or a landmark sets focusedOrphan or focusedFacility, clears the other, and
 * switches on the matching details panel.
 */
package unwanted.states;

import java.util.Iterator;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Fonts;
import fenviren.bindedobjects.Maps;
import fenviren.bindedobjects.MusicTrack;
import fenviren.bindedobjects.Terrain;
import fenviren.preui.agents.ClickProcessor;
import fenviren.preui.agents.InternalTimeAgent;
import fenviren.preui.agents.InternalTimeGuard;
import fenviren.preui.agents.RealTimeGuard;
import fenviren.preui.grid.Landmark;
import fenviren.preui.grid.Map;
import fenviren.preui.grid.Tile;
import fenviren.preui.grid.Unit;
import fenviren.preui.objects.general.Int;
import fenviren.preui.objects.general.Stopwatch;
import fenviren.preui.objects.general.TransientImage;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.states.GenericTiledMapState;

import unwanted.Facility;
import unwanted.Orphan;
import unwanted.UnwantedAIProcessor;
import unwanted.UnwantedMapDrawAgent;
import unwanted.ui.UnwantedFacilityDetailsPanel;
import unwanted.ui.UnwantedMapPanel;
import unwanted.ui.UnwantedMinionDetailsPanel;
import unwanted.ui.UnwantedNavPanel;

public class UnwantedTiledMapState extends GenericTiledMapState {
    /**
     * Once init has run, this refers to the same Maps.currentMap object as mapLink.
     */
    public Map map; //map for this state, typically from storage
    /**
     * The facility being positioned but not yet registered on the map; while it is non-null the
     * state is in placement mode.
     */
    public Facility placementFacility = null;
    public InternalTimeGuard turnAgent;
    public InternalTimeGuard warehouseAgent;
    public RealTimeGuard clickAgent;
    public UnwantedMapPanel mapPanel;
    public UnwantedNavPanel navPanel;

    /**
     * The click handlers set at most one of focusedFacility and focusedOrphan, and render gives
     * whichever is set a red border.
     */
    public Facility focusedFacility = null;
    public Orphan focusedOrphan = null;
    public UnwantedFacilityDetailsPanel facilityDetailsPanel;
    public UnwantedMinionDetailsPanel minionDetailsPanel;
    public UnwantedAIProcessor AIProcessor;

    /**
     * Step passed to processKeyboardScrolling on each key press.
     */
    public final Int eyeStep = new Int(2);

    /**
     * Reused by drawMapLegacy for the tile it is currently visiting.
     */
    public Tile iterationTile; //iterator marker for landmarks
    public UnwantedMapDrawAgent mapDrawAgent;

    public UnwantedTiledMapState(GameContainer gc, int setStateID) throws SlickException {
        super(gc, setStateID);
        stateID = setStateID;
        label = "map";

        // Only warehouseAgent gets its processor here; turnAgent receives the AI processor in
        // init, once the map exists.
        turnAgent = new InternalTimeGuard(0);
        warehouseAgent = new InternalTimeGuard(100);
        warehouseAgent.processor = new WarehouseProcessor();

        clickAgent = new RealTimeGuard(10);
        clickAgent.processor = new InternalTimeAgent();

        infoFont = Fonts.Droid_Sans_16_No_Outline;
        textFont = Fonts.Droid_Sans_16_No_Outline;

        actionButtons = addGroup(810, 100);
        infoWindow = addInfoGroup(300, 50);
        actionButtons.complete();
    }

    @Override
    public void init(GameContainer gc, StateBasedGame sbg) throws SlickException {
        super.init(gc, sbg);

        mapPanel = new UnwantedMapPanel();
        mapPanel.init(this);

        navPanel = new UnwantedNavPanel();
        navPanel.init(this);

        facilityDetailsPanel = new UnwantedFacilityDetailsPanel();
        facilityDetailsPanel.init(this);

        minionDetailsPanel = new UnwantedMinionDetailsPanel();
        minionDetailsPanel.init(this);

        // Maps.currentMap must already be loaded when init runs, since mapLink, map and the AI
        // processor all take that object.
        mapLink = Maps.currentMap;
        mapLink.eyeSizeX = 20;
        mapLink.eyeSizeY = 16;
        map = Maps.currentMap;
        map.reduceCompositionPriority(this);

        AIProcessor = new UnwantedAIProcessor(map);
        turnAgent.processor = AIProcessor;

        // render draws the map itself through mapDrawAgent before drawAllActive, so it is taken
        // out of drawStorage.
        drawStorage.remove(map); //prevent early draw

        mapDrawAgent = new UnwantedMapDrawAgent();
        mapDrawAgent.map = map;
    }

    public void drawMap() {
        mapDrawAgent.process();
    }

    /**
     * Two-pass draw timed by the stopwatch. The first pass draws every tile whose terrain moveCost
     * is not -1, in tileList order. The second sweeps columns from map.sizeX down to 0 and rows
     * upward, drawing the -1 tiles together with each tile's first landmark and first unit, so
     * these stack over the flat ground.
     */
    public void drawMapLegacy(){
        Stopwatch.stopWatch.start();

        Iterator<Tile> x = map.tileList.iterator();

        while (x.hasNext()) {
            Map.nowTile = x.next();
            if (Map.nowTile.terrain.moveCost != -1.0F) {
                Map.nowTile.draw();
            }
        }
        for (int xc = map.sizeX; xc >= 0; xc--) { //reverse draw
            for (int yc = 0; yc < map.sizeY; yc++) { //forward draw
                iterationTile = map.tiles.get(xc).get(yc);
                if (iterationTile.terrain.moveCost == -1.0F) {
                    iterationTile.draw();
                }
                if (!iterationTile.landmarks.isEmpty()) {
                    iterationTile.landmarks.get(0).draw();
                } //draw landmark
                if (!iterationTile.units.isEmpty()) {
                    iterationTile.units.get(0).draw();
                } //draw unit
            }
        }
        Stopwatch.stopWatch.check();
    }

    @Override
    public void render(GameContainer gc, StateBasedGame sbg, Graphics gx) throws SlickException {
        // Draw order sets the layering: map first, then active markers, the four panels, the
        // placement preview, the focus borders and the text on top.
        drawMap();

        drawAllActive();
        mapPanel.refillGeneralInfo();
        mapPanel.render(gx);
        navPanel.render(gx);
        minionDetailsPanel.render(gx);
        facilityDetailsPanel.render(gx);
        if (placementFacility != null) {
            placementFacility.drawUnderlyingTiles();
            placementFacility.drawChildren();
            systemFont.drawString(600, 120, "PF: " + placementFacility.mapCoords.getIntX() + "/" +
                    placementFacility.mapCoords.getIntY());
        }

        if (focusedFacility != null) {
            focusedFacility.drawBorders(gx, Color.red);
        }

        if (focusedOrphan != null) {
            focusedOrphan.drawBorders(gx, Color.red);
        }



        drawCoords(600, 30);
        if (hoveredMarkerType() == Marker.MarkerType.TileMarker) {
            systemFont.drawString(600, 80, "Tile: " + ((Tile) hoveredMarker).mapCoords.toString());
        }
        if (hoveredMarkerType() == Marker.MarkerType.LandmarkMarker) {
            systemFont.drawString(600, 80, "Landmark: " + ((Landmark) hoveredMarker).mapCoords.toString());
        }

        systemFont.drawString(600, 120, "Camera: " + map.eyePosition.toString());

    }

    /**
     * Cancels placement by removing the pending facility's marker. It also hides both details
     * panels, clears the map panel's landmark focus and refreshes its info, and drops both focus
     * references. Called on right-click and after a successful placement.
     */
    public void deselectMarker() {
        if (placementFacility != null) {
            removeMarker(placementFacility);
            placementFacility = null;
        }
        facilityDetailsPanel.disable();
        minionDetailsPanel.disable();
        mapPanel.focusedLandmark = null;
        mapPanel.focusedLandmarkMarker = null;
        mapPanel.refillLandmarkInfo();
        focusedFacility = null;
        focusedOrphan = null;
    }

    @Override
    public void update(GameContainer gc, StateBasedGame sbg, int delta) throws SlickException {
        super.update(gc, sbg, delta);
        processClickScrolling();

        // In placement mode the pending facility follows the tile under the cursor on every frame,
        // so a later tile click places it at the last hovered tile.
        if (placementFacility != null) {
            if (hoveredMarker != null) {
                if (hoveredMarker.markerID() == Marker.MarkerType.TileMarker) {
                    Tile tile = (Tile) hoveredMarker;
                    Log.info("Move (Tile Map coords): " + tile.mapCoords.toString());
                    placementFacility.moveLandmark(tile.mapCoords.x, tile.mapCoords.y, false);
                    Log.info("Move (Tile Display coords): " + tile.screenCoords.toString());
                    Log.info("Move (Facility Display coords): " + placementFacility.screenCoords.toString());
                }
            }
        }

        if (input.isMousePressed(Input.MOUSE_RIGHT_BUTTON)) {
            deselectMarker();
        }

        // All three guards are checked every frame; each guard decides whether its processor runs.
        turnAgent.checkProcessor();
        clickAgent.checkProcessor();
        warehouseAgent.checkProcessor();
    }

    @Override
    public void processPressedKey(Input input, StateBasedGame game) {
        // Any key press scrolls the view by eyeStep.
        processKeyboardScrolling(eyeStep);
    }

    @Override
    public void processClickedMarker(Marker clickedMarker, StateBasedGame Game) {
        super.processClickedMarker(clickedMarker, Game);
        facilityDetailsPanel.processClick(clickedMarker);
        Log.info("Marker: " + clickedMarker.markerID());
    }

    @Override
    public void enter(GameContainer container, StateBasedGame game) throws SlickException {
        super.enter(container, game);
        MusicTrack.play("map");
    }

    /**
     * Compares only the far edges with the map size. On a map with sizeX 20, a facility with sizeX
     * 3 fits at x 17 (17+3=20) but not at x 18 (18+3=21).
     */
    public boolean allTilesCanBePlaced() {
        boolean result = true;
        if (placementFacility.mapCoords.getIntX() + placementFacility.sizeX > map.sizeX ||
                placementFacility.mapCoords.getIntY() + placementFacility.sizeY > map.sizeY) {
            result = false;
        }
        return result;
    }

    /**
     * When the facility does not fit, nothing happens and placement mode stays on.
     */
    public void placeNewFacility() {
        if (allTilesCanBePlaced()) {
            passMarker(placementFacility);
            placementFacility.postConstructionTileConvert();

            placementFacility.setBothImages((TransientImage) null); //remove focus binding
            // Image size follows the footprint. With tileWidth 64, tileHeight 32 and a 2 by 2
            // facility, this gives 64*2=128 wide and 32/2*(2*2)=64 high.
            placementFacility.imageWidth = Terrain.tileWidth * placementFacility.sizeX;
            placementFacility.imageHeight = Terrain.tileHeight / 2 * (placementFacility.sizeY * 2);

            placementFacility.calcImagePosition();
            map.landmarks.add(placementFacility);
            map.getTile(placementFacility.mapCoords).placeLandmark(placementFacility);
            placementFacility.bindChildren();
            Facility.allFacilities.add(placementFacility);
            // Each child landmark is cast to Facility, so every child must be one. Children are
            // registered in allFacilities and map.landmarks just like the parent.
            for (Landmark l : placementFacility.childLandmarks) {
                Facility.allFacilities.add((Facility) l);
                map.landmarks.add(l);
                l.minimizeCompositionPriority(hoverStorage);
            }
            if (placementFacility.isWarehouse()) {
                placementFacility.autoConnectFacilities();
            }
            drawStorage.remove(placementFacility);

            if (placementFacility.isWarehouse()) {
                placementFacility.outputItems.addItemByID(0, 100);//test
                placementFacility.outputItems.addItemByID(1, 100);//test
            }
            // Cleared before deselectMarker, so that call does not remove the marker of the
            // facility just placed.
            placementFacility = null;
            Log.info("Got placed!");
            deselectMarker();
        }
    }

    @Override
    public void processClickedTile(Tile clickedTile) {
        // Only placement mode reacts to tile clicks. The clicked tile is not read, because the
        // facility already sits on the last hovered tile.
        if (placementFacility != null) {
            placeNewFacility();
        }
    }

    @Override
    public void processClickedUnit(Unit clickedUnit) {
        // Every clicked unit is cast to Orphan, so a unit of another type would throw
        // ClassCastException.
        Orphan o = (Orphan) clickedUnit;
        focusedOrphan = o;
        focusedFacility = null;
        minionDetailsPanel.focusedOrphan = o;
        facilityDetailsPanel.disable();
        minionDetailsPanel.enable();
        focusedOrphan.creature.playFocusSound();
    }

    @Override
    public void processClickedLandmark(Landmark clickedLandmark) {
        // Focus moves from any orphan to this facility. The panel's name line shows the current
        // task's LName, or a single space when there is no current task.
        focusedFacility = (Facility) clickedLandmark;
        focusedOrphan = null;
        minionDetailsPanel.disable();
        facilityDetailsPanel.focusedFacility = focusedFacility;
        facilityDetailsPanel.enable();
        focusedFacility.playFocusSound();

        if (focusedFacility.currentAction != null) {
            facilityDetailsPanel.fName.setText("Current Task: " + focusedFacility.currentAction.LName);
        } else {
            facilityDetailsPanel.fName.setText(" ");
        }
    }

    @Override
    public void fillTileHoverInfo(Tile fromTile) {
        super.fillTileHoverInfo(fromTile);
    }

    /**
     * Run by warehouseAgent, it calls autoConnectFacilities on every warehouse among the map's
     * landmarks, in addition to the single call made when a warehouse is placed. Every landmark on
     * the map is cast to Facility.
     */
    public class WarehouseProcessor implements ClickProcessor {
        @Override
        public void process() {
            for (Landmark l : map.landmarks) {
                Facility f = (Facility) l;
                if (f.isWarehouse()) {
                    f.autoConnectFacilities();
                }
            }
        }
    }
}
