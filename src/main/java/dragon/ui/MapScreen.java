/*
 * Ties the map view's layout, loaded from mapbase.gui, to a background and a sidebar marker and
 * blanks their text. The map state converts the sidebar into its action button group.
 */
package dragon.ui;

import org.newdawn.slick.util.Log;

import fenviren.preui.objects.gui.TextMarker;
import fenviren.preui.objects.gui.UIHub;
import fenviren.preui.objects.states.SlickStateTemplate;

public class MapScreen extends UIHub {

  public TextMarker background;
  public TextMarker sidebar;
  
  @Override
  public void init(SlickStateTemplate toState) {
    Log.info("Start init");
    // Must be set before super.init so that this layout file is the one loaded.
    GUIFile="mapbase.gui";
    super.init(toState);
  }
  
  @Override
  public void bindElements() {
    // Looked up by generic element names from the layout file.
    background = getTextMarker("element_textmarker_8");
    sidebar = getTextMarker("element_textmarker_4");
    
    background.textCapsule.text = "";
    sidebar.textCapsule.text = "";
  }
  
}
