/*
 * Ties the city view's layout, loaded from citybase.gui, to named text markers. Once they are
 * bound, their placeholder text is cleared.
 */
package dragon.ui;

import org.newdawn.slick.util.Log;

import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.TextMarker;
import fenviren.preui.objects.gui.UIHub;
import fenviren.preui.objects.states.SlickStateTemplate;

public class CityScreen extends UIHub {

  public TextMarker background;
  public TextMarker sidebar;
  public TextMarker portrait;
  public TextMarker dialog;
  public TextMarker actions;

  public TextMarker advisor_name;
  public ButtonGroup buttonGroup;
  
  public TextMarker dragon_pic;
  public TextMarker dragon_name;
  
  @Override
  public void init(SlickStateTemplate toState) {
    Log.info("Start init");
    // The layout file name must be set before super.init, which uses GUIFile to load the elements.
    GUIFile="citybase.gui";
    super.init(toState);
  }
  
  @Override
  public void bindElements() {
    // Each lookup uses the element name defined in the layout file; renaming an element there
    // breaks the matching line here.
    background = getTextMarker("element_background");
    sidebar = getTextMarker("element_sidebar");
    portrait = getTextMarker("element_portrait");
    dialog = getTextMarker("element_advisor_dialog");
    actions = getTextMarker("element_dragon_actions");
    advisor_name = getTextMarker("element_advisor_name");
    dragon_pic = getTextMarker("element_dragon_pic");
    dragon_name = getTextMarker("element_dragon_name");
    
    // Clears the text of every bound marker except dragon_name.
    background.setText("");
    sidebar.setText("");
    portrait.setText("");
    dialog.setText("");
    actions.setText("");
    advisor_name.setText("");
    dragon_pic.setText("");
  }

  @Override
  public void bindElementLogic() {
    
  }
  
}
