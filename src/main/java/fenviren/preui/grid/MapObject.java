/*
 * Base for anything placed on a map: it keeps a floating map position, a size in tile units
 * derived from its image, and a screen position inherited from Marker. Movement goes through move,
 * which turns a numpad digit into a one-tile step, asks canMove (the shared
 * tileMovementCalculator) and then shifts mapCoords. move calls the processUnitCollision hook when
 * collidedUnit is set. Tile lookups go to onMap at the integer position. Objects waiting for
 * removal sit in the static killList, which processKillList drains by calling becomeDestroyed.
 */
package fenviren.preui.grid;

import java.util.ArrayList;

import org.newdawn.slick.Animation;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Images;
import fenviren.bindedobjects.Terrain;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.Coords;
import fenviren.preui.objects.general.Int;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.utils.layout.AbstractScreenCoordsCalculator;

public abstract class MapObject extends Marker {
    
    /**
     * Position in tile units; the float moves keep fractions, while tile lookups use getIntX and
     * getIntY.
     */
    public Coords mapCoords =  new Coords(0f, 0f);
    public Int side = new Int(-1);
    
    public GenericMap onMap;
    
    public boolean onScreen=false;  // Filter off-screen objects
    
    /**
     * Set only by canMoveLegacy, to the first unit on the target tile or to null; move reads it
     * after stepping.
     */
    public Unit collidedUnit;
    
    public int sizeX;
    public int sizeY;
    
    /**
     * Extent in tile units and the collision box used by PlatformMovementCalculator; at least 0.1
     * after construction with a map, and 0 when the map is null.
     */
    public float mapSizeX;
    public float mapSizeY;
    
    public static int screenOffsetX = 0;
    public static int screenOffsetY = 0;
    
    public Animation currentAnimation=null;
    
    public MapObject(GenericMap setMap, Images setOriginalImage) {
        super(0f, 0f);
        
        onMap = setMap;
        setBothImages(setOriginalImage);
        originalImage = setOriginalImage;
        recountImageSize();

        // Objects on the shared TilelessMap.map get a fixed 0.1 by 0.1 size, and others divide
        // image pixels by tile pixels; both are then floored at 0.1 so the collision box never
        // collapses to nothing.
        if (setMap != null) {
            if ( setMap.equals(TilelessMap.map) ) {
                mapSizeX = 0.1f;
                mapSizeY = 0.1f;
            } else {
                mapSizeX = getImage().getWidth() / Terrain.tileWidth;
                mapSizeY = getImage().getHeight() / Terrain.tileHeight;
            }
            
            if (mapSizeX < 0.1) {
                mapSizeX = 0.1f;
            }
            if (mapSizeY < 0.1) {
                mapSizeY = 0.1f;
            }
        }
    }
    
    
    /**
     * Objects queued for removal; processKillList empties it.
     */
    public static ArrayList<MapObject> killList = new ArrayList<>();
    public Tile currentTile() {
        return onMap.getTile(mapCoords.getIntX(), mapCoords.getIntY() );
    }
    
    public Tile deltaTile(float deltaX, float deltaY) {
        float checkX = mapCoords.x + deltaX;
        float checkY = mapCoords.y + deltaY;
        
        // Coordinates are truncated toward zero, so a target of -0.5 reads column 0; a lookup that
        // raises ArrayIndexOutOfBoundsException gives null.
        Tile tile;
        try {
         tile = onMap.getTile( (int)checkX, (int)checkY );
        } catch (ArrayIndexOutOfBoundsException ex) {Log.info("null"); tile=null;}
        
        return tile;
    }
    
    public void becomeDestroyed() {
        // An override must still remove the object from killList, for example by calling super, or
        // processKillList keeps calling the same entry.
        killList.remove(this);
    }

    public static void processKillList() {
        // Always takes index 0 and relies on becomeDestroyed to shrink the list; objects queued
        // during the loop are handled as well.
        while ( !killList.isEmpty() ) {
            killList.get(0).becomeDestroyed();
        }
    }
    
    public Tile tileBelow() {
        // y grows downward here: below is y+1 and above is y-1. None of the neighbour lookups
        // checks bounds.
        return onMap.getTile(mapCoords.getIntX(), mapCoords.getIntY()+1);
    }
    
    public Tile tileAbove() {
        return onMap.getTile(mapCoords.getIntX(), mapCoords.getIntY()-1);
    }
    
    public Tile tileNext() {
        return onMap.getTile(mapCoords.getIntX()+1, mapCoords.getIntY() );
    }
    
    /**
     * Hook run by move when collidedUnit is set; it does nothing by default.
     */
    public void processUnitCollision() {}
    
    public int imageIntEndX() {
        return (int) screenCoords.x + imageWidth;
    }
    
    public int imageIntEndY() {
        return (int) screenCoords.y + imageHeight;
    }
    
    public float imageEndX() {
        return screenCoords.x + imageWidth;
    }
    
    public float imageEndY() {
        return screenCoords.y + imageHeight;
    }
        
    public boolean isVisiblyCollided(MapObject withObject) {
            // Screen-rectangle test with three cases. Case 0: the other object's top-left corner
            // lies within this image. Case 1: this image lies wholly inside the other. Case 2:
            // this image lies inside the other horizontally and its top edge falls within the
            // other's vertical span. The test is one-sided: with this at 0/0 and the other at 5/5,
            // both 10 by 10, case 0 matches, but with the two swapped no case matches.
            return
            
            (    // IF COLLISION
                // 0	// CASE: LEFT TOP CORNER KNOCK
                screenCoords.x <= withObject.screenCoords.x  &&  imageEndX() >= withObject.screenCoords.x  &&
                
                screenCoords.y <= withObject.screenCoords.y  &&  imageEndY() >= withObject.screenCoords.y
            
            ||
                
                // 1
                screenCoords.x >= withObject.screenCoords.x  &&  imageEndX() <= withObject.imageEndX() &&
                
                screenCoords.y >= withObject.screenCoords.y  &&  imageEndY() <= withObject.imageEndY()
                
                ||
                
                // 2
                screenCoords.x >= withObject.screenCoords.x  &&  imageEndX() <= withObject.imageEndX() &&
                
                screenCoords.y >= withObject.screenCoords.y  &&  screenCoords.y <= withObject.imageEndY()
            );
    }

    public boolean terrainCollision(float deltaX, float deltaY) {
        return Detonator.INSTANCE.tileMovementCalculator.terrainCollision(deltaX, deltaY, this);
    }
    
    public void calcImagePosition(AbstractScreenCoordsCalculator calculator) {
        calculator.calculateScreenCoords(this);
    }
    
    /**
     * While Detonator has no screen calculator, screenCoords stay as they were.
     */
    public void calcImagePosition() {
        if (Detonator.INSTANCE.screenCoordsCalculator != null) {
            Detonator.INSTANCE.screenCoordsCalculator.calculateScreenCoords(this);
        }
    }
    
    public boolean canMove(float xDelta, float yDelta) {
        // Starts from the integer position, so any fraction in mapCoords is dropped before the
        // delta is added; collidedUnit is not touched here.
        int tryX = (int) (mapCoords.getIntX()+xDelta);
        int tryY = (int) (mapCoords.getIntY()+yDelta);
        return !Detonator.INSTANCE.tileMovementCalculator.isBlocked(tryX, tryY);
    }
    
    public boolean canMoveLegacy(float xDelta, float yDelta) {
        Tile tryTile;
        
        int tryX = (int) (mapCoords.getIntX()+xDelta);
        int tryY = (int) (mapCoords.getIntY()+yDelta);
        
        // Only 1..size counts as on the map; Map's returnTileUnit checks the same range, so an
        // off-map target yields null there and tryTile is not dereferenced.
        if (tryX > 0  &&  tryX <= onMap.sizeX  &&  tryY > 0  &&  tryY <= onMap.sizeY) {
            tryTile = onMap.getTile(tryX, tryY);
        } else {
            tryTile = null;
        }
        if (onMap.returnTileUnit(tryX, tryY, 0) == null) {
            collidedUnit = null;
        } else {
            collidedUnit = tryTile.units.get(0);
        }
        
        // The move is allowed only when the tile exists, holds no unit, and its own isMoveable
        // agrees.
        return tryTile != null && collidedUnit==null  &&  tryTile.isMoveable();
    }
    
    public void performTeleport(int toX, int toY) {
        mapCoords.x = toX;
        mapCoords.y = toY;
    }
    
    public void performMove(int xDelta, int yDelta) {
        Log.info("perform move");
        mapCoords.x = mapCoords.x + xDelta;
        mapCoords.y = mapCoords.y + yDelta;
    }
    
    public void performTeleport(float toX, float toY) {
        mapCoords.x = toX;
        mapCoords.y = toY;
    }
    public void performMove(float xDelta, float yDelta) {
        mapCoords.x = mapCoords.x + xDelta;
        mapCoords.y = mapCoords.y + yDelta;
    }
    
    public boolean move(int inDirection) {
        // Numpad layout with y growing downward: 8 up, 2 down, 4 left, 6 right, and 7, 9, 1, 3 for
        // the diagonals, so 9 steps by +1/-1. Any other value, 5 included, is logged, moves
        // nothing and still returns true.
        boolean result=true;
        // numpad keys
        switch (inDirection) {
            case 1:
                if ( canMove(-1, 1) ) {
                    performMove(-1, 1);
                } else { result = false; }
                break;
            case 2:
                if ( canMove(0, 1) ) {
                    performMove(0, 1);
                } else { result = false; }
                break;
            case 3:
                if ( canMove(1, 1) ) {
                    performMove(1, 1);
                } else { result = false; }
                break;
            case 4:
                if ( canMove(-1, 0) ) {
                    performMove(-1, 0);
                } else { result = false; }
                break;
            case 6:
                if ( canMove(1, 0) ) {
                    performMove(1, 0);
                } else { result = false; }
                break;
            case 7:
                if ( canMove(-1, -1) ) {
                    performMove(-1, -1);
                } else { result = false; }
                break;
            case 8:
                if ( canMove(0, -1) ) {
                    performMove(0, -1);
                } else { result = false; }
                break;
            case 9:
                if ( canMove(1, -1) ) {
                    performMove(1, -1);
                } else { result = false; }
                break;
            default:
                Log.info("Unknown direction: " + inDirection);
                break;
        }
        // collidedUnit is written only by canMoveLegacy, not by the canMove checks above.
        if (collidedUnit != null) {
            processUnitCollision();
        }
        return result;
    }
    
    public void draw(int onX, int onY) {
        getImage().draw(onX, onY);
    }
}
