package fenviren.tex;

import java.util.ArrayList;

import fenviren.bindedobjects.Activator;
import fenviren.preui.agents.AbstractActivator;

/**
 * Acts run in the order they were added, so a later act sees values an earlier one changed.
 */
public class ActList extends ArrayList<AbstractActivator> {

    /**
     * A shared static pointer. It names one list at a time, and code outside this class sets it.
     */
    public static ActList lastActList;

    /**
     * Acts run in list order. Adding to this list while it runs throws
     * ConcurrentModificationException.
     */
    public void process() {
        for (AbstractActivator a : this) {
            a.process();
        }
    }

    /** Running it sets Detonator.switchBranchDetonator to the branch ID. */
    public void addBranchDetonator(int branchID) {
        add(new Activator(Activator.branchActivator, branchID, true));
    }

    /**
     * The ID of the state to move to.
     */
    public void addStateTransition(int stateID) {
        add(new Activator(Activator.stateTransitionActivator, stateID, true));
    }
}
