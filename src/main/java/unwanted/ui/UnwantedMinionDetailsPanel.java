/*
 * Shows the orphan focused on the tiled map state: its map position with its target and its
 * current activity, plus a Details button that opens the orphan overview state. It loads the same
 * layout file as the facility details panel, hides that layout's autofill element and starts
 * disabled. enable copies the focused orphan into the overview state's static field, which the
 * overview panel reads, and render refreshes the texts every frame while enabled.
 */
package unwanted.ui;

import org.newdawn.slick.Graphics;

import fenviren.bindedobjects.Fonts;
import fenviren.preui.objects.gui.InfoGroup;
import fenviren.preui.objects.gui.RenderList;
import fenviren.preui.objects.gui.TextInfo;
import fenviren.preui.objects.gui.TextMarker;
import fenviren.preui.objects.gui.UIHub;
import fenviren.preui.objects.states.SlickStateTemplate;

import unwanted.Orphan;
import unwanted.Unwanted;
import unwanted.states.UnwantedOrphanOverviewState;
import unwanted.states.UnwantedTiledMapState;

public class UnwantedMinionDetailsPanel extends UIHub {

	public UnwantedTiledMapState state;
	public TextMarker back;
	public RenderList detailsGUI = new RenderList();
	public InfoGroup infoWindow;
	public TextInfo fInfo, fDesc, headerInfo, fName, tAutoFill;
	public Orphan focusedOrphan;
	public TextMarker detailsButton;

	@Override
	public void init(SlickStateTemplate toState) {
		GUIFile = "details_panel.gui";
		super.init(toState);
		state = (UnwantedTiledMapState) toState;

		fInfo = state.addInfo(800, 620, " ");
		fDesc = state.addInfo(800, 640, " ");
		fInfo.setFont(Fonts.Droid_Sans_24_Outline);

		detailsGUI.add(fInfo);
		detailsGUI.add(fName);
		detailsGUI.add(headerInfo);
		detailsGUI.add(back);

		// Forcing isEnabled true makes the following disable run its clearing steps.
		isEnabled = true;
		disable();
	}

	@Override
	public void bindElements() {
		back = getTextMarker("back");
		tAutoFill = getTextInfo("autofill");
		// The shared layout's autofill element is hidden because this panel gives it no action.
		tAutoFill.disable();
		headerInfo = getTextInfo("listheader");
		fName = getTextInfo("name");

		// The button switches to the state with OrphanOverviewStateID and is shown and hidden with
		// the rest of detailsGUI.
		detailsButton = masterState.addStateButton(860, 650, "Details", Unwanted.OrphanOverviewStateID);
		detailsGUI.add(detailsButton);
	}

	public void render(Graphics gx) {
		if (isEnabled) {
			refillInfo();
		}
	}

	@Override
	public void disable() {
		if (isEnabled) {
			super.disable();
			emptyActionList();
			detailsGUI.disableList();
			fInfo.setText(" ");
		}
	}

	@Override
	public void enable() {
		super.enable();
		refillActionList();
		detailsGUI.enableList();
		refillInfo();
		// The overview state reads this static field when it shows the orphan's stats.
		UnwantedOrphanOverviewState.focusedOrphan = focusedOrphan;
	}

	public void refillInfo() {
		// focusedOrphan must be set before enable or render; each line is updated only when its
		// source is non-null, otherwise the old text stays.
		if (focusedOrphan.getAI().currentActivity != null)
			fDesc.setText(focusedOrphan.getAI().currentActivity.toString());
		if (focusedOrphan.targettedCoords != null)
			fInfo.setText(focusedOrphan.mapCoords.toRoundedString()+" -> "
				+ (focusedOrphan.targettedCoords.toRoundedString()));
	}

	public void refillActionList() {
		// The action buttons come from the state's focused facility, not from the orphan.
		state.actionButtons.restartFilling();
		if (state.focusedFacility != null)
			if (!state.focusedFacility.landmark.tags.isEmpty())
				state.actionButtons
						.collectAllActionsInGroup(state.focusedFacility.landmark.tags.get(0).toString());
		state.actionButtons.complete();
	}

	public void emptyActionList() {
		state.actionButtons.restartFilling();
		state.actionButtons.complete();
	}
}
