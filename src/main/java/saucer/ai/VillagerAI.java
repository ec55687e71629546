/*
 * Drives a villager unit: each process call updates whether it can see the player, picks a task
 * when idle, and while it has a target walks toward it and ends the game badly once within one
 * unit. The isAggressive flag is set from outside by the map state when a villager witnesses a
 * spell, and it switches task selection from wandering to chasing the player.
 */
package saucer.ai;

import fenviren.bindedobjects.Images;
import fenviren.objects.creatures.ai.BasicAIBrain;
import fenviren.preui.agents.Detonator;
import fenviren.preui.grid.Unit;
import fenviren.preui.objects.general.ModeList;

public class VillagerAI extends BasicAIBrain{
	
	public boolean isAggressive = false;	
	public static ModeList villagerAIActivities = new ModeList();

	public VillagerAI(Unit setHost) {
		super(setHost, villagerAIActivities);
	}

	public static void loadAIModes(){
		villagerAIActivities.add("move");
	}
	
	/**
	 * Aggressive villagers always re-target the player; others only wander, and only when no
	 * activity is set.
	 */
	public void selectNewTask(){
		if (isAggressive){
			host.targetUnit(map.getPlayer());
		}
		else {
			if (activityType.isNull()){
				stepInRandomDirection();
			}
		}
	}
	
	/**
	 * Reaching the target is the losing condition: it sets the story background to "burnwitch",
	 * queues "end_bad" and switches to the story state.
	 */
	public void performAction(){
		Detonator.INSTANCE.currentGame.getStoryState().storyStateUI.back.setBothImages(Images.getImageByCode("burnwitch"));
		Detonator.INSTANCE.currentState.queueStory("end_bad");
		Detonator.INSTANCE.currentState.enterState(Detonator.INSTANCE.currentGame.StoryStateID);
	}
	
	public void process(){
		checkIfSeesPlayer();
		
		if (activityType.isNull()){
			selectNewTask();
		}
		
		if (host.target != null){
			host.targetUnitTile();
			performMovement();
			// A distance of 1 or less counts as caught, so a villager on an adjacent tile already
			// ends the game.
			if (host.targettedCoords.returnDistance(host.mapCoords) <= 1){
				performAction();
			}
		}
	}
	
	public boolean getIsAggressive(){
		return isAggressive;
	}
	
	/**
	 * Sight needs both conditions: the host must be on screen and within 6 map units of the
	 * player, so a villager 6 away sees the player and one 7 away does not.
	 */
	private void checkIfSeesPlayer(){
		if (host.onScreen && host.mapCoords.returnDistance(host.onMap.getPlayer().mapCoords) <= 6){
			host.canSeePlayer = true;
		}
		else{
			host.canSeePlayer = false;
		}
	}
	
}
