/*
 * Wraps one Action so a Deck can hold it in its hand.
 */
package dragon;

import fenviren.bindedobjects.Action;

public class Card {
    public Action action;

    public Card(Action withAction) {
        action = withAction;
    }
}
