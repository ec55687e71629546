/*
 * Gives an animal unit a minimal brain: whenever no activity is set, process asks selectNewTask
 * for one, which steps the host in a random direction, and performAction clears a "move" activity
 * once it runs.
 */
package saucer.ai;

import fenviren.objects.creatures.ai.BasicAIBrain;
import fenviren.preui.grid.Unit;
import fenviren.preui.objects.general.ModeList;

public class AnimalAI extends BasicAIBrain{
	
	public static ModeList animalAIActivities = new ModeList();
	
	public AnimalAI (Unit setHost){
		super(setHost, animalAIActivities);
	}
	
	/**
	 * Adds "move" to the mode list shared by every AnimalAI; the tiled map state calls it on each
	 * init.
	 */
	public static void loadAIModes(){
		animalAIActivities.add("move");
	}
	public void performAction(){
		if (activityType.inMode("move")){
			activityType.deselect();
		}
	}
	
	public void selectNewTask(){
		if (activityType.isNull()){
			stepInRandomDirection();
		}
	}
	
	public void process(){
		if (activityType.isNull()){
			selectNewTask();
		}
		if (host.targettedCoords.returnDistance(host.mapCoords) <= 0.1){
		}
		if (host.targettedCoords != null){
		}
	}
}
