package fenviren.preui.objects.gui;

import java.util.ArrayList;

import fenviren.preui.objects.general.Node;

/**
 * ItemList allows to display a grid of items in a buttons grid
 *
 * @param <t> List items type
 */
public class ItemList<t extends Node> {

    /**
     * Items to be displayed
     */
    public ArrayList<t> storage;

    /**
     * Next row of grid button
     */
    public Marker scrollNextButton;
    /**
     * Previous row of grid button
     */
    public Marker scrollPrevButton;
    /**
     * Grid of items
     */
    public Menu itemGrid;

    /**
     * Grid size (elements per row)
     */
    public int gridSize;

    /**
     * Does nothing; callers get no grid filled by this method.
     */
    public void fillGrid() {
    }
}
