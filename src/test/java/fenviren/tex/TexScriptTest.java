/*
 * Runs game-init and story scripts through Tex from files written into a temporary directory, then
 * reads the results back from the shared Detonator.INSTANCE values, triggers and story state. Each
 * test writes its script with write, which replaces any earlier file of that name, so tests
 * reusing gameinit.dat never see each other's rows. Values set in Detonator.INSTANCE do stay for
 * later tests. Lines and Choices take the place of a story's text box and choice buttons and only
 * record what the story sends them.
 */
package fenviren.tex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.newdawn.slick.Font;

import fenviren.bindedobjects.Binding;
import fenviren.bindedobjects.Fonts;
import fenviren.bindedobjects.Tex;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.Initializer;
import fenviren.preui.objects.general.Node;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.InfoGroup;
import fenviren.preui.objects.gui.TextMarker;
import fenviren.preui.objects.states.SlickStateTemplate;

/** Scripts go through Tex as the programs load them. */
public class TexScriptTest {

    static File dir;

    /** Records the lines a story shows. */
    static class Lines extends InfoGroup {
        /**
         * Every trimmed line passed to addOption, in order. restartFilling empties it, so after a
         * play it holds only that step's lines.
         */
        List<String> shown = new ArrayList<>();
        Lines() { super(0, 0, null, null); }
        @Override public void restartFilling() { shown.clear(); }
        @Override public TextMarker addOption(String text) { shown.add(text.trim()); return null; }
        @Override public void complete() { }
    }

    /** Records the choices a story offers. */
    static class Choices extends ButtonGroup {
        /**
         * The node of each offered choice, in offer order, so a test can pick one by index and
         * fire its activators.
         */
        List<Node> offered = new ArrayList<>();
        Choices() {
            super(0, 0, (Font) null, (SlickStateTemplate) null);
            // a marker needs a font to measure its text; every size is 0 here
            Fonts.defaultFont = (Font) Proxy.newProxyInstance(Font.class.getClassLoader(), new Class<?>[] { Font.class },
                    (proxy, method, args) -> method.getReturnType() == int.class ? 0 : null);
            // Built only after the proxy font is in place. In that font every int-returning method
            // gives 0 and any other method gives null.
            lastLine = new TextMarker("", 0, 0);
        }
        @Override public void restartFilling() { offered.clear(); }
        /**
         * Returns the same lastLine marker for every choice instead of building one per choice.
         */
        @Override public TextMarker addNodeOption(String text, Node node) { offered.add(node); return lastLine; }
        @Override public void complete() { }
    }

    @BeforeClass
    public static void setUp() throws Exception {
        // One directory for the whole class; every script and the log are written there.
        dir = Files.createTempDirectory("tex").toFile();
        Initializer.logName = new File(dir, "test.log").getPath();
        Initializer.start();
        // Set after Initializer.start has run, so the empty value is the one the tests run with.
        Detonator.INSTANCE.gameDataDir = "";
    }

    static void write(String name, String... rows) throws Exception {
        // Rows are joined with \n, with no trailing newline. Files.write creates the file or
        // truncates an existing one.
        Files.write(new File(dir, name).toPath(), String.join("\n", rows).getBytes("UTF-8"));
    }

    @Test
    public void initScriptSetsValuesAndTriggersWhenRun() throws Exception {
        // A v row sets a named value; t+ sets a trigger to true.
        write("gameinit.dat", "v gold = 30", "t+ door_open");
        Tex.runGameInit(dir.getPath());
        assertEquals(30, Detonator.INSTANCE.getBindedValue("gold").value);
        assertTrue(Detonator.INSTANCE.getBindedTrigger("door_open").value);
    }

    @Test
    public void failedRequirementKeepsBlockActsFromRunning() throws Exception {
        // Silver is 5, so the first block's requirement (> 10) fails and bonus is never set,
        // reading back as 0. The second requirement (< 10) holds and sets malus to 1.
        write("gameinit.dat", "v silver = 5",
                "{", "ifv silver > 10", "v bonus = 1", "}",
                "{", "ifv silver < 10", "v malus = 1", "}");
        Tex.runGameInit(dir.getPath());
        assertEquals(0, Detonator.INSTANCE.getBindedValue("bonus").value);
        assertEquals(1, Detonator.INSTANCE.getBindedValue("malus").value);
    }

    @Test
    public void aliasAndNumberKeepTheRestOfTheirRow() throws Exception {
        // ::start is replaced by the 12 given in define, and the trailing space after 7 still
        // yields 7.
        write("gameinit.dat", "define start 12", "v amber = ::start", "v copper = 7 ");
        Tex.runGameInit(dir.getPath());
        assertEquals(12, Detonator.INSTANCE.getBindedValue("amber").value);
        assertEquals(7, Detonator.INSTANCE.getBindedValue("copper").value);
    }

    @Test
    public void markerAfterAClosingBracketIsFilledIn() {
        Detonator.INSTANCE.getBindedValue("nights").value = 7;
        // The ] that belongs to the story text must not end the marker search; only [v:nights] is
        // replaced, by 7.
        assertEquals("Night 1] You have 7 nights.", TexBlock.transformText("Night 1] You have [v:nights] nights."));
    }

    @Test
    public void missingScriptLoadsNothing() {
        // Passes when neither load throws for a path that does not exist.
        Tex.loadText(new File(dir, "missing.tex").getPath());
        Tex.loadGlobalText(new File(dir, "missing.dat").getPath());
    }

    @Test
    public void storyDoneWithItsLastPointLeavesNoneCurrent() {
        StoryPoint.StoryTracker.clear();
        StoryPoint.queueStory(0);
        // switchStoryDetonator lives in the shared Detonator, so it is set only for this test and
        // put back to -1 at its end.
        Detonator.INSTANCE.switchStoryDetonator = 0;
        // The first check finishes the queued story and leaves no current point. The second must
        // then find nothing left in the tracker.
        StoryPoint.checkStoryDone();
        assertNull(StoryPoint.currentPoint);
        StoryPoint.checkStoryDone();
        assertTrue(StoryPoint.StoryTracker.isEmpty());
        Detonator.INSTANCE.switchStoryDetonator = -1;
    }

    @Test
    public void storyFollowsTheChosenBranch() throws Exception {
        // The crossing branch has its text and two choices naming the branch each leads to; the
        // other two branches hold one text row each.
        write("walk.tex", "story walk",
                "branch crossing", "text At the crossing", "choice westroad Go west", "choice eastroad Go east",
                "branch westroad", "text The west road",
                "branch eastroad", "text The east road");
        Tex.loadText(new File(dir, "walk.tex").getPath());
        Story story = StoryList.globalStoryList.returnStory(Binding.getBinding(3, "walk"));
        Lines lines = new Lines();
        Choices choices = new Choices();

        // startPlaying fills both groups from the first branch: one line and two choices.
        story.startPlaying(choices, lines);
        assertEquals(List.of("At the crossing"), lines.shown);
        assertEquals(2, choices.offered.size());

        // Index 1 is the second choice row, eastroad. Firing its activators and then playing again
        // shows that branch's text and makes it the current branch.
        choices.offered.get(1).processActivators();
        story.play(choices, lines);
        assertEquals(List.of("The east road"), lines.shown);
        assertEquals(Binding.getBinding(4, "eastroad"), story.branches.currentBranch.ID);
    }
}
