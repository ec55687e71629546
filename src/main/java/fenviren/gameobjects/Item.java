/*
 * Inventory entry with a type ID, its looked-up Items definition and an amount, which the
 * one-argument constructor leaves at 1.
 */
package fenviren.gameobjects;

import fenviren.bindedobjects.Items;
import fenviren.preui.objects.general.Node;

public class Item extends Node {

    public int amount = 1;
    public Items item;

    public Item(int setType, int setAmount) {
        ID = setType;
        item = Items.getItemByID(setType);
        amount = setAmount;
    }

    public Item(int setType) {
        ID = setType;
        item = Items.getItemByID(setType);
    }
}
