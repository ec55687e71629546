package fenviren.bindedobjects;

import java.util.ArrayList;

import org.newdawn.slick.util.Log;

import fenviren.preui.objects.general.Node;
import fenviren.tex.StringAnalyst;

/**
 * Stores basic parametres of missiles, such as their graphic representation.
 */
public class Missiles extends Node {

    /**
     * Image of a missile
     */
    public Images image;
    /**
     * Catalogued missiles
     */
    public static ArrayList<Missiles> missiles = new ArrayList<Missiles>();
    /**
     * Last modified missiles object
     */
    public static Missiles lastMissile;

    /**
     * Load missiles from a file
     */
    public static void loadMissiles() {
        if (StringAnalyst.isFileExist("missiles.dat")) {
            StringAnalyst reader = new StringAnalyst();
            reader.openFile("missiles.dat");
            while (!reader.eof) {
                reader.readRow();
                analyzeStringForMissiles(reader);
            }
            reader.closeFile();
        }
    }

    /**
     * Analyse the string coming from split function for data about missiles
     *
     * @param analyst
     */
    public static void analyzeStringForMissiles(StringAnalyst analyst) {
        analyzeStringForMissiles("-NO-", analyst);
    }

    /**
     * Analyse the string coming from split function for data about missiles
     *
     * @param getString
     * @param analyst
     */
    public static void analyzeStringForMissiles(String getString, StringAnalyst analyst) {
        boolean foundFlag = false;
        if (!"-NO-".equals(getString)) {
            analyst.fullStr = getString;
        }
        analyst.getNextString();
        String nowStr = analyst.lastStr;

        // Each "missile" row creates a new entry, and later rows apply to it until the next
        // "missile" row.
        if (nowStr.equals("missile")) {
            missiles.add(new Missiles());
            lastMissile = missiles.get(missiles.size() - 1);
            lastMissile.ID = analyst.getBinding(Binding.missileBinding);
            foundFlag = true;
        }
        // Applies to the latest missile, so a "missile" row must come first. The image is found by
        // its binding code in Images.imageList; an unknown code is logged and leaves no image.
        if (nowStr.equals("image")) {
            // image
            lastMissile.image = Images.getImagesByID(Binding.readBinding(Binding.imageBinding, analyst.getNextString()));
            foundFlag = true;
        }
        // Short words of two characters or fewer and "//" comments are not reported.
        if (!foundFlag && nowStr.length() > 2 && !nowStr.startsWith("//")) {
            Log.error("Unknown string: " + nowStr);
        }
    }

    @Override
    public String name() {
        // Every missile returns the same name.
        return "missile";
    }
}
