/*
 * The concrete orphan brain, stacked on the work, study and leisure layers. performAction runs
 * while the host stands on its target: it claims a bunk slot for findHome, hands over to the
 * leisure, study and work steps, then advances the dining chain from hall to counter to table to
 * eating. processCycle runs when a cycle changes. It returns a cut-off haul to its factory, starts
 * the meal trip on dayCycle, and switches the cycle flags by the type the orphan's policy gives
 * that cycle, dropping the main task.
 */
package unwanted.ai;

import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Landmarks;
import fenviren.preui.grid.Map;
import fenviren.preui.grid.Unit;

import unwanted.CyclePolicy;
import unwanted.UnwantedAIProcessor;
import unwanted.UnwantedTask;

public class OrphanActivityAI extends OrphanWorkAI {

	public OrphanActivityAI(Unit setHost, Map setMap) {
		super(setHost, setMap);
	}
	
	public void findNewHome(){
		resetDestination();
		
		// resetDestination has just cleared targetFacility, so null is passed as the third
		// argument.
		setTargetFacility(map.returnClosestLandmark(host.mapCoords, Landmarks.getLandmarkByCode("bunks").ID, targetFacility));
		if(targetFacility != null){
			setWalkingTargetToFacility();
			currentActivity = taskType.findHome;
		} else {
			// When no bunks are found the orphan stays idle, and selectNewTask, still seeing no
			// home, tries again on the next idle tick.
			currentActivity = null;
		}
	}
	
	public void findSleepPlace() {
		// Without a home, currentActivity is left unchanged, so a sleep cycle sets no walk.
		if(home != null){
			resetDestination();
			setTargetFacility(home);
			setWalkingTargetToFacility();
			currentActivity = taskType.goSleep;
		}
	}
	
	public void findDiningHall(){
		resetDestination();	

		setTargetFacility(map.returnClosestLandmark(host.mapCoords, Landmarks.getLandmarkByCode("dininghall").ID, targetFacility));
		if(targetFacility != null){
			setWalkingTargetToFacility();
			currentActivity = taskType.gotoDiningHall;
		}
	}
	
	public void finishEating(){
		orphanHost.ateToday = true;
		inEatingCycle = false;
	}
	
	/**
	 * One call moves through the dining states up to the next walk: to the counter; then wait
	 * and to the table; then eat, done.
	 */
	public void performAction(){	
		if(currentActivity != taskType.moveToSpot){
			
		}
		
		if(currentActivity == taskType.findHome){
			// If the bunks are full, home stays null and the activity is cleared, so findNewHome
			// runs again on the next tick.
			if(targetFacility.hasFreeSlot()){
				targetFacility.getFreeSlot().assignMinion(orphanHost);
				home = targetFacility;
			}
			currentActivity = null;
		}
		
		performLeisureAction();
		performStudyAction();
		performWorkAction();
		
		if(currentActivity == taskType.gotoDiningHall ){
			Log.info("Go to counter");
			// If no counter child exists, the walk target is not changed and the host still counts
			// as arrived, so the next tick moves on to waiting.
			setTargetSubFacility(targetFacility.findLeastOccupiedChild("foodcounter"));
			setWalkingTargetToAuxFacility();
			currentActivity = taskType.gotoDiningCounter;
		} else if(currentActivity == taskType.gotoDiningCounter ){
			Log.info("Wait at food counter");
			
			currentActivity = taskType.waitAtDiningCounter;
		}
		if(currentActivity == taskType.waitAtDiningCounter ){
			Log.info("Go sit if food arrived");
			setTargetSubFacility(targetFacility.findLeastOccupiedChild("diningchair"));
			setWalkingTargetToAuxFacility();
			currentActivity = taskType.gotoDiningTable;
		} else if(currentActivity == taskType.gotoDiningTable ){
			Log.info("Start eating");
			
			currentActivity = taskType.eatAtDiningTable;
		}
		if(currentActivity == taskType.eatAtDiningTable ){
			// Clearing inEatingCycle stops the kitchen-worker clause in selectNewTask from
			// applying.
			finishEating();
			currentActivity = null;
		}
		
		// moveToSpot ends only on an exact tile match.
		if(currentActivity == taskType.moveToSpot){
			if(host.targettedCoords.isSame(host.mapCoords)){
				currentActivity = null;
			}
		}
	}
	
	public void processCycle(int theCycle){
		Log.info("time to process cycle");
		// a haul cut off here goes back to its factory's queue, with the item carried
		if(currentActivity == taskType.fetchingHaulItem || currentActivity == taskType.carryingHaulItem){
			getSubTaskFacility().outputItems.getAllItems(orphanHost.haulingInventory);
			// Putting the task back at index 0 makes it the first one taken by the next
			// waitForHauling check.
			getSubTaskFacility().haulingTasks.add(0, (UnwantedTask) getSubTask());
		}
		if(theCycle == UnwantedAIProcessor.dayCycle){
			orphanHost.ateToday = false;
			// A trip already under way to a dining hall is not restarted.
			if(currentActivity != taskType.gotoDiningHall){
				Log.info("search for dining hall");
				findDiningHall();
			}
			inEatingCycle = true;
		}
		
		// The cycle must have an entry in cyclePolicies.
		if(orphanHost.getPolicy().cyclePolicies.get(theCycle ).ofType == CyclePolicy.cycleType.sleepCycle ){
			Log.info("Sleep cycle");
			inSleepCycle = true;
			inWorkCycle = false;
			inLeisureCycle = false;
			inStudyCycle = false;
			resetMainTask();
		} else if(orphanHost.getPolicy().cyclePolicies.get(theCycle ).ofType == CyclePolicy.cycleType.leisureCycle ){
			Log.info("Leisure cycle");	
			inLeisureCycle = true;
			inWorkCycle = false;
			inStudyCycle = false;
			inSleepCycle = false;
			resetMainTask();
		} else if(orphanHost.getPolicy().cyclePolicies.get(theCycle ).ofType == CyclePolicy.cycleType.workCycle ){
			Log.info("Work cycle");
			inWorkCycle = true;
			inLeisureCycle = false;
			inStudyCycle = false;
			inSleepCycle = false;
			resetMainTask();
			// Only the work cycle puts the job back as the main task; goWork then uses it when
			// selectNewTask runs.
			setJobAsMainTask();
		} else if(orphanHost.getPolicy().cyclePolicies.get(theCycle ).ofType == CyclePolicy.cycleType.studyCycle ){
			Log.info("Study cycle");
			inStudyCycle = true;
			inLeisureCycle = false;
			inWorkCycle = false;
			inSleepCycle = false;
			resetMainTask();
		}
				
		if(theCycle == UnwantedAIProcessor.dayCycle){
			// On dayCycle the work flag is forced on, whatever flag the policy branch set.
			inWorkCycle = true;
			findDiningHall(); // the policy branch above dropped the meal trip
		}
	}
}
