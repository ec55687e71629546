/*
 * Loads the navigation layout and binds warehouse, orphans and budget buttons. The warehouse and
 * orphans buttons each get a ButtonEffect that switches to the state with the matching ID. init
 * leaves the panel disabled.
 */
package unwanted.ui;

import org.newdawn.slick.Graphics;

import fenviren.preui.agents.ClickProcessor;
import fenviren.preui.objects.gui.ButtonEffect;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.RenderList;
import fenviren.preui.objects.gui.TextInfo;
import fenviren.preui.objects.gui.TextMarker;
import fenviren.preui.objects.gui.UIHub;
import fenviren.preui.objects.states.SlickStateTemplate;

import unwanted.Unwanted;

public class UnwantedNavPanel extends UIHub {

	public TextMarker back;
	public TextInfo textTag;
	public RenderList elementList = new RenderList();
	public ButtonGroup buttons;
	public TextMarker warehouseNav, orphanNav, budgetNav;

	@Override
	public void init(SlickStateTemplate toState) {
		GUIFile = "Navigation.gui";
		super.init(toState);
		// fillElementList adds nothing, so elementList stays empty and enable and disable only do
		// what the base class does.
		fillElementList();

		// Unlike the details panels, isEnabled is not forced true first, so this call hides the
		// panel only if the base class left it enabled.
		disable();
	}

	public void fillElementList() {

	}

	@Override
	public void bindElements() {
		warehouseNav = getTextMarker("element_nav_warehouse");
		orphanNav = getTextMarker("element_nav_orphans");
		budgetNav = getTextMarker("element_nav_budget");
	}

	@Override
	public void bindElementLogic() {
		warehouseNav.addPayload(new ButtonEffect(Unwanted.WarehouseStateID));
		orphanNav.addPayload(new ButtonEffect(Unwanted.OrphanOverviewStateID));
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
		elementList.enableList();
	}

	public class FocusClickedElement implements ClickProcessor {

		@Override
		public void process() {

		}
	}
}
