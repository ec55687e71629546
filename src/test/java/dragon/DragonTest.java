/*
 * Plays one game of Dragon through its screens, checking what each screen shows and what each
 * click changes. Screens are reached by number through go, and the asserts tie the numbers to
 * screens: 1 menu, 5 credits, 6 map, 9 city, 10 policies, 11 advisors. State carries over between
 * tests, so each j test starts from the realm, cities, deck and events the one before left. The
 * last three tests have no j prefix, so name order runs them after j11.
 */
package dragon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static fenviren.preui.objects.states.GameDriver.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.newdawn.slick.SlickException;

import dragon.states.CityState;
import dragon.states.DragonAdvisorState;
import dragon.states.DragonPolicyState;
import dragon.states.DragonTiledMapState;
import dragon.ui.MainPanel;
import fenviren.bindedobjects.Action;
import fenviren.bindedobjects.Images;
import fenviren.bindedobjects.Landmarks;
import fenviren.bindedobjects.MusicTrack;
import fenviren.bindedobjects.Tex;
import fenviren.preui.agents.Detonator;
import fenviren.preui.grid.Landmark;
import fenviren.preui.grid.TilelessMap;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.gui.Menu;
import fenviren.preui.objects.gui.TextMarker;
import fenviren.tex.BranchList;

/**
 * The program started as Dragon.main starts it, with data/dragon, and driven frame by frame on this
 * thread (needs DISPLAY and -Djava.library.path=/usr/lib/jni). Clicks go to the screen's own click
 * handler, as a mouse press does. The tests run in name order, as one game.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DragonTest {

    /**
     * The single realm every test reads; its gold, souls, deck and events keep their values from
     * one test to the next.
     */
    static EvilRealm realm = EvilRealm.evilRealm;

    /**
     * Runs once for the class, so every test shares one started game loaded from data/dragon.
     */
    @BeforeClass
    public static void start() throws SlickException {
        begin(new Dragon(), "dragon-test.log");
        Tex.runGameInit("data/dragon");
        open(new Container(1024, 768, false), 20);
    }

    /**
     * A missing name fails with that name in the message, and a landmark that is not a
     * DragonLandmark would fail at the cast.
     */
    static DragonLandmark landmark(String name) {
        for (Landmark l : TilelessMap.map.landmarks)
            if (l.name().equals(name))
                return (DragonLandmark) l;
        throw new AssertionError("no landmark " + name);
    }

    /**
     * Loyalty summed over every city, so j06 can check a loss spread across several cities as one
     * number.
     */
    static int loyalty() {
        return DragonTiledMapState.cities.stream().mapToInt(c -> c.loyalty.value).sum();
    }

    /** Map click on the city, then its visit choice. */
    static CityState enterCity(String name) throws SlickException {
        // Going through the map first lets this work from whatever screen the previous step left
        // open.
        DragonTiledMapState map = (DragonTiledMapState) go(6);
        click(landmark(name));
        click(button(map.actionButtons, "Enter the city"));
        assertEquals(9, screen());
        return (CityState) Detonator.INSTANCE.currentGame.getCurrentState();
    }

    @Test
    public void j01MenuTogglesItsLabelsShowsCreditsAndQuits() throws SlickException {
        Menu menu = go(1).actionButtons;
        // Each toggle click swaps its button's label, so finding the opposite label afterwards is
        // what checks the toggle.
        click(button(menu, "Turn tutorial off"));
        click(button(menu, "Turn tutorial on"));
        click(button(menu, "Turn intro off"));
        // The intro button is only looked up, not clicked, so intro stays as the previous click
        // left it.
        button(menu, "Turn intro on");
        click(button(menu, "About team"));
        assertEquals(5, screen());
        click(button(go(5).actionButtons, "Back"));
        assertEquals(1, screen());
        click(button(menu, "Quit"));
        // The tests that follow keep driving the same game, so Quit is judged by the value quit()
        // returns.
        assertTrue(gc.quit());
    }

    @Test
    public void j02NewGamePlacesCitiesAndLinksVillagesToTheNearest() throws SlickException {
        click(button(go(1).actionButtons, "New game"));
        assertEquals(6, screen());
        assertEquals(7, TilelessMap.map.landmarks.size());
        assertEquals(3, DragonTiledMapState.cities.size());
        // Each village is expected to link to the city nearest it; Dunn and Wick share Morn.
        assertEquals("Ashur", landmark("Brenn").cityConnection.name());
        assertEquals("Vael", landmark("Holt").cityConnection.name());
        assertEquals("Morn", landmark("Dunn").cityConnection.name());
        assertEquals("Morn", landmark("Wick").cityConnection.name());
        // With a game under way the menu offers Resume game; the lookup fails if it does not.
        button(go(1).actionButtons, "Resume game");
    }

    @Test
    public void j03MapClickShowsCityValuesOrVillageLink() throws SlickException {
        DragonTiledMapState map = (DragonTiledMapState) go(6);
        City vael = (City) landmark("Vael");
        // A city click puts its name in the top sidebar and its three values, all 2 for Vael at
        // the start, in the middle one.
        click(vael);
        assertEquals("Vael\n", texts(map.infoTopSidebar));
        assertEquals("Faith: 2\nLoyalty: 2\nMilitary: 2\n", texts(map.infoMidSidebar));
        click(landmark("Holt"));
        assertEquals("Holt\n", texts(map.infoTopSidebar));
        assertTrue(map.focusedLandmark.isVillage());
        assertSame(vael, map.focusedLandmark.cityConnection);
        Landmarks village = landmark("Brenn").landmark;
        BranchList visit = village.onVisitTex;
        // The visit script is removed for this one click and restored in finally even if the click
        // throws, so later tests still see Brenn's script; the name must still show.
        village.onVisitTex = null; // a landmark type without a visit script
        try {
            click(landmark("Brenn"));
        } finally {
            village.onVisitTex = visit;
        }
        assertEquals("Brenn\n", texts(map.infoTopSidebar));
    }

    @Test
    public void j04CityScreenShowsStatusActionsPortraitsAndIntro() throws SlickException {
        CityState city = enterCity("Morn");
        assertTrue(texts(city.nameWindow).contains("Morn"));
        assertEquals("Guards:\n5 Faith\n5 Loyalty\n5 Military\n", texts(city.tributeWindow));
        assertEquals("Gather rumours\nBurn the fields\nSend raiders\nInfiltrate\nSpread heresy\nReturn to map\n", texts(city.actionButtons));
        assertSame(Images.getImageByCode("dragon_portrait"), city.cityScreen.dragon_pic.getImage());
        assertTrue(texts(city.storyAgent.textBox).contains("Your advisor bows"));
        // Switching Morn to the player's side and refilling shows the owned-city view: tribute per
        // turn and hordes out of 10.
        CityState.currentCity.side.value = EvilRealm.pcSide;
        city.refillInfoList();
        assertEquals("Tribute:\n1 souls per turn\n", texts(city.tributeWindow));
        assertEquals("Hordes:\n5 of 10 Souls\n5 of 10 Gold\n5 of 10 Army\n", texts(city.infoWindow));
        // Morn goes back to the enemy side so the turn end in j06 still treats it as an enemy
        // city.
        CityState.currentCity.side.value = City.enemySide;
    }

    @Test
    public void j05HoverShowsCostAndChoosingChargesTheRealm() throws SlickException {
        CityState city = enterCity("Vael");
        // A click anywhere moves the city's story on; the other city tests do the same before
        // using the action buttons.
        city.storyAgent.processClickAnywhere();
        // Setting the hovered marker and running both hover steps stands in for moving the mouse
        // onto Infiltrate.
        city.hoveredMarker = button(city.actionButtons, "Infiltrate");
        city.processHoverChange();
        city.updateHoverInfo();
        // The cost is faith plus 2 gold, so Vael's faith of 2 gives the Gold: 4 shown.
        assertEquals("Place a spy among the priests. Costs faith + 2 gold.\nGold: 4\n", texts(city.hoverInfo));
        int gold = realm.gold.value;
        // Spread heresy in Vael, with faith 2, takes 3 gold from the realm.
        click(button(city.actionButtons, "Spread heresy"));
        assertEquals(gold - 3, realm.gold.value);
    }

    @Test
    public void j06EndTurnTakesWeakCitiesRunsActionsOncePaysAndDraws() throws SlickException {
        City ashur = (City) landmark("Ashur"), vael = (City) landmark("Vael");
        // Baselines are read before the turn ends, since the turn changes souls, hand size and
        // loyalty.
        int souls = realm.souls.value, hand = realm.deck.hand.size();
        int loyalty = loyalty();
        go(6);
        click(landmark("Morn"));
        // The lair on the map's main panel ends the turn and opens screen 10, the policies screen.
        click(DragonTiledMapState.mainPanel.lair);
        assertEquals(10, screen());
        assertEquals(EvilRealm.pcSide, ashur.side.value);
        assertEquals("George", ashur.advisorName.value);
        // Vael's faith drops from 2 to 1 after the Spread heresy chosen in j05, while Morn, with
        // no action chosen, keeps its 5.
        assertEquals(1, vael.faith.value);
        assertEquals(5, ((City) landmark("Morn")).faith.value);
        // Each owned city pays one soul, so souls grow by the number of owned cities counted after
        // the takeover.
        assertEquals(souls + EvilRealm.ownedCities.size(), realm.souls.value);
        assertEquals("Rebels attack!", realm.eventList.events.get(0).shortText);
        // The rebel event takes rebel_str off the loyalty summed over all cities, and two cards
        // are drawn.
        assertEquals(loyalty - EvilRealm.rebel_str.value, loyalty());
        assertEquals(hand + 2, realm.deck.hand.size());
        assertEquals("Advisors (1)", DragonTiledMapState.mainPanel.advisors.textCapsule.text);
    }

    @Test
    public void j07TopBarShowsTheRealmsCurrentValues() throws SlickException {
        MainPanel bar = ((CityState) go(9)).mainPanel;
        realm.gold.value += 5;
        // Gold is raised directly, so one frame must pass before the bar shows the new value.
        gc.frames(1);
        assertEquals("GOLD\n" + realm.gold.value, bar.goldMarker.textCapsule.text);
        assertEquals("SOULS\n" + realm.souls.value, bar.soulsMarker.textCapsule.text);
        assertEquals("ARMY \n" + realm.army.value, bar.armyMarker.textCapsule.text);
        assertEquals("REBELLION\n1", bar.rebel_strMarker.textCapsule.text);
    }

    @Test
    public void j08TopBarOnEachScreenAndReturnToMap() throws SlickException {
        DragonPolicyState policies = (DragonPolicyState) go(10);
        assertTrue(policies.drawStorage.contains(policies.mainPanel.menu));
        click(policies.mainPanel.menu);
        assertEquals(1, screen());
        DragonAdvisorState advisors = (DragonAdvisorState) go(11);
        click(advisors.mainPanel.map);
        assertEquals(6, screen());
        click(DragonTiledMapState.mainPanel.advisors);
        assertEquals(11, screen());
        click(advisors.mainPanel.lair);
        assertEquals(10, screen());
        click(button(policies.actionButtons, "Return to map"));
        assertEquals(6, screen());
        CityState city = enterCity("Ashur");
        assertTrue(city.drawStorage.contains(city.mainPanel.lair));
        city.storyAgent.processClickAnywhere();
        click(button(city.actionButtons, "Return to map"));
        assertEquals(6, screen());
    }

    @Test
    public void j09AdvisorsListEventsThreeAtATime() throws SlickException {
        // Emptied first so only the five test events show, whatever earlier turns added.
        realm.eventList.resetList();
        for (int i = 1; i <= 5; i++)
            EvilRealm.addEvent("Event " + i, "", "test");
        DragonAdvisorState advisors = (DragonAdvisorState) go(11);
        assertEquals("Event 1\nEvent 2\nEvent 3\n", texts(advisors.actionButtons));
        // The list shows three at a time: scrolling down shows the last two, scrolling up returns
        // to the first three.
        click(advisors.actionButtons.scrollDownButton);
        assertEquals("Event 4\nEvent 5\n", texts(advisors.actionButtons));
        click(advisors.actionButtons.scrollUpButton);
        assertEquals("Event 1\nEvent 2\nEvent 3\n", texts(advisors.actionButtons));
    }

    @Test
    public void j10PoliciesListTheReligionPolicies() throws SlickException {
        // Collects the text of every drawn text marker on the policies screen, one per line, so
        // the checks do not depend on where each policy sits.
        StringBuilder shown = new StringBuilder();
        for (Marker m : go(10).drawStorage)
            if (m instanceof TextMarker && m.isDrawn)
                shown.append(((TextMarker) m).textCapsule.text).append('\n');
        assertTrue(shown.toString().contains("Tithe of souls\n"));
        assertTrue(shown.toString().contains("Night processions\n"));
    }

    @Test
    public void j11LairOnCityScreenEndsOneTurnAndTheHandIsListed() throws SlickException {
        CityState city = enterCity("Ashur");
        city.storyAgent.processClickAnywhere();
        int hand = realm.deck.hand.size();
        click(city.mainPanel.lair);
        assertEquals(hand + 2, realm.deck.hand.size());
        enterCity("Ashur");
        StringBuilder names = new StringBuilder();
        for (Card c : realm.deck.hand)
            names.append(c.action.LName).append('\n');
        // Entering the city again rebuilds its hand buttons, whose labels must follow the hand's
        // card names in order.
        assertEquals(names.toString(), texts(realm.deck.handButtons));
    }

    @Test
    public void takeoverIsCertainUpToStrengthTwoAndNeverFromTen() {
        // Each strength is tried 20 times on a fresh city, so an outcome that changed between
        // tries would show; -3, 0 and 2 must always fall to the player, 10 and 14 never.
        for (int strength : new int[] {-3, 0, 2, 10, 14})
            for (int i = 0; i < 20; i++) {
                City c = new City(0, 0, TilelessMap.map);
                c.military.value = strength;
                new EndTurnProcessor().processTakeover(c);
                assertEquals(strength < 10 ? EvilRealm.pcSide : City.enemySide, c.side.value);
            }
    }

    @Test
    public void reselectingAnActionRefundsTheFirstCost() {
        City c = new City(0, 0, TilelessMap.map);
        c.faith.value = 3;
        c.bindValues();
        int gold = realm.gold.value;
        // Infiltrate costs faith plus 2, so 5 gold with faith 3.
        c.selectAction(Action.getActionByCode("infiltrate"));
        assertEquals(gold - 5, realm.gold.value);
        // Picking Spread heresy instead gives the 5 back and charges 4, leaving the realm 4 below
        // where it began.
        c.selectAction(Action.getActionByCode("spreadheresy"));
        assertEquals(gold - 4, realm.gold.value);
    }

    @Test
    public void musicMapAndCityPlayTheirTracks() throws SlickException {
        // The map plays maptheme1 and entering a city switches to citytheme1; tracks are compared
        // by their music objects.
        go(6);
        assertSame(MusicTrack.getMusicByCode("maptheme1").music, MusicTrack.currentTrack.music);
        enterCity("Ashur");
        assertSame(MusicTrack.getMusicByCode("citytheme1").music, MusicTrack.currentTrack.music);
    }
}
