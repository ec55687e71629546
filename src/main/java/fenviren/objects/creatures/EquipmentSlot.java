package fenviren.objects.creatures;

import fenviren.gameobjects.Inventory;
import fenviren.gameobjects.Item;

public class EquipmentSlot {
    /*the item currently held in this slot*/
    public Item equippedItem=null;
    
    
    public void equip(Item item,Inventory ofOwner)
    {
        // Any item already in the slot goes back to the owner's inventory first. The new item is
        // not removed from any inventory.
        unequip(ofOwner);
        equippedItem=item;
    }
    
    public void unequip(Inventory toInventory)
    {
        // An empty slot leaves the inventory untouched.
        if (equippedItem!=null)
        {
            toInventory.passItem(equippedItem);/*TODO check if allowed*/
            equippedItem=null;
        }

    }

}
