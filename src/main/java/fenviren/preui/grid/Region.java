package fenviren.preui.grid;

import fenviren.preui.objects.general.Node;
import fenviren.preui.objects.gui.InfoGroup;

/**
 * Named map region that shows only its name in an info table.
 */
public class Region extends Node {
    public String LName = "Region name";

    @Override
    public void fillInfo(InfoGroup infoTable) {
        // Adds its row to the table being filled; the caller restarts and completes it.
        infoTable.addOption("Name: " + LName);
    }
}
