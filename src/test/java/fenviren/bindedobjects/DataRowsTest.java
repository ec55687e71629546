/*
 * Writes data files and scripts into a temporary game data directory and checks what the loaders
 * and acts build from them: skill requirements, move checks against neighbouring tiles, branches,
 * redefined creatures, map centres, binding lookups, value acts and replayed music. setUp runs
 * once and points the game data directory at that folder, so every write lands where the loaders
 * look. runInit writes its rows as gameinit.dat and runs them, and value then reads a bound
 * variable back.
 */
package fenviren.bindedobjects;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.BeforeClass;
import org.junit.Test;
import org.newdawn.slick.Music;
import org.newdawn.slick.SlickException;

import fenviren.objects.creatures.Creature;
import fenviren.preui.agents.Detonator;
import fenviren.preui.grid.GenericMap;
import fenviren.preui.grid.Tile;
import fenviren.preui.grid.Unit;
import fenviren.preui.objects.general.Coords;
import fenviren.preui.objects.general.Initializer;
import fenviren.preui.objects.general.IntSlot;
import fenviren.preui.objects.general.MathOperator;
import fenviren.preui.objects.general.SmallPoints;
import fenviren.tex.BranchList;

/** The module's data files and scripts, read by the loaders as a program reads them. */
public class DataRowsTest {

    static File dir;

    /**
     * The log name is set before Initializer.start runs; the data directory gets a trailing slash,
     * as the file names written below carry none.
     */
    @BeforeClass
    public static void setUp() throws Exception {
        dir = Files.createTempDirectory("rows").toFile();
        Initializer.logName = new File(dir, "test.log").getPath();
        Initializer.start();
        Detonator.INSTANCE.gameDataDir = dir.getPath() + "/";
    }

    /**
     * Parent directories are made so names such as maps/field.map work; rows are joined with
     * newlines and the last row ends without one.
     */
    static void write(String name, String... rows) throws Exception {
        File f = new File(dir, name);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), String.join("\n", rows).getBytes("UTF-8"));
    }

    /** Runs the rows as the game's init script. */
    static void runInit(String... rows) throws Exception {
        write("gameinit.dat", rows);
        Tex.runGameInit(".");
    }

    static int value(String name) {
        return Detonator.INSTANCE.getBindedValue(name).value;
    }

    @Test
    public void skillRowsKeepTheirRequirementsAndSkillRequirementsCheckTheNamedSkill() throws Exception {
        // Rows after a skill row belong to that skill, so swimming gets the ift requirement and
        // climbing none.
        write("skills.dat", "skill climbing", "name Climbing", "skill swimming", "name Swimming", "ift sea_calm");
        Skill.loadSkills();
        assertEquals(0, Skill.skills.get(0).trainReqs.size());
        assertEquals(1, Skill.skills.get(1).trainReqs.size());

        Creature swimmer = new Creature();
        // The two entries follow the skills.dat order, climbing then swimming; with a threshold of
        // 3 only the swimming block is expected to set its value.
        swimmer.skills.add(new SmallPoints(1, 10));
        swimmer.skills.add(new SmallPoints(4, 10));
        // The ifskill rows check reqCreature, so the swimmer is set before the script runs.
        Detonator.INSTANCE.reqCreature = swimmer;
        runInit("{", "ifskill swimming 3", "v swims = 1", "}", "{", "ifskill climbing 3", "v climbs = 1", "}");
        assertEquals(List.of(1, 0), List.of(value("swims"), value("climbs")));
    }

    @Test
    public void moveCheckLooksAtTheNeighbourTile() throws Exception {
        Terrain grass = new Terrain(), wall = new Terrain();
        // The wall has a move cost of -1 and is terrain 1; grass is terrain 0.
        wall.moveCost = -1;
        Terrain.terrains.add(grass);
        Terrain.terrains.add(wall);
        // a 3 by 3 field of grass with a wall south of the middle
        Tile[][] tiles = new Tile[3][3];
        // The wall sits at (1, 2), south of the unit at (1, 1), so canmove 1 0 reaches grass and
        // canmove 0 1 the wall.
        for (int x = 0; x < 3; x++)
            for (int y = 0; y < 3; y++)
                tiles[x][y] = new Tile(x == 1 && y == 2 ? 1 : 0, x, y, null);
        // A creature and an image entry exist only while the Unit is built and are cleared right
        // after, so later tests see empty lists.
        Creatures.creatures.add(new Creatures());
        Images.imageList.add(new Images());
        Unit unit = new Unit(1, 1, 0, null);
        Creatures.creatures.clear();
        Images.imageList.clear();
        unit.onMap = new GenericMap() {
            @Override public Tile getTile(int x, int y) { return tiles[x][y]; }
        };
        Detonator.INSTANCE.activeUnit = unit;
        runInit("{", "canmove 1 0", "v east_open = 1", "}", "{", "canmove 0 1", "v south_open = 1", "}");
        assertEquals(List.of(1, 0), List.of(value("east_open"), value("south_open")));
    }

    @Test
    public void firstBranchRowOfAScriptKeepsItsBranch() throws Exception {
        // Cleared first so the assertion sees only the list loadText made.
        BranchList.lastBranchList = null;
        write("gate.tex", "branch gate", "text The gate is shut");
        Tex.loadText("gate.tex");
        assertEquals(1, BranchList.lastBranchList.size());
        // The text row lands in the gate branch rather than a branch 0, so the list holds one
        // branch whose ID is gate's branch binding.
        assertEquals(Binding.getBinding(Binding.branchBinding, "gate"), BranchList.lastBranchList.get(0).ID);
    }

    @Test
    public void creatureDefinedTwiceLeavesEveryCodeOnItsOwnCreature() throws Exception {
        // pig is defined twice; the later hp 7 wins for pig, while goat and cat keep their own
        // values.
        write("creatures.dat", "creature pig", "hp 3", "creature goat", "hp 5", "creature pig", "hp 7", "creature cat", "hp 2");
        Creatures.loadCreatures();
        assertEquals(7, Creatures.getCreatureByCode("pig").maxHP);
        assertEquals(5, Creatures.getCreatureByCode("goat").maxHP);
        assertEquals(2, Creatures.getCreatureByCode("cat").maxHP);
    }

    @Test
    public void cataloguedMapHasItsCentre() throws Exception {
        // Rows of 6 and a row count of 4 before end give the expected centre of 3 across and 2
        // down, half of each.
        write("maps/field.map", "......", "......", "....", "......", "end", "id field");
        Maps.catalogueMap("maps/field.map");
        Coords byCode = Maps.getMapCentreByCode("field");
        Coords byID = Maps.getMapCentreByID(Binding.readBinding(Binding.mapBinding, "field"));
        assertEquals(3f, byCode.x, 0f);
        assertEquals(2f, byCode.y, 0f);
        assertEquals(3f, byID.x, 0f);
        assertEquals(2f, byID.y, 0f);
    }

    @Test
    public void bindCodeOfAnIdIsTheCodeBoundToIt() {
        // getBinding makes twenty item codes; each ID read back must map to its code through both
        // lookups.
        for (int i = 0; i < 20; i++)
            Binding.getBinding(Binding.itemBinding, "item" + i);
        for (int i = 0; i < 20; i++) {
            int id = Binding.readBinding(Binding.itemBinding, "item" + i);
            assertEquals("item" + i, Binding.getBindCode(Binding.itemBinding, id));
            assertEquals("item" + i, Binding.getBindCodeAlt(Binding.itemBinding, id));
        }
    }

    @Test
    public void valueActsTakeMinusOneAsANumber() {
        IntSlot gold = new IntSlot(), silver = new IntSlot();
        silver.referencedInt.value = 5;
        // The literal -1 is taken as a value: assigned, gold holds -1, then adding silver's 5
        // gives 4.
        new Activator(Activator.valueActivator, -1, gold, new MathOperator(MathOperator.MathOperatorValue.ASSIGN)).process();
        assertEquals(-1, gold.referencedInt.value);
        new Activator(Activator.valueActivator, -1, gold, silver, new MathOperator(MathOperator.MathOperatorValue.ADD)).process();
        assertEquals(4, gold.referencedInt.value);
    }

    @Test
    public void stoppedTrackPlaysAgain() throws SlickException {
        AtomicInteger loops = new AtomicInteger();
        MusicTrack track = new MusicTrack();
        // The music counts loop calls and its stop does nothing, so no sound is played.
        track.music = new Music("data/dragon/music/maptheme1.ogg", true) {
            @Override public void loop(float pitch, float volume) { loops.incrementAndGet(); }
            @Override public void stop() { }
        };
        MusicTrack.play(track);
        MusicTrack.stop();
        // Play after stop must loop the track again, giving two counted loops.
        MusicTrack.play(track);
        assertEquals(2, loops.get());
    }
}
