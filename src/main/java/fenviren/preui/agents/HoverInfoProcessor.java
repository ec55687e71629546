/*
 * Adds an action's description, passed through TexBlock.transformText, as an option of the given
 * InfoGroup.
 */
package fenviren.preui.agents;

import fenviren.bindedobjects.Action;
import fenviren.preui.objects.gui.InfoGroup;
import fenviren.tex.TexBlock;

public class HoverInfoProcessor {

    public void fillActionInfo(Action action, InfoGroup info) {
        info.addOption(TexBlock.transformText(action.desc));
    }
}
