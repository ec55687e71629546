/*
 * Builds map objects (landmarks, items and units) at grid coordinates and places them on a map
 * when one is given. The string overloads turn a code into a numeric ID with Binding.readBinding
 * and then call the ID overloads, so both paths share the same placement steps. A landmark made
 * without a map goes into the Detonator singleton's landmark list instead. A unit made without a
 * map is returned without being placed. An item is created through the target tile's item list,
 * and the newest entry of that list is returned.
 */
package fenviren.objects.creatures;

import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Binding;
import fenviren.bindedobjects.Creatures;
import fenviren.bindedobjects.Landmarks;
import fenviren.gameobjects.Item;
import fenviren.preui.agents.Detonator;
import fenviren.preui.board.BoardUnit;
import fenviren.preui.board.CombatBoard;
import fenviren.preui.grid.Bullet;
import fenviren.preui.grid.GenericMap;
import fenviren.preui.grid.Landmark;
import fenviren.preui.grid.Map;
import fenviren.preui.grid.Unit;
import fenviren.preui.objects.states.GenericTiledMapState;

public class AbstractCreatureFactory {
    
    public GenericTiledMapState state;
    
    public Landmark produceLandmark(int landmarkID,int onX,int onY,GenericMap onMap)
    {  
        Log.info("Produce LM: "+Landmarks.getLandmarkByID(landmarkID).name()+" ("+landmarkID+")");
        Landmark newLandmark;
        newLandmark=new Landmark(onX,onY,landmarkID,onMap);
        
        // A null map means the landmark is kept in the global Detonator list rather than on a grid
        // tile.
        if (onMap!=null)
            onMap.placeLandmark(onX, onY, newLandmark);
        else
            Detonator.INSTANCE.landmarks.add(newLandmark);
        
        return newLandmark;
    }
    
    public Item produceItem(int itemID,int onX,int onY, Map onMap)
    {
        
        onMap.tile[onX][onY].items.newItemByID(itemID);
        // Returns the last element of the tile's item list, taken to be the item that newItemByID
        // just created.
        return onMap.tile[onX][onY].items.items.get(onMap.tile[onX][onY].items.items.size()-1);

    }
    
    public Unit produceUnit(int creatureID,int onX,int onY,GenericMap onMap)
    {  
        Unit newUnit;
        newUnit=new Unit(onX,onY,creatureID,onMap);
        
        // Without a map the unit is built but placed nowhere, unlike a landmark, which falls back
        // to the global list.
        if (onMap!=null)
            onMap.placeUnit(onX, onY, newUnit);
       
        
        return newUnit;
    }
    
    public BoardUnit produceBoardUnit(String creatureCode,int setSide,CombatBoard onBoard)
    {
        return null;
    }

        public BoardUnit produceBoardUnit(Creatures creature,int setSide,CombatBoard onBoard)
    {
        return null;
    }
    
    public Unit produceUnit(String creatureCode,int onX,int onY,GenericMap onMap)
    {  
            int creatureID;

            // The creature code is resolved to its numeric ID through the creature binding table,
            // then the ID overload does the work.
            creatureID=Binding.readBinding(Binding.creatureBinding, creatureCode);
            
            return produceUnit(creatureID, onX, onY, onMap);

    }
        
        public Landmark produceLandmark(String landmarkCode,int onX,int onY,GenericMap onMap)
        {
            // Resolves the landmark code through the landmark binding table and delegates, so
            // logging and placement stay in the ID overload.
            return produceLandmark(Binding.readBinding(Binding.landmarkBinding, landmarkCode), onX, onY, onMap);
        }
        
                public Bullet produceBullet(int setDamage,int setType,int toX,int toY,double vectorX,double vectorY,int onSide,GenericMap onMap)
        {
            return null;
        }
}
