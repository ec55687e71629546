/*
 * Creates units for maps. Each new unit is set up at its position and made to refer to itself when
 * no current unit is set. Bullets are not produced and throw instead.
 */
package texteditor;

import fenviren.objects.creatures.AbstractCreatureFactory;
import fenviren.preui.grid.Bullet;
import fenviren.preui.grid.GenericMap;
import fenviren.preui.grid.Unit;

public class CreatureFactory extends AbstractCreatureFactory {

    @Override
    public Unit produceUnit(int creatureID, int onX, int onY, GenericMap onMap) {
        Unit newUnit = new Unit(onX, onY, creatureID, onMap);
        // The first argument is passed as -1.
        newUnit.setupNew(-1, creatureID, onX, onY, onMap);

        if (newUnit.currentUnit == null) {
            newUnit.currentUnit = newUnit;
        }

        return newUnit;
    }

    @Override
    public Bullet produceBullet(int setDamage, int setType, int toX, int toY, double vectorX, double vectorY, int onSide, GenericMap onMap) {
        // Any caller that asks for a bullet gets this exception.
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
