/*
 * Builds the building menu on the tiled map state: it pages through Landmarks.landmarks, shows up
 * to three landmarks of the selected group per page with labels, and turns a clicked one into the
 * state's placement facility. menuPages stores, for each page number, the list index where that
 * page starts, and menuPageNow is the page counter that fillLandmarkList advances whenever it
 * fills a page. MenuCommands, attached to the arrow and group buttons, switch group or page and
 * then redraw the list. The panel also writes the cash, time and orphan count texts.
 */
package unwanted.ui;

import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Landmarks;
import fenviren.preui.agents.ClickProcessor;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.Int;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.InfoGroup;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.gui.RenderList;
import fenviren.preui.objects.gui.TextInfo;
import fenviren.preui.objects.gui.TextMarker;
import fenviren.preui.objects.gui.UIHub;
import fenviren.preui.objects.states.SlickStateTemplate;

import unwanted.Director;
import unwanted.Facility;
import unwanted.Orphan;
import unwanted.states.UnwantedTiledMapState;

public class UnwantedMapPanel extends UIHub {
	public UnwantedTiledMapState state;
	public ButtonGroup landmarkButtons, screenSelection;
	public RenderList landmarkList = new RenderList();
	public Landmarks focusedLandmark = null;
	public Marker focusedLandmarkMarker = null;
	public TextInfo fInfo;
	public TextMarker cashInfo, orphanInfo;
	public TextInfo timeInfo;
	/**
	 * menuPages[n] is the index in Landmarks.landmarks where page n starts; index 0 stays 0.
	 */
	public int[] menuPages = new int[10];
	public Int menuPageNow = new Int(0);
	public InfoGroup labels;
	// current landmark group: education by default
	public String menuGroup = "education";

	@Override
	public void init(SlickStateTemplate toState) {
		Log.info("Start init");
		GUIFile = "building_gui.gui";
		super.init(toState);
		state = (UnwantedTiledMapState) toState;

		fInfo = state.addInfo(400, 610, " ");

		timeInfo = state.addInfo(840, 740, " ");

		screenSelection = state.addGroup(800, 500);

		menuPageNow.value = 0;
		menuPages[0] = 0;
		labels = state.addInfoGroup(200, 630);
		fillLandmarkList(false);
	}

	@Override
	public void bindElements() {
		element_prev = getTextMarker("element_arrow_left");
		element_next = getTextMarker("element_arrow_right");

		element_button1 = getTextMarker("element_button1");
		element_button2 = getTextMarker("element_button2");
		element_button3 = getTextMarker("element_button3");
		element_button4 = getTextMarker("element_button4");

		cashInfo = getTextMarker("element_cash");
		orphanInfo = getTextMarker("element_orphan_count");
	}

	public TextMarker element_prev, element_next;
	public TextMarker element_button1, element_button2, element_button3, element_button4;

	public class MenuCommands implements ClickProcessor {
		public String command, arg;

		public MenuCommands(String commandName, String argValue) {
			command = commandName;
			arg = argValue;
		}

		@Override
		public void process() {
			// next and back only act when the counter is past page 0, which happens once a full
			// page has been filled.
			if (menuPageNow.value != 0) {// going deeper in a menu group or
											// through pages of a menu
				if (command == "next") {
					fillLandmarkList(false);
				}
				if (command == "back") {
					if (menuPageNow.value > 0) {
						// after a full page the counter names the next page, which starts past the
						// first landmark shown
						if (menuPages[menuPageNow.value] > ((Landmarks) landmarkList.markers.get(0).relatedNode).ID)
							menuPageNow.decrease(1);
						menuPageNow.decrease(1);
						if (menuPageNow.value < 0)
							menuPageNow.value = 0;
					}
					fillLandmarkList(true);
				}
			}
			// Switching group restarts at page 0, where fillLandmarkList also clears the stored
			// page starts.
			if (command == "setMenu") {
				menuGroup = arg;
				menuPageNow.value = 0;
				fillLandmarkList(false);
			}
		}
	}

	@Override
	public void bindElementLogic() {
		element_prev.addPayload(new MenuCommands("back", ""));
		element_next.addPayload(new MenuCommands("next", ""));

		element_button1.addPayload(new MenuCommands("setMenu", "education"));
		element_button1.setText("education");
		element_button2.addPayload(new MenuCommands("setMenu", "production"));
		element_button2.setText("production");
		element_button3.addPayload(new MenuCommands("setMenu", "misc"));
		element_button3.setText("misc");
	}

	public void render(Graphics gx) {
		if (focusedLandmarkMarker != null) {
			focusedLandmarkMarker.drawBorders(gx, Color.red);
		}
	}

	public void fillLandmarkList(boolean backPage) {
		// Old landmark markers are destroyed before the new page is built.
		landmarkList.destroyContent(state);
		int startX = 250;
		int startY = 630;
		int gapX = 200;
		int gapY = 0;
		int lastX = 0;
		int newX = startX;
		int menuNum = 3;
		int menuIter = 0;
		int menuIndex = 0;
		Log.info("Landmark count: " + Landmarks.landmarks.size());
		if (menuPageNow.value == 0) {
			menuIndex = 0;
			// On page 0 all stored page starts above index 0 are reset, and backPage is ignored so
			// a full page still advances the counter.
			for (int i = menuPages.length - 1; i > 0; i--) {
				menuPages[i] = 0;
			}
			backPage = false;
		} else
			menuIndex = menuPages[menuPageNow.value];
		labels.restartFilling();
		// The index comes from a landmark ID, so the list must be ordered with each landmark's ID
		// equal to its position.
		for (Landmarks l : Landmarks.landmarks.subList(menuIndex, Landmarks.landmarks.size())) {
			// The check runs on the element after the third match of any group, so menuPages gets
			// the ID after the last shown landmark.
			if (menuIter == menuNum && !backPage) {// page full: remember where the next page starts
				menuPageNow.value++;
				menuPages[menuPageNow.value] = menuIndex;
				break;
			} else if (menuIter == menuNum && backPage) {
				break;
			}
			if (l.group.equalsIgnoreCase(menuGroup)) {
				// Markers are spaced by a growing gap: from x 250 the next lands at 450 and the
				// one after at 651, since gapX rises by one each time.
				masterState.addMarker(l.image.image, l.image.image, newX, startY);
				labels.addOption(l.name());
				labels.lastLine.moveMarker(newX+20, startY+100);
				newX = (int) Marker.lastMarker.screenCoords.x + gapX;
				Marker newMarker = Marker.lastMarker;
				newMarker.relatedNode = l;
				// landmarkButtons is never assigned in this class, so inGroup gets whatever that
				// field holds.
				newMarker.inGroup = landmarkButtons;
				newMarker.addPayload(new FocusClickedElement(newMarker));
				landmarkList.add(newMarker);
				gapX++;
				menuIter++;
				menuIndex = l.ID + 1;
			}
		}
		// An empty page steps back one page and redraws; an empty page 0 stays empty.
		if (menuIter == 0 && menuPageNow.value > 0) {// no menu = go back
			menuPageNow.decrease(1);
			fillLandmarkList(false);
		}
		labels.complete();
		landmarkList.enableList();
	}

	public void refillGeneralInfo() {
		cashInfo.setText("" + Director.director.cash.value);
		// Time is shown as the director's game cycle followed by the AI processor's click counter.
		timeInfo.setText("Time: " + Director.director.gameCycle.value + ": " + state.AIProcessor.gameCycleClick.value);
		orphanInfo.setText(Integer.toString(Orphan.allOrphans.size()));
	}

	public void refillLandmarkInfo() {
		if (focusedLandmark != null)
			fInfo.setText(focusedLandmark.LName.value);
		else
			fInfo.setText(" ");
	}

	public class FocusClickedElement implements ClickProcessor {
		public Marker landmarkToFocus;

		public FocusClickedElement(Marker setFacility) {
			landmarkToFocus = setFacility;
		}

		@Override
		public void process() {
			focusedLandmark = (Landmarks) landmarkToFocus.relatedNode;
			focusedLandmarkMarker = landmarkToFocus;
			// A facility for the clicked landmark is produced at map position 1,1 and kept by the
			// state as the one to place.
			state.placementFacility = (Facility) Detonator.INSTANCE.creatureFactory.produceLandmark(focusedLandmark.ID, 1, 1,
					state.map);
			refillLandmarkInfo();
		}
	}

}
