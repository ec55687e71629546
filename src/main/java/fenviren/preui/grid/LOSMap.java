/*
 * Adapts a Tiled map to line-of-sight and pathfinding interfaces. Tile properties on the "terrain"
 * and "furniture" layers decide what blocks sight; the "terrain" layer alone decides passability.
 * `visit` records each seen cell. When tracking the player it writes into `canSee` and `haveSeen`;
 * when tracking another viewer it writes into a fresh point list. For this reason
 * `trackPlayerSight` or `trackOtherSight` is set before a sight pass. `canSee` and `haveSeen` are
 * grids indexed [y][x], which `buildBoolArray` can create sized to the map.
 */
package fenviren.preui.grid;

import java.util.ArrayList;
import java.util.List;

import org.newdawn.slick.tiled.TiledMap;
import org.newdawn.slick.util.pathfinding.PathFindingContext;
import org.newdawn.slick.util.pathfinding.TileBasedMap;

import rlforj.los.ILosBoard;

import fenviren.preui.agents.Detonator;

public class LOSMap
      extends GenericMap
      implements ILosBoard, TileBasedMap
{
   public enum SightTracking
   {
      PLAYER, OTHER
   }
   public class LoadException
         extends Exception
   {
      public LoadException(String message) {
         super(message);
      }
      
      public LoadException(String message, Throwable cause) {
         super(message, cause);
      }
   }
   public String dungeonFile;
   
   public TiledMap map;
   public List<List<Boolean>> canSee;
   public List<List<Boolean>> haveSeen;
   
   private SightTracking sightTracking;
   private List<Point2I> otherSightTracking;
   
   public LOSMap(String ref)
   {
      // Only stores the file path. `map`, `canSee` and `haveSeen` are left null here, and every
      // query that reads them needs them assigned first.
      this.dungeonFile = ("data/" + Detonator.INSTANCE.currentModuleID + "/" + ref + ".tmx");
   }
   
   public boolean contains(int x, int y)
   {
      return (x < this.map.getWidth()) && (y < this.map.getHeight()) && (x >= 0) && (y >= 0);
   }
   
   public boolean isObstacle(int x, int y)
   {
      return blocksSight(x, y);
   }
   
   public boolean blocksSight(int x, int y)
   {
      int idT = this.map.getTileId(x, y, this.map.getLayerIndex("terrain"));
      // A tile without the property defaults to "false"; only the exact string "true" blocks
      // sight.
      if (map.getTileProperty(idT, "blocks_sight", "false").equals("true")) return true;
      int idF = this.map.getTileId(x, y, this.map.getLayerIndex("furniture"));
      if (this.map.getTileProperty(idF, "blocks_sight", "false").equals("true")) return true;
      return false;
   }
   
   public void visit(int x, int y)
   {
      // With no tracking mode set, `visit` records nothing. Under PLAYER, both the current and the
      // remembered grid are marked.
      if (sightTracking == SightTracking.PLAYER)
      {
         this.haveSeen.get(y).set(x, true);
      }
      if (this.sightTracking == SightTracking.PLAYER)
      {
         this.canSee.get(y).set(x, true);
      }
      else if (this.sightTracking == SightTracking.OTHER)
      {
         this.otherSightTracking.add(new Point2I(x, y));
      }
   }
   
   public void trackPlayerSight()
   {
      this.sightTracking = SightTracking.PLAYER;
   }
   
   public void trackOtherSight()
   {
      this.sightTracking = SightTracking.OTHER;
      // Each call starts a new list, dropping points from any earlier pass.
      this.otherSightTracking = new ArrayList<Point2I>();
   }
   
   public List<Point2I> getTrackedOtherSight()
   {
      return this.otherSightTracking;
   }
   
   public int getWidthInTiles()
   {
      return this.map.getWidth();
   }
   
   public int getHeightInTiles()
   {
      return this.map.getHeight();
   }
   
   public void pathFinderVisited(int x, int y) {}
   
   public boolean blocked(PathFindingContext pfc, int x, int y)
   {
      // Blocked exactly when the terrain tile has `impassable` set to "true". Furniture does not
      // affect movement.
      return !isPassable(x, y);
   }
   
   public boolean isPassable(int x, int y)
   {
      int idT = this.map.getTileId(x, y, this.map.getLayerIndex("terrain"));
      if (map.getTileProperty(idT, "impassable", "false").equals("true")) return false;
      return true;
   }
   
   public float getCost(PathFindingContext pfc, int x, int y)
   {
      // Every step costs 1 regardless of terrain.
      return 1.0F;
   }
   
   public void clearSight()
   {
      // Only `canSee` is reset, so `haveSeen` keeps cells seen in earlier passes.
      for (int y = 0; y < this.map.getHeight(); y++) {
         for (int x = 0; x < this.map.getWidth(); x++) {
            this.canSee.get(y).set(x, false);
         }
      }
   }
   
   public List<List<Boolean>> buildBoolArray()
   {
      // Rows are y and columns are x, all false, so lookups elsewhere use `get(y).get(x)`.
      List<List<Boolean>> boolArray = new ArrayList();
      for (int y = 0; y < this.map.getHeight(); y++)
      {
         boolArray.add(new ArrayList<Boolean>());
         for (int x = 0; x < this.map.getWidth(); x++) {
            boolArray.get(y).add(false);
         }
      }
      return boolArray;
   }
}
