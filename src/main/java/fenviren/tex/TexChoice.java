/*
 * Stores a choice's text, and building it registers a branch detonator for the target branch among
 * its actions.
 */
package fenviren.tex;

import org.newdawn.slick.util.Log;

public class TexChoice extends TexBrick {
    public String ofText;

    public TexChoice(int toBranch, String toText) {
        ofText = toText;
        Log.info("this choice leads to " + toBranch);
        acts.addBranchDetonator(toBranch);
    }

        
}
