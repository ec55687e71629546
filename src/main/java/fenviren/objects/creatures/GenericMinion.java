/*
 * A map unit that carries a hauling inventory and three slots linking it to tasks: main, sub and
 * job. The constructor passes its arguments through to Unit and then binds the unit to the map and
 * to its tile. getCurrentMainTask allows a missing main slot, while the job and sub getters read
 * their slots directly.
 */
package fenviren.objects.creatures;

import fenviren.gameobjects.GenericTask;
import fenviren.gameobjects.Inventory;
import fenviren.preui.grid.GenericMap;
import fenviren.preui.grid.Unit;
import fenviren.preui.objects.general.Int;

public class GenericMinion extends Unit{
    /*Minions are units that can be given tasks to do*/
    
            public Inventory haulingInventory=new Inventory();
            
            /*jobSlots etc.*/
        public GenericMinionSlot mainTaskSlot=null;
        /**
         * The sub-task slot starts non-null, unlike the main and job slots, so getCurrentSubTask
         * can be read straight after construction.
         */
        public GenericMinionSlot subTaskSlot=new GenericMinionSlot();
        public GenericMinionSlot jobSlot=null;
        
        public Int actionDelay=new Int(0); /*ticks to wait before the action*/
        
        public GenericMinion(int setID,int onX,int onY,GenericMap setMap)
        {
           // Unit takes (x, y, id, map), while this constructor takes the ID first, so the
           // arguments are reordered here.
           super(onX,onY,setID,setMap);
            bindToMap();
            bindToTile();
        }
        
        public GenericMinionSlot getJobSlot()
        {
            return jobSlot;
        }
        public GenericTask getJobTask()
        {
            // jobSlot starts null, so this needs a job slot assigned first.
            return jobSlot.relatedTask;
        }
        public GenericTask getCurrentMainTask()
        {
            if (mainTaskSlot!=null)
            return mainTaskSlot.relatedTask;
            else return null;

        }
        public GenericTask getCurrentSubTask()
        {
            return subTaskSlot.relatedTask;
        }

        
            
}
