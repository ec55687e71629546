/*
 * Applies one tick of platform physics to every unit on the current map, then processes
 * MapObject's kill list. Motion depends on each unit's verticalVelocity. At zero or below, with no
 * standable tile underneath, the unit drops one fixed step. When positive, the unit rises one step
 * and the velocity then changes by verticalDelta. A final terrain check can zero the velocity
 * whatever the earlier steps did.
 */
package fenviren.preui.agents;

import fenviren.bindedobjects.Maps;
import fenviren.preui.grid.MapObject;
import fenviren.preui.grid.Tile;
import fenviren.preui.grid.Unit;

public class PhysicsAgent implements ClickProcessor{

	public static final float fallSpeed = 0.1f;
	public static final float jumpSpeed = -0.1f;
    
    public void processPlatformPhysics(){
        for (Unit u: Maps.currentMap.units){
        	
        	// A unit over non-standable terrain that is not rising moves down by fallSpeed
        	// (positive y is down). Its velocity is set to -1, which keeps the rising branch below
        	// from running this tick.
        	if (!u.tileBelow().terrain.canStandOn && u.verticalVelocity.value<=0){
        		u.performMove(0f,fallSpeed);
        		u.verticalVelocity.value=-1;
        	}
    		if (u.verticalVelocity.value>0){
    			u.performMove(0f,-fallSpeed);
    			Tile upTile = u.deltaTile(0f,-fallSpeed);
    			// Rising is cut off when there is no tile above or that tile's moveCost is
    			// negative. The velocity is still adjusted by verticalDelta afterwards and clamped
    			// at zero.
    			if (upTile==null || upTile.terrain.moveCost<0){
    				u.verticalVelocity.value=0;
    			}
    			u.verticalVelocity.value=u.verticalVelocity.value+u.verticalDelta.value;
    			if (u.verticalVelocity.value<0){
    				u.verticalVelocity.value=0;
    			}
    		}
    		// Runs last, so a unit that would hit terrain one fall step down ends the tick at zero
    		// velocity, even after the -1 set above.
    		if (u.terrainCollision(0f,fallSpeed)){
    			u.verticalVelocity.value=0;
    		}
        }
         MapObject.processKillList();
    }

	@Override
	public void process() {
		this.processPlatformPhysics();		
	}

}
