/*
 * Drives one orphan each tick. process asks selectNewTask for an activity when the orphan is idle
 * or only moving to a spot, calls the abstract performAction once the host stands on its targeted
 * coords, and then advances walking. Cycle flags that are set elsewhere decide the order of tasks:
 * home first, then study, leisure, sleep, and work last. The find hooks are empty here and are
 * overridden by the leisure, study and activity layers. Movement takes one tile at a time from the
 * pathfinder and steps toward it fractionally until the coords match.
 */
package unwanted.ai;

import org.newdawn.slick.util.Log;

import fenviren.preui.grid.Map;
import fenviren.preui.grid.Unit;

public abstract class OrphanAIWorkflowLayer extends BasicOrphanAILayer{
	public boolean worksAtKitchen = false;
	public boolean worksAtClassroom = false;
	public boolean inWorkCycle = true;
	public boolean inLeisureCycle = false;
	public boolean inEatingCycle = false;
	public boolean inStudyCycle = false;
	public boolean inSleepCycle = false;
	
	public OrphanAIWorkflowLayer(Unit setHost, Map setMap) {
		super(setHost, setMap);
	}
	
	public void findStudyPlace(){}
	public void findLeisureActivity(){}
	public void findNewHome(){}
	public void findSleepPlace(){}
	
	public void goStudy(){
		findStudyPlace();
	}
	
	public void goSleep(){
		findSleepPlace();
	}
	
	public void goHaveFun(){
		findLeisureActivity();
	}
	
	public void goWork(){
		if(getMainTask() != null){
			resetDestination();
			currentActivity = taskType.gotoWork;
			setTargetFacility(getMainTask().targetLandmark);
			setWalkingTargetToFacility();
		}

	}
	
	public void selectNewTask(){
		if(home == null){
			findNewHome();
		}
		
		// Each check sees any activity set by an earlier hook, so the first hook that sets one
		// wins; for example, in a study cycle where a classroom is found, leisure and sleep are
		// skipped.
		if(currentActivity == null && inStudyCycle){
			goStudy();
		}
		
		if(currentActivity == null && inLeisureCycle){
			goHaveFun();
		}
		
		if(currentActivity == null && inSleepCycle){
			goSleep();
		}
		
		// && binds tighter than ||, so this reads as inWorkCycle or (inEatingCycle and
		// worksAtKitchen), and it also needs a job slot.
		if(currentActivity == null && (inWorkCycle || inEatingCycle && worksAtKitchen) && orphanHost.getJobSlot() != null){
			setJobAsMainTask();
			Log.info("Go work");
			goWork();
		}
	}
	
	public void getTargetTile(){
		if(host.targettedCoords.isSame(host.mapCoords) == false){
			host.pathfinder.updatePath();
			if(host.pathfinder.path != null){
				// The step index is reset before nextTile is read from the new path at
				// host.stepCount.
				host.resetSteps();
				nextTile.x = host.pathfinder.path.getX(host.stepCount);
				nextTile.y = host.pathfinder.path.getY(host.stepCount);
				hasTargetTile = true;
			} else {
				if(host.assignedTask != null){
					
				}
			}
		}
	}
	
	public void chaseTargetTile(){
		host.direction = host.mapCoords.calculateVector(nextTile);
		host.takeOneFractionalStep();
		if(host.mapCoords.isSame(nextTile) ){
			hasTargetTile = false;
		}
	}
	
	public void performMovement(){
		if(hasTargetTile == false){
			getTargetTile();
		}
		if(hasTargetTile){
			chaseTargetTile();
		}
		// With no path available, the activity is dropped, so the next process call selects a task
		// again.
		if(host.pathfinder.pathAvailable() == false){
			currentActivity = null;
			host.resetPath();
		}
	}
	
	
	public abstract void performAction();
	
	public void process(){
		// moveToSpot counts as idle here, so a scheduled task can replace it.
		if(currentActivity == null || currentActivity == taskType.moveToSpot){
			selectNewTask();
		}
		// act once the destination has been reached
		if(host.targettedCoords != null && host.targettedCoords.isSame(host.mapCoords)){
			performAction();
		}
	
		if(host.targettedCoords != null){
			performMovement();
		}
	}

}
