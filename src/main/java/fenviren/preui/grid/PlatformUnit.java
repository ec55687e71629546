/*
 * A Unit drawn with a sub-tile offset: tileX and tileY are fractions of a tile, scaled by 32
 * pixels and added to the draw position. Each draw variant skips drawing while the current tile is
 * off screen, and uses the running animation in place of the still image when one is set.
 */
package fenviren.preui.grid;

public class PlatformUnit extends Unit {
    
    public PlatformUnit(int onX, int onY, int setType, GenericMap setMap) {
        super(onX, onY, setType, setMap);
    }
    
    /**
     * An offset of 0.5 moves the image 16 pixels right or down.
     */
    public double tileX = 0, tileY = 0;
    
    public Boolean isBot = false;
    
    @Override
    public void draw(int onX, int onY) {
        // onX and onY come from the caller, unlike draw(), which uses screenCoords and ignores
        // tileX and tileY.
        if (currentTile().onScreen) {
            int x = onX + (int)(tileX*32);
            int y = onY + (int)(tileY*32);

            if (currentAnimation != null) {
                currentAnimation.draw(x, y);
            } else {
                super.draw( x, y );
            }
        }
    }
    
    public void drawLegacy() {
        if (currentTile().onScreen) {
 
            int x = (int)(tileX*32);
            int y = (int)(tileY*32);

            if (currentAnimation != null) {
                currentAnimation.draw(screenCoords.getIntX() + x, screenCoords.getIntY() + y);
            } else {
                super.draw(screenCoords.getIntX() + x, screenCoords.getIntY() + y);
            }
        }
    }
        
    @Override
    public void draw() {
        if (currentTile().onScreen) {
        
            if (currentAnimation != null) {
                currentAnimation.draw(screenCoords.getIntX(), screenCoords.getIntY());
            } else {
                super.draw(screenCoords.getIntX(), screenCoords.getIntY());
            }
        }
    }
}
