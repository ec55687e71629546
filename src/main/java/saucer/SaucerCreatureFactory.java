/*
 * Creates saucer units and landmarks on request and places them on a map when one is given.
 * Landmarks created without a map go to Detonator's global list. Units get an AI brain chosen from
 * their creature tags, and villagers are also registered in SaucerTiledMapState.villagers.
 */
package saucer;

import saucer.ai.AnimalAI;
import saucer.ai.VillagerAI;
import saucer.states.SaucerTiledMapState;

import fenviren.bindedobjects.Creatures;
import fenviren.objects.creatures.AbstractCreatureFactory;
import fenviren.preui.agents.Detonator;
import fenviren.preui.grid.GenericMap;
import fenviren.preui.grid.Landmark;
import fenviren.preui.grid.Unit;

public class SaucerCreatureFactory extends AbstractCreatureFactory {

	@Override
	public Landmark produceLandmark(int landmarkID,int onX,int onY, GenericMap onMap) {
		SaucerLandmark newLandmark = new SaucerLandmark(onX, onY, landmarkID, onMap);
		// Without a map, the landmark is kept in Detonator's global landmark list instead of being
		// placed.
		if (onMap!=null) {
			onMap.placeLandmark(onX,onY,newLandmark);
		} else {
			Detonator.INSTANCE.landmarks.add(newLandmark);
		}
		// The image position is computed after placement.
		newLandmark.calcImagePosition();
		
		return newLandmark;
	}

	@Override
	public Unit produceUnit(int creatureID,int onX,int onY, GenericMap onMap) {
		SaucerCreature newUnit= new SaucerCreature(onX,onY,creatureID,onMap);
		if(onMap!=null) {	
			onMap.placeUnit(onX, onY, newUnit);

		}
		// Brains are chosen by tag; a creature tagged both "animal" and "villager" ends up with a
		// VillagerAI, because that assignment comes second.
		if(Creatures.getCreatureByID(creatureID).hasTag("animal"))
		  newUnit.AIBrain=new AnimalAI(newUnit);

		if(Creatures.getCreatureByID(creatureID).hasTag("villager")) {
		  newUnit.AIBrain=new VillagerAI(newUnit);
		  // Registered here so that SaucerCreature.addToKillList can remove it from the same list
		  // later.
		  SaucerTiledMapState.villagers.add(newUnit);
		}
		
		return newUnit;
	}

}
