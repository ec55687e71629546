/*
 * Starts the editor on a real LWJGL display with a windowless container and a Keys input, then
 * clicks the data/unwanted module on the loading screen. That module is then copied to a temporary
 * directory, and gameDataDir points at the copy, so every save lands there. Tests drive the
 * numbered states (1 menu, 11 map editor, 12 GUI editor, 13 Tex editor) through click, key and
 * type, which feed the same Slick calls a frame would, each followed by a 16 ms update. The game,
 * Detonator.INSTANCE and the copied files are shared across tests: GUI tests enter through gui()
 * to drop any leftover selection, and stop deletes the copy.
 */
package texteditor;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;

import texteditor.states.EditorLoadingState;
import texteditor.states.GUIEditorState;
import texteditor.states.MapEditorState;
import texteditor.states.TexEditorState;

import fenviren.bindedobjects.Creatures;
import fenviren.bindedobjects.Landmarks;
import fenviren.bindedobjects.Maps;
import fenviren.bindedobjects.Module;
import fenviren.bindedobjects.Terrain;
import fenviren.bindedobjects.Tex;
import fenviren.preui.agents.Detonator;
import fenviren.preui.grid.Landmark;
import fenviren.preui.grid.Map;
import fenviren.preui.grid.Tile;
import fenviren.preui.objects.general.Initializer;
import fenviren.preui.objects.gui.AnimationMarker;
import fenviren.preui.objects.gui.ButtonGroup;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.gui.TextInfo;
import fenviren.preui.objects.gui.TextMarker;
import fenviren.preui.objects.states.GameDriver.WindowlessContainer;
import fenviren.preui.objects.states.SlickStateTemplate;

/**
 * The editor's jobs, driven as a user drives them: the mouse is put on a marker, clicks and keys go
 * through the game to its states. Needs a display (Xvfb). The editor starts on the repository's
 * data/ and then writes into a temp copy of the unwanted module.
 */
public class TextEditorTest {

    /** Keys and clicks enter Slick's pressed records as a poll would put them there. */
    static class Keys extends Input {
        /**
         * While set, isKeyDown reports left control as held, which ctrlS uses to turn S into
         * Ctrl+S.
         */
        boolean ctrl;
        /**
         * 768 is the height Slick's Input flips mouse y against, matching the display made in
         * setup.
         */
        Keys() { super(768); }
        /**
         * Sets the pressed record that Slick's isKeyPressed reads and then clears.
         */
        void press(int code) { pressed[code] = true; }
        /**
         * The same for the left mouse button, read by isMousePressed(0).
         */
        void click() { mousePressed[0] = true; }
        /**
         * Every other key reads as up, so no key is ever held across frames.
         */
        @Override public boolean isKeyDown(int code) { return ctrl && code == Input.KEY_LCONTROL; }
    }

    /**
     * The single editor, also stored as TextEditor.TheGame and Detonator.INSTANCE.currentGame.
     */
    static TextEditor game;
    static WindowlessContainer gc;
    /**
     * Texts of the loading screen's module list, read before any module is clicked.
     */
    static List<String> listedModules = new ArrayList<>();
    static String dir; // the temp module the editor writes into

    @BeforeClass
    public static void startOnRepositoryData() throws Exception {
        // 1024×768, matching the Keys height and Marker.ScreenHeight set below.
        Display.setDisplayMode(new DisplayMode(1024, 768));
        Display.create();
        File log = File.createTempFile("editor", ".log");
        // The log file is removed when the JVM exits.
        log.deleteOnExit();
        Initializer.logName = log.getPath();
        Initializer.start();
        // click flips y against this value.
        Marker.ScreenHeight = 768;
        Detonator.INSTANCE.currentGame = game = TextEditor.TheGame = new TextEditor();
        Tex.runGlobalInit();
        game.init(gc = new WindowlessContainer(game, new Keys()));
        // Right after init the loading state is current; its list is recorded before the click
        // changes anything.
        EditorLoadingState loading = (EditorLoadingState) game.getCurrentState();
        for (TextMarker line : loading.moduleList.elements) listedModules.add(line.textCapsule.text);
        // Picks the entry whose module dirName is data/unwanted/; get() fails the setup if there
        // is none.
        click(loading.moduleList.elements.stream().filter(l -> ((Module) l.relatedNode).dirName.equals("data/unwanted/")).findFirst().get());
        // One update with a 1000 ms delta lets the clicked module load.
        update(1000);
        Path copy = Files.createTempDirectory("unwanted");
        // The copy is made after loading, from the repository folder. Files.walk lists each
        // directory before its contents, so a folder exists before files are copied into it. The
        // root is skipped because the new directory already takes its place.
        for (Path p : Files.walk(new File("data/unwanted").toPath()).collect(Collectors.toList()))
            if (!p.toString().equals("data/unwanted")) Files.copy(p, copy.resolve(new File("data/unwanted").toPath().relativize(p)));
        // dir and gameDataDir both end in /, so paths are built as dir + name.
        dir = Detonator.INSTANCE.gameDataDir = copy + "/";
    }

    @AfterClass
    public static void stop() throws Exception {
        Mouse.setCursorPosition(0, 0); // as other tests expect of a display that never was
        Display.destroy();
        Detonator.INSTANCE.gameDataDir = "";
        // Removes the copied module and everything written into it.
        delete(new File(dir).toPath());
    }

    static void delete(Path tree) throws Exception {
        // Reverse order puts each path before its parent (a/b sorts after a), so every directory
        // is empty when it is deleted.
        for (Path p : Files.walk(tree).sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
    }

    static void update(int delta) throws SlickException {
        // One update of the game with the given delta in ms.
        game.update(gc, delta);
    }

    static SlickStateTemplate enter(int id) throws SlickException {
        // The 16 ms update lets the switch take place before the state is returned.
        game.enterState(id);
        update(16);
        return game.getState(id);
    }

    /** Moves the mouse to x/y (one frame), then clicks there. */
    static void click(int x, int y) throws SlickException {
        // LWJGL y counts from the bottom, so y is flipped: with ScreenHeight 768, y 200 goes in as
        // 568. The update after it lets hover follow the mouse before the press.
        Mouse.setCursorPosition(x, Marker.ScreenHeight - y);
        update(16);
        ((Keys) gc.getInput()).click();
        // Both the pressed record and mousePressed are set, so code that polls and code that
        // listens see the same click.
        game.mousePressed(0, x, y);
        update(16);
    }

    static void click(Marker m) throws SlickException {
        // Aims at the image centre. A 100×40 marker at 600/40 is clicked at 650/60.
        click(m.screenCoords.getIntX() + m.imageWidth / 2, m.screenCoords.getIntY() + m.imageHeight / 2);
    }

    static TextMarker button(ButtonGroup g, String text) {
        // Matches a prefix on drawn elements only; the first in list order wins, and get() throws
        // when none matches.
        return g.elements.stream().filter(t -> t.isDrawn && t.textCapsule.text.startsWith(text)).findFirst().get();
    }

    static void key(int code) throws SlickException {
        ((Keys) gc.getInput()).press(code);
        // The character passed is always a space; handlers work from the key code.
        game.keyPressed(code, ' ');
        update(16);
    }

    static void type(String text) throws SlickException {
        // Each character becomes the LWJGL key named by its upper case, so case is lost. "mom" is
        // sent as M, O, M, then Return; an empty text sends only Return.
        for (char c : text.toCharArray()) key(Keyboard.getKeyIndex(String.valueOf(c).toUpperCase()));
        key(Input.KEY_RETURN);
    }

    static void ctrlS() throws SlickException {
        ((Keys) gc.getInput()).ctrl = true;
        key(Input.KEY_S);
        ((Keys) gc.getInput()).ctrl = false;
    }

    @Test
    public void startListsTheModulesLoadsTheClickedOneAndShowsTheEditorMenu() throws SlickException {
        // The list shows every known module by name, in the same order as Module.modules.
        assertEquals(Module.modules.stream().map(Module::name).collect(Collectors.toList()), listedModules);
        assertTrue(listedModules.size() > 1);
        assertEquals("data/unwanted/", Detonator.INSTANCE.currentModule.dirName);
        assertFalse(Creatures.creatures.isEmpty());
        SlickStateTemplate menu = enter(1);
        // The editor menu shows these four buttons, in this order.
        assertEquals(Arrays.asList("Map editor", "GUI editor", "Tex editor", "Quit"),
                menu.actionButtons.elements.stream().map(t -> t.textCapsule.text).collect(Collectors.toList()));
        click(button(menu.actionButtons, "GUI editor"));
        update(1000);
        // GUI editor opens state 12. After Quit, the container's exited flag must be set.
        assertEquals(12, game.getCurrentStateID());
        enter(1);
        click(button(menu.actionButtons, "Quit"));
        update(1000);
        assertTrue(gc.exited);
    }

    /** Clicks the palette entry of node, then the tile; returns the tile that was under the mouse. */
    static Tile place(MapEditorState s, ButtonGroup palette, Object node, Tile tile) throws SlickException {
        // Finds the palette marker in drawStorage by its group and bound node; clicking it selects
        // that entry.
        click(s.drawStorage.stream().filter(m -> m.inGroup == palette && m.relatedNode == node).findFirst().get());
        click(tile);
        // Returns the tile actually hovered at the click, and callers check that tile rather than
        // the one they aimed at.
        assertTrue(s.hoveredMarker instanceof Tile);
        return (Tile) s.hoveredMarker;
    }

    @Test
    public void mapEditorPlacesFromThePalettesAndScrolls() throws SlickException {
        MapEditorState s = (MapEditorState) enter(11);
        Map map = (Map) MapEditorState.map;
        Tile t = place(s, s.creatureButtons, Creatures.creatures.get(0), map.tile[3][3]);
        // The first creature ends up on the clicked tile.
        assertEquals(Creatures.creatures.get(0), t.units.get(0).creature);
        // the same entry again drops the selection: a tile click then places nothing
        t = place(s, s.creatureButtons, Creatures.creatures.get(0), map.tile[10][10]);
        // A second click on the same entry clears focusedMarker, and the tile stays empty.
        assertNull(s.focusedMarker);
        assertTrue(t.units.isEmpty());
        t = place(s, s.landmarkButtons, Landmarks.landmarks.get(1), map.tile[5][3]);
        Landmark l = t.landmarks.get(0);
        assertEquals(Landmarks.landmarks.get(1), l.landmark);
        // The tolerance is half the tile's width: a 64 px wide tile lets the two centres differ by
        // up to 32.
        assertEquals(t.screenCoords.x + t.imageWidth / 2, l.screenCoords.x + l.imageWidth / 2, t.imageWidth / 2); // drawn on its tile
        Terrain other = Terrain.terrains.get(1);
        t = place(s, s.terrainButtons, other, map.tile[6][5]);
        assertEquals(other, t.terrain);
        assertTrue(map.tileList.contains(t)); // the drawn tile
        float x = t.screenCoords.x;
        key(Input.KEY_RIGHT);
        // RIGHT scrolls the view, so the same tile's screen x must change by more than 0.1.
        assertNotEquals(x, t.screenCoords.x, 0.1);
    }

    @Test
    public void savedMapLoadsBackWithTheSameTerrainAndPlacements() throws Exception {
        MapEditorState s = (MapEditorState) enter(11);
        Map map = (Map) MapEditorState.map;
        place(s, s.creatureButtons, Creatures.creatures.get(0), map.tile[8][2]);
        place(s, s.landmarkButtons, Landmarks.landmarks.get(Landmarks.landmarks.size() - 1), map.tile[9][2]);
        place(s, s.terrainButtons, Terrain.terrains.get(1), map.tile[2][9]);
        click(s.saveMainButton);
        click(s.saveAltButton);
        // Both save buttons are used, and the two files must match row for row.
        assertEquals(Files.readAllLines(new File(dir + "maps/map.map").toPath()), Files.readAllLines(new File(dir + "maps/out.map").toPath()));
        Maps.currentMap = null; // else the loader wants a game's map state to take the old map from
        Map back = Maps.loadGameMap("maps/map.map");
        // The editor's map is made current again after the reload.
        Detonator.INSTANCE.currentMap = Maps.currentMap = map;
        // Tile indexes run from 1 to sizeX and sizeY inclusive.
        for (int x = 1; x <= map.sizeX; x++)
            for (int y = 1; y <= map.sizeY; y++)
                assertEquals(map.tile[x][y].terrain, back.tile[x][y].terrain);
        assertEquals(describe(map), describe(back));
    }

    static TreeSet<String> describe(Map m) {
        // Sorted rows of coordinates and IDs, so placement order does not matter; two equal rows
        // collapse into one.
        TreeSet<String> all = new TreeSet<>();
        m.units.forEach(u -> all.add(u.mapCoords + " " + u.creature.ID));
        m.landmarks.forEach(l -> all.add(l.mapCoords + " landmark " + l.landmark.ID));
        return all;
    }

    static GUIEditorState gui() throws SlickException {
        GUIEditorState s = (GUIEditorState) enter(12);
        // Clears any selection an earlier test left in the shared state.
        s.deselectMarker();
        return s;
    }

    static List<TextMarker> shown(GUIEditorState s) {
        // Only drawn entries, that is, the page of the list now showing.
        return s.elementSelectionButtons.elements.stream().filter(t -> t.isDrawn).collect(Collectors.toList());
    }

    /** Uses an Add button (and the first listed asset, if it opens a list), then drops the new element at x/y. */
    static Marker add(GUIEditorState s, String addButton, int x, int y) throws SlickException {
        click(button(s.actionButtons, addButton));
        // An Add button that opens an asset list leaves placementMarker null; the first visible
        // asset is then picked.
        if (s.placementMarker == null) click(shown(s).get(0));
        Marker m = s.placementMarker;
        // The held element follows the mouse, so a drop at x/y puts its top-left corner there.
        click(x, y);
        assertNull(s.placementMarker);
        assertEquals(x, m.screenCoords.getIntX());
        assertEquals(y, m.screenCoords.getIntY());
        return m;
    }

    /** Clicks a line of the GUI editor's list, scrolling it with Prev (to the top) and Next until it shows. */
    static void pick(GUIEditorState s, String line) throws SlickException {
        ButtonGroup list = s.elementSelectionButtons;
        // At most 20 clicks. While the first entry is hidden the list scrolls up toward the top;
        // once the top shows it pages down until the line appears. If the line never shows, button
        // throws.
        for (int i = 0; i < 20 && shown(s).stream().noneMatch(t -> t.textCapsule.text.equals(line)); i++)
            click(list.elements.get(0).isDrawn ? list.scrollDownButton : list.scrollUpButton);
        click(button(s.elementSelectionButtons, line));
    }

    static void file(GUIEditorState s, String action) throws SlickException {
        // Clicks Files only when none of the file actions is drawn, so an open panel is left as it
        // is.
        if (s.fileActionsButtons.elements.stream().noneMatch(t -> t.isDrawn)) click(button(s.actionButtons, "Files"));
        click(button(s.fileActionsButtons, action));
    }

    @Test
    public void guiEditorAddsAnElementFromTheFilteredListAndEditsItsTextAndID() throws SlickException {
        GUIEditorState s = gui();
        click(button(s.actionButtons, "Add TextMarker"));
        TextMarker top = shown(s).get(0);
        click(s.elementSelectionButtons.scrollDownButton);
        // Scrolling down must change the first visible asset.
        assertNotEquals(top, shown(s).get(0));
        click(button(s.filterButtons, "Show misc")); // all images here are "misc"
        assertTrue(shown(s).isEmpty());
        // A second click turns the filter back on, so assets show again.
        click(button(s.filterButtons, "Show misc"));
        click(shown(s).get(0));
        Marker m = s.placementMarker;
        click(100, 200); // it follows the mouse there, and the click drops it
        assertEquals(100, m.screenCoords.getIntX());
        assertTrue(s.activeUILayer.markers.contains(m));
        click(m);
        assertEquals(m, s.focusedMarker);
        click(button(s.markerEditButtons, "Change text"));
        type("mom");
        // After typing, the text is exactly mom.
        assertEquals("mom", ((TextMarker) m).textCapsule.text);
        update(16);
        assertNull(s.placementMarker); // the typed m is no shortcut (M picks up the element)
        String id = m.stringID;
        click(button(s.markerEditButtons, "ID"));
        type("x");
        // The ID editor appends: x is added to the end of the existing ID.
        assertEquals(id + "x", m.stringID);
    }

    @Test
    public void guiEditorKeysMoveReorderWidenDeleteAndDeselect() throws SlickException {
        GUIEditorState s = gui();
        // Three TextInfo elements on one row at x 300, 400 and 500; the last one is the element
        // worked with.
        add(s, "Add TextInfo", 300, 300);
        add(s, "Add TextInfo", 400, 300);
        Marker info = add(s, "Add TextInfo", 500, 300);
        click(info);
        key(Input.KEY_RIGHT);
        key(Input.KEY_DOWN);
        // Each arrow moves one pixel: 500/300 becomes 501/301.
        assertEquals(501, info.screenCoords.getIntX());
        assertEquals(301, info.screenCoords.getIntY());
        // M picks the element up again, and the next click drops it at x 350.
        key(Input.KEY_M);
        click(350, 500);
        assertEquals(350, info.screenCoords.getIntX());
        int at = s.activeUILayer.markers.indexOf(info), width = ((TextInfo) info).maxWidth;
        key(Input.KEY_END); // one step back in the draw order (it was the last)
        assertEquals(at - 1, s.activeUILayer.markers.indexOf(info));
        // HOME moves it one step forward, back to where it was.
        key(Input.KEY_HOME);
        assertEquals(at, s.activeUILayer.markers.indexOf(info));
        // A widens maxWidth by one; Z narrows it by one.
        key(Input.KEY_A);
        assertEquals(width + 1, ((TextInfo) info).maxWidth);
        key(Input.KEY_Z);
        assertEquals(width, ((TextInfo) info).maxWidth);
        key(Input.KEY_BACK);
        // Backspace clears the focus.
        assertNull(s.focusedMarker);
        click(info);
        click(button(s.markerEditButtons, "Convert")); // a TextInfo is not turned into a TextInfo again
        assertTrue(s.activeUILayer.markers.contains(info));
        // DELETE removes the focused element from the layer.
        key(Input.KEY_DELETE);
        assertFalse(s.activeUILayer.markers.contains(info));
    }

    @Test
    public void guiEditorConvertsATextMarkerAndBackAndAnEmptyClickDeselects() throws SlickException {
        GUIEditorState s = gui();
        Marker m = add(s, "Add TextMarker", 600, 40);
        click(m);
        assertEquals(m, s.focusedMarker);
        // A click on an empty spot at 20/740 clears the focus.
        click(20, 740);
        assertNull(s.focusedMarker);
        click(m);
        click(button(s.markerEditButtons, "Convert"));
        // The converted element is appended last, replaces the original and keeps its x of 600.
        Marker info = s.activeUILayer.markers.get(s.activeUILayer.markers.size() - 1);
        assertFalse(s.activeUILayer.markers.contains(m));
        assertTrue(info instanceof TextInfo);
        assertEquals(600, info.screenCoords.getIntX());
        assertEquals(info, s.focusedMarker); // the edit panel acts on the new element
        // Converting a TextInfo first opens the image list; the second visible entry is picked.
        click(button(s.markerEditButtons, "Convert"));
        Marker image = shown(s).get(1);
        click(image); // a TextInfo becomes a TextMarker with the picked image
        Marker back = s.focusedMarker;
        assertFalse(s.activeUILayer.markers.contains(info));
        assertTrue(s.activeUILayer.markers.contains(back));
        assertEquals(TextMarker.class, back.getClass());
        // The new marker's originalImage is the bound node of the picked entry.
        assertEquals(image.relatedNode, back.originalImage);
        assertEquals(600, back.screenCoords.getIntX());
        click(20, 740); // after an edit click too
        assertNull(s.focusedMarker);
    }

    @Test
    public void anEmptyLayerNameWritesNothingAndTheNextSaveAsksAgain() throws SlickException {
        GUIEditorState s = gui();
        s.activeUILayer.inFile = null; // a layer never saved
        // The gui folder's file count before saving, to show that nothing is written.
        int files = new File(dir + "gui").list().length;
        ctrlS();
        // An empty name sends only Return.
        type("");
        assertNull(s.activeUILayer.inFile);
        assertEquals(files, new File(dir + "gui").list().length);
        ctrlS();
        // inFile is still null, so the next save asks for a name again.
        assertTrue(s.nameInput.isDrawn);
        type("named");
        assertTrue(new File(dir + "gui/named.gui").exists());
    }

    @Test
    public void addAnimationAfterAFileListAndAFilterTogglePlacesAnAnimationThatLoadsBack() throws Exception {
        // An empty layer file: replacing from it leaves no elements, so the animation added later
        // is marker 0.
        Files.write(new File(dir + "gui/anim.gui").toPath(), new byte[0]);
        GUIEditorState s = gui();
        file(s, "Replace layer from file");
        pick(s, "anim.gui");
        click(button(s.actionButtons, "Add Animation"));
        click(button(s.filterButtons, "Show misc"));
        // The filter is toggled off and back on, so the list shows again.
        click(button(s.filterButtons, "Show misc"));
        pick(s, "idle");
        click(300, 500);
        file(s, "Save layer");
        file(s, "Replace layer from file");
        pick(s, "anim.gui");
        // After saving and reloading, marker 0 is the idle animation at 300/500.
        AnimationMarker m = (AnimationMarker) s.activeUILayer.markers.get(0);
        assertEquals("idle 300/500", m.originalAnimation.name() + " " + m.screenCoords.getIntX() + "/" + m.screenCoords.getIntY());
    }

    @Test
    public void guiEditorSavesLayersAndPaksAndLoadsThemIntoLayers() throws Exception {
        GUIEditorState s = gui();
        add(s, "Add TextInfo", 40, 40);
        UILayer saved = s.activeUILayer;
        ctrlS();
        // A name is typed only when the layer had no file yet; otherwise the save goes to its
        // existing file.
        if (saved.inFile == null) type("probe");
        String name = saved.inFile;
        assertTrue(new File(dir + "gui/" + name + ".gui").exists());
        file(s, "Save layer pak");
        type("pack");
        // The pak's first row loads the layer by its saved name.
        assertEquals("loadlayer " + name, Files.readAllLines(new File(dir + "gui/pack.pak").toPath()).get(0));
        file(s, "Add layer from file");
        pick(s, name + ".gui");
        // Adding from file appends a new layer holding as many elements as the saved one.
        UILayer added = s.UILayers.get(s.UILayers.size() - 1);
        assertEquals(saved.markers.size(), added.markers.size());
        click(button(s.actionButtons, "Layer list"));
        // Picking the layer from the list makes it the active layer.
        pick(s, added.LName);
        assertEquals(added, s.activeUILayer);
        click(s.buttonBack);
        // After an extra element is added, the counts are compared again after each reload from
        // file and from the pak.
        add(s, "Add TextInfo", 80, 80);
        file(s, "Replace layer from file");
        pick(s, name + ".gui");
        assertEquals(saved.markers.size(), added.markers.size());
        file(s, "Load layer pak");
        pick(s, "pack.pak");
        assertEquals(saved.markers.size(), added.markers.size());
    }

    @Test
    public void savedGuiLayerLoadsBackAsTheSameElements() throws Exception {
        // One textmarker row and its text; two elements are added before saving, so the file then
        // holds three.
        Files.write(new File(dir + "gui/bare.gui").toPath(), "element textmarker bare 10 10 - droid_20_sans 120\nsetelementtext bare Hi\n".getBytes());
        GUIEditorState s = gui();
        file(s, "Replace layer from file");
        pick(s, "bare.gui");
        add(s, "Add TextMarker", 500, 600);
        add(s, "Add TextInfo", 700, 650);
        file(s, "Save layer");
        // The list is cleared so it holds only what loading the saved file creates.
        Detonator.INSTANCE.interfaceElementList.clear();
        Tex.loadText("gui/bare.gui");
        assertEquals(3, s.activeUILayer.markers.size());
        // Class, ID, position, width and text must match element by element and in order.
        assertEquals(describe(s.activeUILayer.markers), describe(Detonator.INSTANCE.interfaceElementList));
    }

    static List<String> describe(List<Marker> markers) {
        // Every marker is cast to TextMarker, so only layers of text elements can be described.
        return markers.stream().map(m -> m.getClass().getSimpleName() + " " + m.stringID + " " + m.screenCoords.getIntX() + "/" + m.screenCoords.getIntY()
                + " " + m.imageWidth + " " + ((TextMarker) m).textCapsule.text).collect(Collectors.toList());
    }

    @Test
    public void regeneratedImagesDatListsExactlyTheImagesPresentAndKeepsEveryCode() throws Exception {
        // The image rows as they were before regeneration.
        List<String> codes = Files.readAllLines(new File(dir + "images.dat").toPath()).stream().filter(r -> r.startsWith("image ")).collect(Collectors.toList());
        // A copy of the first png is added as extra.png.
        Files.copy(new File(dir + "images").listFiles((d, n) -> n.endsWith(".png"))[0].toPath(), new File(dir + "images/extra.png").toPath());
        file(gui(), "Regenerate images.dat");
        List<String> rows = Files.readAllLines(new File(dir + "images.dat").toPath());
        // The file rows must name exactly the pngs now present, no more and no fewer.
        assertEquals(new TreeSet<>(Arrays.asList(new File(dir + "images").list((d, n) -> n.endsWith(".png")))),
                rows.stream().filter(r -> r.startsWith("file ")).map(r -> r.substring(5)).collect(Collectors.toCollection(TreeSet::new)));
        // The new file gets an image row named after it without .png, and every old image row is
        // kept.
        assertTrue(rows.contains("image extra"));
        assertTrue(rows.containsAll(codes));
    }

    @Test
    public void texEditorListsTheModulesTexFilesAndLoadsTheClickedOne() throws Exception {
        // mkdir does nothing when tex already exists.
        new File(dir + "tex").mkdir();
        Files.write(new File(dir + "tex/probe.tex").toPath(), "element textinfo tex_probe 10 10 - droid_20_sans 100\n".getBytes());
        TexEditorState s = (TexEditorState) enter(13);
        click(button(s.actionButtons, "Select file"));
        // Only probe.tex is listed for the copied module.
        assertEquals(Arrays.asList("probe.tex"), s.texFiles);
        click(button(s.elementSelectionButtons, "probe.tex"));
        // Clicking the file loads it, which defines the tex_probe element.
        assertTrue(Detonator.INSTANCE.interfaceElements.containsKey("tex_probe"));
    }

    @Test
    public void moduleDiscoverySkipsInitAndFoldersWithoutModuleDat() throws Exception {
        Path root = Files.createTempDirectory("modules");
        // init and probe get a module.dat and nomodule gets none; only Probe must be found.
        for (String m : new String[] {"init", "probe", "nomodule"}) Files.createDirectories(root.resolve("data/" + m));
        Files.write(root.resolve("data/init/module.dat"), "module initprobe\nname Init\n".getBytes());
        Files.write(root.resolve("data/probe/module.dat"), "module probe\nname Probe\n".getBytes());
        // The shared module list and data directory are saved here and restored in finally, so
        // other tests still see the editor's modules.
        List<Module> kept = new ArrayList<>(Module.modules);
        String gameDataDir = Detonator.INSTANCE.gameDataDir;
        try {
            Module.modules.clear();
            Detonator.INSTANCE.gameDataDir = "";
            Detonator.INSTANCE.pathToData = root + "/";
            Module.loadModules();
            assertEquals(Arrays.asList("Probe"), Module.modules.stream().map(Module::name).collect(Collectors.toList()));
        } finally {
            Detonator.INSTANCE.pathToData = null;
            Detonator.INSTANCE.gameDataDir = gameDataDir;
            Module.modules.clear();
            Module.modules.addAll(kept);
            delete(root);
        }
    }
}
