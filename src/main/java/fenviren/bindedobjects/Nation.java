/*
 * Loads nation definitions from nations.dat into the static nations list, one row at a time. A
 * 'nation' row appends a new Nation and makes it lastNation. Later 'name' and 'desc' rows write
 * into that lastNation, so they must come after a 'nation' row.
 */
package fenviren.bindedobjects;

import java.util.ArrayList;

import org.newdawn.slick.util.Log;

import fenviren.preui.objects.general.Node;
import fenviren.tex.StringAnalyst;

public class Nation extends Node {

    //-------- VARS --------//
    public String LName;
    public String desc;

    /**
     * Holds every loaded nation in file order; PersonalName.loadNames creates one pair of name
     * lists per entry here.
     */
    public static ArrayList<Nation> nations = new ArrayList<>();
    public static Nation lastNation;

    //-------- NATION LOADING --------//
    public static void loadNations() {
        if (StringAnalyst.isFileExist("nations.dat")) {
            StringAnalyst reader = new StringAnalyst();
            reader.openFile("nations.dat");
            while (!reader.eof) {
                reader.readRow();//reading nations
                analyzeStringForNations(reader);
            }
            reader.closeFile();
        }
    }

    public static void analyzeStringForNations(StringAnalyst analyst) {
        analyzeStringForNations("-NO-", analyst);
    }

    /**
     * A getString of "-NO-" keeps the row already held in analyst.fullStr, and any other value
     * replaces it. A 'name' or 'desc' row that comes before any 'nation' row finds lastNation
     * null.
     */
    public static void analyzeStringForNations(String getString, StringAnalyst analyst) {
        if (!"-NO-".equals(getString)) {
            analyst.fullStr = getString;
        }
        analyst.checkForAliases();
        analyst.getNextString();
        String nowStr = analyst.lastStr;
        boolean withResult = false;

        if (nowStr.equals("nation")) {
            //set the nation
            nations.add(new Nation());
            lastNation = nations.get(nations.size() - 1);
            lastNation.ID = analyst.getBinding(Binding.nationBinding);
            // Whatever lastStr holds after the binding read becomes a provisional name, and a
            // later 'name' row overwrites it.
            lastNation.LName = analyst.lastStr;
            withResult = true;
        }
        if (nowStr.equals("name")) {
            //set the nation's name
            lastNation.LName = analyst.restOfRow();
            withResult = true;
        }
        if (nowStr.equals("desc")) {
            //set the nation's description
            lastNation.desc = analyst.restOfRow();
            withResult = true;
        }
        // Unrecognised tokens are logged, but tokens of two characters or fewer and rows starting
        // with '//' pass silently.
        if (!withResult && nowStr.length() > 2 && !nowStr.startsWith("//")) {
            Log.error("Unknown string: " + nowStr);
       }
    }

    //-------- METHODS --------//
    @Override
    public String name() {
        return LName;
    }
}
