/*
 * Panel skeleton that loads a layout file, binds no elements and toggles an elementList that
 * fillElementList leaves empty.
 */
package unwanted.ui;

import org.newdawn.slick.Graphics;

import fenviren.preui.agents.ClickProcessor;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.RenderList;
import fenviren.preui.objects.gui.TextInfo;
import fenviren.preui.objects.gui.TextMarker;
import fenviren.preui.objects.gui.UIHub;
import fenviren.preui.objects.states.SlickStateTemplate;

public class UnwantedOrphanSelectionPanel extends UIHub {
	public TextMarker back;
	public TextInfo textTag;
	public RenderList elementList = new RenderList();
	public ButtonGroup buttons;

	@Override
	public void init(SlickStateTemplate toState) {
		GUIFile = "FILENAME.gui";
		super.init(toState);
		fillElementList();

		// Hides the panel only if isEnabled is already true.
		disable();
	}

	public void fillElementList() {

	}

	@Override
	public void bindElements() {
	}

	public void render(Graphics gx) {

	}

	@Override
	public void disable() {
		if (isEnabled) {
			super.disable();
			elementList.disableList();
		}
	}

	@Override
	public void enable() {
		super.enable();
		// elementList is empty, so this enables nothing beyond the base class.
		elementList.enableList();
	}

	public class FocusClickedElement implements ClickProcessor {

		@Override
		public void process() {

		}
	}
}
