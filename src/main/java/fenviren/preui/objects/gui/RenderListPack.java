package fenviren.preui.objects.gui;

import java.util.ArrayList;

/**
 * Controlling lists with mutual exclusion. When a list of the pack is activated,
 * all other lists will be automatically disabled
 */
public class RenderListPack {

    public ArrayList<RenderList> exclusiveLists = new ArrayList<>();

    public void add(RenderList theList) {
        exclusiveLists.add(theList);
        theList.inPack = this;
    }

    /**
     * Leaves theList itself untouched, whatever its current state.
     */
    public void disableOtherLists(RenderList theList) {
        for ( RenderList rl : exclusiveLists ) {
            if ( rl != theList ) {
                rl.disableList();
            }
        }
    }

    /**
     * Every list in the pack is visited, so exactly theList ends up enabled if it belongs to the
     * pack.
     */
    public void enableList(RenderList theList) {
        for ( RenderList rl : exclusiveLists ) {
            if ( rl != theList ) {
                rl.disableList();
            } else {
                rl.enableList();
            }
        }
    }
}
