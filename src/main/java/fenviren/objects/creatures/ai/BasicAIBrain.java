/*
 * Shared wandering and path-walking logic for grid units. process runs each tick: an idle brain
 * asks selectNewTask for work, a host within 0.1 of its target runs performAction, and then
 * performMovement walks one step. Walking is split between getTargetTile, which asks the
 * pathfinder for a path and stores its current step in nextTile, and chaseTargetTile, which steps
 * toward that tile and clears hasTargetTile on arrival. The activityType selector, built over the
 * given ModeList, gates random wandering.
 */
package fenviren.objects.creatures.ai;

import org.newdawn.slick.util.Log;

import fenviren.preui.agents.Detonator;
import fenviren.preui.grid.Unit;
import fenviren.preui.objects.general.Coords;
import fenviren.preui.objects.general.ModeList;
import fenviren.preui.objects.general.ModeSelector;

public abstract class BasicAIBrain extends AbstractAIBrain {
    public ModeList activityTypes;
    public ModeSelector activityType;
    /**
     * Path step currently being walked to; it only means something while hasTargetTile is true.
     */
    public Coords nextTile = new Coords();
    public boolean hasTargetTile = false;
    
    public boolean getIsAggressive() {
        return false;
    }
    
    public BasicAIBrain (Unit setHost, ModeList setModeList) {
        super (setHost);
        activityTypes = setModeList;
        activityType = new ModeSelector(activityTypes);
    }
    
    abstract public void selectNewTask();
    
    public void getTargetTile() {
        // Skips pathing when the host already stands on its target.
        if (!host.targettedCoords.isSame(host.mapCoords)) {
            host.pathfinder.updatePath();
            if (host.pathfinder.path != null) {
                // Steps are reset before reading, so nextTile is the path entry at the freshly
                // reset stepCount.
                host.resetSteps();
                nextTile.x = host.pathfinder.path.getX(host.stepCount);
                nextTile.y = host.pathfinder.path.getY(host.stepCount);
                hasTargetTile = true;
            } else if (host.assignedTask != null) {
                
            }
        }
    }
    
    public void chaseTargetTile() {
        host.direction = host.mapCoords.calculateVector(nextTile);
        host.takeOneStep();
        if (host.mapCoords.isSame(nextTile)) hasTargetTile = false;
    }
    
    public void setRandomSpotAsTarget(int maxDeltaX, int maxDeltaY) {
        if (activityType.isNull()) {
          int rndDeltaX; int rndDeltaY;
              do {
                // nextInt throws on a bound of zero or less, so both maxima must be at least 1.
                // Offsets run from 0 to max-1 added to the host position, so the spot is never
                // behind the host on either axis.
                rndDeltaX = Detonator.INSTANCE.rng.nextInt(maxDeltaX);
                rndDeltaY = Detonator.INSTANCE.rng.nextInt(maxDeltaY);
                rndDeltaX = rndDeltaX + host.mapCoords.getIntX();
                rndDeltaY = rndDeltaY + host.mapCoords.getIntY();
                // Clamps into 1..size-2 on each axis. For example, with size 20, host x 15 and a
                // draw of 9, the sum is 24, which is clamped to 18.
                if (rndDeltaX > map.getActualSizeX() - 2) rndDeltaX = map.getActualSizeX() - 2;
                if (rndDeltaY > map.getActualSizeY() - 2) rndDeltaY = map.getActualSizeY() - 2;
                if (rndDeltaX <=0) rndDeltaX = 1;
                if (rndDeltaY <=0) rndDeltaY = 1;
                // The target is set before the obstacle test, so the loop redraws until the stored
                // target is a free tile, and the last draw remains the target.
                host.targetTile(rndDeltaX, rndDeltaY);
            } while (host.onMap.tileIsObstacle(host.targettedCoords.getIntX(),host.targettedCoords.getIntY()));
          Log.info("Go to " + rndDeltaX + "/" + rndDeltaY + " from " + host.mapCoords.getIntX() + "/" + host.mapCoords.getIntY());
          activityType.switchMode("move");
        }
    }
    
    public void performMovement() { 
        if (!hasTargetTile) getTargetTile();
        if (hasTargetTile) chaseTargetTile();
        if (!host.pathfinder.pathAvailable()) host.resetPath();
    }
    
    /**
     * Draws 1 to 9 and rejects 5. It keeps drawing until host.move accepts a direction, or until
     * every direction has been drawn and refused, so a host with no free neighbour stays put.
     */
    public void stepInRandomDirection() {
      // Bit n records that direction n was drawn. Bits 1 to 9 all set make 0x3FE, which ends the
      // loop. Drawing 5 sets bit 5 without calling move, because the || short-circuits.
      int refused = 0;
      do {
        host.direction = Detonator.INSTANCE.rng.nextInt(9)+1;
      } while ((host.direction==5 || !host.move(host.direction)) && (refused |= 1 << host.direction) != 0x3FE);
    }
    
    abstract public void performAction();
    
    @Override
    public void process() {
        if (activityType.isNull()) {
            selectNewTask();
        }
        // Being within 0.1 of the target counts as arrival.
        if (host.targettedCoords.returnDistance(host.mapCoords) <= 0.1) performAction();
        if (host.targettedCoords != null) {
            performMovement();
        }
    }
    
}
