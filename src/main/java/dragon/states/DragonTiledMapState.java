/*
 * Runs the map view of the dragon game: it builds the map screen, the shared main panel and
 * several info groups, links the shared tile-less map into the game-wide Detonator singleton, and
 * collects the city landmarks. Each frame, update refreshes the panel values and handles click
 * scrolling, and render draws the map plus borders around the focused landmark. A landmark click
 * sets the focus pair and fills the sidebars, delegating to cityWasClicked for city-type
 * landmarks. Pressing N writes the event log and runs the end-turn processor.
 */
package dragon.states;

import dragon.City;
import dragon.DragonLandmark;
import dragon.EndTurnProcessor;
import dragon.ui.MainPanel;
import dragon.ui.MapScreen;

import java.util.ArrayList;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Fonts;
import fenviren.bindedobjects.MusicTrack;
import fenviren.preui.agents.Detonator;
import fenviren.preui.agents.FrameGuard;
import fenviren.preui.agents.MusicBundle;
import fenviren.preui.agents.PrehistoricDrawAgent;
import fenviren.preui.grid.Landmark;
import fenviren.preui.grid.TilelessMap;
import fenviren.preui.objects.general.Int;
import fenviren.preui.objects.gui.InfoGroup;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.states.GenericTiledMapState;

public class DragonTiledMapState extends GenericTiledMapState {

  // ------ rendering stuff ----------------------------------------------
  
  FrameGuard drawGuard;
  PrehistoricDrawAgent drawAgent;

  /**
   * Static, so the list is shared by every instance and survives re-initialisation;
   * collectAllCities relies on this when it skips cities already present.
   */
  public static ArrayList<City> cities = new ArrayList<>(); 
  
  public static TilelessMap map;
  public MapScreen mapScreen = new MapScreen();
  
  // M A I N   P A N E L
  
  public static MainPanel mainPanel = new MainPanel();
  
  /**
   * Set together with focusedLandmark in processClickedLandmark, so render can read the landmark
   * whenever the marker is non-null.
   */
  public Marker focusedMarker=null;
  public DragonLandmark focusedLandmark=null;

  public InfoGroup infoMidSidebar;
  public InfoGroup infoTopSidebar;  
  public InfoGroup eventLog;
  
  public int musicIndex=0;
  
  public MusicBundle music = new MusicBundle();
  
  /**
   * Step passed to keyboard scrolling, so each handled key press moves the view by 20.
   */
  public final Int eyeStep = new Int(20);
  
  public EndTurnProcessor endTurn;

  public DragonTiledMapState(GameContainer gc,int setStateID) throws SlickException {
    super(gc,setStateID);
    setupRendering();
  }

  private void setupRendering() throws SlickException {

    drawAgent = new PrehistoricDrawAgent();

    drawGuard = new FrameGuard();
    drawGuard.processor = drawAgent;

    // Created before init runs, at a fixed position of 700,300.
    hoverInfo = addInfoGroup(700,300);

  }

  @Override
  public void init(GameContainer gc, StateBasedGame sbg) throws SlickException {
    super.init(gc, sbg);

    // The map screen is set up first because its sidebar marker is converted into the action
    // button group a few lines below.
    mapScreen.init(this);

    mainPanel.init(this);
    
    actionButtons = convertMarkerToButtonGroup(mapScreen.sidebar);
    
    
    actionButtons.setXOffsetToTheMiddle();
    actionButtons.setYOffsetToPercentage(75);
    
    actionButtons.highlightedColour=Color.red;
    
    // The width starts at 200 and loses the button start offset four times, so with an offset of
    // 10 it ends at 160.
    eventLog = addInfoGroup(1, 1);
    eventLog.maxWidth = 200;
    eventLog.maxWidth = eventLog.maxWidth - eventLog.ButtonStartXOffset;
    eventLog.maxWidth = eventLog.maxWidth - eventLog.ButtonStartXOffset;
    eventLog.maxWidth = eventLog.maxWidth - eventLog.ButtonStartXOffset;
    eventLog.maxWidth = eventLog.maxWidth - eventLog.ButtonStartXOffset; 
    
    endTurn = new EndTurnProcessor();
    
    // The map comes from the static TilelessMap.map and is also stored in mapLink and Detonator's
    // currentMap, so later code reached through either path sees the same map.
    map = TilelessMap.map;
    mapLink = map;
    
    Detonator.INSTANCE.currentMap=map;
    
    map.eyeSizeX=1000;
    map.eyeSizeY=1000;
    
    // Both sidebars share an x at 25% across the button group; the middle one sits at 25% down and
    // the top one at 5%.
    int x = actionButtons.getXOffsetToPercentage(25);
    int y = actionButtons.getYOffsetToPercentage(25);

    infoMidSidebar = addInfoGroup(x, y);
    
    y = actionButtons.getYOffsetToPercentage(5);
    infoTopSidebar = addInfoGroup(x,y);
    
    // Cities are gathered after the new-game phase setup, from whatever landmarks the map holds at
    // that point.
    runPhaseSetup("newgame");
    
    collectAllCities();
    
    music.add(MusicTrack.getMusicByCode("maptheme1"));
  }

  /**
   * Treats every landmark with ofType 0 as a City and casts it. The contains check keeps the
   * static list free of duplicates when init runs more than once.
   */
  public void collectAllCities() {
    // collect all landmarks of the city type
    for(Landmark l:map.landmarks) {
      if(l.ofType==0 && !cities.contains(l)) {
         cities.add((City)l);    
      }
    }    
  }
  
  @Override
  public void update(GameContainer gc, StateBasedGame sbg, int delta) throws SlickException {
    super.update(gc,sbg,delta);    
    mainPanel.refreshValues();
    
    processClickScrolling();
    
  }


  @Override
  public void enter(GameContainer container, StateBasedGame game) throws SlickException {
    super.enter(container, game);
    music.playNext();
    map.recountOnScreenTiles();
    maximizeTilelessMapHoverPriority(map);
    isScrolling=false;
    mainPanel.topButtons.focusMarker(mainPanel.map);
  }

  @Override
  public void render(GameContainer gc, StateBasedGame sbg, Graphics gx) throws SlickException {

     // Runs the frame guard's draw processor before the map is drawn over it.
     drawGuard.checkProcessor();
     map.draw();
     if(focusedMarker!=null) {
      focusedMarker.drawBorders(gx);
      // Only village landmarks get their connection drawn in addition to the focus border.
      if(focusedLandmark.isVillage()) {
        focusedLandmark.drawConnection(gx);
      }
     }
     
  }
  
  @Override
  public void processClickedMarker(Marker clickedMarker,StateBasedGame game) {
    super.processClickedMarker(clickedMarker,game);
    Log.info("Type: "+clickedMarker.markerID());
    
  }
  
  /**
   * Stores the city in the static CityState.currentCity, so the city state reads the same city. It
   * then rebuilds the middle sidebar with its faith, loyalty and military values and, if the
   * landmark has a visit tex, runs the tex's current branch into the action buttons.
   */
  public void cityWasClicked(City clickedCity)
  {
    CityState.currentCity=clickedCity;
    
    infoMidSidebar.restartFilling();
    
    infoMidSidebar.setFont(Fonts.Droid_Sans_24_Outline);
    
    infoMidSidebar.addOption("Faith: "+CityState.currentCity.faith.value); 
    
    infoMidSidebar.addOption("Loyalty: "+CityState.currentCity.loyalty.value); 
    
    infoMidSidebar.addOption("Military: "+CityState.currentCity.military.value);
    
    infoMidSidebar.complete();

    
    if(clickedCity.landmark.onVisitTex!=null)
      clickedCity.landmark.onVisitTex.currentBranch.processBlock(actionButtons,null);
    
  }
  
  @Override
  public void processClickedLandmark(Landmark clickedLandmark) {
    Log.info("Landmark clicked");
    // Values are bound before the name is read for the top sidebar.
    clickedLandmark.bindValues();
    focusedMarker=clickedLandmark;
    focusedLandmark=(DragonLandmark)clickedLandmark;
    
    infoTopSidebar.restartFilling();
    infoTopSidebar.addOption(clickedLandmark.LName.value);
    // Only the name line gets the large 64-point font, applied after it is added.
    infoTopSidebar.lastLine.setFont(Fonts.Liberation_Sans_64_Outline);
    infoTopSidebar.complete();
    
    
    // Type 0 is the city type, matching collectAllCities. Other landmarks run their visit tex
    // directly and leave the middle sidebar empty by restarting and completing it with no options.
    if(clickedLandmark.ofType==0) {
      cityWasClicked((City)clickedLandmark);   
    } else {
      if(clickedLandmark.landmark.onVisitTex!=null)
        clickedLandmark.landmark.onVisitTex.currentBranch.processBlock(actionButtons,null);
      
      infoMidSidebar.restartFilling();
      infoMidSidebar.complete();
    }
  } 

  @Override
  public void processPressedKey(Input input, StateBasedGame game)
  {
    // N ends the turn
    if (pressedKey(Input.KEY_N))
    {
      Log.info("Next turn");
      // The log is refilled rather than appended to, so it shows only the latest turn's text.
      eventLog.restartFilling();
      eventLog.addOption("Text was added thus it is important that it was added it was news, right?");
      eventLog.complete();
      endTurn.process();
    }
    // Runs on every key check, whether or not N was pressed.
    processKeyboardScrolling(eyeStep);
  }
  
  @Override
  public void updateHoverInfo()
  {
    super.updateHoverInfo();
  }
}
