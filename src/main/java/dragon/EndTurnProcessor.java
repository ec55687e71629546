/*
 * Runs a turn's end: it clears the event list, then handles each city by rebinding its values,
 * giving enemy cities a chance to fall and running any selected action. After that it clears the
 * dragon-action flag, hits one owned city with rebels, collects tribute and draws two spy cards.
 * It finishes by showing the count of new events on the advisors button.
 */
package dragon;

import dragon.states.DragonTiledMapState;

import org.newdawn.slick.util.Log;

import fenviren.preui.agents.ClickProcessor;
import fenviren.preui.agents.Detonator;

public class EndTurnProcessor implements ClickProcessor {

    public void processCity(City city) {
        // Binding first makes the action's eval and acts see this city's values under the shared
        // names.
        city.bindValues();
        // Spy actions are allowed again each turn.
        city.spyActionWasPerformed.value = false;

        if (city.side.value != EvilRealm.pcSide) {
            processTakeover(city);
        }

        if (city.selectedAction != null) {
            if (city.selectedAction.eval != null) {
                city.selectedAction.eval.processSilently();
            }
            city.selectedAction.acts.process();
            // Costs were already deducted at selection, so resetting them here spends them rather
            // than refunding them.
            if (city.selectedAction.stopAutomatically) {
                city.selectedAction = null;
                city.resetCosts();
            }
        }
    }

    /**
     * Adds faith, loyalty and military together; only totals below 10 can fall.
     */
    public void processTakeover(City city) {
        int strength = 0;

        strength += city.faith.value;
        strength += city.loyalty.value;
        strength += city.military.value;

        // weak cities may fall to the player
        if (strength < 10) {
            // Keeps the nextInt bound at least 1. Assuming draws from 0 to strength-1, totals of 1
            // or 2 always fall, and a total of 5 falls with a chance of 2 in 5.
            if (strength < 1) {
                strength = 1;
            }

            if (Detonator.INSTANCE.rng.nextInt(strength) < 2) {
                city.side.value = EvilRealm.pcSide;
                // The city is added to ownedCities on the same step its side changes.
                EvilRealm.ownedCities.add(city);

                if (city.advisorName.value == null) {
                    city.addAdvisor();
                }
            }
        }
    }

    public void processRebels() {
        if (EvilRealm.ownedCities.size() > 0) {
            // Picks one owned city at random and lowers its loyalty by rebel_str, which starts at
            // 1.
            int rebelStrength = EvilRealm.rebel_str.value;
            int target = Detonator.INSTANCE.rng.nextInt(EvilRealm.ownedCities.size());
            EvilRealm.ownedCities.get(target).loyalty.value += -rebelStrength;
            Log.info("Rebel target = " + EvilRealm.ownedCities.get(target).name());
            EvilRealm.addEvent("Rebels attack!", "Rebel target = " + EvilRealm.ownedCities.get(target).name(), "war");
        }
    }

    public void processTribute() {
        for (City c : EvilRealm.ownedCities) {
            // tribute_type names a bound value; for example, "souls" adds 1 to the realm's souls
            // bound under that name by EvilRealm.bindValues.
            Detonator.INSTANCE.getBindedValue(c.tribute_type.value).value += 1;
        }
    }

    @Override
    public void process() {
        // The list is reset before cities and rebels run, so the counter shown at the end covers
        // only this turn.
        EvilRealm.evilRealm.eventList.resetList();

        for (City c : DragonTiledMapState.cities) {
            processCity(c);
        }

        EvilRealm.dragonActionIsPerformed.value = false;

        processRebels();
        processTribute();

        processCards();

        DragonTiledMapState.mainPanel.advisors.setText("Advisors (" + EvilRealm.evilRealm.eventList.newEventCounter + ")");
    }

    public void processCards() {
        EvilRealm.evilRealm.deck.drawCardFromGroup("spy");
        EvilRealm.evilRealm.deck.drawCardFromGroup("spy");
    }
}
