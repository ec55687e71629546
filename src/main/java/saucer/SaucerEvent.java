package saucer;

import java.util.ArrayList;

import fenviren.bindedobjects.Events;
import fenviren.tex.TexChoice;

/**
 * Holds an event and the option chosen for it.
 */
public class SaucerEvent {

	// specify if the event was thrown and choose one of the event state possibilities
	
	public TexChoice selectedOption=null;

	public Events event;
	
	public ArrayList<SaucerEvent> currentEvents = new ArrayList<SaucerEvent>();
	
	
	
}
