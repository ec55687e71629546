/*
 * Loads ship module definitions from modules.dat, one keyword per row. A module row appends a new
 * entry to shipModules, binds its ID through the ship module binding and makes it lastShipModule.
 * Every later attribute row writes to that entry until the next module row. Attribute rows that
 * come before the first module row would dereference a null lastShipModule.
 */
package fenviren.bindedobjects;

import java.util.ArrayList;

import org.newdawn.slick.util.Log;

import fenviren.preui.objects.general.Node;
import fenviren.tex.StringAnalyst;

public class ShipModule extends Node {

    /**
     * The name keyword reads LName as a single token, which name() returns. desc takes the whole
     * rest of the row.
     */
    String LName, desc;

    public int damage, range, energyUse, maxAmmo, defense, maxHP;
    public int cost, size, weight;

    public static ArrayList<ShipModule> shipModules = new ArrayList<>();

    public ShipModule() {

    }

    /**
     * Does nothing when the file is absent. Otherwise each row is read and parsed until the reader
     * reports end of file.
     */
    public static void loadShipModules() {
        if (StringAnalyst.isFileExist("modules.dat")) {
            StringAnalyst reader = new StringAnalyst();
            reader.openFile("modules.dat");
            while (!reader.eof) {
                reader.readRow();
                analyzeStringForShipModules(reader);
            }
            reader.closeFile();
        }
    }

    public static void analyzeStringForShipModules(StringAnalyst analyst) {
        analyzeStringForShipModules("-NO-", analyst);
    }

    /**
     * A real text argument replaces the analyst's current row before parsing, while the -NO-
     * marker keeps the row just read.
     */
    public static void analyzeStringForShipModules(String getString, StringAnalyst analyst) {

        if (!"-NO-".equals(getString)) {
            analyst.fullStr = getString;
        }
        analyst.getNextString();
        String nowStr = analyst.lastStr;
        boolean withResult = false;
        if (nowStr.equals("module")) {
            shipModules.add(new ShipModule());
            lastShipModule = shipModules.get(shipModules.size() - 1);
            lastShipModule.ID = analyst.getBinding(Binding.shipModuleBinding);
            withResult = true;
        }
        if (nowStr.equals("name")) {
            lastShipModule.LName = analyst.getNextString();
            withResult = true;
        }
        if (nowStr.equals("desc")) {
            lastShipModule.desc = analyst.restOfRow();
            withResult = true;
        }
        if (nowStr.equals("damage")) {
            lastShipModule.damage = analyst.getNextNumber();
            withResult = true;
        }

        if (nowStr.equals("energyuse")) {
            lastShipModule.energyUse = analyst.getNextNumber();
            withResult = true;
        }

        if (nowStr.equals("range")) {
            lastShipModule.range = analyst.getNextNumber();
            withResult = true;
        }

        if (nowStr.equals("maxammo")) {
            lastShipModule.maxAmmo = analyst.getNextNumber();
            withResult = true;
        }

        if (nowStr.equals("hp")) {
            lastShipModule.maxHP = analyst.getNextNumber();
            withResult = true;
        }

        if (nowStr.equals("weight")) {
            lastShipModule.weight = analyst.getNextNumber();
            withResult = true;
        }

        if (nowStr.equals("size")) {
            lastShipModule.size = analyst.getNextNumber();
            withResult = true;
        }

        if (nowStr.equals("cost")) {
            lastShipModule.cost = analyst.getNextNumber();
            withResult = true;
        }

        if (nowStr.equals("defense")) {
            lastShipModule.defense = analyst.getNextNumber();
            withResult = true;
        }

        // Unmatched keywords are logged unless they are two characters or fewer or start with //,
        // so short tokens and comment rows pass silently.
        if (withResult == false && nowStr.length() > 2 && !nowStr.startsWith("//")) {
            Log.error("Unknown string: " + nowStr);
        }
    }

    @Override
    public String name() {
        return LName;
    }

    public static ShipModule lastShipModule;
}
