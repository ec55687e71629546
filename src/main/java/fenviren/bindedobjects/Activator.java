/*
 * Turns script action lines into Activator objects and later carries them out.
 * analyzeStringForActs reads a keyword from a StringAnalyst, resolves names through Binding
 * tables, and appends one Activator (or StringActivator) to ActList.lastActList. process then
 * dispatches on ofType and changes game state, mostly through the shared Detonator.INSTANCE. Both
 * sides follow one contract per kind: ID usually holds the bound target or a literal, value and
 * value2 hold amounts, bounds or tile coordinates, and sign picks on/off, add/remove or
 * increase/decrease. Some kinds act at once, while others only store a request in a Detonator
 * field (branch, state, story).
 */
package fenviren.bindedobjects;

import org.newdawn.slick.util.Log;

import fenviren.gameobjects.Item;
import fenviren.preui.agents.AbstractActivator;
import fenviren.preui.agents.Detonator;
import fenviren.preui.grid.Landmark;
import fenviren.preui.grid.Map;
import fenviren.preui.objects.general.IntSlot;
import fenviren.preui.objects.general.MathOperator;
import fenviren.preui.objects.general.Node;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.states.QuitState;
import fenviren.preui.objects.states.StoryState;
import fenviren.tex.ActList;
import fenviren.tex.StoryPoint;
import fenviren.tex.StringAnalyst;

/**
 * Each instance is one action. The parser fixes its kind and arguments, and process can run it any
 * number of times, reading live game state on each run.
 */
public class Activator extends Node implements AbstractActivator
{

	/**
	 * Action kinds stored in ofType. process tests ofType against these one after another, so
	 * every constant here must stay distinct from all the others.
	 */
	public final static int skillActivator = 1;
	public final static int valueActivator = 55;
	public final static int globalValueActivator = 3;
	public final static int stateTransitionActivator = 4;
	public final static int triggerActivator = 5;
	public final static int globalTriggerActivator = 6;
	public final static int techActivator = 7;
	public final static int storyActivator = 8; //queues a story

	public final static int branchActivator = 9; //changes branch
	public final static int missionActivator = 10; //sets quest availability

	public final static int rngActivator = 11; //sets a local variable to a random number

	public final static int eventActivator = 12; //launches story event at the moment
	public final static int endGameActivator = 13;

	public final static int globalRngActivator = 14; //sets a global variable to a random number

	public final static int soundActivator = 15;
	public final static int musicActivator = 16;

	public final static int terrainActivator = 17;

	public final static int effectMapMarkerActivator = 18; //adds or removes a tile effect on the current map

	public final static int quitActivator = 19; //quit from game
	public final static int placeItemActivator = 20;
	public final static int activeTileEffectActivator = 21; //changes effect state on the active unit's tile

	public final static int takeItemActivator = 22;
	public final static int placeCreatureActivator = 23;
	public final static int mapActivator = 24;

	public final static int moveActivator = 25;
	public final static int velocityActivator = 26;

	public final static int shootMissileActivator = 27;

	public final static int damageActivator = 28;
	public final static int healActivator = 29;

	public final static int directionActivator = 30;

	public final static int imageActivator = 31;
	public final static int toggleElementActivator = 32;
	public final static int moveElementActivator = 33;
	public final static int hideAllActivator = 34;

	public final static int placeLandmarkActivator = 35;

	public final static int musicVolumeActivator = 36;
	public final static int soundVolumeActivator = 37;

	public final static int setWinActivator = 38;
	public final static int setLossActivator = 39;

	public final static int groupActivator = 40;

	/*
	 other inherited variables:
	 ofType  = type of processor
	 ID = ID of element modified
	 */
	boolean sign; //positive or negative
	/**
	 * What value and value2 mean depends on the kind: an amount (skill), a vector size (missile),
	 * bounds (rng), a local value index (tile effect), an image id (setimage) or x and y
	 * coordinates (terrain, marker, item, creature, landmark, element move).
	 */
	int value;
	int value2;
	/**
	 * Only valueActivator reads these slots. Which of them are non-null, together with operator,
	 * decides the form process uses.
	 */
	IntSlot linkedValue = null;
	IntSlot linkedValue2 = null;
	IntSlot linkedValue3 = null;
	MathOperator operator = null;

	/**
	 * Used where both numbers matter: the coordinate kinds and the rng bounds, with the target in
	 * ID.
	 */
	public Activator(int setType, int setID, int setValue, int setValue2, boolean setSign)
	{
		ofType = setType;
		ID = setID;
		sign = setSign;
		value = setValue;
		value2 = setValue2;

	}

	/**
	 * One slot and an operator. ID carries the literal right operand, so "v useValueMax -= 5"
	 * stores 5 in ID.
	 */
	public Activator(int setType, int setID, IntSlot setValue, MathOperator setOperator)
	{
		ofType = setType;
		ID = setID;
		linkedValue = setValue;
		operator = setOperator;
	}

	/**
	 * Two slots and an operator, with ID again carrying a literal operand.
	 */
	public Activator(int setType, int setID, IntSlot setValue, IntSlot setValue2, MathOperator setOperator)
	{
		ofType = setType;
		ID = setID;
		linkedValue = setValue;
		linkedValue2 = setValue2;
		operator = setOperator;
	}

	/**
	 * Three slots. ID is fixed at -1 because this form takes no literal.
	 */
	public Activator(int setType, IntSlot setValue, IntSlot setValue2, IntSlot setValue3, MathOperator setOperator)
	{
		ofType = setType;
		ID = -1;
		linkedValue = setValue;
		linkedValue2 = setValue2;
		linkedValue3 = setValue3;
		operator = setOperator;
	}

	/**
	 * value2 is zeroed. Used by kinds that need a single number, such as skill amounts, image ids,
	 * missile vector sizes and tile-effect value indexes.
	 */
	public Activator(int setType, int setID, int setValue, boolean setSign)
	{
		ofType = setType;
		ID = setID;
		sign = setSign;

		value = setValue;
		value2 = 0;

	}

	/**
	 * Both numbers are zeroed. For kinds driven only by ID and sign, like triggers, missions,
	 * sounds and state switches.
	 */
	public Activator(int setType, int setID, boolean setSign)
	{
		ofType = setType;
		ID = setID;
		sign = setSign;

		value = 0;
		value2 = 0;

	}

	/**
	 * Runs the action. The checks are separate ifs rather than else-ifs, but ofType holds one
	 * value, so exactly one branch at most matches. Effects depend on Detonator.INSTANCE state at
	 * call time (activeUnit, reqCreature, currentMap), not on the state at parse time.
	 */
	@Override
	public void process()
	{
		if (ofType == branchActivator)
		{
			Log.info("Branch switch detonator activated: " + ID);
			// Only records the branch id on the Detonator. Nothing here performs the switch
			// itself.
			Detonator.INSTANCE.switchBranchDetonator = ID;
		}

		if (ofType == storyActivator)
		{
			StoryPoint.queueStory(ID);
		}

		if (ofType == setWinActivator)
		{
			// Stores the story id to use on a win. The matching loss setter follows.
			Detonator.INSTANCE.storyOnWin = ID;
		}

		if (ofType == setLossActivator)
		{
			Detonator.INSTANCE.storyOnLoss = ID;
		}

		if (ofType == groupActivator)
		{
			Detonator.INSTANCE.encounteredGroups.add(Group.getGroupByID(ID));
		}

		if (ofType == directionActivator && Detonator.INSTANCE.activeUnit != null)
		{
			// direction, damage and heal each do nothing when no unit is active, since all three
			// check activeUnit first.
			Detonator.INSTANCE.activeUnit.direction = ID;
		}

		if (ofType == damageActivator && Detonator.INSTANCE.activeUnit != null)
		{
			Detonator.INSTANCE.activeUnit.getDamage(ID);
		}

		if (ofType == healActivator && Detonator.INSTANCE.activeUnit != null)
		{
			Detonator.INSTANCE.activeUnit.getHealing(ID);
		}

		// Here the null check is on reqCreature, not activeUnit. ID indexes its skills list and
		// value is the amount: skill+ gives increase(value) and skill- gives decrease(value).
		if (ofType == skillActivator && Detonator.INSTANCE.reqCreature != null)
		{
			if (sign)
			{
				Detonator.INSTANCE.reqCreature.skills.get(ID).increase(value);
			}
			else
			{
				Detonator.INSTANCE.reqCreature.skills.get(ID).decrease(value);
			}

		}

		if (ofType == techActivator)
		{
			// The researched flag takes sign directly, so tech+ writes true and tech- writes
			// false.
			Detonator.INSTANCE.techResearched.get(ID).value = sign;
		}

		// Needs an active unit. Only its actionTarget is tested, and that target is cast to Item.
		if (ofType == takeItemActivator && Detonator.INSTANCE.activeUnit.actionTarget != null)
		{
			// The item is handed to the inventory first and then removed from the tile's item
			// list, so it never ends up only in the list or only in the inventory.
			Detonator.INSTANCE.activeUnit.inventory.passItem((Item) Detonator.INSTANCE.activeUnit.actionTarget);
			Detonator.INSTANCE.activeUnit.currentTile().items.items.remove(Detonator.INSTANCE.activeUnit.actionTarget);
		}

		if (ofType == shootMissileActivator)
		{
			// ID is the missile type and value the vector size. Damage comes from the shooter's
			// shootingDamage and the start point from its map coordinates, with the side passed
			// on.
			Detonator.INSTANCE.creatureFactory.produceBullet(Detonator.INSTANCE.activeUnit.creature.shootingDamage.value, ID, Detonator.INSTANCE.activeUnit.mapCoords.getIntX(), Detonator.INSTANCE.activeUnit.mapCoords.getIntY(),
					Detonator.INSTANCE.activeUnit.multiplyVectorByDirection(value).x, Detonator.INSTANCE.activeUnit.multiplyVectorByDirection(value).y,
					Detonator.INSTANCE.activeUnit.side.value, Detonator.INSTANCE.currentMap);
		}

		if (ofType == soundVolumeActivator)
		{
			// ID carries the volume number read by "soundvolume". The music branch below reads
			// "musicvolume" the same way.
			Sounds.setVolume(ID);
		}

		if (ofType == musicVolumeActivator)
		{
			MusicTrack.setVolume(ID);
		}

		if (ofType == moveActivator)
		{
			// The direction-scaled ID is divided by 1000, so a component of 2500 moves 2.5 units.
			Detonator.INSTANCE.activeUnit.performMove(Detonator.INSTANCE.activeUnit.multiplyVectorByDirection(ID).x / 1000.0f,
					Detonator.INSTANCE.activeUnit.multiplyVectorByDirection(ID).y / 1000.0f);
		}

		if (ofType == velocityActivator)
		{
			// Adds ID to the current vertical velocity rather than replacing it. "jump 8" raises
			// it by 8.
			Detonator.INSTANCE.activeUnit.verticalVelocity.value = Detonator.INSTANCE.activeUnit.verticalVelocity.value + ID;
		}

		if (ofType == triggerActivator)
		{
			// Local triggers are reached through referencedBoolean on localTriggers, while globals
			// go through getBindedTrigger. sign is the value written.
			Detonator.INSTANCE.localTriggers.get(ID).referencedBoolean.value = sign;

		}

		if (ofType == globalTriggerActivator)
		{
			Detonator.INSTANCE.getBindedTrigger(ID).value = sign;
		}

		// q+ and q- write true and false into the mission's availability flag.
		if (ofType == missionActivator)
		{
			Detonator.INSTANCE.missionAvailable.get(ID).value = sign;
		}

		if (ofType == soundActivator)
		{
			Sounds.play(Sounds.getSoundByID(ID));
		}

		if (ofType == musicActivator)
		{
			MusicTrack.play(MusicTrack.getMusicByID(ID));
		}

		if (ofType == rngActivator)
		{
			// The draw is shifted up by value. With value 2 and value2 6 the bound passed is 4,
			// and the result is the draw plus 2. value2 must be above value for the bound to be
			// positive.
			Detonator.INSTANCE.localVars.get(ID).referencedInt.value = Detonator.INSTANCE.rng.nextInt(value2 - value) + value;

		}

		if (ofType == globalRngActivator)
		{
			Detonator.INSTANCE.vars.get(ID).referencedInt.value = Detonator.INSTANCE.rng.nextInt(value2 - value) + value;
		}

		if (ofType == valueActivator) // v sth = +r4
		//for straight assignement "v1 = =v2"
		{
			// The order of these branches decides the form. A third slot wins first, then two
			// slots with an operator and a literal in ID, then one slot with a literal in ID (any
			// number, -1 too). Two slots with no operator are a plain copy of linkedValue2 into
			// linkedValue.
			if (linkedValue3 != null)
			{
				operator.process(linkedValue.referencedInt, linkedValue2.referencedInt, linkedValue3.referencedInt);
			}
			else if (linkedValue2 != null && operator != null)
			{
				operator.process(linkedValue.referencedInt, linkedValue2.referencedInt, ID);
			}
			else if (linkedValue2 == null)
			{
				operator.process(linkedValue.referencedInt, ID);
			}
			else
			{
				// Copies the int at run time. Later changes to the source slot are not followed.
				linkedValue.referencedInt.value = linkedValue2.referencedInt.value;
			}
		}

		if (ofType == activeTileEffectActivator)
		{
			if (sign)
			{
				// value is a local value index, so the effect gets that variable's current value
				// each time the act runs, not the value it had at parse time.
				Detonator.INSTANCE.activeUnit.currentTile().addEffect(ID, Detonator.INSTANCE.getBindedLocalValue(value).value);
			}
			else
			{
				Detonator.INSTANCE.activeUnit.currentTile().removeEffect(ID, Detonator.INSTANCE.getBindedLocalValue(value).value);
			}

		}

		if (ofType == quitActivator)
		{
			QuitState.quitProtocol();
		}
		if (ofType == stateTransitionActivator) //state transition
		{
			// An ID of 0 is logged as an error but is still stored below.
			if (ID == 0)
			{
				Log.error("Unknown state");
			}
			Detonator.INSTANCE.SwitchStateDetonator = ID;
		}
		if (ofType == effectMapMarkerActivator)
		{
			if (sign)
			{
				// value and value2 are tile coordinates. The addmarker parse always sets sign
				// true.
				Detonator.INSTANCE.currentMap.getTile(value, value2).addEffect(ID);
			}
			else
			{
				Detonator.INSTANCE.currentMap.getTile(value, value2).removeEffect(ID);
			}
			Log.debug("adding effect: " + ID);
		}

		if (ofType == terrainActivator)
		{
			// Tile coordinates are in value and value2, and the terrain id is in ID.
			Detonator.INSTANCE.currentMap.getTile(value, value2).changeTerrain(ID);
		}
		if (ofType == placeItemActivator)
		{
			Detonator.INSTANCE.creatureFactory.produceItem(ID, value, value2, (Map) Detonator.INSTANCE.currentMap);
			Log.debug("adding item: " + ID);
		}
		if (ofType == placeCreatureActivator)
		{
			if (Detonator.INSTANCE.currentMap == null)
			{
				// The error is only logged. produceUnit is still called with the null map.
				Log.error("Trying to place unit on null map!");
			}

			Detonator.INSTANCE.creatureFactory.produceUnit(ID, value, value2, Detonator.INSTANCE.currentMap);
		}
		if (ofType == placeLandmarkActivator)
		{
			Log.info("EXPLODE " + ID);
			// bindValues runs on the new landmark straight after it is produced, before any other
			// act can use it.
			Landmark newLandmark = Detonator.INSTANCE.creatureFactory.produceLandmark(ID, value, value2, Detonator.INSTANCE.currentMap);
			newLandmark.bindValues();
		}
		if (ofType == imageActivator)
		{
			// ID indexes interfaceElementList, and value is the image id resolved at parse time.
			Detonator.INSTANCE.interfaceElementList.get(ID).setImage(Images.getImageByID(value));
		}
		if (ofType == moveElementActivator)
		{
			Detonator.INSTANCE.interfaceElementList.get(ID).moveMarker(value, value2);
		}
		if (ofType == toggleElementActivator)
		{
			// showelement builds this with true and hideelement with false.
			Detonator.INSTANCE.interfaceElementList.get(ID).isDrawn = sign;
		}
		if (ofType == hideAllActivator)
		{
			// Hides every marker in StoryState.imagePoints, a separate list from
			// interfaceElementList. ID is unused.
			for (Marker m : StoryState.imagePoints)
			{
				m.isDrawn = false;
			}
		}
		if (ofType == eventActivator)
		{
			Log.info("Process event activator!");
			// currentPoint is read only after storeNewStory has run, so the Detonator gets
			// whatever point that call leaves current.
			StoryPoint.storeNewStory(ID, -1, StoryPoint.Story_Type);
			Detonator.INSTANCE.switchStoryDetonator = StoryPoint.currentPoint.ID;
		}
		if (ofType == endGameActivator)
		{
			// Goes through currentGame's state switch, while quitActivator calls
			// QuitState.quitProtocol directly.
			Detonator.INSTANCE.currentGame.enterState(Detonator.INSTANCE.currentGame.QuitStateID);
		}
		if (ofType == mapActivator)
		{
			// The state switch is requested first, then the map with id ID is selected.
			Detonator.INSTANCE.SwitchStateDetonator = Detonator.INSTANCE.StoredTiledMapStateID;
			Map.selectMap(ID);
		}
	}

	/**
	 * Passes the "-NO-" marker so the analyst keeps its current string and parsing continues where
	 * it left off.
	 */
	public static void analyzeStringForActs(StringAnalyst analyst)
	{
		analyzeStringForActs("-NO-", analyst);
	}

	/**
	 * Reads one keyword and appends at most one act. Each branch pulls its arguments from the
	 * analyst in a fixed order, so a script line must list them in that order. An unknown keyword
	 * adds nothing and returns false.
	 */
	public static boolean analyzeStringForActs(String getString, StringAnalyst analyst)
	{
		boolean withResult = false;
		// "-NO-" means no new input, and the analyst goes on reading its loaded string.
		if (!"-NO-".equals(getString))
		{
			analyst.loadNewString(getString);
		}

		analyst.getNextString();
		// lastStr holds the token just read, and every keyword test compares against this copy.
		String nowStr = analyst.lastStr;
		if (nowStr.equals("v"))
		{
			IntSlot setInt = analyst.getNextBindedValue();
			MathOperator mainOperator = analyst.getNextMathOperator();

			// If the token after the first operator is not a number, it is taken as a second slot.
			if (!analyst.checkIfNextIsNumber())
			{
				IntSlot setInt2 = analyst.getNextBindedValue();
				MathOperator operator = analyst.getNextMathOperator();
				if (!analyst.checkIfNextIsNumber()) //v distance += this.speed
				{
					IntSlot setInt3 = null;
					if (operator != null)
					{
						setInt3 = analyst.getNextBindedValue();
					}
					// This constructor fixes ID at -1 and no literal is read. When operator is
					// null, setInt3 is also null, so process just copies setInt2 into setInt.
					ActList.lastActList.add(new Activator(Activator.valueActivator, setInt, setInt2, setInt3, operator));
				}
				else
				{
					// In this form the literal becomes ID and the operator read after the second
					// slot is stored. mainOperator is not passed on.
					int setValue = analyst.getNextNumber();
					ActList.lastActList.add(new Activator(Activator.valueActivator, setValue, setInt, setInt2, operator));
				}
			}
			else //v useValueMax -= 5
			{
				// Literal after the first operator. The act is built with one slot, and the number
				// goes into ID.
				int setValue = analyst.getNextNumber();
				ActList.lastActList.add(new Activator(Activator.valueActivator, setValue, setInt, mainOperator));
			}

			withResult = true;
		}
		if (nowStr.equals("damage"))
		{
			int setValue = analyst.getNextNumber();
			// The damage amount is stored in ID, not in value.
			ActList.lastActList.add(new Activator(Activator.damageActivator, setValue, true));
			withResult = true;
		}
		if (nowStr.equals("moveelement"))
		{
			// Element names resolve through the interface element binding, the same one used by setimage,
			// showelement and hideelement. All of them therefore address the same
			// interfaceElementList entries.
			int setID = Binding.getBinding(Binding.interfaceElementBinding, analyst.getNextString());
			int setValue = analyst.getNextNumber();
			int setValue2 = analyst.getNextNumber();
			// x and y go to value and value2, and moveMarker receives them in that order.
			ActList.lastActList.add(new Activator(Activator.moveElementActivator, setID, setValue, setValue2, true));
			withResult = true;
		}
		if (nowStr.equals("showelement"))
		{
			int setID = Binding.getBinding(Binding.interfaceElementBinding, analyst.getNextString());
			ActList.lastActList.add(new Activator(Activator.toggleElementActivator, setID, true));
			withResult = true;
		}
		if (nowStr.equals("hideelement"))
		{
			int setID = Binding.getBinding(Binding.interfaceElementBinding, analyst.getNextString());
			ActList.lastActList.add(new Activator(Activator.toggleElementActivator, setID, false));
			withResult = true;
		}
		if (nowStr.equals("clearscene"))
		{
			// -1 fills ID, which hideAllActivator never reads.
			ActList.lastActList.add(new Activator(Activator.hideAllActivator, -1, false));
			withResult = true;
		}
		if (nowStr.equals("setwinstory"))
		{
			int setValue = analyst.getBinding(Binding.storyBinding);
			ActList.lastActList.add(new Activator(Activator.setWinActivator, setValue, true));
			withResult = true;
		}
		if (nowStr.equals("setlossstory"))
		{
			int setValue = analyst.getBinding(Binding.storyBinding);
			ActList.lastActList.add(new Activator(Activator.setLossActivator, setValue, true));
			withResult = true;
		}
		if (nowStr.equals("setimage"))
		{
			String elementID = analyst.getNextString();
			// The element name is read before the image name. The element index becomes ID and the
			// image id becomes value.
			int setPoint = Binding.getBinding(Binding.interfaceElementBinding, elementID);
			String imageID = analyst.getNextString();
			int setID = Binding.getBinding(Binding.imageBinding, imageID);

			Log.info("ElementID: " + elementID);
			Log.info("ImageID: " + imageID);

			ActList.lastActList.add(new Activator(Activator.imageActivator, setPoint, setID, true));
			withResult = true;
		}
		if (nowStr.equals("setdirection"))
		{
			int setValue = analyst.getNextNumber();
			ActList.lastActList.add(new Activator(Activator.directionActivator, setValue, true));
			withResult = true;
		}

		if (nowStr.equals("heal"))
		{
			int setValue = analyst.getNextNumber();
			ActList.lastActList.add(new Activator(Activator.healActivator, setValue, true));
			withResult = true;
		}

		if (nowStr.equals("shootmissile"))
		{
			// The vector size is read before the missile binding. The size goes into value and the
			// missile type into ID.
			int setVectorSize = analyst.getNextNumber();

			int setType = analyst.getBinding(Binding.missileBinding);

			ActList.lastActList.add(new Activator(Activator.shootMissileActivator, setType, setVectorSize, true));
			withResult = true;
		}

		if (nowStr.equals("group"))
		{
			int setID = analyst.getBinding(Binding.groupBinding);
			ActList.lastActList.add(new Activator(Activator.groupActivator, setID, true));
			withResult = true;
		}

		if (nowStr.equals("setterrain"))
		{
			// Coordinates come before the terrain binding, the same order used by addmarker,
			// placeitem, spawnlandmark and spawncreature.
			int setX = analyst.getNextNumber();
			int setY = analyst.getNextNumber();
			int setID = analyst.getBinding(Binding.terrainBinding);
			ActList.lastActList.add(new Activator(Activator.terrainActivator, setID, setX, setY, true));
			withResult = true;
		}
		if (nowStr.equals("effect+"))
		{
			int setID = analyst.getBinding(Binding.effectBinding);
			// The value binding is the local-variable kind that rng also uses. process looks the
			// variable up by this index when the act runs.
			int setValue = analyst.getBinding(Binding.valueBinding);
			ActList.lastActList.add(new Activator(Activator.activeTileEffectActivator, setID, setValue, true));
			withResult = true;
		}

		if (nowStr.equals("effect-"))
		{
			int setID = analyst.getBinding(Binding.effectBinding);
			int setValue = analyst.getBinding(Binding.valueBinding);
			ActList.lastActList.add(new Activator(Activator.activeTileEffectActivator, setID, setValue, false));
			withResult = true;
		}

		if (nowStr.equals("addmarker"))
		{
			int setX = analyst.getNextNumber();
			int setY = analyst.getNextNumber();
			int setID = analyst.getBinding(Binding.effectBinding);
			ActList.lastActList.add(new Activator(Activator.effectMapMarkerActivator, setID, setX, setY, true));
			withResult = true;
		}
		if (nowStr.equals("map"))
		{
			ActList.lastActList.add(new Activator(Activator.mapActivator, analyst.getBinding(Binding.mapBinding), true));
			withResult = true;
		}
		if (nowStr.equals("takeitem"))
		{
			// takeitem takes no argument. The item is the active unit's actionTarget when the act
			// runs.
			ActList.lastActList.add(new Activator(Activator.takeItemActivator, -1, true));
			withResult = true;
		}
		if (nowStr.equals("placeitem"))
		{
			int setX = analyst.getNextNumber();
			int setY = analyst.getNextNumber();
			int setID = analyst.getBinding(Binding.itemBinding);
			ActList.lastActList.add(new Activator(Activator.placeItemActivator, setID, setX, setY, true));
			withResult = true;
		}

		if (nowStr.equals("spawnlandmark"))
		{
			int setX = analyst.getNextNumber();
			int setY = analyst.getNextNumber();
			int setID = analyst.getBinding(Binding.landmarkBinding);
			ActList.lastActList.add(new Activator(Activator.placeLandmarkActivator, setID, setX, setY, true));
			withResult = true;
		}

		if (nowStr.equals("spawncreature"))
		{
			int setX = analyst.getNextNumber();
			int setY = analyst.getNextNumber();
			int setID = analyst.getBinding(Binding.creatureBinding);
			ActList.lastActList.add(new Activator(Activator.placeCreatureActivator, setID, setX, setY, true));
			withResult = true;
		}

		if (nowStr.equals("processtex"))
		{
			Log.info("add tex processing");
			// Everything left on the row becomes the StringActivator's text, so nothing after it
			// on that row is parsed as another act.
			String setString = analyst.restOfRow();
			ActList.lastActList.add(new StringActivator(StringActivator.texProcessorActivator, -1, setString));
			withResult = true;
		}
		if (nowStr.equals("string") || nowStr.equals("s"))
		{
			// The string target binding is read first, then the rest of the row is taken as the
			// value.
			int setID = analyst.getBinding(Binding.stringBinding);

			String setString = analyst.restOfRow();
			ActList.lastActList.add(new StringActivator(StringActivator.assignStringActivator, setID, setString));
			withResult = true;
		}

		// "t+" and "trigger" are aliases and both set the trigger true.
		if (nowStr.equals("t+") || nowStr.equals("trigger"))
		{
			analyst.getNextString();
			// "l_" prefix marks a local trigger
			if (analyst.lastStr.startsWith("l_"))
			{
				// The local and the global trigger kinds are separate binding tables. The prefix
				// alone decides which one the name is looked up in.
				ActList.lastActList.add(new Activator(Activator.triggerActivator, Binding.getBinding(Binding.localTriggerBinding, analyst.lastStr), true));
			}
			else
			{
				ActList.lastActList.add(new Activator(Activator.globalTriggerActivator, Binding.getBinding(Binding.globalTriggerBinding, analyst.lastStr), true));
			}
			withResult = true;
		}
		if (nowStr.equals("t-"))
		{
			analyst.getNextString();
			if (analyst.lastStr.startsWith("l_"))
			{
				ActList.lastActList.add(new Activator(Activator.triggerActivator, Binding.getBinding(Binding.localTriggerBinding, analyst.lastStr), false));
			}
			else
			{
				ActList.lastActList.add(new Activator(Activator.globalTriggerActivator, Binding.getBinding(Binding.globalTriggerBinding, analyst.lastStr), false));
			}
			withResult = true;
		}
		if (nowStr.equals("q+"))
		{
			int setID = analyst.getBinding(Binding.missionBinding);
			ActList.lastActList.add(new Activator(Activator.missionActivator, setID, true));
			withResult = true;
		}

		if (nowStr.equals("q-"))
		{
			int setID = analyst.getBinding(Binding.missionBinding);
			ActList.lastActList.add(new Activator(Activator.missionActivator, setID, false));
			withResult = true;
		}
		if (nowStr.equals("jump"))
		{
			int setValue = analyst.getNextNumber();
			// "jump" maps to velocityActivator, whose ID is added to vertical velocity.
			ActList.lastActList.add(new Activator(Activator.velocityActivator, setValue, true));
			withResult = true;
		}
		if (nowStr.equals("move"))
		{
			int setValue = analyst.getNextNumber();
			ActList.lastActList.add(new Activator(Activator.moveActivator, setValue, true));
			withResult = true;
		}

		if (nowStr.equals("rng"))
		{
			// rng resolves a local value binding, while grng below uses the global one. Both read
			// the lower bound, then the upper bound.
			int setID = analyst.getBinding(Binding.valueBinding);
			int setValue = analyst.getNextNumber();
			int setValue2 = analyst.getNextNumber();
			ActList.lastActList.add(new Activator(Activator.rngActivator, setID, setValue, setValue2, false));
			withResult = true;
		}
		if (nowStr.equals("grng"))
		{
			int setID = analyst.getBinding(Binding.globalValueBinding);
			int setValue = analyst.getNextNumber();
			int setValue2 = analyst.getNextNumber();
			ActList.lastActList.add(new Activator(Activator.globalRngActivator, setID, setValue, setValue2, false));
			withResult = true;
		}

		if (nowStr.equals("event"))
		{
			int setID = analyst.getBinding(Binding.storyBinding);
			Log.info("Added new event");
			Log.info("Actlist size pre: " + ActList.lastActList.size());
			ActList.lastActList.add(new Activator(Activator.eventActivator, setID, true));
			Log.info("Actlist size post: " + ActList.lastActList.size());

			withResult = true;
		}

		// Three aliases for the same branch switch.
		if (nowStr.equals("sw") || nowStr.equals("switchbranch") || nowStr.equals("setbranch"))
		{
			int setID = analyst.getBinding(Binding.branchBinding);
			ActList.lastActList.add(new Activator(Activator.branchActivator, setID, true));
			withResult = true;
		}

		if (nowStr.equals("state"))
		{
			int setID = analyst.getBinding(Binding.stateBinding);
			// A state name that resolves to 0 is logged with the offending token but still
			// produces an act.
			if (setID == 0)
			{
				Log.error("Unknown state: " + analyst.lastStr);
			}
			ActList.lastActList.add(new Activator(Activator.stateTransitionActivator, setID, true));
			withResult = true;
		}

		if (nowStr.equals("quit"))
		{
			ActList.lastActList.add(new Activator(Activator.quitActivator, -1, true));
			withResult = true;
		}

		if (nowStr.equals("sound"))
		{
			int setID = analyst.getBinding(Binding.soundBinding);
			ActList.lastActList.add(new Activator(Activator.soundActivator, setID, true));
			withResult = true;
		}

		if (nowStr.equals("music"))
		{
			int setID = analyst.getBinding(Binding.musicBinding);
			ActList.lastActList.add(new Activator(Activator.musicActivator, setID, true));
			withResult = true;
		}

		if (nowStr.equals("skill+"))
		{
			int setID = analyst.getBinding(Binding.skillBinding);
			int setValue = analyst.getNextNumber();
			// The skill binding is read before the amount, which lands in value.
			ActList.lastActList.add(new Activator(Activator.skillActivator, setID, setValue, true));
			withResult = true;
		}
		
		if (nowStr.equals("musicvolume"))
		{
			int setValue = analyst.getNextNumber();
			ActList.lastActList.add(new Activator(Activator.musicVolumeActivator, setValue, true));
			withResult = true;
		}
		
		if (nowStr.equals("soundvolume"))
		{
			int setValue = analyst.getNextNumber();
			ActList.lastActList.add(new Activator(Activator.soundVolumeActivator, setValue, true));
			withResult = true;
		}

		if (nowStr.equals("skill-"))
		{
			int setID = analyst.getBinding(Binding.skillBinding);

			int setValue = analyst.getNextNumber();
			ActList.lastActList.add(new Activator(Activator.skillActivator, setID, setValue, false));
			withResult = true;
		}
		if (nowStr.equals("tech+"))
		{
			int setID = analyst.getBinding(Binding.techBinding);
			ActList.lastActList.add(new Activator(Activator.techActivator, setID, true));
			withResult = true;
		}
		if (nowStr.equals("tech-"))
		{
			int setID = analyst.getBinding(Binding.techBinding);
			ActList.lastActList.add(new Activator(Activator.techActivator, setID, false));
			withResult = true;
		}

		if (nowStr.equals("endgame"))
		{
			// sign is false here, but process ignores it for endGameActivator.
			ActList.lastActList.add(new Activator(Activator.endGameActivator, -1, false));
			withResult = true;
		}

		// True only if some keyword branch matched and appended an act.
		return withResult;
	}

	@Override
	public int getID()
	{
		// For a valueActivator built from three slots, this returns -1.
		return ID;
	}

}
