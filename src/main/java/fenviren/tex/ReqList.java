package fenviren.tex;

import java.util.ArrayList;

import fenviren.bindedobjects.Req;

/**
 * Requirements that must all hold. The parsers add rows to whichever list the static pointers name.
 */
public class ReqList extends ArrayList<Req> {

    public static ReqList lastReqList;
    /**
     * A separate pointer from lastReqList. The two can name different lists.
     */
    public static ReqList lastActiveReqList;

    /** True when every requirement holds, so an empty list always passes. */
    public boolean isFulfilled() {
        for (Req r : this) {
            // Stops at the first failing requirement, so later ones are not checked.
            if (!r.isFulfilled()) {
                return false;
            }
        }
        return true;
    }
}
