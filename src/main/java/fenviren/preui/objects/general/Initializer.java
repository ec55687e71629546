package fenviren.preui.objects.general;

import gnu.trove.map.hash.TObjectIntHashMap;

import java.io.File;

import org.apache.log4j.PropertyConfigurator;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Binding;
import fenviren.preui.agents.Detonator;
import fenviren.tex.StoryList;

/**
 * Must run before bindings or stories are used; logName must be set first.
 */
public class Initializer {
    
    public static String logName;
    
    public static void start() {
    
        File logs = new File (logName);
        // Clears the previous run's log file before logging is routed to log4j.
        logs.delete();
        Logs logSystem = new Logs();
        Log.setLogSystem (logSystem);
        System.setProperty ("logName", logName);
        PropertyConfigurator.configure("log4j.properties");
            
        for (int x1 = 0; x1 < Binding.bindedObjectTypes; x1++) {
            Binding.bindingCodes[x1] = new TObjectIntHashMap();
        }
        Binding.bindingListCodes.add (new TObjectIntHashMap[10]);
        for (int x2 = 0; x2 < 10; x2++) {
            Binding.bindingListCodes.get (0)[x2] = new TObjectIntHashMap();
        }

        StoryList.lastStoryList = StoryList.globalStoryList;

        // Needs the binding tables created above to exist.
        Detonator.INSTANCE.zeroBranch = Binding.getBinding (Binding.branchBinding, "0");
    }
    
}
