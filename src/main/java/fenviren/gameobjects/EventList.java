/*
 * Keeps a list of events and a count of those added since the last reset, and mirrors the list
 * into a button group. refillList restarts the group and adds one option per event, labelled with
 * its short text. It then completes the group and hides unseen buttons, so elementList must be set
 * first.
 */
package fenviren.gameobjects;

import java.util.ArrayList;

import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.Marker;

public class EventList {
    
    public int newEventCounter = 0;
    
    public ArrayList<GenericEvent> events = new ArrayList<GenericEvent>();
    
    public ButtonGroup elementList;
    
    public Marker nextButton;
    public Marker prevButton;
    
    public EventList() {}
    
    public void addEvent(String shortText, String fullText) {
        
        events.add(new GenericEvent(shortText,fullText));
        
        newEventCounter++;
    }
    
    public void resetList() {
        newEventCounter = 0;
        events.clear();
    }
    
    public void refillList() {
        
        elementList.restartFilling();
        for (GenericEvent ge : events) {
            elementList.addNodeOption(ge.shortText, ge);
        }
        elementList.complete();
        elementList.hideUnseenButtons();
    }
}
