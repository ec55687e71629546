package fenviren.tex;

import java.util.ArrayList;

import org.newdawn.slick.util.Log;

import fenviren.preui.objects.gui.TextOutput;

/**
 * The branches of one story or script. Branches are found by their table-4 ID, not by position.
 */
public class BranchList extends ArrayList<Branch> {

    public static BranchList lastBranchList;
    /** The first branch added, until a story switches it. */
    public Branch currentBranch;

    /**
     * IDs are not checked for duplicates. getBranch returns the first match.
     */
    public void addBranch(int id) {
        Branch newBranch = new Branch();
        newBranch.ID = id;
        add(newBranch);
        // Only the first branch added becomes current.
        if (currentBranch == null) {
            currentBranch = newBranch;
        }
    }

    /** Text and choice rows before any "branch" row go to a branch 0. */
    public void checkNotEmpty() {
        if (isEmpty()) {
            addBranch(0);
        }
    }

    public Branch getBranch(int id) {
        for (Branch b : this) {
            if (b.ID == id) {
                return b;
            }
        }
        Log.error("No branch with ID " + id);
        // An unknown ID gives null. The error only goes to the log.
        return null;
    }

    /** Runs the current branch without choices; its line text goes to log. */
    public void processSilently(TextOutput log) {
        // The counters are neither used nor reset. Every passing block runs.
        currentBranch.processLines(log);
    }
}
