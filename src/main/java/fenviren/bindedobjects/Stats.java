/*
 * Reads stats.dat into the static stats list. A stat row appends an entry bound through the stat
 * binding and makes it lastStat, and the name and desc rows that follow fill that entry. Lookup by
 * code turns the code into a binding ID and then searches the list linearly.
 */
package fenviren.bindedobjects;

import java.util.ArrayList;

import fenviren.tex.StringAnalyst;

public class Stats  extends LesserBindedValue {
    //This class only identifies the Stats a being can have.

    public Stats() {

    }

    
    public static void loadStats() {
         if (StringAnalyst.isFileExist("stats.dat")) {
        StringAnalyst reader = new StringAnalyst();
        reader.openFile("stats.dat");
        while (!reader.eof) {
            reader.readRow();
            analyzeStringForStats(reader);
        }
        reader.closeFile();
        }
    }
    
   

    public static void analyzeStringForStats(StringAnalyst analyst) {
        analyzeStringForStats("-NO-", analyst);
    }

    /**
     * Aliases are expanded before the keyword is read. Unmatched keywords are ignored without
     * logging.
     */
    public static void analyzeStringForStats(String getString, StringAnalyst analyst) {

        if (!"-NO-".equals(getString)) {
            analyst.fullStr = getString;
        }
        analyst.checkForAliases();
        analyst.getNextString();
        String nowStr = analyst.lastStr;

        if (nowStr.equals("stat")) {
            stats.add(new Stats());
            lastStat = stats.get(stats.size() - 1);
            lastStat.ID = analyst.getBinding(Binding.statBinding);
            
        }
        if (nowStr.equals("name")) {
            // Stored in the value of the inherited LName holder, which name() reads back.
            lastStat.LName.value = analyst.restOfRow();
        }
        if (nowStr.equals("desc")) {
            lastStat.desc = analyst.restOfRow();
        }
    }

    public static ArrayList<Stats> stats = new ArrayList<>();

    public static Stats lastStat;

    @Override
    public String name() {
        return LName.value;
    }

    @Override
    public int bindTypeCode() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Returns null when no loaded stat has the ID that the binding yields.
     */
    public static Stats getStatsByCode(String getCode) {
        return getStatsByID(Binding.getBinding(Binding.statBinding, getCode));
    }
    
    public static Stats getStatsByID(int getCode) {
        for (Stats i : stats) {
            if (i.ID == getCode) {
                return i;
            }
        }
        return null;
    }
    
}
