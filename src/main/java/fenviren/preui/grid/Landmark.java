/*
 * Represents a placed map structure whose type, name, image, size and default action come from the
 * `Landmarks` table. On each turn, `processAction` runs the action when the cooldown is zero,
 * first binding this landmark's name and cooldown into the global `Detonator`. A landmark can own
 * child landmarks positioned relative to it. Moving the parent re-anchors the children
 * recursively, and queue-based helpers pick children of a given type for minions.
 * `becomeDestroyed` unregisters it from the map and from every tile it covers.
 */
package fenviren.preui.grid;

import java.util.ArrayList;

import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Action;
import fenviren.bindedobjects.Binding;
import fenviren.bindedobjects.Landmarks;
import fenviren.bindedobjects.Sounds;
import fenviren.bindedobjects.Terrain;
import fenviren.objects.creatures.GenericMinion;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.Coords;
import fenviren.preui.objects.general.Int;
import fenviren.preui.objects.general.TString;
import fenviren.preui.objects.gui.Marker;

public class Landmark
      extends MapObject
{
   
   /**
    * Minions queued here; `findFreeChild` and `findLeastOccupiedChild` judge children by the size
    * of this list.
    */
   public ArrayList<GenericMinion> serviceQueue;
   /**
    * A child's offset from its parent, counted from one. An offset of (1,1) puts the child on the
    * parent's own tile.
    */
   public Coords childCoords;
   public Landmark parentFacility;
   public ArrayList<Landmark> childLandmarks;
   public Landmarks landmark;
   public Action currentAction;
   /**
    * `processAction` acts only while its value is 0.
    */
   public Int cooldown;
   public TString LName;
   public ArrayList<String> tag_collection;
   
   public void processAction()
   {
      if (this.cooldown.value == 0) {
         if (this.currentAction != null)
         {
            Log.info("Activator amount: " + this.currentAction.acts.size());
            
            // Bound before the requirements are checked, so the global active landmark is this one
            // while requirements, `eval` and acts run.
            bindValues();
            if (this.currentAction.reqs.isFulfilled())
            {
               // `eval` runs before the acts, and only when the requirements hold.
               if (this.currentAction.eval != null) this.currentAction.eval.processSilently();
               this.currentAction.acts.process();
            }
         }
         // Requirements are tested again after the acts. If they no longer hold and the action
         // stops automatically, the action and animation are cleared, so later turns skip it.
         if ((this.currentAction != null) && (this.currentAction.reqs != null) && (!this.currentAction.reqs.isFulfilled()))
         {
            if (this.currentAction.stopAutomatically)
            {
               this.currentAction = null;
               this.currentAnimation = null;
            }
         }
      }
   }
   
   public void playFocusSound()
   {
      if (this.landmark.visitSound != null) {
         Sounds.play(this.landmark.visitSound);
      }
   }
   
   public int returnDistance(Landmark l)
   {
      int x1 = this.mapCoords.getIntX();
      int y1 = this.mapCoords.getIntY();
      int x2 = l.mapCoords.getIntX();
      int y2 = l.mapCoords.getIntY();
      
      // Squared distance, not square-rooted. From (1,2) to (4,6) this gives 9 + 16 = 25.
      return (int)(Math.pow(x2 - x1, 2.0D) + Math.pow(y2 - y1, 2.0D));
   }
   
   public void postPlacementProcessing() {}
   
   public Landmark(int onX, int onY, int setType, GenericMap setMap)
   {
      super(setMap, Landmarks.getLandmarkByID(setType).image);
      
      this.serviceQueue = new ArrayList();
      
      this.childCoords = null;
      this.parentFacility = null;
      
      this.childLandmarks = new ArrayList();
      
      this.cooldown = new Int(0);
      this.LName = new TString("-");
      
      this.tag_collection = new ArrayList<String>();
      
      this.ofType = setType;
      this.landmark = Landmarks.getLandmarkByID(setType);
      this.LName.value = this.landmark.LName.value;
      this.currentAction = this.landmark.action;
      
      this.mapCoords.x = onX;
      this.mapCoords.y = onY;
      
      this.isDrawn = true;
      // An explicit tile size from the table wins. The value -1 means the size is derived from the
      // image in whole tiles: a 96 by 64 image on 32-pixel tiles gives 3 by 2. While `tileHeight`
      // is 0 the size is left unchanged.
      if (this.landmark.tileSizeX != -1)
      {
         this.sizeX = this.landmark.tileSizeX;
         this.sizeY = this.landmark.tileSizeY;
      }
      else if (Terrain.tileHeight != 0)
      {
         this.sizeX = (this.landmark.image.image.getWidth() / Terrain.tileWidth);
         this.sizeY = (this.landmark.image.image.getHeight() / Terrain.tileHeight);
      }
   }
   
   public Landmark(int onX, int onY, String setTypeCode, GenericMap setMap)
   {
      // Like the int constructor, with the landmark type given by its code.
      super(setMap, Landmarks.getLandmarkByID(Binding.getBinding(Binding.landmarkBinding, setTypeCode)).image);
      
      this.serviceQueue = new ArrayList();
      
      this.childCoords = null;
      this.parentFacility = null;
      
      this.childLandmarks = new ArrayList();
      
      this.cooldown = new Int(0);
      this.LName = new TString("-");
      
      this.tag_collection = new ArrayList<String>();
      
      // Resolves the code to its ID once more, so `ofType` and `landmark` match the ID used for
      // the image.
      this.ofType = Binding.getBinding(Binding.landmarkBinding, setTypeCode);
      this.landmark = Landmarks.getLandmarkByID(this.ofType);
      this.LName.value = this.landmark.LName.value;
      this.currentAction = this.landmark.action;
      
      this.mapCoords.x = onX;
      this.mapCoords.y = onY;
      
      this.isDrawn = true;
      // Unlike the int constructor, this one also sets `noHoverOnTransparent` to false.
      this.noHoverOnTransparent = false;
      if (this.landmark.tileSizeX != -1)
      {
         this.sizeX = this.landmark.tileSizeX;
         this.sizeY = this.landmark.tileSizeY;
      }
      else if (Terrain.tileHeight != 0)
      {
         this.sizeX = (this.landmark.image.image.getWidth() / Terrain.tileWidth);
         this.sizeY = (this.landmark.image.image.getHeight() / Terrain.tileHeight);
      }
   }
   
   public Tile currentTile()
   {
      return this.onMap.getTile(this.mapCoords.getIntX(), this.mapCoords.getIntY());
   }
   
   public TileEffect getEffectByCode(String byCode)
   {
      if (!currentTile().hasEffectByCode(byCode)) {
         return null;
      }
      return currentTile().returnEffectByCode(byCode);
   }
   
   public boolean isThisType(String byCode)
   {
      // Compares table IDs, resolving the code through `Landmarks` on every call.
      return Landmarks.getLandmarkByCode(byCode).ID == this.ofType;
   }
   
   public String name()
   {
      return this.LName.value;
   }
   
   public String tags()
   {
      return this.LName.value;
   }
   
   public TString tName()
   {
      return this.LName;
   }
   
   public Marker.MarkerType markerID()
   {
      return Marker.MarkerType.LandmarkMarker;
   }
   
   public void bindValues()
   {
      // Overwrites the global active landmark and the bound values, so `Detonator` holds whichever
      // landmark called last.
      Detonator.INSTANCE.activeLandmark = this;
      Detonator.INSTANCE.setBindedString("name", tName());
      Detonator.INSTANCE.setBindedValue("cooldown", this.cooldown);
   }
   
   public void calculateChunkCoords(int tileScreenX, int tileScreenY)
   {
      // Offset of the tile being drawn from the landmark's own screen position. `drawMultiPart`
      // sets it right before `drawChunk`.
      this.chunkCoords.x = (tileScreenX - this.screenCoords.getIntX());
      this.chunkCoords.y = (tileScreenY - this.screenCoords.getIntY());
   }
   
   public void drawMultiPart(int tileX, int tileY)
   {
      calculateChunkCoords(tileX, tileY);
      drawChunk();
   }
   
   public void adjustChildPosition(boolean performBind)
   {
      Log.info("Parent X: " + this.parentFacility.mapCoords.getIntX());
      Log.info("Child delta X: " + this.childCoords.getIntX());
      // Parent position plus the one-based offset. A parent at (10,5) with `childCoords` (2,1)
      // puts the child at (11,5).
      moveLandmark(this.parentFacility.mapCoords.getIntX() + this.childCoords.getIntX() - 1, this.parentFacility.mapCoords.getIntY() + this.childCoords.getIntY() - 1, performBind);
   }
   
   public void moveLandmark(float toX, float toY, boolean performBind)
   {
      // With `performBind`, the landmark leaves its old tile before the coordinates change and
      // joins the new tile after, so the tile lists follow the move. Without it, only the
      // coordinates and image position change.
      if (performBind) this.onMap.getTile(this.mapCoords).landmarks.remove(this);
      this.mapCoords.x = toX;
      this.mapCoords.y = toY;
      if (performBind) { this.onMap.getTile(this.mapCoords).placeLandmark(this);
      }
      calcImagePosition();
      // Children follow recursively, each re-anchored to this landmark's new position.
      for (Landmark l : this.childLandmarks) { l.adjustChildPosition(performBind);
      }
   }
   
   public void recountChildrenPosition(boolean performBind)
   {
      for (Landmark l : this.childLandmarks)
      {
         l.adjustChildPosition(performBind);
         l.calcImagePosition();
      }
   }
   
   public void bindChildren()
   {
      for (Landmark l : this.childLandmarks) {
         // Registers each child on the tile at its current coordinates. No previous tile entry is
         // removed.
         this.onMap.getTile(l.mapCoords).placeLandmark(l);
      }
   }
   
   public void drawChildren() {
      for (Landmark l : this.childLandmarks) {
         l.draw();
      }
   }
   
   public ArrayList<Landmark> getChildListByID(String childID) {
      ArrayList<Landmark> result = new ArrayList();
      for (Landmark l : this.childLandmarks) {
         if (l.isThisType(childID)) {
            result.add(l);
         }
      }
      return result;
   }
   
   public Landmark findFreeChild(String childID) {
      ArrayList<Landmark> list = getChildListByID(childID);
      if (!list.isEmpty())
      {
         for (Landmark l : list) {
            // Returns the first matching child, in list order, with an empty queue. Returns null
            // when none matches or all are busy.
            if (l.serviceQueue.isEmpty()) {
               return l;
            }
         }
      }
      return null;
   }
   
   public Landmark findLeastOccupiedChild(String childID)
   {
      ArrayList<Landmark> list = getChildListByID(childID);
      Landmark result;
      if (!list.isEmpty())
      {
         result = list.get(0);
         for (Landmark l : list) {
            // Only a strictly smaller queue replaces the current pick, so among equal sizes the
            // earliest child is kept.
            if (l.serviceQueue.size() < result.serviceQueue.size()) {
               result = l;
            }
         }
      }
      else
      {
         result = null;
      }
      return result;
   }
   
   public void processTurn() {}
   
   public void addToKillList() {
      // Only queues the landmark. Unlike `becomeDestroyed`, it does not unregister it from the map
      // or tiles.
      killList.add(this);
   }
   
   public void processTex(ArrayList<String> splitTex) {}
   
   public void becomeDestroyed()
   {
      super.becomeDestroyed();
      
      Log.info("destroy landmark");
      this.onMap.landmarks.remove(this);
      // Checked because the landmark may sit where the map has no tile. A landmark filled into
      // several tiles leaves each of them.
      if (currentTile() != null) {
         currentTile().landmarks.remove(this);
         // Walks `sizeX` by `sizeY` tiles from the anchor. A 2 by 3 landmark at (4,7) leaves x 4
         // to 5 and y 7 to 9.
         for (int counterX = 0; counterX < this.sizeX; counterX++) {
            for (int counterY = 0; counterY < this.sizeY; counterY++) {
               this.onMap.getTile(this.mapCoords.getIntX() + counterX, this.mapCoords.getIntY() + counterY).landmarks.remove(this);
            }
         }
      }
   }
}
