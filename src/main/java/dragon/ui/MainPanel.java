/*
 * Builds the top panel shown in map view: five navigation buttons grouped in a RenderList and four
 * resource labels. The resource labels are fed from values bound in the Detonator singleton.
 * bindElements looks up the markers and fills the labels; bindElementLogic attaches state
 * transitions and the focused-button image.
 */
package dragon.ui;

import dragon.Dragon;
import dragon.EndTurnProcessor;

import fenviren.preui.agents.ClickProcessor;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.TransientImage;
import fenviren.preui.objects.gui.RenderList;
import fenviren.preui.objects.gui.TextMarker;
import fenviren.preui.objects.gui.UIHub;
import fenviren.preui.objects.states.SlickStateTemplate;
import fenviren.preui.utils.layout.HorizontalAlign;

/**
 * Main panel in map view.
 *
 */
public class MainPanel extends UIHub {
  
  // RENDERSCOPE
  public RenderList topButtons = new RenderList();
  
  public TextMarker advisors;
  public TextMarker menu;
  public TextMarker lair;
  public TextMarker map;
  public TextMarker cities;
  
  public TextMarker rebel_strMarker;

  public TextMarker goldMarker;
  public TextMarker soulsMarker;
  public TextMarker armyMarker;
  
  /**
   * Its own end-turn processor, separate from the one the map state creates; it is attached to the
   * lair button.
   */
  public ClickProcessor endTurn = new EndTurnProcessor();
  
  @Override
  public void init(SlickStateTemplate toState) {
    super.init(toState);
  }
  
  @Override
  public void bindElements() {
    advisors = getTextMarker("advisors");
    menu = getTextMarker("menu");
    lair = getTextMarker("lair");
    map = getTextMarker("map");
    cities = getTextMarker("cities");
    
    rebel_strMarker = getTextMarker("element_rebel_str");
    
    goldMarker = getTextMarker("gold");
    soulsMarker = getTextMarker("souls");
    armyMarker = getTextMarker("soldiers");
    
    // Called only after all four resource markers are looked up, since it writes to each of them.
    refreshValues();
    
    // Only the three resource counters are centred; the rebellion label keeps its layout
    // alignment.
    armyMarker.textCapsule.textHAlign = HorizontalAlign.center;
    soulsMarker.textCapsule.textHAlign = HorizontalAlign.center;
    goldMarker.textCapsule.textHAlign = HorizontalAlign.center;
    
    topButtons.add(advisors);
    topButtons.add(menu);
    topButtons.add(lair);
    topButtons.add(map);
    topButtons.add(cities);   
  }
  
  /**
   * Rebuilds the resource labels from the bound values; the states call it on every update.
   */
  public void refreshValues() {
    // Each label is a heading, a line break, then the bound value, e.g. gold 120 shows as "GOLD"
    // over "120".
    goldMarker.setText("GOLD\n"+Detonator.INSTANCE.getBindedValue("gold"));
    soulsMarker.setText("SOULS\n"+Detonator.INSTANCE.getBindedValue("souls"));
    armyMarker.setText("ARMY \n"+Detonator.INSTANCE.getBindedValue("army"));
    rebel_strMarker.setText("REBELLION\n"+Detonator.INSTANCE.getBindedValue("rebel_str"));
  }
  
  @Override
  public void bindElementLogic() {
    // Arguments are game state IDs.
    menu.acts.addStateTransition(Detonator.INSTANCE.currentGame.MainMenuStateID);
    
    map.acts.addStateTransition(Detonator.INSTANCE.currentGame.TiledMapStateID);
    
    // Advisors and lair go to states defined by the Dragon game, while menu and map use IDs from
    // the current game.
    advisors.acts.addStateTransition(Dragon.AdvisorsStateID);
    lair.acts.addStateTransition(Dragon.PolicyStateID);
    // Lair also carries the end-turn processor in its payload, alongside its transition to the
    // policy state.
    lair.payload.add(endTurn);
    
    TransientImage buttonActive = Detonator.getImage("button_200_45_01_gray");
    // The gray button image marks whichever top button is focused.
    topButtons.setFocusedImage(buttonActive);
  }
}
