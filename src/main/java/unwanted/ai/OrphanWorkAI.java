/*
 * Runs the work flow at the orphan's job facility. When the orphan arrives, startWorking picks a
 * mode by facility kind: warehouses wait for hauling, food counters wait for kitchen food, and
 * other facilities do production, which advances the main task by one unit each tick. Hauling
 * loops from waitForHauling, to fetchingHaulItem (walk to a connected facility and take one target
 * item), to carryingHaulItem (walk back and unload into the warehouse), and back to
 * waitForHauling. The sub-task slot holds the claimed hauling task.
 */
package unwanted.ai;

import org.newdawn.slick.util.Log;

import fenviren.preui.grid.Map;
import fenviren.preui.grid.Unit;

import unwanted.Facility;

public abstract class OrphanWorkAI extends OrphanStudyAI {

	public OrphanWorkAI(Unit setHost, Map setMap) {
		super(setHost, setMap);
	}
	
	public void processProductionTask(){
		if(getMainTask() != null){
			if(currentActivity == taskType.performWork){
				getMainTask().performTask(1);
			}
		}
	}
	
	public void startWorking(){
		currentActivity = null;
		
		if(getMainTaskFacility().isWarehouse()){
			Log.info("Wait for hauling");
			currentActivity = taskType.waitForHauling;
		}
		
		// Both checks run, so a facility that is both a warehouse and a food counter ends up
		// waiting for kitchen food.
		if(getMainTaskFacility().isFoodCounter()){
			currentActivity = taskType.waitForNewKitchenFood;
		}
		if(currentActivity == null){
			Log.info("Perform production work");
			currentActivity = taskType.performWork;
			processProductionTask();
		}
		
	}
	
	public void performWorkAction(){	
		// work goes on every tick spent at the job, not only on arrival
		processProductionTask();
		if(currentActivity == taskType.gotoWork ){
			startWorking();
		}
		
		// This is checked before the fetch and wait steps, so after unloading, the same call
		// already looks for the next hauling task.
		if(currentActivity == taskType.carryingHaulItem ){
			Log.info("Back at warehouse.");
			
			if(getMainTaskFacility().outputItems.getItemByItem(getSubTask().targetItem) != null){
				Log.info("Warehouse has " + getMainTaskFacility().outputItems.getItemByItem(getSubTask().targetItem).amount + " items now");
			}
			
			getMainTaskFacility().outputItems.getAllItems(orphanHost.haulingInventory);
			
			
			Log.info("After unload: " + getMainTaskFacility().outputItems.getItemByItem(getSubTask().targetItem).amount + " items now");
			currentActivity = taskType.waitForHauling;
		}
		
		if(currentActivity == taskType.fetchingHaulItem ){
			Log.info("Will haul from factory now.");
			if(getSubTaskFacility().outputItems.getItemByItem(getSubTask().targetItem) != null){
				Log.info("Has " + getSubTaskFacility().outputItems.getItemByItem(getSubTask().targetItem).amount + " of target item.");
				// One unit of the target item moves from the factory's output into the orphan's
				// hauling inventory.
				orphanHost.haulingInventory.moveItem(getSubTask().targetItem, getSubTaskFacility().outputItems, 1);
			}
			if(getSubTaskFacility().outputItems.getItemByItem(getSubTask().targetItem) != null){
				Log.info("After retrieval " + getSubTaskFacility().outputItems.getItemByItem(getSubTask().targetItem).amount + " of target item.");
			}
			currentActivity = taskType.carryingHaulItem;
		
			setTargetFacility(getMainTaskFacility());
			setWalkingTargetToFacility();
			
		}
		
		if(currentActivity == taskType.waitForHauling ){
			// take the first pending hauling task of a connected facility
			for(Facility f: getMainTaskFacility().connectedFacility){
				if(f.haulingTasks.isEmpty() == false){
					Log.info("Time to haul");
					// Removing the task stops other haulers from claiming it; processCycle puts it
					// back at the front if the haul is cut off.
					getSubTaskSlot().relatedTask = f.haulingTasks.get(0);
					f.haulingTasks.remove(0);
					currentActivity = taskType.fetchingHaulItem;
					
					setTargetFacility(f);
					setWalkingTargetToFacility();
					
					break;
				}
			}
		}
		
	}
}
