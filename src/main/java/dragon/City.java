/*
 * Holds one map city's stats, its advisor, its dragon's name and tribute, and the costs of the
 * action chosen for it. Its fields are bound by name so scripted actions and the hover info can
 * read them. Choosing an action moves its costs out of the realm's shared army, gold and souls,
 * and changing the choice moves them back first. Each city starts on the enemy side, and
 * EndTurnProcessor may flip it to the player's side.
 */
package dragon;

import java.util.ArrayList;

import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Action;
import fenviren.bindedobjects.Binding;
import fenviren.bindedobjects.Images;
import fenviren.preui.agents.Detonator;
import fenviren.preui.grid.GenericMap;
import fenviren.preui.objects.general.Int;
import fenviren.preui.objects.general.TBoolean;
import fenviren.preui.objects.general.TString;
import fenviren.preui.objects.general.TransientImage;
import fenviren.preui.objects.gui.InfoGroup;

public class City extends DragonLandmark {
    /**
     * Side number for cities the player does not own; EvilRealm.pcSide is 0 for the player.
     */
    public static final int enemySide = 1;

    public Int faith = new Int(0);
    public Int loyalty = new Int(0);
    public Int military = new Int(0);
    public TBoolean isInfiltrated = new TBoolean(false);
    public TString advisorName = new TString();
    public TransientImage advisorPic;
    public TransientImage dragonPic = Images.getImageByCode("dragon_portrait");
    public TString dragon_name = new TString("Golgotham");
    public TString tribute_type = new TString("souls");

    /**
     * Each reserve starts at 10 and is bound as faithreserve, loyaltyreserve and militaryreserve.
     */
    public Int faith_reserved = new Int(10);
    public Int loyalty_reserved = new Int(10);
    public Int military_reserved = new Int(10);

    /**
     * These hold the cost of the current selection, are bound as goldcost, soulcost and armycost,
     * and are read back by those names in DragonHoverInfoProcessor.
     */
    public Int goldCost = new Int(0);
    public Int soulCost = new Int(0);
    public Int armyCost = new Int(0);

    public ArrayList<City> possibleAttackTargets = new ArrayList<>();

    /**
     * Stays null until selectAction is called; EndTurnProcessor runs it each turn and clears it
     * when it stops automatically.
     */
    public Action selectedAction;

    public TBoolean spyActionWasPerformed = new TBoolean(false);

    public City(int onX, int onY, GenericMap setMap) {
        super(onX, onY, Binding.getBinding(Binding.landmarkBinding, "city"), setMap);

        side.value = enemySide;
    }

    @Override
    public void fillInfo(InfoGroup infoTable) {
        infoTable.addOption(LName.value);
    }

    @Override
    public void bindValues() {
        super.bindValues();

        Log.info("binding city");

        // The names are shared by every city, so whichever city bound last is the one that scripts
        // and the hover info see; EndTurnProcessor rebinds each city before running its action.
        Detonator.INSTANCE.setBindedValue("faith", faith);
        Detonator.INSTANCE.setBindedValue("loyalty", loyalty);
        Detonator.INSTANCE.setBindedValue("military", military);
        Detonator.INSTANCE.setBindedValue("side", side);
        Detonator.INSTANCE.setBindedTrigger("isinfiltrated", isInfiltrated);
        Detonator.INSTANCE.setBindedTrigger("spyactiontaken", spyActionWasPerformed);

        Detonator.INSTANCE.setBindedString("dragon_name", dragon_name);
        Detonator.INSTANCE.setBindedString("tribute", tribute_type);

        Detonator.INSTANCE.setBindedValue("faithreserve", faith_reserved);
        Detonator.INSTANCE.setBindedValue("loyaltyreserve", loyalty_reserved);
        Detonator.INSTANCE.setBindedValue("militaryreserve", military_reserved);

        Detonator.INSTANCE.setBindedValue("goldcost", goldCost);
        Detonator.INSTANCE.setBindedValue("soulcost", soulCost);
        Detonator.INSTANCE.setBindedValue("armycost", armyCost);
    }

    /**
     * Zeroes the costs without refunding them, for use once an action's costs have already been
     * spent.
     */
    public void resetCosts() {
        goldCost.value = 0;
        soulCost.value = 0;
        armyCost.value = 0;
    }

    public void selectAction(Action action) {
        // Refunds the previous selection first, so its costs are not charged twice.
        if (selectedAction != null) {
            deselectAction();
        }

        selectedAction = action;
        // Costs are deducted only after reEvaluate, so the deduction uses whatever cost values the
        // new action leaves in place.
        selectedAction.reEvaluate();

        // Example: with armyCost 3 and realm army 10, army drops to 7, and a later deselect with
        // the same cost restores 10.
        EvilRealm.evilRealm.army.value -= armyCost.value;
        EvilRealm.evilRealm.gold.value -= goldCost.value;
        EvilRealm.evilRealm.souls.value -= soulCost.value;
    }

    public void deselectAction() {
        // Adds back the current cost values. It leaves selectedAction set, so selectAction assigns
        // a new one right after calling this.
        selectedAction.reEvaluate();

        EvilRealm.evilRealm.army.value += armyCost.value;
        EvilRealm.evilRealm.gold.value += goldCost.value;
        EvilRealm.evilRealm.souls.value += soulCost.value;
    }

    /**
     * EndTurnProcessor calls this only on takeover, and only while advisorName is null.
     */
    public void addAdvisor() {
        advisorName.value = "George";
        advisorPic = Images.getImageByCode("portrait");
    }

}
