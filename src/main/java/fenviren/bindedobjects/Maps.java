package fenviren.bindedobjects;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;

import org.newdawn.slick.util.Log;

import fenviren.preui.agents.Detonator;
import fenviren.preui.grid.Map;
import fenviren.preui.grid.MapInfo;
import fenviren.preui.objects.general.Coords;
import fenviren.tex.StringAnalyst;

/**
 * Action and terrain map management
 */
public class Maps {

    /**
     * Catalogued maps
     */
    public static ArrayList<MapInfo> mapCatalogue = new ArrayList<MapInfo>();
    /**
     * Maps used in the game
     */
    public static ArrayList<Map> maps = new ArrayList<Map>();
    /**
     * Stage of map loading
     */
    public static int loadStage = 0;
    /**
     * Counter of map lines
     */
    public static int loadYCounter = 0;
    /**
     * Currently loading map
     */
    public static Map currentMap;

    /**
     * Function that catalogues all maps from HDD
     */
    public static void loadAllMaps() {
        Log.info("Load all maps into catalogue");
        // Read all maps in the current module:
        File dir = new File(Detonator.INSTANCE.currentModule.dirName + "maps");
        String[] fileList = dir.list();
        if (fileList == null) {
            Log.warn(Detonator.INSTANCE.currentModule.dirName + "maps");
            Log.warn("Specified directory does not exist!");
        } else {
            for (int x = 0; x < fileList.length; ++x) {
                // Only ".map" files are catalogued; other entries are skipped.
                if (!fileList[x].equals(".svn") && fileList[x].endsWith(".map")) {
                    Log.info(fileList[x]);
                    // The stored path is relative, "maps/" plus the file name. loadGameMap later
                    // prefixes gameDataDir.
                    catalogueMap("maps/" + fileList[x]);
                }
            }
        }
    }

    /**
     * function putting the map into a list
     *
     * @param fromFile path of the map file
     */
    public static void catalogueMap(String fromFile) {
        StringAnalyst reader = new StringAnalyst();
        MapInfo newInfo = new MapInfo();
        // Added before reading, so the entry's position in mapCatalogue is the index
        // getMapInfoByID uses.
        mapCatalogue.add(newInfo);
        newInfo.filePath = fromFile;
        // Sized as loadMap sizes the map: the longest grid row and the count of grid rows.
        reader.countMapSize(Detonator.INSTANCE.gameDataDir + fromFile, null);
        newInfo.sizeX = reader.longestLength;
        newInfo.sizeY = reader.mapLineCount;
        reader.openFile(fromFile);
        // The stage and row counter are shared statics, so they are reset for every file.
        loadStage = 0;
        loadYCounter = 1;
        while (!reader.eof) {
            reader.readRow();
            analyzeStringForMapCatalogue(reader, newInfo);
        }
        reader.closeFile();
    }

    /**
     * function to load and put map into current
     *
     * @param fromFile
     */
    public static void loadCatalogueMap(String fromFile) {
        // The argument is a map code, resolved through the catalogue to a file path.
        loadGameMap(getMapInfoByCode(fromFile).filePath);
    }

    /**
     * function to load and put map into current from string variable
     *
     * @param randMap
     */
    public static void loadStringMap(String randMap) {
        // The old map's markers and tiles are removed from the tiled map state before currentMap
        // is replaced.
        if (currentMap != null) {
            // Remove previous markers and tiles
            Detonator.INSTANCE.currentGame.getTiledMapState().removeMarker(currentMap);
            Detonator.INSTANCE.currentGame.getTiledMapState().removeMapTiles(currentMap);
        }
        StringAnalyst reader = new StringAnalyst();
        // The size is counted on its own reader first, so the arrays can be sized before any row
        // is translated.
        reader.countMapSize(new StringReader(randMap), null);
        reader.openFile(new StringReader(randMap));
        currentMap = new Map(randMap);
        Detonator.INSTANCE.currentMap = currentMap;
        loadStage = 0;
        loadYCounter = 1;
        // Map size initialisation
        reader.readRow();
        currentMap.sizeX = reader.longestLength;
        // This is only an estimate; sizeY is overwritten with the real grid row count once reading
        // ends.
        currentMap.sizeY = reader.mapLineCount + 1;
        currentMap.eyeSizeX = currentMap.sizeX + 1;
        currentMap.eyeSizeY = currentMap.sizeY;
        // The arrays are one larger than the map in each direction. A longest row of 20 and 10
        // counted lines give sizeX 20, sizeY 11 and arrays of 21 by 12.
        currentMap.initArrays(currentMap.sizeX + 1, currentMap.sizeY + 1);   // Initiate array for tiles
        currentMap.initTiles();
        // Read the first row
        analyzeStringForMap(reader);
        while (!reader.eof) {
            // Counts grid rows only. With three grid rows and then "end", the counter goes 1, 2,
            // 3, reaches 4 before "end", and the end check brings it back to 3.
            if (loadStage == 0) {
                loadYCounter++;
            }
            reader.readRow();
            analyzeStringForMap(reader);
        }
        // After the loop, loadYCounter holds the true number of grid rows.
        currentMap.sizeY = loadYCounter;
        // Add maps to marker and map tiles layers on the Detonator
        // low priority . .no hover . .
        Detonator.INSTANCE.currentGame.getTiledMapState().passMarkerNoHoverLowPriority(currentMap);
        Detonator.INSTANCE.currentGame.getTiledMapState().passMapTiles(currentMap);
    }

    /**
     * function to load and put map into current
     *
     * @param byID
     * @return
     */
    public static Map loadGameMap(int byID) {
        return loadGameMap(getMapInfoByID(byID).filePath);
    }

    /**
     * function to load and put map into current
     *
     * @param fromFile loads MAP
     * @return
     */
    public static Map loadGameMap(String fromFile) {
        return loadMap(Detonator.INSTANCE.gameDataDir + fromFile);
    }

    /**
     * Takes a full path; loadGameMap adds gameDataDir in front of catalogue paths.
     */
    public static Map loadMap(String fromFile) {
        if (currentMap != null) {
            // Remove previous markers and tiles
            Detonator.INSTANCE.currentGame.getTiledMapState().removeMarker(currentMap);
            Detonator.INSTANCE.currentGame.getTiledMapState().removeMapTiles(currentMap);
        }
        StringAnalyst reader = new StringAnalyst();
        Log.info("Start loading map: " + fromFile);
        // Sizing reads the file once; openGlobalFile below opens it again for the real parse.
        reader.countMapSize(fromFile, null);
        // Read the stats of the map that is about to be loaded
        // AND count its size
        reader.openGlobalFile(fromFile);
        currentMap = new Map(fromFile);
        if (Detonator.INSTANCE != null) {
            Detonator.INSTANCE.currentMap = currentMap;
        }
        loadStage = 0;
        loadYCounter = 1;
        // Map size initialisation
        reader.readRow();
        currentMap.sizeX = reader.longestLength;
        currentMap.sizeY = reader.mapLineCount + 1;
        currentMap.eyeSizeX = currentMap.sizeX + 1;
        currentMap.eyeSizeY = currentMap.sizeY;
        currentMap.initArrays(currentMap.sizeX + 1, currentMap.sizeY + 1);   // Initiate array for tiles
        currentMap.initTiles();
        // Read the first row
        analyzeStringForMap(reader);
        while (!reader.eof) {
            if (loadStage == 0) {
                loadYCounter++;
            }
            reader.readRow();
            analyzeStringForMap(reader);
        }
        currentMap.sizeY = loadYCounter;
        reader.closeFile();
        // Layers are registered only when a tiled map state exists. Otherwise the map is still
        // loaded and returned.
        if (Detonator.INSTANCE.currentGame.getTiledMapState() != null) {
            // Add maps to marker and map tiles layers on the Detonator
            // low priority . .no hover . .
            Detonator.INSTANCE.currentGame.getTiledMapState().passMarkerNoHoverLowPriority(currentMap);
            Detonator.INSTANCE.currentGame.getTiledMapState().passMapTiles(currentMap);
        }
        return currentMap;
    }

    /**
     * function to read map info
     *
     * @param analyst
     */
    public static void analyzeStringForMap(StringAnalyst analyst) {
        analyzeStringForMap("-NO-", analyst);
    }

    /**
     * function to read map catalogue info
     *
     * @param analyst
     * @param setInfo
     */
    public static void analyzeStringForMapCatalogue(StringAnalyst analyst, MapInfo setInfo) {
        analyzeStringForMapCatalogue("-NO-", analyst, setInfo);
    }

    /**
     * function to read map catalogue info
     *
     * @param getString
     * @param analyst
     * @param mapInfo
     */
    public static void analyzeStringForMapCatalogue(String getString, StringAnalyst analyst, MapInfo mapInfo) {
        if (!"-NO-".equals(getString)) {
            analyst.fullStr = getString;
        }
        String nowStr = analyst.fullStr;

        // The catalogue pass ignores grid rows and reads only the id. The row that ends the grid
        // also falls into the stage-1 check in the same call.
        if (loadStage == 0) {
            // Map data:
            // Check if the string means that it has reached end
            if (nowStr.equals("end") || nowStr.length() == 0) {
                loadStage = 1; // Move to variable reading stage
                loadYCounter--; // Correct for the reading of the end string
            }
        }
        if (loadStage == 1) {
            // Map features reading mode
            analyst.getNextString();
            nowStr = analyst.lastStr;
            if (nowStr.equals("id")) {
                // ID
                mapInfo.ID = analyst.getBinding(Binding.mapBinding);
                mapInfo.StringID = analyst.lastStr;
            }
        }
    }

    /**
     * function to read map info
     *
     * @param getString
     * @param analyst
     */
    public static void analyzeStringForMap(String getString, StringAnalyst analyst) {
        if (!"-NO-".equals(getString)) {
            analyst.fullStr = getString;
        }
        String nowStr = analyst.fullStr;

        boolean foundFlag = false;
        if (loadStage == 0) {
            // Map data:
            // Check if the string means that it has reached end
            if (nowStr.equals("end") || nowStr.length() == 0) {
                loadStage = 1; // Move to variable reading stage
                loadYCounter--; // Correct for the reading of the end string
                foundFlag = true;
            } else {
                // Translate this row into values
                if (currentMap.sizeX != -1) {
                    // If there is a defined width on the map
                    if (currentMap.sizeX > nowStr.length()) {
                        // if the row is shorter than the width, append it with empty space
                        StringBuilder build = new StringBuilder();
                        build.append(nowStr);
                        while (currentMap.sizeX > build.length()) {
                            build.append(" ");
                        }
                        nowStr = build.toString();
                    }
                }
                // Rows reach here padded to at least sizeX characters; longer rows pass unchanged.
                // With sizeX 5, "ab" becomes "ab" and three spaces. A sizeX of -1 skips padding.
                currentMap.translateFromString(nowStr);
                foundFlag = true;
            }
        }
        if (loadStage == 1) {
            // Map features reading mode
            // check for aliases
            analyst.checkForAliases();
            analyst.getNextString();
            nowStr = analyst.lastStr;
            if (nowStr.equals("id")) {
                // A map enters maps only when its file has an "id" row.
                maps.add(currentMap);
                currentMap.ID = analyst.getBinding(Binding.mapBinding);
                foundFlag = true;
            }
            if (!foundFlag) {
                // Any other stage-1 row is handed to Tex, and its result decides whether the row
                // is reported as unknown.
                foundFlag = Tex.analyzeStringForTex(analyst.fullStr, analyst, false);
            }
        }
        // Map files also accept "#" comments.
        if (!foundFlag && nowStr.length() > 2 && !nowStr.startsWith("//") && !nowStr.startsWith("#")) {
            Log.error("Unknown string: " + nowStr);
        }
    }

    /**
     * function to get map by ID
     *
     * @param getID
     * @return
     */
    public static MapInfo getMapInfoByID(int getID) {
        // The ID is a position in mapCatalogue; an out-of-range value throws.
        return mapCatalogue.get(getID);
    }

    /**
     * function to get map by code
     *
     * @param getCode
     * @return
     */
    public static MapInfo getMapInfoByCode(String getCode) {
        // Codes are lowercased before lookup, so they match regardless of case.
        return mapCatalogue.get(Binding.readBinding(Binding.mapBinding, getCode.toLowerCase()));
    }

    /**
     * function returning map centre coordinates
     *
     * @param getCode
     * @return
     */
    public static Coords getMapCentreByCode(String getCode) {
        int y = mapCatalogue.get(Binding.readBinding(Binding.mapBinding, getCode.toLowerCase())).sizeY;
        int x = mapCatalogue.get(Binding.readBinding(Binding.mapBinding, getCode.toLowerCase())).sizeX;
        y = y / 2;
        x = x / 2;
        // Halves use integer division before the float conversion, so sizeX 7 gives 3.0.
        return new Coords(x, y);
    }

    /**
     * same by ID
     *
     * @param getID
     * @return
     */
    public static Coords getMapCentreByID(int getID) {
        int y = mapCatalogue.get(getID).sizeY / 2;
        int x = mapCatalogue.get(getID).sizeX / 2;
        return new Coords(x, y);
    }

    /**
     * Counts centre coordinates of the current map
     *
     * @return current map centre coordinates
     */
    public static Coords getCurrentMapCentre() {
        int y = currentMap.sizeY / 2;
        int x = currentMap.sizeX / 2;
        return new Coords(x, y);
    }
}
