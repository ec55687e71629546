/*
 * A render list that also stores the GUI file it came from and an ID. It can write itself into a
 * larger save file as a loadlayer entry.
 */
package texteditor;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.gui.RenderList;

public class UILayer extends RenderList {

    public String inFile = null;
    public String ID = "layer";
    public ArrayList<Marker> markerStorage = new ArrayList<Marker>();

    public void saveToFile(Writer out) {
        // Writes nothing when the layer has no file name. For inFile "hud.gui" and the default ID
        // it writes "loadlayer hud.gui", then "layer", then a blank line.
        if (inFile != null) {
            StringBuilder outputString = new StringBuilder();
            outputString.append("loadlayer ");
            outputString.append(inFile);
            outputString.append("\n");
            outputString.append(ID);
            outputString.append("\n");
            outputString.append("\n");

            try {
                out.write(outputString.toString());
            } catch (IOException ex) {
                // A write error is only logged, not rethrown. The caller opens and closes the
                // Writer.
                Logger.getLogger(Marker.class.getName()).log(Level.SEVERE, null, ex);
            }

        }

    }
}
