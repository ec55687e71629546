package fenviren.bindedobjects;

import java.util.ArrayList;

import org.newdawn.slick.util.Log;

import fenviren.objects.creatures.LookType;
import fenviren.tex.StringAnalyst;

/**
 * Stores information about kinds of characters.
 */
public class Looks extends BindedValue {

    /**
     * How common a look is
     */
    public int frequency;
    /**
     * Looks grouped by look type
     */
    public static ArrayList<ArrayList<Looks>> looks = new ArrayList<ArrayList<Looks>>();
    /**
     * Kept in step with looks: each "type" row appends one LookType here and one empty group to
     * looks, so position i in both lists is the same type.
     */
    public static ArrayList<LookType> lookTypes = new ArrayList<LookType>();
    /**
     * Last modified look
     */
    public static Looks lastLooks;
    /**
     * Last modified look group
     */
    public static int lastLookGroup;
    /**
     * Stages of loading.
     */
    public static final int typeStage = 1, valueStage = 2;
    /**
     * Static, so the stage carries over between rows and between files until the next "type" or
     * look row changes it.
     */
    public static int currentStage = 1;

    /**
     * Load looks from a file
     */
    public static void loadLooks() {
        if (StringAnalyst.isFileExist("looks.dat")) {
            StringAnalyst reader = new StringAnalyst();
            reader.openFile("looks.dat");
            while (!reader.eof) {
                reader.readRow();
                analyzeStringForLooks(reader);
            }
            reader.closeFile();
        }
    }

    /**
     * Analyse the string coming from split function for data about looks
     *
     * @param analyst
     */
    public static void analyzeStringForLooks(StringAnalyst analyst) {
        // "-NO-" means the row already held in analyst.fullStr is parsed as it is.
        analyzeStringForLooks("-NO-", analyst);
    }

    /**
     * Analyse the string coming from split function for data about looks
     *
     * @param getString
     * @param analyst
     */
    public static void analyzeStringForLooks(String getString, StringAnalyst analyst) {
        boolean foundFlag = false;
        if (!"-NO-".equals(getString)) {
            analyst.fullStr = getString;
        }
        // check for aliases
        analyst.checkForAliases();
        analyst.getNextString();
        String nowStr = analyst.lastStr;

        // look type
        if (nowStr.equals("type")) {
            currentStage = typeStage;
            lookTypes.add(new LookType());
            LookType.lastLookType = lookTypes.get(lookTypes.size() - 1);
            LookType.lastLookType.ID = analyst.getBinding(Binding.lookTypeBinding);
            LookType.lastLookType.LName = analyst.lastStr;
            looks.add(new ArrayList<Looks>());
            foundFlag = true;
        }
        // a look of an already defined type
        int nowType = Binding.safeReadBinding(Binding.lookTypeBinding, nowStr);
        // A row starting with a known type word adds a look to that type's group. looks is indexed
        // by the binding number, so type bindings must number in the order the type rows appeared.
        if (nowType != -1) {
            currentStage = valueStage;
            ArrayList<Looks> nowGroup = looks.get(nowType);
            nowGroup.add(new Looks());
            lastLooks = nowGroup.get(nowGroup.size() - 1);
            lastLooks.ofType = nowType;
            // Default frequency until a later "freq" row overrides it.
            lastLooks.frequency = 10;
            lastLooks.ID = analyst.getListBinding(Binding.lookList, nowType);
            foundFlag = true;
        }
        // After a look row, "name" sets the look's name; after a "type" row, it sets the type's
        // name.
        if (nowStr.equals("name")) {
            // name of looks
            if (currentStage == valueStage) {
                lastLooks.LName = analyst.restOfRow();
            } else {
                LookType.lastLookType.LName = analyst.restOfRow();
            }
            foundFlag = true;
        }
        if (nowStr.equals("freq")) {
            // How common is the look
            lastLooks.frequency = analyst.getNextNumber();
            foundFlag = true;
        }
        // Words of two characters or fewer and "//" comments are never reported.
        if (!foundFlag && nowStr.length() > 2 && !nowStr.startsWith("//")) {
            Log.error("Unknown string: " + nowStr);
        }
    }

    /**
     * Both indexes must be in range, or the list lookup throws.
     */
    public static String returnLookName(int lookType, int lookID) {
        return looks.get(lookType).get(lookID).LName;
    }

    @Override
    public int bindTypeCode() {
        return -1;
    }
}
