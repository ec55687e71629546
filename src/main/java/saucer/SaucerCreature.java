/*
 * A map unit for the saucer module that carries rabid, burning and plague flags, which tex
 * "setstatus" commands switch on. On each turn every active flag applies its own damage call, so
 * one creature can be hurt several times per turn. Drawing adds icon overlays for fire, sight of
 * the player and aggression on top of the normal sprite.
 */
package saucer;

import java.util.ArrayList;

import org.newdawn.slick.util.Log;

import saucer.ai.VillagerAI;
import saucer.states.SaucerTiledMapState;

import fenviren.bindedobjects.Images;
import fenviren.objects.creatures.ai.BasicAIBrain;
import fenviren.preui.agents.Detonator;
import fenviren.preui.grid.GenericMap;
import fenviren.preui.grid.Unit;

public class SaucerCreature extends Unit {

	
	public SaucerCreature(int onX,int onY,int setType, GenericMap setMap) {
		super(onX, onY, setType, setMap);

		// Hover is detected on the whole sprite, not only on its opaque pixels.
		noHoverOnTransparent=false;
	}

	public boolean isRabid =false;
	public boolean isBurning =false;
	public boolean isPlagued =false;

	/**
	 * The cast fails with a ClassCastException unless the brain is a VillagerAI, which the factory
	 * assigns only to units tagged "villager".
	 */
	public VillagerAI getVillagerAI()
	{
	  return ((VillagerAI)this.AIBrain);
	}
	
	@Override
	public void processTurn() {
		if(isRabid){
			Log.info("cause damage");
			// A carcass landmark is placed at the unit's map position only if this damage left it
			// dead.
			getDamage(-2,3);
			if (isDead) {
				Detonator.INSTANCE.creatureFactory.produceLandmark("deadcarcass", mapCoords.getIntX(), mapCoords.getIntY(), onMap);
			}
			Log.info("HP: "+HP.now.value);
		}
		if(isPlagued){
			Log.info("cause damage");
			getDamage(-1,30);
			Detonator.INSTANCE.creatureFactory.produceLandmark("deadcarcass", mapCoords.getIntX(), mapCoords.getIntY(), onMap);
			Log.info("HP: "+HP.now.value);
		}
		if(isBurning){
			Log.info("cause damage");
			getDamage(-1,3);
			Log.info("HP: "+HP.now.value);
		}
		// While the global "plagueison" trigger is set, each turn rolls 0 to 59; rolls 0, 1 or 2
		// plague the creature, a 3 in 60 (5%) chance.
		if(Detonator.INSTANCE.getBindedTrigger("plagueison").value)
		{
			int roll=Detonator.INSTANCE.rng.nextInt(60);
			if(roll<3)
				isPlagued=true;			
		}
	}

	@Override
	public void draw() {
		super.draw();
		
		if(isBurning)
		{
			// All three overlays are drawn at the same screen position, in the order fire, looks,
			// following.
			Images.getImageByCode("fire_little").draw(screenCoords.getIntX(),screenCoords.getIntY());			
		}
		if(canSeePlayer){
			Images.getImageByCode("icon-looks").draw(screenCoords.getIntX(),screenCoords.getIntY());			
		}
		if(this.getBasicAI()!=null && this.getBasicAI().getIsAggressive()){
			Images.getImageByCode("icon-following").draw(screenCoords.getIntX(),screenCoords.getIntY());
		}
	}

	public BasicAIBrain getBasicAI() { return (BasicAIBrain)this.AIBrain; }
	
	@Override
	public void processTex(ArrayList<String> tokens) {
		Log.info("process saucer tex");
		
		if ("setstatus".equals(tokens.get(0))) {
			if ("rabid".equals(tokens.get(1))) {
				isRabid=true;
			}
			if ("burning".equals(tokens.get(1))) {
				isBurning=true;
			}
			if ("plague".equals(tokens.get(1))) {
				isPlagued=true;
			}
			if ("steal".equals(tokens.get(1))) {			
				// "steal" removes the unit through the kill list and, for goats, increments the
				// bound "goats" value.
				addToKillList();
				if(creature.LName.value.equals("goat")){
					Detonator.INSTANCE.getBindedValue("goats").value ++;
				}
			}
		}
	}
	
	@Override
	public void addToKillList()
	{
	  super.addToKillList();
	  if(SaucerTiledMapState.villagers.contains(this))
	    SaucerTiledMapState.villagers.remove(this);
	}
}
