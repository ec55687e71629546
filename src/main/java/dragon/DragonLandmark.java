/*
 * Map landmark that links itself to the nearest city after placement and can draw a line from its
 * screen position to that city's image centre.
 */
package dragon;

import dragon.states.DragonTiledMapState;

import org.newdawn.slick.Graphics;

import fenviren.preui.grid.GenericMap;
import fenviren.preui.grid.Landmark;

public class DragonLandmark extends Landmark {

    public City cityConnection = null;
    /**
     * Not read by any code here.
     */
    public int connectionRange = 100;

    public DragonLandmark(int onX, int onY, int setType, GenericMap setMap) {
        super(onX, onY, setType, setMap);
    }

    @Override
    public void postPlacementProcessing() {
        connectToClosestCity();
    }

    /**
     * True when the landmark type's name is exactly "village".
     */
    public boolean isVillage() {
        return landmark.LName.value.equals("village");
    }

    /**
     * Requires at least one registered city, because the search starts at index 0. Only a strictly
     * shorter distance replaces the current pick, so ties go to the city that comes first in the
     * list.
     */
    public void connectToClosestCity() {
        cityConnection = DragonTiledMapState.cities.get(0);

        for (City c : DragonTiledMapState.cities) {
            if (returnDistance(c) < returnDistance(cityConnection))
                cityConnection = c;
        }
    }

    /**
     * Requires cityConnection to be set first by connectToClosestCity.
     */
    public void drawConnection(Graphics gx) {
        int goalX = cityConnection.getImageMiddleX();
        int goalY = cityConnection.getImageMiddleY();

        gx.drawLine(screenCoords.getIntX(), screenCoords.getIntY(), goalX, goalY);
    }

}
