/*
 * Loads a Tiled map file through Slick and turns its tile properties into game state: passability,
 * waypoints, exits, automap colours, and the landmarks and units placed on the map. The
 * constructor passes the file reference to the superclass and then runs init, which builds the
 * map, caches its size, checks for a terrain layer, builds the sight arrays and scans every tile
 * for landmarks and then for creatures. Rendering draws the map layers for the eye window, then
 * on-screen actors, then a shadow pass driven by canSee and haveSeen. The player field must be set
 * before updateFov, centerEyeOnPlayer or any render that reaches the lit-tile case.
 */
package fenviren.preui.tiled;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.tiled.TiledMap;
import org.newdawn.slick.util.Log;

import rlforj.los.IFovAlgorithm;
import rlforj.los.PrecisePermissive;

import fenviren.preui.agents.Detonator;
import fenviren.preui.grid.LOSMap;
import fenviren.preui.grid.Landmark;
import fenviren.preui.grid.Unit;
import fenviren.preui.objects.general.TransientImage;

/**
 * <b>NOTA Bene</b>: The Tiled map must contain a <code>terrain</code> layer,
 * otherwise loading is reported as failed.
 */
public class TransientTiledMap extends LOSMap {

    /**
     * Cached from the Tiled map in init and returned by both getHeight and getHeightInTiles.
     */
    public int storedHeightInTiles;
    public int storedWidthInTiles;
    /**
     * Colours Slick has no constant for, built in init and handed out by getTileAutomapColour for
     * the brown, lightgreen and lightblue names.
     */
    public Color brown;
    public Color lightgreen;
    public Color lightblue;
    /**
     * Never assigned in this class; whoever creates the map must set it before sight, camera or
     * lighting code runs.
     */
    public Unit player;
    public TransientImage background;

    
    /**
     * Camera offsets are zero or negative pixels, so negating and dividing gives a tile row,
     * clamped to 0..height-1; e.g. cameraY -100 with 32-pixel tiles gives row 3, and any positive
     * offset clamps to 0.
     */
    private int getTileY(int cameraY) {
        int tileY = (-cameraY)/(map.getTileHeight());
        return Math.min(Math.max(tileY, 0), map.getHeight() - 1);
    }
    
    private int getTileX(int cameraX) {
        int tileX = (-cameraX)/(map.getTileWidth());
        return Math.min(Math.max(tileX, 0), map.getWidth() - 1);
    }
    
    /**
     * If the terrain check throws, the sight arrays are never built and the exception is only
     * logged, yet landmark and creature loading still runs afterwards.
     */
    public final void init() {
        try {
            brown = new Color(139, 69, 19);
            lightgreen = new Color(124, 252, 0);
            lightblue = new Color(135, 206, 250);
            map = new TiledMap(dungeonFile);
            storedHeightInTiles = map.getHeight();
            storedWidthInTiles = map.getWidth();
            checkForTerrain();
            canSee = buildBoolArray();
            haveSeen = buildBoolArray();
            trackPlayerSight();
        } catch (LoadException ex) {
            Logger.getLogger(TransientTiledMap.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SlickException ex) {
            Logger.getLogger(TransientTiledMap.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Landmarks are loaded before creatures, and both scans cover every tile.
        loadAllLandmarks();
        loadAllCreatures();
        
    }

    public TransientTiledMap(String ref) {
        super(ref);
        init();
    }
    
    /**
     * The layer index is looked up by name on each call.
     */
    public int getTileID(int x, int y, String onLayer) {
        return map.getTileId(x, y, map.getLayerIndex(onLayer));
    }
    
    public void recalcLandmarkPosition() {
        for (Landmark l : this.landmarks) {
            l.calcImagePosition();
        }
        for (Unit u : this.units) {
            u.calcImagePosition();
        }
    }
    
    /**
     * Two layers are checked, so one tile can yield two landmarks; the "-1" default means the tile
     * has no landmarkid property, and the factory result is not kept here.
     */
    public void loadLandmark(int x, int y) {
        String landmarkID = map.getTileProperty(getTileID(x, y, "landmarks"), "landmarkid", "-1");
        if (!"-1".equals(landmarkID)) {
            Detonator.INSTANCE.creatureFactory.produceLandmark(landmarkID, x, y, this);
        }
        landmarkID = map.getTileProperty(getTileID(x, y, "objects"), "landmarkid", "-1");
        if (!"-1".equals(landmarkID)) {
            Detonator.INSTANCE.creatureFactory.produceLandmark(landmarkID, x, y, this);
        }
    }
    
    /**
     * Each new unit is appended and its image position computed at once by reading back the last
     * list entry.
     */
    public void loadCreature(int x, int y) {
        String creatureID = map.getTileProperty(getTileID(x, y, "villagers"), "creatureid", "-1");
        if (!"-1".equals(creatureID)) {
            this.units.add(Detonator.INSTANCE.creatureFactory.produceUnit(creatureID, x, y, this));
            this.units.get(this.units.size()-1).calcImagePosition();
        }
        creatureID = map.getTileProperty(getTileID(x, y, "animals"), "creatureid", "-1");
        if (!"-1".equals(creatureID)) {
            this.units.add(Detonator.INSTANCE.creatureFactory.produceUnit(creatureID, x, y, this));
            this.units.get(this.units.size()-1).calcImagePosition();
        }
    }
    
    @Override
    public int getWidthInTiles() {
        return storedWidthInTiles;
    }

    @Override
    public int getHeightInTiles() {
        return storedHeightInTiles;
    }

    @Override
    public int getWidth() {
        return storedWidthInTiles;
    }

    @Override
    public int getHeight() {
        return storedHeightInTiles;
    }
    
    /**
     * Columns are the outer loop, so units enter the list column by column, which is also the
     * order returnClickedUnit searches.
     */
    public void loadAllCreatures() {
        for (int xCounter = 0; xCounter < map.getWidth(); xCounter++) {
            for (int yCounter = 0; yCounter < map.getHeight(); yCounter++) {
                loadCreature(xCounter, yCounter);
            }
        }
    }
    
    public void loadAllLandmarks() {
        for (int xCounter = 0; xCounter < map.getWidth(); xCounter++) {
            for (int yCounter = 0; yCounter < map.getHeight(); yCounter++) {
                loadLandmark(xCounter, yCounter);
            }
        }
    }

    /**
     * Only a terrain tile whose impassable property is exactly "true" blocks; a missing property
     * defaults to "false" and so is passable.
     */
    @Override
    public boolean isPassable(int x, int y) {
        int idT = map.getTileId(x, y, map.getLayerIndex("terrain"));
        if (map.getTileProperty(idT, "impassable", "false").equals("true")) {
            return false;
        }
        return true;
    }

    /**
     * Throws LoadException naming the map file when the named layer is absent.
     */
    private void checkForTerrain() throws LoadException {
        if (map.getLayerIndex("terrain") == -1) {
            throw new LoadException("no terrain specified in " + dungeonFile);
        }
    }

    private void checkForFurniture() throws LoadException {
        if (map.getLayerIndex("furniture") == -1) {
            throw new LoadException("no furniture specified in " + dungeonFile);
        }
    }

    private void checkForWaypoints() throws LoadException {
        if (map.getLayerIndex("waypoints") == -1) {
            throw new LoadException("no waypoints specified in " + dungeonFile);
        }
    }

    /**
     * Any waypoint tile with a number property counts; "none" is the default when the property is
     * missing.
     */
    public boolean isWaypoint(int x, int y) {
        int idF = map.getTileId(x, y, map.getLayerIndex("waypoints"));
        return !map.getTileProperty(idF, "number", "none").equals("none");
    }

    public boolean isWaypoint(int x, int y, String number) {
        int idF = map.getTileId(x, y, map.getLayerIndex("waypoints"));
        return map.getTileProperty(idF, "number", "none").equals(number);
    }

    /**
     * Where no waypoint exists the lookup returns the "null" default, which Integer.parseInt
     * rejects with a NumberFormatException.
     */
    public int getWaypointGuardByCoords(int x, int y) {
        return Integer.parseInt(getWaypointByCoords(x, y));
    }

    public String getWaypointByCoords(int x, int y) {
        int idF = map.getTileId(x, y, map.getLayerIndex("waypoints"));
        return map.getTileProperty(idF, "number", "null");
    }

    /**
     * Takes a tile ID directly rather than coordinates.
     */
    public String getWaypointByID(int ID) {
        return map.getTileProperty(ID, "number", "null");
    }

    /**
     * Layout is x, y, furniture layer index, then the tile ID on that layer.
     */
    public int[] getTileInfo(int x, int y) {
        int[] tileInfo = new int[4];
        tileInfo[0] = x;
        tileInfo[1] = y;
        tileInfo[2] = map.getLayerIndex("furniture");
        tileInfo[3] = map.getTileId(x, y, tileInfo[2]);
        return tileInfo;
    }

    public boolean isExit(int x, int y) {
        int id = map.getTileId(x, y, map.getLayerIndex("furniture"));
        return map.getTileProperty(id, "exit", "false").equals("true");
    }

    /**
     * Sight is cleared and re-tracked before the precise permissive field of view visits this map
     * from the player's tile with the player's sight range as radius.
     */
    public void updateFov() {
        clearSight();
        trackPlayerSight();
        IFovAlgorithm fov = new PrecisePermissive();
        fov.visitFieldOfView(
                this,
                player.mapCoords.getIntX(), player.mapCoords.getIntY(),
                player.sightRange.value);
    }

    @Override
    public void removeUnitFromTile(int x, int y, Unit theUnit) {
        // Coordinates -1,-1 mark the unit as off the map; the x and y arguments are not consulted.
        theUnit.mapCoords.x = -1;
        theUnit.mapCoords.y = -1;
    }

    @Override
    public void addUnitToTile(int x, int y, Unit theUnit) {
        theUnit.mapCoords.x = x;
        theUnit.mapCoords.y = y;
    }

    /**
     * Example: player at (20,15) with a 16 by 12 eye puts the eye at (12,9); near map edges the
     * result can go negative, as nothing here clamps it.
     */
    public void centerEyeOnPlayer() {
        eyePosition.x = player.mapCoords.getIntX() - (eyeSizeX / 2);
        eyePosition.y = player.mapCoords.getIntY() - (eyeSizeY / 2);
    }

    @Override
    public void processUnitEncounterWithLandmark(Unit u) {
        
    }
    

    // Main map-drawing method.
    // The Eye tells how much of the map should be shown at all times.
    public void render(Graphics graphics) {
        // the eye window is drawn at the screen origin, so the camera is the eye position in pixels
        int cameraX = -eyePosition.getIntX() * map.getTileWidth();
        // Example: eye at tile 5 with 32-pixel tiles gives cameraX -160, so tile x lands at screen
        // x*32-160.
        int cameraY = -eyePosition.getIntY() * map.getTileHeight();
        
                ArrayList<String> layersToDraw = new ArrayList<>();
                layersToDraw.add("terrain");
                layersToDraw.add("decoration");
                layersToDraw.add("corners");
                
                for (String layer: layersToDraw) {
                    // The list order is the draw order, so terrain is at the bottom, and each
                    // layer shows the eye window starting at the screen origin.
                    map.render(0, 0, eyePosition.getIntX(), eyePosition.getIntY(), eyeSizeX, eyeSizeY, map.getLayerIndex(layer), false);
                }
                
                // Next the actors are rendered on top of the map.
        
        for (Landmark l : landmarks) {
            if (l.onScreen) {
                l.draw();
            }
        }
        for (Unit u : units) {
            if (u.onScreen) {
                u.draw();
            }
        }
        // Shadows are drawn last so they cover both the map layers and the actors.
        renderShadows(graphics, cameraX, cameraY);
    }

    
    /**
     * Returns the first hovered unit in list order, or null when none is hovered.
     */
    public Unit returnClickedUnit() {
        for (Unit u : this.units) {
            if (u.isHovered()) {
                return u;
            }
        }
        return null;
    }
    
    public Landmark returnClickedLandmark() {
        for (Landmark l : this.landmarks) {
            if (l.isHovered()) {
                return l;
            }
        }
        return null;
    }
    
    /**
     * Shadow alpha grows with distance from the player; e.g. player at (10,10) with sight 4: tile
     * (11,10) gives 1/5*255 = 51, tile (13,14) gives 5/5*255 = 255.
     */
    private int getLightWeakness(int x, int y) {
        int distX = Math.abs(x-player.mapCoords.getIntX());
        int distY = Math.abs(y-player.mapCoords.getIntY());
        return (int) ((Math.hypot(distX, distY)/(player.sightRange.value+1))*255);
    }
    
    /**
     * The visible tile range spans 1024 by 768 pixels from the camera, and both loop ends are
     * inclusive.
     */
    private void renderShadows(Graphics graphics, int cameraX, int cameraY) {
        int visibleYStart = getTileY(cameraY);
        int visibleYEnd = getTileY(cameraY-768);
        int visibleXStart = getTileX(cameraX);
        int visibleXEnd = getTileX(cameraX-1024);
        
        for (int y = visibleYStart; y <= visibleYEnd; y++) {
            for (int x = visibleXStart; x <= visibleXEnd; x++) {
                
                
                // Sight arrays are indexed row first, then column.
                boolean canSee = this.canSee.get(y).get(x);
                boolean haveSeen = this.haveSeen.get(y).get(x);
                // Remembered but unseen tiles get their terrain redrawn, covering any actor drawn
                // there, then a nearly opaque overlay.
                if (!canSee && haveSeen) {
                    // Simple rendering.
                    map.render(cameraX + x * map.getTileWidth(), cameraY + y * map.getTileHeight(), x, y, 1, 1, map.getLayerIndex("terrain"), false);
                    graphics.setColor(new Color(0, 0, 0, 225));
                    graphics.fillRect(x * map.getTileWidth()+cameraX, y * map.getTileHeight()+cameraY, map.getTileWidth(), map.getTileHeight());
                } else if (!haveSeen) {
                    // Seen nothing at this time.
                    graphics.setColor(Color.black);
                    graphics.fillRect(x * map.getTileWidth()+cameraX, y * map.getTileHeight()+cameraY, map.getTileWidth(), map.getTileHeight());
                } else {
                    // Render as normal, but transparent.
                    graphics.setColor(new Color(0, 0, 0, getLightWeakness(x, y)));
                    graphics.fillRect(x * map.getTileWidth()+cameraX, y * map.getTileHeight()+cameraY, map.getTileWidth(), map.getTileHeight());
                }
            }
        }
    }

    @Override
    public int getActualSizeX() {
        return map.getWidth();
    }

    /**
     * Blocking terrain comes from isPassable instead, so the movement calculator's obstacle check
     * here never blocks.
     */
    @Override
    public boolean tileIsObstacle(int x, int y) {
        // Blocking terrain is handled by isPassable().
        return false;
    }

    @Override
    public int getActualSizeY() {
        return map.getHeight();
    }

    @Override
    public Unit getPlayer() {
        return player;
    }
    
    /**
     * A terrain tile without a colour property is transparent on the automap; both spellings of
     * light grey map to lightGray, and an unknown name is logged and drawn black.
     */
    @Override
    public Color getTileAutomapColour(int x, int y) {
        String tileColour = map.getTileProperty(getTileID(x, y, "terrain"), "colour", "-1");
        if ("-1".equals(tileColour)) {
            return Color.transparent;
        } else {
            if (tileColour.equals("lightgray")) {
                return Color.lightGray;
            } else if (tileColour.equals("lightgrey")) {
                return Color.lightGray;
            } else if (tileColour.equals("darkgray")) {
                return Color.darkGray;
            } else if (tileColour.equals("blue")) {
                return Color.blue;
            } else if (tileColour.equals("white")) {
                return Color.white;
            } else if (tileColour.equals("yellow")) {
                return Color.yellow;
            } else if (tileColour.equals("red")) {
                return Color.red;
            } else if (tileColour.equals("green")) {
                return Color.green;
            } else if (tileColour.equals("black")) {
                return Color.black;
            } else if (tileColour.equals("gray")) {
                return Color.gray;
            } else if (tileColour.equals("cyan")) {
                return Color.cyan;
            } else if (tileColour.equals("pink")) {
                return Color.pink;
            } else if (tileColour.equals("orange")) {
                return Color.orange;
            } else if (tileColour.equals("magenta")) {
                return Color.magenta;
            } else if (tileColour.equals("brown")) {
                return brown;
            } else if (tileColour.equals("lightgreen")) {
                return lightgreen;
            } else if (tileColour.equals("lightblue")) {
                return lightblue;
            }
            Log.info("TransientTiledMap did not find "+tileColour);
            return Color.black;
        }
    }

    /**
     * The position arguments are not used; the landmark is only appended to the list.
     */
    @Override
    public void placeLandmark(int x, int y, Landmark landmark) {
        this.landmarks.add(landmark);
    }
}
