/*
 * Drives the whole game through its numbered screens with the helpers imported from GameDriver, as
 * end-to-end checks of the menus, intro story, map movement, spells, villager AI, nights, status
 * effects, sight and music. Every test shares one game and one Detonator.INSTANCE, so what one
 * test changes (night count, triggers, goat count) is seen by the next, and some tests reset what
 * they changed. Most tests call newMap for a fresh map and find creatures with unit, by code and
 * position in the unit list. The screens the tests rely on are 1 menu, 3 story, 5 credits, 6 map,
 * 8 help and 9 night.
 */
package saucer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static fenviren.preui.objects.states.GameDriver.*;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.lwjgl.input.Mouse;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;

import saucer.states.SaucerMainMenuState;
import saucer.states.SaucerNightState;
import saucer.states.SaucerTiledMapState;
import saucer.ui.NightGUI;
import fenviren.bindedobjects.Action;
import fenviren.bindedobjects.Binding;
import fenviren.bindedobjects.Images;
import fenviren.bindedobjects.MusicTrack;
import fenviren.preui.agents.Detonator;
import fenviren.preui.grid.Landmark;
import fenviren.preui.grid.MapObject;
import fenviren.preui.grid.Unit;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.states.StoryState;

/**
 * The program started as Saucer.main starts it, with data/saucer, and driven frame by frame on this
 * thread (needs DISPLAY and -Djava.library.path=/usr/lib/jni). A click puts the mouse on the spot and
 * presses it for one frame; a key is pressed for one frame. The tests run in name order, as one game.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SaucerTest {

    /**
     * Runs once before any test. With NAME_ASCENDING the first test is
     * fieldOfViewStopsAtRocksAndTrees, since f sorts before j; j01 to j08 follow, then the
     * remaining names.
     */
    @BeforeClass
    public static void start() throws SlickException {
        begin(new Saucer(), "saucer-test.log");
        isometricTiles();
        open(new Container(Saucer.width, Saucer.height, true), 20);
    }

    /** The menu builds a new map on entry; then the map screen. */
    static SaucerTiledMapState newMap() throws SlickException {
        go(1);
        // The cast holds because screen 6 is the map state; tests then drive this state with keys
        // and clicks.
        return (SaucerTiledMapState) go(6);
    }

    static void click(int x, int y) throws SlickException {
        // LWJGL counts y from the bottom of the window, so the screen y is flipped against
        // Saucer.height. For example, with a height of 768, y 100 goes in as 668.
        Mouse.setCursorPosition(x, Saucer.height - y);
        gc.press = true;
        // The press flag lets the following frames see a pressed button, while mousePressed hands
        // the click to the current state at once.
        Detonator.INSTANCE.currentGame.mousePressed(0, x, y);
        // Twenty-five frames follow, so whatever the click starts has run before the caller
        // checks.
        gc.frames(25);
    }

    static void click(Marker m) throws SlickException {
        // Aims at the centre of the marker's image. A 64×32 marker at 100/200 is clicked at
        // 132/216.
        click(m.screenCoords.getIntX() + m.imageWidth / 2, m.screenCoords.getIntY() + m.imageHeight / 2);
    }

    static void hover(Marker m) throws SlickException {
        // One pixel inside the top-left corner, with no press, so only hover handling runs.
        Mouse.setCursorPosition(m.screenCoords.getIntX() + 1, Saucer.height - m.screenCoords.getIntY() - 1);
        gc.frames(1);
    }

    static void key(int code) throws SlickException {
        // The key counts as pressed for the single frame that follows.
        gc.key = code;
        gc.frames(1);
    }

    static SaucerCreature unit(SaucerTiledMapState m, String code, int nth) {
        // Counts matches in list order. nth-- compares before it decrements, so nth 1 skips the
        // first creature with that code and returns the second.
        for (Unit u : m.map.units)
            if (u.creature.LName.value.equals(code) && nth-- == 0)
                return (SaucerCreature) u;
        // Reached when fewer than nth+1 creatures carry the code, which fails the test.
        throw new AssertionError("no " + code);
    }

    static String spells(SaucerTiledMapState m) {
        ArrayList<String> names = new ArrayList<>();
        for (Action a : m.spellRadial.spells)
            names.add(a.name());
        // Spell names in radial order, joined by single spaces, so a whole offer such as "Burn
        // Push" is compared at once.
        return String.join(" ", names);
    }

    static boolean trigger(String code) { return Detonator.INSTANCE.getBindedTrigger(code).value; }

    @Test
    public void j01MenuShowsHelpAndCreditsWithBackAndQuits() throws SlickException {
        // Help is screen 8 and credits is screen 5. Back from either returns to the menu at 1.
        SaucerMainMenuState menu = (SaucerMainMenuState) go(1);
        click(menu.gui.help);
        assertEquals(8, screen());
        assertTrue(texts(current().infoWindow).contains("You are a witch."));
        click(button(current().actionButtons, "Back"));
        assertEquals(1, screen());
        click(menu.gui.credits);
        assertEquals(5, screen());
        click(button(current().actionButtons, "Back"));
        assertEquals(1, screen());
        click(menu.gui.quit);
        // After the menu's quit button, the container reports that a quit was asked for.
        assertTrue(gc.quit());
    }

    @Test
    public void j02NewGamePlaysTheIntroThenShowsTheVillage() throws SlickException {
        click(((SaucerMainMenuState) go(1)).gui.newgame);
        assertEquals(3, screen());
        StoryState story = (StoryState) current();
        // The click at 700/700 comes before the text is read; the first two intro lines are then
        // expected.
        click(700, 700);
        assertEquals("You are a witch, riding a pig at the edge of a village.\nThe village people want to burn you alive.\n",
            texts(story.storyStateUI.textBox));
        click(button(story.actionButtons, "Go on"));
        assertTrue(texts(story.storyStateUI.textBox).startsWith("You have seven nights."));
        // B goes back to the earlier text. After H, branchHistory holds a single entry.
        key(Input.KEY_B);
        assertTrue(texts(story.storyStateUI.textBox).startsWith("You are a witch"));
        key(Input.KEY_H);
        assertEquals(1, StoryState.branchHistory.size());
        // F5 writes save.json in the working directory. delete returns true only if the file was
        // there, so this both checks the save and removes it.
        key(Input.KEY_F5);
        assertTrue(new File("save.json").delete());
        // The story is walked forward again to leave it for the village.
        click(700, 700);
        click(button(story.actionButtons, "Go on"));
        click(button(story.actionButtons, "Fly to the village"));
        assertEquals(6, screen());
        SaucerTiledMapState m = (SaucerTiledMapState) current();
        // Starting facts of the fresh map: player at 1/1, 42 units, 12 landmarks and this eye
        // offset. The minimap shares the same map object, the start tile is in sight, and a far
        // tile has never been seen.
        assertEquals("1.0/1.0", m.player.mapCoords.toString());
        assertEquals(42, m.map.units.size());
        assertEquals(12, m.map.landmarks.size());
        assertEquals("-11.0/-6.0", m.map.eyePosition.toString());
        assertSame(m.map, m.minimap.map);
        assertTrue(m.map.canSee.get(1).get(1));
        assertFalse(m.map.haveSeen.get(20).get(20));
    }

    @Test
    public void j03ArrowsAndNumpadMoveTheWitchOneTurnPerStep() throws SlickException {
        SaucerTiledMapState m = newMap();
        SaucerTurnProcessor turns = (SaucerTurnProcessor) m.turnProcessor;
        // The counter is read here rather than assumed to start at zero.
        int turn = turns.turnCounter;
        SaucerCreature burning = unit(m, "villager", 0), walker = unit(m, "villager", 1);
        burning.isBurning = true;
        String before = walker.mapCoords.toString();
        // One step is one turn: the burning villager drops to 2 HP and the other villager moves.
        key(Input.KEY_RIGHT);
        assertEquals(2, burning.HP.now.value);
        assertFalse(before.equals(walker.mapCoords.toString()));
        // Five more steps, each its own turn, end at 2/2, for six turns in all.
        for (int k : new int[] {Input.KEY_NUMPAD3, Input.KEY_NUMPAD9, Input.KEY_NUMPAD1, Input.KEY_NUMPAD7, Input.KEY_DOWN})
            key(k);
        assertEquals("2.0/2.0", m.player.mapCoords.toString());
        assertEquals(turn + 6, turns.turnCounter);
        // By then the burning villager has been removed from the map.
        assertFalse(m.map.units.contains(burning));
        // Time left is 500 minus the turns taken. Starting at turn 10, six steps give "Time
        // remaining: 484".
        assertEquals("Time remaining: " + (500 - turn - 6), m.infoWindow.lastLine.textCapsule.text);
    }

    @Test
    public void j04ClickedVillagerGetsItsSpellsAndWatchersTurnAggressive() throws SlickException {
        SaucerTiledMapState m = newMap();
        SaucerCreature target = unit(m, "villager", 0), watcher = unit(m, "villager", 5);
        // Forcing canSeePlayer on a second villager lets the test check that a witnessed spell
        // turns watchers aggressive.
        watcher.canSeePlayer = true;
        click(target);
        assertTrue(m.spellRadial.isEnabled);
        assertEquals("Burn Push", spells(m));
        // Icon 1 is Push; hovering shows its name and description without casting it.
        hover(m.spellRadial.spellIcons.get(1));
        assertEquals("Push", m.spellRadial.textTag.textCapsule.text);
        assertEquals("Pushes it away from you.", m.spellRadial.textDesc.textCapsule.text);
        // Icon 0 is Burn. Casting it sets the target burning, angers the watcher but not the
        // target, and closes the radial.
        click(m.spellRadial.spellIcons.get(0));
        assertTrue(target.isBurning);
        assertTrue(watcher.getVillagerAI().isAggressive);
        assertFalse(target.getVillagerAI().isAggressive);
        assertFalse(m.spellRadial.isEnabled);
    }

    @Test
    public void j05StolenGoatLeavesTheMapAndIsCounted() throws SlickException {
        SaucerTiledMapState m = newMap();
        SaucerCreature goat = unit(m, "goat", 0);
        int goats = Detonator.INSTANCE.getBindedValue("goats").value;
        click(goat);
        // A goat offers four spells; icon 2 is Steal.
        assertEquals("Burn Rabies Steal Push", spells(m));
        click(m.spellRadial.spellIcons.get(2));
        assertFalse(m.map.units.contains(goat));
        // Stealing removes the goat from the map and adds one to the shared goats value.
        assertEquals(goats + 1, Detonator.INSTANCE.getBindedValue("goats").value);
    }

    @Test
    public void j06AggressiveVillagerStepsToTheWitchAndBurnsHer() throws SlickException {
        SaucerTiledMapState m = newMap();
        SaucerCreature v = unit(m, "villager", 0);
        // Placed at 4/1 and forced aggressive, the villager moves one tile, to 3/1, on the first
        // turn.
        v.performTeleport(4, 1);
        v.getVillagerAI().isAggressive = true;
        m.turnProcessor.process();
        assertEquals("3.0/1.0", v.mapCoords.toString());
        // The second turn ends in the stake story on screen 3 once the frames have run. That story
        // shows the burnwitch image.
        m.turnProcessor.process();
        gc.frames(25);
        assertEquals(3, screen());
        StoryState story = (StoryState) current();
        assertEquals("The villagers tie you to a stake.\n", texts(story.storyStateUI.textBox));
        assertSame(Images.getImageByCode("burnwitch"), story.storyStateUI.back.getImage());
    }

    @Test
    public void j07NightCountsAndEndsTheGameWhenTheVillageIsEmptyOrAfterSevenNights() throws SlickException {
        SaucerTiledMapState m = newMap();
        ((SaucerTurnProcessor) m.turnProcessor).turnCounter = 500;
        key(Input.KEY_RIGHT);
        gc.frames(25);
        assertEquals(9, screen());
        SaucerNightState night = (SaucerNightState) current();
        // 32 is also the number of villagers killed below to empty the village.
        assertEquals("32 villagers are still alive.", night.nightGUI.villagerCounter.textCapsule.text);
        assertEquals("You have " + Detonator.INSTANCE.getBindedValue("goats").value + " goats.",
            night.nightGUI.goatCounter.textCapsule.text);
        click(night.nightGUI.next);
        assertEquals(6, screen());
        // With nightCount at 7, entering the night again leads to a story mentioning the stake.
        night.nightCount = 7;
        go(9);
        gc.frames(25);
        assertTrue(texts(((StoryState) current()).storyStateUI.textBox).contains("stake"));
        // All 32 villagers go through the kill list. Entering night again then shows a story
        // containing "Nobody is left" on screen 3.
        for (int i = 0; i < 32; i++)
            unit(m, "villager", i).addToKillList();
        MapObject.processKillList();
        go(9);
        gc.frames(25);
        assertEquals(3, screen());
        assertTrue(texts(((StoryState) current()).storyStateUI.textBox).contains("Nobody is left"));
    }

    @Test
    public void j08PlagueUnlocksWithFiveGoatsAndThenSpreads() throws SlickException {
        SaucerTiledMapState m = newMap();
        ((SaucerNightState) Detonator.INSTANCE.currentGame.getState(9)).nightCount = 0;
        // Five goats make the plague button show at night. Clicking it sets plaguespell and hides
        // the button.
        Detonator.INSTANCE.getBindedValue("goats").value = 5;
        NightGUI night = ((SaucerNightState) go(9)).nightGUI;
        assertTrue(night.plagueButton.isDrawn);
        click(night.plagueButton);
        assertTrue(trigger("plaguespell"));
        assertFalse(night.plagueButton.isDrawn);
        click(night.next);
        SaucerCreature v = unit(m, "villager", 0), goat = unit(m, "goat", 0);
        click(v);
        // Plague is now offered third, as icon 2; casting it plagues the villager and sets
        // plagueison.
        assertEquals("Burn Push Plague", spells(m));
        click(m.spellRadial.spellIcons.get(2));
        assertTrue(v.isPlagued);
        assertTrue(trigger("plagueison"));
        Random rng = Detonator.INSTANCE.rng;
        // A Random whose nextInt always returns 2 fixes the roll in the goat's turn, under which
        // the plague is expected to spread to it. The real rng is restored on the next line.
        Detonator.INSTANCE.rng = new Random() { @Override public int nextInt(int bound) { return 2; } };
        goat.processTurn();
        Detonator.INSTANCE.rng = rng;
        assertTrue(goat.isPlagued);
        // plagueison is cleared so later tests do not start with a plague running.
        Detonator.INSTANCE.getBindedTrigger("plagueison").value = false;
    }

    @Test
    public void statusDamageEachTurnAndCarcassesOfRabidAndPlagued() throws SlickException {
        SaucerTiledMapState m = newMap();
        SaucerCreature cow = unit(m, "cow", 0), goat = unit(m, "goat", 0), v = unit(m, "villager", 0);
        int landmarks = m.map.landmarks.size();
        // After one rabid turn the cow has 3 HP left, and no carcass is added yet.
        cow.isRabid = true;
        cow.processTurn();
        assertEquals(3, cow.HP.now.value);
        assertEquals(landmarks, m.map.landmarks.size());
        // A second rabid turn follows. Burning takes the goat to 0 HP in one turn, and plague
        // takes the villager to -25.
        cow.processTurn();
        goat.isBurning = true;
        goat.processTurn();
        assertEquals(0, goat.HP.now.value);
        v.isPlagued = true;
        v.processTurn();
        assertEquals(-25, v.HP.now.value);
        // Three deaths add two landmarks. The first added is a dead carcass on the cow's tile.
        assertEquals(landmarks + 2, m.map.landmarks.size());
        Landmark carcass = m.map.landmarks.get(landmarks);
        assertEquals(Binding.readBinding(31, "deadcarcass"), carcass.ofType);
        assertEquals(cow.mapCoords.toString(), carcass.mapCoords.toString());
        assertTrue(cow.isDead && goat.isDead && v.isDead);
    }

    @Test
    public void villagerSeesTheWitchOnScreenWithinSixTiles() throws SlickException {
        SaucerTiledMapState m = newMap();
        SaucerCreature v = unit(m, "villager", 0);
        m.player.performTeleport(10, 10);
        // The eye is centred on the witch so the villager's tile is on screen.
        m.map.centerEyeOnPlayer();
        // Six tiles away, at 16/10, the witch is seen; seven tiles away, at 17/10, she is not.
        v.performTeleport(16, 10);
        v.getVillagerAI().process();
        assertTrue(v.canSeePlayer);
        v.performTeleport(17, 10);
        v.getVillagerAI().process();
        assertFalse(v.canSeePlayer);
    }

    @Test
    public void fieldOfViewStopsAtRocksAndTrees() throws SlickException {
        SaucerTiledMapState m = newMap();
        m.player.sightRange.value = 3;
        m.player.performTeleport(13, 12);
        // updateFov is called after each teleport, so canSee is read only after it has been
        // recomputed for the new position with range 3.
        m.map.updateFov();
        assertTrue(m.map.canSee.get(13).get(13) && m.map.canSee.get(14).get(13) && m.map.canSee.get(12).get(10));
        assertFalse(m.map.canSee.get(15).get(13) || m.map.canSee.get(12).get(9));
        m.player.performTeleport(8, 12);
        m.map.updateFov();
        assertTrue(m.map.canSee.get(12).get(6));
        assertFalse(m.map.canSee.get(12).get(5));
    }

    @Test
    public void musicMenuAndMapPlayTheirTracks() throws SlickException {
        SaucerTiledMapState m = newMap();
        // The map's playlist holds no null track and includes the track now playing.
        assertFalse(m.music.musicList.contains(null));
        assertTrue(m.music.musicList.contains(MusicTrack.currentTrack));
        go(1);
        // Going back to the menu switches playback to the witchtheme track.
        assertSame(MusicTrack.getMusicByCode("witchtheme").music, MusicTrack.currentTrack.music);
    }
}
