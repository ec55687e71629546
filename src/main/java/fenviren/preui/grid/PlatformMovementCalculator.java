/*
 * Reports whether a map object's collision box, shifted by a delta, would touch impassable terrain
 * (move cost -1) or leave the map. The box starts at the shifted position and spans mapSizeX by
 * mapSizeY, shrunk by 0.1.
 */
package fenviren.preui.grid;

public class PlatformMovementCalculator extends AbstractTileMovementCalculator {

    @Override
    public boolean terrainCollision(double deltaX, double deltaY, MapObject mo) {
        boolean result=false;
        double checkX = mo.mapCoords.x + deltaX;
        double checkY = mo.mapCoords.y + deltaY;
        // With mapSizeX 1.0 at x 3.0, the box ends at 3.9, so only column 3 is tested and the
        // neighbouring tile is left alone.
        double xSize =  mo.mapSizeX-0.1d;
        double ySize =  mo.mapSizeY-0.1d;

        if (xSize < 0) { xSize += 0.1d; }
        if (ySize < 0) { ySize += 0.1d; }

        double x1, x2, y1, y2;
        double xStep, yStep;

        x1 = checkX;
        x2 = x1 + xSize;

        y1 = checkY;
        y2 = y1 + ySize;

        // Steps are capped at one tile so no column or row of tiles is skipped; the last step is
        // held at the far edge.
        xStep = Math.min(xSize, 1.0);
        yStep = Math.min(ySize, 1.0);

        // Only the top-left corner is range-checked: row or column 0, or anything past sizeX or
        // sizeY, counts as a collision.
        if ( (int)y1 == 0  ||  (int)x1 == 0  ||  (int)x1 > mo.onMap.sizeX  ||  (int)y1 > mo.onMap.sizeY ) {
            result = true;
        } else {
            for (double x=x1; x<x2+xStep; x+=xStep) {
                for (double y=y1; y<y2+yStep; y+=yStep) {
                    int ix = (int)Math.min(x, x2);
                    int iy = (int)Math.min(y, y2);
                    Tile targetTile = mo.onMap.getTile(ix, iy);
                    // A tile that getTile returns as null is treated as passable.
                    result = result  ||  (targetTile!=null  &&  targetTile.terrain.moveCost == -1);
                }
            }
        }
        return result;
    }
}
