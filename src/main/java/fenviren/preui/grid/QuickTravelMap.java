/*
 * A TilelessMap subtype that adds no behaviour of its own.
 */
package fenviren.preui.grid;

public class QuickTravelMap extends TilelessMap {

    public QuickTravelMap() {
        super();
    }

    
}
