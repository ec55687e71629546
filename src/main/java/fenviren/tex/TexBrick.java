package fenviren.tex;

import fenviren.preui.objects.general.Node;

/** Bricks store information about requirements
 * and detonated actions. For example,
 * a chunk of plain text is a Brick of sort.
 */
public class TexBrick extends Node {
    
    /**
     * Each brick owns separate requirement and action lists.
     */
    public ReqList reqs = new ReqList();
    public ActList acts = new ActList();
    public static TexBrick lastBrick;

    @Override
    public void processActivators() {
        // Activating a brick runs its whole action list.
        acts.process();
    }

    
}
