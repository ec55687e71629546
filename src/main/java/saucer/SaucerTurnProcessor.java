/*
 * Runs one game turn over the map assigned to this processor. Units take their turn, each one's AI
 * runs if it has one, and then landmarks take their turn. Objects queued for removal are removed
 * after that. The counter then advances, and turn 501 switches the game to the night state.
 */
package saucer;

import org.newdawn.slick.util.Log;

import fenviren.preui.agents.ClickProcessor;
import fenviren.preui.agents.Detonator;
import fenviren.preui.grid.Landmark;
import fenviren.preui.grid.MapObject;
import fenviren.preui.grid.Unit;
import fenviren.preui.tiled.TransientTiledMap;

public class SaucerTurnProcessor implements ClickProcessor {

	public int turnCounter;
	
	/**
	 * Must be assigned before process is called, which reads its units and landmarks.
	 */
	public TransientTiledMap map;
	
	@Override
	public void process() {
		Log.info("Process AI move: "+map.units.size());
		for (Unit u:map.units) {
			// A unit's own turn effects run before its AI decides its move.
			u.processTurn();
			if (u.AIBrain!=null)
				u.AIBrain.process();
		}
		for (Landmark l:map.landmarks) {
			l.processTurn();
		}
		// Removals queued during the loops through addToKillList are applied here, after both
		// loops, rather than inside them.
		MapObject.processKillList();
		turnCounter++;
		// Starting from 0, the counter first exceeds 500 on the 501st call; it resets to 0 and the
		// night state is entered.
		if (turnCounter>500) {
			turnCounter = 0;
		  Detonator.INSTANCE.currentState.enterState(Saucer.NightStateID);
		}
	}

}
