/*
 * Builds pools of actions from the global Action list by group or tag and draws cards from them
 * into a hand. drawCard chooses one action at random, weighted by each action's adjusted draw
 * chance, and adds it to the hand as a Card. The hand is shown as a ButtonGroup: placeHandPanel
 * must create it before attachHandPanel or drawHand use it.
 */
package dragon;

import java.util.ArrayList;

import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Action;
import fenviren.bindedobjects.Fonts;
import fenviren.preui.objects.general.Dice;
import fenviren.preui.objects.general.NodeArrayList;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.states.SlickStateTemplate;

public class Deck {
    public ButtonGroup handButtons;
    public ArrayList<Card> hand = new ArrayList<>();
    /**
     * Not read by any code here.
     */
    public int handLimit;

    public NodeArrayList<Action> availableCards = new NodeArrayList<>();

    /**
     * Builds a new list on each call by matching each action's group exactly.
     */
    public NodeArrayList<Action> collectCardsByGroup(String withGroup) {
        NodeArrayList<Action> collector = new NodeArrayList<>();

        for (Action a : Action.actions) {
            if (a.group.equals(withGroup)) {
                collector.add(a);
            }
        }

        return collector;
    }

    public NodeArrayList<Action> collectCardsByTag(String withTag) {
        NodeArrayList<Action> collector = new NodeArrayList<>();

        for (Action a : Action.actions) {
            if (a.hasTag(withTag)) {
                collector.add(a);
            }
        }

        return collector;
    }

    /**
     * Picks uniformly from the group; drawCard is the weighted alternative.
     */
    public Action getRandomCardActionByGroup(String withGroup) {
        NodeArrayList<Action> collector = collectCardsByGroup(withGroup);
        return collector.returnRandomElement();
    }

    public Action getRandomCardActionByTag(String withTag) {
        NodeArrayList<Action> collector = collectCardsByTag(withTag);
        return collector.returnRandomElement();
    }

    public void getCard(Action ofAction) {
        hand.add(new Card(ofAction));
    }

    public void drawCard(NodeArrayList<Action> collectedCards) {
        Dice cardRoller = new Dice();

        // each card is weighted by its chance to be drawn
        for (Action a : collectedCards) {
            cardRoller.addOption(a.adjustedChanceToDraw, a.ID);
        }

        cardRoller.rollDice();

        getCard(Action.getActionByID(cardRoller.resultID));

        // The newest card is the last in the hand, because getCard appends.
        Log.info("Card drawn: " + hand.get(hand.size() - 1).action.LName);
    }

    public void drawCardFromGroup(String withGroup) {
        NodeArrayList<Action> collector = collectCardsByGroup(withGroup);
        drawCard(collector);
    }

    public void placeHandPanel(SlickStateTemplate state) {
        handButtons = new ButtonGroup(100, 100, Fonts.defaultFont, state);
    }

    public void attachHandPanel(SlickStateTemplate state) {
        state.passMarker(handButtons);
    }

    /**
     * Clears and refills the buttons from the whole hand, so it can be called again after each
     * draw.
     */
    public void drawHand() {
        handButtons.restartFilling();
        for (Card c : hand) {
            handButtons.addOption(c.action.LName);
        }
        handButtons.complete();
    }
}
