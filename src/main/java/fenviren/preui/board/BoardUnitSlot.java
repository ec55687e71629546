/*
 * One position on the combat board: screen coordinates fixed at construction, plus the unit placed
 * there, or null while the slot is empty.
 */
package fenviren.preui.board;

import fenviren.preui.objects.general.Coords;

public class BoardUnitSlot {

	public BoardUnit boardUnit = null;
	public Coords screenCoords = new Coords();

	public BoardUnitSlot(int setX, int setY) {
		screenCoords.x = setX;
		screenCoords.y = setY;
	}
}
