/*
 * Runs the game through JUnit as one long session. start() launches it once and caches the map
 * screen in map, and every test drives that shared state with the statically imported driver
 * calls. In name order the j tests run first, then the menu and music tests, then the r tests. j3
 * and j4 fill bunks, workshop and warehouse, and the later tests read those fields, so a test run
 * alone after them finds them null. icon, build, ticks, orphan and toys wrap the menu clicks, AI
 * steps and inventory sums that the tests repeat.
 */
package unwanted;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static fenviren.preui.objects.states.GameDriver.*;

import java.util.HashSet;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.lwjgl.input.Mouse;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;

import fenviren.bindedobjects.Landmarks;
import fenviren.bindedobjects.MusicTrack;
import fenviren.bindedobjects.Sounds;
import fenviren.gameobjects.Inventory;
import fenviren.preui.agents.Detonator;
import fenviren.preui.grid.Tile;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.gui.Menu;
import fenviren.preui.objects.gui.TextMarker;
import unwanted.ai.BasicOrphanAILayer.taskType;
import unwanted.ai.OrphanActivityAI;
import unwanted.states.UnwantedOrphanOverviewState;
import unwanted.states.UnwantedTiledMapState;
import unwanted.states.UnwantedWarehouseState;

/**
 * The program started as Unwanted.main starts it, with data/unwanted, and driven frame by frame on
 * this thread (needs DISPLAY and -Djava.library.path=/usr/lib/jni). Clicks go to the screen's own
 * click handler; the orphans' day runs through the map's AI processor, one call per game click.
 * The j tests run in name order as one game, the r tests check the rules underneath.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class UnwantedTest {

    /**
     * The screen with state ID 6, which j1 reaches by "New full game". It is fetched once after
     * the game opens and reused by every test.
     */
    static UnwantedTiledMapState map;
    /**
     * Set by the building tests and read by the later ones; each holds the first landmark on the
     * tile it was built on.
     */
    static Facility bunks, workshop, warehouse;

    @BeforeClass
    public static void start() throws SlickException {
        begin(new Unwanted(), "unwanted-test.log");
        isometricTiles();
        clickFrames = 12; // a screen change fades for 500 ms
        open(new Container(Unwanted.width, Unwanted.height, false), 5);
        // The state is looked up only after open, so the game has created it by then.
        map = (UnwantedTiledMapState) Detonator.INSTANCE.currentGame.getState(6);
    }

    /** The build menu icon of a landmark on the page shown. */
    static Marker icon(String name) {
        // Searches only the markers of the build menu page currently shown, so the caller must
        // first open the category and, if needed, the page.
        for (Marker m : map.mapPanel.landmarkList.markers)
            if (((Landmarks) m.relatedNode).name().equals(name))
                return m;
        // Fails with the landmark name, so a missing icon is reported as the name that was not
        // found.
        throw new AssertionError(name);
    }

    /** Category button, icon, the preview moved as a hovered tile moves it, click on the tile. */
    static Facility build(TextMarker category, String name, int x, int y) throws SlickException {
        click(category);
        // The Playground is alone on the second page of its category (checked in j3), so the menu
        // must be paged forward first.
        if (name.equals("Playground"))
            click(map.mapPanel.element_next);
        click(icon(name));
        // Moves the preview straight to the tile instead of hovering the mouse, so the following
        // click lands on a placed preview.
        map.placementFacility.moveLandmark(x, y, false);
        click(map.map.getTile(x, y));
        // Assumes the tile held no landmark before, so index 0 is the facility just built.
        return (Facility) map.map.getTile(x, y).landmarks.get(0);
    }

    static void ticks(int n) {
        for (int i = 0; i < n; i++) map.AIProcessor.process();
    }

    /**
     * Indexes the global orphan list; the tests use only 0 to 2, the three that start on the map.
     */
    static Orphan orphan(int i) { return Orphan.allOrphans.get(i); }

    @Test
    public void j1MenuTogglesShowsCreditsStartsAndQuits() throws SlickException {
        Menu menu = go(1).actionButtons;
        // The two toggles flip their labels; the lookups below are not clicked and only check that
        // the new labels exist.
        click(button(menu, "Turn tutorial off"));
        click(button(menu, "Turn intro on"));
        button(menu, "Turn tutorial on");
        button(menu, "Turn intro off");
        click(button(menu, "About team"));
        assertEquals(5, screen());
        click(button(go(5).actionButtons, "Back"));
        assertEquals(1, screen());
        click(button(menu, "New full game"));
        assertEquals(6, screen());
        click(button(go(1).actionButtons, "Resume game"));
        assertEquals(6, screen());
        click(button(go(1).actionButtons, "Quit"));
        assertTrue(gc.quit());
    }

    @Test
    public void j2MapShowsOrphansTimeCashAndCount() throws Exception {
        go(6);
        assertTrue(map.map.units.size() == 3 && map.map.getTile(6, 7).units.contains(orphan(2)));
        int click = map.AIProcessor.gameCycleClick.value;
        // Unlike ticks, real frames with short sleeps let the game's own timer advance the click
        // counter.
        for (int i = 0; i < 10; i++, Thread.sleep(15))
            gc.frames(1);
        assertTrue(map.AIProcessor.gameCycleClick.value > click);
        // The label ends with the current click count, read after the frames have stopped.
        assertEquals("Time: 1: " + map.AIProcessor.gameCycleClick.value, map.mapPanel.timeInfo.textCapsule.text);
        assertEquals("100", map.mapPanel.cashInfo.textCapsule.text);
        assertEquals("3", map.mapPanel.orphanInfo.textCapsule.text);
    }

    @Test
    public void j3BuildMenuPagesPreviewFollowsTheTilePlacingAndCancel() throws SlickException {
        // In this category three landmarks fit on a page, and the fourth goes to page two.
        click(map.mapPanel.element_button3);
        assertEquals("Bunks\nDining hall\nWarehouse\n", texts(map.mapPanel.labels));
        click(map.mapPanel.element_next);
        assertEquals("Playground\n", texts(map.mapPanel.labels));
        click(map.mapPanel.element_prev);
        assertEquals("Bunks\nDining hall\nWarehouse\n", texts(map.mapPanel.labels));
        click(map.mapPanel.element_button1);
        assertEquals("Classroom\n", texts(map.mapPanel.labels));
        click(map.mapPanel.element_button3);
        click(icon("Bunks"));
        Tile tile = map.map.getTile(8, 5);
        // LWJGL counts mouse y from the bottom of the window, so the tile's screen y is flipped
        // against the window height.
        Mouse.setCursorPosition(tile.screenCoords.getIntX() + 32, Unwanted.height - tile.screenCoords.getIntY() - 16);
        // Two frames let the hover reach the preview before its coordinates are checked.
        gc.frames(2);
        assertEquals("8.0/5.0", map.placementFacility.mapCoords.toString());
        click(tile);
        bunks = (Facility) tile.landmarks.get(0);
        // Placing a facility clears the preview and registers the facility globally.
        assertTrue(map.placementFacility == null && Facility.allFacilities.contains(bunks));
        assertTrue(tile.terrain.isTerrainType("floor"));
        assertEquals("8.0/5.0", bunks.doorCoords.toString());
        // Starts a second placement and cancels it, so the tile must still hold only the first
        // bunks.
        click(icon("Bunks"));
        map.deselectMarker(); // what a right click runs
        assertTrue(map.placementFacility == null && tile.landmarks.size() == 1);
    }

    @Test
    public void j4FacilityDetailsShowActionCoordsSlotsAndActions() throws SlickException {
        workshop = build(map.mapPanel.element_button2, "Workshop", 6, 5);
        warehouse = build(map.mapPanel.element_button3, "Warehouse", 7, 5);
        click(workshop);
        assertTrue(map.facilityDetailsPanel.isEnabled);
        assertEquals("Current Task: Make toys", map.facilityDetailsPanel.fName.textCapsule.text);
        assertEquals("6.0/5.0", map.facilityDetailsPanel.fInfo.textCapsule.text);
        assertEquals(2, map.facilityDetailsPanel.minionSlots.markers.size());
        assertEquals("Make toys\n", texts(map.actionButtons));
        click(button(map.actionButtons, "Make toys"));
        // Choosing the action does not produce anything by itself.
        assertTrue(workshop.outputItems.items.isEmpty());
        click(warehouse);
        // The warehouse starts with 100 cloth and has one staff slot, where the workshop has two.
        assertEquals("Cloth: 100", map.facilityDetailsPanel.fItemInfo.textCapsule.text);
        assertEquals(1, map.facilityDetailsPanel.minionSlots.markers.size());
    }

    @Test
    public void j5AutoFillStaffsEmptySlotsOnlyWithJoblessOrphans() throws SlickException {
        click(workshop);
        click(map.facilityDetailsPanel.tAutoFill);
        // Auto-fill goes to the workshop first, so orphans 0 and 1 take its two slots and orphan
        // 2, the only one left without a job, goes to the warehouse.
        click(warehouse);
        click(map.facilityDetailsPanel.tAutoFill);
        assertSame(orphan(0), workshop.assignedOrphans.get(0).minion);
        assertSame(orphan(1), workshop.assignedOrphans.get(1).minion);
        assertSame(warehouse.assignedOrphans.get(0), orphan(2).jobSlot);
        assertSame(orphan(2), map.facilityDetailsPanel.minionSlots.markers.get(0).relatedNode);
    }

    @Test
    public void j6OrphansLiveTheirDayByThePolicy() throws SlickException {
        // These give the orphans places to eat, study and play, which the activities checked below
        // need.
        build(map.mapPanel.element_button3, "Dining hall", 6, 4);
        build(map.mapPanel.element_button1, "Classroom", 7, 4);
        build(map.mapPanel.element_button3, "Playground", 8, 6);
        Set<taskType> seen = new HashSet<>();
        // A cycle lasts 101 clicks (r1), so 505 ticks cover five cycles, more than one full
        // four-cycle day.
        for (int i = 0; i < 5 * 101; i++) {
            ticks(1);
            for (int o = 0; o < 3; o++)
                seen.add(orphan(o).getAI().currentActivity);
        }
        for (taskType t : new taskType[] {taskType.gotoDiningHall, taskType.gotoDiningTable, taskType.studyAtClassroomDesk,
                taskType.gotoLeisurePlace, taskType.goSleep, taskType.performWork, taskType.waitForHauling})
            assertTrue(t + " in " + seen, seen.contains(t));
        for (int o = 0; o < 3; o++) {
            // The bunks from j3 are the only bunks, so each orphan must have chosen them as home.
            assertSame(bunks, orphan(o).getAI().home);
            assertTrue(orphan(o).getLearning().positiveXP.value > 0);
        }
    }

    static int toys(Inventory... in) {
        int n = 0;
        for (Inventory i : in)
            n += i.hasItem(1) ? i.getItemByID(1).amount : 0;
        return n;
    }

    /** The toys there are when a work cycle ends, wherever they lie, are stored two work cycles later. */
    @Test
    public void j7WorkersProduceAndTheHaulerFillsTheWarehouse() throws SlickException {
        int[] made = new int[10];
        // The loop advances only through ticks(1), so the condition is true at the single click
        // where cycle 1 begins.
        for (int day = 0; day < 10; ticks(1))
            if (Director.director.gameCycle.value == 1 && map.AIProcessor.gameCycleClick.value == 0) {
                made[day] = toys(warehouse.outputItems, workshop.outputItems, orphan(2).haulingInventory);
                // For example, the count sampled on day 0 must be in the warehouse by the day 2
                // sample, because hauling lags by up to two work cycles.
                assertTrue(day < 2 || toys(warehouse.outputItems) >= made[day - 2]);
                day++;
            }
        // Over nine days at least five more toys must exist than at the first sample.
        assertTrue(made[9] > made[0] + 4);
        click(workshop);
        // An empty workshop shows a single space instead of an item line.
        assertEquals(workshop.outputItems.items.isEmpty() ? " " : "Toy: " + workshop.outputItems.items.get(0).amount,
                map.facilityDetailsPanel.fItemInfo.textCapsule.text);
    }

    @Test
    public void j8OrphanPanelDetailsAndOverview() throws SlickException {
        UnwantedOrphanOverviewState overview = (UnwantedOrphanOverviewState) Detonator.INSTANCE.currentGame.getState(10);
        // With no focused orphan, the nav button opens the overview without a details panel.
        UnwantedOrphanOverviewState.focusedOrphan = null;
        click(map.navPanel.orphanNav);
        assertEquals(10, screen());
        click(overview.panel.back);
        assertEquals(6, screen());
        OrphanActivityAI ai = orphan(0).getAI();
        // Waits for a non-null activity, so the toString below has something to compare.
        while (ai.currentActivity == null)
            ticks(1);
        click(orphan(0));
        assertTrue(map.minionDetailsPanel.isEnabled && !map.facilityDetailsPanel.isEnabled);
        assertEquals(ai.currentActivity.toString(), map.minionDetailsPanel.fDesc.textCapsule.text);
        assertEquals(orphan(0).mapCoords.toRoundedString() + " -> " + orphan(0).targettedCoords.toRoundedString(),
                map.minionDetailsPanel.fInfo.textCapsule.text);
        click(map.minionDetailsPanel.detailsButton);
        assertEquals(10, screen());
        assertEquals("Learning: " + orphan(0).getLearning().value.value + " (" + orphan(0).getLearning().positiveXP.value + ")\n",
                texts(overview.panel.orphanDetails));
        click(overview.panel.back);
        assertEquals(6, screen());
    }

    @Test
    public void j9WarehouseListsItemsAndStoresTheKeepLimit() throws SlickException {
        click(map.navPanel.warehouseNav);
        assertEquals(9, screen());
        UnwantedWarehouseState w = (UnwantedWarehouseState) Detonator.INSTANCE.currentGame.getCurrentState();
        assertEquals("Cloth (100)\nToy (" + warehouse.outputItems.getItemByID(1).amount + ")\n", texts(w.warehouse.items));
        click(w.warehouse.fields.markers.get(1));
        int back = Input.KEY_BACK;
        // Six backspaces erase what the field holds, then 5, 0 and Return enter 50; a frame after
        // each key lets the screen process it.
        for (int key : new int[] {back, back, back, back, back, back, Input.KEY_5, Input.KEY_0, Input.KEY_RETURN}) {
            w.keyPressed(key, ' ');
            gc.frames(1);
        }
        assertEquals(50, warehouse.outputItems.getItemByID(1).item.keepLimit.value);
        click(w.warehouse.back);
        assertEquals(6, screen());
    }

    @Test
    public void r1CyclesAdvanceEvery101ClicksAndSwitchByPolicy() {
        OrphanActivityAI ai = orphan(0).getAI();
        int cycle = Director.director.gameCycle.value;
        // Zeroing the counter makes the 101 calls cross exactly one cycle boundary; with four
        // cycles, cycle 3 wraps to 0.
        map.AIProcessor.gameCycleClick.value = 0;
        for (int i = 0; i < 101; i++)
            map.AIProcessor.nextCycleClick();
        assertEquals((cycle + 1) % 4, Director.director.gameCycle.value);
        ai.processCycle(2);
        assertTrue(ai.inLeisureCycle && !ai.inWorkCycle && !ai.inStudyCycle);
        ai.processCycle(3);
        assertTrue(ai.inSleepCycle && !ai.inLeisureCycle && !ai.inWorkCycle);
        ai.processCycle(0);
        assertTrue(ai.inWorkCycle && !ai.inSleepCycle);
        assertSame(orphan(0).jobSlot, orphan(0).mainTaskSlot);
        orphan(0).performTeleport(7, 6);
        ai.processCycle(1);
        // Cycle 1 raises the study, eating and work flags together and clears ateToday, so the
        // first activity is heading to the dining hall.
        assertTrue(ai.inStudyCycle && ai.inEatingCycle && ai.inWorkCycle && !orphan(0).ateToday);
        assertEquals(taskType.gotoDiningHall, ai.currentActivity);
        // A fresh policy whose first entry is made a sleep cycle overrides cycle 0's work. It is
        // set back to null so later code sees the default again.
        orphan(0).groupPolicy = new OrphanPolicy();
        orphan(0).groupPolicy.cyclePolicies.get(0).ofType = CyclePolicy.cycleType.sleepCycle;
        ai.processCycle(0);
        assertTrue(ai.inSleepCycle && !ai.inWorkCycle);
        orphan(0).groupPolicy = null;
    }

    @Test
    public void r2EveryHundredStudyPointsGiveALearningPoint() {
        Orphan o = orphan(1);
        // At 99 XP, the first study action must not raise the level and the second must raise it
        // to 2 with 1 XP left.
        o.getLearning().value.value = 1;
        o.getLearning().positiveXP.value = 99;
        o.getAI().currentActivity = taskType.studyAtClassroomDesk;
        o.getAI().performStudyAction();
        assertEquals(1, o.getLearning().value.value);
        o.getAI().performStudyAction();
        assertEquals(2, o.getLearning().value.value);
        assertEquals(1, o.getLearning().positiveXP.value);
    }

    @Test
    public void r3ProductionAt100PointsMakesAnItem() {
        // A new workshop from the factory starts with empty output, unaffected by earlier
        // production.
        Facility shop = (Facility) Detonator.INSTANCE.creatureFactory.produceLandmark(workshop.ofType, 3, 3, map.map);
        UnwantedTask job = new UnwantedTask(shop, UnwantedTask.TaskType.production);
        job.action = shop.currentAction;
        // 99 points make nothing; one more reaches 100 and makes one toy.
        job.performTask(99);
        assertTrue(shop.outputItems.items.isEmpty());
        job.performTask(1);
        assertEquals(1, shop.outputItems.getItemByID(1).amount);
    }

    /** Every landmark in misc: misc fills two pages and part of a third, education has none. */
    @Test
    public void menuOfOneGroupGoesBackAPageAndAnEmptyGroupShowsNone() throws SlickException {
        go(6);
        // Each group is saved before all are moved to misc and restored in finally, because the
        // landmark list is shared with the tests that follow.
        String[] groups = new String[Landmarks.landmarks.size()];
        for (int i = 0; i < groups.length; i++) {
            groups[i] = Landmarks.landmarks.get(i).group;
            Landmarks.landmarks.get(i).group = "misc";
        }
        try {
            click(map.mapPanel.element_button1);
            // Education now has no landmarks, so no labels are shown.
            assertEquals("", texts(map.mapPanel.labels));
            click(map.mapPanel.element_button3);
            click(map.mapPanel.element_next);
            // The seven landmarks fill pages of three: page two holds Bunks, Dining hall and
            // Warehouse, and prev returns to the first three.
            assertEquals("Bunks\nDining hall\nWarehouse\n", texts(map.mapPanel.labels));
            click(map.mapPanel.element_prev);
            assertEquals("Desk\nClassroom\nWorkshop\n", texts(map.mapPanel.labels));
        } finally {
            for (int i = 0; i < groups.length; i++)
                Landmarks.landmarks.get(i).group = groups[i];
        }
    }

    @Test
    public void musicMapTrackAndFocusSoundsOfAClickedFacilityAndOrphan() throws SlickException {
        go(6);
        assertSame(MusicTrack.getMusicByCode("map").music, MusicTrack.currentTrack.music);
        click(bunks);
        // Clicking a facility plays the "facility" sound and clicking an orphan plays "orphan";
        // bunks comes from j3.
        assertSame(Sounds.getSoundByCode("facility"), Sounds.currentSound);
        click(orphan(0));
        assertSame(Sounds.getSoundByCode("orphan"), Sounds.currentSound);
    }
}
