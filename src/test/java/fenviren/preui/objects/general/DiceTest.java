/*
 * Checks that rolling picks option ids in proportion to their weights, with a seeded generator so
 * the run repeats.
 */
package fenviren.preui.objects.general;

import static org.junit.Assert.assertEquals;

import java.util.Random;

import org.junit.Test;

public class DiceTest {

    @Test
    public void rollPicksOptionIdsByWeight() {
        Dice.rng = new Random(1);
        Dice dice = new Dice();
        dice.addOption(3, 70);
        dice.addOption(0, 80);
        dice.addOption(1, 90);
        int seventies = 0, nineties = 0;
        for (int i = 0; i < 4000; i++) {
            dice.rollDice();
            if (dice.resultID == 70) seventies++;
            if (dice.resultID == 90) nineties++;
        }
        // Id 80 has weight 0, so ids 70 and 90 between them take every roll.
        assertEquals(4000, seventies + nineties);
        // Id 70 has weight 3 of 4, which is 3000 of 4000 rolls, within 150.
        assertEquals(3000, seventies, 150);
    }
}
