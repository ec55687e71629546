/*
 * Shows the stats of the orphan held in UnwantedOrphanOverviewState.focusedOrphan, which the
 * minion details panel sets when it is enabled. bindElements creates the stats info group next to
 * the selected-back element and gives the exit button a switch back to the current game's tiled
 * map state. fillStats rebuilds the stat lines from that orphan, and enable and disable toggle the
 * exit button through elementList.
 */
package unwanted.ui;

import org.newdawn.slick.Graphics;
import org.newdawn.slick.util.Log;

import fenviren.objects.creatures.Stat;
import fenviren.preui.agents.ClickProcessor;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.gui.ButtonEffect;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.InfoGroup;
import fenviren.preui.objects.gui.RenderList;
import fenviren.preui.objects.gui.TextInfo;
import fenviren.preui.objects.gui.TextMarker;
import fenviren.preui.objects.gui.UIHub;
import fenviren.preui.objects.states.SlickStateTemplate;

import unwanted.Orphan;
import unwanted.states.UnwantedOrphanOverviewState;

public class UnwantedOrphanOverviewPanel extends UIHub {
	public TextMarker back;
	public UnwantedOrphanOverviewState state;
	public TextInfo textTag;
	public RenderList elementList = new RenderList();
	public ButtonGroup buttons;
	public InfoGroup orphanDetails;
	public TextMarker detailsBack;
	
	/**
	 * Returns the shared static field, so it is null until some orphan has been focused.
	 */
	public Orphan orphan(){
		return UnwantedOrphanOverviewState.focusedOrphan;
	}

	@Override
	public void init(SlickStateTemplate toState) {
		GUIFile = "orphanoverview.gui";
		state = (UnwantedOrphanOverviewState) toState;
		super.init(toState);
		fillElementList();

		disable();
	}

	public void fillElementList() {
		// back is assigned in bindElements, so this must run after binding or it adds null.
		elementList.add(back);
	}
	
	public void fillStats(){
		orphanDetails.restartFilling();
		Log.info(orphan().name());
		for (Stat s:orphan().stats){
			// Each stat becomes one line "name: value (positiveXP)".
			orphanDetails.addOption(s.name()+": "+s.value.value +" ("+s.positiveXP.value+")");
		}
		orphanDetails.complete();
	}

	@Override
	public void bindElements() {
		back = getTextMarker("element_nav_exit");
		detailsBack = getTextMarker("element_selected_back");
		// The group is centred on the selected-back element's middle x, 50 pixels from the top.
		orphanDetails = masterState.addInfoGroup(detailsBack.getImageMiddleX(), 50);
		back.addPayload(new ButtonEffect(Detonator.INSTANCE.currentGame.TiledMapStateID));
		
		// Three placeholder lines stay until fillStats replaces them.
		orphanDetails.addOption("1");
		orphanDetails.addOption("2");
		orphanDetails.addOption("3");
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
