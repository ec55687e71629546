/*
 * Game-wide state shared through the static INSTANCE. It holds the flags, pending switch IDs, the
 * turn counter, the random source, the current module, state and map, pluggable calculators and
 * processors, and lists of bound slots. The string-keyed getBinded and setBinded methods turn a
 * key into a list index through Binding.getBinding, then return or replace the slot's holder
 * object; the int overloads use the index directly. serializeSimpleData writes part of this state
 * to a JSON file.
 */
package fenviren.preui.agents;

import com.fasterxml.jackson.core.JsonEncoding;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

import fenviren.bindedobjects.Binding;
import fenviren.bindedobjects.Group;
import fenviren.bindedobjects.Images;
import fenviren.bindedobjects.Module;
import fenviren.bindedobjects.Tech;
import fenviren.gameobjects.GenericTask;
import fenviren.objects.creatures.AbstractCreatureFactory;
import fenviren.objects.creatures.AbstractMotivationCalculator;
import fenviren.objects.creatures.Creature;
import fenviren.objects.creatures.Person;
import fenviren.preui.board.BoardUnit;
import fenviren.preui.grid.AbstractTileMovementCalculator;
import fenviren.preui.grid.GenericMap;
import fenviren.preui.grid.Landmark;
import fenviren.preui.grid.Unit;
import fenviren.preui.grid.UnitControl;
import fenviren.preui.objects.general.BooleanSlot;
import fenviren.preui.objects.general.Int;
import fenviren.preui.objects.general.IntSlot;
import fenviren.preui.objects.general.LongSlot;
import fenviren.preui.objects.general.StringSlot;
import fenviren.preui.objects.general.TBoolean;
import fenviren.preui.objects.general.TLong;
import fenviren.preui.objects.general.TString;
import fenviren.preui.objects.general.TechProgress;
import fenviren.preui.objects.general.TransientImage;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.states.SlickGame;
import fenviren.preui.objects.states.SlickStateTemplate;
import fenviren.preui.utils.layout.AbstractScreenCoordsCalculator;

public class Detonator {
    
   /**
    * Created when the class loads. BasicAIBrain and MusicBundle read its rng through this
    * instance.
    */
   public static final Detonator INSTANCE = new Detonator();
   
   /**
    * Kept as TBoolean objects, so any code holding one sees later writes to its value.
    */
   public TBoolean gameIsOn = new TBoolean(false);
   public TBoolean introIsOn = new TBoolean(true);
   public TBoolean tutorialIsOn = new TBoolean(true);
   public TBoolean regenerateImageList = new TBoolean(false);
   /**
    * These start at -1 and are written to JSON unchanged by serializeSimpleData.
    */
   public int SwitchStateDetonator = -1;
   public int switchStoryDetonator = -1;
   public int switchBranchDetonator = -1;
   
   public String pathToData = null;
   
   public int storyOnLoss = -1;
   public int storyOnWin = -1;
    
   
   public ArrayList<Group> encounteredGroups = new ArrayList<Group>();
   
   /**
    * InternalTimeAgent advances it and InternalTimeGuard reads it; it is saved under the key
    * currentClick.
    */
   public TLong turnCounter = new TLong(0); 
   
   public float imageScale = 1.5f;
   public SlickGame currentGame;
   
   public String currentModuleID;
   public Module currentModule;
   public SlickStateTemplate currentState;
   
   public GenericMap currentMap = null;
   
   /**
    * Random created without a fixed seed; draws in BasicAIBrain and MusicBundle come from here, so
    * they differ between runs.
    */
   public Random rng = new Random();
   
   public int StoredMainMenuStateID;
   public int StoredTiledMapStateID;
   
   public Person reqPerson = null;
   public Creature reqCreature = null;
   public BoardUnit bindedBUAgent;
   public BoardUnit bindedBUTarget;
   
   public boolean FadeTransition = false;
   public boolean FadeInTransition = true;
   public boolean runningText = true;
   public long runningTextDelay = 20;
   
   /**
    * Pluggable strategies. All of them except hoverInfoProcessor start null and must be assigned
    * before they are called.
    */
   public AbstractCreatureFactory creatureFactory;
   
   public AbstractScreenCoordsCalculator screenCoordsCalculator = null;
   public AbstractMotivationCalculator motivationCalculator = null;
   public HoverInfoProcessor hoverInfoProcessor = new HoverInfoProcessor();
   public AbstractTexProcessor texProcessor = null;
   public AbstractTileMovementCalculator tileMovementCalculator = null;
   public UnitControl unitMovementProcessor = null;
   public FrameGuard drawAgent = null;
   
   /**
    * Each slot wraps a holder object (Int, TLong, TString or TBoolean). Setters replace the holder
    * and getters return it, so a caller keeping an old holder does not see a later replacement.
    */
   public ArrayList<LongSlot> longVars = new ArrayList<LongSlot>();
   public ArrayList<IntSlot> vars = new ArrayList<IntSlot>();
   /**
    * localVars and localTriggers are the lists that resetValues clears.
    */
   public ArrayList<IntSlot> localVars = new ArrayList<IntSlot>();
   public ArrayList<StringSlot> strings = new ArrayList<StringSlot>();
   public ArrayList<Landmark> landmarks = new ArrayList<Landmark>();
   public ArrayList<BooleanSlot> localTriggers = new ArrayList<BooleanSlot>();
   public ArrayList<BooleanSlot> triggers = new ArrayList<BooleanSlot>();
   
   public ArrayList<TBoolean> techResearched = new ArrayList<TBoolean>();
   public ArrayList<TBoolean> techAvailable = new ArrayList<TBoolean>();
   public ArrayList<TBoolean> missionAvailable = new ArrayList<TBoolean>();

   public String gameDataDir = "";

   public TechProgress techProgress = new TechProgress();

   // Used for UI stuff
   public int zeroBranch;
   /**
    * The reference is final, but entries can still be added or removed.
    */
   final public HashMap<String, Marker> interfaceElements = new HashMap<String, Marker>(10);
   public ArrayList<Marker> interfaceElementList = new ArrayList<Marker>();
   public int lastDrawnY;
   /**
    * Defaults to 1024 by 764; both values are saved by serializeSimpleData.
    */
   public int ScreenSizeX = 1024;
   public int ScreenSizeY = 764;
 
 /**
  * Currently selected unit, task, landmark and tech, all starting null.
  */
 public Unit activeUnit = null;
 public GenericTask activeTask = null;
 public Landmark activeLandmark = null;
 public Tech activeTech = null;
 
   /**
    * Binding.getBinding maps a category and key to a list index. The valueBinding category indexes
    * localVars here, and an unknown key fails on the list lookup.
    */
   public Int getBindedLocalValue(String byKey) {
       return localVars.get(Binding.getBinding(Binding.valueBinding, byKey)).referencedInt;
   }
   
   public Int getBindedInterfaceElement(String byKey) {
       return localVars.get(Binding.getBinding(Binding.interfaceElementBinding, byKey)).referencedInt;
   }

   /**
    * The globalValueBinding category indexes vars. Keys are used as given, with no case folding.
    */
   public Int getBindedValue(String byKey) {
       return vars.get(Binding.getBinding(Binding.globalValueBinding, byKey)).referencedInt;
   }   

   public IntSlot getBindedValueSlot(String byKey) {
       return vars.get(Binding.getBinding(Binding.globalValueBinding, byKey));
   }
   
   public IntSlot getBindedLocalValueSlot(String byKey) {
       return localVars.get(Binding.getBinding(Binding.valueBinding, byKey));
   }
   
   /**
    * The int overloads index the list directly, so an ID out of range throws
    * IndexOutOfBoundsException.
    */
   public TBoolean getBindedTrigger(int byID){
       return triggers.get(byID).referencedBoolean;
   }
   
    public TBoolean getBindedTrigger(String byKey) {
       // Trigger keys are lower-cased before lookup, so "Door" and "door" resolve to the same
       // binding.
       return triggers.get(Binding.getBinding(Binding.globalTriggerBinding, byKey.toLowerCase())).referencedBoolean;
    }

    public TBoolean getBindedLocalTrigger(String byKey) {
        return localTriggers.get(Binding.getBinding(Binding.localTriggerBinding, byKey.toLowerCase())).referencedBoolean;
    }
   
   public String getBindedString(int byID){
       // Unwraps straight to the String; getBindedTString returns the holder itself.
       return strings.get(byID).referencedString.value;
   }
   public TString getBindedTString(int byID){
       return strings.get(byID).referencedString;
   }
   public Int getBindedLocalValue(int byID){
       return localVars.get(byID).referencedInt;
   }
   public IntSlot getBindedValueSlot(int byID){
       return vars.get(byID);
   }
   public Int getBindedValue(int byID){
       return vars.get(byID).referencedInt;
   }

   public void setBindedLocalValue(int byID, Int toInt) {
       // Swaps the holder object rather than writing its value, so Ints returned earlier by
       // getBindedLocalValue keep their old contents.
       localVars.get(byID).referencedInt = toInt;
   }
   /**
    * The longValueBinding category indexes longVars.
    */
   public void setBindedLongValue(String byCode, TLong toLong) {
       setBindedLongValue(Binding.getBinding(Binding.longValueBinding, byCode), toLong);
   }
   public void setBindedLongValue(int byID, TLong toLong) {
       longVars.get(byID).referencedLong = toLong;
   }
      
   public void setBindedValue(String byCode, Int toInt){
       setBindedValue(Binding.getBinding(Binding.globalValueBinding, byCode), toInt);
   }
   public void setBindedValue(int byID, Int toInt) {
       vars.get(byID).referencedInt = toInt;
   }
   public void setBindedString(int byID, TString toStr){
       strings.get(byID).referencedString = toStr;
   }
    public void setBindedString(String byCode, TString toStr) {
        setBindedString(Binding.getBinding(Binding.stringBinding, byCode), toStr);
    }
   public void setBindedTrigger(String byCode, TBoolean toBool){
       setBindedTrigger(Binding.getBinding(Binding.globalTriggerBinding, byCode), toBool);
   }
   public void setBindedTrigger(int byID, TBoolean toBool){
       triggers.get(byID).referencedBoolean = toBool;
   }
   
   public void resetValues(){
       // Writes into the existing holders instead of replacing them, so anyone holding them sees
       // false and 0. Global vars and triggers are left as they are.
       for (BooleanSlot bool:localTriggers) bool.referencedBoolean.value=false;
       for (IntSlot intslot:localVars) intslot.referencedInt.value=0;
   }
   
         public void serializeSimpleData(String file) {
        try {
            // An IOException is logged at SEVERE and not rethrown, and the method returns
            // normally.
            serializeSimpleData(new File(file));
        } catch (IOException ex) {
            Logger.getLogger(Detonator.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public void serializeSimpleData(File file) throws IOException {
        ObjectMapper mapper = new ObjectMapper();
        ObjectNode root = mapper.createObjectNode();
        // Most keys repeat field names. The exceptions are turnCounter, saved as currentClick;
        // localTriggers, saved as triggers; and the global trigger list, saved as globalTriggers.
        root.put("SwitchStateDetonator", SwitchStateDetonator);
        root.put("switchStoryDetonator", switchStoryDetonator);
        root.put("switchBranchDetonator", switchBranchDetonator);
        root.put("currentClick", turnCounter.value);
        root.put("imageScale", imageScale);
        root.put("currentModuleID", currentModuleID);
        root.put("StoredMainMenuStateID", StoredMainMenuStateID);
        root.put("StoredTiledMapStateID", StoredTiledMapStateID);
        root.put("FadeTransition", FadeTransition);
        root.put("FadeInTransition", FadeInTransition);
        root.put("runningText", runningText);
        root.put("runningTextDelay", runningTextDelay);
        // valueToTree converts each list with Jackson's bean mapping, so what a slot contributes
        // depends on the getters of its class.
        root.put("triggers", mapper.valueToTree(localTriggers));
        root.put("globalTriggers", mapper.valueToTree(triggers));
        root.put("techResearched", mapper.valueToTree(techResearched));
        root.put("techAvailable", mapper.valueToTree(techAvailable));
        root.put("missionAvailable", mapper.valueToTree(missionAvailable));
        root.put("ScreenSizeX", ScreenSizeX);
        root.put("ScreenSizeY", ScreenSizeY);
        JsonFactory factory = mapper.getJsonFactory();
        JsonGenerator generator = factory.createJsonGenerator(file, JsonEncoding.UTF8);
        // Writes UTF-8 JSON to the file and closes it.
        mapper.writeTree(generator, root);
        generator.close();
    }
    
    public static TransientImage getImage(String byCode){
        return Images.getImageByCode(byCode);
    }
    
}
