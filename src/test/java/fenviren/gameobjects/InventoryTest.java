package fenviren.gameobjects;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

import fenviren.bindedobjects.Items;
import fenviren.objects.creatures.EquipmentSlot;

/** Stacks of one item type, as warehouses and owners hold them. */
public class InventoryTest {

    Inventory warehouse = new Inventory();

    @Before
    public void cloth() {
        // Gives item ID 0. This runs before every test, so the static list keeps growing.
        Items.items.add(new Items());
        warehouse.addItemByID(0, 100);
    }

    /** The warehouse screen merges every warehouse into one list, each time it opens. */
    @Test
    public void copyingItemsLeavesTheSourceAmountsAlone() {
        Inventory all = new Inventory();
        all.copyAllItems(warehouse);
        all.copyAllItems(warehouse);
        // Two copies of 100 make 100 + 100 = 200.
        assertEquals(200, all.getItemByID(0).amount);
        assertEquals(100, warehouse.getItemByID(0).amount);
    }

    @Test
    public void unequippedItemJoinsTheStackOfItsType() {
        EquipmentSlot slot = new EquipmentSlot();
        slot.equip(new Item(0, 2), warehouse);
        slot.unequip(warehouse);
        assertEquals(1, warehouse.items.size());
        // The 2 equipped join the existing stack: 100 + 2 = 102, still one stack.
        assertEquals(102, warehouse.getItemByID(0).amount);
    }
}
