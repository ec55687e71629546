/*
 * Builds the combat layout as mirrored enemy and friendly row lists with fixed slot spacing.
 * fillFromGroup clears everything and rebuilds three rows of three slots per side. It then places
 * each creature of a group on the enemy side, using the creature slot's coordinates as column and
 * row, with units produced by Detonator's creature factory.
 */
package fenviren.preui.board;

import java.util.ArrayList;

import fenviren.bindedobjects.Group;
import fenviren.objects.creatures.CreatureSlot;
import fenviren.preui.agents.Detonator;

public class CombatBoard {

	// local lists, used for battle
	public ArrayList<BoardUnit> fullList = new ArrayList<BoardUnit>();
	public ArrayList<BoardUnit> enemyList = new ArrayList<BoardUnit>();
	public ArrayList<BoardUnit> friendlyList = new ArrayList<BoardUnit>();

	public ArrayList<CreatureRow> enemyRowList = new ArrayList<CreatureRow>();
	public ArrayList<CreatureRow> friendlyRowList = new ArrayList<CreatureRow>();

	public static final int friendlySide = 1;
	public static final int enemySide = 2;

	/**
	 * Rows must exist before addUnit, which looks rows up by index; reset rebuilds a 3 by 3 grid
	 * per side.
	 */
	public void reset() {
		fullList.clear();
		enemyList.clear();
		friendlyList.clear();
		enemyRowList.clear();
		friendlyRowList.clear();
		initRows(3, 3);
	}

	public void fillFromGroup(Group fromGroup) {
		this.reset();
		for (CreatureSlot cs : fromGroup.creatures) {
			// x is a 1-based column (see CreatureRow.addUnit) and y a 0-based row index.
			addUnit(cs.screenCoords.getIntX(), cs.screenCoords.getIntY(),
					enemySide, Detonator.INSTANCE.creatureFactory
							.produceBoardUnit(cs.creature, enemySide, this));
		}
	}

	/**
	 * Any side other than friendlySide goes to the enemy rows; a y at or past the row count throws
	 * IndexOutOfBoundsException.
	 */
	public void addUnit(int x, int y, int side, BoardUnit unit) {
		CreatureRow toList;
		if (side == friendlySide) {
			toList = friendlyRowList.get(y);
		} else {
			toList = enemyRowList.get(y);
		}
		toList.addUnit(unit, x);
	}

	public void initRows(int rowCount, int columnCount) {

		int slotSizeX = 100;
		int slotSizeY = 50;

		int startX = 50;
		int enemyStartY = 50;

		int friendlyStartY = 300;

		for (int row = 0; row < rowCount; row++) {
			CreatureRow newRow = new CreatureRow();
			newRow.startX = startX;
			// The offset uses the current list size, so a second initRows call appends rows below
			// existing ones. Enemy row 2 starts at 50+2*50=150, and friendly row 2 at
			// 300+2*50=400.
			newRow.startY = enemyStartY + enemyRowList.size() * slotSizeY;
			newRow.slotSizeX = slotSizeX;
			for (int column = 0; column < columnCount; column++) {
				newRow.addUnitSlot();
			}
			enemyRowList.add(newRow);

			newRow = new CreatureRow();
			newRow.startX = startX;
			newRow.startY = friendlyStartY + friendlyRowList.size() * slotSizeY;
			newRow.slotSizeX = slotSizeX;
			for (int column = 0; column < columnCount; column++) {
				newRow.addUnitSlot();
			}
			friendlyRowList.add(newRow);
		}

	}

}
