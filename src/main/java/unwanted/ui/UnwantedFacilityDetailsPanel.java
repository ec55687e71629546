/*
 * Shows the facility focused on the tiled map state: its map coordinates, its first output item,
 * its name with the current action, and a row of minion slot markers that the autofill button can
 * fill with free orphans. init loads the shared layout, binds the named elements, collects them in
 * detailsGUI and starts hidden. enable rebuilds the action buttons, the texts and the slots, and
 * disable clears them again. render refreshes the coordinate and item texts on every frame while
 * the panel is enabled, and processClick records which slot marker was clicked so render can
 * outline it.
 */
package unwanted.ui;

import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Binding;
import fenviren.bindedobjects.Fonts;
import fenviren.bindedobjects.Images;
import fenviren.preui.agents.ClickProcessor;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.InfoGroup;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.gui.RenderList;
import fenviren.preui.objects.gui.TextInfo;
import fenviren.preui.objects.gui.TextMarker;
import fenviren.preui.objects.gui.UIHub;
import fenviren.preui.objects.states.SlickStateTemplate;

import unwanted.Facility;
import unwanted.Orphan;
import unwanted.OrphanSlot;
import unwanted.UnwantedTask;
import unwanted.states.UnwantedTiledMapState;

public class UnwantedFacilityDetailsPanel extends UIHub {

	/**
	 * Holds the orphan returned by the latest findFreeOrphan call during autofill, or null when
	 * none was free.
	 */
	public Orphan tryOrphan;
	public UnwantedTiledMapState state;
	public TextMarker back;
	public RenderList detailsGUI = new RenderList();
	public InfoGroup infoWindow;
	public TextInfo fName, fInfo, fItemInfo;
	/**
	 * Last clicked marker that belongs to minionSlots; render draws a red border around it.
	 */
	public Marker focusedSlot = null;
	public RenderList minionSlots = new RenderList();
	public TextInfo listHeader;
	public Facility focusedFacility;
	public ButtonGroup orphanList;
	public TextInfo tAutoFill;

	@Override
	public void init(SlickStateTemplate toState) {
		GUIFile = "details_panel.gui";
		// state is assigned before super.init, while fName, listHeader, orphanList and back, which
		// bindElements assigns, are added to detailsGUI only after it.
		state = (UnwantedTiledMapState) toState;
		super.init(toState);

		fInfo = state.addInfo(900, 720, " ");
		fItemInfo = state.addInfo(920, 650, " ");
		fInfo.setFont(Fonts.Droid_Sans_24_Outline);

		detailsGUI.add(fInfo);
		detailsGUI.add(fItemInfo);
		detailsGUI.add(fName);
		detailsGUI.add(listHeader);
		detailsGUI.add(orphanList);
		detailsGUI.add(back);

		// disable acts only when isEnabled is true, so it is forced true here to make the first
		// disable actually hide and clear everything.
		isEnabled = true;
		disable();
	}

	@Override
	public void bindElements() {
		back = getTextMarker("back");
		tAutoFill = getTextInfo("autofill");
		tAutoFill.addPayload(new PerformAutoFill());
		// Both the autofill and back elements are registered with the state's hover handling.
		state.moveToUIHover(tAutoFill);
		state.moveToUIHover(back);
		fName = getTextInfo("name");
		listHeader = getTextInfo("listheader");

		orphanList = getButtonGroup("list");
		orphanList.TextStartXOffset = 10;
		orphanList.setLeftPositioning();

		detailsGUI.add(tAutoFill);
	}

	public void render(Graphics gx) {
		if (isEnabled) {
			if (focusedFacility != null) {
				fInfo.setText(focusedFacility.mapCoords.toString());
				if (!focusedFacility.outputItems.items.isEmpty()) {
					// Only the first output entry is shown, as "name: amount"; an empty output
					// list blanks the line.
					fItemInfo.setText(focusedFacility.outputItems.items.get(0).item.LName.value+": "+focusedFacility.outputItems.items.get(0).amount);
				} else {
					fItemInfo.setText(" ");
				}
			}
			if (focusedSlot != null) {
				focusedSlot.drawBorders(gx, Color.red);
			}
		}

	}

	@Override
	public void disable() {
		if (isEnabled) {
			super.disable();
			emptyActionList();
			detailsGUI.disableList();
			Log.info("Got disabled");
			fName.setText(" ");
			fInfo.setText(" ");
			listHeader.setText(" ");
			minionSlots.disableList();
		}
	}

	public void fillMinionSlots() {
		// Markers from the previous fill are destroyed first, so repeated calls from enable and
		// autofill do not stack rows.
		minionSlots.destroyContent(masterState);
		int startX = 800;
		int startY = 600;
		int gapX = 0;
		// add filled slots
		for (int x = 0; x < focusedFacility.minionLimit.value; x++) {
			// Reads one OrphanSlot per unit of minionLimit, so assignedOrphans must hold at least
			// minionLimit entries.
			if (focusedFacility.assignedOrphans.get(x).hasAssignedMinion()) {
				// Slots are laid out left to right at startX + (image width + 3) * gapX; with a
				// 32-pixel image the third slot (gapX 2) lands at x 870.
				masterState.addMarker(Images.getImageByCode("orphan-32x32"),
						Images.getImageByCode("orphan-32x32"),
						startX + (Images.getImageByCode("orphan-32x32").getWidth() + 3) * gapX,
						startY);
				// Marker.lastMarker is the marker that addMarker has just created, so the filled
				// slot is linked to its minion.
				Marker.lastMarker.relatedNode = focusedFacility.assignedOrphans.get(x).minion;
			} else {// add free slots
				masterState.addMarker(Images.getImageByCode("minionslot"),
						Images.getImageByCode("minionslot"),
						startX + (Images.getImageByCode("minionslot").getWidth() + 3) * gapX,
						startY);
			}
			minionSlots.add(Marker.lastMarker);
			gapX++;
			Log.info("added slot: " + Marker.lastMarker.screenCoords.toString());
		}
		minionSlots.enableList();

	}

	public void refillInfoList() {
		if (focusedFacility.currentAction != null) {
			fName.setText(focusedFacility.landmark.LName.value + ": " + focusedFacility.currentAction.LName);
		} else
			fName.setText(focusedFacility.landmark.LName.value);
		// For a bunks landmark the orphan list is restarted and completed with nothing added
		// between, which leaves it without options.
		if (focusedFacility.landmark.ofType == Binding.getBinding(Binding.landmarkBinding, "bunks")) {
			orphanList.restartFilling();
			orphanList.complete();
		}

	}

	@Override
	public void enable() {
		super.enable();
		refillActionList();
		refillInfoList();
		detailsGUI.enableList();
		fillMinionSlots();
	}

	public void refillActionList() {
		state.actionButtons.restartFilling();
		// Uses the state's focusedFacility, not this panel's field, and only the landmark's first
		// tag as the action group name.
		if (state.focusedFacility != null)
			if (!state.focusedFacility.landmark.tags.isEmpty()) {
				state.actionButtons
						.collectAllActionsInGroup(state.focusedFacility.landmark.tags.get(0).toString());
			}
		state.actionButtons.complete();
	}

	public void emptyActionList() {
		state.actionButtons.restartFilling();
		state.actionButtons.complete();
	}

	public void processClick(Marker m) {
		Log.info("Slots: " + minionSlots.markers.size());
		Log.info("Clicked: " + m.screenCoords.toString());
		// Clicks on markers outside minionSlots are ignored and keep the current focused slot.
		if (minionSlots.markers.contains(m)) {
			Log.info("Minion slot");
			focusedSlot = m;
		}

	}

	public class PerformAutoFill implements ClickProcessor {
		@Override
		public void process() {
			Log.info("Autofill");
			for (OrphanSlot slot : focusedFacility.assignedOrphans) {
				if (!slot.hasAssignedMinion()) {
					// Each empty slot asks for a new free orphan; if none is found the slot stays
					// empty and the loop moves on.
					tryOrphan = UnwantedTask.findFreeOrphan();
					if (tryOrphan != null) {
						UnwantedTask.assignMinionPermanently(tryOrphan, slot, focusedFacility.currentAction,
								focusedFacility);
					}
				}
			}
			// The slot row is rebuilt so newly assigned minions show the orphan image.
			fillMinionSlots();
		}
	}
}
