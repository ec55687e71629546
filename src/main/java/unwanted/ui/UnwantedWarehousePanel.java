/*
 * Shows a warehouse screen that lists the items held in the output inventories of warehouse
 * facilities, each row with a numeric text field tied to that item type's keep limit. init loads
 * the layout file, creates the item group and a back button, then starts the panel disabled.
 * fillList rebuilds every row from a freshly collected inventory. enable and disable switch the
 * hub together with both render lists.
 */
package unwanted.ui;

import org.newdawn.slick.Graphics;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Images;
import fenviren.gameobjects.Inventory;
import fenviren.gameobjects.Item;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.InfoGroup;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.gui.RenderList;
import fenviren.preui.objects.gui.TextField;
import fenviren.preui.objects.gui.TextInfo;
import fenviren.preui.objects.gui.TextMarker;
import fenviren.preui.objects.gui.UIHub;
import fenviren.preui.objects.states.SlickStateTemplate;

import unwanted.Facility;

public class UnwantedWarehousePanel extends UIHub {

	public TextMarker back;
	public TextInfo textTag;

	public RenderList elementList = new RenderList();
	public ButtonGroup buttons;

	public InfoGroup items;
	public RenderList fields = new RenderList();

	@Override
	public void init(SlickStateTemplate toState) {

		GUIFile = "warehouse.gui";
		super.init(toState);

		fillElementList();

		items = masterState.addInfoGroup(200, 50);
		items.maxWidth = 1000;
		items.buttonYOffset = 30;

		// The back button returns to the current game's tiled map state.
		back = masterState.addStateButton(840, 650, "Back", Detonator.INSTANCE.currentGame.TiledMapStateID);

		disable();

	}

	public Inventory collectAllItems() {
		Inventory result = new Inventory();
		// Each call builds a new Inventory, so counts reflect the facilities' current outputItems.
		for (Facility f : Facility.allFacilities) {
			if (f.isWarehouse())
				result.copyAllItems(f.outputItems);
		}
		Log.info("Items found: " + result.items.size());
		return result;
	}

	public void fillList() {

		items.restartFilling();

		// Old keep-limit fields are destroyed before rebuilding so fields from an earlier fill do
		// not remain.
		fields.destroyContent(masterState);
		Inventory allItems = collectAllItems();

		for (Item i : allItems.items) {

			Marker lastOption = items.addOption(i.item.LName.value + " (" + i.amount + ")");
			// The field sits 200 pixels right of its option row, at the same height.
			TextField keepLimit = new TextField(Images.getImageByCode("96x32-field"),
					Images.getImageByCode("96x32-field"), lastOption.screenCoords.getIntX() + 200,
					lastOption.screenCoords.getIntY(), 1);

			fields.add(keepLimit);

			// The field holds the item definition's keepLimit reference, not a copy of the number.
			keepLimit.relatedValue.referencedInt = i.item.keepLimit;
			keepLimit.addNumberPayload(this);
			keepLimit.addFocusPayload(this);
			masterState.passMarker(keepLimit);

			keepLimit.setText(Integer.toString(keepLimit.relatedValue.referencedInt.value));
		}

		items.complete();

	}

	public void fillElementList() {
	}

	public void bindElements() {

	};

	public void render(Graphics gx) {

	};

	public void disable() {
		// The guard makes repeated disable calls do nothing once the panel is already disabled.
		if (isEnabled) {
			super.disable();
			elementList.disableList();
			fields.disableList();
		}

	};

	public void enable() {
		super.enable();
		elementList.enableList();
		fields.enableList();
	};

}
