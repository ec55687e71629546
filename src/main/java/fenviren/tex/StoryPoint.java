/*
 * Keeps a stack of story points in the static StoryTracker list, with currentPoint set to its top
 * entry or null. storeNewStory pushes a point and makes it current, and both queueStory overloads
 * push a Story_Type point with branch -1. checkStoryDone pops the top entry.
 */
package fenviren.tex;

import java.util.ArrayList;

import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Binding;
import fenviren.preui.agents.Detonator;

public class StoryPoint {
    public int ID;
    public int branch;
    public int ofType;
    
    public static int Story_Type = 0;
    /**
     * These are the values ofType holds, and queueStory always uses Story_Type.
     */
    public static int City_Type = 1;
    public static int Combat_Type = 2;
    public static int Exploration_Type = 3;
    
        
    public static final ArrayList<StoryPoint> StoryTracker = new ArrayList<>();
    public static StoryPoint currentPoint;
    
    
    public StoryPoint(int setID,int setBranch,int setType) {
        ID = setID;
        branch = setBranch;
        ofType = setType;
    }
    
    public static void storeNewStory(int setID,int setBranch,int setType) {
        currentPoint = new StoryPoint(setID,setBranch,setType);
        StoryTracker.add(currentPoint);
    }
    
    public static void queueStory(String byCode) {
        // The code is lowercased before lookup under the story binding.
        if (Binding.safeReadBinding(Binding.storyBinding,byCode.toLowerCase()) == -1) {
            Log.error("No Story "+byCode+" defined!");
        }
        // A missing code is only logged, and the point is still pushed with whatever readBinding
        // returns for that code.
        storeNewStory(Binding.readBinding(Binding.storyBinding,byCode.toLowerCase()),-1,Story_Type);
    }
    
    public static void queueStory(int byID) {
        storeNewStory(byID,-1,Story_Type);
    }
    
    public static void checkStoryDone() {
        // When switchStoryDetonator is 0, drops the newest point and makes the one below it
        // current, or none once the last point is dropped.
        if (Detonator.INSTANCE.switchStoryDetonator == 0 && !StoryTracker.isEmpty()) {
            StoryTracker.remove(StoryTracker.size()-1);
            currentPoint = StoryTracker.isEmpty() ? null : StoryTracker.get(StoryTracker.size()-1);
        }
    }
    
    
}
