/*
 * Fallback UI hub for the story screen, built by StoryState.init when there is no maintext
 * element. It loads storystate.gui through UIHub, binds text_background as the text box and back
 * as a marker, and starts disabled.
 */
package fenviren.preui.objects.states;

import org.newdawn.slick.Graphics;

import fenviren.preui.agents.ClickProcessor;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.InfoGroup;
import fenviren.preui.objects.gui.RenderList;
import fenviren.preui.objects.gui.TextInfo;
import fenviren.preui.objects.gui.TextMarker;
import fenviren.preui.objects.gui.UIHub;

public class StoryStateUI extends UIHub {
	
	public TextMarker back;
	public TextInfo textTag;
	public RenderList elementList = new RenderList();
	public ButtonGroup buttons;
	
	public InfoGroup	textBox;
	
	public void fillElementList() {
	}
	
	@Override
	public void init(SlickStateTemplate toState) {
		// Set before super.init so the hub loads this file.
		GUIFile = "storystate.gui";
		super.init(toState);
		fillElementList();
		disable();
	}
	
	@Override
	public void bindElements() {
		textBox = getInfoGroup("text_background");
		back = getTextMarker("back");
	}

	public void render(Graphics gx) {
		
	}
	
	public class FocusClickedElement implements ClickProcessor {
		/** Hint - placeholder! */
		@Override
		public void process() {
			
		}
	}

	@Override
	public void disable() {
		// The isEnabled check keeps repeated calls from disabling the element list again; enable
		// has no such check.
		if (isEnabled) {
			super.disable();
			elementList.disableList();
		}
	}
	
	@Override
	public void enable() {
		super.enable();
		elementList.enableList();
	}
}
