/*
 * Handles script tokens of the form produce, item code, amount by adding that amount of the item
 * to the active landmark's output; e.g. an amount of "3" adds three items and queues a hauling
 * task.
 */
package unwanted;

import java.util.ArrayList;

import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Items;
import fenviren.preui.agents.AbstractTexProcessor;
import fenviren.preui.agents.Detonator;

public class UnwantedTexProcessor extends AbstractTexProcessor {

    @Override
    public void getTexTokens(ArrayList<String> tokens) {
        // Other first tokens are ignored; the active landmark must be a Facility, and the amount
        // must parse as an integer.
        if (tokens.get(0).equals("produce")) {
            Facility facility = (Facility) Detonator.INSTANCE.activeLandmark;
            Items item = Items.getItemByCode(tokens.get(1));
            int value = Integer.parseInt(tokens.get(2));
            facility.produceItem(item.ID,value);
            Log.info("Produced "+item.LName.value+" ("+facility.outputItems.getItemByID(item.ID).amount+" now)");
        }
    }
    
}
