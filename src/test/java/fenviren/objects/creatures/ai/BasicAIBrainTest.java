package fenviren.objects.creatures.ai;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import fenviren.bindedobjects.Creatures;
import fenviren.bindedobjects.Images;
import fenviren.preui.agents.Detonator;
import fenviren.preui.grid.AbstractTileMovementCalculator;
import fenviren.preui.grid.GenericMap;
import fenviren.preui.grid.Unit;
import saucer.ai.VillagerAI;

public class BasicAIBrainTest {

    /** An idle villager with no free tile around it stays put, and the tick goes on. */
    @Test(timeout = 5000)
    public void boxedInVillagerStaysPut() {
        // Both lists get one entry before the villager is built and its AI picks a task.
        Creatures.creatures.add(new Creatures());
        Images.imageList.add(new Images());
        Unit villager = new Unit(5, 5, 0, null);
        Detonator.INSTANCE.tileMovementCalculator = new AbstractTileMovementCalculator();
        // a map without tiles: every step is blocked
        Detonator.INSTANCE.tileMovementCalculator.map = new GenericMap();
        // Runs on the test's thread; the 5-second timeout fails the test if picking a task never
        // ends when every step is blocked.
        new VillagerAI(villager).selectNewTask();
        // Coordinates print as x/y floats, so an unmoved unit reads 5.0/5.0.
        assertEquals("5.0/5.0", villager.mapCoords.toString());
    }
}
