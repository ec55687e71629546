/*
 * Runs the study flow. findStudyPlace walks to the nearest classroom; on arrival
 * performStudyAction picks the least occupied bench desk inside it; and while the orphan stands at
 * the desk, each action call adds one positive XP point and re-evaluates learning.
 */
package unwanted.ai;

import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Landmarks;
import fenviren.preui.grid.Map;
import fenviren.preui.grid.Unit;

public abstract class OrphanStudyAI extends OrphanLeisureAI {

	public OrphanStudyAI(Unit setHost, Map setMap) {
		super(setHost, setMap);
	}
	
	public void findStudyPlace(){
		Log.info("Find study place");
		resetDestination();
		setTargetFacility(map.returnClosestLandmark(host.mapCoords, Landmarks.getLandmarkByCode("classroom").ID, targetFacility));
		if(targetFacility != null){
			Log.info("Found study place");
			setWalkingTargetToFacility();
			currentActivity = taskType.gotoClassroom;
		}
	}
	
	public void findFreeDesk(){
		Log.info((targetFacility == null) + " - null");
		
		// setSubDestination clears the activity but keeps targetFacility, which the child lookup
		// needs; if no desk is found the activity stays null, so selectNewTask chooses again.
		setSubDestination();
		setTargetSubFacility(targetFacility.findLeastOccupiedChild("bencheddesk"));
		
		if(targetSubFacility != null){
			setWalkingTargetToAuxFacility();
			currentActivity = taskType.gotoClassroomDesk;
		}
	}
	
	public void performStudyAction(){
		if(currentActivity == taskType.gotoClassroom){
			findFreeDesk();
		}
		// The arrival tick also counts as study: the state switches here, and the next check adds
		// XP in the same call.
		if(currentActivity == taskType.gotoClassroomDesk){
			currentActivity = taskType.studyAtClassroomDesk;
		}
		
		if(currentActivity == taskType.studyAtClassroomDesk){
			orphanHost.getLearning().positiveXP.value ++;
			orphanHost.evaluateXP();
		}
	}
	
}
