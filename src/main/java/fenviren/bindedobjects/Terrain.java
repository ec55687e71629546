/*
 * Parses "terrain.dat" into a static list of terrain types, each with a map symbol, name, tags,
 * group, move cost, standability and image. It also turns map characters and tags back into
 * terrains. A "terrain" row creates a terrain and makes it lastTerrain, and the property rows
 * after it edit that terrain. Once loading ends, the first terrain's image sets the tile size,
 * unless a size was already set.
 */
package fenviren.bindedobjects;

import java.util.ArrayList;
import java.util.Iterator;

import org.newdawn.slick.util.Log;

import fenviren.tex.StringAnalyst;

public class Terrain extends LesserBindedValue {

    public static int GENERIC_TERRAIN = 0;
    public Images image = null;
    public char charCode;
    public float moveCost = 1;
    public boolean canStandOn = false;
    /**
     * -1 means no tile size yet; loadTerrain then takes it from the first terrain's image, which
     * must have been given an image row.
     */
    public static int tileWidth = -1;
    public static int tileHeight;
    public static float tileStepVectorSize;
    public static ArrayList<Terrain> terrains = new ArrayList<Terrain>();
    public static Terrain lastTerrain;

    public static void loadTerrain() {
        if (StringAnalyst.isFileExist("terrain.dat")) {
            StringAnalyst reader = new StringAnalyst();
            reader.openFile("terrain.dat");
            while (!reader.eof) {
                reader.readRow();
                analyzeStringForTerrain(reader);
            }
            if ((tileWidth == -1) && (terrains.size() > 0)) {
                tileWidth = terrains.get(0).image.image.getWidth();
                tileHeight = terrains.get(0).image.image.getHeight();
            }
            reader.closeFile();
        }
    }

    public boolean isTerrainType(String byCode) {
        // Uses the terrain binding, the same table "terrain" rows register into.
        return ID == Binding.readBinding(Binding.terrainBinding, byCode);
    }

    public static void analyzeStringForTerrain(StringAnalyst analyst) {
        analyzeStringForTerrain("-NO-", analyst);
    }

    public static void analyzeStringForTerrain(String getString, StringAnalyst analyst) {
        String nowStr;
        boolean withResult = false;
        if (!"-NO-".equals(getString)) {
            analyst.fullStr = getString;
        }
        analyst.checkForAliases();
        analyst.getNextString();
        nowStr = analyst.lastStr;
        if (nowStr.equals("terrain")) {
            terrains.add(new Terrain());
            lastTerrain = terrains.get(terrains.size() - 1);
            lastTerrain.ID = analyst.getBinding(Binding.terrainBinding);
            // "Tile" is the default name until a "name" row replaces it.
            lastTerrain.LName.value = "Tile";
            withResult = true;
        }
        if (nowStr.equals("symbol")) {
            lastTerrain.charCode = analyst.getNextChar();
            withResult = true;
        }
        if (nowStr.equals("name")) {
            lastTerrain.LName.value = analyst.restOfRow();
            withResult = true;
        }
        if (nowStr.equals("tag")) {
            lastTerrain.tags.add(analyst.getNextString());
            withResult = true;
        }
        if (nowStr.equals("group")) {
            lastTerrain.group = analyst.getNextString();
            withResult = true;
        }
        if (nowStr.equals("movecost")) {
            lastTerrain.moveCost = analyst.getNextFloat();
            withResult = true;
        }
        if (nowStr.equals("standable")) {
            // "standable" takes no argument; the row's presence alone sets the flag.
            lastTerrain.canStandOn = true;
            withResult = true;
        }
        if (nowStr.equals("image")) {
            Log.info(nowStr);
            // The image code is resolved through the image binding, and the result indexes
            // Images.imageList.
            lastTerrain.image = Images.imageList.get(Binding.readBinding(Binding.imageBinding, analyst.getNextString()));
            withResult = true;
        }
        // Like the tech parser, but lines starting with "#" are also skipped without a log entry.
        if (!withResult && nowStr.length() > 2 && (!nowStr.startsWith("//")) && (!nowStr.startsWith("#"))) {
            Log.error("Unknown string: " + nowStr);
        }
    }

    @Override
    public int bindTypeCode() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String name() {
        return LName.value;
    }

    public static char getWallSymbol() {
        // The first terrain in file order tagged "wall" supplies the symbol; if none is tagged,
        // '#' is returned.
        for (Terrain t : terrains) {
            if (t.hasTag("wall")) {
                return t.charCode;
            }
        }
        return '#';
    }
    
    public static char getFloorSymbol() {
        for (Terrain t : terrains) {
            if (t.hasTag("floor")) {
                return t.charCode;
            }
        }
        return '.';
    }

    /**
     * Returns the list index of the first terrain with the given symbol. With symbols '.', '#',
     * '~', the char '#' gives 1. If nothing matches, the loop stops at the last terrain, an error
     * is logged and the last index is still returned. An empty list makes the first next() throw
     * NoSuchElementException.
     */
    public static int charToTerrain(char fromChar) {
        Terrain nowTerrain;
        Iterator<Terrain> x = terrains.iterator();
        nowTerrain = x.next();
        int counter = 0;
        while (x.hasNext() && (nowTerrain.charCode != fromChar)) {
            nowTerrain = x.next();
            counter++;
        }
        if (nowTerrain.charCode != fromChar) {
            Log.error("unknown terrain " + fromChar);
        }
        return counter;
    }
}
