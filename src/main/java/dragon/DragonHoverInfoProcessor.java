/*
 * Fills the hover box for an action with its transformed description and then one line per cost.
 * Costs are read by their bound names, so they come from whichever city last bound its values.
 */
package dragon;

import fenviren.bindedobjects.Action;
import fenviren.preui.agents.Detonator;
import fenviren.preui.agents.HoverInfoProcessor;
import fenviren.preui.objects.gui.InfoGroup;
import fenviren.tex.TexBlock;

public class DragonHoverInfoProcessor extends HoverInfoProcessor {

    @Override
    public void fillActionInfo(Action action, InfoGroup info) {
        info.addOption(TexBlock.transformText(action.desc));

        // Zero costs are left out; for example, gold 2 and army 0 show only "Gold: 2".
        if (Detonator.INSTANCE.getBindedValue("goldcost").value != 0) {
            info.addOption("Gold: " + Detonator.INSTANCE.getBindedValue("goldcost").value);
        }

        if (Detonator.INSTANCE.getBindedValue("armycost").value != 0) {
            info.addOption("Army: " + Detonator.INSTANCE.getBindedValue("armycost").value);
        }

        if (Detonator.INSTANCE.getBindedValue("soulcost").value != 0) {
            info.addOption("Souls: " + Detonator.INSTANCE.getBindedValue("soulcost").value);
        }

    }

}
