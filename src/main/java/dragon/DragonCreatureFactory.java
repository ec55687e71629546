/*
 * Turns map landmark IDs into objects. ID 0 gives a City, which is also added to the shared city
 * list. Any other ID gives a plain DragonLandmark. The result is placed on the map and then
 * post-processed, and that step links it to its closest city.
 */
package dragon;

import dragon.states.DragonTiledMapState;

import fenviren.bindedobjects.Landmarks;
import fenviren.objects.creatures.AbstractCreatureFactory;
import fenviren.preui.grid.GenericMap;
import fenviren.preui.grid.Landmark;

public class DragonCreatureFactory extends AbstractCreatureFactory {
    @Override
    public Landmark produceLandmark(int landmarkID, int onX, int onY, GenericMap onMap) {
        Landmark l = null;
        if (landmarkID == 0) {
            City c = new City(onX, onY, onMap);
            // Registering before placement puts the city in the list before any later landmark
            // searches it.
            DragonTiledMapState.cities.add(c);
            l = c;
        }

        String name = Landmarks.getLandmarkByID(landmarkID).LName.value;

        if (landmarkID != 0) {
            l = new DragonLandmark(onX, onY, landmarkID, onMap);
        }
        // Placement comes before postPlacementProcessing, so the connection step runs for a
        // landmark that is already on the map.
        onMap.placeLandmark(l);
        l.postPlacementProcessing();

        return l;
    }
}
