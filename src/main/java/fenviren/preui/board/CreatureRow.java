/*
 * A horizontal row of slots spaced slotSizeX apart from startX, into which units are placed by
 * 1-based position.
 */
package fenviren.preui.board;

import java.util.ArrayList;

public class CreatureRow {
	public int startX = 10;
	public int startY = 10;
	public int slotSizeX = 10;
	public ArrayList<BoardUnitSlot> creatures = new ArrayList<BoardUnitSlot>();

	public void addUnitSlot() {
		// Slot n (0-based) sits at startX + n*slotSizeX; with 50 and 100, the third slot is at x
		// 250.
		creatures.add(new BoardUnitSlot(startX + creatures.size() * slotSizeX, startY));
	}

	/**
	 * Position 1 fills slot 0. The unit's LName gets the position appended, and the marker moves
	 * to that slot's coordinates.
	 */
	public void addUnit(BoardUnit placeUnit, int position) {
		creatures.get(position - 1).boardUnit = placeUnit;
		placeUnit.LName = placeUnit.LName + Integer.toString(position);
		placeUnit.moveMarker(creatures.get(position - 1).screenCoords.getIntX(), creatures.get(position - 1).screenCoords.getIntY());
	}

}
