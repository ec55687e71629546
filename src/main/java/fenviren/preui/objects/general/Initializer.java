/*
 * Sets up logging and the binding tables at startup. logName must be set before start is called,
 * because it names the log file that is deleted first so the new run starts a fresh file.
 */
package fenviren.preui.objects.general;

import gnu.trove.map.hash.TObjectIntHashMap;

import java.io.File;

import org.apache.log4j.PropertyConfigurator;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Binding;
import fenviren.preui.agents.Detonator;
import fenviren.tex.StoryList;

public class Initializer {
    
    public static String logName;
    
    public static void start() {
    
        File logs = new File (logName);
        logs.delete();
        Logs logSystem = new Logs();
        Log.setLogSystem (logSystem);
        // Set as a system property before log4j reads its configuration, so that configuration can
        // refer to it by name.
        System.setProperty ("logName", logName);
        PropertyConfigurator.configure("log4j.properties");
            
        for (int bindType = 0; bindType < Binding.bindedObjectTypes; bindType++) {
            Binding.bindingCodes[bindType] = new TObjectIntHashMap();
        }
        Binding.bindingListCodes.add (new TObjectIntHashMap[10]);
        for (int bindType = 0; bindType < 10; bindType++) {
            Binding.bindingListCodes.get (0)[bindType] = new TObjectIntHashMap();
        }

        StoryList.lastStoryList = StoryList.globalStoryList;

        // Looked up last, after the binding maps above have been created.
        Detonator.INSTANCE.zeroBranch = Binding.getBinding (Binding.branchBinding, "0");
    }
    
}
