/*
 * Holds the AI state that every orphan brain layer shares: the current step from the taskType
 * enum, the main and sub facility targets, the home facility, and the next tile being walked to.
 * The setters cast landmarks to Facility and point the host's path target at a facility's map
 * coords. The reset methods set the target coords back to the host's own position, which process
 * in the workflow layer treats as arrival. The task accessors forward to the Orphan host's main,
 * sub and job slots.
 */
package unwanted.ai;

import fenviren.gameobjects.GenericTask;
import fenviren.objects.creatures.GenericMinionSlot;
import fenviren.objects.creatures.ai.AbstractAIBrain;
import fenviren.preui.grid.Landmark;
import fenviren.preui.grid.Map;
import fenviren.preui.grid.Unit;
import fenviren.preui.objects.general.Coords;

import unwanted.Facility;
import unwanted.Orphan;

public abstract class BasicOrphanAILayer extends AbstractAIBrain{
	public Orphan orphanHost;
	
	/**
	 * Each value is one step of a state machine that subclasses advance when the host arrives
	 * somewhere; a null currentActivity means idle, and the workflow layer then picks a new task.
	 */
	public enum taskType{findHome, moveToSpot, gotoWork, performWork, waitForHauling, fetchingHaulItem, carryingHaulItem, 
		gotoDiningHall, gotoDiningCounter, waitAtDiningCounter, gotoDiningTable, eatAtDiningTable, waitForNewKitchenFood, goFetchKitchenFood, goBringKitchenFood,
		gotoClassroom, gotoClassroomDesk, studyAtClassroomDesk,
		gotoLeisurePlace,
		goSleep
		};
	public Facility targetFacility = null;
	public Facility targetSubFacility = null;
	public Facility home = null;
	public taskType currentActivity = null;
	
	public boolean hasTargetTile = false;
	/**
	 * One Coords object is reused and filled from the path at host.stepCount; it only holds a real
	 * target while hasTargetTile is true.
	 */
	public Coords nextTile = new Coords();
	
	public BasicOrphanAILayer(Unit setHost, Map setMap) {
		super(setHost);
		// The host must be an Orphan, or this cast throws ClassCastException.
		orphanHost = (Orphan)setHost;
		map = setMap;
	}

	public void setTargetFacility(Landmark l){
		if(l != null){
			// Any non-null landmark that is not a Facility makes this cast throw.
			targetFacility = (Facility)l;
		} else {
			targetFacility = null;
		}
	}
	
	public void setTargetSubFacility(Landmark l){
		if(l != null){
			targetSubFacility = (Facility)l;
		} else {
			targetSubFacility = null;
		}
	}
	
	public void setWalkingTargetToAuxFacility(){
		if(targetSubFacility != null){
			host.targetTile(targetSubFacility.mapCoords);	
		} 
	}
	
	/**
	 * Unlike resetDestination, this keeps targetFacility, so a child of the current facility can
	 * be chosen next, as findFreeDesk does.
	 */
	public void setSubDestination(){
		host.targettedCoords.copyFrom(host.mapCoords);
		currentActivity = null;
	}
	
	public void resetDestination(){
		host.targettedCoords.copyFrom(host.mapCoords);
		targetFacility = null;
		targetSubFacility = null;
		currentActivity = null;
	}
	
	public void setWalkingTargetToFacility(){
		if(targetFacility != null){
			host.targetTile(targetFacility.mapCoords);
		} 
	}
	
	public GenericMinionSlot getSubTaskSlot(){
		return orphanHost.subTaskSlot;
	}
	
	public GenericTask getMainTask(){
		return orphanHost.getCurrentMainTask();
	}
	
	public GenericTask getSubTask(){
		return orphanHost.getCurrentSubTask();
	}
	
	public void resetMainTask(){
		orphanHost.mainTaskSlot = null;
		currentActivity = null;	
		targetFacility = null;
		targetSubFacility = null;
	}
	
	public Facility getMainTaskFacility(){
		// This throws NullPointerException when the orphan has no current main task.
		return (Facility) orphanHost.getCurrentMainTask().getLandmark();
	}
	
	public Facility getSubTaskFacility(){
		return (Facility) orphanHost.getCurrentSubTask().getLandmark();
	}
	
	public void setJobAsMainTask(){
		orphanHost.mainTaskSlot = orphanHost.jobSlot;
	}
}
