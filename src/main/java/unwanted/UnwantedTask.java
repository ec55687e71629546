/*
 * Work item tied to a map position or a facility, of type production, hauling or basic needs. A
 * static queue holds the tasks; findFreeTask and findFreeOrphan return the first unassigned entry,
 * and decreaseTaskPriority unassigns a task and moves it to the back of the queue. A finished
 * production task is kept and carries over its surplus progress, while other types are put in its
 * kill list; killTask detaches the minion and removes the task from the queue.
 * assignMinionPermanently ties an orphan to a facility slot that owns a production task created on
 * first use.
 */
package unwanted;

import java.util.ArrayList;

import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Action;
import fenviren.gameobjects.GenericTask;
import fenviren.gameobjects.Item;
import fenviren.objects.creatures.GenericMinionSlot;
import fenviren.preui.grid.Tile;
import fenviren.preui.objects.general.Coords;

public class UnwantedTask extends GenericTask{
    public static ArrayList<GenericTask> tasks = new ArrayList<GenericTask>();
    public ArrayList<GenericTask> killList = new ArrayList<GenericTask>();
    public enum TaskType {production, hauling, basicneeds};
    public TaskType ofType;
    
    public Facility getFacility() {
        return (Facility) this.targetLandmark;
    }
    
    /**
     * Returns the first orphan, in creation order, that has no job slot, or null when every orphan
     * has one.
     */
    public static Orphan findFreeOrphan() {
        for (Orphan o: Orphan.allOrphans) {
            if (o.jobSlot==null) {
                return o;
            }
        }
        return null;
    }
    
    public static GenericTask findFreeTask() {
        for (GenericTask t: tasks) {
            if (t.assignedMinion==null) {
                return t;
            }
        }
        return null;
    }
    
    public static void decreaseTaskPriority(GenericTask t) {
        Log.info("task "+t.ID+" goes to the end");
        Log.info("queue size: "+tasks.size());
        // Expects an assigned minion; both sides of the link are cleared before the task moves to
        // the end of the queue, where findFreeTask reaches it last.
        t.assignedMinion.assignedTask = null;
        t.assignedMinion = null;
        UnwantedTask.tasks.remove(t);
        UnwantedTask.tasks.add(UnwantedTask.tasks.size(),t);
    }
    
    public UnwantedTask(Coords setCoords, TaskType setType, Tile setTile) {
        this.targetCoords.x = setCoords.x;
        this.targetCoords.y = setCoords.y;
        // IDs come from the queue size at creation, e.g. with 4 queued tasks the new task gets ID
        // 5.
        this.ID = tasks.size()+1;
				this.onTile = setTile;
				this.ofType = setType;
    }
		
		/**Init common values for landmark tasks*/
		public final void setInitValues(Facility facility, TaskType setType) {
        this.targetCoords.x = facility.mapCoords.getIntX();
        this.targetCoords.y = facility.mapCoords.getIntY();
				this.targetLandmark = facility;
        this.ID = tasks.size()+1;
				this.onTile = facility.currentTile();
				this.ofType = setType;
		}
    
    /**Constructor for real landmarks*/
    public UnwantedTask(Facility facility, TaskType setType) {
        setInitValues(facility,setType);
    }
    /**Constructor for tasks with a target item*/
    public UnwantedTask(Facility facility, TaskType setType, Item setTargetItem) {
        setInitValues(facility,setType);
				this.targetItem = setTargetItem;
    }
    
    public void bindValues(String prefix) {
        super.bindValues(prefix);
    }
    
    /**Process completion*/
    public void finishTask() {
        super.finishTask();
        if (action!=null) {
            action.fullProcessing();
        }
				if (this.ofType==TaskType.production) {
					// Production tasks repeat, so surplus progress carries over: 130 progress with
					// 100 needed leaves 30.
					this.progressPoints.value-=this.progressPointsNeeded.value;
				} else {
					this.killList.add(this);
				}
    }
    
    /**Complete destruction and removal of the task*/
    public void killTask() {
				// Requires an assigned minion; the minion's task and action are cleared so that it
				// stops working on the removed task.
				this.assignedMinion.assignedTask = null;
				this.assignedMinion.currentAction = null;
				UnwantedTask.tasks.remove(this);
		}
    
    /**Sets minion to do this task permanently, releases the slot's previous minion, sets the task to do the minion*/
    public static void assignMinionPermanently(Orphan o, GenericMinionSlot slot, Action action, Facility facility) {
        // The slot's production task is created once, on the first assignment, and keeps the
        // action given then; later calls reuse it and ignore their action argument.
        if (slot.relatedTask==null) {
            slot.relatedTask = new UnwantedTask(facility, UnwantedTask.TaskType.production);
            slot.relatedTask.action = action;
        }
        // The slot's old minion and the orphan's old slot are released before linking, so neither
        // side keeps a stale assignment.
        if (slot.hasAssignedMinion()) {
            slot.releaseMinion();
        }
        if (o.jobSlot!=null) {
            o.jobSlot.unAssignMinion(o);
        }
        o.jobSlot = slot;
        slot.assignMinion(o);
    }
}
