package fenviren.tex;

import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.Node;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.InfoGroup;
import fenviren.preui.objects.states.StoryState;

/**
 * A story shows its current branch line by line in a text group, then offers the branch's choices
 * as buttons. A clicked choice sets Detonator.switchBranchDetonator, and play follows it.
 */
public class Story extends Node {

    public String LName;
    public BranchList branches = new BranchList();

    /** Starts over from the first branch. */
    public void startPlaying(ButtonGroup actions, InfoGroup text) {
        // Throws IndexOutOfBoundsException when the story has no branches.
        branches.currentBranch = branches.get(0);
        showCurrentBranch(actions, text);
    }

    /** Goes to the branch the switch names and consumes the switch. With no switch set, the branch replays. */
    public void play(ButtonGroup actions, InfoGroup text) {
        int toBranch = Detonator.INSTANCE.switchBranchDetonator;
        // Cleared before use, so the same switch is followed only once.
        Detonator.INSTANCE.switchBranchDetonator = -1;
        if (toBranch != -1) {
            // The ID must name a branch here. getBranch returns null otherwise.
            branches.currentBranch = branches.getBranch(toBranch);
        }
        showCurrentBranch(actions, text);
    }

    /** Shows the next line, or the choices after the last one. */
    public void processIteration(ButtonGroup actions, InfoGroup text) {
        branches.currentBranch.processIteration(actions, text);
    }

    void showCurrentBranch(ButtonGroup actions, InfoGroup text) {
        Branch branch = branches.currentBranch;
        // Without this, a replayed branch would stay at its end and show nothing.
        branch.resetBranchCounters();
        StoryState.fillBranchHistory(branch.ID);
        text.restartFilling();
        // the old choices go until the branch shows its own
        actions.restartFilling();
        actions.complete();
        branch.processIteration(actions, text);
    }
}
