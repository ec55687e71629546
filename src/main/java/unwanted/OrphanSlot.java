/*
 * Slot whose minion is read back as an Orphan; an empty slot gives null.
 */
package unwanted;

import fenviren.objects.creatures.GenericMinionSlot;

public class OrphanSlot extends GenericMinionSlot{
    
    public Orphan getOrphan() {
        return (Orphan) this.minion;
    }
    
}
