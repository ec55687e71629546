/*
 * Builds the list of game modules from the data directory. loadModules lists every entry under
 * "data", prefixed with pathToData when that is set, and hands each entry except ".svn" and "init"
 * to loadModule. loadModule reads that entry's module.dat, if present, into a new Module, which
 * becomes lastModule. analyzeStringForModules then fills lastModule's ID, name and description
 * from each row, so lastModule must be set before rows are parsed.
 */
package fenviren.bindedobjects;

import java.io.File;
import java.util.ArrayList;

import org.newdawn.slick.util.Log;

import fenviren.preui.agents.Detonator;
import fenviren.tex.StringAnalyst;

/**
 * Game module loaded from a subdirectory of the data directory.
 */
public class Module extends LesserBindedValue {

    /**
     * Ends with "/" because loadModule receives a path ending in "/", so Maps.loadAllMaps can
     * append "maps" straight to it.
     */
    public String dirName;
    /**
     * Loaded modules
     */
    public static ArrayList<Module> modules = new ArrayList<Module>();
    /**
     * Last modified Module
     */
    public static Module lastModule;

    /**
     * Load modules from the data directory
     */
    public static void loadModules() {
        String fileName = "data";
        if(Detonator.INSTANCE.pathToData != null)
            fileName = Detonator.INSTANCE.pathToData + fileName;
        File dir = new File(fileName);
        String[] fileList = dir.list();
        if (fileList == null) {
            Log.error("Specified module directory does not exist.");
            return;
        }
        for (int x = 0; x < fileList.length; ++x) {
            // dir.list() returns files as well as directories, so a plain file here also reaches
            // loadModule. There it finds no module.dat and is only logged.
            if (!fileList[x].equals(".svn") && !fileList[x].equals("init")) {
                Log.info(fileList[x]);
                // Passed without the pathToData prefix. loadModule adds the prefix itself for the
                // file check and for dirName.
                loadModule("data/" + fileList[x] + "/");
            }
        }
    }

    public static void loadModule(String fromDir) {
        String fileName = fromDir + "module.dat";
        String checkFileName = fileName;
        if(Detonator.INSTANCE.pathToData != null)
            checkFileName = Detonator.INSTANCE.pathToData + fileName;
        boolean validFile = new File(checkFileName).exists();        
        if (validFile) {
            StringAnalyst reader = new StringAnalyst();
            reader.openFile(checkFileName);
            // A Module is added only when module.dat exists, and it is added before any row is
            // read.
            modules.add(new Module());
            lastModule = modules.get(modules.size() - 1);
            lastModule.dirName = fromDir;
            if(Detonator.INSTANCE.pathToData != null)
                lastModule.dirName = Detonator.INSTANCE.pathToData + lastModule.dirName;
            while (!reader.eof) {
                reader.readRow();
                analyzeStringForModules(reader);
            }
            reader.closeFile();
        } else {
            // Logs the unprefixed path, not the one actually checked.
            Log.info("File: " + fileName + " not found.");
        }
    }

    /**
     * Analyse the string coming from split function for data about modules
     *
     * @param analyst
     */
    public static void analyzeStringForModules(StringAnalyst analyst) {
        analyzeStringForModules("-NO-", analyst);
    }

    /**
     * Analyse the string coming from split function for data about modules
     *
     * @param getString
     * @param analyst
     */
    public static void analyzeStringForModules(String getString, StringAnalyst analyst) {
        if (!"-NO-".equals(getString)) {
            analyst.fullStr = getString;
        }
        analyst.checkForAliases();
        analyst.getNextString();
        String nowStr = analyst.lastStr;

        boolean foundFlag = false;
        // Each keyword is tested separately against the first token, after aliases have been
        // applied to the row. Every keyword writes to lastModule, whichever row came first.
        if (nowStr.equals("module")) {
            // getting moduleID
            lastModule.ID = analyst.getBinding(Binding.moduleBinding);
            foundFlag = true;
        }
        if (nowStr.equals("name")) {
            // name of module
            lastModule.LName.value = analyst.restOfRow();
            foundFlag = true;
        }
        if (nowStr.equals("desc")) {
            // description of a module
            lastModule.desc = analyst.restOfRow();
            foundFlag = true;
        }
        // Tokens of two characters or fewer, and rows starting with "//", are skipped silently
        // rather than reported.
        if (!foundFlag && nowStr.length() > 2 && !nowStr.startsWith("//")) {
            Log.error("Unknown string: " + nowStr);
        }
    }

    @Override
    public int bindTypeCode() {
        return -1;
    }
}
