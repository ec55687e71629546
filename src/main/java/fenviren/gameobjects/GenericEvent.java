/*
 * Event node with a short label and full text; the one-argument constructor leaves the full text
 * as a dash.
 */
package fenviren.gameobjects;

import fenviren.preui.objects.general.Node;

public class GenericEvent extends Node {
    
    public String shortText;
    public String fullText = "-";
    
    public GenericEvent(String setShort, String setFull) {
        shortText = setShort;
        fullText = setFull;
    }
    
    public GenericEvent(String setShort) {
        shortText = setShort;
    }
}
