/*
 * Pairs a creature type binding with screen coordinates.
 */
package fenviren.objects.creatures;

import fenviren.bindedobjects.Creatures;
import fenviren.preui.objects.general.Coords;

public class CreatureSlot {
    public Creatures creature;
    public Coords screenCoords=new Coords();

}
