/*
 * A creature on a map with hit points, action points, a pathfinder and an optional scripted
 * action. The constructor copies stats from the creature table, and setupNew then registers the
 * unit on the map's unit list and on its tile. Movement either teleports between whole tiles along
 * the pathfinder's path, paying each entered tile's move cost in action points, or slides by
 * fractional vectors from a keypad-style direction, changing tile lists only when a tile boundary
 * is crossed. Damage that drops HP to zero or below queues the unit on killList.
 */
package fenviren.preui.grid;

import java.util.ArrayList;

import org.newdawn.slick.Animation;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Action;
import fenviren.bindedobjects.Creatures;
import fenviren.bindedobjects.Images;
import fenviren.gameobjects.GenericTask;
import fenviren.gameobjects.Inventory;
import fenviren.objects.creatures.ai.AbstractAIBrain;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.Coords;
import fenviren.preui.objects.general.Int;
import fenviren.preui.objects.general.Node;
import fenviren.preui.objects.gui.Marker;

public class Unit extends DestroyableObject {

    /**
     * Static shared references; setupNew stores the unit it sets up in lastUnit.
     */
    public static Unit currentUnit, lastUnit;
    public GenericTask assignedTask = null;
    public Animation actionAnimation = null;

    public Animation movingAnimation;
    public Int verticalVelocity = new Int(0);
    public Int verticalDelta = new Int(-13);
    public PathFinder pathfinder;
    public Action currentAction = null;
    public AbstractAIBrain AIBrain = null;
    public Creatures creature;
    public Unit target = null;
    public Inventory inventory = new Inventory();
    public Node actionTarget;
    public int stepCount = 0;
    /**
     * Starts at 6, which the direction helpers read as rightward.
     */
    public int direction = 6;
    /**
     * Both start at 0; the constructor sets them to creature.movementSpeed and processTurn refills
     * actionPoints to the maximum.
     */
    public Int maxActionPoints = new Int(0);
    public Int actionPoints = new Int(0);
    public Coords targettedCoords = new Coords();
    public Int sightRange = new Int(-1);
    public boolean canSeePlayer = false;



    /**
     * Publishes the live Int objects, not copies of their values, under fixed keys that do not
     * depend on prefix, so every unit writes the same three entries.
     */
    @Override
    public void bindValues(String prefix) {
        Detonator.INSTANCE.setBindedValue("actionpoints", actionPoints);
        Detonator.INSTANCE.setBindedValue("hp",HP.now);
        Detonator.INSTANCE.setBindedValue("maxhp",HP.max);

    }

    /**
     * Scales the unit vector; direction 9 with multiplier 0.5 gives (0.5, -0.5).
     */
    public Coords setVectorByDirection(float multiplier) {
        Coords resultCoords = setVectorByDirection();
        resultCoords.x = resultCoords.x * multiplier;
        resultCoords.y = resultCoords.y * multiplier;
        return resultCoords;
    }

    // Directions follow the numeric keypad layout: 8 is up, 2 is down, 5 is no movement.
    public Coords setVectorByDirection() {
        Coords resultCoords = new Coords();
        if (direction == 7) {
            resultCoords.x = -1;
            resultCoords.y = -1;

        } ;
        if (direction == 8) {
            resultCoords.x = 0;
            resultCoords.y = -1;

        } ;
        if (direction == 9) {
            resultCoords.x = 1;
            resultCoords.y = -1;
        } ;

        if (direction == 4) {
            resultCoords.x = -1;
            resultCoords.y = 0;
        } ;
        if (direction == 6) {
            resultCoords.x = +1;
            resultCoords.y = 0;
        } ;

        if (direction == 1) {
            resultCoords.x = -1;
            resultCoords.y = 1;
        } ;
        if (direction == 2) {
            resultCoords.x = 0;
            resultCoords.y = 1;
        } ;
        if (direction == 3) {
            resultCoords.y = +1;
            resultCoords.x = +1;
            //set up right diagonal
        } ;

        if (direction == 5) {
            resultCoords.x = 0;
            resultCoords.y = 0;
        } ;
        return resultCoords;
    }

    /**
     * Same mapping as setVectorByDirection but with 0.02 per axis; direction 1 gives (-0.02,
     * 0.02).
     */
    public Coords setVectorByDirectionDefault() {
        Coords resultCoords = new Coords();
        if (direction == 7) {
            resultCoords.x = -0.02f;
            resultCoords.y = -0.02f;

        } ;
        if (direction == 8) {
            resultCoords.x = 0;
            resultCoords.y = -0.02f;

        } ;
        if (direction == 9) {
            resultCoords.x = 0.02f;
            resultCoords.y = -0.02f;
        } ;

        if (direction == 4) {
            resultCoords.x = -0.02f;
            resultCoords.y = 0;
        } ;
        if (direction == 6) {
            resultCoords.x = +0.02f;
            resultCoords.y = 0;
        } ;

        if (direction == 1) {
            resultCoords.x = -0.02f;
            resultCoords.y = 0.02f;
        } ;
        if (direction == 2) {
            resultCoords.x = 0;
            resultCoords.y = 0.02f;
        } ;
        if (direction == 3) {
            resultCoords.y = +0.02f;
            resultCoords.x = +0.02f;
            //set up right diagonal
        } ;

        if (direction == 5) {
            resultCoords.x = 0;
            resultCoords.y = 0;
        } ;
        return resultCoords;
    }

    /**
     * Starts from (vector, vector) and flips or zeroes axes by direction: with 2, direction 3
     * keeps (2, 2), 9 gives (2, -2) and 7 gives (-2, -2).
     */
    public Coords multiplyVectorByDirection(float vector) {
        Coords resultCoords = new Coords(vector, vector);
        if (direction == 7) {
            resultCoords.x = resultCoords.x * -1;
            resultCoords.y = resultCoords.y * -1;

        } ;
        if (direction == 8) {
            resultCoords.x = 0;
            resultCoords.y = resultCoords.y * -1;

        } ;
        if (direction == 9) {
            resultCoords.y = resultCoords.y * -1;
        } ;

        if (direction == 4) {
            resultCoords.x = resultCoords.x * -1;
            resultCoords.y = 0;
        } ;
        if (direction == 6) {
            resultCoords.y = 0;
        } ;

        if (direction == 1) {
            resultCoords.x = resultCoords.x * -1;
        } ;
        if (direction == 2) {
            resultCoords.x = 0;
        } ;
        if (direction == 3) {
            //set up right diagonal
        } ;

        if (direction == 5) {
            resultCoords.x = 0;
            resultCoords.y = 0;
        } ;
        return resultCoords;
    }

    /**
     * Points the pathfinder goal at the unit's own tile without recomputing the path.
     */
    public void resetPath() {
        pathfinder.goalX = this.mapCoords.getIntX();
        pathfinder.goalY = this.mapCoords.getIntY();
    }

    /**
     * Fills hit points to the creature's maximum and sets action points and pathfinder reach from
     * movementSpeed; the unit is in no map or tile list until setupNew or bindToMap and bindToTile
     * run.
     */
    public Unit(int onX, int onY, int setType, GenericMap setMap) {
        super(setMap, Creatures.creatures.get(setType).image);
        this.originalImage = Images.getImagesByID(setType);
        Log.info("super finished");

        creature = Creatures.creatures.get(setType);
        ofType = setType;
        this.mapCoords.x = onX;
        this.mapCoords.y = onY;
        this.isDrawn = true;
        HP.setup(creature.maxHP, creature.maxHP);
        HP.min = -10000;
        Log.info("now hp: " + HP.now.value);

        pathfinder = new PathFinder(this.mapCoords, setMap);
        pathfinder.movementReach = creature.movementSpeed;
        maxActionPoints.value = creature.movementSpeed;
        actionPoints.value = maxActionPoints.value;
        movingAnimation = creature.walkAnimation;
        noHoverOnTransparent = false;
    }

    public void targetUnit(Unit theUnit) {
        target = theUnit;
    }

    public void targetTile(Coords toCoords) {
        targetTile(toCoords.getIntX(), toCoords.getIntY());
    }

    /**
     * Writes the goal to the map, the pathfinder and targettedCoords before updatePath, so the
     * path is computed toward the new goal.
     */
    public void targetTile(int setX, int setY) {
        this.onMap.pathfindingGoalX = setX;
        this.onMap.pathfindingGoalY = setY;
        pathfinder.goalX = setX;
        pathfinder.goalY = setY;
        targettedCoords.x = setX;
        targettedCoords. y= setY;
        pathfinder.updatePath();
    }

    /**
     * Leaves the map's unit list and, when a current tile exists, that tile's list too.
     */
    @Override
    public void becomeDestroyed() {
        super.becomeDestroyed();
        Log.info("destroy unit");
        this.onMap.units.remove(this);
        if (this.currentTile()!=null){
            this.currentTile().units.remove(this);
        }
    }

    /**
     * Queues the unit at zero HP or below without setting isDead; the two-argument overload goes
     * through addToKillList, which does set it, and does not use damageType.
     */
    @Override
    public void getDamage(int damageAmount) {
        super.getDamage(damageAmount);

        if (this.HP.now.value <= 0) {
            killList.add(this);
        }
    }

    public void addToKillList() {
        killList.add(this);
        this.isDead = true;

    }

    @Override
    public void getDamage(int damageType, int damageAmount) {
        super.getDamage(damageAmount);
        if (this.HP.now.value <= 0) {
            addToKillList();
        }
    }

    public void assignAction(String setAction) {
        assignAction(Action.getActionByCode(setAction));
    }

    /**
     * Runs an action once: assigns it, processes it at once, then clears currentAction while
     * leaving any animation the assignment set, unless processAction cleared it.
     */
    public void performAction(String setAction) {
        assignAction(Action.getActionByCode(setAction));
        processAction();
        currentAction = null;
    }

    /**
     * A null action clears currentAction but leaves currentAnimation as it was; otherwise the
     * animation follows the action's, which may itself be null.
     */
    public void assignAction(Action setAction) {
        currentAction = setAction;
        if (setAction != null) {
            if (setAction.unitAnimation != null) {

                currentAnimation = setAction.unitAnimation;
            } else {
                currentAnimation = null;
            }

        }

    }


    /**
     * Makes this unit the active unit before anything runs; when requirements hold, runs the
     * optional eval silently and then the acts. Afterwards an action flagged stopAutomatically
     * whose requirements no longer hold is cleared together with its animation.
     */
    public void processAction() {
        if (currentAction != null) {
            Detonator.INSTANCE.activeUnit = this;
            if (currentAction.reqs.isFulfilled()) {
                if (currentAction.eval != null) {
                    currentAction.eval.processSilently();

                }
                currentAction.acts.process();
            }
        }
        if (currentAction != null) {
            if (currentAction.reqs != null) {
                if (!currentAction.reqs.isFulfilled() && currentAction.stopAutomatically) {
                    currentAction = null;
                    currentAnimation = null;

                }
            }
        }
    }

    public void processTurn() {
        resetSteps();
        actionPoints.value = maxActionPoints.value;

    }


    @Override
    public boolean isClickable() {
        return true;
    }

    public void bindToMap() {
        this.onMap.units.add(this);
    }

    /**
     * Adds the unit to the tile at its integer coordinates, then recomputes the screen position.
     */
    public void bindToTile() {
        this.onMap.getTile(mapCoords.getIntX(), mapCoords.getIntY()).units.add(this);
        calcImagePosition();
    }


    @Override
    public Marker.MarkerType markerID() {
        return Marker.MarkerType.UnitMarker;
    }

    /**
     * Marks the collided unit destroyed, undrawn and off screen.
     */
    @Override
    public void processUnitCollision() {
        this.collidedUnit.isDestroyed = true;
        this.collidedUnit.isDrawn = false;
        this.collidedUnit.isOnScreen = false;
    }

    @Override
    public void performMove(int xDelta, int yDelta) {
        performTeleport(this.mapCoords.getIntX() + xDelta, this.mapCoords.getIntY() + yDelta);
    }

    /**
     * Moves only when terrainCollision reports no hit for the delta; otherwise the unit stays put.
     */
    @Override
    public void performMove(float xDelta, float yDelta) {

        if (!terrainCollision(xDelta, yDelta)) {
            performTeleport(
                    this.mapCoords.x + xDelta, this.mapCoords.y + yDelta);
        }


    }

    /**
     * Removal uses the old tile and addition the new one because the coordinates change between
     * them; landmarks are processed on every call, even when the tile stays the same.
     */
    @Override
    public void performTeleport(int toX, int toY) {
        this.onMap.removeUnitFromTile(this.mapCoords.getIntX(), this.mapCoords.getIntY(), this);
        mapCoords.x = toX;
        mapCoords.y = toY;
        this.onMap.addUnitToTile(this.mapCoords.getIntX(), this.mapCoords.getIntY(), this);
        calcImagePosition();
        processEncounteredLandmarks();
    }

    /**
     * Tile lists and landmark checks change only when the integer tile differs, so slides within
     * one cell do not re-trigger landmarks; the screen position is recalculated either way.
     */
    @Override
    public void performTeleport(float toX, float toY) {
        Tile oldTile = this.onMap.getTile(mapCoords.getIntX(), mapCoords.getIntY());
        mapCoords.x = toX;
        mapCoords.y = toY;
        Tile newTile = this.onMap.getTile(mapCoords.getIntX(), mapCoords.getIntY());
        if (oldTile != newTile) {
            oldTile.units.remove(this);
            newTile.units.add(this);
            processEncounteredLandmarks();


        }
        calcImagePosition();
    }

    public void processEncounteredLandmarks() {
        this.onMap.processUnitEncounterWithLandmark(this);
    }

    /**
     * Registers the unit on the map and on its tile; a second call would add it to both lists
     * twice.
     */
    public void setupNew(int onSide, int ofID, int setX, int setY, GenericMap setMap) {
        lastUnit = this;
        lastUnit.side.value = onSide;
        lastUnit.ID = ofID;
        lastUnit.bindToMap();
        lastUnit.bindToTile();
    }

    /**
     * Starting at 1 makes takeOneStep begin at path index 1, skipping index 0.
     */
    public void resetSteps() {
        stepCount = 1;
    }

    /**
     * Steps until the path ends or action points reach zero: from stepCount 1 with a 4-node path
     * and 3 points on cost-1 terrain it takes steps 1, 2 and 3, ending with 0 points.
     */
    public void takeAllSteps() {
        if (pathfinder.path != null) {
            while (stepCount < pathfinder.path.getLength() && actionPoints.value > 0) {
                Log.info("Take one step: " + stepCount);
                takeOneStep();
            }
        } else {
            Log.info("I'm already there.");
        }

    }

    /**
     * Rounds each coordinate to five decimals, so 2.9999998 becomes 3.0, trimming drift from
     * repeated fractional steps.
     */
    public void roundCoords() {
        this.mapCoords.x = Math.round(100000 * this.mapCoords.x) / 100000.0f;
        this.mapCoords.y = Math.round(100000 * this.mapCoords.y) / 100000.0f;

    }

    public void takeOneFractionalStep(float stepSize) {
        Coords delta = setVectorByDirection(stepSize);
        performMove(delta.x, delta.y);
    }

    public void takeOneFractionalStep() {
        // 0.03125 is 1/32 of a tile, so 32 unblocked calls cover one tile.
        Coords delta = setVectorByDirection(0.03125f);
        performMove(delta.x, delta.y);
    }

    /**
     * Charges the move cost of the tile entered, read after the teleport, and only for units with
     * a positive maximum; cost 2 from 5 points leaves 3.
     */
    public void takeOneStep() {
        if (pathfinder.path != null) {
            performTeleport(
                    pathfinder.path.getX(stepCount),
                    pathfinder.path.getY(stepCount));
            stepCount += 1;
            if (maxActionPoints.value > 0) {
                actionPoints.value = actionPoints.value - (int) this.currentTile().terrain.moveCost;
            }
        }

    }

    @Override
    public void draw(int onX, int onY) {
        if (currentAnimation != null) {
            currentAnimation.draw(onX, onY);
        } else {
            super.draw(onX, onY);
        }
    }

    @Override
    public void draw() {
        if (currentAnimation != null) {
            currentAnimation.draw(this.screenCoords.getIntX(), this.screenCoords.getIntY());
        } else {

            super.draw();
        }

    }

    public void processTex(ArrayList<String> tokens) {

    }

    public boolean facesRight() {
        return direction == 9 || direction == 6 || direction == 3;
    }

    public boolean facesLeft() {
        return direction == 7 || direction == 4 || direction == 1;
    }

    /**
     * Requires target to be set; a null target throws NullPointerException.
     */
    public void targetUnitTile() {
        this.targetTile(this.target.mapCoords);
    }

}
