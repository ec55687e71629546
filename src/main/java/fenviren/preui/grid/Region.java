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
        // Restart and complete bracket the filling, so the table holds only this region's row.
        infoTable.restartFilling();

        infoTable.addOption("Name: " + LName);

        infoTable.complete();
    }
}
