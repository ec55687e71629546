package fenviren.gameobjects;

import java.util.ArrayList;

import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Binding;

public class Inventory {

    public ArrayList<Item> items = new ArrayList<Item>();

    /**
     * Adds to this inventory before taking from the source, so the source must hold the item.
     */
    public void moveItem(Item item, Inventory fromInventory, int amount) {
        increaseItemAmount(item.ID, amount);
        fromInventory.decreaseItemAmount(item.ID, amount);
    }

    public void increaseItemAmount(int itemID, int value) {

        if (hasItem(itemID) == false) {
            newItemByID(itemID, value);
        } else {
            getItemByID(itemID).amount += value;
        }

    }

    public void decreaseItemAmount(int itemID, int value) {
        // The item must exist here, or this fails on null; at zero or below it is removed.
        getItemByID(itemID).amount -= value;

        if (getItemByID(itemID).amount <= 0) {
            items.remove(getItemByID(itemID));
        }
    }

    public void removeItem(Item setItem, int amount) {
        decreaseItemAmount(setItem.ID, amount);
    }

    // Give an item to this inventory
    public void passItem(Item item) {

        // Stores the given object itself when new, so both inventories then share that item.
        if (hasItem(item) == false) {
            
            Log.info("Passing item. No such item, add new one.");
            items.add(item);
        } else {
            
            Log.info("Passing item. Exists, increasing amount.");
            getItemByItem(item).amount += item.amount;
        }
    }

    // Add an item by ID and amount
    public void addItemByID(int byType, int amount) {

        if (hasItem(byType) == true) {
            getItemByID(byType).amount = getItemByID(byType).amount + amount;

        } else {
            newItemByID(byType, amount);
        }
    }

    // Get an existing item by it's type
    public Item getItemByItem(Item theItem) {

        return getItemByID(theItem.ID);
    }

    // Get an existing item by it's type
    public Item getItemByID(int compareValue) {

        for (Item nowItem : items) {

            // Matches on the bound item type's ID, while hasItem(Item) and moveItem pass Item.ID;
            // both come from the same type number.
            if (nowItem.item.ID == compareValue) {
                return nowItem;
            }
        }

        return null;
    }

    // Does this inventory have an item of this type?
    public boolean hasItem(Item theItem) {
        return hasItem(theItem.ID);
    }

    public boolean hasItem(int byID) {

        boolean result = false;

        for (Item nowItem : items) {

            // Keeps scanning after a match; the result is only whether any item matches.
            if (nowItem.item.ID == byID) {
                result = true;
            }
        }

        return result;
    }

    public boolean hasItemByCode(String compareValue) {
        // itemBinding selects the binding table used to turn item codes into IDs.
        return hasItem(Binding.getBinding(Binding.itemBinding, compareValue));
    }

    // Remove an item by it's code
    public void removeItemByCode(String byCode) {
        items.remove(getItemByID(Binding.getBinding(Binding.itemBinding, byCode)));
    }

    // Add an item by it's ID
    public void newItemByID(int setID) {
        Item newItem = new Item(setID);
        items.add(newItem);
    }

    // Add an item by it's ID
    public void newItemByID(int setID, int setAmount) {
        Log.info("Adding new item: " + setID + " (" + setAmount + ")");
        Item newItem = new Item(setID, setAmount);

        items.add(newItem);
    }

    // Copy all items from another inventory
    public void copyAllItems(Inventory fromInventory) {
        
            Log.info("Total items in from inventory: " + fromInventory.items.size());

        // Amounts are added by type, so new entries are this inventory's own items.
        for (Item i : fromInventory.items) {
            increaseItemAmount(i.ID, i.amount);
        }
    }

    // Move all items from another inventory, emptying it
    public void getAllItems(Inventory fromInventory) {

        // Always takes the head, so each removal shifts the rest down until the source is empty.
        while (!fromInventory.items.isEmpty()) {
            passItem(fromInventory.items.get(0));
            fromInventory.items.remove(0);
        }

    }
}
