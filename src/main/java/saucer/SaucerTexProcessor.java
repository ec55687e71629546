/*
 * Carries out saucer tex commands on whatever unit or landmark is currently active in the
 * Detonator singleton. "push" moves the active unit three times by a vector taken from the
 * player's coordinates. "setstatus" hands the tokens to the active unit, or to the active landmark
 * when no unit is active.
 */
package saucer;

import java.util.ArrayList;

import org.newdawn.slick.util.Log;

import fenviren.preui.agents.AbstractTexProcessor;
import fenviren.preui.agents.Detonator;

public class SaucerTexProcessor extends AbstractTexProcessor {

	@Override
	public void getTexTokens(ArrayList<String> tokens) {
		Log.info("TEX PROCESSOR");
		if (tokens.get(0).equals("spawnevent")) {
			
		}
		if (tokens.get(0).equals("push")) {
			// The vector is recomputed from the unit's current coordinates before each of the
			// three moves, so every step starts from where the previous one ended.
			Detonator.INSTANCE.activeUnit.move(Detonator.INSTANCE.currentMap.getPlayer().mapCoords.calculateVector(Detonator.INSTANCE.activeUnit.mapCoords));	
			Detonator.INSTANCE.activeUnit.move(Detonator.INSTANCE.currentMap.getPlayer().mapCoords.calculateVector(Detonator.INSTANCE.activeUnit.mapCoords));	
			Detonator.INSTANCE.activeUnit.move(Detonator.INSTANCE.currentMap.getPlayer().mapCoords.calculateVector(Detonator.INSTANCE.activeUnit.mapCoords));	
		}

		if (tokens.get(0).equals("setstatus")) {
			Log.info("Set status");
			// A unit takes precedence; the landmark gets the command only when no unit is active.
			if (Detonator.INSTANCE.activeUnit!=null) {
				Detonator.INSTANCE.activeUnit.processTex(tokens);
			} else if (Detonator.INSTANCE.activeLandmark!=null) {
				Detonator.INSTANCE.activeLandmark.processTex(tokens);
			}
		}
	}


}
