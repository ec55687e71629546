/*
 * Gathers each landmark in Detonator.INSTANCE.landmarks tagged quicktravel onto its own
 * TilelessMap and draws them. Screen positions are computed only inside attachAllLocations, so
 * overlayScreenCoordsCalculator must be set before that call to take effect; draw only paints.
 */
package fenviren.preui.grid;

import org.newdawn.slick.util.Log;

import fenviren.preui.agents.Detonator;
import fenviren.preui.utils.layout.AbstractScreenCoordsCalculator;

/**
 * Uses TilelessMap to display quick travel landmarks
 */
public class QuickTravelMapOverlay {
    
    /**
     * When this is null, landmarks are positioned by the global calculator instead.
     */
    public AbstractScreenCoordsCalculator overlayScreenCoordsCalculator = null;

    public TilelessMap quickTravelMap = new TilelessMap();

    public void addLocation(int onX, int onY, int setID) {

    }
    
    public void processMouseScrolling() {

    }

    public void processKeyboardScrolling() {

    }

    public void processClickedLandmark(Landmark l) {

    }
    
    public void loadTestValues() {
        
    }

    public void attachAllLocations() {
        for (Landmark l : Detonator.INSTANCE.landmarks) {
            if ( l.landmark.hasTag("quicktravel") ) {
                quickTravelMap.placeLandmark(l);

                if (overlayScreenCoordsCalculator != null) {
                    l.calcImagePosition(overlayScreenCoordsCalculator);
                } else {
                    l.calcImagePosition();
                }
            }
        }
    }
    
    public void draw() {
        Log.info("draw");

        for (Landmark l : quickTravelMap.landmarks) {
            l.draw();
        }
    }
}
