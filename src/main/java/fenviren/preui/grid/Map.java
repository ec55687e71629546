/*
 * Holds one tiled level as a grid of Tile objects with the units, landmarks and missiles placed on
 * it, and serves that grid to Slick's A* pathfinder through TileBasedMap. Setup runs in order:
 * initTiles builds every Tile in tiles, then fillWithRandom, fillWithGenerics, or initArrays
 * followed by translateFromString once per row, allocate the tile array and call addTile. addTile
 * retypes a Tile, puts the same object into tile and appends it to tileList. recountOnScreenTiles
 * and draw walk tileList and the object lists through the static now* holders. Blocking and cost
 * questions from the pathfinder go to the shared tileMovementCalculator on Detonator.INSTANCE.
 */
package fenviren.preui.grid;

import java.util.ArrayList;
import java.util.Iterator;

import org.newdawn.slick.util.Log;
import org.newdawn.slick.util.pathfinding.PathFindingContext;
import org.newdawn.slick.util.pathfinding.TileBasedMap;

import fenviren.bindedobjects.Binding;
import fenviren.bindedobjects.Maps;
import fenviren.bindedobjects.Terrain;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.Coords;
import fenviren.preui.objects.states.SlickStateTemplate;

public class Map extends GenericMap implements TileBasedMap {

    /**
     * Display name set by the constructor and returned by name().
     */
    public String LName = "-";
    /**
     * Array view of the grid, written only by addTile, so cells it never reaches stay null;
     * returnTileUnit, placeUnit and placeLandmark read from here, while getTile reads tiles.
     */
    public Tile[][] tile;
    /**
     * Grid built by initTiles and indexed as tiles.get(x).get(y); every cell, index 0 included,
     * holds a Tile.
     */
    public ArrayList< ArrayList<Tile> > tiles = new ArrayList<>();
    /**
     * Marked by pathFinderVisited and allocated only by initArrays.
     */
    public boolean[][] pathFinderMap;

    // caching and performance
    public ArrayList<Tile> tileList = new ArrayList<>();
    /**
     * Static loop holders shared by all Map instances; they keep the last object visited by
     * recountOnScreenTiles or draw.
     */
    public static Tile nowTile;
    public static Unit nowUnit;
    public static Bullet nowBullet;
    public static Landmark nowLandmark;

    @Override
    public void reduceCompositionPriority(SlickStateTemplate state) {
        state.minimizeMapHoverPriority(this);
    }
    
    public Map(String setName) {
        LName = setName;
        Log.info("NEW MAP: " + setName);
    }
    
    @Override
    public void removeUnitFromTile(int x, int y, Unit theUnit) {
        // Works on the tiles grid; after addTile this is the same Tile object as in tile, so both
        // views see the change.
        getTile(x, y).units.remove(theUnit);
    }
    
    @Override
    public void addUnitToTile(int x, int y, Unit theUnit) {
        getTile(x, y).units.add(theUnit);
    }
    
    @Override
    public boolean tileIsObstacle(int onX, int onY) {
        return getTile(onX, onY).isObstacle();
    }
    
    // Visitation
    // ==========
    
    @Override
    public void processUnitEncounterWithLandmark(Unit u) {
        // Runs the on-visit text of each landmark listed on the unit's current tile, writing to
        // the message log of the current game's tiled-map state; landmarks without onVisitTex are
        // skipped. fillTilesWithLandmark lists a multi-tile landmark on every tile it covers, so
        // it is found from any of them.
        for (Landmark l : getTile(u.mapCoords.getIntX(), u.mapCoords.getIntY()).landmarks) {
            if (l.landmark.onVisitTex != null) {
                l.landmark.onVisitTex.processSilently(Detonator.INSTANCE.currentGame.getGenericTiledMapState().getMessageLog());
            }
        }
    }
    
    @Override
    public boolean isClickable() {
        return false;
    }
    
    @Override
    public boolean hasTiles() {
        return true;
    }

    @Override
    public Tile getTile(int x, int y) {
        // Reads the list grid, so x runs 0..sizeX and y 0..sizeY as they were when initTiles ran;
        // any other index makes ArrayList throw IndexOutOfBoundsException.
        return tiles.get(x).get(y);
    }
    
    @Override
    public Tile getTile(Coords fromCoords) {
        return tiles.get(fromCoords.getIntX()).get(fromCoords.getIntY());
    }
    
    /**
     * Only landmarks wider or taller than one tile are bound to every covered tile; for sizeX 3,
     * sizeY 2 at 5/5 it binds tiles 5..7 by 5..6.
     */
    public void fillTilesWithLandmark(Landmark l) {
        // There is no bounds check, so a landmark that overhangs the grid edge makes getTile throw
        // partway through, after the earlier tiles have already been bound.
        if (l.sizeX > 1 || l.sizeY > 1) {
            Log.info("landmark: " + l.mapCoords.getIntX() + "/" + l.mapCoords.getIntY());
            for (int counterX=0; counterX<l.sizeX; counterX++) {
                for (int counterY=0; counterY<l.sizeY; counterY++) {
                    getTile(l.mapCoords.getIntX()+counterX, l.mapCoords.getIntY()+counterY).landmarks.add(l);
                    Log.info("binded tile: " + (l.mapCoords.getIntX()+counterX) + "/" + (l.mapCoords.getIntY() + counterY));
                }
            }
        }
    }

    /**
     * Retypes the list tile and puts it into the array too. tileList gets the list tile, which is
     * the one drawn and repositioned.
     */
    public void addTile(int toX, int toY, int terrainID) {
        // initTiles must run first, because the Tile has to exist in tiles already.
        tiles.get(toX).get(toY).changeTerrain(terrainID);
        // one Tile for both stores, so clicks and placements reach the drawn tile
        tile[toX][toY] = tiles.get(toX).get(toY);
        // The screen position is computed now, so the tile can be drawn before the next
        // recountOnScreenTiles.
        tiles.get(toX).get(toY).calcImagePosition();
        
        // The append is unconditional: adding the same cell twice puts its Tile in tileList twice,
        // and it is then repositioned and drawn twice.
        tileList.add(tiles.get(toX).get(toY));
    }

    public void initTiles() {
        // Inclusive bounds give (sizeX+1) by (sizeY+1) Tiles, so 1-based coordinates up to sizeX
        // and sizeY are valid; each Tile starts with the first registered terrain.
        for (int xc=0; xc <= sizeX; xc++) {
            ArrayList<Tile> currentRow = new ArrayList<>();
            tiles.add(currentRow);
            for (int yc=0; yc <= sizeY; yc++) {
                currentRow.add( new Tile(Terrain.terrains.get(0).ID, xc, yc, this) );
            }
        }
    }
    
    public void fillWithRandom() {
        // Sized to match initTiles; row 0 and column 0 are never filled and stay null.
        tile = new Tile[sizeX+1][sizeY+1];
        for (int x=1; x <= sizeX; x++) {
            for (int y=1; y <= sizeY; y++) {
                // Picks a random index from 0 to terrains.size()-1 for each cell, using
                // Detonator's shared rng, so the result depends on that generator's state.
                addTile(x, y, Detonator.INSTANCE.rng.nextInt(Terrain.terrains.size() ) );
            }
        }
    }
    
    public void fillWithGenerics() {
        // Same layout as fillWithRandom, with terrain 0 in every cell.
        tile = new Tile[sizeX+1][sizeY+1];
        for (int x=1; x <= sizeX; x++) {
            for (int y=1; y <= sizeY; y++) {
                addTile(x, y, 0);
            }
        }
    }

    @Override
    public void recountOnScreenTiles() {
        // Recomputes screen positions in this order: tiles (only those added through addTile),
        // then units, landmarks and missiles.
        Iterator<Tile> tileIterator = tileList.iterator();
        while (tileIterator.hasNext()) {
            nowTile = tileIterator.next();
            nowTile.calcImagePosition();
        }

        Iterator<Unit> unitIterator = units.iterator();
        while (unitIterator.hasNext()) {
            nowUnit = unitIterator.next();
            nowUnit.calcImagePosition();
        }

        Log.info("Iterate recountOnScreenTiles. Landmarks: total " + landmarks.size());
        for (Landmark l : landmarks) { l.calcImagePosition(); }

        Iterator<Bullet> bulletIterator = missiles.iterator();
        while (bulletIterator.hasNext()) {
            nowBullet = bulletIterator.next();
            nowBullet.calcImagePosition();
        }
    }

    @Override
    public void draw() {
        // Tiles are painted before units and missiles, so those appear over the terrain; landmarks
        // are not drawn here.
        Iterator<Tile> tileIterator = tileList.iterator();
        while (tileIterator.hasNext()) {
            nowTile = tileIterator.next();
            nowTile.draw();
        }
        
        for (Unit u: units) { u.draw(); }
        
        for (Bullet b: missiles) { b.draw(); }
    }

    @Override
    public Unit returnTileUnit(int setX, int setY, int notSide) {
        // Index 0 holds no filled tile; the last row and column do.
        if (setX > 0 && setX <= sizeX && setY > 0 && setY <= sizeY) {
            return tile[setX][setY].returnUnit();
        } else {
            return null;
        }
    }

    public void initArrays(int setX, int setY) {
        // Allocates exactly setX by setY, so translateFromString can write column x+1 only when
        // setX is larger than the row string's length; tiles must still come from initTiles.
        tile = new Tile[setX][setY];
        pathFinderMap = new boolean[setX][setY];
    }

    public void translateFromString(String mapString) {
        // FOR X
        for (int x=0; x<mapString.length(); x++) {
            // Each character becomes one tile in row Maps.loadYCounter, which the caller sets for
            // each line; the column is the 1-based character position, so the string ab on row 3
            // fills 1/3 and 2/3.
            char nowChar = mapString.charAt(x);
            addTile(x+1, Maps.loadYCounter, Terrain.charToTerrain(nowChar) );
        }
    }

    public static void selectMap(int byID) {
        // byID is a position in Maps.maps, not a map's own ID; an out-of-range value makes the
        // list throw.
        Maps.currentMap  = Maps.maps.get(byID);
    }

    @Override
    public void placeUnit(int x, int y, Unit unit) {
        // There is no bounds check, and the array cell must already have been filled by addTile;
        // the unit also joins units, which recountOnScreenTiles and draw walk.
        tile[x][y].placeUnit(unit);
        units.add(unit);
    }

    @Override
    public void placeLandmark(int x, int y, Landmark landmark) {
        // The landmark also joins landmarks, which getLandmark searches and recountOnScreenTiles
        // repositions.
        tile[x][y].placeLandmark(landmark);
        landmarks.add(landmark);
    }

    public Landmark getLandmark(int compareValue) {
        // Linear search over the placed landmarks that returns the first whose type ID matches, or
        // null.
        for (Landmark l: landmarks) {
            if (l.landmark.ID == compareValue) {
                return l;
            }
        }
        return null;
    }

    public Landmark hasLandmarkByCode(String byCode) {
        // Resolves the code to a landmark ID through landmarkBinding, then returns the first
        // placed landmark with that ID, or null.
        return getLandmark(Binding.readBinding(Binding.landmarkBinding, byCode));
    }

    //implementation of TileBasedMap for pathfinding
    
    @Override
    public int getWidthInTiles() {
        return getActualSizeX();
    }

    @Override
    public int getHeightInTiles() {
        return getActualSizeY();
    }

    @Override
    public void pathFinderVisited(int x, int y) {
        // initArrays must have allocated pathFinderMap first.
        pathFinderMap[x][y] = true;
    }

    @Override
    public boolean blocked(PathFindingContext pfc, int x, int y) {
        // Delegates to the shared calculator on Detonator.INSTANCE, the same one that
        // MapObject.canMove asks.
        return Detonator.INSTANCE.tileMovementCalculator.isBlocked(x, y);
    }

    @Override
    public float getCost(PathFindingContext pfc, int x, int y) {
        return Detonator.INSTANCE.tileMovementCalculator.getCost(x,y);
    }
    
    @Override
    public String name() {
        return LName;
    }

}
