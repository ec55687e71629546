/*
 * A plain ArrayList of TBoolean values with no members of its own.
 */
package fenviren.preui.objects.general;

import java.util.ArrayList;

public class BooleanList extends ArrayList<TBoolean> {
    
}
