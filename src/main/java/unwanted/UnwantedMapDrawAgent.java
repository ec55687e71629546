/*
 * Renders the map into an offscreen 1024x768 surface on each click and then draws that surface to
 * the screen. A first pass draws passable on-screen terrain as a base layer. A second pass walks
 * the columns from the highest x downward and the rows upward, drawing impassable terrain,
 * landmarks and units per tile, so tiles visited later are painted over earlier ones. The surface
 * and its graphics are shared by both passes and are recreated by reset.
 */
package unwanted;

import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.util.Log;

import fenviren.preui.agents.ClickProcessor;
import fenviren.preui.grid.Landmark;
import fenviren.preui.grid.Map;
import fenviren.preui.grid.Tile;
import fenviren.preui.grid.Unit;
import fenviren.preui.objects.general.TransientImage;

public class UnwantedMapDrawAgent implements ClickProcessor{

    /////////////PUBLIC///////////
    /**Current tile  */
    public Tile iterationTile;
    /**The map that is drawn*/
    public Map map;
    TransientImage texture = null;
    TransientImage surface;
    Graphics gSurface;
    /////////////////////////////

    public UnwantedMapDrawAgent() {
        this.reset();
    }

    public final void reset() {
        try {
            // Sized to match the 1024x768 display set in Unwanted; if creation fails, the error is
            // only logged.
            surface = new TransientImage(1024, 768);
            gSurface = surface.getGraphics();
            

        } catch (SlickException ex) {
            Logger.getLogger(UnwantedMapDrawAgent.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**Draws tile with its landmarks and units */
    public void drawTile(Tile iterationTile) {
				if (iterationTile.onScreen) {
					//Draw Terrain
					if (iterationTile.terrain.moveCost==-1) {
						iterationTile.drawOnSurface(gSurface);
					}

					//Draw Landmarks
					if (!iterationTile.landmarks.isEmpty()) {
						Log.info("Landmark count: "+iterationTile.landmarks.size());
						for (Landmark l: iterationTile.landmarks) {
							l.drawOnSurface(gSurface);
						}
					}		

					//Draw units
					if (!iterationTile.units.isEmpty()) {
						for (Unit u: iterationTile.units) {
							u.drawOnSurface(gSurface);
						}
						
						/*Try to draw one-tile larger units*/
						drawTile(map.getTile(iterationTile.units.get(0).mapCoords.getIntX()+1, iterationTile.units.get(0).mapCoords.getIntY()+1));
					}

				}
    }

    @Override
    public void process() {
        // Cleared first so that the previous click's picture does not stay under the new one.
        gSurface.clear();
    	Iterator<Tile> x = map.tileList.iterator();
    	while(x.hasNext()) {
			Map.nowTile = x.next();
			
			//Draw Terrain
			if ((Map.nowTile.terrain.moveCost!=-1)&Map.nowTile.onScreen) {
				Map.nowTile.drawOnSurface(gSurface);
			}
    	}
    	
    	
					//Draw tiles with their contents
			for (int xc=map.sizeX; xc>=0; xc--) {
				for (int yc=0; yc<=map.sizeY; yc++) {
					iterationTile = map.tiles.get(xc).get(yc);
					drawTile(iterationTile);
				}
			}
    	
    	// Flushing completes pending drawing on the surface before it is drawn to the screen at
    	// (1,1).
    	gSurface.flush();
					surface.draw(1,1);
    }

}
