/*
 * Reads motivations.dat row by row into a catalogue of motivations. The first token of each row
 * picks the action. A "motivation" row appends a new entry and makes it lastMotivation. Later
 * name, wish, fear, desc, domain and activity rows change that entry, so a "motivation" row must
 * come before them. Unlike the module parser, rows are not checked for aliases.
 */
package fenviren.bindedobjects;

import java.util.ArrayList;

import org.newdawn.slick.util.Log;

import fenviren.objects.creatures.Motivation;
import fenviren.tex.StringAnalyst;

public class Motivations extends LesserBindedValue {

    /**
     * Catalogued motivations
     */
    public static ArrayList<Motivations> motivations = new ArrayList<Motivations>();
    /**
     * Wish or fear
     */
    public Motivation.MotivationType motivationType;
    /**
     * Last modified motivation class
     */
    public static Motivations lastMotivation;
    /**
     * Domain of this value
     */
    public Domain domain;
    /**
     * Related activities to this value
     */
    public ArrayList<Activity> relatedActivities = new ArrayList<Activity>();

    /**
     * Load motivations from a file
     */
    public static void loadMotivation() {
        if (StringAnalyst.isFileExist("motivations.dat")) {
            StringAnalyst reader = new StringAnalyst();
            reader.openFile("motivations.dat");
            while (!reader.eof) {
                reader.readRow();
                analyzeStringForMotivations(reader);
            }
            reader.closeFile();
        }
    }

    /**
     * Analyse the string coming from split function for data about motivations
     *
     * @param analyst
     */
    public static void analyzeStringForMotivations(StringAnalyst analyst) {
        analyzeStringForMotivations("-NO-", analyst);
    }

    /**
     * Analyse the string coming from split function for data about motivations
     *
     * @param getString
     * @param analyst
     */
    public static void analyzeStringForMotivations(String getString, StringAnalyst analyst) {
        boolean foundFlag = false;
        if (!"-NO-".equals(getString)) {
            analyst.fullStr = getString;
        }
        // The first token of the row becomes nowStr, and the keyword checks below compare against
        // it.
        analyst.getNextString();
        String nowStr = analyst.lastStr;

        if (nowStr.equals("motivation")) {
            // The new entry is registered before its ID is read, so its list position matches its
            // order in the file.
            motivations.add(new Motivations());
            lastMotivation = motivations.get(motivations.size() - 1);
            lastMotivation.ID = analyst.getBinding(Binding.motivationBinding);
            foundFlag = true;
        }
        // name
        if (nowStr.equals("name")) {
            // Only the next single token is taken as the name, while desc takes the rest of the
            // row.
            lastMotivation.LName.value = analyst.getNextString();
            foundFlag = true;
        }
        // Defines wish or fear
        if (nowStr.equals("wish")) {
            // wish and fear write the same field, so whichever of the two rows comes later wins.
            lastMotivation.motivationType = Motivation.MotivationType.wish;
            foundFlag = true;
        }
        if (nowStr.equals("fear")) {
            lastMotivation.motivationType = Motivation.MotivationType.fear;
            foundFlag = true;
        }
        if (nowStr.equals("desc")) {
            lastMotivation.desc = analyst.restOfRow();
            foundFlag = true;
        }
        // Related domain
        if (nowStr.equals("domain")) {
            lastMotivation.domain = Domain.getDomainByID(analyst.getBinding(Binding.domainBinding));
            foundFlag = true;
        }
        if (nowStr.equals("activity")) {
            // Each activity row appends, so several activities build up in file order, and
            // repeated ones are kept.
            lastMotivation.relatedActivities.add(Activity.getActivityByID(analyst.readBinding(Binding.activityBinding)));
            foundFlag = true;
        }
        // Unrecognised tokens longer than two characters are logged unless they start with "//".
        if (!foundFlag && nowStr.length() > 2 && !nowStr.startsWith("//")) {
            Log.error("Unknown string: " + nowStr);
        }
    }

    @Override
    public int bindTypeCode() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
