/*
 * Holds the player's realm as one static instance with gold, souls, army and a deck, along with
 * static turn state: scope numbers, the turn counter, the dragon-action flag, rebel strength and
 * the list of owned cities. bindValues puts these under shared names for scripts and the tribute
 * step. Events are added through the static addEvent.
 */
package dragon;

import java.util.ArrayList;

import fenviren.gameobjects.EventList;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.Int;
import fenviren.preui.objects.general.TBoolean;

public class EvilRealm {
    // player side
    public static final int pcSide = 0;

    /**
     * Each resource starts at 10. City.selectAction deducts from these, and deselectAction adds
     * back.
     */
    public Int gold = new Int(10);
    public Int souls = new Int(10);
    public Int army = new Int(10);
    public Int side = new Int(pcSide);

    public Deck deck = new Deck();

    /**
     * The scopes are fixed numbers 0 to 4, bound so scripts can compare them with currentScope,
     * which starts at the list scope.
     */
    public static Int listScope = new Int(0);
    public static Int spyScope = new Int(1);
    public static Int militaryScope = new Int(2);
    public static Int dragonScope = new Int(3);
    public static Int tributeTypeScope = new Int(4);

    public static Int currentScope = new Int(0);

    public static Int turnCounter = new Int(0);

    public static TBoolean dragonActionIsPerformed = new TBoolean(false);

    public static final EvilRealm evilRealm = new EvilRealm();

    public static Int rebel_str = new Int(1);

    /**
     * Filled by EndTurnProcessor.processTakeover, and used as the pool for rebel targets and
     * tribute.
     */
    public static ArrayList<City> ownedCities = new ArrayList<>();

    public EventList eventList = new EventList();

    /**
     * Only the short and full texts are stored; inGroup is not passed on.
     */
    public static void addEvent(String shortText, String fullText, String inGroup) {
        evilRealm.eventList.addEvent(shortText, fullText);
    }

    public void bindValues() {
        Detonator.INSTANCE.setBindedValue("gold", gold);
        Detonator.INSTANCE.setBindedValue("souls", souls);
        Detonator.INSTANCE.setBindedValue("army", army);

        Detonator.INSTANCE.setBindedValue("rebel_str", rebel_str);

        // Binds the realm's side, which is pcSide, under "pcside".
        Detonator.INSTANCE.setBindedValue("pcside", side);

        Detonator.INSTANCE.setBindedValue("listscope", listScope);
        Detonator.INSTANCE.setBindedValue("currentscope", currentScope);
        Detonator.INSTANCE.setBindedValue("spyscope", spyScope);
        Detonator.INSTANCE.setBindedValue("militaryscope", militaryScope);
        Detonator.INSTANCE.setBindedValue("dragonscope", dragonScope);
        Detonator.INSTANCE.setBindedValue("tributetypescope", tributeTypeScope);

        Detonator.INSTANCE.setBindedValue("turn", turnCounter);

        Detonator.INSTANCE.setBindedTrigger("dragonactionperformed", dragonActionIsPerformed);
    }
}
