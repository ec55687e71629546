/*
 * Runs script files such as init, .tex and .gui files row by row, where the first word of each row
 * is a command. Commands build story text, branches and choices, create and change interface
 * elements, define aliases, set screen and text options, and spawn creatures and landmarks. The
 * loaders open a file through StringAnalyst and pass each row to analyzeStringForTex;
 * continousAnalysisForTex instead reads from an analyst that is already open until an "endtex" row
 * clears texBlockActive. Commands write to shared "last" objects such as the last branch list,
 * text block and story, so text and choice rows need a branch row before them. Rows no command
 * matches go to the requirement parser, then to the activator parser.
 */
package fenviren.bindedobjects;

import java.io.File;

import org.newdawn.slick.util.Log;

import fenviren.preui.agents.Detonator;
import fenviren.preui.grid.Landmark;
import fenviren.preui.objects.gui.ElementFactory;
import fenviren.preui.objects.gui.Marker;
import fenviren.preui.objects.gui.TextInfo;
import fenviren.preui.objects.gui.TextMarker;
import fenviren.preui.objects.states.StoryState;
import fenviren.tex.Branch;
import fenviren.tex.BranchList;
import fenviren.tex.StoryList;
import fenviren.tex.StringAnalyst;
import fenviren.tex.TexBlock;
import fenviren.tex.TextChunk;

public class Tex {

    public static boolean texBlockActive = false;
    public static TexBlock mainTexBlock = null;
    /**
     * Interface type IDs, filled by runInit; element rows compare a row's type with them.
     */
    public static int MarkerType, TextMarkerType, AnimationMarkerType, InfoGroupType, ButtonGroupType, TextBoxType, TextInfoType;

    /**
     * The branch is created before the config file is parsed and is processed silently only after
     * the whole file is read; the file is opened with openGlobalFile, not openFile.
     */
    public static void runGlobalInit() {
        Log.info("Working directory: " + System.getProperty("user.dir"));
        Branch initBranch = new Branch();
        loadGlobalText("data/init/config.dat");
        initBranch.processSilently();
    }

    public static void runGameInit(String fromFolder) {
        Branch initBranch = new Branch();
        Log.info("Load init data from: " + Detonator.INSTANCE.gameDataDir + "gameinit.dat");
        loadText(fromFolder + "/gameinit.dat");
        initBranch.processSilently();
    }

    /**
     * The interface type codes are registered first because "element" rows in init.dat look them
     * up with readBinding.
     */
    public static void runInit() {
        MarkerType = Binding.getBinding(Binding.interfaceTypeBinding, "marker");
        TextMarkerType = Binding.getBinding(Binding.interfaceTypeBinding, "textmarker");
        AnimationMarkerType = Binding.getBinding(Binding.interfaceTypeBinding, "animationmarker");
        InfoGroupType = Binding.getBinding(Binding.interfaceTypeBinding, "infogroup");
        ButtonGroupType = Binding.getBinding(Binding.interfaceTypeBinding, "buttongroup");
        TextBoxType = Binding.getBinding(Binding.interfaceTypeBinding, "textbox");
        TextInfoType = Binding.getBinding(Binding.interfaceTypeBinding, "textinfo");
        Branch initBranch = new Branch();
        Log.info("Load init data from: " + Detonator.INSTANCE.gameDataDir + "init.dat");
        loadText("init.dat");
        initBranch.processSilently();
    }

    /**
     * Loads every ".tex" file in the module's tex folder, skipping ".svn". The order is whatever
     * File.list returns. A missing folder logs two errors and loads nothing.
     */
    public static void loadTexts() {
        File dir = new File(Detonator.INSTANCE.currentModule.dirName + "tex");
        String[] children = dir.list();
        if (children == null) {
            Log.error(Detonator.INSTANCE.currentModule.dirName + "tex");
            Log.error("Specified directory does not exist!");
        } else {
            for (int x = 0; x < children.length; x++) {
                if ((!children[x].equals(".svn")) && (children[x].endsWith(".tex"))) {
                    Log.info(children[x]);
                    loadText("tex/" + children[x]);
                }
            }
        }
    }

    public static void loadText(String fromFile) {
        StringAnalyst reader = new StringAnalyst();
        reader.openFile(fromFile);
        while (!reader.eof) {
            reader.readRow();
            analyzeStringForTex(reader);
        }
        reader.closeFile();
    }

    public static void loadGlobalText(String fromFile) {
        StringAnalyst reader = new StringAnalyst();
        reader.openGlobalFile(fromFile);
        while (!reader.eof) {
            reader.readRow();
            analyzeStringForTex(reader);
        }
        reader.closeFile();
    }

    public static void analyzeStringForTex(StringAnalyst analyst) {
        analyzeStringForTex("-NO-", analyst, false);
    }
    /**
     * Clears lastStory first, then reads rows until end of file or until an "endtex" row sets
     * texBlockActive to false.
     */
    public static void continousAnalysisForTex(StringAnalyst analyst) {
        texBlockActive = true;
        StoryList.lastStory = null;
        while (!analyst.eof && texBlockActive) {
            analyst.readRow();
            analyzeStringForTex(analyst);
        }
    }
    public static boolean analyzeStringForTex(String getString, StringAnalyst analyst, boolean keepAnalyzing) {

        String nowStr, aliasString, aliasValue;
        boolean withResult = false;
        if (!"-NO-".equals(getString)) {
            analyst.fullStr = getString;
        }
        analyst.checkForAliases();
        StringBuilder textBlockBuilt = new StringBuilder();
        analyst.getNextString();
        nowStr = analyst.lastStr;
        Log.debug("Tex analysis string: " + nowStr);
        // "{" saves the branch's current block and opens a new one; "}" makes the saved block
        // current again. Each "{" overwrites the saved block. "{" leaves withResult false, so the
        // row also reaches the requirement and activator parsers.
        if (nowStr.equals("{")) {
            mainTexBlock = Branch.lastBranch.currentBlock;
            Branch.lastBranch.addBlock();
        }
        if (nowStr.equals("}")) {
            TexBlock.setAsLast(mainTexBlock);
            withResult = true;
        }

        if (nowStr.equals("branch") || nowStr.equals("br")) {
            // The branch list is created on the first branch row; later branch rows add to that
            // list.
            if (BranchList.lastBranchList != null) {
                BranchList.lastBranchList.addBranch(analyst.getBinding(Binding.branchBinding));
            } else {
                BranchList.lastBranchList = new BranchList();
                BranchList.lastBranchList.addBranch(analyst.getBinding(Binding.branchBinding));
            }
            withResult = true;
        }
        if (nowStr.equals("runningtext")) {
            Detonator.INSTANCE.runningTextDelay = analyst.getNextNumber();
            // A delay of 0 turns running text off; any other delay leaves the flag as it was.
            if (Detonator.INSTANCE.runningTextDelay == 0) {
                Detonator.INSTANCE.runningText = false;
            }
            withResult = true;
        }
        if (nowStr.equals("imagepoint")) {
            String markerCode = analyst.getNextString();
            // The marker's ID comes from the interface type binding of its own code, and the
            // marker is stored both by code and in the element list.
            int setID = Binding.getBinding(Binding.interfaceTypeBinding, markerCode);
            int setX = analyst.getNextNumber();
            int setY = analyst.getNextNumber();
            Marker marker = new Marker(null, setX, setY);
            marker.ID = setID;
            StoryState.imagePoints.add(marker);
            Detonator.INSTANCE.interfaceElements.put(markerCode, marker);
            Detonator.INSTANCE.interfaceElementList.add(marker);
            withResult = true;
        }
        if (nowStr.equals("setelementtext")) {
            String toElement = analyst.getNextString();
            String setString = analyst.restOfRow();
            ((TextMarker) Detonator.INSTANCE.interfaceElements.get(toElement)).setText(setString);
            withResult = true;
        }
        if (nowStr.equals("setelementwidth")) {
            String toElement = analyst.getNextString();
            int toWidth = analyst.getNextNumber();
            ((TextMarker) Detonator.INSTANCE.interfaceElements.get(toElement)).maxWidth = toWidth;
            ((TextMarker) Detonator.INSTANCE.interfaceElements.get(toElement)).textCapsule.maxWidth = toWidth;
            withResult = true;
        }
        if (nowStr.equals("disableelement")) {
            String toElement = analyst.getNextString();
            ((TextMarker) Detonator.INSTANCE.interfaceElements.get(toElement)).isDrawn = false;
            ((TextMarker) Detonator.INSTANCE.interfaceElements.get(toElement)).isActive = false;
            // TextLine elements are also made invisible through their isInvisible flag, via a cast
            // to TextInfo.
            if (Detonator.INSTANCE.interfaceElements.get(toElement).markerID() == Marker.MarkerType.TextLine) {
                ((TextInfo) Detonator.INSTANCE.interfaceElements.get(toElement)).isInvisible.value = true;
            }
            withResult = true;
        }
        if (nowStr.equals("loadlayer")) {
            String fromFile = analyst.getNextString();
            // Uses its own StringAnalyst, so after the layer file has been parsed the outer file
            // carries on from the next row.
            loadText("gui/" + fromFile + ".gui");
            withResult = true;
        }
        // Row form: type, code, x, y, image code or "-", then a font code and width for every type
        // except plain markers. For example, "element textmarker title 10 20 - main 300" has no
        // image, so imageWidth and maxWidth become 300; with an image, maxWidth takes the image's
        // width.
        if (nowStr.equals("element")) {
            int setType = Binding.readBinding(Binding.interfaceTypeBinding, analyst.getNextString());
            String markerCode = analyst.getNextString();
            // Registers the element code. The returned ID is not needed here.
            Binding.getBinding(Binding.interfaceElementBinding, markerCode);
            int CoordsX = analyst.getNextNumber();
            int CoordsY = analyst.getNextNumber();
            int setImage = -1;
            int fontID = -1;
            int SizeX = -1;
            analyst.getNextString();
            if (!"-".equals(analyst.lastStr)) {
                // Animation elements look up their image among the animations, all others among the images.
                if (setType != AnimationMarkerType) {
                    setImage = Binding.readBinding(Binding.imageBinding, analyst.lastStr);
                } else {
                    setImage = Binding.readBinding(Binding.animationBinding, analyst.lastStr);
                }
                Log.info("attached image " + analyst.lastStr);
            }
            if (setType != MarkerType) {
                fontID = Binding.readBinding(Binding.fontBinding, analyst.getNextString());
                SizeX = analyst.getNextNumber();
            }
            Marker newMarker = ElementFactory.GenericFactory.generateMarker(setType, CoordsX, CoordsY, Fonts.getFontByID(fontID), setImage);
            if (setImage == -1) {
                newMarker.imageWidth = SizeX;
                newMarker.maxWidth = SizeX;
            } else {
                newMarker.maxWidth = newMarker.imageWidth;
            }
            Detonator.INSTANCE.interfaceElements.put(markerCode, newMarker);
            Detonator.INSTANCE.interfaceElementList.add(newMarker);
            newMarker.stringID = markerCode;
            Log.info("Element " + markerCode + " was added.");
            
            if (setImage == -1) {
                newMarker.imageWidth = SizeX;
                newMarker.maxWidth = SizeX;
            }
            withResult = true;
        }
        if (nowStr.equals("screensize")) {
            Log.info("SCREEN IS NOW SET");
            Detonator.INSTANCE.ScreenSizeX = analyst.getNextNumber();
            Detonator.INSTANCE.ScreenSizeY = analyst.getNextNumber();
            withResult = true;
        }
        if (nowStr.equals("define")) {
            Log.info("define alias");
            aliasString = analyst.getNextString();
            aliasValue = analyst.restOfRow();
            // Aliases are stored with a "::" prefix, so later rows use "::name", which
            // checkForAliases replaces at the start of each row.
            Binding.newAlias("::" + aliasString, aliasValue);
            withResult = true;
        }
        if (nowStr.equals("story")) {
            // Needs a story list to exist; the story code just read becomes the story's name.
            StoryList.lastStoryList.addStory(analyst.getBinding(Binding.storyBinding));
            StoryList.lastStory.LName = analyst.lastStr;
            withResult = true;
        }
        if (nowStr.equals("endtex")) {
            texBlockActive = false;
            withResult = true;
        }
        if (nowStr.equals("+")) {
            // Paragraph rows ("+") and text rows are indented by three spaces and need a non-empty
            // branch list before they are added to the current block.
            analyst.checkForBadChars(analyst.fullStr);
            BranchList.lastBranchList.checkNotEmpty();
            TexBlock.lastTexBlock.addLine("   " + analyst.restOfRow(), TextChunk.ChunkType.textParagraph);
            withResult = true;
        }
        if (nowStr.equals("text") || nowStr.equals("t")) {
            analyst.checkForBadChars(analyst.fullStr);
            BranchList.lastBranchList.checkNotEmpty();
            TexBlock.lastTexBlock.addLine("   " + analyst.restOfRow(), TextChunk.ChunkType.mainText);
            withResult = true;
        }
        if (nowStr.equals("choice") || nowStr.equals("c")) {
            analyst.checkForBadChars(analyst.fullStr);
            BranchList.lastBranchList.checkNotEmpty();
            // The choice target is a branch code, and the rest of the row is the
            // label.
            int value = analyst.getBinding(Binding.branchBinding);
            TexBlock.lastTexBlock.addChoice(value, analyst.restOfRow());
            withResult = true;
        }

        if (nowStr.equals("creature")) {
            int coordX = analyst.getNextNumber();
            int coordY = analyst.getNextNumber();
            int ID = analyst.getBinding(Binding.creatureBinding);
            // A missing map is only logged; produceUnit is still called.
            if (Maps.currentMap == null) {
                Log.error("Map not set!");
            }
            Detonator.INSTANCE.creatureFactory.produceUnit(ID, coordX, coordY, Maps.currentMap);
            withResult = true;
        }
        if (nowStr.equals("globallandmark")) {
            int coordX = analyst.getNextNumber();
            int coordY = analyst.getNextNumber();
            int setID = Binding.readBinding(Binding.landmarkBinding, analyst.getNextString());
            // Same as "landmark" except that no map is passed, so the landmark is made with a null
            // map.
            Landmark newLandmark = Detonator.INSTANCE.creatureFactory.produceLandmark(setID, coordX, coordY, null);
            newLandmark.bindValues();
            withResult = true;
        }
        if (nowStr.equals("landmark") || nowStr.equals("placelandmark")) {
            Log.info("SPAWN LANDMARK");
            Log.info(analyst.fullStr);
            int coordX = analyst.getNextNumber();
            int coordY = analyst.getNextNumber();
            int setID = Binding.readBinding(Binding.landmarkBinding, analyst.getNextString());
            Landmark newLandmark = Detonator.INSTANCE.creatureFactory.produceLandmark(setID, coordX, coordY, Maps.currentMap);
            newLandmark.bindValues();
            withResult = true;
        }
        if (nowStr.equals("placecreature")) {
            int setX = analyst.getNextNumber();
            int setY = analyst.getNextNumber();
            int setID = analyst.getBinding(Binding.creatureBinding);
            Detonator.INSTANCE.creatureFactory.produceUnit(setID, setX, setY, Maps.currentMap);
            withResult = true;
        }
        if (!withResult) {
            withResult = Req.analyzeStringForReqs(analyst.fullStr, analyst);
        }
        if (!withResult) {
            withResult = Activator.analyzeStringForActs(analyst.fullStr, analyst);
        }
        if (!withResult && nowStr.length() > 2 && (!nowStr.startsWith("//")) && (!nowStr.startsWith("#"))) {
            Log.error("Unknown string: " + nowStr);
        }
        // True when any command, requirement or activator handled the row.
        return withResult;
    }
}
