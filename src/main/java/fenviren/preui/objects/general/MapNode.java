/*
 * A Node with an added float Coords position that starts at the origin.
 */
package fenviren.preui.objects.general;

public class MapNode extends Node {
    public Coords MapCoords = new Coords(); 
}
