/*
 * Links one minion with one task. Assigning and unassigning change only this slot's minion
 * reference. releaseMinion clears the job slot on the minion's side and leaves this slot's
 * reference in place.
 */
package fenviren.objects.creatures;

import fenviren.gameobjects.GenericTask;

public class GenericMinionSlot {
    /*Slot linking a minion with a task*/
    
    public GenericMinion minion=null;
    public GenericTask relatedTask=null;

    public boolean hasAssignedMinion()
    {
        return minion!=null;
    }
    
    public void unAssignMinion(GenericMinion setMinion)
    {
        minion=null;
    }
    
    public void assignMinion(GenericMinion setMinion)
    {
        minion=setMinion;
    }
    
    public void releaseMinion()
    {
        // Needs an assigned minion, and this slot's minion field is not cleared here.
        minion.jobSlot=null;
    }
}
