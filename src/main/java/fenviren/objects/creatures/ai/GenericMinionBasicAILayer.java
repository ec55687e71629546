/*
 * Holds a minion's task state on top of AbstractAIBrain: target landmarks, a home, and the current
 * activity. Helpers turn a stored landmark into the host's walking target and read or reset the
 * minion's task slots. To walk somewhere, first store a landmark with setTargetLandmark or
 * setTargetSubLandmark, then call the matching setWalkingTarget method.
 */
package fenviren.objects.creatures.ai;

import fenviren.gameobjects.GenericTask;
import fenviren.objects.creatures.GenericMinion;
import fenviren.objects.creatures.GenericMinionSlot;
import fenviren.preui.grid.Landmark;
import fenviren.preui.grid.Map;
import fenviren.preui.objects.general.Coords;

public class GenericMinionBasicAILayer extends AbstractAIBrain {

    public GenericMinion minionHost;
    /**
     * Hides the inherited map field. This one comes from setMap, while AbstractAIBrain.map still
     * holds host.onMap.
     */
    public Map map;
    
    /**
     * Activities that currentActivity can hold; null means none is set.
     */
    public static enum taskType {
        findHome,
        moveToSpot,
        gotoWork,
        performWork,
        waitForHauling,
        fetchingHaulItem,
        carryingHaulItem,
        gotoDiningHall,
        gotoDiningCounter,
        waitAtDiningCounter,
        gotoDiningTable,
        eatAtDiningTable,
        waitForNewKitchenFood,
        goFetchKitchenFood,
        goBringKitchenFood,
        gotoClassroom,
        gotoClassroomDesk        
    }
    
    public Landmark targetLandmark = null;
    public Landmark targetSubLandmark = null;
    public Landmark home = null;
    
    public taskType currentActivity = null;
    
    public boolean hasTargetTile = false;
    
    public Coords nextTile = new Coords();

    public GenericMinionBasicAILayer(GenericMinion setHost, Map setMap) {
        super(setHost);
        minionHost = setHost;
        map = setMap;
    }

    @Override
    public void process() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
    public void setTargetLandmark(Landmark l) {
        if (l != null) targetLandmark = l; else targetLandmark = null;
    }
    
    public void setTargetSubLandmark(Landmark l) {
        if (l != null) targetSubLandmark = l; else targetSubLandmark = null;
    }
    
    public void setWalkingTargetToSubLandmark() {
        if (targetSubLandmark != null) {
            // When no sub-landmark is stored, the host's current walking target is left as it was.
            host.targetTile(targetSubLandmark.mapCoords);
        }
    }
    
    public void resetDestination() {
        // Copies the current position into the target, so target and position coincide.
        host.targettedCoords.copyFrom(host.mapCoords);
    }
    
    public void setWalkingTargetToLandmark() {
        if (targetLandmark != null) {
            host.targetTile(targetLandmark.mapCoords);
        }
    }
    
    public GenericMinionSlot getSubTaskSlot() {
        return minionHost.subTaskSlot;
    }
    
    public GenericTask getMainTask() {
        return minionHost.getCurrentMainTask();
    }
    
    public GenericTask getSubTask() {
        return minionHost.getCurrentSubTask();
    }
    
    public void resetMainTask() {
        // Clears the main task slot and the activity together.
        minionHost.mainTaskSlot = null;
        currentActivity = null;
    }
    
    public void setJobAsMainTask() {
        // Makes the main task slot refer to the same slot object as jobSlot.
        minionHost.mainTaskSlot = minionHost.jobSlot;
    }
    
}
