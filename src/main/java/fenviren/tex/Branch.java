package fenviren.tex;

import java.util.ArrayList;

import fenviren.preui.objects.general.Node;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.InfoGroup;
import fenviren.preui.objects.gui.TextOutput;

/**
 * A branch is an ordered list of blocks. The first block opens with the branch, and each "{" row
 * adds a conditional one. The ID is the branch code from binding table 4.
 */
public class Branch extends Node {

    public static Branch lastBranch;
    public TexBlock currentBlock;
    public boolean atBranchEnd = false;
    /**
     * Blocks in file order. The first one is made by the constructor.
     */
    ArrayList<TexBlock> blocks = new ArrayList<>();
    // position of the next line to show
    int blockCounter = 0;
    int lineCounter = 0;

    /** Rows parsed after this land in the new branch's first block. */
    public Branch() {
        addBlock();
        lastBranch = this;
    }

    /**
     * The new block becomes current, so rows parsed next go into it.
     */
    public void addBlock() {
        currentBlock = new TexBlock();
        blocks.add(currentBlock);
        TexBlock.setAsLast(currentBlock);
    }

    public void resetBranchCounters() {
        blockCounter = 0;
        lineCounter = 0;
        atBranchEnd = false;
    }

    /** Runs the acts and lines of every block whose requirements hold, showing nothing. */
    public void processSilently() {
        processLines(null);
    }

    /** Like processSilently, but line text goes to output when it is not null. Choices are skipped. */
    void processLines(TextOutput output) {
        for (TexBlock block : blocks) {
            // Checked when the block is reached, so acts of an earlier block can decide whether a
            // later one passes.
            if (block.reqs.isFulfilled()) {
                block.acts.process();
                for (int i = 0; i < block.textChunks.size(); i++) {
                    // Actions are null here, so choices are skipped.
                    block.processOneLine(i, null, output);
                }
            }
        }
    }

    /** Shows the whole branch at once: lines into text (may be null), choices into actions. */
    public void processBlock(ButtonGroup actions, InfoGroup text) {
        processLines(text);
        processChoices(actions, text);
        // From here processIteration does nothing until the counters are reset.
        atBranchEnd = true;
    }

    /**
     * Adds the next line whose requirements hold to text. A block's acts run once, as it is entered,
     * and a block whose requirements fail is skipped. Once every line is shown, the choices come up
     * and the branch is at its end.
     */
    public void processIteration(ButtonGroup actions, TextOutput text) {
        // Further calls do nothing until resetBranchCounters.
        if (atBranchEnd) {
            return;
        }
        boolean shown = false;
        while (!shown && blockCounter < blocks.size()) {
            TexBlock block = blocks.get(blockCounter);
            // This only happens on entering a block, so its acts run once per pass.
            if (lineCounter == 0) {
                if (block.reqs.isFulfilled()) {
                    block.acts.process();
                } else {
                    // A failing block jumps to its end, so the check below moves on to the next
                    // block.
                    lineCounter = block.textChunks.size();
                }
            }
            if (lineCounter < block.textChunks.size()) {
                // A line with failing requirements is still passed on but does not count as shown,
                // so the loop goes on.
                shown = block.textChunks.get(lineCounter).reqs.isFulfilled();
                block.processOneLine(lineCounter, actions, text);
                lineCounter++;
            }
            // A block with no chunks is passed over at once, since 0 >= 0.
            if (lineCounter >= block.textChunks.size()) {
                blockCounter++;
                lineCounter = 0;
            }
        }
        // Runs even when nothing was shown on this call.
        text.complete();
        // Example: two blocks of one line each. Call 1 shows block 0's line. Call 2 shows block
        // 1's line and the choices.
        if (blockCounter >= blocks.size()) {
            processChoices(actions, text);
            atBranchEnd = true;
        }
    }

    /** One button group for the choices of all blocks whose requirements hold. */
    void processChoices(ButtonGroup actions, TextOutput text) {
        // A scratch block that only gathers choices, so all of them go into one button group.
        TexBlock all = new TexBlock();
        for (TexBlock block : blocks) {
            if (block.reqs.isFulfilled()) {
                all.choices.addAll(block.choices);
            }
        }
        all.processChoices(actions, text);
    }
}
