/*
 * Builds game objects during map creation. Units become Orphans that are registered in the shared
 * orphan list. Landmarks become Facilities, each with one child Facility per child node of its
 * definition.
 */
package unwanted;

import fenviren.objects.creatures.AbstractCreatureFactory;
import fenviren.preui.grid.GenericMap;
import fenviren.preui.grid.Landmark;
import fenviren.preui.grid.Unit;
import fenviren.preui.objects.general.Coords;
import fenviren.preui.objects.general.MapNode;

public class UnwantedCreatureFactory extends AbstractCreatureFactory{
    
    
    public Unit produceUnit (int creatureID, int onX, int onY, GenericMap onMap) {
        Orphan newOrphan = new Orphan (creatureID, onX, onY, onMap);
        // Called before registration, using the factory state's hover storage.
        newOrphan.minimizeCompositionPriority(state.hoverStorage);
        Orphan.allOrphans.add(newOrphan);
        return newOrphan;
    }
    
    public Landmark produceLandmark (int landmarkID, int onX, int onY, GenericMap onMap) {
        Facility newLandmark = new Facility (onX, onY, landmarkID, onMap);
        Facility newChild;
        for (MapNode node: newLandmark.landmark.childLandmarks) {
            newChild = new Facility (node.MapCoords.getIntX(), node.MapCoords.getIntY(), node.ID, onMap);
            newChild.childCoords = new Coords (node.MapCoords.getIntX(), node.MapCoords.getIntY());
            newLandmark.childLandmarks.add(newChild);
            // The back link lets a child part reach the facility that owns it; the child also
            // keeps its own position in childCoords.
            newChild.parentFacility = newLandmark;
        }
        return newLandmark;
    }
    
}
