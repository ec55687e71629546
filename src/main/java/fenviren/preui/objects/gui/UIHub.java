/*
 * Loads a screen's GUI elements from a script file and hands them to a SlickStateTemplate. init
 * stores the state, runs executeLoading when GUIFile is not "-", then calls the bindElements and
 * bindElementLogic hooks, so subclasses look elements up only after loading. load clears this
 * hub's and the Detonator singleton's element collections, runs the script, and copies the
 * resulting markers into interfaceElements, the renderList and the master state. The typed getters
 * fetch markers by code from the Detonator map. Some wrap a TextMarker in a richer element and
 * swap it into the state's hover and draw lists at the same position.
 */
package fenviren.preui.objects.gui;

import java.util.ArrayList;

import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Tex;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.Coords;
import fenviren.preui.objects.states.SlickStateTemplate;
import fenviren.tex.Branch;

/**
 * Simplifies loading of elements into the guizones
 * 
 */
public class UIHub
{
	
	/**
	 * Flipped by enable, disable and toggle.
	 */
	public boolean isEnabled = true;
	
	/**
	 * "-" means no GUI file, and init then skips loading.
	 */
	public String GUIFile = "-";
	
	
	/**
	 * Set by init; load, replaceMarker and the group getters use it, so init must run first.
	 */
	public SlickStateTemplate masterState;
	
	public ArrayList<Marker> interfaceElements = new ArrayList<>();
	
	public RenderList renderList = new RenderList();
	
	
	public SlickStateTemplate getCurrentState()
	{
		return (SlickStateTemplate)Detonator.INSTANCE.currentGame.getCurrentState();
	}
	
	
	public void replaceMarker(Marker original, Marker replacement)
	{
		// The replacement takes the original's index in each list, so hover order and draw order
		// are kept.
		if (masterState.hoverStorage.contains(original))
		{
			int storedIndex = masterState.hoverStorage.indexOf(original);
			masterState.hoverStorage.remove(original);
			masterState.hoverStorage.add(storedIndex, replacement);
		}
		if (masterState.drawStorage.contains(original))
		{
			int storedIndex = masterState.drawStorage.indexOf(original);
			masterState.drawStorage.remove(original);
			masterState.drawStorage.add(storedIndex, replacement);
		}
		
		// Moved after the swap so the replacement sits at the original's screen position.
		replacement.moveMarker(original.screenCoords.getIntX(), original.screenCoords.getIntY());
	}

	public void load(String fromFile)
	{
		// Clears the local and global collections first, so markers from a previously loaded file
		// do not remain.
		interfaceElements.clear();
		
		renderList.markers.clear();
		renderList.menus.clear();
		
		Detonator.INSTANCE.interfaceElementList.clear();
		Detonator.INSTANCE.interfaceElements.clear();
		Branch initBranch = new Branch();
		// Reads the script from under gui/; the Branch then runs it, and the loop below takes the
		// markers it left in Detonator's list.
		Tex.loadText("gui/" + fromFile);
		initBranch.processSilently();
		
		Log.info("currently loaded: " + Detonator.INSTANCE.interfaceElements.values().size());

		for (Marker m : Detonator.INSTANCE.interfaceElementList)
		{
			interfaceElements.add(m);
			renderList.add(m);
			
			
			masterState.passMarker(m);
		}
	}
	
	/**
	 * Registers already loaded elements with another state without reading the file again.
	 */
	public void bindToState(SlickStateTemplate toState)
	{
		for (Marker m : interfaceElements)
			toState.passMarker(m);
	}
	
	public void init(SlickStateTemplate toState)
	{
		
		masterState = toState;
		
		if (!"-".equals(GUIFile))
		{
			executeLoading();
		}
		
		bindElements();
		bindElementLogic();
	}
	
	public Marker get(String byCode)
	{
		// Returns null for an unknown code without logging, unlike getTextMarker.
		return Detonator.INSTANCE.interfaceElements.get(byCode);
	}
	
	
	public InfoGroup getInfoGroup(String byCode)
	{
		TextMarker temp = getTextMarker(byCode);
		InfoGroup ig = new InfoGroup(temp, masterState);
		// The group takes the marker's place in the state's lists, while the original stays in the
		// Detonator map and interfaceElements.
		replaceMarker(temp, ig);
		return ig;
	}
	
	public ButtonGroup getButtonGroup(String byCode)
	{
		TextMarker temp = getTextMarker(byCode);
		ButtonGroup bg = new ButtonGroup(temp, masterState);
		replaceMarker(temp, bg);
		return bg;
	}
	
	public ParallaxMarker getParallaxMarker(String byCode)
	{
		TextMarker temp = getTextMarker(byCode);
		// Only the image is taken from the loaded marker; the position comes from the move in
		// replaceMarker.
		ParallaxMarker pm = new ParallaxMarker(0, 0, temp.getImage());
		replaceMarker(temp, pm);
		return pm;
	}
	
	public TextInfo getTextInfo(String byCode)
	{
		// A plain cast with no replacement, so the element must have been loaded as a TextInfo.
		return (TextInfo)(getTextMarker(byCode));
	}
	
	public TextField getTextField(String byCode)
	{
		TextMarker temp = getTextMarker(byCode);
		TextField result = new TextField(temp);
		replaceMarker(temp, result);
		// The effect is attached after the replacement and is bound to this hub.
		result.addPayload(new ButtonEffect(result, this));
		return result;
	}
	
	public TextMarker getTextMarker(String byCode)
	{
		// A missing code is logged and null is returned; an element that is not a TextMarker
		// throws ClassCastException.
		TextMarker result = (TextMarker)Detonator.INSTANCE.interfaceElements.get(byCode);
		if (result == null)
			Log.error("No element " + byCode);
		return result;
	}

	public Coords getWaypoint(String byCode)
	{
		TextMarker result = (TextMarker)Detonator.INSTANCE.interfaceElements.get(byCode);
		if (result == null)
			Log.error("No element " + byCode);
		// Returns a new Coords, so changing it leaves the element's position untouched.
		return new Coords(result.screenCoords.getIntX(), result.screenCoords.getIntY());
	}

	public AnimationMarker getAnimationMarker(String byCode)
	{
		AnimationMarker result = (AnimationMarker)Detonator.INSTANCE.interfaceElements.get(byCode);
		if (result == null)
			Log.error("No element " + byCode);
		return result;
	}
	
	
	//This method can be overridden by user to load the standard interface
	public void executeLoading()
	{
		load(GUIFile);
	}
	
	//This method can be overridden by user to bind loaded elements to variables
	public void bindElements()
	{
		
	}
	
	
	//This method can be overridden by user to bind standard logic to loaded elements
	public void bindElementLogic()
	{
		
	}
	
	public void disable()
	{
		isEnabled = false;
	}
	
	public void enable()
	{
		isEnabled = true;
	}
	
	public void toggle()
	{
		if (isEnabled)
			disable();
		else
			enable();
	}
	
}
